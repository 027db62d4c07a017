package com.dornemex.eas.eclite.message.openserver;

import com.dornemex.eas.eclite.support.net.NetResponse;
import com.google.gson.Gson;
import com.melvenix.android.domain.ExtFriendInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The answer to looking up or inviting external friends by phone: one result a number ("data"),
 * in the order asked; extFriends are the results that went through.
 */
public class ExtFriendQueryResponse extends NetResponse {
    public List<ExtFriendInfo> results = new ArrayList<>();
    public List<ExtFriendInfo> extFriends = new ArrayList<>();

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
                ExtFriendInfo info = gson.fromJson(item.toString(), ExtFriendInfo.class);
                results.add(info);
                if (info.success) {
                    extFriends.add(info);
                }
            }
        }
    }
}
