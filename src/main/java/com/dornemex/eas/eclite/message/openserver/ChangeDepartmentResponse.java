package com.dornemex.eas.eclite.message.openserver;

import com.dornemex.eas.eclite.support.net.NetResponse;

import org.json.JSONObject;

/** The answer of ChangeDepartmentRequest: status 1 when the move waits for approval, 0 when done. */
public class ChangeDepartmentResponse extends NetResponse {
    public int status;

    @Override
    protected void decode(JSONObject json) throws Exception {
        JSONObject data = json.optJSONObject("data");
        status = data == null ? 0 : data.optInt("status");
    }
}
