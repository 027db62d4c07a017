package com.galvonex.contact.status.domain;

import org.json.JSONException;
import org.json.JSONObject;

/** A person's own status, read from its JSON: the text ("status") and the emoji's name ("emoji"). */
public class StatusInfo {
    private String status;
    private String emoji;

    public StatusInfo(String json) {
        try {
            JSONObject object = new JSONObject(json);
            status = object.optString("status");
            emoji = object.optString("emoji");
        } catch (JSONException e) {
            status = null;
            emoji = null;
        }
    }

    public String getStatus() {
        return status;
    }

    public String getEmoji() {
        return emoji;
    }
}
