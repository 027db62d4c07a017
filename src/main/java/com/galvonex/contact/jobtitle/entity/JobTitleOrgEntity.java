package com.galvonex.contact.jobtitle.entity;

/** A department in the job-title tree, known by its org id. */
public class JobTitleOrgEntity {
    private String orgId;

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }
}
