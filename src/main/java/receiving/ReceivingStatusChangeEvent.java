package receiving;

/**
 * Whether messages are being received changed.
 */
public class ReceivingStatusChangeEvent {
}
