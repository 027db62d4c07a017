package com.dornemex.emp.net.message.mcloud;

import com.dornemex.eas.eclite.support.net.NetRequest;

/**
 * Asks for a password-reset mail to the address.
 */
public class SendResetEmailRequest extends NetRequest {
    public String email;

    @Override
    public String getPath() {
        return "openaccess/user/sendResetEmail";
    }
}
