package common;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.galvonex.im.chat.ui.ChatActivity;
import com.melvenix.android.domain.PushMessage;

/**
 * Opens what a tapped push notification points at: its link, else its chat.
 */
public final class PushNavigator {
    private PushNavigator() {
    }

    public static void open(Activity activity, PushMessage msg) {
        if (!TextUtils.isEmpty(msg.url)) {
            SchemeRouter.route(activity, SchemeRouter.parse(msg.url), null);
            return;
        }
        if (!TextUtils.isEmpty(msg.groupId)) {
            Intent intent = new Intent(activity, ChatActivity.class);
            intent.putExtra("groupId", msg.groupId);
            activity.startActivity(intent);
        }
    }
}
