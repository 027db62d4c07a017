package com.dornemex.emp.net.message.mcloud;

import com.dornemex.eas.eclite.support.net.NetRequest;

/**
 * Asks for job titles to suggest to this user (those held in the company).
 */
public class JobTagsRequest extends NetRequest {
    private String userId;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public String getPath() {
        return "openaccess/user/jobTags";
    }
}
