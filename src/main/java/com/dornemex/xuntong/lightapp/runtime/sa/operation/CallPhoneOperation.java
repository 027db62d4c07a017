/*
 * Handles a bridge request to dial a phone number. A missing parameter object or a blank "phone"
 * answers with a failure message; otherwise the number goes to the dialer on the UI thread, and
 * success with no data follows once that call returns.
 */
package com.dornemex.xuntong.lightapp.runtime.sa.operation;

import android.app.Activity;

import com.nbg.melvenix.client.R;
import app.util.ResourceUtils;
import util.StringUtils2;
import ib.PhoneDialer;
import jsbridge.JsRequest;
import jsbridge.JsResponse;

import org.json.JSONObject;

public class CallPhoneOperation extends BaseJsOperation {
    public CallPhoneOperation(Activity activity) {
        super(activity);
    }

    @Override
    public void dispose(JsRequest req, JsResponse resp) throws Exception {
        mResp.setKeepCallback(true);
        JSONObject params = req.getParams();
        if (params == null) {
            mResp.fail(ResourceUtils.getStringRes(R.string.js_bridge_2));
            return;
        }

        final String phone = params.optString("phone");
        if (StringUtils2.isBlank(phone)) {
            mResp.fail(ResourceUtils.getStringRes(R.string.phone_is_empty));
            return;
        }

        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PhoneDialer.dial(mActivity, phone);
                // Success only means the dialer was invoked, not that a call was placed.
                mResp.success(null);
            }
        });
    }
}
