package com.melvenix.android.domain;

import java.io.Serializable;

/** What a calendar mark or reminder points at: type 1 is a text with its description. */
public class MarkMedia implements Serializable {

    private static final long serialVersionUID = 1L;

    public int type;
    public String text;
    public String description;
}
