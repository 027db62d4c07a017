package drawer;

import android.app.Activity;

import com.dornemex.eas.eclite.model.Me;

/**
 * Reads what the drawer shows (the signed-in person) before it is first opened.
 */
public final class DrawerPreloader {
    private static Me loaded;

    private DrawerPreloader() {
    }

    public static void preload(Activity activity, boolean force) {
        if (loaded == null || force) {
            loaded = Me.get();
        }
    }
}
