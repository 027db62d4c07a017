/*
 * Resets the web page's title bar at a JS request. dispose takes the TitleBar from the constructor
 * args and throws IllegalArgumentException with the not-supported message when there is none.
 * Otherwise it posts titleBar.reset to the main thread. Request params are not read, and the
 * response is not touched here.
 */
package com.dornemex.xuntong.lightapp.runtime.sa.operation;

import android.app.Activity;

import com.nbg.melvenix.client.R;

import jsbridge.JsRequest;
import jsbridge.JsResponse;

import app.util.ResourceUtils;

import com.melvenix.android.ui.view.TitleBar;

/**
 * jssdk 设置标题栏
 */
public class TitleBarOperation extends BaseJsOperation {
    public TitleBarOperation(Activity activity, Object... args) {
        super(activity, args);
    }

    @Override
    public void dispose(JsRequest request, JsResponse response) throws Exception {
        final TitleBar titleBar = getImplFromArgs(TitleBar.class);
        if (titleBar == null) {
            throw new IllegalArgumentException(ResourceUtils.getStringRes(R.string.not_support_use_by_i_webview_titlebar));
        }

        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                titleBar.reset();
            }
        });
    }
}
