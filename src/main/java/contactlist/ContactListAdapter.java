package contactlist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.melvenix.android.domain.PhonePeople;
import com.nbg.melvenix.client.R;

import app.util.PinyinUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The phone's contacts as rows (name, number, and a check mark in select mode or an
 * invite / add button), indexed by the first letter of the names' pinyin.
 */
public class ContactListAdapter extends BaseAdapter implements SectionIndexer {

    /** The button of a row was pressed; sectionIndex is the row's place in the list. */
    public interface SectionSelectedListener {
        void onSectionSelected(int sectionIndex);
    }

    private final Context context;
    private final List<PhonePeople> contacts;
    private List<PhonePeople> selected = new ArrayList<>();
    private boolean addMode;
    private boolean selectMode;
    private boolean singleChoice;
    private String filter;
    private SectionSelectedListener listener;

    public ContactListAdapter(Context context, List<PhonePeople> contacts) {
        this.context = context;
        this.contacts = contacts;
    }

    /** Rows offer "add" (as an external friend) instead of "invite". */
    public void setAddMode(boolean addMode) {
        this.addMode = addMode;
    }

    /** Rows show a check mark that follows the picked contacts instead of a button. */
    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }

    /** One contact at a time may be picked: the caller keeps the picks, the rows only show them. */
    public void setSingleChoice(boolean singleChoice) {
        this.singleChoice = singleChoice;
    }

    public boolean isSingleChoice() {
        return singleChoice;
    }

    public void setSelectedContacts(List<PhonePeople> selected) {
        this.selected = selected == null ? new ArrayList<PhonePeople>() : selected;
    }

    public void setOnSectionSelectedListener(SectionSelectedListener listener) {
        this.listener = listener;
    }

    /** The search key: rows show it in the name's place where they match by number. */
    public void setFilter(String filter) {
        this.filter = filter;
    }

    @Override
    public int getCount() {
        return contacts.size();
    }

    @Override
    public PhonePeople getItem(int position) {
        return contacts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private static String letterOf(PhonePeople people) {
        String pinyin = PinyinUtils.getPinyin(people.getName() == null ? "" : people.getName());
        char c = pinyin == null || pinyin.isEmpty() ? '#' : Character.toUpperCase(pinyin.charAt(0));
        return c >= 'A' && c <= 'Z' ? String.valueOf(c) : "#";
    }

    @Override
    public Object[] getSections() {
        List<String> letters = new ArrayList<>();
        for (PhonePeople people : contacts) {
            String letter = letterOf(people);
            if (!letters.contains(letter)) {
                letters.add(letter);
            }
        }
        return letters.toArray(new String[0]);
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        Object[] sections = getSections();
        if (sectionIndex < 0 || sectionIndex >= sections.length) {
            return 0;
        }
        for (int i = 0; i < contacts.size(); i++) {
            if (letterOf(contacts.get(i)).equals(sections[sectionIndex])) {
                return i;
            }
        }
        return 0;
    }

    @Override
    public int getSectionForPosition(int position) {
        Object[] sections = getSections();
        String letter = letterOf(contacts.get(position));
        for (int i = 0; i < sections.length; i++) {
            if (sections[i].equals(letter)) {
                return i;
            }
        }
        return 0;
    }

    private boolean isSelected(PhonePeople people) {
        for (PhonePeople p : selected) {
            if (p.getId() != null && p.getId().equals(people.getId())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_phone_contact, parent, false);
        }
        PhonePeople people = contacts.get(position);
        TextView name = convertView.findViewById(R.id.tv_contact_name);
        TextView number = convertView.findViewById(R.id.tv_contact_number);
        ImageView check = convertView.findViewById(R.id.iv_contact_check);
        TextView button = convertView.findViewById(R.id.tv_contact_invite);
        name.setText(people.getName());
        number.setText(people.getNumberFixed());
        if (filter != null && !filter.isEmpty() && people.getNumberFixed().contains(filter)) {
            number.setText(people.getNumberFixed().replace(filter, "[" + filter + "]"));
        }
        check.setVisibility(selectMode ? View.VISIBLE : View.GONE);
        check.setImageResource(isSelected(people) ? R.drawable.common_select_check : R.drawable.common_select_uncheck);
        button.setVisibility(selectMode ? View.GONE : View.VISIBLE);
        boolean done = people.inviteStauts == 2 || people.inviteStauts == 3;
        button.setText(done ? (addMode ? R.string.contact_extfriend_added : R.string.contact_have_invited)
                : (addMode ? R.string.contact_extfriend_add : R.string.contact_invite));
        button.setEnabled(!done);
        button.setOnClickListener(v -> {
            if (listener != null) {
                listener.onSectionSelected(position);
            }
        });
        return convertView;
    }
}
