package com.galvonex.portal;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.melvenix.android.ui.fragment.HomeMainFragmentActivity;

/**
 * A link from the portal that asks the home screen to forward to the workbench.
 */
public enum PortalLinkHelper {
    INSTANCE;

    private boolean forward;

    /** Whether a link asked for the workbench; the home screen that shows it takes the ask (later homes keep their tab). */
    public boolean isForward() {
        boolean asked = forward;
        forward = false;
        return asked;
    }

    public void setForward(boolean forward) {
        this.forward = forward;
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * A portal link (cloudhub://portal) marks the forward and opens the home screen, which
         * then shows the workbench; true when the link was one.
         */
        public static boolean handleLink(Activity activity, String link) {
            Uri uri = Uri.parse(link);
            if (!"cloudhub".equals(uri.getScheme()) || !"portal".equals(uri.getHost())) {
                return false;
            }
            INSTANCE.setForward(true);
            activity.startActivity(new Intent(activity, HomeMainFragmentActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            return true;
        }
    }
}
