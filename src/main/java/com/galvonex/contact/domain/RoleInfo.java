package com.galvonex.contact.domain;

import java.io.Serializable;

/** A role of an app in the company: its id, name and app. Two RoleInfo with the same id are one role. */
public class RoleInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String id;
    private String rolename;
    private String appId;
    private String personCount;
    /** The role group that the role belongs to. */
    private String groupId;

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

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    /** How many people hold the role, as the server counts them. */
    public String getPersonCount() {
        return personCount;
    }

    public void setPersonCount(String personCount) {
        this.personCount = personCount;
    }

    public String getGroupId() {
        return groupId;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RoleInfo && id != null && id.equals(((RoleInfo) o).id);
    }

    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }
}
