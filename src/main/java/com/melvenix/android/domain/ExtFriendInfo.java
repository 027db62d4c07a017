package com.melvenix.android.domain;

import com.dornemex.eas.eclite.model.PersonInfo;

import java.io.Serializable;

/** An external friend found by phone number, with the card the server knows for them. */
public class ExtFriendInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    public PersonInfo personInfo;
}
