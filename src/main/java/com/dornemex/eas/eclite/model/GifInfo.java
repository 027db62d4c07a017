package com.dornemex.eas.eclite.model;

import java.io.Serializable;

/** A GIF to show full screen: where it is, and the chat message it came with, if any. */
public class GifInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String originUrl;
    private String localFilePath;
    private boolean canSaveMyEmotion;
    private RecMessageItem entity;

    public String getOriginUrl() {
        return originUrl;
    }

    public String getLocalFilePath() {
        return localFilePath;
    }

    /** Whether the GIF may be kept among the user's own stickers. */
    public boolean isCanSaveMyEmotion() {
        return canSaveMyEmotion;
    }

    public RecMessageItem getEntity() {
        return entity;
    }
}
