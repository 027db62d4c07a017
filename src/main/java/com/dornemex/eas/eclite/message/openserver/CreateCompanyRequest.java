package com.dornemex.eas.eclite.message.openserver;

import com.dornemex.eas.eclite.support.net.NetRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Creates a company of the phone's account, with its first members. */
public class CreateCompanyRequest extends NetRequest {
    public String phone;
    public String companyName;
    public String industryCode;
    public String industryId;
    public String scale;
    public boolean freeService;
    public String channel;
    /** {"code":"province!city","name":"province!city"} */
    public String area;
    /** [{"phone","name"}], sent as JSON (not through Gson). */
    public transient JSONArray members;

    @Override
    public String getPath() {
        return "openaccess/enterprise/createCompany";
    }

    @Override
    public String getBody() {
        try {
            return new JSONObject(super.getBody()).put("members", members == null ? new JSONArray() : members).toString();
        } catch (JSONException e) {
            return super.getBody();
        }
    }
}
