package com.galvonex.domain;

import com.galvonex.ui.activity.announcement.AnnouncementEntity;

import org.json.JSONObject;

/**
 * The banner a chat shows on top (its latest announcement): param is the announcement as JSON
 * text, read into title, content and the announcement by parseParam.
 */
public class ChatBannerBean {
    private final String param;
    private final boolean deleted;
    private String title;
    private String content;
    private AnnouncementEntity announcement;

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
        announcement = new AnnouncementEntity(json);
    }

    /** The announcement itself, read by parseParam. */
    public AnnouncementEntity getAnnouncement() {
        return announcement;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
