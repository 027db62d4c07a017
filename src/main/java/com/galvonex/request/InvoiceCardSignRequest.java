package com.galvonex.request;

import com.galvonex.networksdk.exception.ParseException;
import com.galvonex.networksdk.network.Response;
import com.galvonex.networksdk.request.PureJSONRequest;
import com.google.gson.Gson;
import com.melvenix.android.util.UrlUtils;

import org.json.JSONException;
import org.json.JSONObject;

/** The server's signature with which WeChat's invoice picker is opened for sourceType. */
public class InvoiceCardSignRequest extends PureJSONRequest<InvoiceCardSignRequest.Result> {
    private final String sourceType;

    public InvoiceCardSignRequest(String sourceType, Response.Listener<Result> listener) {
        super(UrlUtils.buildUrl("invoice/card/sign"), listener);
        this.sourceType = sourceType;
    }

    @Override
    public String getPureJSON() throws JSONException {
        return new JSONObject().put("sourceType", sourceType).toString();
    }

    @Override
    protected Result parse(String data) throws ParseException {
        try {
            return new Gson().fromJson(data, Result.class);
        } catch (RuntimeException e) {
            throw new ParseException(e);
        }
    }

    public static class Result implements IProguardKeeper {
        private String appId;
        private String cardSign;
        private String cardType;
        private String timestamp;
        private String nonceStr;

        public String getAppId() {
            return appId;
        }

        public String getCardSign() {
            return cardSign;
        }

        public String getCardType() {
            return cardType;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getNonceStr() {
            return nonceStr;
        }

        @Override
        public String toString() {
            return "Result{appId='" + appId + "', cardSign='" + cardSign + "', cardType='" + cardType
                    + "', timestamp='" + timestamp + "', nonceStr='" + nonceStr + "'}";
        }
    }
}
