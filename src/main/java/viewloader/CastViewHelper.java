package viewloader;

import android.app.Activity;

import callback.ViewLoadCallback;

/**
 * Loads the views that the screen-cast module provides, by path. The cast module is not part of
 * this app, so no path has a view and the callback is not called.
 */
public final class CastViewHelper {
    private CastViewHelper() {
    }

    public static void loadView(Activity activity, String path, ViewLoadCallback callback) {
    }
}
