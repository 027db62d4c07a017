package origin;

import android.net.Uri;
import android.text.TextUtils;

import com.galvonex.room.appcenter.AppEntity;

import launcher.AppLauncher;

/**
 * The web origin (scheme, host and port) of a light app's home page, as the app centre caches it;
 * null for an app not cached or without a web home page.
 */
public final class OriginResolver {
    private OriginResolver() {
    }

    public static String resolve(String appId) {
        AppEntity app = TextUtils.isEmpty(appId) ? null : AppLauncher.findApp(appId);
        if (app == null || TextUtils.isEmpty(app.getAccessControlIndexUrl())) {
            return null;
        }
        Uri page = Uri.parse(app.getAccessControlIndexUrl());
        return page.getScheme() == null || page.getAuthority() == null ? null
                : page.getScheme() + "://" + page.getAuthority();
    }
}
