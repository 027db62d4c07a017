package com.galvonex.contact.jobtitle.entity;

/** A job title (post) of the company, known by its id. */
public class JobTitleEntity {
    private String jobId;

    public String getJobId() {
        return jobId;
    }

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }
}
