package chat;

import android.app.Activity;
import android.content.Intent;

import com.dornemex.eas.eclite.model.Group;
import com.galvonex.im.chat.ui.ChatActivity;

/** Opens the chat of a group from the screen it is attached to. */
public class ChatOpener {
    private Activity activity;

    public void attach(Activity activity) {
        this.activity = activity;
    }

    /**
     * Opens the group's chat with the intent's extras; msgTip, when given, is the draft shown in it,
     * and startMsgTime the time of the message to show first.
     */
    public void open(Intent intent, Group group, int startMsgTime, String msgTip, boolean callListener) {
        Intent chat = intent == null ? new Intent() : new Intent(intent);
        chat.setClass(activity, ChatActivity.class);
        if (group != null) {
            chat.putExtra("groupId", group.groupId);
            chat.putExtra("title", group.groupName);
        }
        chat.putExtra("startMsgTime", startMsgTime);
        if (msgTip != null) {
            chat.putExtra("msgTip", msgTip);
        }
        activity.startActivity(chat);
    }
}
