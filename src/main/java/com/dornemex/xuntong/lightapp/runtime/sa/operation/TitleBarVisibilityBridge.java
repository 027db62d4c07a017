/*
 * Shows or hides the web title bar from the request's "isShow" flag. getImplClass names
 * TitleBarProvider2 as the type that handleImpl receives.
 */
package com.dornemex.xuntong.lightapp.runtime.sa.operation;

import android.app.Activity;

import jsbridge.JsRequest;
import jsbridge.JsResponse;
import webview.TitleBarProvider2;

public class TitleBarVisibilityBridge extends TypedOperation<TitleBarProvider2> {
    public TitleBarVisibilityBridge(Activity context, Object... ctxArg) {
        super(context, ctxArg);
    }

    @Override
    protected void handleImpl(final JsRequest request, final JsResponse response,
                              TitleBarProvider2 titleBarProvider2) {
        // Null params or a missing "isShow" both give false and hide the bar.
        titleBarProvider2.setTitleBarVisible(
                request.getParams() != null && request.getParams().optBoolean("isShow"));
    }

    @Override
    protected Class<TitleBarProvider2> getImplClass() {
        return TitleBarProvider2.class;
    }
}
