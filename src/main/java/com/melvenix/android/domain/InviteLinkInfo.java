package com.melvenix.android.domain;

import java.io.Serializable;

/** An invitation link to share, and the server's code for the invitation (0 when it went out). */
public class InviteLinkInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    public int errorCode;
    public String title;
    public String description;
    public String url;
}
