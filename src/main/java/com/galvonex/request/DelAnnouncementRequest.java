package com.galvonex.request;

import com.galvonex.networksdk.exception.ParseException;
import com.galvonex.networksdk.network.Response;
import com.galvonex.networksdk.request.PureJSONRequest;
import com.melvenix.android.util.UrlUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Deletes one group announcement by its id.
 */
public class DelAnnouncementRequest extends PureJSONRequest<DelAnnouncementRequest.DelAnnouncementResponse> {

    public static class DelAnnouncementResponse {
    }

    private String id;

    public DelAnnouncementRequest(Response.Listener<DelAnnouncementResponse> listener) {
        super(UrlUtils.buildUrl("xuntong/ecLite/convers/announcement/delete"), listener);
    }

    public void setParam(String id) {
        this.id = id;
    }

    @Override
    public String getPureJSON() throws JSONException {
        return new JSONObject().put("id", id).toString();
    }

    @Override
    protected DelAnnouncementResponse parse(String data) {
        return new DelAnnouncementResponse();
    }
}
