package erp;

/**
 * The person's ERP information changed: the home screen refreshes its menu.
 */
public class ErpInfoEvent {
}
