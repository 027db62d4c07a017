package com.dornemex.eas.eclite.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** The adverts of one module of the app (e.g. "message"). */
public class CommonAdList implements Serializable {

    private static final long serialVersionUID = 1L;

    public String module;
    public List<CommonAd> ads = new ArrayList<>();

    /** The adverts of the first list for that module; null when there is none. */
    public static List<CommonAd> getCommonAdsByModule(List<CommonAdList> lists, String module) {
        if (lists == null || module == null) {
            return null;
        }
        for (CommonAdList list : lists) {
            if (list != null && module.equals(list.module)) {
                return list.ads;
            }
        }
        return null;
    }
}
