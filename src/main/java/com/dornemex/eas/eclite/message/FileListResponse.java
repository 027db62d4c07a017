package com.dornemex.eas.eclite.message;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melvenix.android.domain.KdFileInfo;
import com.dornemex.eas.eclite.support.net.NetResponse;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The answer to a file-list request: the files of "data", a list or an object holding "list"
 * (fileList holds the same files, as the open server's callers read them).
 */
public class FileListResponse extends NetResponse {

    public List<KdFileInfo> files = new ArrayList<>();

    public List<KdFileInfo> fileList;

    @Override
    protected void decode(JSONObject json) throws Exception {
        Object data = json.opt("data");
        if (data instanceof JSONObject) {
            data = ((JSONObject) data).opt("list");
        }
        if (data instanceof JSONArray) {
            List<KdFileInfo> list = new Gson().fromJson(data.toString(),
                    new TypeToken<List<KdFileInfo>>() {}.getType());
            files = list != null ? list : new ArrayList<>();
        }
        fileList = files;
    }
}
