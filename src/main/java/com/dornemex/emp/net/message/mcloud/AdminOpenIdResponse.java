package com.dornemex.emp.net.message.mcloud;

import com.dornemex.eas.eclite.support.net.NetResponse;

import org.json.JSONObject;

/**
 * The admins' open ids of an AdminOpenIdRequest, as the server sends them in data.adminOpenIds.
 */
public class AdminOpenIdResponse extends NetResponse {
    public String adminOpenIds;

    @Override
    protected void decode(JSONObject json) {
        JSONObject data = json.optJSONObject("data");
        adminOpenIds = data == null ? null : data.optString("adminOpenIds", null);
    }
}
