package com.dornemex.eas.eclite.message.openserver;

import com.dornemex.eas.eclite.model.PersonInfo;
import com.dornemex.eas.eclite.support.net.NetResponse;
import com.galvonex.account.login.LoginContact;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** The people a PersonEmailRequest asked for, each with its e-mail as an "E" contact entry. */
public class PersonEmailResponse extends NetResponse {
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
            if (item == null) {
                continue;
            }
            PersonInfo person = gson.fromJson(item.toString(), PersonInfo.class);
            if (person.mLoginContacts == null) {
                person.mLoginContacts = new ArrayList<>();
            }
            if (person.email != null && !person.email.isEmpty()) {
                LoginContact email = new LoginContact();
                email.type = "E";
                email.value = person.email;
                person.mLoginContacts.add(email);
            }
            persons.add(person);
        }
    }
}
