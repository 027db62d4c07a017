package com.galvonex.request;

import com.dornemex.eas.eclite.model.Me;
import com.galvonex.networksdk.network.Response;
import com.galvonex.networksdk.request.PureJSONRequest;
import com.melvenix.android.util.UrlUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Saves the signed-in person's birthday ("year-month-day") and whether it is a lunar date.
 */
public class ChangeBirthdayRequest extends PureJSONRequest<Void> {
    private final String birthday;
    private final boolean lunar;

    public ChangeBirthdayRequest(String birthday, boolean lunar, Response.Listener<Void> listener) {
        super(UrlUtils.buildUrl("openaccess/user/changeBirthday"), listener);
        this.birthday = birthday;
        this.lunar = lunar;
    }

    @Override
    public String getPureJSON() throws JSONException {
        return new JSONObject().put("personId", Me.get().id).put("birthday", birthday).put("isLunar", lunar).toString();
    }

    @Override
    protected Void parse(String data) {
        return null;
    }
}
