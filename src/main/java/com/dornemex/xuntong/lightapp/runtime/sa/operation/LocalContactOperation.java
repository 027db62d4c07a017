/*
 * Answers every local-contact request with a failure through the inherited mResp, using the
 * tip_local_contact_js_api_off text; no contact picker is opened.
 */
package com.dornemex.xuntong.lightapp.runtime.sa.operation;

import android.app.Activity;

import com.nbg.melvenix.client.R;

import jsbridge.JsRequest;
import jsbridge.JsResponse;
import app.util.ResourceUtils;

/**
 * 手机联系人选择
 */
public class LocalContactOperation extends BaseJsOperation {

    public LocalContactOperation(Activity activity, Object... param) {
        super(activity, param);
    }

    @Override
    public void dispose(JsRequest request, JsResponse response) throws Exception {
        response.setAsync(true);
        mResp.onFail(ResourceUtils.getStringRes(R.string.tip_local_contact_js_api_off));
    }
}
