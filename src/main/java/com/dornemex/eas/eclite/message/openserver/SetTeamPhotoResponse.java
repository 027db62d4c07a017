package com.dornemex.eas.eclite.message.openserver;

import com.dornemex.eas.eclite.support.net.NetResponse;

import org.json.JSONObject;

/** The team photo's address as the server now serves it. */
public class SetTeamPhotoResponse extends NetResponse {
    public String photoUrl;

    @Override
    protected void decode(JSONObject json) {
        JSONObject data = json.optJSONObject("data");
        photoUrl = data == null ? null : data.optString("photoUrl");
    }
}
