package com.dornemex.eas.eclite.message.openserver;

import com.dornemex.eas.eclite.support.net.NetRequest;
import com.melvenix.android.data.prefs.UserPrefs;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A page of the user's documents from the open server: the path names the list (recent, uploaded,
 * downloaded, favourites), the setters fill the JSON body.
 */
public class FileRequest extends NetRequest {

    private final transient String path;
    private final transient JSONObject body = new JSONObject();

    public FileRequest(String path) {
        this.path = path;
        // the user whose documents are listed
        try {
            body.put("wbUserId", UserPrefs.getWbUserId());
        } catch (JSONException ignored) {
        }
    }

    @Override
    public String getPath() {
        return path;
    }

    @Override
    public String getBody() {
        return body.toString();
    }

    public void setPage(int page) throws JSONException {
        body.put("page", page);
    }

    public void setPageSize(int pageSize) throws JSONException {
        body.put("count", pageSize);
    }

    public void setSortType(int sortType) throws JSONException {
        body.put("sortType", sortType);
    }

    public void setNetworkId(String networkId) throws JSONException {
        body.put("networkId", networkId);
    }

    public void setDocType(int docType) throws JSONException {
        body.put("docType", docType);
    }

    public void setDocType(String docType) throws JSONException {
        body.put("docType", docType);
    }

    public void setDesc(boolean desc) throws JSONException {
        body.put("desc", desc);
    }

    public void setFileExts(String fileExts) throws JSONException {
        body.put("fileExts", fileExts);
    }

    protected void put(String key, Object value) throws JSONException {
        body.put(key, value == null ? JSONObject.NULL : value);
    }
}
