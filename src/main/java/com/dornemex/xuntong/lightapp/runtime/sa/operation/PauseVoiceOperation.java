package com.dornemex.xuntong.lightapp.runtime.sa.operation;

import android.app.Activity;

import com.nbg.melvenix.client.R;

import app.util.ResourceUtils;
import jsbridge.JsRequest;
import jsbridge.JsResponse;
import services.DownloadManager;

/**
 * jssdk: pauses the voice that playVoice started on the shared player. Fails when none plays.
 */
public class PauseVoiceOperation extends BaseJsOperation {

    public PauseVoiceOperation(Activity activity) {
        super(activity);
    }

    @Override
    public void dispose(JsRequest req, JsResponse resp) throws Exception {
        if (DownloadManager.getVoicePlayer().pause()) {
            resp.success(null);
        } else {
            resp.fail(ResourceUtils.getStringRes(R.string.js_bridge_1));
        }
    }
}
