package com.dornemex.xuntong.lightapp.runtime.sa.operation;

import android.app.Activity;
import android.content.Intent;

import com.nbg.melvenix.client.R;

import org.json.JSONObject;

import app.util.ResourceUtils;
import jsbridge.JsRequest;
import jsbridge.JsResponse;
import util.StringUtils2;

/**
 * jssdk share: hands a page's title, text and link, {"title", "content", "url"}, to the system's
 * share sheet. With none of the three the call fails with the parameter error.
 */
public class ShareContentOperation extends BaseJsOperation {

    public ShareContentOperation(Activity activity, Object... values) {
        super(activity, values);
    }

    @Override
    public void dispose(JsRequest req, JsResponse resp) throws Exception {
        JSONObject params = req.getParams();
        String title = params == null ? "" : params.optString("title");
        String content = params == null ? "" : params.optString("content");
        String url = params == null ? "" : params.optString("url");
        StringBuilder text = new StringBuilder(content);
        if (!StringUtils2.isBlank(url)) {
            text.append(text.length() > 0 ? "\n" : "").append(url);
        }
        if (StringUtils2.isBlank(title) && text.length() == 0) {
            resp.fail(ResourceUtils.getStringRes(R.string.js_bridge_2));
            return;
        }
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, title)
                .putExtra(Intent.EXTRA_TEXT, text.length() > 0 ? text.toString() : title);
        mActivity.startActivity(Intent.createChooser(send, title));
        resp.success(null);
    }
}
