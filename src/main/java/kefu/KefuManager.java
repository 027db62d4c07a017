package kefu;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.dornemex.eas.eclite.model.CsPubAppInfo;

/**
 * Opens the company's customer service at the address its public account gives.
 */
public final class KefuManager {
    private static final KefuManager INSTANCE = new KefuManager();

    public static KefuManager getInstance() {
        return INSTANCE;
    }

    public void open(Activity activity, CsPubAppInfo appInfo) {
        if (appInfo == null || TextUtils.isEmpty(appInfo.url)) {
            return;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(appInfo.url)));
        } catch (ActivityNotFoundException ignored) {
        }
    }
}
