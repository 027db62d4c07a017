package launcher;

import android.app.Activity;

import app.util.ActivityLauncher;

/** Where the app goes once logged in: the home screen, closing the login screens. */
public final class LoginNavigator {
    private static final LoginNavigator INSTANCE = new LoginNavigator();

    private LoginNavigator() {
    }

    public static LoginNavigator getInstance() {
        return INSTANCE;
    }

    /** Opens the home screen; with keepCurrent false the calling screen closes. */
    public void navigate(Activity activity, boolean keepCurrent) {
        if (activity == null) {
            return;
        }
        ActivityLauncher.goToMain(activity, null);
        if (!keepCurrent) {
            activity.finish();
        }
    }

    public void navigateAfterLogin(Activity activity, boolean keepCurrent) {
        navigate(activity, keepCurrent);
    }
}
