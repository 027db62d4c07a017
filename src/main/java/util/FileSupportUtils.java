package util;

import android.os.Handler;
import android.os.Looper;

import com.galvonex.networksdk.exception.NetworkException;
import com.galvonex.networksdk.network.NetManager;
import com.galvonex.networksdk.network.Response;
import com.galvonex.request.SendShareLocalFileRequest;
import com.melvenix.android.domain.KdFileInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import storage.FileStorageHelper;
import thread.ThreadPoolHelper;

/** Which files the online preview takes, and bringing a third party's file into the file store. */
public final class FileSupportUtils {
    private static final List<String> PREVIEWABLE = Arrays.asList(
            "doc", "docx", "xls", "xlsx", "ppt", "pptx", "pdf", "txt");

    /** Told whether the file is in the store: its info there, the local copy, whether encrypted. */
    public interface ThirdFileCallback {
        void onResult(boolean success, KdFileInfo info, String localPath, boolean encrypted);
    }

    private FileSupportUtils() {
    }

    public static boolean isPreviewSupported(String ext) {
        return ext != null && PREVIEWABLE.contains(ext.toLowerCase(Locale.ROOT));
    }

    /**
     * Fetches the third party's file from its download address into the download folder, then
     * uploads it to the file store; the callback runs on the main thread.
     */
    public static void downloadThirdFile(KdFileInfo fileInfo, ThirdFileCallback callback) {
        Handler main = new Handler(Looper.getMainLooper());
        ThreadPoolHelper.getExecutor().submit(() -> {
            File local = new File(FileStorageHelper.getDownloadDir(), "third_" + fileInfo.getDownloadFileNameCompat());
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(fileInfo.getNoFileIdDownloadUrl()).openConnection();
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(local)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                } finally {
                    connection.disconnect();
                }
            } catch (Exception e) {
                main.post(() -> callback.onResult(false, null, local.getPath(), false));
                return;
            }
            SendShareLocalFileRequest upload = new SendShareLocalFileRequest(new Response.ResponseCallback<List<KdFileInfo>>() {
                @Override
                protected void onError(NetworkException e) {
                    callback.onResult(false, null, local.getPath(), false);
                }

                @Override
                protected void onSuccess(List<KdFileInfo> data) {
                    callback.onResult(!data.isEmpty(), data.isEmpty() ? null : data.get(0), local.getPath(), false);
                }
            });
            upload.setFilePaths(Collections.singletonList(local.getPath()));
            main.post(() -> NetManager.getInstance().sendRequest(upload));
        });
    }
}
