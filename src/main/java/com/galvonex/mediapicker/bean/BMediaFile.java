package com.galvonex.mediapicker.bean;

import java.io.Serializable;

/**
 * One picture or video the user picked: its file path, type and size.
 */
public class BMediaFile implements Serializable {
    private String path;
    private String mime;
    private long size;

    public BMediaFile(String path, String mime, long size) {
        this.path = path;
        this.mime = mime;
        this.size = size;
    }

    public String getPath() {
        return path;
    }

    public String getMime() {
        return mime;
    }

    public long getSize() {
        return size;
    }
}
