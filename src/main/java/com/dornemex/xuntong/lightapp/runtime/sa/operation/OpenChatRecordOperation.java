/*
 * Opens the merged-message chat record screen for a light app. dispose requires params with a
 * non-empty "mergeId" and fails with the js_bridge_2 text otherwise. It then starts
 * MergeMsgChatRecordActivity on the main thread with that id, the optional title and 0 as the last
 * argument.
 */
package com.dornemex.xuntong.lightapp.runtime.sa.operation;

import android.app.Activity;
import android.text.TextUtils;

import com.nbg.melvenix.client.R;
import com.dornemex.eas.eclite.ui.MergeMsgChatRecordActivity;

import org.json.JSONObject;

import jsbridge.JsRequest;
import jsbridge.JsResponse;
import app.util.ResourceUtils;

/**
 * @description 历史消息
 */
public class OpenChatRecordOperation extends BaseJsOperation {

    public OpenChatRecordOperation(Activity activity, Object... params) {
        super(activity, params);
    }

    @Override
    public void dispose(JsRequest request, JsResponse response) throws Exception {
        JSONObject object = request.getParams();
        if (object == null) {
            response.onFail(ResourceUtils.getStringRes(R.string.js_bridge_2));
            return;
        }
        final String mergeId = object.optString("mergeId");
        if (TextUtils.isEmpty(mergeId)) {
            response.onFail(ResourceUtils.getStringRes(R.string.js_bridge_2));
            return;
        }
        // A missing title is passed as an empty string.
        final String title = object.optString("title");

        runOnMainThread(new Runnable() {

            @Override
            public void run() {
                MergeMsgChatRecordActivity.start(mActivity, mergeId, title, 0);
            }
        });
        // Success is reported right after posting the launch, without waiting for the screen to
        // appear.
        response.onSuccess(null);
    }
}
