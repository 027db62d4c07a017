package com.melvenix.android.bizservice.service;

import com.galvonex.filemanager.api.core.FileDownType;
import com.galvonex.networksdk.exception.NetworkException;
import com.galvonex.networksdk.network.NetManager;
import com.galvonex.networksdk.network.Response;
import com.galvonex.request.AbsDownloadFileRequest;
import com.galvonex.request.SendShareLocalFileRequest;
import com.galvonex.utils.PathUtils;
import com.melvenix.android.domain.KdFileInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import app.biz.BizTypeResolver;

/**
 * The light apps' media transfers: a local file (its localId is its path) goes up to the
 * server's file store and is answered by its server id; a server id comes down into the app's
 * folder and is answered by the local id and path. A transfer is told to the listeners waiting
 * when it was asked for (those its caller added for it), so two at once each hear their own.
 */
public class LightAppUploadAndDownloadService {

    /** Hears uploads: the url, attachment id and file id of the stored file. */
    public interface UploadListener {
        void onError(String error);

        void onSuccess(String url, String attId, String fileId);
    }

    /** Hears downloads with the words of a transfer: "upload" success carries server and local id. */
    public interface TransferCallback {
        void onUploadProgress(String taskId, int progress);

        void onUploadSuccess(String serverId, String localId);

        void onUploadError(String msg);
    }

    /** Hears downloads: progress, then the local id and path, or the failure. */
    public interface MainThreadOperation {
        void onDownloadProgress(String localId, int progress);

        void onDownloadSuccess(String localId, String localPath);

        void onDownloadFailed(String errMsg);
    }

    private final List<UploadListener> uploadListeners = new CopyOnWriteArrayList<>();
    private final List<TransferCallback> callbacks = new CopyOnWriteArrayList<>();
    private final List<MainThreadOperation> downloadListeners = new CopyOnWriteArrayList<>();

    public void addListener(UploadListener listener) {
        uploadListeners.add(listener);
    }

    public void removeListener(UploadListener listener) {
        uploadListeners.remove(listener);
    }

    public void addListener(MainThreadOperation listener) {
        downloadListeners.add(listener);
    }

    public void removeListener(MainThreadOperation listener) {
        downloadListeners.remove(listener);
    }

    public void addCallback(TransferCallback callback) {
        callbacks.add(callback);
    }

    public void removeCallback(TransferCallback callback) {
        callbacks.remove(callback);
    }

    /** Uploads the files at the given paths under the business type; each stored file is told. */
    public void upload(List<String> paths, boolean onMainThread, String appId, String bizType) {
        final List<UploadListener> mine = new ArrayList<>(uploadListeners);
        uploadListeners.removeAll(mine);
        for (String path : paths) {
            if (!new File(path).exists()) {
                for (UploadListener l : mine) {
                    l.onError("no file: " + path);
                }
                return;
            }
        }
        SendShareLocalFileRequest request = new SendShareLocalFileRequest(new Response.Listener<List<KdFileInfo>>() {
            @Override
            protected void onSuccess(List<KdFileInfo> files) {
                for (KdFileInfo file : files) {
                    String url = BizTypeResolver.getDownloadUrl(null) + "?fileId=" + file.getFileId();
                    for (UploadListener l : mine) {
                        l.onSuccess(url, file.getFileId(), file.getFileId());
                    }
                }
            }

            @Override
            protected void onFail(NetworkException exception) {
                for (UploadListener l : mine) {
                    l.onError(exception.getErrorMessage());
                }
            }
        }, bizType);
        request.setFilePaths(paths);
        NetManager.getInstance().sendRequest(onMainThread, request);
    }

    /** Downloads the stored file with the given server id into the app's folder of its kind. */
    public void download(final String serverId, FileDownType type, String appId) {
        final String localId = serverId;
        final List<MainThreadOperation> mine = new ArrayList<>(downloadListeners);
        downloadListeners.removeAll(mine);
        final List<TransferCallback> myCallbacks = new ArrayList<>(callbacks);
        callbacks.removeAll(myCallbacks);
        final String savePath = PathUtils.getDirPath(appId) + type.name() + File.separator + localId;
        new File(savePath).getParentFile().mkdirs();
        AbsDownloadFileRequest request = new AbsDownloadFileRequest(BizTypeResolver.getDownloadUrl(null),
                new AbsDownloadFileRequest.DownloadCallback() {
                    @Override
                    public void onSuccess(String path) {
                        for (MainThreadOperation l : mine) {
                            l.onDownloadSuccess(localId, path);
                        }
                        for (TransferCallback c : myCallbacks) {
                            c.onUploadSuccess(serverId, path);
                        }
                    }

                    @Override
                    public void onProgress(int progress) {
                        for (MainThreadOperation l : mine) {
                            l.onDownloadProgress(localId, progress);
                        }
                        for (TransferCallback c : myCallbacks) {
                            c.onUploadProgress(serverId, progress);
                        }
                    }

                    @Override
                    public void onFailed() {
                        for (MainThreadOperation l : mine) {
                            l.onDownloadFailed("download failed: " + serverId);
                        }
                        for (TransferCallback c : myCallbacks) {
                            c.onUploadError("download failed: " + serverId);
                        }
                    }
                }) {
            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("fileId", serverId);
                return params;
            }

            @Override
            protected String getSavePath() {
                return savePath;
            }
        };
        NetManager.getInstance().sendRequest(true, request);
    }
}
