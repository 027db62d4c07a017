package com.galvonex.domain;

import java.io.Serializable;

/**
 * A classification (filter) that a chat can be put under; its id is also its name.
 */
public class GroupClassifyEntity implements Serializable {
    public String id;
    public String name;

    public GroupClassifyEntity(String id, String name) {
        this.id = id;
        this.name = name;
    }
}
