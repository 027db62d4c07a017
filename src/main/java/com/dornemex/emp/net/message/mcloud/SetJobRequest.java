package com.dornemex.emp.net.message.mcloud;

import com.dornemex.eas.eclite.support.net.NetRequest;

/**
 * Sets the signed-in user's own job title.
 */
public class SetJobRequest extends NetRequest {
    private String userId;
    private String jobName;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setJobName(String jobName) {
        this.jobName = jobName;
    }

    @Override
    public String getPath() {
        return "openaccess/user/setJob";
    }
}
