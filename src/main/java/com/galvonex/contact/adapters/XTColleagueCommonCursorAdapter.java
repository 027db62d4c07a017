package com.galvonex.contact.adapters;

import android.content.Context;
import android.text.TextUtils;

import com.dornemex.eas.eclite.model.PersonDetail;

import java.util.List;

/**
 * The person-cursor list of the colleague and friend pickers (a PersonChooseCursorAdapter):
 * with sort-letter headers when asked, and check boxes when it picks.
 */
public class XTColleagueCommonCursorAdapter extends PersonChooseCursorAdapter {
    private String letters = "";

    public XTColleagueCommonCursorAdapter(Context context, List<PersonDetail> persons, List<PersonDetail> selected,
                                          boolean showHeader, boolean checkable) {
        super(context, persons, selected, null);
        setShowSortHeader(showHeader);
        setCheckable(checkable);
    }

    public void setShowHeaderLetter(boolean show) {
        setShowSortHeader(show);
    }

    /** A list shown in place of the cursor's people; null shows the cursor again. */
    public void setExtraPersons(List<PersonDetail> persons) {
        setPersons(persons);
    }

    public void setSectionLetters(List<String> sectionLetters) {
        letters = sectionLetters == null ? "" : TextUtils.join("", sectionLetters);
        setSectionLetters(letters);
    }

    public void addSectionLetter(String letter) {
        if (!letters.contains(letter)) {
            letters += letter;
            setSectionLetters(letters);
        }
    }
}
