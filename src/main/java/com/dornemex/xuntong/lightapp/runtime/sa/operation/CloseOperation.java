/*
 * Finishes the hosting activity on the main thread when the bridge call arrives, leaving the
 * response untouched and ignoring the request.
 */
package com.dornemex.xuntong.lightapp.runtime.sa.operation;

import android.app.Activity;

import jsbridge.JsRequest;
import jsbridge.JsResponse;

public class CloseOperation extends BaseJsOperation {

    public CloseOperation(Activity activity) {
        super(activity);
    }

    @Override
    public void dispose(JsRequest request, JsResponse response) throws Exception {
        runOnMainThread(new Runnable() {

            @Override
            public void run() {
                mActivity.finish();
            }
        });
    }
}
