package com.dornemex.eas.eclite.message.openserver;

import com.dornemex.eas.eclite.support.net.NetRequest;

/** Moves a person to the department deptId (an admin's change applies, another's waits for approval). */
public class ChangeDepartmentRequest extends NetRequest {
    public String personId;
    public String deptId;
    public String token;

    @Override
    public String getPath() {
        return "openaccess/user/changeDepartment";
    }
}
