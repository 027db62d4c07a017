package com.dornemex.eas.eclite.message.openserver;

import org.json.JSONException;

/**
 * A page of the user's documents by list (uploaded, downloaded, favourites, a chat's files), with
 * the filters of the "my files" lists.
 */
public class DocListRequest extends FileRequest {

    public DocListRequest(String path) {
        super(path);
    }

    public void setStart(String start) throws JSONException {
        put("start", start);
    }

    public void setKeyword(String keyword) throws JSONException {
        put("keyword", keyword);
    }

    public void setOrder(int order) throws JSONException {
        put("order", order);
    }

    public void setType(String type) throws JSONException {
        put("type", type);
    }

    public void setGroupId(String groupId) throws JSONException {
        put("groupId", groupId);
    }

    public void setUserId(String userId) throws JSONException {
        put("userId", userId);
    }

    public void setLimit(int limit) throws JSONException {
        setPageSize(limit);
    }

    public void setRefresh(boolean refresh) throws JSONException {
        put("refresh", refresh);
    }
}
