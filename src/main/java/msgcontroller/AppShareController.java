package msgcontroller;

import android.app.Activity;
import android.text.TextUtils;

import com.dornemex.eas.eclite.model.Group;
import com.dornemex.eas.eclite.model.RecMessageItem;

import org.json.JSONException;
import org.json.JSONObject;

import app.im.callback.OpenChatCallback;
import app.util.WebLauncher;

/**
 * Opens what a shared message leads to: the chat it names ("groupId", through the screen's
 * OpenChatCallback) or its address ("url", "webpageUrl").
 */
public class AppShareController {

    public interface ShareMsgCallBack {
        void onShareClick(RecMessageItem message);
    }

    private final Activity activity;
    private final OpenChatCallback openChatCallback;
    private Group group;

    private final ShareMsgCallBack shareMsgCallBack = new ShareMsgCallBack() {
        @Override
        public void onShareClick(RecMessageItem message) {
            JSONObject param;
            try {
                param = new JSONObject(message.paramJson == null ? "{}" : message.paramJson);
            } catch (JSONException e) {
                param = new JSONObject();
            }
            String chat = param.optString("groupId");
            if (openChatCallback != null && !TextUtils.isEmpty(chat)) {
                openChatCallback.openChat(chat);
                return;
            }
            String url = param.optString("url", param.optString("webpageUrl"));
            if (!TextUtils.isEmpty(url)) {
                WebLauncher.openUri(activity, url, null);
            }
        }
    };

    public AppShareController(Activity activity, OpenChatCallback openChatCallback) {
        this.activity = activity;
        this.openChatCallback = openChatCallback;
    }

    public ShareMsgCallBack getShareMsgCallBack() {
        return shareMsgCallBack;
    }

    /** The chat the shared messages are shown in. */
    public void setGroup(Group group) {
        this.group = group;
    }

    public Group getGroup() {
        return group;
    }
}
