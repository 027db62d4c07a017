package com.dornemex.eas.eclite.message;

import com.dornemex.eas.eclite.support.net.NetRequest;

/**
 * Removes a chat from the user's message list.
 */
public class DeleteGroupRequest extends NetRequest {
    private String groupId;

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    @Override
    public String getPath() {
        return "xuntong/ecLite/convers/delGroup";
    }
}
