package com.dornemex.emp.net.message.mcloud;

import com.dornemex.eas.eclite.support.net.NetResponse;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The suggested job titles ("tags" of the answer's data).
 */
public class JobTagsResponse extends NetResponse {
    private List<Object> tags;

    @Override
    protected void decode(JSONObject json) throws Exception {
        JSONObject data = json == null ? null : json.optJSONObject("data");
        JSONArray array = data == null ? null : data.optJSONArray("tags");
        if (array == null) {
            return;
        }
        tags = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            tags.add(array.getString(i));
        }
    }

    public List<Object> getTags() {
        return tags;
    }
}
