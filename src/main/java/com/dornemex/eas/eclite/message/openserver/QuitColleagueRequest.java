package com.dornemex.eas.eclite.message.openserver;

import com.dornemex.eas.eclite.support.net.NetRequest;

/** Removes a person from the company. */
public class QuitColleagueRequest extends NetRequest {
    public String personId;
    public String token;

    @Override
    public String getPath() {
        return "openaccess/user/quitColleague";
    }
}
