/*
 * Sends a payment request with the fields the page supplies and answers when a broadcast reports
 * the result. The constructor registers a receiver at once, marked non-exported on API 33 and
 * later. That receiver unregisters itself on its first matching broadcast and maps the error code
 * to a response. dispose stores the request fields and hands them to SharedToWx on the main
 * thread; without params it fails at once and unregisters the receiver.
 */
package com.dornemex.xuntong.lightapp.runtime.sa.operation;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import app.util.ResourceUtils;
import com.melvenix.android.util.SharedToWx;
import com.nbg.melvenix.client.R;
import jsbridge.JsRequest;
import jsbridge.JsResponse;

import org.json.JSONObject;

public class WechatPayOperation extends BaseJsOperation {

    /**
     * Filled by dispose and read by the posted runnable, which runs later on the main thread.
     */
    private String partnerId,prepayId,nonceStr,packageValue,signType,paySign;
    private long timestamp;

    public WechatPayOperation(Activity activity, Object... args) {
        super(activity, args);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.galvonex.share.invitejoingroup");
        // From API 33 the platform takes an export flag, and RECEIVER_NOT_EXPORTED limits delivery
        // to broadcasts from this app.
        if (android.os.Build.VERSION.SDK_INT >= 33) {
            activity.registerReceiver(wxShareReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            activity.registerReceiver(wxShareReceiver, filter);
        }
    }

    private BroadcastReceiver wxShareReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            if ("com.galvonex.share.invitejoingroup".equals(intent.getAction())) {
                // Unregistering first makes this a one-shot receiver, so a second result broadcast
                // is never answered.
                mActivity.unregisterReceiver(this);
                boolean success = false;
                int errCode = intent.getIntExtra("extra_errCode", -1);
                int errorXTCode = 40101;
                // errCode 0 means success and -2 maps to 40102. Any other value, including the -1
                // used when the extra is missing, keeps 40101.
                switch (errCode) {
                    default:
                        break;
                    case 0:
                        success = true;
                        break;
                    case -2:
                        success = false;
                        errorXTCode = 40102;
                        break;
                }
                if (success) {
                    mResp.setSuccess(true);
                    mResp.setMessage(mActivity.getResources().getString(R.string.errcode_success_pay));
                    mResp.setErrorCode(0);
                    mResp.send();
                } else {
                    mResp.setSuccess(false);
                    // Failures carry only the mapped code, with no message.
                    mResp.setErrorCode(errorXTCode);
                    mResp.send();
                }
            }
        }
    };

    @Override
    public void dispose(JsRequest req, JsResponse resp) throws Exception {
        JSONObject json = req.getParams();
        if (json == null) {
            resp.setSuccess(false);
            resp.setMessage(ResourceUtils.getStringRes(R.string.js_bridge_2));
            resp.setErrorCode(-1);
            resp.fail(ResourceUtils.getStringRes(R.string.js_bridge_2));
            // The receiver registered in the constructor is removed here, since no pay result is
            // awaited.
            mActivity.unregisterReceiver(wxShareReceiver);
            return;
        }
        // the answer is WeChat's pay result, which the receiver hears
        resp.setAsync(true);
        partnerId = json.optString("partnerId");
        prepayId = json.optString("prepayId");
        timestamp = json.optLong("timestamp");
        nonceStr = json.optString("nonceStr");
        packageValue = json.optString("package");
        signType = json.optString("signType");
        paySign = json.optString("paySign");

        runOnMainThread(new Runnable() {

            @Override
            public void run() {
                SharedToWx sharedToWx = new SharedToWx(mActivity);
                sharedToWx.sendPayRequest(partnerId,prepayId,timestamp,nonceStr,packageValue,signType,paySign);
            }
        });
    }
}
