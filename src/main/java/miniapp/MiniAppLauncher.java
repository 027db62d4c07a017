package miniapp;

import android.app.Activity;

import com.galvonex.web.miniapp.MiniAppParams;

import app.util.WebLauncher;

/**
 * Opens a mini app's page in the app's web screen.
 */
public final class MiniAppLauncher {
    private MiniAppLauncher() {
    }

    public static void open(Activity activity, MiniAppParams.Builder params) {
        WebLauncher.openUrl(activity, params.url, null, params.appId);
    }
}
