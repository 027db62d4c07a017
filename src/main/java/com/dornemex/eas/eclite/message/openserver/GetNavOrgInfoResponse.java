package com.dornemex.eas.eclite.message.openserver;

import com.dornemex.eas.eclite.support.net.NetResponse;

import org.json.JSONObject;

/** The company's settings: who may join or invite, the member count shown, name, logo, creator, network group. */
public class GetNavOrgInfoResponse extends NetResponse {
    public boolean joinEnabled;
    public boolean inviteEnabled;
    public boolean memberCountVisible;
    public String memberCount;
    public String companyName;
    public String photoUrl;
    public String creatorId;
    public String networkGroupId;

    @Override
    protected void decode(JSONObject json) {
        JSONObject data = json.optJSONObject("data");
        if (data == null) {
            return;
        }
        joinEnabled = data.optBoolean("joinEnabled");
        inviteEnabled = data.optBoolean("inviteEnabled");
        memberCountVisible = data.optBoolean("memberCountVisible");
        memberCount = data.optString("memberCount");
        companyName = data.optString("companyName");
        photoUrl = data.optString("photoUrl");
        creatorId = data.optString("creatorId");
        networkGroupId = data.optString("networkGroupId");
    }
}
