package com.galvonex.request;

import com.galvonex.networksdk.exception.ParseException;
import com.galvonex.networksdk.network.Response;
import com.galvonex.networksdk.request.PureJSONRequest;
import com.melvenix.android.util.UrlUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sets one status flag (e.g. "favorite") of a chat; the answer is the chat's new status.
 */
public class SetGroupStatusRequest extends PureJSONRequest<SetGroupStatusRequest.Result> {

    public static class Result {
        public int status;
    }

    private String groupId;
    private String key;
    private int value;

    public SetGroupStatusRequest(Response.Listener<Result> listener) {
        super(UrlUtils.buildUrl("xuntong/ecLite/convers/setGroupStatus"), listener);
    }

    public void setParams(String groupId, String key, int value) {
        this.groupId = groupId;
        this.key = key;
        this.value = value;
    }

    @Override
    public String getPureJSON() throws JSONException {
        return new JSONObject().put("groupId", groupId).put("key", key).put("value", value).toString();
    }

    @Override
    protected Result parse(String data) throws ParseException {
        try {
            Result result = new Result();
            result.status = new JSONObject(data).optInt("status");
            return result;
        } catch (JSONException e) {
            throw new ParseException(e);
        }
    }
}
