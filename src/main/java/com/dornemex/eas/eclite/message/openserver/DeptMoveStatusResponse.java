package com.dornemex.eas.eclite.message.openserver;

import com.dornemex.eas.eclite.support.net.NetResponse;

import org.json.JSONObject;

/**
 * status 1: a move waits, to deptName, for the manager (managerName, managerJob); personId is
 * the person being moved. status 0: no move waits.
 */
public class DeptMoveStatusResponse extends NetResponse {
    public int status;
    public String deptName;
    public String managerName;
    public String managerJob;
    public String personId;

    @Override
    protected void decode(JSONObject json) {
        JSONObject data = json.optJSONObject("data");
        if (data == null) {
            return;
        }
        status = data.optInt("status");
        deptName = data.optString("deptName");
        managerName = data.optString("managerName");
        managerJob = data.optString("managerJob");
        personId = data.optString("personId");
    }
}
