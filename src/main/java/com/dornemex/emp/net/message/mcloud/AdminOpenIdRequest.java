package com.dornemex.emp.net.message.mcloud;

import com.dornemex.eas.eclite.support.net.NetRequest;

/**
 * Asks the server for the open ids of the admins of a network (company).
 */
public class AdminOpenIdRequest extends NetRequest {
    public String networkId;

    @Override
    public String getPath() {
        return "openaccess/network/adminOpenIds";
    }
}
