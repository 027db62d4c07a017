package com.dornemex.eas.eclite.message.openserver;

import com.dornemex.eas.eclite.model.Me;
import com.dornemex.eas.eclite.support.net.NetRequest;

/** Moves the signed-in person to the department departmentId (named departmentNames). */
public class SettingDepartmentRequest extends NetRequest {
    public String personId = Me.get().id;
    public String orgId;
    public String openEid;
    public String nonce;
    public String departmentNames;
    public String departmentId;

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    @Override
    public String getPath() {
        return "openaccess/org/settingDepartment";
    }
}
