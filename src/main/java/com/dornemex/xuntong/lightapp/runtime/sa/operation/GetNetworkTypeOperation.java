/*
 * Reports the device's current network type to a light app as {"network_type": value}. The value
 * comes from NetworkUtils using the application context, and the response is filled and sent
 * inside dispose itself.
 */
package com.dornemex.xuntong.lightapp.runtime.sa.operation;

import android.app.Activity;

import com.melvenix.android.config.MelvenixApplication;

import org.json.JSONObject;

import jsbridge.JsRequest;
import jsbridge.JsResponse;
import network.NetworkUtils;

/**
 * 获取网络类型
 */
public class GetNetworkTypeOperation extends BaseJsOperation {

    public GetNetworkTypeOperation(Activity activity) {
        super(activity);
    }

    @Override
    public void dispose(JsRequest request, JsResponse response) throws Exception {
        response.setAsync(true);
        response.setSuccess(true);
        JSONObject jb = new JSONObject();
        // Uses the application context, so no live activity is needed for the lookup.
        jb.put("network_type", NetworkUtils.getNetworkType(MelvenixApplication.getContext()));
        response.setData(jb);
        response.send();
    }

}
