package com.melvenix.android.domain;

import java.io.Serializable;

/** The account's own profile as the login returns it. */
public class User implements Serializable {

    private static final long serialVersionUID = 1L;

    public String id;
    public String name;
    public String userName;
    public String job_title;
}
