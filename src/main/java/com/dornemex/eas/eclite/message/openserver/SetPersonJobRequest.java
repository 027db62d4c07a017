package com.dornemex.eas.eclite.message.openserver;

import com.dornemex.eas.eclite.support.net.NetRequest;

/**
 * A manager sets another person's job title.
 */
public class SetPersonJobRequest extends NetRequest {
    public String userId;
    public String personId;
    public String jobName;

    @Override
    public String getPath() {
        return "openaccess/user/setPersonJob";
    }
}
