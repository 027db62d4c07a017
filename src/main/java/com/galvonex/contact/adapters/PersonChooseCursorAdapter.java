package com.galvonex.contact.adapters;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.dornemex.eas.eclite.model.PersonDetail;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * The people of a person-table cursor (the rows of MelvenixProvider, each with the person's json),
 * one row each: the sort letter as a header where it changes, a check box when checkable (ticked
 * for the selected), the name and the phone. Its sections are the sort letters, for the index bar.
 * setPersons replaces the cursor's people by a list (the results of a server search).
 */
public class PersonChooseCursorAdapter extends CursorAdapter implements SectionIndexer {
    private final Gson gson = new Gson();
    private final List<PersonDetail> selected;
    private List<PersonDetail> persons;
    private boolean showSortHeader;
    private boolean checkable;
    private boolean extFriendMode;
    private boolean showCompany, showRemark;
    private String filterText = "";
    private String sectionLetters;

    public PersonChooseCursorAdapter(Context context, List<PersonDetail> persons, List<PersonDetail> selected, Cursor cursor) {
        super(context, cursor, 0);
        this.selected = selected == null ? new ArrayList<PersonDetail>() : selected;
    }

    public void setShowSortHeader(boolean showSortHeader) {
        this.showSortHeader = showSortHeader;
    }

    public void setShowSectionHeader(boolean show) {
        setShowSortHeader(show);
    }

    public void setCheckable(boolean checkable) {
        this.checkable = checkable;
    }

    public void setHideCheckBox(boolean hide) {
        setCheckable(!hide);
    }

    public void setExtFriendMode(boolean extFriendMode) {
        this.extFriendMode = extFriendMode;
    }

    public void setShowCompany(boolean showCompany) {
        this.showCompany = showCompany;
    }

    /** Shows the remark name given to a friend in place of the name. */
    public void setShowRemark(boolean showRemark) {
        this.showRemark = showRemark;
    }

    public void setFilterText(String filterText) {
        this.filterText = filterText == null ? "" : filterText;
    }

    public void setPersons(List<PersonDetail> persons) {
        this.persons = persons;
    }

    @Override
    public int getCount() {
        return persons != null ? persons.size() : super.getCount();
    }

    @Override
    public Object getItem(int position) {
        if (persons != null) {
            return persons.get(position);
        }
        Cursor cursor = (Cursor) super.getItem(position);
        return cursor == null ? null : person(cursor);
    }

    private PersonDetail person(Cursor cursor) {
        return gson.fromJson(cursor.getString(cursor.getColumnIndexOrThrow("json")), PersonDetail.class);
    }

    private String letter(int position) {
        PersonDetail person = (PersonDetail) getItem(position);
        return person == null || TextUtils.isEmpty(person.sortLetter) ? "#" : person.sortLetter.substring(0, 1).toUpperCase();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (persons == null) {
            return super.getView(position, convertView, parent);
        }
        View row = newView(mContext, null, parent);
        show((LinearLayout) row, persons.get(position), position);
        return row;
    }

    /** A row: the sort letter's header (shown where the letter changes) above the person's line. */
    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        for (int i = 0; i < 2; i++) {
            TextView text = new TextView(context);
            text.setPadding(pad, i == 0 ? pad / 3 : pad, pad, i == 0 ? pad / 3 : pad);
            row.addView(text);
        }
        return row;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        show((LinearLayout) view, person(cursor), cursor.getPosition());
    }

    private void show(LinearLayout row, PersonDetail person, int position) {
        TextView header = (TextView) row.getChildAt(0);
        boolean first = showSortHeader && (position == 0 || !letter(position).equals(letter(position - 1)));
        header.setVisibility(first ? View.VISIBLE : View.GONE);
        header.setText(letter(position));
        StringBuilder text = new StringBuilder();
        if (checkable) {
            boolean ticked = false;
            for (PersonDetail one : selected) {
                ticked |= TextUtils.equals(one.id, person.id);
            }
            text.append(ticked ? "☑  " : "☐  ");
        }
        String name = extFriendMode && !TextUtils.isEmpty(person.contactName) ? person.contactName : person.name;
        text.append(showRemark && !TextUtils.isEmpty(person.remark_name) ? person.remark_name : name);
        if (showCompany && !TextUtils.isEmpty(person.remark_companyname)) {
            text.append("  ").append(person.remark_companyname);
        }
        if (!TextUtils.isEmpty(person.defaultPhone) && person.isHidePhone != 1) { // one hidden with 隐藏手机号 shows to nobody here
            text.append("  ").append(person.defaultPhone);
        }
        ((TextView) row.getChildAt(1)).setText(text);
    }

    /** The index letters in order (such as "ABZ#"); getSections gives these while set. */
    public void setSectionLetters(String letters) {
        this.sectionLetters = letters;
    }

    @Override
    public Object[] getSections() {
        if (sectionLetters != null && sectionLetters.length() > 0) {
            return sectionLetters.split("(?!^)");
        }
        List<String> sections = new ArrayList<>();
        for (int i = 0; i < getCount(); i++) {
            if (!sections.contains(letter(i))) {
                sections.add(letter(i));
            }
        }
        return sections.toArray(new String[0]);
    }

    @Override
    public int getPositionForSection(int section) {
        Object[] sections = getSections();
        for (int i = 0; section < sections.length && i < getCount(); i++) {
            if (letter(i).equals(sections[section])) {
                return i;
            }
        }
        return 0;
    }

    @Override
    public int getSectionForPosition(int position) {
        Object[] sections = getSections();
        for (int i = 0; i < sections.length; i++) {
            if (sections[i].equals(letter(position))) {
                return i;
            }
        }
        return 0;
    }
}
