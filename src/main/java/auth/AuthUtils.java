package auth;

import android.content.Context;
import android.content.SharedPreferences;

import com.melvenix.android.config.MelvenixApplication;

import java.util.HashSet;
import java.util.Set;

/**
 * The function codes the signed-in user is authorised for, as the server last listed them.
 */
public final class AuthUtils {
    private static final String PREFS = "auth";
    private static final String KEY = "codes";

    private AuthUtils() {
    }

    private static SharedPreferences prefs() {
        return MelvenixApplication.getAppContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static boolean hasAuth(String code) {
        return prefs().getStringSet(KEY, new HashSet<String>()).contains(code);
    }
}
