package com.dornemex.eas.eclite.message;

import com.dornemex.eas.eclite.support.net.NetRequest;

/**
 * Marks all messages of a chat read.
 */
public class MarkReadRequest extends NetRequest {
    private String groupId;

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    @Override
    public String getPath() {
        return "xuntong/ecLite/convers/markRead";
    }
}
