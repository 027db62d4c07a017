package com.dornemex.eas.eclite.message.openserver;

import com.dornemex.eas.eclite.support.net.NetRequest;

/**
 * Looks up the phone before a code is sent: the name already known for it and a token for the next step.
 */
public class AccountCheckRequest extends NetRequest {
    public String sessionId;
    public String phone;
    public String clientInfo;

    @Override
    public String getPath() {
        return "openaccess/user/accountCheck";
    }
}
