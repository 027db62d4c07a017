package com.dornemex.eas.eclite.model.publicaccount;

import java.io.Serializable;

/** A department a person works in, with the job title there; isPartJob 1 for a part-time post, 0 the main one. */
public class PersonOrgInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public String id;
    public String orgId;
    public String orgName;
    public String jobTitle;
    public int isPartJob;
}
