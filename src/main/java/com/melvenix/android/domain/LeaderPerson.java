package com.melvenix.android.domain;

import java.io.Serializable;

/** One of a person's leaders, as the profile lists them. */
public class LeaderPerson implements Serializable {

    private static final long serialVersionUID = 1L;

    public String personId;
}
