package com.dornemex.xuntong.lightapp.runtime.sa.operation;

import android.app.Activity;

import com.nbg.melvenix.client.R;

import org.json.JSONArray;
import org.json.JSONObject;

import app.util.ResourceUtils;
import jsbridge.JsRequest;
import jsbridge.JsResponse;

/**
 * jssdk checkJsApi: tells the page which of the calls it names, {"jsApiList": [...]}, this app
 * serves: {"name": true|false, ...}, from the same factory that routes the calls.
 */
public class CheckJsApiOperation extends BaseJsOperation {

    public CheckJsApiOperation(Activity activity, Object... values) {
        super(activity, values);
    }

    @Override
    public void dispose(JsRequest req, JsResponse resp) throws Exception {
        JSONObject params = req.getParams();
        JSONArray names = params == null ? null : params.optJSONArray("jsApiList");
        if (names == null) {
            resp.fail(ResourceUtils.getStringRes(R.string.js_bridge_2));
            return;
        }
        JSONObject result = new JSONObject();
        for (int i = 0; i < names.length(); i++) {
            String name = names.optString(i);
            result.put(name, isServed(name));
        }
        resp.success(result);
    }

    /**
     * Asked without the page: some operations register a receiver on their page when built, which
     * a probe would leave behind to take a later call's broadcast. A known name builds its
     * operation (which may fail without a page); an unknown one gives null.
     */
    private static boolean isServed(String name) {
        try {
            return OperationFactory.createOperation(null, name) != null;
        } catch (RuntimeException e) {
            return true;
        }
    }
}
