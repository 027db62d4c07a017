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

    /**
     * Each person of the list once (by name and number), the most often named first: the hottest
     * recommendations lead. Null for a null list.
     */
    public static java.util.List<PhonePeople> getHottestPeoples(java.util.List<PhonePeople> peoples) {
        if (peoples == null) {
            return null;
        }
        java.util.Map<String, Integer> counts = new java.util.HashMap<>();
        java.util.Map<String, PhonePeople> first = new java.util.LinkedHashMap<>();
        for (PhonePeople people : peoples) {
            counts.merge(people.getMapKey(), 1, Integer::sum);
            first.putIfAbsent(people.getMapKey(), people);
        }
        java.util.List<PhonePeople> hottest = new java.util.ArrayList<>(first.values());
        hottest.sort((a, b) -> counts.get(b.getMapKey()) - counts.get(a.getMapKey()));
        return hottest;
    }
}
