/*
 * Answers a bridge request with the device's phone name and OS version. On the main thread it
 * initializes the shared phone info manager with the application context, refreshes it and reads
 * the result. A missing result finishes the response as a failure with no data; otherwise the two
 * fields are sent as success.
 */
package com.dornemex.xuntong.lightapp.runtime.sa.operation;

import android.app.Activity;

import com.melvenix.android.config.MelvenixApplication;
import com.galvonex.navigatorlib.permissionguide.PermissionPhoneBean;
import jsbridge.JsRequest;
import jsbridge.JsResponse;
import tr.PhoneInfoManager;

import org.json.JSONException;
import org.json.JSONObject;

public class PhoneInfoOperation extends BaseJsOperation {
    public PhoneInfoOperation(Activity activity) {
        super(activity);
    }

    @Override
    public void dispose(final JsRequest req, final JsResponse resp) throws Exception {
        // Kept open because the answer is finished from the posted runnable, after dispose has
        // returned.
        resp.setKeepCallback(true);

        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                PhoneInfoManager.getInstance().init(MelvenixApplication.getContext());
                PhoneInfoManager.getInstance().refresh();

                PermissionPhoneBean phoneBean = PhoneInfoManager.getInstance().getPhoneInfo();
                if (phoneBean == null) {
                    mResp.setSuccess(false);
                    mResp.setResult(null);
                    mResp.finish();
                    return;
                }

                JSONObject data = new JSONObject();
                try {
                    data.put("phoneName", phoneBean.phoneName);
                    data.put("phoneOsVersion", phoneBean.phoneOSVersion);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                mResp.setSuccess(true);
                mResp.setResult(data);
                mResp.finish();
            }
        });
    }
}
