package presenter;

import com.dornemex.eas.eclite.message.FileListResponse;
import com.dornemex.eas.eclite.support.net.NetRequest;
import com.dornemex.eas.eclite.support.net.NetResponse;
import com.galvonex.networksdk.exception.NetworkException;
import com.galvonex.networksdk.network.NetManager;
import com.galvonex.networksdk.network.Response;
import com.galvonex.request.SendShareLocalFileRequest;
import store.LoginDataStore;
import com.melvenix.android.data.prefs.UserPrefs;
import com.melvenix.android.domain.KdFileInfo;

import java.util.ArrayList;
import java.util.List;

import fileshare.FileShareHelper;
import request.RequestSender;

/**
 * Loads the pages of the file picker's lists (type 1 the user's own files, 2 the files shared with
 * the user, 3 the public files; in a folder or at the top) and uploads picked files that are on the
 * device only. Pages come back through FileListView, uploads through FileListCallback.
 */
public class FileListPresenter {

    public interface FileListView {
        void onFilesLoaded(List<KdFileInfo> files, String lastId, int typeCode);

        void onLoadFailed(String error, int typeCode);
    }

    public interface FileListCallback {
        void onFilesAppended(List<KdFileInfo> uploaded);

        void onSendError();
    }

    /** One page of a file list: type, folder (null for the top), offset and page size, in the company the user is in. */
    public static class DiskFileListRequest extends NetRequest {
        public String userId;
        public String networkId;
        public int type;
        public String folderId;
        public int start;
        public int count;

        @Override
        public String getPath() {
            return "docrest/file/disklist";
        }
    }

    private final RequestSender sender = new RequestSender();
    private FileListView view;
    private FileListCallback callback;

    public FileListPresenter() {
        sender.setCallback(new RequestSender.Callback() {
            @Override
            public void onSuccess(NetResponse response, Integer tag) {
                if (view == null) {
                    return;
                }
                if (response.isOk()) {
                    List<KdFileInfo> files = ((FileListResponse) response).files;
                    String lastId = files.isEmpty() ? null : files.get(files.size() - 1).getFileId();
                    view.onFilesLoaded(files, lastId, tag);
                } else {
                    view.onLoadFailed(response.getError(), tag);
                }
            }

            @Override
            public void onFailure(Integer tag) {
                if (view != null) {
                    view.onLoadFailed(null, tag);
                }
            }
        });
    }

    public void setView(FileListView view) {
        this.view = view;
    }

    public void setCallback(FileListCallback callback) {
        this.callback = callback;
    }

    public void loadFiles(int type, int offset, int count) {
        requestFiles(null, type, offset, count);
    }

    public void requestFiles(String folderId, int type, int offset, int count) {
        DiskFileListRequest request = new DiskFileListRequest();
        request.userId = LoginDataStore.getInstance().getUserId();
        request.networkId = UserPrefs.getNetworkId(); // as the other file lists ask
        request.type = type;
        request.folderId = folderId;
        request.start = offset;
        request.count = count;
        sender.cancel(); // drops the page still on the way: a tab asked again meanwhile gets its files once
        sender.send(request, new FileListResponse(), type);
    }

    /** Drops the answers of the pages still on the way (their folder was left). */
    public void cancel() {
        sender.cancel();
    }

    /** Uploads the downloaded copies of the files; all that went up come back together. */
    public void uploadFiles(List<KdFileInfo> files) {
        List<String> paths = new ArrayList<>();
        for (KdFileInfo file : files) {
            String path = FileShareHelper.getDownloadedFilePath(file);
            if (path != null) {
                paths.add(path);
            }
        }
        if (paths.isEmpty()) {
            if (callback != null) {
                callback.onFilesAppended(new ArrayList<>());
            }
            return;
        }
        SendShareLocalFileRequest upload = new SendShareLocalFileRequest(new Response.ResponseCallback<List<KdFileInfo>>() {
            @Override
            protected void onError(NetworkException e) {
                if (callback != null) {
                    callback.onSendError();
                }
            }

            @Override
            protected void onSuccess(List<KdFileInfo> data) {
                if (callback != null) {
                    callback.onFilesAppended(data);
                }
            }
        });
        upload.setFilePaths(paths);
        NetManager.getInstance().sendRequest(upload);
    }
}
