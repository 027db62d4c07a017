/*
 * Stand-in for the business-card scanning SDK (a recognition engine that does not run here): what
 * the scan screen hears from a ScanController.
 */
package cardscan;

public interface ScanCallback {
    /** Card capture started: the screen pulses its "tap to take a photo" tip. */
    void startScanAnimation();

    /** Card capture stopped or ended. */
    void onScanPaused();

    /** A card picture is being recognized: the code/card tabs go away. */
    void hideMultiLayout();
}
