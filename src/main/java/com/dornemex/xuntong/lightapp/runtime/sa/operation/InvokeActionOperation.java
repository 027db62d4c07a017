/*
 * Lets a light app trigger a named client action. dispose reads "name" and an optional "param"
 * object and passes them to ActionInvoker with the current activity. It reports success without
 * waiting for the action's outcome. Missing params or a blank name fail with the js_bridge_2 text.
 */
package com.dornemex.xuntong.lightapp.runtime.sa.operation;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.melvenix.android.data.prefs.UserPrefs;
import com.nbg.melvenix.client.R;

import org.json.JSONObject;

import action.ActionInvoker;
import jsbridge.JsRequest;
import jsbridge.JsResponse;
import listener.ActivityResultListener;
import app.util.ResourceUtils;
import util.StringUtils2;

/**
 * 调用导航命令，实现页面跳转
 */
public class InvokeActionOperation extends BaseJsOperation implements ActivityResultListener {

    public InvokeActionOperation(Activity activity) {
        super(activity);
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    @Override
    public void dispose(JsRequest request, JsResponse response) throws Exception {

        JSONObject reqDataObj = request.getParams();
        if (reqDataObj == null) {
            response.setSuccess(false);
            response.setError(ResourceUtils.getStringRes(R.string.js_bridge_2));
            response.send();
        }else {

            final String name = reqDataObj.optString("name");
            // "param" may be absent; data is then null and is passed to the invoker as null.
            final JSONObject data = reqDataObj.optJSONObject("param");

            // If the activity is absent or finishing, the call ends here without any response.
            if (mActivity == null || mActivity.isFinishing()){
                return;
            }
            if (!StringUtils2.isBlank(name)) {
                //签到默认强制刷新
                if (TextUtils.equals(name, "signin")) {
                    UserPrefs.setForceRefreshSignGroup(true);
                }
                ActionInvoker.invoke(mActivity,name,data);
                mResp.setAsync(true);
                // Success with null data goes out through the inherited mResp as soon as invoke
                // returns.
                mResp.onSuccess(null);
            } else {

                response.setSuccess(false);
                response.setError(ResourceUtils.getStringRes(R.string.js_bridge_2));
                response.send();
            }
        }
    }
}
