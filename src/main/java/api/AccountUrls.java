package api;

import com.melvenix.android.util.UrlUtils;

/** The addresses of the account's own endpoints: deleting it and checking its phone first. */
public final class AccountUrls {
    private AccountUrls() {
    }

    /** Whether the account may be deleted at all. */
    public static String getAccountDeleteCheckUrl() {
        return UrlUtils.buildUrl("openaccess/user/accountDeleteCheck");
    }

    /** Deletes the account, proven by the code sent to its phone. */
    public static String deleteAccountUrl() {
        return UrlUtils.buildUrl("openaccess/user/deleteAccount");
    }

    public static String reSendVerifyCodeUrl() {
        return UrlUtils.buildUrl("openaccess/user/reSendVerifyCode");
    }

    /** A token for one code check of the phone. */
    public static String codeTokenUrl() {
        return UrlUtils.buildUrl("openaccess/user/codeToken");
    }

    public static String sendVerifyCodeUrl() {
        return UrlUtils.buildUrl("openaccess/user/sendVerifyCode");
    }
}
