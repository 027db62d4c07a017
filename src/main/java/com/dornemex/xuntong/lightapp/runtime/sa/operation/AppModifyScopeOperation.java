/*
 * Handles a JavaScript request to change an app's visibility scope. It marks the response
 * asynchronous and rejects a call without parameters with error code 1, finishing the response.
 * Otherwise it reads the app id and name and opens the scope editing screen.
 */
package com.dornemex.xuntong.lightapp.runtime.sa.operation;

import android.app.Activity;

import com.nbg.melvenix.client.R;
import com.galvonex.newappcenter.ui.detail.AppModifyScopeActivity;

import org.json.JSONObject;

import jsbridge.JsRequest;
import jsbridge.JsResponse;
import app.util.ResourceUtils;

/**
 * function: 应用中心可见范围变更
 */
public class AppModifyScopeOperation extends BaseJsOperation {
    private int type;

    public AppModifyScopeOperation(Activity activity) {
        super(activity);
        type = 0;
    }

    @Override
    public void dispose(JsRequest request, JsResponse response) throws Exception {
        // Set before the parameter check, so the early-return branch below finishes the response
        // itself with done().
        response.setAsync(true);
        JSONObject object = request.getParams();
        if (object == null) {
            response.setSuccess(false);
            response.setError(ResourceUtils.getStringRes(R.string.js_bridge_2));
            response.setErrorCode(1);
            response.done();
            return;
        }
        // A missing "type" key gives 0, the same value the constructor stores.
        type = object.optInt("type", 0);

        String appId = object.optString("appId");
        int appType = object.optInt("appType");
        String appName = object.optString("appName");
        // A missing appId or appName reaches the screen as an empty string, because optString
        // without a fallback returns "". The last flag is fixed to true.
        AppModifyScopeActivity.start(mActivity, appId, appName, true);
    }
}
