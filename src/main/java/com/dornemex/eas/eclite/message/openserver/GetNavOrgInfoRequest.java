package com.dornemex.eas.eclite.message.openserver;

import com.dornemex.eas.eclite.support.net.NetRequest;

/** Asks for the company's settings that its organisation's manager keeps. */
public class GetNavOrgInfoRequest extends NetRequest {
    @Override
    public String getPath() {
        return "openaccess/navorg/info";
    }
}
