package transfer;

import android.content.Context;
import android.content.SharedPreferences;

import com.dornemex.eas.eclite.support.net.NetClient;
import com.dornemex.eas.eclite.support.net.NetRequest;
import com.dornemex.eas.eclite.support.net.NetResponse;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melvenix.android.config.MelvenixApplication;
import com.melvenix.android.domain.KdFileInfo;
import com.melvenix.android.data.prefs.UserPrefs;
import com.nbg.melvenix.client.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import callback.NetCallback;

/**
 * Sends the file-list requests of the "my files" screens and keeps the last list of a kind on the
 * device, each user's apart: upload stores a list under its key, download reads it back (in ppt-share mode only the
 * kinds that can be shared). Answers reach the callback; cancelAll drops those still on the way.
 */
public class FileTransferManager {

    private static final String PREFS = "file_transfer_lists";

    private FileTransferCallback callback;
    private int generation;

    public void setCallback(FileTransferCallback callback) {
        this.callback = callback;
    }

    public void send(NetRequest request, NetResponse response, final int requestCode) {
        final int sent = generation;
        NetClient.send(request, response != null ? response : new NetResponse(), new NetCallback<NetResponse>() {
            @Override
            public void onResponse(NetResponse resp) {
                if (sent != generation || callback == null) {
                    return;
                }
                callback.onResult(resp, requestCode);
            }
        });
    }

    public void cancelAll() {
        generation++;
    }

    public void upload(List<KdFileInfo> files, String key) {
        prefs().edit().putString(key, new Gson().toJson(files)).apply();
    }

    public void download(String key, boolean shareableOnly) {
        List<KdFileInfo> files;
        try {
            files = kept(key);
        } catch (RuntimeException e) {
            if (callback != null) {
                callback.onError(e.getMessage());
            }
            return;
        }
        List<KdFileInfo> out = new ArrayList<>();
        List<String> exts = Arrays.asList(MelvenixApplication.getAppContext()
                .getString(R.string.share_file_ext).toLowerCase(Locale.ROOT).split(","));
        for (KdFileInfo file : files) {
            String ext = file.getFileExt() == null ? "" : file.getFileExt().toLowerCase(Locale.ROOT);
            if (!shareableOnly || exts.contains(ext)) {
                out.add(file);
            }
        }
        if (callback != null) {
            callback.onFilesLoaded(out, key);
        }
    }

    /** The list kept under key, empty when none is. */
    public List<KdFileInfo> kept(String key) {
        List<KdFileInfo> files = new Gson().fromJson(prefs().getString(key, "[]"), new TypeToken<List<KdFileInfo>>() {}.getType());
        return files == null ? new ArrayList<KdFileInfo>() : files;
    }

    private static SharedPreferences prefs() {
        return MelvenixApplication.getAppContext().getSharedPreferences(PREFS + "_" + UserPrefs.getWbUserId(), Context.MODE_PRIVATE);
    }

    public interface FileTransferCallback {
        void onError(String error);

        void onFilesLoaded(List<KdFileInfo> files, String source);

        void onFailure(int errorCode);

        void onResult(NetResponse resp, int requestCode);
    }
}
