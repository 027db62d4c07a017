package com.melvenix.android.domain;

import java.io.Serializable;

/** A picture or video attached to a post, a check-in or a form: its file, thumbnail and size. */
public class StatusAttachment implements Serializable {

    private static final long serialVersionUID = 1L;

    public enum AttachmentType {
        UNKNOWN, IMAGE, VIDEO
    }

    private String originalUrl;
    private String thumbUrl;
    private String fileId;
    private long size;
    private int rotateDegree;
    private AttachmentType type = AttachmentType.UNKNOWN;

    public StatusAttachment(String originalUrl) {
        this.originalUrl = originalUrl;
    }

    public String getOriginalUrl() {
        return originalUrl;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public int getRotateDegree() {
        return rotateDegree;
    }

    public void setRotateDegree(int rotateDegree) {
        this.rotateDegree = rotateDegree;
    }

    public AttachmentType getType() {
        return type;
    }

    public void setType(AttachmentType type) {
        this.type = type;
    }
}
