package com.dornemex.eas.eclite.message.openserver;

import com.dornemex.eas.eclite.model.Me;
import com.dornemex.eas.eclite.support.net.NetRequest;

/** Asks whether a move of the signed-in person to another department waits for a manager. */
public class DeptMoveStatusRequest extends NetRequest {
    public String personId = Me.get().id;

    @Override
    public String getPath() {
        return "openaccess/org/deptMoveStatus";
    }
}
