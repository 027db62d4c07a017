package com.dornemex.eas.eclite.message;

import com.dornemex.eas.eclite.support.net.NetRequest;

/**
 * Asks the server for one person's details by id.
 */
public class PersonInfoRequest extends NetRequest {
    private final String personId;

    public PersonInfoRequest(String personId) {
        this.personId = personId;
    }

    @Override
    public String getPath() {
        return "openaccess/user/personInfo";
    }
}
