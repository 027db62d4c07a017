/*
 * Answers a light app's request for the current location. dispose reads three flags from the
 * params and starts a one-shot request on the main thread through GetNearAddressManager. The
 * manager's callback turns the first usable result into JSON via YZJLocation.kdLocationToJson and
 * sends it on the same JsResponse. Failures on any path are sent with the js_bridge_11 text. The
 * offline flag is inverted to decide whether coordinates are transformed. Through PermissionAware,
 * the operation declares that it needs location permission.
 */
package com.dornemex.xuntong.lightapp.runtime.sa.operation;

import android.app.Activity;
import android.content.Intent;

import com.nbg.melvenix.client.R;
import com.galvonex.checkin.location.GetNearAddressManager;
import com.galvonex.checkin.location.NearAddressCallback;
import com.galvonex.location.data.YZJLocation;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import jsbridge.JsRequest;
import jsbridge.JsResponse;
import permission.Permissions;
import listener.ActivityResultListener;
import logging.Logger;
import wc.PermissionAware;
import app.util.ActivityUtils;
import app.util.ResourceUtils;

/**
 * 获取用户当前地理位置运算符
 */
public class GetLocationOperation2 extends BaseJsOperation implements ActivityResultListener, PermissionAware {

    /**
     * Tag passed to Logger in dispose.
     */
    private static final String logTag = "s0";

    @Override
    public boolean onPermissionsResult(String[] result) {
        return false;
    }

    @Override
    public String[] requestPermission() {
        // The permission set the host is asked to obtain before this operation runs.
        return Permissions.LOCATION;
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    GetLocationOperation2(Activity activity)
    {
        super(activity);
    }

    /**
     * Builds a manager whose callback reports every outcome through outResp, then starts a single
     * location request with the given options.
     */
    private void requestNearAddress(final JsResponse outResp,
                                    final boolean isOffline,
                                    boolean isEnableHigh, boolean mapverify) {
        final GetNearAddressManager manager = new GetNearAddressManager(mActivity, new NearAddressCallback() {
            @Override
            public void onLocationFailed(int extra, String resultString, int errorCode) {
                outResp.setSuccess(false);
                outResp.setError(ResourceUtils.getStringRes(R.string.js_bridge_11));
                outResp.send();
            }

            @Override
            public void onAddressLoaded(int extra, List<YZJLocation> result, int errorCode) {
                // Once the page's activity is finishing, the result is dropped and nothing is
                // sent.
                if (ActivityUtils.isActivityFinishing(mActivity)){
                    return;
                }
                // A null or empty address list counts as a failure.
                if (result == null || result.isEmpty()) {
                    outResp.setSuccess(false);
                    outResp.setError(ResourceUtils.getStringRes(R.string.js_bridge_11));
                    outResp.send();
                    return;
                }
                // Only the first address is reported; any further entries are ignored.
                final YZJLocation poiItems = result.get(0);
                // isTransform is !isOffline. For example, enableOffline false gives a transformed
                // result, and enableOffline true sends it untransformed.
                sendLocationResult(poiItems, outResp, !isOffline);
            }

            @Override
            public void onLocationReceived(YZJLocation location, int errorCode) {
                if (ActivityUtils.isActivityFinishing(mActivity)){
                    return;
                }
                sendLocationResult(location, outResp, !isOffline);
            }

            @Override
            public void onSearchFailed(int extra, String errorMsg, int errorCode) {
                outResp.setSuccess(false);
                outResp.setError(ResourceUtils.getStringRes(R.string.js_bridge_11));
                outResp.send();
            }
        }, 500);
        // Options are applied before requestOnceLocation, so the single request uses them.
        manager
                .setLocationOptions(isEnableHigh, isOffline, mapverify,false)
                .requestOnceLocation();
    }

    private void sendLocationResult(
            final YZJLocation poi,
            final JsResponse outResp,
            boolean isTransform) {
        // A null location from either callback is reported as the generic failure.
        if (poi == null) {
            outResp.setSuccess(false);
            outResp.setError(ResourceUtils.getStringRes(R.string.js_bridge_11));
            outResp.send();
            return;
        }

        try {
            // A conversion error is sent as the same generic failure instead of being thrown out
            // of the callback.
            JSONObject objResult = YZJLocation.kdLocationToJson(poi,isTransform);
            outResp.setData(objResult);
            outResp.send();
        } catch (JSONException e1) {
            outResp.setSuccess(false);
            outResp.setError(ResourceUtils.getStringRes(R.string.js_bridge_11));
            outResp.send();
        }

    }

    @Override
    public void dispose(JsRequest request, final JsResponse outResp) throws Exception {

        // Async, because the location arrives later in a callback.
        outResp.setAsync(true);

        JSONObject payload = request.getParams();

        boolean enableHighAccuracy;
        boolean enableOffline;
        boolean mapverify;
        // Without params the defaults match the optBoolean fallbacks: high accuracy on, offline
        // off, map verification on.
        if (payload != null) {
            enableHighAccuracy = payload.optBoolean("enableHighAccuracy",true);
            enableOffline = payload.optBoolean("enableOffline",false);
            // The page sends this flag under the key "maprestVerify".
            mapverify = payload.optBoolean("maprestVerify",true);
            Logger.info(logTag,"dispose: >>>  enableHighAccuracy ="+enableHighAccuracy+",enableOffline ="+enableOffline);
        }else {
            enableOffline = false;
            enableHighAccuracy = true;
            mapverify = true;
        }

        // The lambda can capture the three flags because each is assigned exactly once on both
        // branches, so each is effectively final.
        runOnMainThread(()-> requestNearAddress(outResp,enableOffline,enableHighAccuracy,mapverify));
    }

}
