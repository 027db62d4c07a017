package com.dornemex.eas.eclite.message.openserver;

import com.dornemex.eas.eclite.support.net.NetRequest;

/** Whether a person is being moved to another department (and by whom, from where, to where). */
public class PersonOrgStatusRequest extends NetRequest {
    public String personId;

    @Override
    public String getPath() {
        return "openaccess/user/orgStatus";
    }
}
