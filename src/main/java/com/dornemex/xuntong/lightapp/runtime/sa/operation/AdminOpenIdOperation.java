/*
 * Fetches the administrator open IDs for the user's current network and returns them to the web
 * page as {"adminOpenIds": ...}. dispose marks the response async and sends an AdminOpenIdRequest
 * carrying UserPrefs.getNetworkId(). The network callback then finishes the response, with a
 * separate error string for a failed request, for a blank result and for any exception.
 */
package com.dornemex.xuntong.lightapp.runtime.sa.operation;

import android.app.Activity;

import com.melvenix.android.data.prefs.UserPrefs;
import com.dornemex.eas.eclite.support.net.NetClient;
import com.dornemex.eas.eclite.support.net.NetResponse;
import com.dornemex.emp.net.message.mcloud.AdminOpenIdRequest;
import com.dornemex.emp.net.message.mcloud.AdminOpenIdResponse;
import com.nbg.melvenix.client.R;

import jsbridge.JsRequest;
import jsbridge.JsResponse;
import callback.NetCallback;
import app.util.ActivityUtils;
import app.util.ResourceUtils;
import util.StringUtils2;

import org.json.JSONObject;

public class AdminOpenIdOperation extends BaseJsOperation {
    public AdminOpenIdOperation(Activity activity) {
        super(activity);
    }

    @Override
    public void dispose(JsRequest request, final JsResponse response) throws Exception {
        AdminOpenIdRequest adminOpenIdRequest = new AdminOpenIdRequest();
        adminOpenIdRequest.networkId = UserPrefs.getNetworkId();
        // Marked async before sending, because the answer is filled in later by the network
        // callback rather than when dispose returns.
        response.setAsync(true);
        NetClient.sendRequest(adminOpenIdRequest, new AdminOpenIdResponse(), new NetCallback<NetResponse>() {
            @Override
            public void onResult(NetResponse data) {
                try {
                    // If the hosting activity is finishing, the callback returns without calling
                    // done, so the page gets no answer.
                    if (ActivityUtils.isActivityFinishing(mActivity)) {
                        return;
                    }
                    if (!data.isOk()) {
                        response.setSuccess(false);
                        response.setError(ResourceUtils.getStringRes(R.string.js_bridge_9));
                        response.done();
                        return;
                    }
                    AdminOpenIdResponse openIdResponse = (AdminOpenIdResponse) data;

                    // A request that succeeds but returns blank adminOpenIds is still reported as
                    // a failure, with js_bridge_10.
                    if (StringUtils2.isBlank(openIdResponse.adminOpenIds)) {
                        response.setSuccess(false);
                        response.setError(ResourceUtils.getStringRes(R.string.js_bridge_10));
                        response.done();
                        return;
                    }
                    JSONObject result = new JSONObject();
                    result.put("adminOpenIds", openIdResponse.adminOpenIds);
                    response.setData(result);
                    response.done();
                } catch (Exception e) {
                    response.setSuccess(false);
                    response.setError(ResourceUtils.getStringRes(R.string.js_bridge_2));
                    response.done();
                }
            }
        });
    }
}
