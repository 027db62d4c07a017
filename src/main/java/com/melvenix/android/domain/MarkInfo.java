package com.melvenix.android.domain;

import java.io.Serializable;

/** A calendar mark: its title, the start (createTime) and end (updateTime) in milliseconds. */
public class MarkInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    public String title;
    public String titleDesc;
    public long createTime;
    public long updateTime;
    public MarkMedia media;
}
