package com.dornemex.eas.eclite.message.openserver;

import com.dornemex.eas.eclite.model.OrgInfo;
import com.dornemex.eas.eclite.support.net.NetResponse;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** The people an OrgPersonsRequest asked for, each as their place in the tree (personId set). */
public class OrgPeronsResponse extends NetResponse {
    public List<OrgInfo> unallotPersons;

    @Override
    protected void decode(JSONObject json) {
        JSONArray data = json.optJSONArray("data");
        if (data == null) {
            return;
        }
        unallotPersons = new ArrayList<>();
        Gson gson = new Gson();
        for (int i = 0; i < data.length(); i++) {
            unallotPersons.add(gson.fromJson(data.optJSONObject(i).toString(), OrgInfo.class));
        }
    }
}
