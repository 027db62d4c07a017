package com.dornemex.eas.eclite.message.openserver;

import com.dornemex.eas.eclite.support.net.NetRequest;

/**
 * Asks the server for the colleagues who joined the company after a time (ms), newest first.
 */
public class NewMembersRequest extends NetRequest {
    public long since;

    @Override
    public String getPath() {
        return "openaccess/org/newmembers";
    }
}
