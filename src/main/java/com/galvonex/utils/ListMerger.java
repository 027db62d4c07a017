package com.galvonex.utils;

import com.dornemex.eas.eclite.model.PersonDetail;

import java.util.ArrayList;
import java.util.List;

/** Joins two lists of people: the first's, then those of the second that it lacks. */
public final class ListMerger {

    private ListMerger() {
    }

    public static List<PersonDetail> merge(List<PersonDetail> first, List<PersonDetail> second) {
        List<PersonDetail> merged = new ArrayList<>();
        if (first != null) {
            merged.addAll(first);
        }
        if (second != null) {
            for (PersonDetail person : second) {
                if (!merged.contains(person)) {
                    merged.add(person);
                }
            }
        }
        return merged;
    }
}
