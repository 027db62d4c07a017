package session;

import android.app.Activity;

import login.LoginHelper;

/** Logs in again with the saved account and password (LoginHelper), e.g. right after a company was created. */
public final class SessionLogin {
    private SessionLogin() {
    }

    /** onLoginSuccess runs once the login is saved; returning true hands the answer on to onResponse too. */
    public static class Callback extends LoginHelper.LoginListener {
        public boolean onLoginSuccess() {
            return true;
        }

        @Override
        public boolean isRedirectAllowed() {
            return onLoginSuccess();
        }
    }

    public static void login(Activity activity, Callback callback) {
        LoginHelper.loginDefault(activity, callback);
    }
}
