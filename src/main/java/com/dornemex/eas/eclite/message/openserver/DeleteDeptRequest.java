package com.dornemex.eas.eclite.message.openserver;

import com.dornemex.eas.eclite.support.net.NetRequest;

/** Deletes the department orgId. */
public class DeleteDeptRequest extends NetRequest {
    public String orgId;

    @Override
    public String getPath() {
        return "openaccess/org/deletedept";
    }
}
