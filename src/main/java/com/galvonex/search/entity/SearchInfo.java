package com.galvonex.search.entity;

import com.dornemex.eas.eclite.model.PersonDetail;
import com.melvenix.android.domain.KdFileInfo;

/** One search hit: a person or a file, with the kind of search that found it. */
public class SearchInfo {
    public static final int TYPE_FILE = 140;

    public int searchType;
    public PersonDetail person;
    public KdFileInfo fileInfo;

    /** The id a search is remembered under: the hit's, or for a keyword alone the keyword in its kind of search. */
    public String getSearchInfoId(String keyword) {
        return person == null && fileInfo == null ? searchType + ":" + keyword : getSearchInfoId();
    }

    public String getSearchInfoId() {
        if (fileInfo != null) {
            return fileInfo.getTpOrFileId();
        }
        return person == null ? null : person.id;
    }
}
