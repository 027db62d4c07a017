package com.dornemex.eas.eclite.message.openserver;

import com.dornemex.eas.eclite.support.net.NetRequest;

/** Lists the choices of one kind for a new company: "industry" or "scale". */
public class IndustryListRequest extends NetRequest {
    public String type;

    @Override
    public String getPath() {
        return "openaccess/enterprise/industryList";
    }
}
