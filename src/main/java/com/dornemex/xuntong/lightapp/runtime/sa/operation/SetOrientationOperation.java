/*
 * Lets JavaScript change the screen orientation through an OrientationCallback passed among the
 * constructor args. TypedOperation finds that callback and runs handleImpl on the main thread.
 * handleImpl forwards the raw orientation string, then completes the response with the request's
 * callback id as data.
 */
package com.dornemex.xuntong.lightapp.runtime.sa.operation;

import android.app.Activity;

import com.nbg.melvenix.client.R;

import org.json.JSONException;
import org.json.JSONObject;

import jsbridge.JsRequest;
import jsbridge.JsResponse;
import app.util.ResourceUtils;

/**
 * function: 设置屏幕方向
 */

public class SetOrientationOperation extends TypedOperation<SetOrientationOperation.OrientationCallback> {
    public interface OrientationCallback {
        void setOrientation(String orientation);
    }

    public SetOrientationOperation(Activity activity, Object... args) {
        super(activity, args);
    }

    @Override
    protected void handleImpl(JsRequest request, JsResponse response, OrientationCallback impl) {
        JSONObject object = request.getParams();
        // A null params object fails with the parameter-parse error text and is finished with
        // send() instead of done().
        if (object == null) {
            response.setSuccess(false);
            response.setError(ResourceUtils.getStringRes(R.string.analyse_params_error));
            response.send();
            return;
        }
        // Passed through without validation; a missing key gives "".
        String orientation = object.optString("orientation");
        impl.setOrientation(orientation);
        JSONObject json = new JSONObject();
        try {
            json.put("callBackId", request.getCallbackId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        response.setData(json);
        response.done();
    }

    @Override
    protected Class<OrientationCallback> getImplClass() {
        return OrientationCallback.class;
    }

    /**
     * Returning true makes TypedOperation mark the response asynchronous before handleImpl runs.
     */
    @Override
    protected boolean isLoadingRequired() {
        return true;
    }
}
