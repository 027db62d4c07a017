/*
 * Passes the page's "intercept" flag to the InterceptImpl from the constructor args, together with
 * the response, which that implementation answers. Missing params produce an immediate error.
 */
package com.dornemex.xuntong.lightapp.runtime.sa.operation;

import android.app.Activity;

import com.nbg.melvenix.client.R;

import org.json.JSONObject;

import impl.InterceptImpl;
import jsbridge.JsRequest;
import jsbridge.JsResponse;
import app.util.ResourceUtils;

public class InterceptOperation extends BaseJsOperation {
    public InterceptOperation(Activity activity, Object... args) {
        super(activity, args);
    }

    @Override
    public void dispose(JsRequest request, final JsResponse response) throws Exception {
        response.setAsync(true);
        JSONObject param = request.getParams();
        if (param == null) {
            response.sendError(ResourceUtils.getStringRes(R.string.js_bridge_2));
            return;
        }
        // Unlike the default-interception operation, a missing flag here means false.
        boolean intercept = param.optBoolean("intercept", false);
        InterceptImpl interceptImpl = getImplFromArgs(InterceptImpl.class);
        if (interceptImpl != null ) {
            interceptImpl.setIntercept(intercept, response);
        }

    }
}
