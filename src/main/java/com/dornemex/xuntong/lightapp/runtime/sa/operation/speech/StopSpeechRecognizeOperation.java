package com.dornemex.xuntong.lightapp.runtime.sa.operation.speech;

import android.app.Activity;

import com.dornemex.xuntong.lightapp.runtime.sa.operation.BaseJsOperation;
import com.nbg.melvenix.client.R;

import app.util.ResourceUtils;
import jsbridge.JsRequest;
import jsbridge.JsResponse;

/**
 * jssdk stopSpeechRecognize: ends the listening that startSpeechRecognize began; its text then
 * comes to that call. Fails when nothing listens.
 */
public class StopSpeechRecognizeOperation extends BaseJsOperation {

    public StopSpeechRecognizeOperation(Activity activity) {
        super(activity);
    }

    @Override
    public void dispose(JsRequest req, JsResponse resp) throws Exception {
        if (StartSpeechRecognizeOperation.stopCurrent()) {
            resp.success(null);
        } else {
            resp.fail(ResourceUtils.getStringRes(R.string.js_bridge_1));
        }
    }
}
