package com.melvenix.android.domain;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;

/**
 * A file (or folder) of a chat, a group's file space or the user's own files. A file stored by a
 * third party has a tpFileId besides or instead of its fileId.
 */
public class KdFileInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String fileId;
    private String tpFileId;
    private String fileName;
    private String fileExt;
    private long fileLength;
    private String fileType;
    private String ownerId;
    private String ownerName;
    private String groupId;
    private String msgId;
    private String folderId;
    private String folderName;
    private String fatherId;
    private String sourceName;
    private String uploadDate;
    private String bizKey;
    private String noFileIdDownloadUrl;
    private String thirdPreviewUrl;
    private String yzjPreviewUrl;
    private String cookie;
    private String interceptDownloadReferer;
    private boolean folder;
    private boolean encrypted;
    private boolean readOnly;
    private boolean smartDoc;
    private boolean thirdDemonPreview;
    private boolean disallowMove;
    private int fileNameRepeatValue;
    private YunFileBean yunFile;

    public KdFileInfo() {
    }

    public KdFileInfo(String fileId, String fileName, String fileExt, long fileLength, String ownerId) {
        this.fileId = fileId;
        this.fileName = fileName;
        this.fileExt = fileExt;
        this.fileLength = fileLength;
        this.ownerId = ownerId;
    }

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public String getTpFileId() {
        return tpFileId;
    }

    /** The third party's id when there is one, else the file id; never null. */
    public String getTpOrFileId() {
        if (!TextUtils.isEmpty(tpFileId)) {
            return tpFileId;
        }
        return fileId == null ? "" : fileId;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileExt() {
        return fileExt;
    }

    public void setFileExt(String fileExt) {
        this.fileExt = fileExt;
    }

    public long getFileLength() {
        return fileLength;
    }

    public void setFileLength(long fileLength) {
        this.fileLength = fileLength;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getMsgId() {
        return msgId;
    }

    public String getFolderId() {
        return folderId;
    }

    public void setFolderId(String folderId) {
        this.folderId = folderId;
    }

    /** The folder holding it, as a search names it ("" the group's root; null where nothing named it). */
    public String getFolderName() {
        return folderName;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public String getFatherId() {
        return fatherId;
    }

    public String getSourceName() {
        return sourceName;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public String getUploadDate() {
        return uploadDate;
    }

    public String getBizKey() {
        return bizKey;
    }

    public String getNoFileIdDownloadUrl() {
        return noFileIdDownloadUrl;
    }

    public String getThirdPreviewUrl() {
        return thirdPreviewUrl;
    }

    public String getYzjPreviewUrl() {
        return yzjPreviewUrl;
    }

    public String getCookie() {
        return cookie;
    }

    public String getInterceptDownloadReferer() {
        return interceptDownloadReferer;
    }

    public YunFileBean getYunFile() {
        return yunFile;
    }

    public boolean isFolder() {
        return folder;
    }

    public boolean isEncrypted() {
        return encrypted;
    }

    public void setEncrypted(boolean encrypted) {
        this.encrypted = encrypted;
    }

    public boolean isReadOnly() {
        return readOnly;
    }

    public boolean isSmartDoc() {
        return smartDoc;
    }

    public boolean isThirdDemonPreview() {
        return thirdDemonPreview;
    }

    public boolean isDisallowMove() {
        return disallowMove;
    }

    /** How many files of the same name were already downloaded: 2 gives "name(2).ext". */
    public void setFileNameRepeatValue(int repeatValue) {
        this.fileNameRepeatValue = repeatValue;
    }

    /** The file's name with its extension: the name whose repeat number a download takes. */
    public String getDownloadFileNameCompat() {
        return getSaveFileName(0);
    }

    /** The name to save the file under: the name, with the repeat number (when one is set) and the extension. */
    public String getSaveFileName() {
        return getSaveFileName(fileNameRepeatValue);
    }

    private String getSaveFileName(int repeatValue) {
        if (TextUtils.isEmpty(fileName)) {
            return fileName;
        }
        String name = fileName;
        String ext = "";
        if (!TextUtils.isEmpty(fileExt) && name.toLowerCase().endsWith("." + fileExt.toLowerCase())) {
            ext = name.substring(name.length() - fileExt.length() - 1);
            name = name.substring(0, name.length() - ext.length());
        } else if (!TextUtils.isEmpty(fileExt)) {
            ext = "." + fileExt;
        }
        return repeatValue > 0 ? name + "(" + repeatValue + ")" + ext : name + ext;
    }

    /** The file as the cross-platform pages read it. */
    public JSONObject toFlutterJSONObject() {
        JSONObject json = new JSONObject();
        try {
            json.put("fileId", fileId);
            json.put("tpFileId", tpFileId);
            json.put("fileName", fileName);
            json.put("fileExt", fileExt);
            json.put("fileLength", fileLength);
            json.put("ownerId", ownerId);
            json.put("groupId", groupId);
            json.put("folderId", folderId);
            json.put("isFolder", folder);
            json.put("encrypted", encrypted);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json;
    }

    /** Takes what the file's detail adds: the server's preview address. */
    public void updateFileDetail(FileDetail detail) {
        if (detail != null && !TextUtils.isEmpty(detail.previewUrl)) {
            yzjPreviewUrl = detail.previewUrl;
        }
    }
}
