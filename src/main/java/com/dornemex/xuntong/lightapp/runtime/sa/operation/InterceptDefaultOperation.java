/*
 * Forwards a page's request to turn default interception on or off to the InterceptImpl passed in
 * the constructor args, together with the response, which that implementation answers. intercept
 * defaults to true when params or the key are missing. Without an InterceptImpl, the reply is an
 * error with an empty message.
 */
package com.dornemex.xuntong.lightapp.runtime.sa.operation;

import android.app.Activity;

import org.json.JSONObject;

import impl.InterceptImpl;
import jsbridge.JsRequest;
import jsbridge.JsResponse;

public class InterceptDefaultOperation extends BaseJsOperation {

    public InterceptDefaultOperation(Activity activity, Object... args) {
        super(activity, args);
    }

    @Override
    public void dispose(JsRequest request, JsResponse response) throws Exception {
        response.setAsync(true);
        InterceptImpl interceptImpl = getImplFromArgs(InterceptImpl.class);
        JSONObject param = request.getParams();

        if(interceptImpl==null){
            response.sendError("");
        }else{
            boolean intercept = true;
            if(param !=null){
                intercept = param.optBoolean("intercept", true);
            }

            interceptImpl.setInterceptDefault(intercept, response);
        }
    }
}
