package app.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.dornemex.eas.eclite.model.PersonDetail;
import com.nbg.melvenix.client.R;

import java.util.ArrayList;
import java.util.List;

import app.util.EventBusHolder;
import event.MemberRemoveEvent;
import events.DeleteManagerEvent;

/**
 * A list of people, one row each: an index letter over the first of each letter (when indexed),
 * a check mark (when checkable and a selection is given), the initial in a circle, the name and,
 * with details on, the job title and department. In edit mode each row has a remove button that
 * posts on the app's bus a DeleteManagerEvent (department-group mode) or a MemberRemoveEvent.
 * It shows the lists it is given, as they change.
 */
public class PersonListAdapter extends BaseAdapter implements SectionIndexer {

    private final Context context;
    private final List<PersonDetail> persons;
    private List<PersonDetail> selectedPersons;
    private String keyword;
    private boolean checkable;
    private boolean indexed;
    private boolean showDetail = true;
    private boolean showExtra = true;
    private boolean showDivider;
    private boolean editMode;
    private boolean deptGroupMode;
    private boolean selectable = true;

    public PersonListAdapter(Context context, List<PersonDetail> persons, List<PersonDetail> selectedPersons) {
        this(context, persons, selectedPersons, null);
    }

    public PersonListAdapter(Context context, List<PersonDetail> persons, List<PersonDetail> selectedPersons, String keyword) {
        this.context = context;
        this.persons = persons;
        this.selectedPersons = selectedPersons;
        this.keyword = keyword;
    }

    public void setCheckable(boolean checkable) {
        this.checkable = checkable;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public void setSelectedPersons(List<PersonDetail> selectedPersons) {
        this.selectedPersons = selectedPersons;
    }

    public void setIndexed(boolean indexed) {
        this.indexed = indexed;
    }

    public void setShowIndex(boolean showIndex) {
        this.indexed = showIndex;
    }

    public void setShowHeader(boolean showHeader) {
        this.indexed = showHeader;
    }

    public void setShowSortHeader(boolean showSortHeader) {
        this.indexed = showSortHeader;
    }

    public void setShowCheckBox(boolean show) {
        this.checkable = show;
    }

    public void setShowSectionHeader(boolean show) {
        this.indexed = show;
    }

    /** Whether the check marks show who is selected. */
    public void setShowSelectedState(boolean show) {
        this.selectable = show;
    }

    /** Searches the names for the text: the rows whose phone holds it show the phone. */
    public void filter(String text) {
        setKeyword(text);
    }

    public void setShowDetail(boolean showDetail) {
        this.showDetail = showDetail;
    }

    /** Whether an external friend's company is shown beside the name. */
    public void setShowExtra(boolean showExtra) {
        this.showExtra = showExtra;
    }

    public void setShowDivider(boolean showDivider) {
        this.showDivider = showDivider;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    public void setDeptGroupMode(boolean deptGroupMode) {
        this.deptGroupMode = deptGroupMode;
    }

    /** The names are searched for this text; the matching rows show it in the detail line. */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public int getCount() {
        return persons == null ? 0 : persons.size();
    }

    @Override
    public PersonDetail getItem(int position) {
        return persons.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private static String letterOf(PersonDetail person) {
        if (person != null && TextUtils.isEmpty(person.sortLetter) && !TextUtils.isEmpty(person.name)) {
            // none given (the unallotted people's answer has none): the name's, as ListUtils files it
            String first = app.util.PinyinUtils.toPinyin(person.name).substring(0, 1).toUpperCase();
            return first.matches("[A-Z]") ? first : "#";
        }
        return person == null || TextUtils.isEmpty(person.sortLetter) ? "#" : person.sortLetter;
    }

    @Override
    public Object[] getSections() {
        List<String> sections = new ArrayList<>();
        for (int i = 0; i < getCount(); i++) {
            String letter = letterOf(getItem(i));
            if (!sections.contains(letter)) {
                sections.add(letter);
            }
        }
        return sections.toArray(new String[0]);
    }

    @Override
    public int getPositionForSection(int section) {
        Object[] sections = getSections();
        if (section < 0 || section >= sections.length) {
            return 0;
        }
        for (int i = 0; i < getCount(); i++) {
            if (letterOf(getItem(i)).equals(sections[section])) {
                return i;
            }
        }
        return 0;
    }

    @Override
    public int getSectionForPosition(int position) {
        Object[] sections = getSections();
        String letter = letterOf(getItem(position));
        for (int i = 0; i < sections.length; i++) {
            if (sections[i].equals(letter)) {
                return i;
            }
        }
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout row = (LinearLayout) convertView;
        float density = context.getResources().getDisplayMetrics().density;
        if (row == null) {
            row = new LinearLayout(context);
            row.setOrientation(LinearLayout.VERTICAL);
            TextView header = new TextView(context);
            header.setPadding((int) (16 * density), (int) (2 * density), 0, (int) (2 * density));
            header.setBackgroundColor(context.getResources().getColor(R.color.fc4));
            header.setTextColor(context.getResources().getColor(R.color.fc1));
            row.addView(header);
            LinearLayout line = new LinearLayout(context);
            line.setGravity(Gravity.CENTER_VERTICAL);
            line.setPadding((int) (16 * density), (int) (8 * density), (int) (16 * density), (int) (8 * density));
            ImageView check = new ImageView(context);
            line.addView(check, new LinearLayout.LayoutParams((int) (22 * density), (int) (22 * density)));
            TextView initial = new TextView(context);
            initial.setGravity(Gravity.CENTER);
            initial.setTextColor(context.getResources().getColor(R.color.fc6));
            initial.setBackgroundResource(R.drawable.selected_person_badge);
            LinearLayout.LayoutParams avatar = new LinearLayout.LayoutParams((int) (36 * density), (int) (36 * density));
            avatar.leftMargin = avatar.rightMargin = (int) (8 * density);
            line.addView(initial, avatar);
            LinearLayout texts = new LinearLayout(context);
            texts.setOrientation(LinearLayout.VERTICAL);
            TextView name = new TextView(context);
            name.setTextColor(context.getResources().getColor(R.color.fc1));
            name.setTextSize(16);
            texts.addView(name);
            TextView detail = new TextView(context);
            detail.setTextColor(context.getResources().getColor(R.color.fc2));
            detail.setTextSize(12);
            texts.addView(detail);
            line.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            TextView remove = new TextView(context);
            remove.setText(R.string.person_list_remove);
            remove.setTextColor(context.getResources().getColor(R.color.fc6));
            remove.setBackgroundResource(R.drawable.bottom_select_bar_button);
            remove.setPadding((int) (10 * density), (int) (4 * density), (int) (10 * density), (int) (4 * density));
            line.addView(remove);
            row.addView(line);
            View divider = new View(context);
            divider.setBackgroundColor(context.getResources().getColor(R.color.fc4));
            row.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        final PersonDetail person = getItem(position);
        TextView header = (TextView) row.getChildAt(0);
        LinearLayout line = (LinearLayout) row.getChildAt(1);
        String letter = letterOf(person);
        header.setText(letter);
        header.setVisibility(indexed && (position == 0 || !letter.equals(letterOf(getItem(position - 1))))
                ? View.VISIBLE : View.GONE);
        ImageView check = (ImageView) line.getChildAt(0);
        check.setVisibility(checkable && selectable && selectedPersons != null ? View.VISIBLE : View.GONE);
        check.setImageResource(selectedPersons != null && selectedPersons.contains(person)
                ? R.drawable.common_select_check : R.drawable.common_select_uncheck);
        String name = person == null || person.name == null ? "" : person.name;
        ((TextView) line.getChildAt(1)).setText(name.isEmpty() ? "" : name.substring(0, name.offsetByCodePoints(0, 1))); // an emoji is two chars
        LinearLayout texts = (LinearLayout) line.getChildAt(2);
        String extra = showExtra && person != null && person.isExtPerson() && !TextUtils.isEmpty(person.remark_companyname)
                ? " (" + person.remark_companyname + ")" : "";
        ((TextView) texts.getChildAt(0)).setText(name + extra);
        TextView detail = (TextView) texts.getChildAt(1);
        String detailText = person == null ? "" : join(person.jobTitle, person.department);
        if (!TextUtils.isEmpty(keyword) && person != null && !TextUtils.isEmpty(person.defaultPhone)
                && person.defaultPhone.contains(keyword)) {
            detailText = person.defaultPhone;
        }
        detail.setText(detailText);
        detail.setVisibility(showDetail && !detailText.isEmpty() ? View.VISIBLE : View.GONE);
        View remove = line.getChildAt(3);
        remove.setVisibility(editMode ? View.VISIBLE : View.GONE);
        remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deptGroupMode) {
                    EventBusHolder.post(new DeleteManagerEvent(person == null ? null : person.id));
                } else {
                    EventBusHolder.post(new MemberRemoveEvent(person));
                }
            }
        });
        row.getChildAt(2).setVisibility(showDivider ? View.VISIBLE : View.GONE);
        return row;
    }

    private static String join(String a, String b) {
        if (TextUtils.isEmpty(a)) {
            return b == null ? "" : b;
        }
        return TextUtils.isEmpty(b) ? a : a + " · " + b;
    }
}
