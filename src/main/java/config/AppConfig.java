package config;

/**
 * The app's fixed settings.
 */
public final class AppConfig {

    private AppConfig() {
    }

    /** The app's key with the push service. */
    public static String appKey = "melvenix";

    /** The client's platform as the server knows it. */
    public static final String platform = "android";

    /** The suffix of a person's id in external (cross-company) groups. */
    public static final String EXT_SUFFIX = com.dornemex.eas.eclite.model.PersonDetail.EXT_SUFFIX;
    public static final String EXT_ID_SUFFIX = EXT_SUFFIX;
    public static final String USER_ID_SUFFIX = EXT_SUFFIX;
    public static final String EXTERNAL_ID_SUFFIX = EXT_SUFFIX;

    /** Section keys of the person lists, in place of a name's first letter. */
    public static final String DEFAULT_PINYIN = "#";
    public static final String HOT_PINYIN = "\u2605";
    public static final String INVITED_TAG = "\u2606";
    public static final String EXT_FRIEND_FLAG = "\u25c6";
    /** The pinyin key of an external friend picked by phone who has no account yet. */
    public static final String EXT_NONACCOUNT = "\u25c7";

    /** The address of the company server's web pages (guides, invite pages): the app's server address. */
    public static final String BASE_URL = baseUrl();
    public static final String baseUrl = BASE_URL;

    private static String baseUrl() {
        try {
            String url = com.dornemex.eas.eclite.support.net.NetworkClient.getBaseUrl();
            return url.substring(0, url.length() - 1);
        } catch (IllegalStateException e) {
            // no server address known yet (no app context): the pages have none either
            return "";
        }
    }

    /** The web address where an admin imports the company's members from a table. */
    public static String webAddress = "www.melvenix.com";

    /** Whether asking for a new token ends the other sessions of this user. */
    public static boolean clearLoginSession = false;

    /**
     * Keeps the account typed at the login, before its answer; the remembered login name (whom
     * the login screen and the account login offer) is kept by the login screens once it succeeds.
     */
    public static void saveAccount(android.content.Context context, String account) {
        com.melvenix.android.data.prefs.UserPrefs.setCurrentInputUserName(account == null ? "" : account.trim());
    }

    public static void saveLoginName(android.content.Context context, String name) {
        saveAccount(context, name);
    }

    public static void saveLoginSession(android.content.Context context, String name) {
        saveAccount(context, name);
    }

    /** Forgets the signed-in user's data: the saved login answer, the login name and password. */
    public static void clearUserData(android.content.Context context) {
        store.LoginDataStore.getInstance().setLoginData("");
        store.AccountManager.getInstance().putString(store.AccountManager.KEY_LOGIN_USER_NAME, "");
        secure.AccountSecrets.savePassword("");
        com.dornemex.eas.eclite.model.Me.put(new com.dornemex.eas.eclite.model.Me());
    }

    private static final AppConfig INSTANCE = new AppConfig();

    /** A person without a photo shows the app's default avatar; size is not used. */
    public static String getDefaultAvatarUrl(String size) {
        return "android.resource://com.nbg.melvenix.client/drawable/common_img_people";
    }

    public static String getDefaultAvatar(String size) {
        return getDefaultAvatarUrl(size);
    }

    public static AppConfig getInstance() {
        return INSTANCE;
    }

    /** A setting the server sent (a company parameter); "" when unknown. */
    public String getString(String key) {
        String value = r9.AppModeUtils.getTeamParamString(key);
        return value == null ? "" : value;
    }
}
