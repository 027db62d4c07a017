package com.melvenix.android.domain;

import java.io.Serializable;

/** A kind of visit a check-in can be marked with (e.g. "CUSTOMER_VISIT"), and whether it is chosen. */
public class Visit implements Serializable {

    private static final long serialVersionUID = 1L;

    private String title;
    private String type;
    private boolean check;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isCheck() {
        return check;
    }

    public void setIsCheck(boolean check) {
        this.check = check;
    }
}
