package ru.truba.touchgallery.bean;

import java.io.Serializable;

/**
 * One picture handed to the image viewer as a list extra: its thumbnail, middle and original
 * addresses, its MIME type and its size.
 */
public class Picture implements Serializable {
    private static final long serialVersionUID = 1L;

    public String thumbnail_pic;
    public String bmiddle_pic;
    public String original_pic;
    public String contentType;
    public int size_pic;
    public String fileName;
}
