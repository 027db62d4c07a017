package com.dornemex.eas.eclite.message;

import com.dornemex.eas.eclite.support.net.NetResponse;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melvenix.android.domain.ChatRecord;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The answer to a ChatRecordRequest: the record's messages in their order (data.list).
 */
public class ChatRecordResponse extends NetResponse {
    public List<ChatRecord> records = new ArrayList<>();

    @Override
    protected void decode(JSONObject json) throws Exception {
        JSONObject data = json.optJSONObject("data");
        JSONArray list = data == null ? null : data.optJSONArray("list");
        if (list != null) {
            records = new Gson().fromJson(list.toString(), new TypeToken<List<ChatRecord>>() { }.getType());
        }
    }
}
