package com.dornemex.eas.eclite.message.openserver;

import com.dornemex.eas.eclite.model.RecMessageItem;
import com.dornemex.eas.eclite.support.net.NetResponse;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Messages from the server: the answer's "list", or the one message that a send answers with.
 */
public class MsgListResponse extends NetResponse {
    public List<RecMessageItem> messages = new ArrayList<>();

    @Override
    protected void decode(JSONObject json) throws Exception {
        JSONObject data = json == null ? null : json.optJSONObject("data");
        if (data == null) {
            return;
        }
        JSONArray list = data.optJSONArray("list");
        Gson gson = new Gson();
        if (list == null) {
            messages.add(gson.fromJson(data.toString(), RecMessageItem.class));
            return;
        }
        for (int i = 0; i < list.length(); i++) {
            messages.add(gson.fromJson(list.getJSONObject(i).toString(), RecMessageItem.class));
        }
    }
}
