/*
 * Starts continuous location updates for a JS caller and streams each fix back on one kept-open
 * callback. dispose reads the interval and the options, marks the response async and
 * keep-callback, then starts LocationService on the main thread under the key
 * "JSContinuousLocation". Each received location finishes the same response with the location as
 * JSON, and an error or a conversion failure finishes it as a failure with the same message. The
 * permission hook names the location permissions, while the activity-result and permission-result
 * hooks handle nothing.
 */
package com.dornemex.xuntong.lightapp.runtime.sa.operation;

import android.app.Activity;
import android.content.Intent;

import listener.ActivityResultListener;

import com.nbg.melvenix.client.R;
import com.galvonex.location.data.YZJLocation;
import com.galvonex.location.data.config.LocationConfig;
import com.galvonex.location.listener.ContinuousLocationListener;

import jsbridge.JsRequest;
import jsbridge.JsResponse;

import location.LocationService;

import logging.Logger;

import org.json.JSONException;
import org.json.JSONObject;

import permission.Permissions;

import app.util.ResourceUtils;

import wc.PermissionAware;

/**
 * jssdk 开始定位
 */
public class StartLocationOperation extends BaseJsOperation implements ActivityResultListener, PermissionAware {

    StartLocationOperation(Activity activity, Object... objects) {
        super(activity, objects);
    }

    /**
     * The interval arrives in seconds and is converted to milliseconds, so 5 becomes 5000. Low
     * accuracy is set to the inverse of enableHighAccuracy, and the global location-permission
     * check is turned off for this request.
     */
    private void startContinuousLocation(int time, boolean enableHighAccuracy, final boolean enableOffline, boolean onlyGps, int defLocType, final JsResponse response) {
        LocationConfig config = new LocationConfig();
        config.setLocatingInterval(time * 1000);
        config.setEnableLowAccuracy(!enableHighAccuracy);
        config.setEnableOffline(enableOffline);
        config.setOnlyGps(onlyGps);
        config.setThirdLocType(defLocType);
        config.setCheckGlobalLocPerm(false);
        LocationService.getInstance().startContinuous("JSContinuousLocation", config, new ContinuousLocationListener() {
            @Override
            public void onReceivedContinuousLocation(int i, LocationConfig locationConfig, YZJLocation yzjLocation) {
                try {
                    // The second argument is the inverse of enableOffline.
                    JSONObject jsonObject = YZJLocation.kdLocationToJson(yzjLocation, !enableOffline);
                    response.setData(jsonObject);
                    response.finish();
                } catch (JSONException e) {
                    response.setSuccess(false);
                    response.setMessage(ResourceUtils.getStringRes(R.string.js_bridge_11));
                    response.finish();
                }
            }

            @Override
            public void onError(int i, LocationConfig locationConfig, int i1, String s) {
                response.setSuccess(false);
                response.setMessage(ResourceUtils.getStringRes(R.string.js_bridge_11));
                response.finish();
            }
        });
    }


    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    @Override
    public void dispose(JsRequest request, final JsResponse response) throws Exception {
        response.setAsync(true);
        response.setKeepCallback(true);
        JSONObject object = request.getParams();


        // The defaults apply when params are absent or have no "interval" key. The other options
        // are read only when interval is present, so {"onlyGps":true} alone keeps onlyGps false
        // and time 0. getInt throws JSONException for a non-numeric interval, and that exception
        // leaves dispose.
        int time = 0;
        boolean enableHighAccuracy = true;
        boolean enableOffline = false;
        boolean onlyGps = false;
        int defLocType = 2;
        if (object != null && object.has("interval")) {
            time = object.getInt("interval");
            enableHighAccuracy = object.optBoolean("enableHighAccuracy", true);
            enableOffline = object.optBoolean("enableOffline", false);
            defLocType = object.optInt("defLocType", 2);
            onlyGps = object.optBoolean("onlyGps", false);
            Logger.d(StartLocationOperation.class.getSimpleName(), "dispose: >>> interval is " + time + ",defLocType=" + defLocType + ",enableHighAccuracy=" + enableHighAccuracy + ",enableOffline=" + enableOffline);
        }
        // Final copies are needed because the lambda passed to runOnMainThread can capture only
        // effectively final locals.
        final int finalTime = time;
        final boolean finalEnableHighAccuracy = enableHighAccuracy;
        final boolean finalEnableOffline = enableOffline;
        final boolean finalOnlyGps = onlyGps;
        final int finalDefLocType = defLocType;
        runOnMainThread(() -> startContinuousLocation(finalTime, finalEnableHighAccuracy, finalEnableOffline, finalOnlyGps, finalDefLocType, response));
    }

    @Override
    public String[] requestPermission() {
        return Permissions.LOCATION_PERMISSIONS;
    }

    @Override
    public boolean onPermissionResult(String[] permissions) {
        return false;
    }
}
