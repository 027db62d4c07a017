package com.melvenix.android.domain;

/** A picture attachment. */
public class ImageUrl extends StatusAttachment {

    private static final long serialVersionUID = 1L;

    public ImageUrl(String originalUrl) {
        super(originalUrl);
        setType(AttachmentType.IMAGE);
    }
}
