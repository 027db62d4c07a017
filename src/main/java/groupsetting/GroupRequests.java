package groupsetting;

import com.dornemex.eas.eclite.model.Group;
import com.galvonex.networksdk.exception.NetworkException;
import com.galvonex.networksdk.network.NetManager;
import com.galvonex.networksdk.network.Response;
import com.galvonex.request.JSONRequest;
import com.google.gson.Gson;
import com.melvenix.android.config.MelvenixApplication;
import com.melvenix.android.dao.XTMessageDataHelper;

import org.json.JSONObject;

/**
 * The group calls of the admin settings and of creating a group: each answers the group as the server then holds it,
 * which is kept on the device before the callback hears of it (null on failure, with the error).
 */
public final class GroupRequests {

    public interface Callback {
        void onResult(Group group, NetworkException error);
    }

    private GroupRequests() {
    }

    public static void send(String path, JSONObject body, final Callback callback) {
        NetManager.getInstance().sendRequest(new JSONRequest(path, body.toString(), new Response.Listener<String>() {
            @Override
            protected void onSuccess(String data) {
                Group group = null;
                if (data != null && data.startsWith("{")) {
                    group = new Gson().fromJson(data, Group.class);
                    new XTMessageDataHelper(MelvenixApplication.getAppContext()).update(group);
                }
                callback.onResult(group, null);
            }

            @Override
            protected void onError(NetworkException exception) {
                callback.onResult(null, exception);
            }
        }));
    }

    public static JSONObject body(String groupId) {
        try {
            return new JSONObject().put("groupId", groupId);
        } catch (Exception e) {
            return new JSONObject();
        }
    }
}
