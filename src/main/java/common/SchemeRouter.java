package common;

import android.content.Context;
import android.net.Uri;

import com.galvonex.framework.router.RouterHelper;

/**
 * Opens an app link (scheme://host...) on the screen that the manifest names for it.
 */
public final class SchemeRouter {

    public interface Callback {
        void onRouted(boolean opened);
    }

    private SchemeRouter() {
    }

    public static Uri parse(String link) {
        return Uri.parse(link);
    }

    public static boolean route(Context context, Uri uri, Callback callback) {
        boolean opened = RouterHelper.build(context, uri.toString()).navigate();
        if (callback != null) {
            callback.onRouted(opened);
        }
        return opened;
    }
}
