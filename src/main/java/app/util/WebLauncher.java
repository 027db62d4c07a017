package app.util;

import android.content.Context;

import com.galvonex.framework.router.RouterHelper;

/**
 * Opens an app address (cloudhub://...) at the screen that has it, and a web page (http, https) in
 * the light-app screen.
 */
public final class WebLauncher {
    private WebLauncher() {
    }

    /** Told when no screen of the app has the address, with what the address names. */
    public interface OpenCallback {
        void onUnhandled(String appId, String title, String url);
    }

    public static void openUri(Context context, String uri, OpenCallback callback) {
        String scheme = android.net.Uri.parse(uri).getScheme();
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            com.galvonex.web.ui.LightAppUIHelper.goToUrl(context, uri);
            return;
        }
        if (!RouterHelper.build(context, uri).navigate() && callback != null) {
            android.net.Uri parsed = android.net.Uri.parse(uri);
            callback.onUnhandled(parsed.getQueryParameter("appid"), parsed.getQueryParameter("title"), uri);
        }
    }

    /** Opens a page address; the title and app id are what the caller knows of it, may be null. */
    public static void openUrl(Context context, String url, String title, String appId) {
        openUri(context, url, null);
    }

    /** Opens the page of the url in the app's web view. */
    public static void open(android.content.Context context, String url, String appId, String appName,
                            String title, OpenCallback callback) {
        openUri(context, url, callback);
    }
}
