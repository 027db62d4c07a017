/*
 * Shows a share dialog for an invitation and answers the JS call from the dialog's cancel button
 * or from a broadcast. The constructor registers inviteReceiver for two actions, so it is
 * listening before dispose runs. dispose shows the dialog on the main thread. The answer comes
 * either from cancel or from a com.galvonex.share.invitejoingroup broadcast carrying isSuccess,
 * and both paths unregister the receiver.
 */
package com.dornemex.xuntong.lightapp.runtime.sa.operation;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;

import com.melvenix.android.dailog.ShareDialog;
import com.nbg.melvenix.client.R;
import jsbridge.JsRequest;
import jsbridge.JsResponse;
import app.util.ResourceUtils;

import org.json.JSONException;

public class ShareInviteOperation extends BaseJsOperation {

    /**
     * Created on the first dispose and reused by later calls on the same operation.
     */
    private ShareDialog shareDialog = null;

    public ShareInviteOperation(Activity env, Object... args) {
        super(env, args);

        IntentFilter filter = new IntentFilter();
        filter.addAction("define_extcontact_add_friend");
        filter.addAction("com.galvonex.share.invitejoingroup");
        // RECEIVER_NOT_EXPORTED exists only from API 33, so older versions use the two-argument
        // call. With the flag, the receiver does not take broadcasts from other apps.
        if (android.os.Build.VERSION.SDK_INT >= 33) {
            env.registerReceiver(inviteReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            env.registerReceiver(inviteReceiver, filter);
        }
    }

    @Override
    public void dispose(JsRequest req, JsResponse resp) throws Exception {
        resp.setAsync(true);
        runOnMainThread(new Runnable() {

            @Override
            public void run() {
                try {
                    if (shareDialog == null) {
                        shareDialog = new ShareDialog(mActivity);
                    }
                    final JsRequest request = req;
                    // getString throws JSONException when shareWay is missing. The catch below
                    // prints it and answers the failure.
                    shareDialog.setShareWay(request.getParams().getString("shareWay"));
                    shareDialog.setDescription(ResourceUtils.getString(R.string.ext_578));
                    shareDialog.showDialog();
                    // The listener is set after showDialog. Cancel dismisses the dialog, answers
                    // user_cancel with errorCode 1 and unregisters the receiver. Unregistering a
                    // receiver that is no longer registered throws IllegalArgumentException, which
                    // is why the call is wrapped.
                    shareDialog.setOnCancelClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            shareDialog.dismiss();

                            mResp.setSuccess(false);
                            mResp.setError(ResourceUtils.getString(R.string.user_cancel));
                            mResp.setErrorCode(1);
                            mResp.commit();

                            try {
                                mActivity.unregisterReceiver(inviteReceiver);
                            } catch (IllegalArgumentException e) {
                                // Already unregistered.
                            }

                        }
                    });

                } catch (JSONException e) {
                    e.printStackTrace();
                    mResp.setSuccess(false);
                    mResp.setError(e.getMessage());
                    mResp.commit();
                }

            }
        });
    }

    /**
     * Only the invite-join-group action gets an answer. An isSuccess of true sends success with
     * errorCode 0; false or missing sends user_cancel with errorCode 1. The
     * define_extcontact_add_friend action is received but ignored. After answering, the receiver
     * unregisters itself, so it answers at most one broadcast.
     */
    private BroadcastReceiver inviteReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.galvonex.share.invitejoingroup".equals(action)) {
                if (intent.getBooleanExtra("isSuccess", false)) {
                    mResp.setSuccess(true);
                    mResp.setError(ResourceUtils.getString(R.string.share_success));
                    mResp.setErrorCode(0);
                    mResp.commit();
                } else {
                    mResp.setSuccess(false);
                    mResp.setError(ResourceUtils.getString(R.string.user_cancel));
                    mResp.setErrorCode(1);
                    mResp.commit();
                }
                mActivity.unregisterReceiver(inviteReceiver);
            }
        }
    };
}
