package com.melvenix.android.ui.adapter;

import android.content.Context;

import com.dornemex.eas.eclite.model.PersonDetail;

import java.util.List;

import app.widget.PersonListAdapter;

/**
 * The colleague lists of the contacts tab and of the person picker: a PersonListAdapter whose rows
 * show the person's department and job title (showDetail), and, with a contact type of "A", are
 * headed by their index letters.
 */
public class XTColleagueCommonAdapter extends PersonListAdapter {

    /** Where a row's divider starts: under the whole row, or after the check box. */
    public enum DividerType {
        FULL, WITH_CHECKBOX
    }

    private DividerType dividerType = DividerType.FULL;
    private final List<PersonDetail> rows;

    public XTColleagueCommonAdapter(Context context, List<PersonDetail> persons, List<PersonDetail> selectedPersons,
                                    boolean showDetail, boolean checkable) {
        super(context, persons, selectedPersons);
        rows = persons;
        setShowDetail(showDetail);
        setCheckable(checkable);
    }

    public void setDividerType(DividerType dividerType) {
        this.dividerType = dividerType;
        setShowDivider(dividerType != null);
    }

    public DividerType getDividerType() {
        return dividerType;
    }

    public void setShowHeaderIndex(boolean show) {
        setIndexed(show);
    }

    /** "A": sorted by letter with index headers; any other type (e.g. recent contacts): no headers. */
    public void setContactType(String contactType) {
        setIndexed("A".equals(contactType));
    }

    private String sectionLetters = "";

    /** Whether a row shows the person's department and job (the company's setting). */
    public void setShowOrgJobInfo(boolean show) {
        setShowDetail(show);
    }

    /** The first tab's mode (everyone by name): sorted by letter with index headers. */
    public void setFirstTabMode(boolean firstTab) {
        setIndexed(firstTab);
    }

    /** The people shown, with the letters of the index bar taken from them. */
    public void setData(List<PersonDetail> persons) {
        if (persons != rows) {
            rows.clear();
            if (persons != null) {
                rows.addAll(persons);
            }
        }
        setSections(app.util.ListUtils.joinSortLetters(rows));
    }

    /** The letters of the index bar. */
    public void setData(String letters) {
        setSections(letters);
    }

    /** The sort letters of the people, in order, that the list's index bar shows. */
    public void setSections(String letters) {
        sectionLetters = letters == null ? "" : letters;
        notifyDataSetChanged();
    }

    @Override
    public Object[] getSections() {
        if (sectionLetters.isEmpty()) {
            return super.getSections();
        }
        String[] letters = new String[sectionLetters.length()];
        for (int i = 0; i < letters.length; i++) {
            letters[i] = String.valueOf(sectionLetters.charAt(i));
        }
        return letters;
    }
}
