package com.galvonex.contact.domain;

import java.io.Serializable;

/**
 * A linked (cooperative) space: its id, its name, the partner company's eid, and its user type
 * ("1": a space of partner companies, anything else: a space of people).
 */
public class SpaceInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String id;
    private String name;
    private String eid;
    private String userType;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEid() {
        return eid;
    }

    public void setEid(String eid) {
        this.eid = eid;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }
}
