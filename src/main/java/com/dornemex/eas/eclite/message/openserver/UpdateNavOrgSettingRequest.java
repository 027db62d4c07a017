package com.dornemex.eas.eclite.message.openserver;

import com.dornemex.eas.eclite.support.net.NetRequest;

/** Changes the company's settings: "yes"/"no" for inviting, for joining and for showing the member count. */
public class UpdateNavOrgSettingRequest extends NetRequest {
    public String defaultOption;
    public String allowInvited;
    public String showMemberCount;
    public String allowJoin;

    @Override
    public String getPath() {
        return "openaccess/navorg/updateSetting";
    }
}
