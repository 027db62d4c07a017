package com.dornemex.xuntong.lightapp.runtime.sa.operation;

import android.app.Activity;

import com.nbg.melvenix.client.R;

import app.util.ResourceUtils;
import jsbridge.JsRequest;
import jsbridge.JsResponse;

/**
 * jssdk assist: needs the voice assistant's engine, which this build does not hold, so the call answers that the
 * page can't use it here.
 */
public class AssistOperation extends BaseJsOperation {

    public AssistOperation(Activity activity, Object... values) {
        super(activity, values);
    }

    @Override
    public void dispose(JsRequest req, JsResponse resp) throws Exception {
        resp.fail(ResourceUtils.getStringRes(R.string.not_support_use, "assist"));
    }
}
