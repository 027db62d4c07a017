package com.melvenix.android.domain;

import java.io.Serializable;

/**
 * A contact of the phone's address book. inviteStauts: 0 not yet, 1 refused, 2 invited by link,
 * 3 invited.
 */
public class PhonePeople implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private String name;
    private String number;
    public int inviteStauts;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    /** The number with spaces, dashes and the country prefix +86 taken out; never null. */
    public String getNumberFixed() {
        if (number == null) {
            return "";
        }
        String fixed = number.replaceAll("[\\s\\-()]", "");
        if (fixed.startsWith("+86")) {
            fixed = fixed.substring(3);
        } else if (fixed.startsWith("0086")) {
            fixed = fixed.substring(4);
        }
        return fixed;
    }

    /** The same person in two lists has the same key: name and fixed number. */
    public String getMapKey() {
        return (name == null ? "" : name) + "|" + getNumberFixed();
    }
}
