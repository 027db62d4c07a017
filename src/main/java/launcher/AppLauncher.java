package launcher;

import android.app.Activity;
import android.content.Intent;

import com.galvonex.im.chat.ui.ChatActivity;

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
}
