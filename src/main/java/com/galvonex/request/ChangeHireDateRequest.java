package com.galvonex.request;

import com.dornemex.eas.eclite.model.Me;
import com.galvonex.networksdk.network.Response;
import com.galvonex.networksdk.request.PureJSONRequest;
import com.melvenix.android.util.UrlUtils;

import org.json.JSONException;
import org.json.JSONObject;

/** Saves the signed-in person's hire date ("year-month-day"). */
public class ChangeHireDateRequest extends PureJSONRequest<Void> {
    private String hireDate;

    public ChangeHireDateRequest(Response.Listener<Void> listener) {
        super(UrlUtils.buildUrl("openaccess/user/changeHireDate"), listener);
    }

    public void setHireDate(String hireDate) {
        this.hireDate = hireDate;
    }

    @Override
    public String getPureJSON() throws JSONException {
        return new JSONObject().put("personId", Me.get().id).put("hireDate", hireDate).toString();
    }

    @Override
    protected Void parse(String data) {
        return null;
    }
}
