package store;

import android.content.Context;
import android.content.SharedPreferences;

import com.dornemex.eas.eclite.model.Me;
import com.melvenix.android.config.MelvenixApplication;

/**
 * The account's key-value store (login name, token, the list of signed-in person ids ...), kept in
 * the preferences and shared by all companies of the account.
 */
public class AccountManager {

    private static final String PREFS = "account";
    public static final String KEY_TOKEN = "token";
    public static final String KEY_LOGIN_USER_NAME = "login_user_name";

    private static final AccountManager INSTANCE = new AccountManager();

    private SharedPreferences prefs;

    public static AccountManager get() {
        return INSTANCE;
    }

    public static AccountManager getInstance() {
        return INSTANCE;
    }

    /** Opens the store; the getters and setters also open it on first use. */
    public synchronized void init() {
        if (prefs == null) {
            Context context = MelvenixApplication.getAppContext();
            prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        }
    }

    private SharedPreferences prefs() {
        // asked of the current application each time (the system keeps one instance per name)
        return MelvenixApplication.getAppContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public void put(String key, String value) {
        putString(key, value);
    }

    /** An absent key gives "". */
    public String getString(String key) {
        return prefs().getString(key, "");
    }

    public void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public String getToken() {
        return getString(KEY_TOKEN);
    }

    /** The token that the requests to the app's server carry as "openToken": the login's token. */
    public String getOpenToken() {
        return getToken();
    }

    /** The signed-in user's account id. */
    public String getUserId() {
        return Me.get().userId;
    }

    public String getAccountId() {
        return getUserId();
    }

    /** The login name (phone or e-mail) typed at the last login. */
    public String getAccount() {
        return getString(KEY_LOGIN_USER_NAME);
    }
}
