/*
 * Stand-in for the fingerprint library (not served): the scan is done by the device's
 * FingerprintManager, which Robolectric's shadow plays here.
 */
package com.wei.android.lib.fingerprintidentify;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;

import fingerprint.FingerprintBase;

@SuppressWarnings("deprecation")
public class FingerprintIdentify {
    private final Context context;
    private FingerprintManager manager;
    private CancellationSignal cancel;

    public FingerprintIdentify(Context context) {
        this.context = context;
    }

    /** Looks up the device's fingerprint sensor. */
    public void init() {
        manager = context.getSystemService(FingerprintManager.class);
    }

    /** Whether the device has a sensor and at least one enrolled finger. */
    public boolean isFingerprintEnable() {
        try {
            return manager != null && manager.isHardwareDetected() && manager.hasEnrolledFingerprints();
        } catch (SecurityException e) {
            return false;
        }
    }

    /** Stops the scan going on. */
    public void cancelIdentify() {
        if (cancel != null) {
            cancel.cancel();
            cancel = null;
        }
    }

    /** Scans until a match, or until maxTimes fingers did not match. */
    public void startIdentify(final int maxTimes, final FingerprintBase.IdentifyListener listener) {
        if (!isFingerprintEnable()) {
            listener.onStartFailed();
            return;
        }
        cancel = new CancellationSignal();
        try {
            manager.authenticate(null, cancel, 0, new FingerprintManager.AuthenticationCallback() {
                private int failed;

                @Override
                public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                    listener.onSucceed();
                }

                @Override
                public void onAuthenticationFailed() {
                    failed++;
                    if (failed >= maxTimes) {
                        cancelIdentify();
                        listener.onFailed(false);
                    } else {
                        listener.onNotMatch(failed);
                    }
                }

                @Override
                public void onAuthenticationError(int errorCode, CharSequence message) {
                    if (errorCode != FingerprintManager.FINGERPRINT_ERROR_CANCELED) {
                        listener.onFailed(errorCode == FingerprintManager.FINGERPRINT_ERROR_LOCKOUT);
                    }
                }
            }, null);
        } catch (RuntimeException e) {
            listener.onStartFailed();
        }
    }
}
