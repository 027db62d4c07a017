/*
 * Opens the chat-app sorting screen for a group and reports whether the user confirmed. dispose
 * checks the params, copies groupId, groupType and groupRange into the intent, and starts the
 * activity for CHAT_APP_SORT. onActivityResult sends that request code to handleSortResult, which
 * answers with an empty data object on RESULT_OK or a failure with error code 1 otherwise.
 */
package com.dornemex.xuntong.lightapp.runtime.sa.operation;

import android.app.Activity;
import android.content.Intent;

import com.nbg.melvenix.client.R;
import com.galvonex.ui.activity.ChatAppSortActivity;

import app.util.ResourceUtils;

import listener.ActivityResultListener;

import jsbridge.JsRequest;
import jsbridge.JsResponse;

import org.json.JSONObject;

public class ChatAppSortOperation extends BaseJsOperation implements ActivityResultListener {


    /**
     * The returned Intent is not read; only the result code decides success.
     */
    private void handleSortResult(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            JSONObject json = new JSONObject();
            mResp.setData(json);
            mResp.setSuccess(true);
            mResp.send();
        } else {
            mResp.setSuccess(false);
            mResp.setErrorCode(1);
            mResp.send();
        }
    }

    public ChatAppSortOperation(Activity act) {
        super(act);
    }

    @Override
    public void dispose(JsRequest jsRequest, JsResponse jsResponse)
            throws Exception {
        JSONObject data = jsRequest.getParams();
        // Missing params fail on jsResponse before the call is marked async.
        if (data == null) {
            jsResponse.setSuccess(false);
            jsResponse.setError(ResourceUtils.getStringRes(R.string.js_bridge_2));
            return;
        }
        jsResponse.setAsync(true);

        // optString gives "" for absent keys, so the activity always receives all three extras.
        String groupId = data.optString("groupId");
        String groupType = data.optString("groupType");
        String groupRange = data.optString("groupRange");
        Intent intent = new Intent(mActivity, ChatAppSortActivity.class);
        intent.putExtra(ChatAppSortActivity.EXTRA_GROUP_ID, groupId);
        intent.putExtra(ChatAppSortActivity.EXTRA_GROUP_RANGE, groupRange);
        intent.putExtra(ChatAppSortActivity.EXTRA_GROUP_TYPE, groupType);
        mActivity.startActivityForResult(intent, RequestCodes.CHAT_APP_SORT);
    }


    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes are ignored, so results meant for other screens trigger no reply
        // here.
        if (requestCode == RequestCodes.CHAT_APP_SORT) {
            handleSortResult(resultCode, data);
        }
        return false;
    }
}
