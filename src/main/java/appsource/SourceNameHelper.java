package appsource;

import android.text.TextUtils;

import com.galvonex.room.appcenter.AppEntity;
import com.nbg.melvenix.client.R;

import app.appcenter.AppCacheManager;
import app.util.ResourceUtils;

/**
 * The name under which a file that a light app hands over shows where it came from: the app's
 * name from the app centre's cache, or "light app" for an app not cached.
 */
public final class SourceNameHelper {
    private SourceNameHelper() {
    }

    public static String getSourceName(String appId) {
        AppEntity app = TextUtils.isEmpty(appId) ? null : AppCacheManager.getAppById(appId);
        return app != null && !TextUtils.isEmpty(app.getAppName()) ? app.getAppName()
                : ResourceUtils.getStringRes(R.string.file_source_light_app);
    }
}
