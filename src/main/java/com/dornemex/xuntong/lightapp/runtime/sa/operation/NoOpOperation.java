/*
 * A JS bridge operation whose dispose accepts any request and does nothing with it or with the
 * response.
 */
package com.dornemex.xuntong.lightapp.runtime.sa.operation;

import android.app.Activity;

import jsbridge.JsRequest;
import jsbridge.JsResponse;

public class NoOpOperation extends BaseJsOperation {
    public NoOpOperation(Activity activity) {
        super(activity);
    }

    @Override
    public void dispose(JsRequest request, JsResponse response) throws Exception {
        // 什么实际的事情都不做
    }
}
