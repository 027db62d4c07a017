package com.dornemex.eas.eclite.message.openserver;

import com.dornemex.eas.eclite.support.net.NetResponse;

import org.json.JSONObject;

/** The answer of PersonOrgStatusRequest: status 1 while a move waits for approval, with its departments and operator. */
public class PersonOrgStatusResponse extends NetResponse {
    public int status;
    public String targetDeptName;
    public String originalDeptName;
    public String operatorName;
    public String operatorId;

    @Override
    protected void decode(JSONObject json) throws Exception {
        JSONObject data = json.optJSONObject("data");
        if (data == null) {
            return;
        }
        status = data.optInt("status");
        targetDeptName = getString(data, "targetDeptName");
        originalDeptName = getString(data, "originalDeptName");
        operatorName = getString(data, "operatorName");
        operatorId = getString(data, "operatorId");
    }
}
