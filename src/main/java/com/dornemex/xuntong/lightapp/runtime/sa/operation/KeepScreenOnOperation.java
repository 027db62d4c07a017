/*
 * Turns the keep-screen-on setting on or off from the request's turnOn flag. It does this through
 * a KeepScreenOnImpl found among the constructor args.
 */
package com.dornemex.xuntong.lightapp.runtime.sa.operation;

import android.app.Activity;

import app.util.ResourceUtils;
import com.nbg.melvenix.client.R;
import org.json.JSONObject;
import jsbridge.JsRequest;
import jsbridge.JsResponse;
import provider.KeepScreenOnImpl;

public class KeepScreenOnOperation extends BaseJsOperation {

    public KeepScreenOnOperation(Activity activity, Object... args) {
        super(activity, args);
    }

    @Override
    public void dispose(JsRequest req, JsResponse resp) throws Exception {
        mResp.setAsync(true);
        KeepScreenOnImpl keepScreenOn = getImplFromArgs(KeepScreenOnImpl.class);
        if (keepScreenOn == null) {
            // No implementation means the feature is unsupported here, so the call throws instead
            // of answering.
            throw new IllegalArgumentException(mActivity.getString(R.string.not_support_use, "IKeepScreenOn"));
        }
        JSONObject json = mReq.getParams();
        // turnOn must be present. getBoolean also accepts the strings true and false and throws on
        // any other value.
        if (json != null && json.has("turnOn")) {
            keepScreenOn.setKeepScreenOn(json.getBoolean("turnOn"));
            mResp.succeed(null);
        } else {
            mResp.fail(ResourceUtils.getStringRes(R.string.js_bridge_2));
        }
    }
}
