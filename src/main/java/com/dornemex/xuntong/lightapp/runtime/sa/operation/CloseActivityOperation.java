/*
 * Answers a bridge call by finishing the host activity on the main thread. If that activity is a
 * NonClosableActivity, nothing happens and no response is set here.
 */
package com.dornemex.xuntong.lightapp.runtime.sa.operation;

import android.app.Activity;

import drawer.NonClosableActivity;
import jsbridge.JsRequest;
import jsbridge.JsResponse;

public class CloseActivityOperation extends BaseJsOperation {
    public CloseActivityOperation(Activity activity) {
        super(activity);
    }

    @Override
    public void dispose(JsRequest req, JsResponse resp) throws Exception {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (mActivity instanceof NonClosableActivity) {

                } else {
                    mActivity.finish();
                }
            }
        });
    }
}
