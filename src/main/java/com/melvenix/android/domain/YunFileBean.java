package com.melvenix.android.domain;

import java.io.Serializable;

/** Where a file of the cloud drive lives: its owner and folder. */
public class YunFileBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String owner_name;
    private String folder_name;
    private String url;

    public String getOwner_name() {
        return owner_name;
    }

    public String getFolder_name() {
        return folder_name;
    }

    /** The folder's page in the cloud drive. */
    public String getUrl() {
        return url;
    }
}
