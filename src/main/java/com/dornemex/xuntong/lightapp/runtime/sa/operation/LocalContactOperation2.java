/*
 * Answers every call with an error saying the local contact API is turned off. It never starts an
 * activity.
 */
package com.dornemex.xuntong.lightapp.runtime.sa.operation;

import android.app.Activity;
import android.content.Intent;

import com.nbg.melvenix.client.R;

import listener.ActivityResultListener;
import jsbridge.JsRequest;
import jsbridge.JsResponse;
import app.util.ResourceUtils;

/**
 * 本地联系人选择
 */
public class LocalContactOperation2 extends BaseJsOperation implements ActivityResultListener {

    public LocalContactOperation2(Activity activity) {
        super(activity);
    }

    @Override
    public void dispose(final JsRequest request, final JsResponse response) throws Exception {
        response.setAsync(true);
        mResp.sendError(ResourceUtils.getStringRes(R.string.tip_local_contact_js_api_off));
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // Returning false leaves every activity result to other listeners.
        return false;
    }
}
