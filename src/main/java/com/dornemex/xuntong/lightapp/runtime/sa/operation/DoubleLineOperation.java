/*
 * Reports whether the portal layout is double-line. It requires request params to be present, then
 * replies with {"isDoubleLine": b}, where b is the negation of PortalConfigHelper's single-line
 * flag.
 */
package com.dornemex.xuntong.lightapp.runtime.sa.operation;

import android.app.Activity;

import com.nbg.melvenix.client.R;
import com.galvonex.portal.PortalConfigHelper;

import app.util.ResourceUtils;
import jsbridge.JsRequest;
import jsbridge.JsResponse;

import org.json.JSONObject;

public class DoubleLineOperation extends BaseJsOperation {

    public DoubleLineOperation(Activity activity, Object... objects) {
        super(activity, objects);
    }

    @Override
    public void dispose(JsRequest req, JsResponse resp) throws Exception {
        resp.setAsync(true);
        JSONObject jsonObject = req.getParams();

        if (jsonObject == null) {
            resp.fail(ResourceUtils.getStringRes(R.string.js_bridge_2));
            return;
        }

        // The incoming params are only checked for null. Their contents are dropped and a fresh
        // reply object is built.
        jsonObject = new JSONObject();
        jsonObject.put("isDoubleLine", !PortalConfigHelper.INSTANCE.isSingleLine());
        resp.success(jsonObject);
    }
}
