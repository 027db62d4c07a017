package com.dornemex.xuntong.lightapp.runtime.sa.operation;

import android.app.Activity;
import android.webkit.WebView;

import com.nbg.melvenix.client.R;

import app.util.ResourceUtils;
import jsbridge.JsRequest;
import jsbridge.JsResponse;

/**
 * Lays the page out at the screen's width instead of a wide desktop view port.
 */
public class DisableWideViewPortOperation extends BaseJsOperation {

    public DisableWideViewPortOperation(Activity activity, Object... args) {
        super(activity, args);
    }

    @Override
    public void dispose(JsRequest req, final JsResponse resp) throws Exception {
        resp.setAsync(true);
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (!(getWebView() instanceof WebView)) {
                    resp.fail(ResourceUtils.getStringRes(R.string.js_bridge_1));
                    return;
                }
                ((WebView) getWebView()).getSettings().setUseWideViewPort(false);
                resp.success(null);
            }
        });
    }
}
