package com.dornemex.eas.eclite.message.openserver;

import com.dornemex.eas.eclite.support.net.NetRequest;

/**
 * Sets the phone's password, proven by the key of the code sent to it: registers the phone when
 * it has no account yet.
 */
public class SetPasswordRequest extends NetRequest {
    public String phone;
    public String key;
    public String password;

    @Override
    public String getPath() {
        return "openaccess/user/setPassword";
    }
}
