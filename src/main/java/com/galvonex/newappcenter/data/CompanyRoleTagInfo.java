package com.galvonex.newappcenter.data;

import java.io.Serializable;

/** A company role as a tag of people: its id, its name and how many people hold it. */
public class CompanyRoleTagInfo implements Serializable {
    private String id;
    private String rolename;
    private String personCount;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRolename() {
        return rolename;
    }

    public void setRolename(String rolename) {
        this.rolename = rolename;
    }

    public String getPersonCount() {
        return personCount;
    }

    public void setPersonCount(String personCount) {
        this.personCount = personCount;
    }
}
