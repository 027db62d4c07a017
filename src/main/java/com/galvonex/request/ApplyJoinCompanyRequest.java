package com.galvonex.request;

import com.galvonex.networksdk.exception.ParseException;
import com.galvonex.networksdk.network.Response;
import com.galvonex.networksdk.request.PureJSONRequest;
import com.melvenix.android.util.UrlUtils;

import org.json.JSONException;
import org.json.JSONObject;

/** Asks to join the company of the eid; its admins then see the user among its applicants. */
public class ApplyJoinCompanyRequest extends PureJSONRequest<Void> {
    private final String eid;

    public ApplyJoinCompanyRequest(String eid, Response.Listener<Void> listener) {
        super(UrlUtils.buildUrl("openaccess/network/apply"), listener);
        this.eid = eid;
    }

    @Override
    public String getPureJSON() throws JSONException {
        return new JSONObject().put("eid", eid).toString();
    }

    @Override
    protected Void parse(String data) throws ParseException {
        return null;
    }
}
