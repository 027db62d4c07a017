package com.galvonex.im.chat.entity.replyMsg;

/** A reply that quotes a picture (replyUrl its address). */
public class ReplyImageMsgEntity extends ReplyMsgEntity {
}
