package com.dornemex.eas.eclite.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;

/**
 * A message about to be sent: its type (2 text, 6 news, 7 shared link ...), the text and the
 * type's parameters as JSON.
 */
public class SendMessageItem implements Serializable {

    private static final long serialVersionUID = 1L;

    public static final int TYPE_TEXT = 2;
    public static final int TYPE_SHARE = 7;

    public String msgId;
    public int msgType;
    public String content;
    public String param;

    private static String json(String... keysAndValues) {
        JSONObject json = new JSONObject();
        try {
            for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
                json.put(keysAndValues[i], keysAndValues[i + 1] == null ? "" : keysAndValues[i + 1]);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json.toString();
    }

    /** A web page shared as a link card. */
    public static SendMessageItem fromWebForShare(String url, String title, String content,
                                                  String thumbDataBase64, String appName) {
        SendMessageItem item = new SendMessageItem();
        item.msgType = TYPE_SHARE;
        item.content = title;
        item.param = json("webpageUrl", url, "title", title, "content", content,
                "thumbData", thumbDataBase64, "appName", appName);
        return item;
    }

    /** The index-th article of a news message, shared as a link card naming its source. */
    public static SendMessageItem fromNewsForShare(String groupName, RecMessageItem message, int index, Group group) {
        SendMessageItem item = new SendMessageItem();
        item.msgType = TYPE_SHARE;
        JSONObject article = article(message, index);
        item.content = article.optString("title");
        item.param = json("webpageUrl", article.optString("url"), "title", article.optString("title"),
                "content", article.optString("text", article.optString("content")),
                "thumbUrl", article.optString("thumbUrl"), "appName", groupName);
        return item;
    }

    /** A chat message sent on as it is. */
    public static SendMessageItem fromRecMsgForShare(RecMessageItem message, int index) {
        SendMessageItem item = new SendMessageItem();
        item.msgType = message.msgType;
        item.content = message.content;
        item.param = message.paramJson == null ? "{}" : message.paramJson;
        return item;
    }

    private static JSONObject article(RecMessageItem message, int index) {
        try {
            JSONObject param = new JSONObject(message.paramJson == null ? "{}" : message.paramJson);
            JSONArray list = param.optJSONArray("list");
            JSONObject article = list != null ? list.optJSONObject(Math.max(0, index)) : param;
            return article != null ? article : new JSONObject();
        } catch (JSONException e) {
            return new JSONObject();
        }
    }
}
