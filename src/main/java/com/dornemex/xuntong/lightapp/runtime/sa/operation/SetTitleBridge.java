/*
 * Sets the web title-bar text from the request's "title" param. The title-bar provider is looked
 * up in the constructor's extra args. A missing provider or a missing title raises this package's
 * IllegalArgumentException before anything is scheduled. The title itself is applied on the main
 * thread.
 */
package com.dornemex.xuntong.lightapp.runtime.sa.operation;

import android.app.Activity;

import com.dornemex.xuntong.lightapp.runtime.sa.IllegalArgumentException;
import com.nbg.melvenix.client.R;

import org.json.JSONException;

import jsbridge.JsRequest;
import jsbridge.JsResponse;
import app.util.ResourceUtils;
import webview.TitleBarProvider2;

/**
 * 轻应用设置标题
 */
public class SetTitleBridge extends BaseJsOperation {
    public SetTitleBridge(Activity context, Object... ctxArg) {
        super(context, ctxArg);
    }

    @Override
    public void dispose(final JsRequest request, final JsResponse response) throws Exception {
        final TitleBarProvider2 titleBarProvider2 =
                (TitleBarProvider2) getImplFromArgs(TitleBarProvider2.class);
        if (titleBarProvider2 == null) {
            throw new IllegalArgumentException(
                    ResourceUtils.getString(R.string.not_support_use_by_i_webview_titlebar));
        }
        final String title;
        // getString throws JSONException when "title" is absent, and its message is rethrown as
        // IllegalArgumentException.
        try {
            title = request.getParams()
                    .getString("title");
        } catch (JSONException e) {
            throw new IllegalArgumentException(e.getMessage());
        }
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                titleBarProvider2.setTitle(title);
            }
        });
    }
}
