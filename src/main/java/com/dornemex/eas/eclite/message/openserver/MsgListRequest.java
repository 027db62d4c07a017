package com.dornemex.eas.eclite.message.openserver;

import com.dornemex.eas.eclite.support.net.NetRequest;

/**
 * Asks for the messages of a chat, or for a member's messages after a sequence number (the
 * answer is a MsgListResponse, oldest first), of the chats of one company (networkId) when one is named.
 */
public class MsgListRequest extends NetRequest {
    public String groupId;
    public String userId;
    public long afterSeq;
    public String networkId;

    @Override
    public String getPath() {
        return "xuntong/ecLite/convers/msgList";
    }
}
