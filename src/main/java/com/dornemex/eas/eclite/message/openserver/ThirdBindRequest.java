package com.dornemex.eas.eclite.message.openserver;

import com.dornemex.eas.eclite.support.net.NetRequest;

/** Binds a phone to the third-party sign-in (unionId) of this app (appId, clientKey). */
public class ThirdBindRequest extends NetRequest {
    public String appId;
    public String phone;
    public String code;
    public String clientKey;
    public String unionId;

    @Override
    public String getPath() {
        return "openaccess/user/thirdBind";
    }
}
