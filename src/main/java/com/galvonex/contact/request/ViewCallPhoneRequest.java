/*
 * Asks the contact-info endpoint for one person's contact entries, sending only that person's id,
 * and parses the reply as a list of LoginContact. It uses the same app key and signature headers
 * as the other openaccess requests.
 */
package com.galvonex.contact.request;

import com.melvenix.android.util.UrlUtils;
import com.galvonex.account.login.LoginContact;
import com.galvonex.config.EnvConfig;
import com.galvonex.networksdk.exception.ParseException;
import com.galvonex.networksdk.network.Response;
import com.galvonex.networksdk.request.PureJSONRequest;

import java.util.List;
import java.util.Map;

import common.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ViewCallPhoneRequest extends PureJSONRequest<List<LoginContact>> {
    private String personId;

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = super.getHeaders();
        headers.put("appkey", "eHVudG9uZw");
        headers.put("signature", EnvConfig.getSignature());
        return headers;
    }

    @Override
    public String getPureJSON() throws JSONException {
        JSONObject params = new JSONObject();
        // putOpt leaves the key out when personId is null, so the body is just {} if setPersonId
        // was never called.
        params.putOpt("id", personId);
        return params.toString();
    }

    @Override
    protected List<LoginContact> parse(String response) throws ParseException {
        // JsonUtils maps each array element onto a LoginContact.
        return JsonUtils.parseList(response, LoginContact.class);
    }

    public ViewCallPhoneRequest(Response.ResponseCallback<List<LoginContact>> callback) {
        super(
                UrlUtils.buildUrl("openaccess/contacts/getPersonContactInfo"),
                callback);
    }

    public void setPersonId(String id) {
        personId = id;
    }
}
