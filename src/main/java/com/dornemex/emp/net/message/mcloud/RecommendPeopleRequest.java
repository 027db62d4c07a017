package com.dornemex.emp.net.message.mcloud;

import com.dornemex.eas.eclite.support.net.NetRequest;

/**
 * Asks which people the server recommends inviting as colleagues (people whom colleagues have in
 * their address books).
 */
public class RecommendPeopleRequest extends NetRequest {

    @Override
    public String getPath() {
        return "openaccess/invite/recommend";
    }
}
