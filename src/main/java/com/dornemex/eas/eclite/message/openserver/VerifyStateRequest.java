package com.dornemex.eas.eclite.message.openserver;

import com.dornemex.eas.eclite.support.net.NetRequest;

/**
 * Asks whether this session has passed the picture check.
 */
public class VerifyStateRequest extends NetRequest {
    public String sessionId;

    @Override
    public String getPath() {
        return "openaccess/user/verifyState";
    }
}
