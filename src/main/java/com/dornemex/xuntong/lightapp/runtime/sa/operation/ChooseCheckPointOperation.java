package com.dornemex.xuntong.lightapp.runtime.sa.operation;

import android.app.Activity;
import android.content.Intent;

import com.galvonex.location.data.YZJLocation;
import com.galvonex.location.data.config.LocationConfig;
import com.galvonex.location.listener.OnceLocationListener;
import com.nbg.melvenix.client.R;

import org.json.JSONObject;

import app.util.ResourceUtils;
import jsbridge.JsRequest;
import jsbridge.JsResponse;
import listener.ActivityResultListener;
import location.LocationService;

/**
 * jssdk selectAnyLocation: opens the check-in location picker and answers with the place picked,
 * {"latitude", "longitude", "address", "name"}; backing out answers the user-cancel failure.
 */
public class ChooseCheckPointOperation extends BaseJsOperation implements ActivityResultListener {

    public ChooseCheckPointOperation(Activity activity) {
        super(activity);
    }

    @Override
    public void dispose(JsRequest req, JsResponse resp) throws Exception {
        resp.setAsync(true);
        final Intent intent = new Intent().setClassName(mActivity, "com.galvonex.checkin.activity.CheckinSelectLocationActivity");
        intent.putExtra("fromwhere", "lightapp");
        // the picker lists the places around the fix it is given (without one, until the user locates there)
        LocationService.getInstance().requestOnceLocation(new OnceLocationListener() {
            @Override
            public void onReceivedOnceLocation(int locType, LocationConfig config, YZJLocation location) {
                mActivity.startActivityForResult(intent.putExtra("sign_location", location), RequestCodes.CHOOSE_CHECK_POINT);
            }

            @Override
            public void onError(int locType, LocationConfig config, int errorCode, String errorMsg) {
                mActivity.startActivityForResult(intent, RequestCodes.CHOOSE_CHECK_POINT);
            }
        });
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != RequestCodes.CHOOSE_CHECK_POINT) {
            return false;
        }
        Object picked = data == null ? null : data.getSerializableExtra("location");
        if (resultCode != Activity.RESULT_OK || !(picked instanceof YZJLocation)) {
            mResp.fail(ResourceUtils.getStringRes(R.string.user_cancel));
            return true;
        }
        YZJLocation location = (YZJLocation) picked;
        try {
            JSONObject json = new JSONObject();
            json.put("latitude", location.getLatitude());
            json.put("longitude", location.getLongitude());
            json.put("address", location.getAddress());
            json.put("name", location.getFeatureName());
            mResp.success(json);
        } catch (Exception e) {
            mResp.fail(e.getMessage());
        }
        return true;
    }
}
