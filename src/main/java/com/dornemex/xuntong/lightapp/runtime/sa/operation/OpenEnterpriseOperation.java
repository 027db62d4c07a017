/*
 * Switches the client to the enterprise named by the micro-app's eid. A non-blank eid opens that
 * enterprise and finishes the current home screen instance. A missing params object or a blank eid
 * marks the response failed with a message. The response is neither kept alive nor finished here.
 */
package com.dornemex.xuntong.lightapp.runtime.sa.operation;

import android.app.Activity;

import jsbridge.JsRequest;
import jsbridge.JsResponse;
import app.util.ActivityLauncher;
import app.util.ResourceUtils;
import util.StringUtils2;

import com.melvenix.android.ui.fragment.HomeMainFragmentActivity;
import com.nbg.melvenix.client.R;

import org.json.JSONObject;

/**
 * 微应用按 eid 打开企业
 */
public class OpenEnterpriseOperation extends BaseJsOperation {

    public OpenEnterpriseOperation(Activity activity) {
        super(activity);
    }

    @Override
    public void dispose(JsRequest request, JsResponse response) throws Exception {
        JSONObject params = request.getParams();
        if (null == params) {
            response.setSuccess(false);
            response.setMessage(ResourceUtils.getStringRes(R.string.js_bridge_2));
            return;
        }

        String eid = params.optString("eid");
        // optString gives "" for a missing eid, so an absent eid and a blank one both take the
        // failure branch.
        if (!StringUtils2.isBlank(eid)) {
            ActivityLauncher.openEnterprise(mActivity, eid);
            HomeMainFragmentActivity.finishCurrentInstance();
        } else {
            response.setSuccess(false);
            response.setMessage(ResourceUtils.getStringRes(R.string.js_bridge_2));
        }
    }
}
