package ru.truba.touchgallery.bean;

import java.io.Serializable;

/**
 * One image handed to the image viewer: where it is (a url, or a file id on the server) and what
 * it is (size, type, owner, time).
 */
public class ImageInfo implements Serializable {
    public String mUrl;
    public String mSmallUrl;
    public String mContentType;
    public long mSize;
    public String idOnServer;
    public String fileId;
    public String fileName;
    public String msgId;
    public String ownerId;
    public String ownerName;
    public String time;
    /** 1 when the image is fetched from the server by its id. */
    public int fromServer;
    /** 1 for a GIF. */
    public int isGifType;
    public boolean isEncrypted;
    /** the chat the image was sent in */
    public String groupId;
    /** the image's file on the device, where it is there */
    public String localPath;
    /** a file under the company's safe-file rules: no menu */
    public boolean isSecFile;
    public String ext;

    public String getGroupId() {
        return groupId;
    }

    public String getMsgId() {
        return msgId;
    }
}
