/*
 * Passes a micro-app's callBackData string to a ResultCallback looked up among the objects given
 * to the constructor. Without params the request fails with error code 1. When no callback can be
 * found, it answers an error with an empty message.
 */
package com.dornemex.xuntong.lightapp.runtime.sa.operation;

import android.app.Activity;

import jsbridge.JsRequest;
import jsbridge.JsResponse;
import app.util.ResourceUtils;

import com.nbg.melvenix.client.R;

import org.json.JSONObject;

/**
 * 微应用操作结果回调
 */
public class CallbackOperation extends BaseJsOperation {

    public CallbackOperation(Activity activity, Object... args) {
        super(activity, args);
    }

    public interface ResultCallback{
        /**
         * 操作结果回调.
         */
        void onResult(String callBackFunc);
    }


    @Override
    public void dispose(JsRequest request, JsResponse response) throws Exception {
        JSONObject params = request.getParams();
        if (null == params) {
            response.setSuccess(false);
            response.setMessage(ResourceUtils.getStringRes(R.string.js_bridge_2));
            response.setErrorCode(1);
            response.finish();
            return;
        }

        // optString without a fallback yields an empty string when the key is missing, so onResult
        // may receive "".
        String callbackFunc = params.optString("callBackData");
        ResultCallback resultCallback = getImplFromArgs(ResultCallback.class);
        if(resultCallback == null){
            response.error("");
        }else{
            resultCallback.onResult(callbackFunc);
        }
    }
}
