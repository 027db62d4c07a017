/*
 * Drives a file-download screen: it starts, pauses, resumes and stops one download request,
 * fetches file details and sends file operations, reporting results to a FileDownloadView.
 * Download callbacks arrive through the DownloadCallback methods. They are wrapped as Handler
 * messages with codes 1, 2 and 3 and reach the view in handleMessage on the handler's looper
 * thread. File-detail lookups call the view's onFileDetailLoaded directly, with the detail or with
 * null on empty input or a network error, and pass the caller's Runnable back. The request field
 * holds the latest download, so pause, resume and stop act only on it.
 */
package app.docdownload;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.melvenix.android.data.prefs.UserPrefs;
import com.melvenix.android.domain.FileDetail;
import com.melvenix.android.domain.KdFileInfo;
import com.dornemex.eas.eclite.model.PersonDetail;
import com.dornemex.eas.eclite.ui.WebFilePreviewActivity;
import com.galvonex.networksdk.exception.NetworkException;
import com.galvonex.networksdk.network.NetManager;
import com.galvonex.networksdk.network.Response;
import com.galvonex.request.AbsDownloadFileRequest;
import com.galvonex.request.FileDetailRequest;
import com.galvonex.request.FileOperateRequest;
import com.galvonex.request.YzjDocumentDownloadRequest;

import app.biz.BizTypeResolver;
import util.StringUtils2;

public class FileDownloadPresenter implements AbsDownloadFileRequest.DownloadCallback {

    private FileDownloadView view;

    /**
     * The handler field is created with the instance and binds to the constructing thread's
     * Looper, so build the presenter on the main thread for view calls to land there.
     */
    public FileDownloadPresenter(FileDownloadView view) {
        this.view = view;
    }

    /**
     * Set by startDownload; until then pauseDownload, resumeDownload and stopDownload do nothing.
     */
    private YzjDocumentDownloadRequest request;

    // Forwards download callbacks to the view on the main thread
    @SuppressLint("HandlerLeak")
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The codes match those set in onSuccess (1), onFailed (2) and onProgress (3); any
            // other code is ignored.
            switch (msg.what) {
                case 1: {
                    view.onDownloadSuccess();
                    break;
                }

                case 2: {
                    view.onDownloadFailed();
                    break;
                }

                case 3: {
                    // The progress was stored through putSerializable as a boxed Integer, which
                    // getInt reads back.
                    view.onProgress(msg.getData().getInt(PROCESS_KEY));
                    break;
                }
            }
        }
    };

    private void requestFileDetail(PersonDetail personDetail, KdFileInfo fileInfo, Runnable runnable) {
        FileDetailRequest request = new FileDetailRequest(new Response.ResponseCallback<FileDetail>() {
            @Override
            protected void onError(NetworkException e) {
                // A network error still reaches the same view method, with a null detail and the
                // caller's Runnable, so both outcomes are handled in one place.
                if (view != null) {
                    view.onFileDetailLoaded(null, runnable);
                }
            }

            @Override
            protected void onSuccess(FileDetail data) {
                if (view != null) {
                    view.onFileDetailLoaded(data, runnable);
                }
            }
        }, personDetail != null && personDetail.isExtPerson());
        // The person's wbUserId takes priority; without a person, the file's owner id is used.
        String ownId = personDetail != null ? personDetail.wbUserId : fileInfo.getOwnerId();
        request.addParameter(UserPrefs.getNetworkId(), ownId, fileInfo.getGroupId(), fileInfo.getMsgId(), fileInfo.getFileId(), 0);
        NetManager.getInstance().sendRequest(request);
    }

    private static final String PROCESS_KEY = "PROCESS_KEY";

    @Override
    public void onSuccess(String savePath) {
        Message msg = handler.obtainMessage();
        msg.what = 1;
        handler.sendMessage(msg);
    }

    @Override
    public void onProgress(int progress) {
        Message msg = handler.obtainMessage();
        msg.what = 3;
        Bundle bundle = new Bundle();
        bundle.putSerializable(PROCESS_KEY, progress);
        msg.setData(bundle);
        handler.sendMessage(msg);
    }

    @Override
    public void onFailed() {
        Message msg = handler.obtainMessage();
        msg.what = 2;
        handler.sendMessage(msg);
    }

    public void startDownload(KdFileInfo fileInfo) {
        // The view is told to prepare before the request is built and sent; progress and
        // completion arrive later through this presenter's callbacks.
        view.onPrepare();
        String bizKey = fileInfo.getBizKey();
        String downloadUrl = BizTypeResolver.getDownloadUrl(bizKey);
        // Passing this registers the presenter as the request's DownloadCallback.
        request = new YzjDocumentDownloadRequest(downloadUrl, fileInfo, this);
        request.setCookie(fileInfo.getCookie());
        request.setInterceptDownloadReferer(fileInfo.getInterceptDownloadReferer());
        NetManager.getInstance().sendRequest(request);
    }

    public void loadFileDetail(PersonDetail personDetail, KdFileInfo fileInfo, Runnable runnable) {
        // A null file info or an empty file id skips the network and reports a null detail at
        // once.
        if (fileInfo == null || StringUtils2.isEmpty(fileInfo.getFileId())) {
            if (view != null) {
                view.onFileDetailLoaded(null, runnable);
            }
        } else {
            requestFileDetail(personDetail, fileInfo, runnable);
        }
    }

    public void pauseDownload() {
        if (request != null) {
            request.pauseDownLoad();
        }
    }

    public void resumeDownload() {
        if (request != null) {
            request.resumeDownload();
        }
    }

    public void operateFile(int operate, KdFileInfo fileInfo) {
        FileOperateRequest request = new FileOperateRequest();
        // Unlike requestFileDetail, the user id always comes from UserPrefs; the request has no
        // callback, so its result is not observed here.
        request.addParameter(UserPrefs.getNetworkId(), UserPrefs.getWbUserId(),
                fileInfo.getGroupId(), fileInfo.getMsgId(), fileInfo.getFileId(), operate);
        NetManager.getInstance().sendRequest(request);
    }

    public void stopDownload() {
        if (request != null) {
            request.stopDownload();
        }
    }

    public void openPreview(KdFileInfo fileInfo, Activity activity) {
        WebFilePreviewActivity.K8(activity, fileInfo);
    }

    public interface FileDownloadView {
        void onPrepare();

        void onProgress(int progress);

        void onDownloadSuccess();

        void onDownloadFailed();

        void onFileDetailLoaded(FileDetail fileDetail, Runnable runnable);
    }

}
