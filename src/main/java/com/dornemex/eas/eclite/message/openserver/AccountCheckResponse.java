package com.dornemex.eas.eclite.message.openserver;

import com.dornemex.eas.eclite.support.net.NetResponse;

import org.json.JSONObject;

/**
 * The known name for the phone, a token for the next step and the client settings.
 */
public class AccountCheckResponse extends NetResponse {
    public String name;
    public String token;
    public String config;

    @Override
    protected void decode(JSONObject answer) throws Exception {
        JSONObject json = answer.optJSONObject("data") != null ? answer.optJSONObject("data") : answer;
        name = getString(json, "name");
        token = getString(json, "token");
        config = getString(json, "config");
    }
}
