package com.dornemex.emp.net.message.mcloud;

import com.dornemex.eas.eclite.support.net.NetRequest;

/**
 * Registers a phone number (with a name) as a member the company knows; type "mc_mobile_add" when
 * a department adds the person.
 */
public class PhoneMemberRequest extends NetRequest {
    public String phone;
    public String name;
    public String type;

    @Override
    public String getPath() {
        return "openaccess/user/phonemember";
    }
}
