package com.dornemex.eas.eclite.message;

import com.dornemex.eas.eclite.model.PersonDetail;
import com.dornemex.eas.eclite.support.net.NetResponse;
import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * The person a PersonInfoRequest asked for; null when the server knows no such person.
 */
public class PersonInfoResponse extends NetResponse {
    private PersonDetail personDetail;

    @Override
    protected void decode(JSONObject json) {
        JSONObject data = json.optJSONObject("data");
        personDetail = data == null ? null : new Gson().fromJson(data.toString(), PersonDetail.class);
    }

    public PersonDetail getPersonDetail() {
        return personDetail;
    }
}
