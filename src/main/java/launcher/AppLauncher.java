package launcher;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.dornemex.eas.eclite.message.openserver.PersonRequest;
import com.dornemex.eas.eclite.message.openserver.PersonResponse;
import com.dornemex.eas.eclite.support.net.NetClient;
import com.dornemex.emp.net.message.mcloud.AdminOpenIdRequest;
import com.dornemex.emp.net.message.mcloud.AdminOpenIdResponse;
import com.galvonex.im.chat.ui.ChatActivity;
import com.galvonex.room.appcenter.AppEntity;
import com.galvonex.room.base.AppCacheDatabase;
import com.galvonex.web.ui.LightAppUIHelper;
import com.galvonex.web.ui.WebParams;
import com.melvenix.android.data.prefs.UserPrefs;
import com.nbg.melvenix.client.R;

import callback.NetCallback;
import util.ToastUtils;

/**
 * Opens app screens for callers that only hold an id.
 */
public final class AppLauncher {
    private AppLauncher() {
    }

    /**
     * Opens the chat with the current company's admin, whom a member asks to act ("1" set up the
     * organisation, "3" authenticate the company): his open id from the company's admins, then his person.
     */
    public static void launchSendMessage(final Activity activity, String type) {
        AdminOpenIdRequest admins = new AdminOpenIdRequest();
        admins.networkId = UserPrefs.getNetworkId();
        NetClient.send(activity, admins, new AdminOpenIdResponse(), new NetCallback<AdminOpenIdResponse>() {
            @Override
            public void onResult(AdminOpenIdResponse answer) {
                if (!answer.isOk() || TextUtils.isEmpty(answer.adminOpenIds)) {
                    ToastUtils.show(activity, R.string.js_bridge_10);
                    return;
                }
                PersonRequest person = new PersonRequest();
                person.setOpenId(answer.adminOpenIds.split(",")[0]);
                NetClient.send(activity, person, new PersonResponse(), new NetCallback<PersonResponse>() {
                    @Override
                    public void onResult(PersonResponse found) {
                        if (!found.isOk() || found.getPerson() == null) {
                            ToastUtils.show(activity, R.string.js_bridge_3);
                            return;
                        }
                        activity.startActivity(new Intent(activity, ChatActivity.class)
                                .putExtra("userId", found.getPerson().id).putExtra("title", found.getPerson().name));
                    }
                });
            }
        });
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
