/*
 * Forwards a title bar request to a TitleBarProvider2, which is found among the callbacks or is
 * the activity itself, and runs handleTitleBar on the main thread.
 */
package com.dornemex.xuntong.lightapp.runtime.sa.operation;

import android.app.Activity;

import com.nbg.melvenix.client.R;

import jsbridge.JsRequest;
import jsbridge.JsResponse;
import webview.TitleBarProvider2;
import app.util.ResourceUtils;

public class TitleBarOperation2 extends BaseJsOperation {
    @Override
    public void dispose(JsRequest req, JsResponse resp) throws Exception {
        // With no provider, dispose throws a package-specific IllegalArgumentException carrying a
        // not-supported message, and nothing is posted.
        final TitleBarProvider2 titleBarProvider = getImplFromArgs(TitleBarProvider2.class);
        if (titleBarProvider == null)
            throw new com.dornemex.xuntong.lightapp.runtime.sa.IllegalArgumentException(ResourceUtils
                    .getStringRes(R.string.not_support_use_by_i_webview_titlebar));
        // Posting makes dispose return before the title bar changes, and nothing from
        // handleTitleBar reaches the response.
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                titleBarProvider.handleTitleBar();
            }
        });
    }

    public TitleBarOperation2(Activity activity, Object... callbacks) {
        super(activity, callbacks);
    }
}
