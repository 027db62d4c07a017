package focuspush;

import com.galvonex.networksdk.exception.NetworkException;
import com.galvonex.networksdk.network.NetManager;
import com.galvonex.networksdk.network.Response;
import com.galvonex.request.JSONRequest;
import com.galvonex.ui.activity.focuspush.data.BaseFocusPushInfo;

import org.json.JSONObject;

/**
 * Sets the focus-push state on the server; the answer carries the state now in force.
 */
public final class FocusPushModel {

    public interface StateCallback {
        void onResult(boolean success, BaseFocusPushInfo info, NetworkException e);
    }

    private static final FocusPushModel INSTANCE = new FocusPushModel();

    public static FocusPushModel getInstance() {
        return INSTANCE;
    }

    public void setState(final String state, final StateCallback callback) {
        String json;
        try {
            json = new JSONObject().put("state", state).toString();
        } catch (org.json.JSONException e) {
            json = "{}";
        }
        NetManager.getInstance().sendRequest(true, new JSONRequest("xuntong/ecLite/focusPush/setState", json,
                new Response.Listener<String>() {
                    @Override
                    protected void onSuccess(String result) {
                        String now = state;
                        try {
                            now = new JSONObject(result).optString("state", state);
                        } catch (org.json.JSONException ignored) {
                            // the data is the plain state
                        }
                        callback.onResult(true, new BaseFocusPushInfo(now), null);
                    }

                    @Override
                    protected void onFail(NetworkException exception) {
                        callback.onResult(false, null, exception);
                    }
                }));
    }
}
