package com.dornemex.eas.eclite.message.openserver;

import com.dornemex.eas.eclite.support.net.NetRequest;

/**
 * Sends a message to a chat; without a chat, the first message to a person opens the one-to-one
 * chat with them. The answer (MsgListResponse) holds the message as kept, with its chat.
 */
public class SendMsgRequest extends NetRequest {
    public String groupId;
    public String toUserId;
    public String fromUserId;
    public int msgType;
    public String content;
    /** What a shared message carries besides its text (title, link, ...), as JSON. */
    public String param;

    @Override
    public String getPath() {
        return "xuntong/ecLite/convers/send";
    }
}
