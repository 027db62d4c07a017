package com.dornemex.eas.eclite.message;

import com.dornemex.eas.eclite.support.net.NetRequest;

/**
 * Asks for the messages of a merged chat record by its id.
 */
public class ChatRecordRequest extends NetRequest {
    public String mergeId;

    @Override
    public String getPath() {
        return "xuntong/ecLite/convers/mergeMsg/records";
    }
}
