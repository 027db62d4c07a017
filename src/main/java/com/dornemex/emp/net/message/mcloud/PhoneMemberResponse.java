package com.dornemex.emp.net.message.mcloud;

import com.dornemex.eas.eclite.support.net.NetResponse;

import org.json.JSONObject;

/**
 * The answer to a PhoneMemberRequest: the user id of the registered number.
 */
public class PhoneMemberResponse extends NetResponse {
    public String userId;

    @Override
    protected void decode(JSONObject json) {
        JSONObject data = json.optJSONObject("data");
        userId = data == null ? null : getString(data, "userId");
    }
}
