/*
 * Answers a JS bridge call by marking the response successful and then asking AppCenterManager to
 * refresh apps on the main thread, so success does not wait for the refresh.
 */
package app.operation;

import android.app.Activity;

import com.dornemex.xuntong.lightapp.runtime.sa.operation.BaseJsOperation;

import app.appcenter.AppCenterManager;
import jsbridge.JsRequest;
import jsbridge.JsResponse;

public class RefreshAppOperation extends BaseJsOperation {

    @Override
    public void dispose(JsRequest req, final JsResponse resp) throws Exception {
        resp.setSuccess(true);
        // The refresh is posted to the main thread because it works with the activity.
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AppCenterManager.getInstance().refreshApps(mActivity);
            }
        });

    }

    public RefreshAppOperation(Activity activity, Object... params) {
        super(activity, params);
    }
}
