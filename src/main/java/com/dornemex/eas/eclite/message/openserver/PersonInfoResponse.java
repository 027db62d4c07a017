package com.dornemex.eas.eclite.message.openserver;

import com.dornemex.eas.eclite.model.PersonInfo;
import com.dornemex.eas.eclite.support.net.NetResponse;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The people a PersonInfoRequest asked for, in the order the server lists them in "data".
 */
public class PersonInfoResponse extends NetResponse {
    public List<PersonInfo> persons = new ArrayList<>();

    @Override
    protected void decode(JSONObject json) {
        JSONArray data = json.optJSONArray("data");
        if (data == null) {
            return;
        }
        Gson gson = new Gson();
        for (int i = 0; i < data.length(); i++) {
            JSONObject item = data.optJSONObject(i);
            if (item != null) {
                persons.add(gson.fromJson(item.toString(), PersonInfo.class));
            }
        }
    }
}
