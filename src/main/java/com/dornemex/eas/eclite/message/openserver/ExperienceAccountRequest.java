package com.dornemex.eas.eclite.message.openserver;

import com.dornemex.eas.eclite.support.net.NetRequest;

/**
 * Opens an experience company for the user (userId, signed in as loginAccount) to try the app in.
 */
public class ExperienceAccountRequest extends NetRequest {
    public String userId;
    public String loginAccount;

    @Override
    public String getPath() {
        return "openaccess/enterprise/createDefaultTeam";
    }
}
