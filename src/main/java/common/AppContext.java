package common;

import android.content.Context;

import com.melvenix.android.config.MelvenixApplication;

/**
 * The application's context, for code that has no screen at hand.
 */
public final class AppContext {
    private AppContext() {
    }

    public static Context get() {
        return MelvenixApplication.getContext();
    }
}
