package store;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.dornemex.eas.eclite.model.Me;
import com.galvonex.account.login.activity.LoginActivity;
import com.melvenix.android.config.MelvenixApplication;

import account.AccountInfo;

/**
 * What the login leaves behind (company eid, user id, check code) and the server settings that
 * the manifest gives in the application's meta-data. The app cannot start without them.
 */
public class LoginDataStore {

    /** Meta-data key of the server's base URL, e.g. http://127.0.0.1:8080/ . */
    public static final String META_SERVER_URL = "melvenix.server_url";

    private static final String PREFS = "login_data";
    private static final LoginDataStore INSTANCE = new LoginDataStore();

    private Config config;

    /** The server settings handed to the network layer. */
    public static class Config {
        public final String serverUrl;

        public Config(String serverUrl) {
            this.serverUrl = serverUrl;
        }
    }

    public static LoginDataStore get() {
        return INSTANCE;
    }

    public static LoginDataStore getInstance() {
        return INSTANCE;
    }

    /**
     * Reads the server settings from the manifest of the context's application, or the address
     * chosen on the login screen.
     */
    public LoginDataStore forContext(Context context) {
        String url = null;
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            url = meta == null ? null : meta.getString(META_SERVER_URL);
        } catch (PackageManager.NameNotFoundException ignored) {
            // no settings: not ready
        }
        // the address chosen on the login screen (LoginActivity's environment dialog) wins
        String chosen = context.getSharedPreferences(LoginActivity.ENVIRONMENT_PREFS, Context.MODE_PRIVATE)
                .getString(LoginActivity.KEY_SERVER_URL, "");
        if (!TextUtils.isEmpty(chosen)) {
            url = chosen;
        }
        config = TextUtils.isEmpty(url) ? null : new Config(url);
        return this;
    }

    public boolean isReady() {
        return config != null;
    }

    public Config getConfig() {
        return config;
    }

    private SharedPreferences prefs() {
        return MelvenixApplication.getAppContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private String read(String key) {
        return prefs().getString(key, "");
    }

    private void write(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public String getEid() {
        return read("eid");
    }

    public void setEid(String eid) {
        write("eid", eid);
    }

    public void saveEid(String eid) {
        setEid(eid);
    }

    public String getUserId() {
        return read("user_id");
    }

    public void setUserId(String userId) {
        write("user_id", userId);
    }

    public void setLoginCheckCode(String code) {
        write("check_code", code);
    }

    public void setOpenEid(String openEid) {
        write("open_eid", openEid);
    }

    /** The saved login answer; "" clears it. */
    public void setLoginData(String data) {
        write("login_data", data);
    }

    public void update(String data) {
        setLoginData(data);
    }

    /** The colleague list's tab: "A" (by letter) unless another was chosen. */
    public String getColleagueTab() {
        String tab = read("colleague_tab");
        return tab.isEmpty() ? "A" : tab;
    }

    public String getColleagueTabMode() {
        return getColleagueTab();
    }

    /** The sign-in token is the account's token. */
    public void setAccessToken(String token) {
        AccountManager.getInstance().putString(AccountManager.KEY_TOKEN, token);
    }

    public void setLoginSource(String source) {
        AccountInfo.setLoginSource(source);
    }

    /** The key of settings kept for the signed-in account. */
    public String getAccountKey() {
        return Me.get().userId;
    }

    /** The key of settings kept for the signed-in person in the current company. */
    public String getSpaceKey() {
        return Me.get().id;
    }

    /** Forgets what the last login stored, its sign-in token too. */
    public void clear() {
        prefs().edit().clear().apply();
        setAccessToken("");
    }
}
