package app.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dornemex.eas.eclite.model.PersonDetail;
import com.nbg.melvenix.client.R;

import java.util.List;

/**
 * The strip of people picked so far (in a HorizontalListView): one badge a person, their initial
 * in a circle over their name. It shows the list it is given, as that list changes.
 */
public class SelectedPersonAdapter extends BaseAdapter {

    private final Context context;
    private final List<PersonDetail> persons;

    public SelectedPersonAdapter(Context context, List<PersonDetail> persons) {
        this.context = context;
        this.persons = persons;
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout item = (LinearLayout) convertView;
        if (item == null) {
            float density = context.getResources().getDisplayMetrics().density;
            item = new LinearLayout(context);
            item.setOrientation(LinearLayout.VERTICAL);
            item.setGravity(Gravity.CENTER_HORIZONTAL);
            item.setPadding((int) (4 * density), 0, (int) (4 * density), 0);
            TextView initial = new TextView(context);
            initial.setGravity(Gravity.CENTER);
            initial.setTextColor(context.getResources().getColor(R.color.fc6));
            initial.setBackgroundResource(R.drawable.selected_person_badge);
            item.addView(initial, new LinearLayout.LayoutParams((int) (36 * density), (int) (36 * density)));
            TextView name = new TextView(context);
            name.setTextSize(11);
            name.setSingleLine(true);
            name.setMaxWidth((int) (56 * density));
            name.setEllipsize(TextUtils.TruncateAt.END);
            name.setTextColor(context.getResources().getColor(R.color.fc2));
            item.addView(name);
        }
        PersonDetail person = getItem(position);
        String name = person == null || person.name == null ? "" : person.name;
        ((TextView) item.getChildAt(0)).setText(name.isEmpty() ? "" : name.substring(0, name.offsetByCodePoints(0, 1))); // a whole emoji
        ((TextView) item.getChildAt(1)).setText(name);
        return item;
    }
}
