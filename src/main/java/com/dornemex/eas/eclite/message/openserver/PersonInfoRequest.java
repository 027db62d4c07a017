package com.dornemex.eas.eclite.message.openserver;

import com.dornemex.eas.eclite.support.net.NetRequest;

import org.json.JSONArray;

import java.util.Collections;

/**
 * Asks the server for the details of several people at once; ids is a JSON array of person ids.
 * The one-id form asks for one person.
 */
public class PersonInfoRequest extends NetRequest {
    public String ids;

    public PersonInfoRequest() {
    }

    public PersonInfoRequest(String personId) {
        ids = new JSONArray(Collections.singletonList(personId)).toString();
    }

    @Override
    public String getPath() {
        return "openaccess/user/personInfos";
    }
}
