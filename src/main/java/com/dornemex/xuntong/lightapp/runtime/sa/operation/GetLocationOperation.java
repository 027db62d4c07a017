/*
 * Answers a JavaScript location request with the last location held by the LocationHelper
 * singleton. On the main thread it converts that location to JSON and completes the asynchronous
 * response. It fails with the location error text when there is no location or when the conversion
 * throws. On every branch it then stops the helper's location tracking registered under a fixed
 * tag.
 */
package com.dornemex.xuntong.lightapp.runtime.sa.operation;

import android.app.Activity;

import com.nbg.melvenix.client.R;
import com.galvonex.location.data.YZJLocation;

import org.json.JSONException;
import org.json.JSONObject;

import jsbridge.JsRequest;
import jsbridge.JsResponse;
import location.LocationHelper;
import app.util.ResourceUtils;

/**
 * function: 获取地理位置
 */
public class GetLocationOperation extends BaseJsOperation {
    GetLocationOperation(Activity activity) {
        super(activity);
    }

    @Override
    public void dispose(final JsRequest request, final JsResponse response) throws Exception {
        response.setAsync(true);
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                YZJLocation kdLocation = LocationHelper.getInstance().getLastLocation();
                if (kdLocation != null) {
                    try {
                        JSONObject jsonLocation = YZJLocation.kdLocationToJson(kdLocation);
                        response.setData(jsonLocation);
                        response.done();
                    } catch (JSONException e) {
                        response.setSuccess(false);
                        response.setError(ResourceUtils.getStringRes(R.string.js_bridge_11));
                        response.done();
                    }
                } else {
                    response.setSuccess(false);
                    response.setError(ResourceUtils.getStringRes(R.string.js_bridge_11));
                    response.done();
                }
                // Runs after done() on each of the three branches, stopping the tracking
                // registered under "JSContinuousLocation".
                LocationHelper.getInstance().stopLocation("JSContinuousLocation");
            }
        });
    }
}
