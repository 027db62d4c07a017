package com.dornemex.xuntong.lightapp.runtime.sa.operation;

import android.app.Activity;

import com.nbg.melvenix.client.R;

import app.util.ResourceUtils;
import jsbridge.JsRequest;
import jsbridge.JsResponse;
import services.DownloadManager;

/**
 * jssdk: stops the voice that playVoice started on the shared player. Fails when none plays.
 */
public class StopVoiceOperation extends BaseJsOperation {

    public StopVoiceOperation(Activity activity) {
        super(activity);
    }

    @Override
    public void dispose(JsRequest req, JsResponse resp) throws Exception {
        if (DownloadManager.getVoicePlayer().stop()) {
            resp.success(null);
        } else {
            resp.fail(ResourceUtils.getStringRes(R.string.js_bridge_1));
        }
    }
}
