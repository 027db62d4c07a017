/*
 * Opens a url in the light app web UI through LightAppUIHelper.goToUrl, with an optional title.
 * Missing params or an empty url fail with error code 1 and the js_bridge_2 text. The inherited
 * mResp is marked async, and the response is sent within dispose on every branch.
 */
package com.dornemex.xuntong.lightapp.runtime.sa.operation;

import android.app.Activity;
import android.text.TextUtils;

import com.nbg.melvenix.client.R;
import com.galvonex.web.ui.LightAppUIHelper;

import org.json.JSONObject;

import jsbridge.JsRequest;
import jsbridge.JsResponse;
import app.util.ResourceUtils;

/**
 * @description 该OpenWebUrlOperation，用于打开web界面
 */
public class OpenWebUrlOperation extends BaseJsOperation {

    public OpenWebUrlOperation(Activity activity) {
        super(activity);
    }

    @Override
    public void dispose(JsRequest request, JsResponse response) throws Exception {

        JSONObject obj = request.getParams();
        mResp.setAsync(true);
        if (obj == null) {
            response.setSuccess(false);
            response.setError(ResourceUtils.getStringRes(R.string.js_bridge_2));
            response.setErrorCode(1);
            response.send();
            return;
        }
        // A missing title is passed as an empty string, and a missing url becomes empty and takes
        // the failure branch.
        String title = obj.optString("title");
        String url = obj.optString("url");

        if (!TextUtils.isEmpty(url)) {
            LightAppUIHelper.goToUrl(mActivity, url, title);
            // Success is sent as soon as navigation is requested; no result from the page is
            // awaited.
            response.setSuccess(true);
            response.send();
        } else {
            response.setSuccess(false);
            response.setError(ResourceUtils.getStringRes(R.string.js_bridge_2));
            response.setErrorCode(1);
            response.send();
        }

    }
}
