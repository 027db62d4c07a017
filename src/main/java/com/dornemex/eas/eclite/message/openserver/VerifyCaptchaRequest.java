package com.dornemex.eas.eclite.message.openserver;

import com.dornemex.eas.eclite.support.net.NetRequest;

/**
 * Checks a typed captcha and, when right, sends a code by SMS to the phone.
 */
public class VerifyCaptchaRequest extends NetRequest {
    public String phone;
    public String captchaId;
    public String code;

    @Override
    public String getPath() {
        return "openaccess/user/verifyCaptcha";
    }
}
