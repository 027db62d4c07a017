package com.galvonex.request;

import com.dornemex.eas.eclite.model.Me;
import com.galvonex.networksdk.network.Response;
import com.galvonex.networksdk.request.PureJSONRequest;
import com.melvenix.android.util.UrlUtils;

import org.json.JSONException;
import org.json.JSONObject;

/** Saves the signed-in person's identity card number (18 characters; empty clears it). */
public class ChangeIdentityIdRequest extends PureJSONRequest<Void> {
    private String identityId;

    public ChangeIdentityIdRequest(Response.Listener<Void> listener) {
        super(UrlUtils.buildUrl("openaccess/user/changeIdentityId"), listener);
    }

    public void setIdentityId(String identityId) {
        this.identityId = identityId;
    }

    @Override
    public String getPureJSON() throws JSONException {
        return new JSONObject().put("personId", Me.get().id).put("identityId", identityId).toString();
    }

    @Override
    protected Void parse(String data) {
        return null;
    }
}
