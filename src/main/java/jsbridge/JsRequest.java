package jsbridge;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One call of the light-app page: the JSON parameters it sent and the id of the callback that
 * gets the answer.
 */
public class JsRequest {
    private String callbackId;
    private JSONObject params;

    /**
     * Reads the page's parameters; empty input leaves them null, input that is no JSON object
     * throws.
     */
    public void parse(String json) throws JSONException {
        params = TextUtils.isEmpty(json) ? null : new JSONObject(json);
    }

    public JSONObject getParams() {
        return params;
    }

    public void setParams(JSONObject params) {
        this.params = params;
    }

    public String getCallbackId() {
        return callbackId;
    }

    public void setCallbackId(String callbackId) {
        this.callbackId = callbackId;
    }
}
