package com.melvenix.android.ui.viewmodel;

import com.dornemex.eas.eclite.message.openserver.DocRequest;
import com.dornemex.eas.eclite.message.FileListResponse;
import com.dornemex.eas.eclite.support.net.NetResponse;
import com.melvenix.android.domain.KdFileInfo;

import java.util.List;

import transfer.FileTransferManager;

/**
 * Loads the pages of a my-file list (onPageLoaded with the page's code; onLoadFinished when a page
 * fails) and the list kept on the device under a key (onListLoaded; onLoadFailed when it can't be had).
 */
public class FileViewModel implements FileTransferManager.FileTransferCallback {

    private final FileTransferManager manager = new FileTransferManager();
    private ListCallback<List<KdFileInfo>> listCallback;
    private ErrorCallback errorCallback;
    private DocRequest lastRequest;
    private int lastCode;

    public FileViewModel() {
        manager.setCallback(this);
    }

    public void setListCallback(ListCallback<List<KdFileInfo>> listCallback) {
        this.listCallback = listCallback;
    }

    public void setErrorCallback(ErrorCallback errorCallback) {
        this.errorCallback = errorCallback;
    }

    public void loadPage(DocRequest request, int code) {
        lastRequest = request;
        lastCode = code;
        if (request == null) {
            onFailure(code);
            return;
        }
        manager.send(request, new FileListResponse(), code);
    }

    /** Asks again for the last page asked for. */
    public void retry() {
        loadPage(lastRequest, lastCode);
    }

    public void loadFileList(String key, boolean shareableOnly) {
        manager.download(key, shareableOnly);
    }

    @Override
    public void onError(String error) {
        if (errorCallback != null) {
            errorCallback.onLoadFailed(error);
        }
    }

    @Override
    public void onFilesLoaded(List<KdFileInfo> files, String source) {
        if (listCallback != null) {
            listCallback.onListLoaded(source, files);
        }
    }

    @Override
    public void onFailure(int requestId) {
        if (listCallback != null) {
            listCallback.onLoadFinished(requestId);
        }
    }

    @Override
    public void onResult(NetResponse resp, int requestId) {
        if (!resp.isOk()) {
            onFailure(requestId);
        } else if (listCallback != null) {
            listCallback.onPageLoaded(requestId, ((FileListResponse) resp).fileList);
        }
    }

    public interface ListCallback<T> {
        void onPageLoaded(int code, T list);

        void onListLoaded(String key, T list);

        void onLoadFinished(int code);
    }

    public interface ErrorCallback {
        void onLoadFailed(String msg);

        void onRetry();
    }
}
