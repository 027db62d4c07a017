package com.dornemex.eas.eclite.message;

import com.dornemex.eas.eclite.support.net.NetRequest;

/**
 * Sets whether the user follows a chat (status).
 */
public class SetAttentionRequest extends NetRequest {
    private String groupId;
    private int status;

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public String getPath() {
        return "xuntong/ecLite/convers/setAttention";
    }
}
