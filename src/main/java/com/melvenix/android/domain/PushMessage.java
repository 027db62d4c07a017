package com.melvenix.android.domain;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;

/**
 * A push notification's content: the chat (group) it belongs to, or a link to open.
 */
public class PushMessage implements Serializable {
    public String groupId;
    public String msgId;
    public String title;
    public String content;
    public String url;

    /** Reads the JSON form; null when the text is not JSON. */
    public static PushMessage fromJSON(String text) {
        try {
            JSONObject json = new JSONObject(text);
            PushMessage msg = new PushMessage();
            msg.groupId = json.optString("groupId", null);
            msg.msgId = json.optString("msgId", null);
            msg.title = json.optString("title", null);
            msg.content = json.optString("content", null);
            msg.url = json.optString("url", null);
            return msg;
        } catch (JSONException e) {
            return null;
        }
    }
}
