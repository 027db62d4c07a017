package com.dornemex.eas.eclite.message.openserver;

import com.dornemex.eas.eclite.support.net.NetRequest;

/**
 * Binds a phone to the account of openId: the code "0" asks the server to send a code to the
 * phone; the code that came by SMS binds it.
 */
public class BindPhoneRequest extends NetRequest {
    public String openId;
    public String phone;
    public String code;

    @Override
    public String getPath() {
        return "openaccess/user/bindPhone";
    }
}
