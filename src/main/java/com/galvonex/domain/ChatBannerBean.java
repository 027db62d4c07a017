package com.galvonex.domain;

import org.json.JSONObject;

/**
 * The banner a chat shows on top (its latest announcement): param is the announcement as JSON
 * text, read into title and content by parseParam.
 */
public class ChatBannerBean {
    private final String param;
    private final boolean deleted;
    private String title;
    private String content;

    public ChatBannerBean(String param, boolean deleted) {
        this.param = param;
        this.deleted = deleted;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public void parseParam() {
        JSONObject json;
        try {
            json = new JSONObject(param);
        } catch (Exception e) {
            json = new JSONObject();
        }
        title = json.optString("title");
        content = json.optString("content");
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
