package com.dornemex.eas.eclite.message.openserver;

import com.dornemex.eas.eclite.support.net.NetRequest;

/**
 * Asks for a registration code by SMS to the phone, with the ticket of the picture check.
 */
public class SmsRegisterRequest extends NetRequest {
    public String ticket;
    public String phone;
    public String code;

    @Override
    public String getPath() {
        return "openaccess/user/smsRegister";
    }
}
