package com.galvonex.domain;

import java.io.Serializable;

/**
 * The user agreement in force and whether this user agreed to it.
 */
public class UserProtocolInfo implements Serializable {
    public boolean isAgree;
    public String version;
    public String url;
    public String title;
}
