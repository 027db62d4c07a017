/*
 * Redraws the current web title bar through the provider found in the constructor args. A missing
 * provider raises this package's IllegalArgumentException at once. The refresh runs on the main
 * thread and is skipped when the provider returns no title bar. The request params are not read.
 */
package com.dornemex.xuntong.lightapp.runtime.sa.operation;

import android.app.Activity;

import com.dornemex.xuntong.lightapp.runtime.sa.IllegalArgumentException;
import com.nbg.melvenix.client.R;

import jsbridge.JsRequest;
import jsbridge.JsResponse;
import app.util.ResourceUtils;
import webview.TitleBarProvider2;

public class TitleBarActionBridge extends BaseJsOperation {
    public TitleBarActionBridge(Activity context, Object... ctxArg) {
        super(context, ctxArg);
    }

    @Override
    public void dispose(final JsRequest request, final JsResponse response) throws Exception {
        final TitleBarProvider2 titleBarProvider2 =
                getImplFromArgs(TitleBarProvider2.class);
        if (titleBarProvider2 == null) {
            throw new IllegalArgumentException(
                    ResourceUtils.getString(R.string.not_support_use_by_i_webview_titlebar));
        }
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (titleBarProvider2.getTitleBar()
                        != null) {
                    titleBarProvider2.getTitleBar()
                            .refresh();
                }
            }
        });
    }
}
