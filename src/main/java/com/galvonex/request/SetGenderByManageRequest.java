package com.galvonex.request;

import com.galvonex.networksdk.network.Response;
import com.galvonex.networksdk.request.PureJSONRequest;
import com.melvenix.android.util.UrlUtils;

import org.json.JSONException;
import org.json.JSONObject;

/** An admin (or a manager allowed to) sets a colleague's gender: 1 male, 2 female, 0 not set. */
public class SetGenderByManageRequest extends PureJSONRequest<Void> {
    private String token;
    private String personId;
    private int gender;

    public SetGenderByManageRequest(Response.Listener<Void> listener) {
        super(UrlUtils.buildUrl("openaccess/user/setGenderByManage"), listener);
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setPersonId(String personId) {
        this.personId = personId;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    @Override
    public String getPureJSON() throws JSONException {
        return new JSONObject().put("token", token).put("personId", personId).put("gender", gender).toString();
    }

    @Override
    protected Void parse(String data) {
        return null;
    }
}
