/*
 * Lets a page pick invoice cards, submits them to the server, and returns the ids the server
 * assigns. dispose registers a local broadcast receiver, fetches a card signature with
 * InvoiceCardSignRequest, and starts the WXInvoice chooser when every sign field is present. Any
 * earlier error unregisters the receiver and fails the call. The receiver handles one
 * com.galvonex.bridge.invoice broadcast and converts each chosen card into an
 * InvoiceCardRequest.InvoiceCard. It then sends them in a second request, so the page's answer is
 * the server's array under invoiceIds.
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
import com.galvonex.networksdk.exception.NetworkException;
import com.galvonex.networksdk.network.NetManager;
import com.galvonex.networksdk.network.Response;
import com.galvonex.request.IProguardKeeper;
import com.galvonex.request.InvoiceCardRequest;
import com.galvonex.request.InvoiceCardSignRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.ResourceUtils;
import jsbridge.JsRequest;
import jsbridge.JsResponse;
import logging.Logger;

public class InvoiceOperation extends BaseJsOperation {


    public InvoiceOperation(Activity activity, Object... objects) {
        super(activity, objects);
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Unregisters first, so one registration handles a single broadcast even when that
            // broadcast is then ignored.
            unregisterReceiver3();
            if (intent == null || !"com.galvonex.bridge.invoice".equals(intent.getAction())) {
                return;
            }
            // A missing success extra counts as failure; the error extra is passed on as is.
            if (!intent.getBooleanExtra("success", false)) {
                String error = intent.getStringExtra("error");
                mResp.fail(error);
            } else {
                String sourceType = intent.getStringExtra("sourceType");
                String result = intent.getStringExtra("invoiceCardResult");
                List<WXInvoiceResult> cards;
                try {
                    // Parses snake_case card fields; malformed JSON fails the call with the
                    // parser's message and no server request is made.
                    cards = new Gson().fromJson(result,
                            new TypeToken<List<WXInvoiceResult>>() {
                            }.getType());
                    Logger.info("InvoiceOperation", "微信客户端返回：" + result);
                } catch (Exception e) {
                    Logger.error("InvoiceOperation", e.getMessage());
                    mResp.fail(e.getMessage());
                    return;
                }
                // A null or empty result string makes Gson return null. The page then gets an
                // empty object, and nothing is sent to the server.
                if (cards == null) {
                    mResp.success(new JSONObject());
                    return;
                }
                // Only card id and encrypt code are carried over; for example, three chosen cards
                // become three InvoiceCard entries in the same order.
                List<InvoiceCardRequest.InvoiceCard> invoiceCards = new ArrayList<>();
                for (WXInvoiceResult result2 : cards) {
                    InvoiceCardRequest.InvoiceCard invoiceCard = new InvoiceCardRequest.InvoiceCard();
                    invoiceCard.setCardId(result2.getCardId());
                    invoiceCard.setEncryptCode(result2.getEncryptCode());
                    invoiceCards.add(invoiceCard);
                }
                // sendRequest returns at once, and mResp is answered later from these callbacks.
                // The sourceType sent is the broadcast's extra, not the value dispose read from
                // the page.
                NetManager.getInstance().sendRequest(new InvoiceCardRequest(sourceType, invoiceCards, new Response.ResponseCallback<JSONArray>() {
                    @Override
                    protected void onSuccess(JSONArray jsonArray) {
                        try {
                            JSONObject object = new JSONObject();
                            // The server's array is passed through unchanged under invoiceIds.
                            object.put("invoiceIds", jsonArray);
                            mResp.success(object);
                        }catch (JSONException e){
                            Logger.error("InvoiceOperation", e.getMessage());
                            mResp.fail(e.getMessage());
                        }
                    }

                    @Override
                    protected void onFail(NetworkException error) {
                        // Server errors reach the page as the network error's message.
                        mResp.fail(error.getErrorMessage());
                    }
                }));
            }
        }
    };

    private void registerReceiver3() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.galvonex.bridge.invoice");
        LocalBroadcastManager.getInstance(mActivity).registerReceiver(receiver, filter);
    }

    @Override
    public void dispose(final JsRequest request, final JsResponse response) throws Exception {
        // Async because the answer depends on the broadcast and then on a second server request.
        response.setAsync(true);

        JSONObject body = request.getParams();

        // A missing body or a body without sourceType uses INVOICE_WECHAT.
        String sourceType = "INVOICE_WECHAT";
        if (body != null && body.has("sourceType")) {
            sourceType = body.getString("sourceType");
        }

        // Registered before the chooser starts; the failure paths below must unregister it to
        // avoid a stale receiver.
        registerReceiver3();

        /* 获取发票签名 */
        Response<InvoiceCardSignRequest.Result> result = NetManager.getInstance().performRequest(new InvoiceCardSignRequest(sourceType, null));
        // The signature request completes before dispose goes on; a failed one fails the call with
        // its message.
        if (!result.isSuccess()) {
            response.fail(result.getError().getErrorMessage());
            unregisterReceiver3();
            return;
        }

        InvoiceCardSignRequest.Result resultBean = result.getResult();
        // chooseInvoice needs all five sign fields; any null fails with js_bridge_2 and logs the
        // bean.
        if (resultBean.getAppId() == null
                || resultBean.getCardSign() == null
                || resultBean.getCardType() == null
                || resultBean.getTimestamp() == null
                || resultBean.getNonceStr() == null) {
            response.fail(ResourceUtils.getStringRes(R.string.js_bridge_2));
            Logger.error("InvoiceOperation", resultBean.toString());
            unregisterReceiver3();
        } else {
            // Nothing is answered here; the receiver and the card request produce the answer.
            new WXInvoice(mActivity).chooseInvoice(resultBean.getAppId(),
                    resultBean.getCardSign(),
                    resultBean.getTimestamp(),
                    resultBean.getCardType(),
                    resultBean.getNonceStr());
        }

    }

    /**
     * Gson target for one chosen card; its getters feed the InvoiceCard list built in the
     * receiver.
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
     * Counterpart to registerReceiver3, called by the receiver and by the failing paths of
     * dispose.
     */
    private void unregisterReceiver3() {
        LocalBroadcastManager.getInstance(mActivity).unregisterReceiver(receiver);
    }
}
