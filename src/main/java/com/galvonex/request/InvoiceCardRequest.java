package com.galvonex.request;

import com.galvonex.networksdk.exception.ParseException;
import com.galvonex.networksdk.network.Response;
import com.galvonex.networksdk.request.PureJSONRequest;
import com.google.gson.Gson;
import com.melvenix.android.util.UrlUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/** Hands the invoice cards picked in WeChat to the server; the answer is the invoices' ids. */
public class InvoiceCardRequest extends PureJSONRequest<JSONArray> {
    private final String sourceType;
    private final List<InvoiceCard> cards;

    public InvoiceCardRequest(String sourceType, List<InvoiceCard> cards, Response.Listener<JSONArray> listener) {
        super(UrlUtils.buildUrl("invoice/card/import"), listener);
        this.sourceType = sourceType;
        this.cards = cards;
    }

    @Override
    public String getPureJSON() throws JSONException {
        return new JSONObject().put("sourceType", sourceType)
                .put("cards", new JSONArray(new Gson().toJson(cards))).toString();
    }

    @Override
    protected JSONArray parse(String data) throws ParseException {
        try {
            return new JSONArray(data);
        } catch (JSONException e) {
            throw new ParseException(e);
        }
    }

    public static class InvoiceCard implements IProguardKeeper {
        private String cardId;
        private String encryptCode;

        public void setCardId(String cardId) {
            this.cardId = cardId;
        }

        public void setEncryptCode(String encryptCode) {
            this.encryptCode = encryptCode;
        }
    }
}
