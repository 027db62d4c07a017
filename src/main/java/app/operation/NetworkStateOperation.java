/*
 * Answers a JS bridge call with the current connectivity as a JSON object whose state is 1 when
 * connected and 2 otherwise.
 */
package app.operation;

import android.app.Activity;

import com.dornemex.xuntong.lightapp.runtime.sa.operation.BaseJsOperation;

import org.json.JSONException;
import org.json.JSONObject;

import jsbridge.JsRequest;
import jsbridge.JsResponse;
import app.network.NetworkMonitor;

public class NetworkStateOperation extends BaseJsOperation {

    @Override
    public void dispose(JsRequest req, JsResponse resp) throws Exception {
        // The response is marked async, so it goes out only through the explicit send calls below.
        mResp.setAsync(true);
        JSONObject json = new JSONObject();
        int state = NetworkMonitor.getInstance().isConnected() ? 1 : 2;
        try {
            json.put("state", state);
            mResp.setData(json);
            mResp.setSuccess(true);
            mResp.send();
        } catch (JSONException e) {
            mResp.setError(e.getMessage());
            mResp.send();
        }
    }

    public NetworkStateOperation(Activity activity, Object... params) {
        super(activity, params);
    }
}
