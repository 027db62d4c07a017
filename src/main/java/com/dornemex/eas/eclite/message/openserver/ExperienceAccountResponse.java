package com.dornemex.eas.eclite.message.openserver;

import com.dornemex.eas.eclite.support.net.NetResponse;

import org.json.JSONObject;

/** The experience company opened: password is the key the user enters it with, the company's id (eid). */
public class ExperienceAccountResponse extends NetResponse {
    public String password;

    @Override
    protected void decode(JSONObject json) {
        password = getString(json.optJSONObject("data"), "eid");
    }
}
