package com.dornemex.emp.net.message.mcloud;

import com.dornemex.eas.eclite.support.net.NetResponse;
import com.melvenix.android.domain.PhonePeople;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The recommended people ("data": name and phone), one entry for each colleague who has them in
 * the address book, so a person may come more than once.
 */
public class RecommendPeopleResponse extends NetResponse {
    public List<PhonePeople> peoples = new ArrayList<>();

    @Override
    protected void decode(JSONObject json) {
        JSONArray data = json.optJSONArray("data");
        for (int i = 0; data != null && i < data.length(); i++) {
            JSONObject item = data.optJSONObject(i);
            PhonePeople people = new PhonePeople();
            people.setId(getString(item, "phone"));
            people.setName(getString(item, "name"));
            people.setNumber(getString(item, "phone"));
            peoples.add(people);
        }
    }
}
