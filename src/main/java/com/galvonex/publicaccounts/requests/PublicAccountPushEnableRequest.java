package com.galvonex.publicaccounts.requests;

import com.galvonex.networksdk.request.PureJSONRequest;
import com.melvenix.android.util.UrlUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stops ("add" to the rejected accounts) or lets through again ("del") the pushed messages of a
 * public account (pid).
 */
public class PublicAccountPushEnableRequest extends PureJSONRequest<Void> {
    public String action;
    public String pid;

    public PublicAccountPushEnableRequest() {
        super(UrlUtils.buildUrl("openaccess/pubacc/rejectMsg"), null);
    }

    @Override
    public String getPureJSON() throws JSONException {
        return new JSONObject().put("action", action).put("pid", pid).toString();
    }

    @Override
    protected Void parse(String data) {
        return null;
    }
}
