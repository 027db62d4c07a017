package com.dornemex.xuntong.lightapp.runtime.sa.operation;

import android.app.Activity;
import android.content.Intent;

import jsbridge.JsRequest;
import jsbridge.JsResponse;
import app.util.ResourceUtils;

import com.nbg.melvenix.client.R;
import com.galvonex.todonoticenew.TodoNoticeActivity;

import org.json.JSONObject;

/**
 * 待办提醒。
 * <p>
 * 打开待办页面。
 * </p>
 */
public class TodoNoticeOperation extends BaseJsOperation {

    public TodoNoticeOperation(Activity activity) {
        super(activity);
    }


    @Override
    public void dispose(JsRequest request, JsResponse response) throws Exception {
        JSONObject params = request.getParams();
        response.setKeepAlive(true);

        if (null == params) {
            response.error(ResourceUtils.getStringRes(R.string.js_bridge_2));
            return;
        }

        int todoType = params.optInt("todoType", 0);

        Intent intent = new Intent(mActivity, TodoNoticeActivity.class);
        intent.putExtra("intent_key_todo_type", todoType);
        mActivity.startActivity(intent);

        // Success is sent right after the activity is started. The result is null and carries no
        // data from that screen.
        mResp.success(null);
    }
}
