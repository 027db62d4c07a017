package favorite;

import android.content.Context;

import com.dornemex.eas.eclite.model.RecMessageItem;
import com.dornemex.eas.eclite.support.net.NetClient;
import com.dornemex.eas.eclite.support.net.NetRequest;
import com.dornemex.eas.eclite.support.net.NetResponse;
import com.melvenix.android.data.prefs.UserPrefs;
import com.melvenix.android.domain.KdFileInfo;
import com.nbg.melvenix.client.R;

import org.json.JSONObject;

import callback.NetCallback;
import navigator.CompanyNavigator;
import util.ToastUtils;

/**
 * Puts things into the user's favourites on the server: a file (from a file message's parameters)
 * or a chat message (by its id, in its chat); the user is told how it went.
 */
public final class FavoriteHelper {
    private FavoriteHelper() {
    }

    /** A chat message kept among the user's favourites. */
    static final class CollectMessageRequest extends NetRequest {
        String userId;
        String groupId;
        String msgId;

        @Override
        public String getPath() {
            return "docrest/favorite/message";
        }
    }

    /** The file of a file message (paramJson: file_id, name, ext, size). */
    public static void collectFile(Context context, RecMessageItem item, String userId, String userName) throws Exception {
        CompanyNavigator.collectFile(context, fileOf(item, userId));
    }

    /** The file a file message names (paramJson: file_id, name, ext, size), as userId's. */
    public static KdFileInfo fileOf(RecMessageItem item, String userId) throws org.json.JSONException {
        JSONObject param = new JSONObject(item.paramJson);
        return new KdFileInfo(param.getString("file_id"), param.optString("name"), param.optString("ext"),
                param.optLong("size"), userId);
    }

    public static void collectMessage(Context context, RecMessageItem item) {
        collectGroupMessage(context, item.groupId, item.msgId);
    }

    public static void collectGroupMessage(Context context, String groupId, String msgId) {
        CollectMessageRequest request = new CollectMessageRequest();
        request.userId = UserPrefs.getWbUserId();
        request.groupId = groupId;
        request.msgId = msgId;
        NetClient.send(request, new NetResponse(), new NetCallback<NetResponse>() {
            @Override
            public void onResponse(NetResponse response) {
                ToastUtils.show(context, response.isOk() ? context.getString(R.string.file_collected) : response.getError());
            }
        });
    }
}
