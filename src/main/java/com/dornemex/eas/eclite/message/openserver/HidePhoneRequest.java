package com.dornemex.eas.eclite.message.openserver;

import com.dornemex.eas.eclite.support.net.NetRequest;

/** Hides ("1") or shows ("0") a person's phone to the colleagues. */
public class HidePhoneRequest extends NetRequest {
    public String token;
    public String personId;
    public String hidePhone;

    @Override
    public String getPath() {
        return "openaccess/user/hidePhone";
    }
}
