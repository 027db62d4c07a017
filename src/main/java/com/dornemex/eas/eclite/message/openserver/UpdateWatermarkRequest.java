package com.dornemex.eas.eclite.message.openserver;

import com.dornemex.eas.eclite.support.net.NetRequest;

/** Sets one of the company's (eid) settings: key and value. */
public class UpdateWatermarkRequest extends NetRequest {
    public String key;
    public String value;
    public String eid;

    @Override
    public String getPath() {
        return "openaccess/navorg/updateConfig";
    }
}
