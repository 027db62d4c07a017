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
}
