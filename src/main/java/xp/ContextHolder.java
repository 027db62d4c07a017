package xp;

import android.content.Context;

/**
 * The application context that the IM service was created with.
 */
public final class ContextHolder {

    public static volatile Context context;

    private ContextHolder() {
    }
}
