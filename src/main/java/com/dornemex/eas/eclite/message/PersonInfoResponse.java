package com.dornemex.eas.eclite.message;

import com.dornemex.eas.eclite.model.PersonDetail;
import com.dornemex.eas.eclite.support.net.NetResponse;
import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * The person a one-id PersonInfoRequest asked for (the first of the server's list); null when the
 * server knows no such person.
 */
public class PersonInfoResponse extends NetResponse {
    private PersonDetail personDetail;

    @Override
    protected void decode(JSONObject json) {
        org.json.JSONArray list = json.optJSONArray("data");
        JSONObject data = list != null ? list.optJSONObject(0) : json.optJSONObject("data");
        personDetail = data == null ? null : new Gson().fromJson(data.toString(), PersonDetail.class);
    }

    public PersonDetail getPersonDetail() {
        return personDetail;
    }
}
