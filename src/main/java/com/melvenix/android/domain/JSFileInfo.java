package com.melvenix.android.domain;

import android.text.TextUtils;

import org.json.JSONObject;

import java.io.Serializable;

/** A file as the light apps' bridge hands it over: id, name, extension and size. */
public class JSFileInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    public String fileId;
    public String fileName;
    public String fileExt;
    public long fileSize;

    public static JSFileInfo construct(KdFileInfo file) {
        JSFileInfo info = new JSFileInfo();
        info.fileId = file.getFileId();
        info.fileName = file.getFileName();
        info.fileExt = file.getFileExt();
        info.fileSize = file.getFileLength();
        return info;
    }

    /** The file a page names; null when it names no file id. */
    public static JSFileInfo constructFromJson(JSONObject json) {
        String fileId = json.optString("fileId");
        if (TextUtils.isEmpty(fileId)) {
            return null;
        }
        JSFileInfo info = new JSFileInfo();
        info.fileId = fileId;
        info.fileName = json.optString("fileName");
        info.fileExt = json.optString("fileExt");
        info.fileSize = json.optLong("fileSize");
        return info;
    }

    public KdFileInfo toKdDocInfo() {
        return new KdFileInfo(fileId, fileName, fileExt, fileSize, "");
    }
}
