package com.galvonex.domain;

import java.io.Serializable;

/** A tag that the user gives outside friends: its name and how many friends carry it. */
public class ExtFriendTagInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public String name;
    public int count;
}
