/*
 * Starts the organisation authentication type screen for result. When that screen returns with the
 * matching request code, it completes the asynchronous JavaScript response as a success with an
 * empty data object. The result code and the returned intent are not inspected, so backing out of
 * the screen also reports success.
 */
package com.dornemex.xuntong.lightapp.runtime.sa.operation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.melvenix.android.ui.activity.EnterpriseAuthTypeActivity;

import org.json.JSONObject;

import listener.ActivityResultListener;
import jsbridge.JsRequest;
import jsbridge.JsResponse;
import app.util.ActivityLauncher;

/**
 * function: 组织认证
 */
public class EnterpriseAuthOperation extends BaseJsOperation implements ActivityResultListener {

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == RequestCodes.ENTERPRISE_AUTH_REQUEST_CODE) {
            JSONObject json = new JSONObject();
            mResp.setData(json);
            mResp.setSuccess(true);
            mResp.done();
        }
        return false;
    }

    EnterpriseAuthOperation(Activity activity) {
        super(activity);
    }

    @Override
    public void dispose(final JsRequest request, final JsResponse response) throws Exception {
        response.setAsync(true);
        Bundle bundle = new Bundle();
        // The bundle is empty; no request parameters are read or forwarded.
        ActivityLauncher.startActivityForResult(mActivity, EnterpriseAuthTypeActivity.class, bundle, RequestCodes.ENTERPRISE_AUTH_REQUEST_CODE);
    }
}
