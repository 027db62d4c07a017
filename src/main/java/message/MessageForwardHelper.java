package message;

import android.app.Activity;

import com.dornemex.eas.eclite.cache.Cache;
import com.dornemex.eas.eclite.model.RecMessageItem;
import com.melvenix.android.dailog.ForwardDialogHelper;

/** Forwards a chat message through the chat picker, as a message of its own chat. */
public final class MessageForwardHelper {
    private MessageForwardHelper() {
    }

    public static void forward(Activity activity, RecMessageItem message) {
        ForwardDialogHelper.showForwardDialog(activity, Cache.getGroup(message.groupId), message);
    }
}
