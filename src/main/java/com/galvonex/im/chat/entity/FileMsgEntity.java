package com.galvonex.im.chat.entity;

import com.dornemex.eas.eclite.model.RecMessageItem;

import org.json.JSONException;
import org.json.JSONObject;

/** A file message (msgType 8) as its param names the file: id, name and, for a sticker, its emoji type. */
public class FileMsgEntity {
    public String fileId;
    public String fileName;
    public String emojiType;

    public FileMsgEntity(RecMessageItem message) {
        try {
            JSONObject param = new JSONObject(message.paramJson == null ? "{}" : message.paramJson);
            fileId = param.optString("file_id", null);
            fileName = param.optString("name", null);
            emojiType = param.optString("emojiType", null);
        } catch (JSONException e) {
            // a message without a readable param names no file
        }
    }
}
