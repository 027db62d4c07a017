package com.galvonex.request;

import com.galvonex.networksdk.exception.ParseException;
import com.galvonex.networksdk.network.Response;
import com.galvonex.networksdk.request.PureJSONRequest;
import com.melvenix.android.util.UrlUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Publishes a new announcement in a group; the answer is the new announcement's id.
 */
public class CreateAnnounceRequest extends PureJSONRequest<CreateAnnounceRequest.CreateAnnounceResponse> {

    public static class CreateAnnounceResponse {
        public String id;
    }

    private String groupId;
    private String title;
    private String content;

    public CreateAnnounceRequest(Response.Listener<CreateAnnounceResponse> listener) {
        super(UrlUtils.buildUrl("xuntong/ecLite/convers/announcement/create"), listener);
    }

    public void setParam(String groupId, String title, String content) {
        this.groupId = groupId;
        this.title = title;
        this.content = content;
    }

    @Override
    public String getPureJSON() throws JSONException {
        return new JSONObject().put("groupId", groupId).put("title", title).put("content", content).toString();
    }

    @Override
    protected CreateAnnounceResponse parse(String data) throws ParseException {
        try {
            CreateAnnounceResponse response = new CreateAnnounceResponse();
            response.id = new JSONObject(data).optString("id");
            return response;
        } catch (JSONException e) {
            throw new ParseException(e);
        }
    }
}
