package com.dornemex.eas.eclite.message.openserver;

import com.dornemex.eas.eclite.model.PersonDetail;
import com.dornemex.eas.eclite.model.PersonInfo;
import com.dornemex.eas.eclite.support.net.NetResponse;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The people a PersonInfoRequest asked for, in the order the server lists them in "data"; for a
 * one-id request, the person (the first of the list) as a PersonDetail, null when the server knows
 * no such person.
 */
public class PersonInfoResponse extends NetResponse {
    public List<PersonInfo> persons = new ArrayList<>();
    private PersonDetail personDetail;

    @Override
    protected void decode(JSONObject json) {
        Gson gson = new Gson();
        JSONArray data = json.optJSONArray("data");
        JSONObject first = data != null ? data.optJSONObject(0) : json.optJSONObject("data");
        personDetail = first == null ? null : gson.fromJson(first.toString(), PersonDetail.class);
        if (data == null) {
            return;
        }
        for (int i = 0; i < data.length(); i++) {
            JSONObject item = data.optJSONObject(i);
            if (item != null) {
                persons.add(gson.fromJson(item.toString(), PersonInfo.class));
            }
        }
    }

    public PersonDetail getPersonDetail() {
        return personDetail;
    }
}
