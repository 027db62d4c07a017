/*
 * Lets a page pick invoice cards and returns each card's id and encrypt code. dispose registers a
 * local broadcast receiver, fetches a card signature from the server and, if every sign field is
 * present, starts the chooser through WXInvoice. Each failure before that unregisters the receiver
 * and fails the call. The answer arrives later as a com.galvonex.bridge.invoice broadcast. Its
 * handler unregisters itself and turns the JSON card list into a wxInvoiceCards array sent through
 * mResp.
 */
package com.dornemex.xuntong.lightapp.runtime.sa.operation;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.melvenix.android.util.WXInvoice;
import com.nbg.melvenix.client.R;
import com.galvonex.networksdk.network.NetManager;
import com.galvonex.networksdk.network.Response;
import com.galvonex.request.IProguardKeeper;
import com.galvonex.request.InvoiceCardSignRequest;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.ResourceUtils;
import jsbridge.JsRequest;
import jsbridge.JsResponse;
import logging.Logger;

public class GetWxInvoiceCardsOperation extends BaseJsOperation {

    public GetWxInvoiceCardsOperation(Activity activity, Object... objects) {
        super(activity, objects);
    }

    /**
     * Unregisters before looking at the intent, so only the first delivery after a registration is
     * handled.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            unregisterReceiver2();
            if (intent == null || !"com.galvonex.bridge.invoice".equals(intent.getAction())) {
                return;
            }
            // A missing success extra counts as failure; the page receives whatever error extra
            // was sent, which may be null.
            if (!intent.getBooleanExtra("success", false)) {
                String error = intent.getStringExtra("error");
                mResp.fail(error);
            } else {
                String sourceType = intent.getStringExtra("sourceType");
                String result = intent.getStringExtra("invoiceCardResult");
                List<WXInvoiceResult> cards;
                try {
                    // Card fields are read by their snake_case names from SerializedName.
                    // Malformed JSON fails the call with the parser's message.
                    cards = new Gson().fromJson(result,
                            new TypeToken<List<WXInvoiceResult>>() {
                            }.getType());
                    Logger.info("InvoiceOperation", "微信客户端返回：" + result);
                } catch (Exception e) {
                    Logger.error("InvoiceOperation", e.getMessage());
                    mResp.fail(e.getMessage());
                    return;
                }
                // Gson gives null for a null or empty string, and the page then receives an empty
                // object with no wxInvoiceCards key.
                if (cards == null) {
                    mResp.success(new JSONObject());
                    return;
                }
                try {
                    JSONObject object = new JSONObject();
                    JSONArray array = new JSONArray();
                    // Only cardId and encryptCode are copied. For example, two cards give
                    // {"wxInvoiceCards":[{"cardId":…,"encryptCode":…},{…}]}.
                    for (WXInvoiceResult result2 : cards) {
                        JSONObject object1 = new JSONObject();
                        object1.put("cardId", result2.cardId);
                        object1.put("encryptCode", result2.encryptCode);
                        array.put(object1);
                    }
                    object.put("wxInvoiceCards", array);
                    mResp.success(object);
                }catch (JSONException e){
                    e.printStackTrace();
                    mResp.fail(e.getMessage());
                }
            }
        }
    };

    private void registerReceiver2() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.galvonex.bridge.invoice");
        LocalBroadcastManager.getInstance(mActivity).registerReceiver(receiver, filter);
    }

    @Override
    public void dispose(final JsRequest request, final JsResponse response) throws Exception {
        // Async because the real answer comes from the broadcast, after dispose has returned.
        response.setAsync(true);

        JSONObject body = request.getParams();

        // A missing body or a body without sourceType uses INVOICE_WECHAT.
        String sourceType = "INVOICE_WECHAT";
        if (body != null && body.has("sourceType")) {
            sourceType = body.getString("sourceType");
        }

        // Registered before the chooser is started so its broadcast cannot arrive unheard; each
        // failing path below unregisters it again.
        registerReceiver2();

        /* 获取发票签名 */
        Response<InvoiceCardSignRequest.Result> result = NetManager.getInstance().performRequest(new InvoiceCardSignRequest(sourceType, null));
        // performRequest hands back the finished Response, so the sign is fetched on the thread
        // running dispose before anything else happens.
        if (!result.isSuccess()) {
            response.fail(result.getError().getErrorMessage());
            unregisterReceiver2();
            return;
        }
        InvoiceCardSignRequest.Result resultBean = result.getResult();
        // chooseInvoice needs all five sign fields. Any null fails with the generic js_bridge_2
        // message and logs the bean.
        if (resultBean.getAppId() == null
                || resultBean.getCardSign() == null
                || resultBean.getCardType() == null
                || resultBean.getTimestamp() == null
                || resultBean.getNonceStr() == null) {
            response.fail(ResourceUtils.getStringRes(R.string.js_bridge_2));
            Logger.error("InvoiceOperation", resultBean.toString());
            unregisterReceiver2();
        } else {
            // No answer is sent on this path; the receiver answers when the chooser broadcasts its
            // result.
            new WXInvoice(mActivity).chooseInvoice(resultBean.getAppId(),
                    resultBean.getCardSign(),
                    resultBean.getTimestamp(),
                    resultBean.getCardType(),
                    resultBean.getNonceStr());
        }
    }

    /**
     * Gson target for one card in the chooser's result; only cardId and encryptCode reach the
     * page.
     */
    public static class WXInvoiceResult implements IProguardKeeper {
        @SerializedName("app_id")
        private String appId; // 微信接口返回参数
        @SerializedName("card_id")
        private String cardId;
        @SerializedName("encrypt_code")
        private String encryptCode;

        public String getAppId() {
            return appId;
        }

        public String getCardId() {
            return cardId;
        }

        public String getEncryptCode() {
            return encryptCode;
        }

        @Override
        public String toString() {
            return "WXInvoiceResult{" +
                    "cardId='" + cardId + '\'' +
                    ", encryptCode='" + encryptCode + '\'' +
                    ", appId='" + appId + '\'' +
                    '}';
        }
    }

    /**
     * Counterpart to registerReceiver2, used by the receiver itself and by the failure paths of
     * dispose.
     */
    private void unregisterReceiver2() {
        LocalBroadcastManager.getInstance(mActivity).unregisterReceiver(receiver);
    }

}
