package com.melvenix.android.domain;

import java.io.Serializable;

/**
 * What a calendar mark, a reminder or a merged chat record points at: type 1 is a text with its
 * description; in chat records 2 an image (imgUrl, size), 3 an app link (header, icon, uri),
 * 4 a voice clip (msgId, length in seconds), 5 text in blocks (msgMarkBlockDescriptor).
 */
public class MarkMedia implements Serializable {

    private static final long serialVersionUID = 1L;

    public int type;
    public String text;
    public String description;
    public String msgId;
    public String imgUrl;
    public String size;
    public String header;
    public String icon;
    public String uri;
    public String sendTime;
    public int length;
    public String msgMarkBlockDescriptor;
}
