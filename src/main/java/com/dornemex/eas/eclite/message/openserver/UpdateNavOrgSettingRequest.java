package com.dornemex.eas.eclite.message.openserver;

import com.dornemex.eas.eclite.support.net.NetRequest;

/** Changes the company's settings: "yes"/"no" for inviting and for showing the member count. */
public class UpdateNavOrgSettingRequest extends NetRequest {
    public String defaultOption;
    public String allowInvited;
    public String showMemberCount;

    @Override
    public String getPath() {
        return "openaccess/navorg/updateSetting";
    }
}
