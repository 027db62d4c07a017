package com.dornemex.eas.eclite.message.openserver;

import com.dornemex.eas.eclite.support.net.NetRequest;

import org.json.JSONException;
import org.json.JSONObject;

/** Adds a department under parentOrgId, with its managers (user ids, comma-separated). */
public class AddDeptRequest extends NetRequest {
    public String deptName;
    public String parentOrgId;
    public String managerIds;

    @Override
    public String getPath() {
        return "openaccess/org/adddept";
    }

    @Override
    public String getBody() {
        try {
            return new JSONObject().put("orgName", deptName).put("parentId", parentOrgId == null ? "" : parentOrgId)
                    .put("managerIds", managerIds).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
