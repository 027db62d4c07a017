package com.galvonex.im.chat.entity.replyMsg;

/** A reply that quotes a link or a share (replyContent its title, replyUrl its address). */
public class ReplyLinkMsgEntity extends ReplyMsgEntity {
}
