package com.galvonex.request;

import com.melvenix.android.domain.KdFileInfo;

import java.util.HashMap;
import java.util.Map;

import storage.FileStorageHelper;

/** Downloads a document by its file id into the app's files folder (FileStorageHelper.getLocalPath). */
public class YzjDocumentDownloadRequest extends AbsDownloadFileRequest {

    private final KdFileInfo fileInfo;

    public YzjDocumentDownloadRequest(String url, KdFileInfo fileInfo, DownloadCallback callback) {
        super(url, callback);
        this.fileInfo = fileInfo;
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
