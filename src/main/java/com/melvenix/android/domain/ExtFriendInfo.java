package com.melvenix.android.domain;

import com.dornemex.eas.eclite.model.PersonInfo;

import java.io.Serializable;

/** An external friend found or invited by phone number, with the card the server knows for them. */
public class ExtFriendInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    public PersonInfo personInfo;
    /** Whether the server could find or invite this number. */
    public boolean success;
    /** The external friend's id at the server. */
    public String extId;
    public String phone;
    public String name;
}
