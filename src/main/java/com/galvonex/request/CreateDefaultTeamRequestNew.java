package com.galvonex.request;

import com.galvonex.networksdk.exception.ParseException;
import com.galvonex.networksdk.network.Response;
import com.galvonex.networksdk.request.PureJSONRequest;
import com.melvenix.android.util.UrlUtils;

import org.json.JSONException;
import org.json.JSONObject;

import team.CreateDefaultTeamResponse;

/** Creates the user's experience company (a team to try the app in); answers its eid. */
public class CreateDefaultTeamRequestNew extends PureJSONRequest<CreateDefaultTeamResponse> {
    private String userId;
    private String userName;

    public CreateDefaultTeamRequestNew(Response.Listener<CreateDefaultTeamResponse> listener) {
        super(UrlUtils.buildUrl("openaccess/enterprise/createDefaultTeam"), listener);
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    public String getPureJSON() throws JSONException {
        return new JSONObject().put("userId", userId).put("userName", userName).toString();
    }

    @Override
    protected CreateDefaultTeamResponse parse(String data) throws ParseException {
        try {
            return new CreateDefaultTeamResponse(new JSONObject(data).optString("eid"));
        } catch (JSONException e) {
            throw new ParseException(e);
        }
    }
}
