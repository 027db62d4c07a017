package com.galvonex.request;

import com.dornemex.eas.eclite.model.Me;
import com.galvonex.networksdk.network.Response;
import com.galvonex.networksdk.request.PureJSONRequest;
import com.melvenix.android.util.UrlUtils;

import org.json.JSONException;
import org.json.JSONObject;

/** Saves the name the signed-in person goes by in the company. */
public class ChangeUserTeamNameRequest extends PureJSONRequest<Void> {
    private String name;

    public ChangeUserTeamNameRequest(Response.Listener<Void> listener) {
        super(UrlUtils.buildUrl("openaccess/user/changeTeamName"), listener);
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getPureJSON() throws JSONException {
        return new JSONObject().put("personId", Me.get().id).put("name", name).toString();
    }

    @Override
    protected Void parse(String data) {
        return null;
    }
}
