package com.dornemex.eas.eclite.message.openserver;

import com.dornemex.eas.eclite.model.Group;
import com.dornemex.eas.eclite.support.net.NetResponse;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The chats of a NetworkGroupListRequest ("list" of the answer's data).
 */
public class NetworkGroupListResponse extends NetResponse {
    public List<Group> groups = new ArrayList<>();

    @Override
    protected void decode(JSONObject json) throws Exception {
        JSONObject data = json == null ? null : json.optJSONObject("data");
        JSONArray list = data == null ? null : data.optJSONArray("list");
        if (list == null) {
            return;
        }
        Gson gson = new Gson();
        for (int i = 0; i < list.length(); i++) {
            groups.add(gson.fromJson(list.getJSONObject(i).toString(), Group.class));
        }
    }
}
