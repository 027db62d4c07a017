package com.melvenix.android.ui.viewmodel;

import com.dornemex.eas.eclite.message.openserver.DocListRequest;
import com.dornemex.eas.eclite.message.FileListResponse;
import com.dornemex.eas.eclite.support.net.NetResponse;
import com.melvenix.android.domain.KdFileInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import transfer.FileTransferManager;

/**
 * Loads the pages of a "my files" list from the server and keeps each kind's pages loaded on the
 * device: a page that came reaches the DataCallback under its request id, a failed one ends the
 * load; the kept lists reach the CacheCallback.
 */
public class MyFileViewModel implements FileTransferManager.FileTransferCallback {

    private final FileTransferManager manager = new FileTransferManager();
    private DataCallback<List<KdFileInfo>> loadCallback;
    private CacheCallback cacheCallback;

    public MyFileViewModel() {
        manager.setCallback(this);
    }

    public void setLoadCallback(DataCallback<List<KdFileInfo>> loadCallback) {
        this.loadCallback = loadCallback;
    }

    public void setCacheCallback(CacheCallback cacheCallback) {
        this.cacheCallback = cacheCallback;
    }

    public void requestFiles(DocListRequest request, int requestId) {
        if (request == null) {
            onFailure(requestId);
            return;
        }
        manager.cancelAll(); // drops the page still on the way: a tab asked again meanwhile gets its files once
        manager.send(request, new FileListResponse(), requestId);
    }

    public void queryCache(String tag, boolean shareableOnly) {
        manager.download(tag, shareableOnly);
    }

    /** A page joins the list kept of its kind: a file kept already is replaced where it stands, a new one goes last. */
    public void saveCache(List<KdFileInfo> files, String tag) {
        Map<String, KdFileInfo> byId = new LinkedHashMap<>();
        for (KdFileInfo file : manager.kept(tag)) {
            byId.put(file.getFileId(), file);
        }
        for (KdFileInfo file : files) {
            byId.put(file.getFileId(), file);
        }
        manager.upload(new ArrayList<>(byId.values()), tag);
    }

    /** Drops the answers still on the way; the next requests load afresh. */
    public void refresh() {
        manager.cancelAll();
    }

    @Override
    public void onError(String error) {
        if (cacheCallback != null) {
            cacheCallback.onError(error);
        }
    }

    @Override
    public void onFilesLoaded(List<KdFileInfo> files, String source) {
        if (cacheCallback != null) {
            cacheCallback.onCacheChanged(source, files);
        }
    }

    @Override
    public void onFailure(int requestId) {
        if (loadCallback != null) {
            loadCallback.onLoadEnd(requestId);
        }
    }

    @Override
    public void onResult(NetResponse resp, int requestId) {
        if (!resp.isOk()) {
            onFailure(requestId);
        } else if (loadCallback != null) {
            loadCallback.onDataLoaded(requestId, ((FileListResponse) resp).fileList);
        }
    }

    public interface DataCallback<T> {
        void onDataLoaded(int requestId, T data);

        void onLoadEnd(int requestId);
    }

    public interface CacheCallback {
        void onCacheChanged(String type, List<KdFileInfo> data);

        void onError(String type);
    }
}
