package com.dornemex.eas.eclite.message.openserver;

import com.dornemex.eas.eclite.support.net.NetRequest;

/** Asks whether the signed-in account's phone is verified. */
public class VerifyStatusRequest extends NetRequest {
    @Override
    public String getPath() {
        return "openaccess/user/verifyStatus";
    }
}
