package com.melvenix.android.ui.model;

import com.galvonex.networksdk.exception.NetworkException;
import com.galvonex.networksdk.network.NetManager;
import com.galvonex.networksdk.network.Response;
import com.galvonex.request.SendShareLocalFileRequest;
import com.melvenix.android.domain.KdFileInfo;

import java.util.ArrayList;
import java.util.List;

/** Uploads local files to the server's file store; the callback hears their file ids, in order. */
public class FileUploadModel {

    public interface UploadCallback {
        void onUploadFailed(String message);

        void onUploadSuccess(List<String> filePaths, List<String> ids);
    }

    private UploadCallback callback;

    public void setCallback(UploadCallback callback) {
        this.callback = callback;
    }

    /** Uploads the files under the business type; the answer comes on the main thread when asked. */
    public void upload(final List<String> paths, boolean onMainThread, String appId, String bizType) {
        SendShareLocalFileRequest request = new SendShareLocalFileRequest(new Response.Listener<List<KdFileInfo>>() {
            @Override
            protected void onSuccess(List<KdFileInfo> files) {
                List<String> ids = new ArrayList<>();
                for (KdFileInfo file : files) {
                    ids.add(file.getFileId());
                }
                if (callback != null) {
                    callback.onUploadSuccess(paths, ids);
                }
            }

            @Override
            protected void onFail(NetworkException exception) {
                if (callback != null) {
                    callback.onUploadFailed(exception.getErrorMessage());
                }
            }
        }, bizType);
        request.setFilePaths(paths);
        NetManager.getInstance().sendRequest(onMainThread, request);
    }
}
