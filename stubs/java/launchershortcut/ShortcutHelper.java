/*
 * Stand-in for the launcher-shortcut library (not served): asks the launcher, through the
 * system's ShortcutManager, to pin a shortcut, or updates the pinned one with the same id.
 */
package launchershortcut;

import android.content.Context;

import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;

import java.util.Collections;

public final class ShortcutHelper {
    public static final int ERROR_NOT_SUPPORTED = 1;
    public static final int ERROR_REFUSED = 2;

    private static final ShortcutHelper INSTANCE = new ShortcutHelper();

    private ShortcutHelper() {
    }

    public static ShortcutHelper getInstance() {
        return INSTANCE;
    }

    /**
     * updateIfExist: a pinned shortcut with the same id is updated instead of pinned again;
     * requestPin: otherwise the launcher is asked to pin it.
     */
    public void addShortcut(Context context, ShortcutInfoCompat shortcut, boolean updateIfExist, boolean requestPin,
                            ShortcutResultCallback callback) {
        ShortcutExecutor executor = new ShortcutExecutor(context, shortcut);
        for (ShortcutInfoCompat pinned : ShortcutManagerCompat.getShortcuts(context, ShortcutManagerCompat.FLAG_MATCH_PINNED)) {
            if (updateIfExist && pinned.getId().equals(shortcut.getId())) {
                boolean updated = ShortcutManagerCompat.updateShortcuts(context, Collections.singletonList(shortcut));
                if (updated) {
                    callback.onShortcutAdded(true);
                } else {
                    callback.onShortcutFailed(true, ERROR_REFUSED, executor);
                }
                return;
            }
        }
        if (!requestPin || !ShortcutManagerCompat.isRequestPinShortcutSupported(context)) {
            callback.onShortcutFailed(false, ERROR_NOT_SUPPORTED, executor);
        } else if (ShortcutManagerCompat.requestPinShortcut(context, shortcut, null)) {
            callback.onShortcutAdded(false);
        } else {
            callback.onShortcutFailed(false, ERROR_REFUSED, executor);
        }
    }
}
