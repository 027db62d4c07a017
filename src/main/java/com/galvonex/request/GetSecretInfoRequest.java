package com.galvonex.request;

import com.galvonex.networksdk.exception.ParseException;
import com.galvonex.networksdk.network.Response;
import com.galvonex.networksdk.request.PureJSONRequest;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.melvenix.android.util.UrlUtils;

import org.json.JSONException;
import org.json.JSONObject;

import dept.SecretInfoResult;

/** Loads a department's secrecy settings (who it is hidden from, who alone sees it) in a company. */
public class GetSecretInfoRequest extends PureJSONRequest<SecretInfoResult> {
    private String eid;
    private String orgId;

    public GetSecretInfoRequest(Response.Listener<SecretInfoResult> listener) {
        super(UrlUtils.buildUrl("openaccess/org/getSecretInfo"), listener);
    }

    public void setEid(String eid) {
        this.eid = eid;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    @Override
    public String getPureJSON() throws JSONException {
        return new JSONObject().put("eid", eid).put("orgId", orgId).toString();
    }

    @Override
    protected SecretInfoResult parse(String data) throws ParseException {
        try {
            return new Gson().fromJson(data, SecretInfoResult.class);
        } catch (JsonParseException e) {
            throw new ParseException(e);
        }
    }
}
