package com.dornemex.xuntong.lightapp.runtime.sa.operation;

import android.app.Activity;

import com.galvonex.web.ui.LightAppUIHelper;
import com.nbg.melvenix.client.R;

import org.json.JSONObject;

import app.util.ResourceUtils;
import jsbridge.JsRequest;
import jsbridge.JsResponse;
import util.StringUtils2;

/**
 * jssdk startLightApp: opens another light app page, {"url": ..., "title": ...}, in a new light-app
 * screen. A missing url fails with the parameter error.
 */
public class StartLightAppOperation extends BaseJsOperation {

    public StartLightAppOperation(Activity activity, Object... values) {
        super(activity, values);
    }

    @Override
    public void dispose(JsRequest req, JsResponse resp) throws Exception {
        JSONObject params = req.getParams();
        String url = params == null ? null : params.optString("url", null);
        if (StringUtils2.isBlank(url)) {
            resp.fail(ResourceUtils.getStringRes(R.string.js_bridge_2));
            return;
        }
        LightAppUIHelper.goToUrl(mActivity, url, params.optString("title", null));
        resp.success(null);
    }
}
