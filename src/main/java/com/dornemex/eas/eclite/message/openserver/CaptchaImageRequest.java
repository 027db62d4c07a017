package com.dornemex.eas.eclite.message.openserver;

import com.dornemex.eas.eclite.support.net.NetRequest;

/**
 * Asks for a new captcha; the answer names its image.
 */
public class CaptchaImageRequest extends NetRequest {


    @Override
    public String getPath() {
        return "openaccess/user/captcha";
    }
}
