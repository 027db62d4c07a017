package com.galvonex.im.chat.entity;

import com.galvonex.im.MsgBlockParser;

import java.util.List;

/**
 * A text message as the chat shows it: msgType 2 plain text, 23 text in blocks (markBlocks).
 */
public class TextMsgEntity {
    public String msgId;
    public String groupId;
    public String fromUserId;
    public String content;
    public int msgType;
    public List<MsgBlockParser.Block> markBlocks;
    public String forwardPersonName;
}
