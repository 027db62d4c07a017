/*
 * Stops auto-answer by detaching the stored phone-state listener from TelephonyManager and then
 * resetting CallStateHelper.
 */
package app.util;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.melvenix.android.util.AutoAnswerListener;

import phone.CallStateHelper;

public class AutoAnswerManager {
    private static AutoAnswerListener autoAnswerListener;

    public static void stopAutoAnswer(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getApplicationContext().getSystemService("phone");
        if (!(telephonyManager == null || autoAnswerListener == null)) {
            // Event mask 0 (LISTEN_NONE) unregisters the listener; the CallStateHelper reset after
            // this block runs even when there was nothing to detach.
            telephonyManager.listen(autoAnswerListener, 0);
        }
        CallStateHelper.reset();
    }
}
