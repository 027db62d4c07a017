package cookie;

import android.webkit.CookieManager;

/**
 * The cookies of the app's web pages.
 */
public final class CookieHelper {
    private static final CookieHelper INSTANCE = new CookieHelper();

    private CookieHelper() {
    }

    public static CookieHelper getInstance() {
        return INSTANCE;
    }

    public void clearCookies() {
        CookieManager.getInstance().removeAllCookies(null);
    }
}
