package com.galvonex.request;

import com.galvonex.networksdk.exception.ParseException;
import com.galvonex.networksdk.network.Response;
import com.galvonex.networksdk.request.PureJSONRequest;
import com.melvenix.android.util.UrlUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Counts the robots of a group chat.
 */
public class CountAllGroupRobotRequest extends PureJSONRequest<Integer> {

    private final String groupId;

    public CountAllGroupRobotRequest(String groupId, Response.Listener<Integer> listener) {
        super(UrlUtils.buildUrl("xuntong/ecLite/robot/countAll"), listener);
        this.groupId = groupId;
    }

    @Override
    public String getPureJSON() throws JSONException {
        return new JSONObject().put("groupId", groupId).toString();
    }

    @Override
    protected Integer parse(String data) throws ParseException {
        try {
            return new JSONObject(data).getInt("count");
        } catch (JSONException e) {
            throw new ParseException(e);
        }
    }
}
