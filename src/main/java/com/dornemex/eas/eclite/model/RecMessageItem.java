package com.dornemex.eas.eclite.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** A message of a chat. msgType 2 is text, 4 voice, 6 a shared link, 8 a file. */
public class RecMessageItem implements Serializable {

    private static final long serialVersionUID = 1L;

    /** Who pinned a message. */
    public static final class PinStatus {
        public static final int NONE = 0;
        public static final int ME = 1;
        public static final int OTHER = 2;

        private PinStatus() {
        }
    }

    public String msgId;
    public String groupId;
    public String fromUserId;
    public long seq;
    public int msgType;
    public int status;
    public String content;
    /** What the message carries besides its text, as JSON (the server's "param"). */
    @SerializedName(value = "paramJson", alternate = "param")
    public String paramJson;
    public String sendTime;
    /** Who pinned the message (PinStatus). */
    public int pinStatus;

    public boolean isFileMsg() {
        return msgType == 8;
    }
}
