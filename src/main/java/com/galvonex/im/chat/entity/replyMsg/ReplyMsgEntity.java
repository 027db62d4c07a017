package com.galvonex.im.chat.entity.replyMsg;

import com.dornemex.eas.eclite.model.RecMessageItem;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A reply (msgType 31): its own text, and from its param the message it quotes: "replyMsgId",
 * "replyPersonName", "replyMsgType", "replyContent" and "replyUrl" (a picture's or a link's
 * address). A quoted picture (msgType 3) is shown as ReplyImageMsgEntity, a quoted link or
 * share (6, 7) as ReplyLinkMsgEntity.
 */
public class ReplyMsgEntity {
    public static final int MSG_TYPE_REPLY = 31;
    public static final int MSG_TYPE_IMAGE = 3;

    public String msgId;
    public String content;
    public String replyMsgId;
    public String replyPersonName;
    public String replyContent;
    public String replyUrl;

    /** The entity that shows this reply, or null for another message or a quote of another kind. */
    public static ReplyMsgEntity of(RecMessageItem message) {
        if (message == null || message.msgType != MSG_TYPE_REPLY) {
            return null;
        }
        JSONObject param;
        try {
            param = new JSONObject(message.paramJson == null ? "{}" : message.paramJson);
        } catch (JSONException e) {
            return null;
        }
        int type = param.optInt("replyMsgType");
        ReplyMsgEntity entity = type == MSG_TYPE_IMAGE ? new ReplyImageMsgEntity()
                : type == 6 || type == 7 ? new ReplyLinkMsgEntity() : null;
        if (entity != null) {
            entity.msgId = message.msgId;
            entity.content = message.content;
            entity.replyMsgId = param.optString("replyMsgId");
            entity.replyPersonName = param.optString("replyPersonName");
            entity.replyContent = param.optString("replyContent");
            entity.replyUrl = param.optString("replyUrl");
        }
        return entity;
    }

    /** The param of a reply to message, sent by the name of its sender. */
    public static String param(RecMessageItem message, String senderName) {
        JSONObject quoted;
        try {
            quoted = new JSONObject(message.paramJson == null || message.paramJson.isEmpty() ? "{}" : message.paramJson);
        } catch (JSONException e) {
            quoted = new JSONObject();
        }
        try {
            return new JSONObject().put("replyMsgId", message.msgId).put("replyPersonName", senderName)
                    .put("replyMsgType", message.msgType).put("replyContent", message.content)
                    .put("replyUrl", quoted.optString("url", quoted.optString("webpageUrl"))).toString();
        } catch (JSONException e) {
            return "{}";
        }
    }
}
