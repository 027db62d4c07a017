/*
 * Starts a mini program share through SharedUtil and answers the page once a broadcast reports the
 * outcome. dispose keeps the transaction id that shareMiniProgram returns and registers for
 * broadcasts. onReceive answers only for the matching transaction and then unregisters, so other
 * broadcasts leave the call pending.
 */
package com.dornemex.xuntong.lightapp.runtime.sa.operation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import app.util.ResourceUtils;
import com.melvenix.android.util.SharedUtil;
import com.nbg.melvenix.client.R;
import bridge.BroadcastListener;
import org.json.JSONObject;
import jsbridge.JsRequest;
import jsbridge.JsResponse;

public class ShareMiniProgramOperation extends BaseJsOperation implements BroadcastListener {

    /**
     * Stays null until dispose runs, so a broadcast arriving before then matches nothing.
     */
    private String transactionId = null;

    public ShareMiniProgramOperation(Activity activity, Object... args) {
        super(activity, args);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && "com.galvonex.share.invitejoingroup".equals(intent.getAction())) {
            boolean success = intent.getBooleanExtra("isSuccess", false);
            String transaction = intent.getStringExtra("extra_transaction");
            // Broadcasts for other transactions are ignored, and the listener stays registered.
            if (transactionId != null && transactionId.equals(transaction)) {
                if (success) {
                    mResp.succeed(null);
                } else {
                    mResp.fail(ResourceUtils.getStringRes(R.string.js_bridge_1));
                }
                getJsBroadcastModel().unregister(this);
            }
        }
    }

    @Override
    public void dispose(JsRequest req, JsResponse resp) throws Exception {
        JSONObject json = req.getParams();
        if (json == null) {
            resp.fail(ResourceUtils.getStringRes(R.string.js_bridge_2));
            return;
        }
        resp.setAsync(true);
        String webPageUrl = json.optString("webpageUrl");
        int miniprogramType = json.optInt("miniprogramType", 0);
        String userName = json.optString("userName");
        String path = json.optString("path");
        String title = json.optString("title");
        // The title is cut to its first 512 characters and the description below to 1024. For
        // example, a 600-character title keeps only its first 512.
        if (title != null && title.length() > 512) {
            title = title.substring(0, 512);
        }
        String desc = json.optString("description");
        if (desc != null && desc.length() > 1024) {
            desc = desc.substring(0, 1024);
        }
        String picData = json.optString("thumbData");

        boolean withShareTicket = json.optBoolean("withShareTicket", false);

        SharedUtil sharedUtil = new SharedUtil(mActivity);
        // The transaction id is stored before registering, so onReceive always has a value to
        // compare against.
        transactionId = sharedUtil.shareMiniProgram(webPageUrl, miniprogramType, userName, path, title, desc, picData, withShareTicket);
        getJsBroadcastModel().register(this);

    }
}
