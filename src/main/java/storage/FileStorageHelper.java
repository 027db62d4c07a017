package storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.galvonex.filemanager.bean.YzjStorageData;
import com.galvonex.utils.PathUtils;
import com.melvenix.android.config.MelvenixApplication;
import com.melvenix.android.domain.KdFileInfo;

import org.json.JSONException;

import java.io.File;

/**
 * Where downloaded files live: the app's files folder, one file a name. Which file ids were
 * downloaded, to which path, and the records of the downloads are kept in the preferences
 * "file_storage".
 */
public class FileStorageHelper {

    private static SharedPreferences prefs() {
        return MelvenixApplication.getAppContext().getSharedPreferences("file_storage", Context.MODE_PRIVATE);
    }

    public static String getDownloadDir() {
        String dir = PathUtils.getPrivateRoot() + "file" + File.separator;
        new File(dir).mkdirs();
        return dir;
    }

    /** The local path of the file: where it was downloaded to, else where it would go. */
    public static String getLocalPath(KdFileInfo fileInfo) {
        String recorded = fileInfo.getFileId() == null ? null : prefs().getString("path/" + fileInfo.getFileId(), null);
        if (recorded != null) {
            return recorded;
        }
        String name = fileInfo.getSaveFileName();
        if (name == null || name.isEmpty()) {
            name = fileInfo.getFileId();
        }
        return getDownloadDir() + fit(name);
    }

    /** The name as a file system holds it (255 bytes, ".part" added while downloading): a longer one loses its start. */
    private static String fit(String name) {
        while (name.getBytes(java.nio.charset.StandardCharsets.UTF_8).length > 240) {
            name = name.substring(Character.charCount(name.codePointAt(0)));
        }
        return name;
    }

    /** Remembers that the file was downloaded to its local path. */
    public static void markDownloaded(KdFileInfo fileInfo) {
        if (fileInfo.getFileId() != null) {
            prefs().edit().putString("path/" + fileInfo.getFileId(), getLocalPath(fileInfo)).apply();
        }
    }

    public static boolean isDownloaded(KdFileInfo fileInfo) {
        return fileInfo != null && fileInfo.getFileId() != null && prefs().contains("path/" + fileInfo.getFileId());
    }

    /** Forgets the downloads recorded at the path. */
    public static void removeRecord(String path) {
        SharedPreferences.Editor editor = prefs().edit();
        for (java.util.Map.Entry<String, ?> entry : prefs().getAll().entrySet()) {
            if (entry.getKey().startsWith("path/") && entry.getValue().equals(path)) {
                editor.remove(entry.getKey());
            }
        }
        editor.apply();
    }

    /**
     * The number to add to a name that is taken in the download folder: 0 while the name is free,
     * else the first n for which "name(n).ext" is free.
     */
    public static int getRepeatValue(String fileName) {
        if (fileName == null || !new File(getDownloadDir(), fit(fileName)).exists()) {
            return 0;
        }
        int dot = fileName.lastIndexOf('.');
        String base = dot < 0 ? fileName : fileName.substring(0, dot);
        String ext = dot < 0 ? "" : fileName.substring(dot);
        int n = 1;
        while (new File(getDownloadDir(), fit(base + "(" + n + ")" + ext)).exists()) {
            n++;
        }
        return n;
    }

    public static String getDisplayName(KdFileInfo fileInfo) {
        return fileInfo.getDownloadFileNameCompat();
    }

    /** Keeps the record of a download under its key. */
    public static void saveRecord(YzjStorageData data) {
        try {
            prefs().edit().putString("record/" + data.fileKey, data.toJson().toString()).apply();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The records of the downloads whose file name holds the text (all of them for an empty text). */
    public static java.util.List<YzjStorageData> getStorageFiles(String fileName) {
        java.util.List<YzjStorageData> found = new java.util.ArrayList<>();
        for (java.util.Map.Entry<String, ?> entry : prefs().getAll().entrySet()) {
            if (!entry.getKey().startsWith("record/")) {
                continue;
            }
            try {
                org.json.JSONObject json = new org.json.JSONObject((String) entry.getValue());
                if (fileName == null || json.optString("fileName").contains(fileName)) {
                    YzjStorageData data = new YzjStorageData();
                    data.source = json.optString("source");
                    data.fileName = json.optString("fileName");
                    data.displayName = json.optString("displayName");
                    data.fileKey = json.optString("fileKey");
                    found.add(data);
                }
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        return found;
    }
}
