/*
 * Stand-in for the fingerprint library's listener type (the library isn't served): what a scan
 * started by FingerprintIdentify reports.
 */
package fingerprint;

public abstract class FingerprintBase {

    public interface IdentifyListener {
        void onSucceed();

        /** The scan ended without a match; isDeviceLocked when the sensor locked itself. */
        void onFailed(boolean isDeviceLocked);

        /** A finger that does not match, failedCount times so far. */
        void onNotMatch(int failedCount);

        void onStartFailed();
    }
}
