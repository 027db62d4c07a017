package com.galvonex.attendance.util;

import android.app.Activity;

import com.galvonex.framework.router.RouterHelper;

/**
 * The intelligent sign-in: with the app in front, the check-in page opens and signs in by itself.
 */
public final class SAssistantUtils {
    private SAssistantUtils() {
    }

    public static void showIntelligentSign(Activity activity, boolean foreground) {
        if (activity != null && foreground) {
            RouterHelper.build(activity, "cloudhub://signin?type=auto").navigate();
        }
    }
}
