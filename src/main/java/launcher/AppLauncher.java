package launcher;

import android.app.Activity;
import android.content.Intent;

import com.galvonex.im.chat.ui.ChatActivity;
import com.galvonex.room.appcenter.AppEntity;
import com.galvonex.room.base.AppCacheDatabase;
import com.galvonex.web.ui.LightAppUIHelper;
import com.galvonex.web.ui.WebParams;

/**
 * Opens app screens for callers that only hold an id.
 */
public final class AppLauncher {
    private AppLauncher() {
    }

    /** Opens the message screen of the given group. */
    public static void launchSendMessage(Activity activity, String groupId) {
        Intent intent = new Intent(activity, ChatActivity.class);
        intent.putExtra("groupId", groupId);
        activity.startActivity(intent);
    }

    /** The app centre's app with the id, from the user's app cache; null when it is not there. */
    public static AppEntity findApp(String appId) {
        try {
            return AppCacheDatabase.getInstance().query(appId);
        } catch (IllegalStateException e) {
            return null;
        }
    }

    /** Opens the app's page (the url given, else its home page) in the light-app screen. */
    public static void launchApp(Activity activity, AppEntity app, String url, String title, int requestCode) {
        LightAppUIHelper.goToWeb(activity, new WebParams.Builder()
                .setAppId(app.getAppId())
                .setTitle(title == null || title.isEmpty() ? app.getAppName() : title)
                .setUrl(url == null || url.isEmpty() ? app.getAccessControlIndexUrl() : url)
                .setRequestCode(requestCode));
    }
}
