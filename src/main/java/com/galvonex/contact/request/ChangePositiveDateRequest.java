package com.galvonex.contact.request;

import com.dornemex.eas.eclite.model.Me;
import com.galvonex.networksdk.network.Response;
import com.galvonex.networksdk.request.PureJSONRequest;
import com.melvenix.android.util.UrlUtils;

import org.json.JSONException;
import org.json.JSONObject;

/** Saves the date the signed-in person became a regular employee ("year-month-day"). */
public class ChangePositiveDateRequest extends PureJSONRequest<Void> {
    private String positiveDate;

    public ChangePositiveDateRequest(Response.Listener<Void> listener) {
        super(UrlUtils.buildUrl("openaccess/user/changePositiveDate"), listener);
    }

    public void setPositiveDate(String positiveDate) {
        this.positiveDate = positiveDate;
    }

    @Override
    public String getPureJSON() throws JSONException {
        return new JSONObject().put("personId", Me.get().id).put("positiveDate", positiveDate).toString();
    }

    @Override
    protected Void parse(String data) {
        return null;
    }
}
