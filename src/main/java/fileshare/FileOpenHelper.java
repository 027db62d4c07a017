package fileshare;

import android.content.Context;
import android.content.SharedPreferences;

import com.melvenix.android.config.MelvenixApplication;

/** The recently opened local files, newest first, for the "recent files" lists. */
public final class FileOpenHelper {
    private static final int MAX = 50;

    private FileOpenHelper() {
    }

    /** Puts the file at the head of the recent list; the source may be null. */
    public static void recordFile(String path, String ext, String source) {
        SharedPreferences prefs = MelvenixApplication.getAppContext().getSharedPreferences("file_recent", Context.MODE_PRIVATE);
        org.json.JSONArray old;
        try {
            old = new org.json.JSONArray(prefs.getString("files", "[]"));
            org.json.JSONArray list = new org.json.JSONArray().put(new org.json.JSONObject()
                    .put("path", path).put("ext", ext).put("source", source));
            for (int i = 0; i < old.length() && list.length() < MAX; i++) {
                if (!path.equals(old.getJSONObject(i).optString("path"))) {
                    list.put(old.getJSONObject(i));
                }
            }
            prefs.edit().putString("files", list.toString()).apply();
        } catch (org.json.JSONException e) {
            prefs.edit().remove("files").apply();
        }
    }
}
