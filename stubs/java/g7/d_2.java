package g7;

import android.content.Context;

/**
 * Stand-in for the vendor push SDK's settings helper (the SDK can't be had here): remembers in
 * the app's preferences whether the push notification channel was made.
 */
public final class d_2 {
    private static final String PREFS = "push_channel";

    private d_2() {
    }

    /** Whether the channel was made already. */
    public static boolean b(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean("created", false);
    }

    public static void a(Context context, boolean created) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean("created", created).apply();
    }
}
