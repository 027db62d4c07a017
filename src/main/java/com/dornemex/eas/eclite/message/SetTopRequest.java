package com.dornemex.eas.eclite.message;

import com.dornemex.eas.eclite.support.net.NetRequest;

/**
 * Sets a chat on top of the message list (top 1) or takes it off (0).
 */
public class SetTopRequest extends NetRequest {
    private String groupId;
    private int top;

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setTop(int top) {
        this.top = top;
    }

    @Override
    public String getPath() {
        return "xuntong/ecLite/convers/setTop";
    }
}
