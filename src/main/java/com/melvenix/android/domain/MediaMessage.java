package com.melvenix.android.domain;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Base64;

import com.dornemex.eas.eclite.model.Group;
import com.dornemex.eas.eclite.model.RecMessageItem;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.Serializable;

/** Something to share (a link, a text, a picture) and where the share is counted. */
public class MediaMessage implements Serializable {

    private static final long serialVersionUID = 1L;

    public static final int TYPE_TEXT = 1;
    public static final int TYPE_LINK = 3;

    public int shareType;
    public int shareTarget;
    public int shareStatisticsType;
    public String shareStatisticsTraceTag;
    public String shareTitle;
    public String shareContent;
    public String shareUrl;
    public String shareIconUrl;
    public String sharePhotoUrl;
    public String shareAppName;
    public String thumbDataBase64;
    public byte[] thumbData;
    public transient Bitmap bitmap;
    public String transaction;

    /** A web page to share as a link; the thumbnail comes as Base64. */
    public static MediaMessage genMediaMsgFromWeb(String url, String title, String content,
                                                  String thumbDataBase64, String appName) {
        MediaMessage message = new MediaMessage();
        message.shareType = TYPE_LINK;
        message.shareUrl = url;
        message.shareTitle = title;
        message.shareContent = content;
        message.shareAppName = appName;
        if (!TextUtils.isEmpty(thumbDataBase64)) {
            message.thumbDataBase64 = thumbDataBase64;
            message.thumbData = Base64.decode(thumbDataBase64, Base64.DEFAULT);
        }
        return message;
    }

    /**
     * A chat message to share: a text as text; a news message (msgType 6) as a link to its
     * index-th article, read from the message's parameters.
     */
    public static MediaMessage getMediaMsgFromRecMsg(RecMessageItem item, int index, Group group) {
        MediaMessage message = new MediaMessage();
        message.shareType = TYPE_TEXT;
        message.shareContent = item.content;
        if (group != null) {
            message.shareAppName = group.groupName;
        }
        if (item.msgType == 6 && !TextUtils.isEmpty(item.paramJson)) {
            try {
                JSONObject param = new JSONObject(item.paramJson);
                JSONArray list = param.optJSONArray("list");
                JSONObject article = list != null ? list.optJSONObject(Math.max(0, index)) : param;
                if (article != null) {
                    message.shareType = TYPE_LINK;
                    message.shareTitle = article.optString("title");
                    message.shareContent = article.optString("text", article.optString("content"));
                    message.shareUrl = article.optString("url");
                    message.shareIconUrl = article.optString("thumbUrl");
                }
            } catch (org.json.JSONException e) {
                // parameters that are no JSON leave the message as text
            }
        }
        return message;
    }
}
