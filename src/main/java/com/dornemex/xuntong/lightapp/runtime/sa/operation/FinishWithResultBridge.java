/*
 * Closes the light app's activity when the page reports it has finished. When "success" is true
 * and "data" holds a non-blank "eId", it first finishes the current home instance and switches to
 * that enterprise.
 */
package com.dornemex.xuntong.lightapp.runtime.sa.operation;

import android.app.Activity;

import com.melvenix.android.ui.fragment.HomeMainFragmentActivity;

import org.json.JSONObject;

import jsbridge.JsRequest;
import jsbridge.JsResponse;
import app.util.ActivityLauncher;
import util.StringUtils2;

/**
 * 轻应用关闭并返回结果
 */
public class FinishWithResultBridge extends BaseJsOperation {
    public FinishWithResultBridge(Activity context) {
        super(context);
    }

    @Override
    public void dispose(JsRequest request, JsResponse response) throws Exception {
        JSONObject req = request.getParams();
        boolean success = req.optBoolean("success");
        String errorMsg = req.optString("error");
        int errCode = req.optInt("errorCode");
        // A missing or false "success" skips the enterprise switch and only finishes this
        // activity.
        if (!success) {
            mActivity.finish();
        } else {
            JSONObject dataJson = req.optJSONObject("data");
            String eId = dataJson != null ? dataJson.optString("eId") : "";
            if (!StringUtils2.isBlank(eId)) {
                // The home instance is finished before the switch, and this activity is finished
                // afterwards in both branches.
                HomeMainFragmentActivity.finishCurrentInstance();
                ActivityLauncher.switchToEnterprise(mActivity, eId);
            }
            mActivity.finish();
        }
    }
}
