package com.galvonex.request;

import com.dornemex.eas.eclite.model.Me;
import com.galvonex.networksdk.network.Response;
import com.galvonex.networksdk.request.PureJSONRequest;
import com.melvenix.android.util.UrlUtils;

import org.json.JSONException;
import org.json.JSONObject;

/** Saves whether people outside the company may add the signed-in person, and whether they must ask first. */
public class SetUserExtProfileRequest extends PureJSONRequest<Void> {
    private boolean canAdd;
    private boolean needVerify;

    public SetUserExtProfileRequest(Response.Listener<Void> listener) {
        super(UrlUtils.buildUrl("openaccess/user/setExtProfile"), listener);
    }

    public void setCanAdd(boolean canAdd) {
        this.canAdd = canAdd;
    }

    public void setNeedVerify(boolean needVerify) {
        this.needVerify = needVerify;
    }

    @Override
    public String getPureJSON() throws JSONException {
        return new JSONObject().put("personId", Me.get().id).put("canAdd", canAdd).put("needVerify", needVerify).toString();
    }

    @Override
    protected Void parse(String data) {
        return null;
    }
}
