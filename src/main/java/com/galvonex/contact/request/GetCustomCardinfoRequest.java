package com.galvonex.contact.request;

import com.dornemex.eas.eclite.model.Me;
import com.dornemex.eas.eclite.model.PersonInfo;
import com.galvonex.networksdk.exception.ParseException;
import com.galvonex.networksdk.network.Response;
import com.galvonex.networksdk.request.PureJSONRequest;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.melvenix.android.util.UrlUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The signed-in person's name card as outside contacts see it: name, phone, email, the company
 * shown (eName, the team chosen: selectEid), department, job title and picture (picId).
 */
public class GetCustomCardinfoRequest extends PureJSONRequest<PersonInfo> {

    public GetCustomCardinfoRequest(Response.Listener<PersonInfo> listener) {
        super(UrlUtils.buildUrl("openaccess/user/getCustomCard"), listener);
    }

    @Override
    public String getPureJSON() throws JSONException {
        return new JSONObject().put("personId", Me.get().id).toString();
    }

    @Override
    protected PersonInfo parse(String data) throws ParseException {
        try {
            return new Gson().fromJson(data, PersonInfo.class);
        } catch (JsonParseException e) {
            throw new ParseException(e);
        }
    }
}
