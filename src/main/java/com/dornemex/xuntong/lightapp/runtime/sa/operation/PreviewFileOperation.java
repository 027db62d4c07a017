/*
 * Opens the file preview screen for a file described by the JS request's params. The params are
 * turned into a JSFileInfo. When that works, an intent starts FilePreviewActivity carrying the
 * file's KdDocInfo form, the source name for this app id and a fixed fromjs marker. When params
 * are absent or can't be parsed, the response is marked failed with the js_bridge_2 string.
 */
package com.dornemex.xuntong.lightapp.runtime.sa.operation;

import android.app.Activity;
import android.content.Intent;

import com.melvenix.android.domain.JSFileInfo;
import com.dornemex.eas.eclite.ui.FilePreviewActivity;
import com.nbg.melvenix.client.R;

import appsource.SourceNameHelper;
import jsbridge.JsRequest;
import jsbridge.JsResponse;
import app.util.ResourceUtils;

import org.json.JSONObject;

public class PreviewFileOperation extends BaseAppOperation {
    PreviewFileOperation(Activity activity, Object... params) {
        super(activity, params);
    }

    @Override
    public void dispose(JsRequest req, JsResponse resp) throws Exception {
        // Base handling runs before the params are read.
        super.dispose(req, resp);
        JSONObject jObject = req.getParams();
        if (jObject == null) {
            resp.setSuccess(false);
            resp.setError(ResourceUtils
                    .getStringRes(R.string.js_bridge_2));
            return;
        }
        // A null from constructFromJson is handled the same way as missing params.
        JSFileInfo fileInfo = JSFileInfo.constructFromJson(jObject);
        if (fileInfo != null) {
            Intent intent = new Intent(mActivity, FilePreviewActivity.class);
            // 文件详情
            intent.putExtra("previewfile", fileInfo.toKdDocInfo());
            // 是应用文件
            intent.putExtra("extra_source_name", SourceNameHelper
                    .getSourceName(getAppId()));
            intent.putExtra("fromwherekey", "fromjs");
            mActivity.startActivity(intent);
        } else {
            resp.setSuccess(false);
            resp.setError(ResourceUtils
                    .getStringRes(R.string.js_bridge_2));
        }
    }

}
