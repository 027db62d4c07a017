/*
 * Opens a map screen where the user chooses a location, and returns that location as JSON. dispose
 * builds the start location from latitude and longitude and launches the screen. onActivityResult
 * turns a returned location into the result; a non-OK result, or no location in the data, answers
 * with a user-cancel error.
 */
package com.dornemex.xuntong.lightapp.runtime.sa.operation;

import android.app.Activity;
import android.content.Intent;

import com.nbg.melvenix.client.R;
import com.galvonex.location.data.YZJLocation;
import com.galvonex.ui.activity.SelectLocationActivityV2;
import app.util.ResourceUtils;
import listener.ActivityResultListener;
import jsbridge.JsRequest;
import jsbridge.JsResponse;
import permission.Permissions;
import wc.PermissionAware;

import org.json.JSONException;
import org.json.JSONObject;

public class SelectLocationOperation extends BaseJsOperation implements ActivityResultListener, PermissionAware {
    public SelectLocationOperation(Activity activity) {
        super(activity);
    }

    @Override
    public void dispose(JsRequest req, JsResponse resp) throws Exception {
        JSONObject jsondata = req.getParams();
        // Without params the response is marked failed, and the method returns before the callback
        // is kept open.
        if (jsondata == null) {
            resp.setSuccess(false);
            resp.setMessage(ResourceUtils.getStringRes(R.string.js_bridge_2));
            return;
        }

        resp.setKeepCallback(true);

        // Missing keys give NaN for the coordinates and false for the flags, following org.json's
        // optDouble and optBoolean.
        double latitude = jsondata.optDouble("latitude");
        double longitude = jsondata.optDouble("longitude");
        boolean isLocation = jsondata.optBoolean("isLocation");
        boolean isFullMap = jsondata.optBoolean("isFullMap");

        YZJLocation location = new YZJLocation();
        location.setLatitude(latitude);
        location.setLongitude(longitude);

        // With isLocation true the screen gets no start location, so any coordinates sent with it
        // are ignored.
        location = isLocation ? null : location;
        Intent intent = SelectLocationActivityV2.createIntent(mActivity, location, isFullMap);
        mActivity.startActivityForResult(intent, RequestCodes.LOCATION);
    }


    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // The cancel branch answers for any request code, while an OK result is handled only for
        // the location request with data.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == RequestCodes.LOCATION && data != null) {
                onLocationResult(resultCode, data);
            }
        } else {
            mResp.error(ResourceUtils.getStringRes(R.string.user_cancel));
            mResp.finish();
        }
        return false;
    }

    private void onLocationResult(int resultCode, Intent data) {
        YZJLocation kdLocation = (YZJLocation) data.getSerializableExtra("location");
        if (kdLocation != null) {
            try {
                JSONObject data_json = YZJLocation.kdLocationToJson(kdLocation);
                mResp.setResult(data_json);
                mResp.setSuccess(true);
                mResp.finish();
            } catch (JSONException e) {
                mResp.error(e.getMessage());
                mResp.finish();
            }
        } else {
            mResp.error(ResourceUtils.getStringRes(R.string.user_cancel));
            mResp.finish();
        }
    }

    @Override
    public String[] requestPermission() {
        return Permissions.LOCATION;
    }

    @Override
    public boolean onPermissionDenied(String[] deniedPermissions) {
        return false;
    }
}
