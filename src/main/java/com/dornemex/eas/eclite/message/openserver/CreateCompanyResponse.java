package com.dornemex.eas.eclite.message.openserver;

import com.dornemex.eas.eclite.support.net.NetResponse;

import org.json.JSONObject;

/** The id (eid) of the company created. */
public class CreateCompanyResponse extends NetResponse {
    public String eid;

    @Override
    protected void decode(JSONObject answer) throws Exception {
        JSONObject json = answer.optJSONObject("data") != null ? answer.optJSONObject("data") : answer;
        eid = getString(json, "eid");
    }
}
