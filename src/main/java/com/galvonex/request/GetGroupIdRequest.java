package com.galvonex.request;

import com.galvonex.networksdk.exception.ParseException;
import com.galvonex.networksdk.network.Response;
import com.galvonex.networksdk.request.PureJSONRequest;
import com.melvenix.android.util.UrlUtils;

import org.json.JSONException;
import org.json.JSONObject;

import group.GroupIdResult;

/** Looks up the group chat set for a department. */
public class GetGroupIdRequest extends PureJSONRequest<GroupIdResult> {
    private String orgId;

    public GetGroupIdRequest(Response.Listener<GroupIdResult> listener) {
        super(UrlUtils.buildUrl("openaccess/org/getDeptGroupId"), listener);
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    @Override
    public String getPureJSON() throws JSONException {
        return new JSONObject().put("orgId", orgId).toString();
    }

    @Override
    protected GroupIdResult parse(String data) throws ParseException {
        try {
            return new GroupIdResult(new JSONObject(data).optString("groupId"));
        } catch (JSONException e) {
            throw new ParseException(e);
        }
    }
}
