package com.galvonex.mediapicker.bean;

import java.io.Serializable;

/**
 * One picture or video the user picked: its file path, type and size.
 */
public class BMediaFile implements Serializable {
    private String path;
    private String mime;
    private long size;

    /** what the viewer keeps with the entry, by key (1: the picture's ImageInfo) */
    private final java.util.HashMap<Integer, Object> tags = new java.util.HashMap<>();

    public BMediaFile() {
    }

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

    public void setPath(String path) {
        this.path = path;
    }

    public void setMime(String mime) {
        this.mime = mime;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public Object getTag(int key) {
        return tags.get(key);
    }

    public void setTag(int key, Object tag) {
        tags.put(key, tag);
    }
}
