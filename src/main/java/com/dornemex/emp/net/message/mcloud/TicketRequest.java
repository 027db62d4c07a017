package com.dornemex.emp.net.message.mcloud;

import com.dornemex.eas.eclite.support.net.NetRequest;

/**
 * Asks the server for a ticket that lets the light app appId act for the user who just confirmed
 * who they are.
 */
public class TicketRequest extends NetRequest {
    private String appId;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    @Override
    public String getPath() {
        return "openaccess/lightapp/ticket";
    }
}
