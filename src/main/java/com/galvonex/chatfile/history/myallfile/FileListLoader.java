/*
 * Sends a file-list request and turns the reply into a FileListCallback call. onFilesLoaded
 * receives the parsed files when the response reports ok, and onLoadFailed is called for a failed
 * call or a not-ok response. The owner must call setListener before replies arrive; with no
 * listener, both outcomes are dropped. One RequestSender serves every request, and cancel stops
 * whatever it has pending.
 */
package com.galvonex.chatfile.history.myallfile;

import com.melvenix.android.domain.KdFileInfo;
import com.dornemex.eas.eclite.message.FileListResponse;
import com.dornemex.eas.eclite.support.net.NetRequest;
import com.dornemex.eas.eclite.support.net.NetResponse;

import java.util.List;

import request.RequestSender;

public class FileListLoader {

    public interface FileListCallback<FileList> {
        void onLoadFailed();

        void onFilesLoaded(FileList files);
    }

    private RequestSender requestSender;
    /**
     * This is a raw type, so onFilesLoaded receives the file list unchecked.
     */
    private FileListCallback listener;

    public FileListLoader() {
        requestSender = new RequestSender();
        requestSender.setCallback(callback);
    }

    RequestSender.Callback callback = new RequestSender.Callback() {

        @Override
        public void onSuccess(NetResponse halfSuccess, Integer tag) {
            if (listener != null) {
                onResponse(halfSuccess);
            }
        }

        @Override
        public void onFailure(Integer tag) {
            if (listener != null) {
                listener.onLoadFailed();
            }
        }
    };

    private void onResponse(NetResponse netResponse) {
        if (netResponse.isOk()) {
            // The cast holds because sendRequest always pairs the request with a FileListResponse.
            List<KdFileInfo> fileList = ((FileListResponse) netResponse).files;
            listener.onFilesLoaded(fileList);
        } else {
            listener.onLoadFailed();
        }
    }

    public void sendRequest(NetRequest request) {
        FileListResponse response = new FileListResponse();
        // Tag 101 is passed along, but the callbacks ignore it.
        requestSender.send(request, response, 101);
    }

    public void cancel() {
        requestSender.cancel();
    }

    public void setListener(FileListCallback listener) {
        this.listener = listener;
    }
}
