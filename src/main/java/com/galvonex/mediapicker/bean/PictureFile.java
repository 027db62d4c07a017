package com.galvonex.mediapicker.bean;

import java.util.HashMap;
import java.util.Map;

/**
 * A picture the viewer shows: besides its path (what is shown), its thumbnail and big picture
 * addresses, the name it is shown under and the headers its download needs.
 */
public class PictureFile extends BMediaFile {
    private String imgThumbUrl;
    private String imgBigUrl;
    private String displayName;
    private HashMap<String, String> headers = new HashMap<>();

    public String getImgThumbUrl() {
        return imgThumbUrl;
    }

    public void setImgThumbUrl(String imgThumbUrl) {
        this.imgThumbUrl = imgThumbUrl;
    }

    public String getImgBigUrl() {
        return imgBigUrl;
    }

    public void setImgBigUrl(String imgBigUrl) {
        this.imgBigUrl = imgBigUrl;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = new HashMap<>(headers);
    }
}
