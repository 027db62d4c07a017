package tm;

/**
 * The file storage's business calls, as the storage service hands them out (a new invoker each
 * time); the app's code calls none of them yet.
 */
public class AdvancedBusinessInvoker {
}
