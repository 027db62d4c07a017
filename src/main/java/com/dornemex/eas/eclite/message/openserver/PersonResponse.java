package com.dornemex.eas.eclite.message.openserver;

import com.dornemex.eas.eclite.model.PersonDetail;
import com.dornemex.eas.eclite.support.net.NetResponse;
import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * The person a PersonRequest asked for; null when the server sends none.
 */
public class PersonResponse extends NetResponse {
    private PersonDetail person;

    @Override
    protected void decode(JSONObject json) {
        JSONObject data = json.optJSONObject("data");
        person = data == null ? null : new Gson().fromJson(data.toString(), PersonDetail.class);
    }

    public PersonDetail getPerson() {
        return person;
    }

    public PersonDetail getDetail() {
        return person;
    }

    public PersonDetail getPersonDetail() {
        return person;
    }
}
