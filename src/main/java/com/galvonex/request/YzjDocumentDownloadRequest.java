package com.galvonex.request;

import com.melvenix.android.domain.KdFileInfo;

import java.util.HashMap;
import java.util.Map;

import storage.FileStorageHelper;

/**
 * Downloads a document by its file id into the app's files folder (FileStorageHelper.getLocalPath), under a name
 * that no other download took: a taken name gets a repeat number, as the file preview gives its downloads.
 */
public class YzjDocumentDownloadRequest extends AbsDownloadFileRequest {

    private final KdFileInfo fileInfo;

    public YzjDocumentDownloadRequest(String url, KdFileInfo fileInfo, DownloadCallback callback) {
        super(url, callback);
        this.fileInfo = fileInfo;
        fileInfo.setFileNameRepeatValue(FileStorageHelper.getRepeatValue(fileInfo.getDownloadFileNameCompat()));
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("fileId", fileInfo.getFileId());
        return params;
    }

    @Override
    protected String getSavePath() {
        return FileStorageHelper.getLocalPath(fileInfo);
    }
}
