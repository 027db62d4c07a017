package flags;

import android.text.TextUtils;

import com.dornemex.eas.eclite.model.Me;

import session.SessionInfo;

/**
 * Switches that depend on the signed-in account.
 */
public final class FeatureFlags {
    private FeatureFlags() {
    }

    /** True once a user has signed in on this device (the session has the person id that login saves). */
    public static boolean isLoggedIn() {
        return !SessionInfo.getCurrentId().isEmpty();
    }

    /** The signed-in user belongs to a company (the stored Me names one). */
    public static boolean isAccountAuthed() {
        return isLoggedIn() && !TextUtils.isEmpty(Me.get().open_eid);
    }

    /** The sign-in is still there: screens of one's own card need it. */
    public static boolean isLoginValid() {
        return isLoggedIn();
    }

    /** Signed in: the guide opened from inside the app just closes instead of leading to login. */
    public static boolean isFeatureOn() {
        return isLoggedIn();
    }

    /** A web page may be forwarded into a chat only by a user who is signed in. */
    public static boolean isForwardEnabled() {
        return isLoggedIn();
    }
}
