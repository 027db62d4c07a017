package widgets;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melvenix.android.domain.PhonePeople;

import java.util.List;

/** The picked phone contacts in the bottom strip, by name. */
public class SelectedContactAdapter extends BaseAdapter {
    private final Context context;
    private final List<PhonePeople> contacts;

    public SelectedContactAdapter(Context context, List<PhonePeople> contacts) {
        this.context = context;
        this.contacts = contacts;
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView name = convertView == null ? new TextView(context) : (TextView) convertView;
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        name.setPadding(pad, 0, pad, 0);
        name.setGravity(Gravity.CENTER);
        name.setText(getItem(position).getName());
        return name;
    }
}
