package util;

import com.galvonex.networksdk.exception.NetworkException;
import com.galvonex.networksdk.network.NetManager;
import com.galvonex.networksdk.network.Response;
import com.galvonex.request.SendShareLocalFileRequest;
import com.melvenix.android.domain.KdFileInfo;

import java.util.Collections;
import java.util.List;

/** Makes sure a local file is in the server's file store before it is sent on. */
public final class FileLoadHelper {

    public interface LoadCallback {
        void onLoaded(boolean success, KdFileInfo fileInfo, String localPath, boolean send);
    }

    private FileLoadHelper() {
    }

    /**
     * A file the store already holds (it has a file id) is ready at once; any other file is
     * uploaded first and comes back with the store's info.
     */
    public static void loadFile(String localPath, KdFileInfo fileInfo, LoadCallback callback, boolean send) {
        if (fileInfo != null && !StringUtils2.isEmpty(fileInfo.getFileId())) {
            callback.onLoaded(true, fileInfo, localPath, send);
            return;
        }
        SendShareLocalFileRequest upload = new SendShareLocalFileRequest(new Response.ResponseCallback<List<KdFileInfo>>() {
            @Override
            protected void onError(NetworkException e) {
                callback.onLoaded(false, fileInfo, localPath, send);
            }

            @Override
            protected void onSuccess(List<KdFileInfo> data) {
                callback.onLoaded(!data.isEmpty(), data.isEmpty() ? fileInfo : data.get(0), localPath, send);
            }
        });
        upload.setFilePaths(Collections.singletonList(localPath));
        NetManager.getInstance().sendRequest(upload);
    }
}
