package com.galvonex.filemanager.bean;

import com.melvenix.android.domain.KdFileInfo;

import org.json.JSONException;
import org.json.JSONObject;

/** The record of one downloaded file: what it is, where it came from and when it arrived. */
public class YzjStorageData {
    public long downloadTime;
    public String fileExt;
    public String source;
    public String fileKey;
    public String fileName;
    public long fileSize;
    public String sourceName;
    public String displayName;

    /** The source of a file stored by the app's server: its file id. */
    public static String generateCommFileSource(KdFileInfo info) {
        return "file:" + info.getFileId();
    }

    /** The source of a third party's file that has no file id: its download address. */
    public static String generateThirdNoFileIdSource(String url) {
        return "url:" + url;
    }

    public String getFileKey() {
        return fileKey;
    }

    public JSONObject toJson() throws JSONException {
        return new JSONObject().put("downloadTime", downloadTime).put("fileExt", fileExt)
                .put("source", source).put("fileKey", fileKey).put("fileName", fileName)
                .put("fileSize", fileSize).put("sourceName", sourceName).put("displayName", displayName);
    }
}
