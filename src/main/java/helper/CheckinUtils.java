package helper;

import android.app.Activity;

import com.galvonex.utils.ClickUtils;

import sign.SignFlowNavigator;

/**
 * Checks shared by the check-in screens.
 */
public final class CheckinUtils {
    private CheckinUtils() {
    }

    public static boolean isNetworkAvailable() {
        return ClickUtils.isNetworkAvailable();
    }

    /** The server answered a check-in without its record: the screen closes for a new try. */
    public static void handleSignError(Activity activity) {
        SignFlowNavigator.handleRetry(activity);
    }
}
