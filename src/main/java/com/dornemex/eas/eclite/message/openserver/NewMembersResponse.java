package com.dornemex.eas.eclite.message.openserver;

import com.dornemex.eas.eclite.model.PersonDetail;
import com.dornemex.eas.eclite.support.net.NetResponse;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** The colleagues a NewMembersRequest asked for, and the join time of the newest of them. */
public class NewMembersResponse extends NetResponse {
    public List<PersonDetail> persons = new ArrayList<>();
    public long latestTime;

    @Override
    protected void decode(JSONObject json) {
        JSONArray data = json.optJSONArray("data");
        if (data == null) {
            return;
        }
        Gson gson = new Gson();
        for (int i = 0; i < data.length(); i++) {
            JSONObject person = data.optJSONObject(i);
            persons.add(gson.fromJson(person.toString(), PersonDetail.class));
            latestTime = Math.max(latestTime, person.optLong("joinTime"));
        }
    }
}
