package util;

import android.app.Activity;

import com.galvonex.framework.router.RouterHelper;

/**
 * Opens an in-app address ("cloudhub://<page>"): the screen whose manifest entry takes it.
 */
public final class CloudHubRouter {
    private CloudHubRouter() {
    }

    public interface Callback {
        /** code "0" when a screen opened, "1" when no screen takes the address. */
        void onResult(String callback, String code, String message);
    }

    public static void handleUrl(Activity activity, String url, Callback callback) {
        boolean opened = RouterHelper.build(activity, url).navigate();
        callback.onResult(null, opened ? "0" : "1", opened ? null : "no page for " + url);
    }
}
