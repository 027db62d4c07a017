package secure;

import store.AccountManager;

/**
 * The login's secrets kept between the login screen and the login request: the password typed and
 * a verification code to log in with instead.
 */
public final class AccountSecrets {
    private static final String KEY_PASSWORD = "login_password";
    private static final String KEY_VERIFY_CODE = "login_verify_code";

    /** Read by callers that only need the class loaded. */
    public static int code;

    private AccountSecrets() {
    }

    public static String getPassword() {
        return AccountManager.getInstance().getString(KEY_PASSWORD);
    }

    /** Whether password is the one the user logged in with. */
    public static boolean checkPassword(String password) {
        String saved = getPassword();
        return saved != null && !saved.isEmpty() && saved.equals(password);
    }

    public static void savePassword(String password) {
        AccountManager.getInstance().putString(KEY_PASSWORD, password);
    }

    public static void setPassword(String password) {
        savePassword(password);
    }

    public static String getVerifyCode() {
        return AccountManager.getInstance().getString(KEY_VERIFY_CODE);
    }

    public static void saveVerifyCode(String code) {
        AccountManager.getInstance().putString(KEY_VERIFY_CODE, code);
    }
}
