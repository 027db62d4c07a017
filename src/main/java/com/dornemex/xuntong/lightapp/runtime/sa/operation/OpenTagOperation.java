/*
 * Opens an in-app destination named by the "tag" parameter through TagNavigator. A blank tag
 * completes the response at once with a params-empty failure.
 */
package com.dornemex.xuntong.lightapp.runtime.sa.operation;

import android.app.Activity;

import com.nbg.melvenix.client.R;

import org.json.JSONObject;

import jsbridge.JsRequest;
import jsbridge.JsResponse;
import navigation.TagNavigator;
import app.util.ResourceUtils;
import util.StringUtils2;

public class OpenTagOperation extends BaseJsOperation {
    @Override
    public void dispose(JsRequest request, JsResponse response) throws Exception {
        JSONObject object = request.getParams();
        // A null params object and a missing key both reach the blank check, since optString
        // yields "" for an absent key.
        String tag = object == null ? null : object.optString("tag");
        if (StringUtils2.isBlank(tag)) {
            response.setFailure(ResourceUtils.getStringRes(R.string.params_empty));
            response.done();
            return;
        }
        TagNavigator.open(mActivity, tag);
    }

    public OpenTagOperation(Activity activity) {
        super(activity);
    }
}
