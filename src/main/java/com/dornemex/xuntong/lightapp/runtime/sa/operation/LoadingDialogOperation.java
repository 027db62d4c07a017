/*
 * Shows or hides a shared loading dialog on the UI thread at a JS page's request. A missing params
 * object, or a false or absent show flag, dismisses the dialog and succeeds at once with an empty
 * object. Otherwise the dialog is shown and the reply waits until it is dismissed. That reply
 * carries onFlashPopDismiss set to the string "true".
 */
package com.dornemex.xuntong.lightapp.runtime.sa.operation;

import android.app.Activity;
import android.content.DialogInterface;

import com.nbg.melvenix.client.R;

import jsbridge.JsRequest;
import jsbridge.JsResponse;
import app.util.LoadingDialogHelper;
import app.util.ResourceUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class LoadingDialogOperation extends BaseJsOperation{
    public LoadingDialogOperation(Activity activity, Object... params) {
        super(activity, params);
    }

    @Override
    public void dispose(final JsRequest req, final JsResponse resp) throws Exception {
        resp.setAsync(true);
        // optBoolean yields false for an absent key, so leaving out show hides the dialog.
        if (req.getParams() == null || !req.getParams().optBoolean("show")) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LoadingDialogHelper.getInstance().dismiss();
                    resp.succeed(new JSONObject());
                }
            });
            return;
        }

        // With params present, a missing title gives an empty string. Missing cancel flags give
        // false, so by default the dialog can't be cancelled and doesn't close on an outside
        // touch.
        final String title = req.getParams() == null ? ResourceUtils.getStringRes(R.string.loading_wait) : req.getParams().optString("title");
        final boolean isCancelable = req.getParams() == null ? true : req.getParams().optBoolean("isCancelable");
        final boolean isCanceledOnTouchOutside = req.getParams() == null ? true : req.getParams().optBoolean("isCanceledOnTouchOutside");
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The dismiss listener is the only place this branch replies, so the JS side hears
                // nothing until the dialog closes.
                LoadingDialogHelper.getInstance().show(mActivity,title,
                        isCancelable, isCanceledOnTouchOutside, new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                JSONObject result = new JSONObject();
                                try {
                                    // The flag is stored as the string "true", not as a JSON
                                    // boolean.
                                    result.put("onFlashPopDismiss", String.valueOf(true));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                resp.succeed(result);
                            }
                        });
            }
        });
    }
}
