package com.dornemex.eas.eclite.message.openserver;

import com.dornemex.eas.eclite.support.net.NetRequest;

/** Asks for the e-mail addresses of several people: personIds is a JSON array of ids, as text. */
public class PersonEmailRequest extends NetRequest {
    public String personIds;

    @Override
    public String getPath() {
        return "openaccess/user/personInfos";
    }

    @Override
    public String getBody() {
        return "{\"ids\":" + org.json.JSONObject.quote(personIds == null ? "[]" : personIds) + "}";
    }
}
