package com.dornemex.eas.eclite.model;

import java.io.Serializable;

/**
 * A department of the organisation tree, or a person's place in it (personId set). personCount is
 * the server's text; isAdmin is 1 for a department manager.
 */
public class OrgInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    public String id;
    public String name;
    public String parentId;
    public String weight;
    public boolean isLeaf;
    public String personCount;
    public String businessUnit;
    public String personId;
    public String photoUrl;
    public int status;
    public int isAdmin;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }
}
