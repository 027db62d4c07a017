package com.melvenix.android.domain;

import java.io.Serializable;

/** An industry a new company can be filed under. */
public class IndustryBean implements Serializable {

    private static final long serialVersionUID = 1L;

    public String id;
    public String code;
    public String name;
}
