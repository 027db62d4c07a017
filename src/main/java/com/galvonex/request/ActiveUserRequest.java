package com.galvonex.request;

import com.galvonex.account.login.request.BaseLoginRequest;
import com.galvonex.networksdk.network.Response;
import com.melvenix.android.util.UrlUtils;

import org.json.JSONException;
import org.json.JSONObject;

/** Activates the account of a phone whose code was checked; answers the login info. */
public class ActiveUserRequest extends BaseLoginRequest {
    private final String phone;

    public ActiveUserRequest(String phone, Response.Listener<Result> listener) {
        super(UrlUtils.buildUrl("openaccess/user/activeUser"), listener);
        this.phone = phone;
    }

    @Override
    protected JSONObject body() throws JSONException {
        return super.body().put("phone", phone);
    }
}
