package com.galvonex.checkin.data;

import com.melvenix.android.domain.StatusAttachment;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A photo check-in (made where no location could be had): its photos, remark and type (1 inner,
 * 2 outer as the server keeps it; 5 and 6 as the check-in page reads it). An offline one carries
 * the token that lets the page hand it in later.
 */
public class PictureSignBean implements Serializable {
    private final ArrayList<StatusAttachment> attachments;
    private String recordId;
    private String removeRecordId;
    private String photoIds;
    private String feature;
    private String configId;
    private String token;
    private long time;
    private int type;
    private boolean signOffline;

    public PictureSignBean(ArrayList<StatusAttachment> attachments) {
        this.attachments = attachments == null ? new ArrayList<>() : new ArrayList<>(attachments);
    }

    public ArrayList<StatusAttachment> getAttachments() {
        return attachments;
    }

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public String getRemoveRecordId() {
        return removeRecordId;
    }

    public void setRemoveRecordId(String removeRecordId) {
        this.removeRecordId = removeRecordId;
    }

    public String getPhotoIds() {
        return photoIds;
    }

    public void setPhotoIds(String photoIds) {
        this.photoIds = photoIds;
    }

    public String getFeature() {
        return feature;
    }

    public void setFeature(String feature) {
        this.feature = feature;
    }

    public String getConfigId() {
        return configId;
    }

    public void setConfigId(String configId) {
        this.configId = configId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isSignOffline() {
        return signOffline;
    }

    public void setSignOffline(boolean signOffline) {
        this.signOffline = signOffline;
    }
}
