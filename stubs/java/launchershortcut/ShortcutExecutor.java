/*
 * Stand-in for the launcher-shortcut library (not served): one request to add a shortcut, handed
 * back to a failed request's callback.
 */
package launchershortcut;

import android.content.Context;

import androidx.core.content.pm.ShortcutInfoCompat;

public final class ShortcutExecutor {
    final Context context;
    final ShortcutInfoCompat shortcut;

    ShortcutExecutor(Context context, ShortcutInfoCompat shortcut) {
        this.context = context;
        this.shortcut = shortcut;
    }
}
