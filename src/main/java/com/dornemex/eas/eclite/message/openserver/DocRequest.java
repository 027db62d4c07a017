package com.dornemex.eas.eclite.message.openserver;

import org.json.JSONException;

/**
 * A page of one of the user's document lists (uploaded, downloaded, favourites, everyone's in a
 * chat), as the my-file lists of the file picker ask for it: page from 1, tab, kind, extensions.
 */
public class DocRequest extends DocListRequest {

    public DocRequest(String path) {
        super(path);
    }

    public void setPageNum(int pageNum) throws JSONException {
        setPage(pageNum);
    }

    public void setSortOrder(String sortOrder) throws JSONException {
        put("order", sortOrder);
    }

    public void setSource(int source) throws JSONException {
        put("source", source);
    }

    public void setShareExt(String shareExt) throws JSONException {
        setFileExts(shareExt);
    }

    public void setTab(String tab) throws JSONException {
        setType(tab);
    }

    public void setPaged(boolean paged) throws JSONException {
        put("paged", paged);
    }
}
