package com.dornemex.eas.eclite.message.openserver;

import com.dornemex.eas.eclite.support.net.NetRequest;

/** Sets the name and the managers (user ids, comma-separated) of the department orgId of the company eid. */
public class SetDeptHeaderRequest extends NetRequest {
    public String managerIds;
    public String orgId;
    public String deptName;
    public String eid;

    @Override
    public String getPath() {
        return "openaccess/org/setdeptheader";
    }
}
