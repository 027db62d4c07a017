package com.dornemex.xuntong.lightapp.runtime.sa.operation;

import android.app.Activity;

import com.nbg.melvenix.client.R;

import app.util.ResourceUtils;
import jsbridge.JsRequest;
import jsbridge.JsResponse;

/**
 * jssdk recognizePhoto: needs the text recognition engine for photos, which this build does not hold, so the call answers that the
 * page can't use it here.
 */
public class RecognizePhotoOperation extends BaseJsOperation {

    public RecognizePhotoOperation(Activity activity, Object... values) {
        super(activity, values);
    }

    @Override
    public void dispose(JsRequest req, JsResponse resp) throws Exception {
        resp.fail(ResourceUtils.getStringRes(R.string.not_support_use, "recognizePhoto"));
    }
}
