package com.galvonex.docrest.classify;

import com.melvenix.android.domain.JSFileInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * Builds what a light app gets of the files chosen for it: each file's id, name, type and size,
 * with the app it was chosen for, or the server's download link of each file id.
 */
public final class SelectFileHelper {
    private SelectFileHelper() {
    }

    /** The light app and the file ids that a download-link request is made for. */
    public static JSONObject createFileIdContext(List<String> fileIds, String appId) throws JSONException {
        return new JSONObject().put("appId", appId == null ? "" : appId).put("fileIds", new JSONArray(fileIds));
    }

    /** The light app that the chosen files are handed to. */
    public static JSONObject createFileInfoContext(List<JSFileInfo> files, String appId) throws JSONException {
        return new JSONObject().put("appId", appId == null ? "" : appId).put("count", files.size());
    }

    /** The body of a download-link request for the files. */
    public static String buildRequestParams(List<String> fileIds, JSONObject context) throws JSONException {
        return new JSONObject(context.toString()).put("fileIds", new JSONArray(fileIds)).toString();
    }

    /** Puts each file into result and hands result to wrap. */
    public static void fillSelectResult(SelectFileWrap wrap, List<JSFileInfo> files, JSONArray result,
                                        JSONObject context) throws JSONException {
        for (JSFileInfo file : files) {
            result.put(new JSONObject().put("fileId", file.fileId).put("fileName", file.fileName)
                    .put("fileExt", file.fileExt).put("fileSize", file.fileSize)
                    .put("appId", context.optString("appId")));
        }
        wrap.setResult(result);
    }
}
