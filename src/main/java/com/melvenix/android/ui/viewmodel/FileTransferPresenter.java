/*
 * Wraps a FileTransferManager and passes its events on to two optional listeners. Errors and
 * loaded file lists go to the FileTransferListener. Request outcomes go to the ResultCallback.
 * sendRequest gives the manager a FileListResponse to fill for request codes 4 to 8, and
 * dispatchResult later casts the result back for those same codes. Either listener may be set or
 * replaced at any time. An event that arrives while its listener is null is dropped.
 */
package com.melvenix.android.ui.viewmodel;

import com.melvenix.android.domain.KdFileInfo;
import com.dornemex.eas.eclite.message.FileListResponse;
import com.dornemex.eas.eclite.support.net.NetRequest;
import com.dornemex.eas.eclite.support.net.NetResponse;

import java.util.List;

import transfer.FileTransferManager;

public class FileTransferPresenter {

    private FileTransferListener listener;
    private ResultCallback resultCallback;

    private FileTransferManager transferManager;

    public FileTransferPresenter() {
        transferManager = new FileTransferManager();
        // Instance field initializers run before the constructor body, so `callback` is already
        // non-null here even though it is declared further down.
        transferManager.setCallback(callback);
    }

    FileTransferManager.FileTransferCallback callback = new FileTransferManager.FileTransferCallback() {
        @Override
        public void onError(String error) {
            if (listener != null) {
                listener.onError(error);
            }
        }

        @Override
        public void onFilesLoaded(List<KdFileInfo> files, String source) {
            if (listener != null) {
                // The arguments are passed to the listener in the opposite order, source first and
                // then the list.
                listener.onFilesLoaded(source, files);
            }
        }

        @Override
        public void onFailure(int error_code) {
            if (resultCallback != null) {
                resultCallback.onFailure(error_code);
            }
        }

        @Override
        public void onResult(NetResponse resp, int request_code) {
            // The null check is made here, so dispatchResult can call resultCallback without
            // checking it again.
            if (resultCallback != null) {
                dispatchResult(resp, request_code);
            }
        }
    };

    private void dispatchResult(NetResponse resp, int request_code) {
        // Request codes 4 to 8 answer with a file list response
        switch (request_code) {
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
                // The cast only holds because sendRequest supplied a FileListResponse for these
                // same codes. Responses with any other code are not reported at all, not even as a
                // failure.
                if (resp.isOk()) {
                    resultCallback.onResult(request_code, ((FileListResponse) resp).fileList);
                } else {
                    // A failed response reaches onFailure with the request code in the error_code
                    // slot.
                    resultCallback.onFailure(request_code);
                }
                break;
            default:
                break;
        }
    }

    public void sendRequest(NetRequest request, int request_code) {
        FileListResponse response;
        switch (request_code) {
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
                response = new FileListResponse();
                break;
            default:
                // Other codes are sent with a null response, and dispatchResult ignores their
                // results.
                response = null;
                break;
        }
        transferManager.send(request, response, request_code);
    }

    public void cancel() {
        transferManager.cancelAll();
    }

    public void startDownload(String url, boolean b) {
        transferManager.download(url, b);
    }

    public void upload(List<KdFileInfo> uploadInfoList, String uploadUrl) {
        transferManager.upload(uploadInfoList, uploadUrl);
    }

    public void setListener(FileTransferListener transferListener) {
        this.listener = transferListener;
    }

    public void setCallback(ResultCallback callback) {
        this.resultCallback = callback;
    }

    public interface FileTransferListener {

        void onError(String errInfo);

        void onFilesLoaded(String postFix, List<KdFileInfo> list);
    }

    /**
     * The type parameter is named FileList. The presenter holds this interface as a raw type, so
     * onResult receives the fileList field without a type check.
     */
    public interface ResultCallback<FileList> {

        void onFailure(int error_code);


        void onResult(int request_code, FileList result);
    }

}
