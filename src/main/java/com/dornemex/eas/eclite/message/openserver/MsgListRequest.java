package com.dornemex.eas.eclite.message.openserver;

import com.dornemex.eas.eclite.support.net.NetRequest;

/**
 * Asks for the messages of a chat, or for a member's messages after a sequence number (the
 * answer is a MsgListResponse, oldest first).
 */
public class MsgListRequest extends NetRequest {
    public String groupId;
    public String userId;
    public long afterSeq;

    @Override
    public String getPath() {
        return "xuntong/ecLite/convers/msgList";
    }
}
