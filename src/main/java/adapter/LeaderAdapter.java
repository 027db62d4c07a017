package adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dornemex.eas.eclite.model.PersonDetail;
import com.melvenix.android.dao.PersonDao;
import com.melvenix.android.domain.LeaderPerson;
import com.nbg.melvenix.client.R;

import java.util.List;

/**
 * A colleague's leaders in a grid: each the initial in a circle over the name, as the device knows
 * the person (the id when it doesn't).
 */
public class LeaderAdapter extends BaseAdapter {
    private final List<LeaderPerson> leaders;
    private final Context context;

    public LeaderAdapter(List<LeaderPerson> leaders, Context context) {
        this.leaders = leaders;
        this.context = context;
    }

    @Override
    public int getCount() {
        return leaders == null ? 0 : leaders.size();
    }

    @Override
    public LeaderPerson getItem(int position) {
        return leaders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout cell = (LinearLayout) convertView;
        float density = context.getResources().getDisplayMetrics().density;
        if (cell == null) {
            cell = new LinearLayout(context);
            cell.setOrientation(LinearLayout.VERTICAL);
            cell.setGravity(Gravity.CENTER_HORIZONTAL);
            TextView initial = new TextView(context);
            initial.setGravity(Gravity.CENTER);
            initial.setTextColor(context.getResources().getColor(R.color.fc6));
            initial.setBackgroundResource(R.drawable.selected_person_badge);
            cell.addView(initial, new LinearLayout.LayoutParams((int) (40 * density), (int) (40 * density)));
            TextView name = new TextView(context);
            name.setTextSize(12);
            name.setSingleLine(true);
            name.setTextColor(context.getResources().getColor(R.color.fc1));
            cell.addView(name);
        }
        String id = getItem(position).personId;
        PersonDetail person = PersonDao.getInstance().getPersonById(id);
        String name = person != null && person.name != null ? person.name : id == null ? "" : id;
        ((TextView) cell.getChildAt(0)).setText(name.isEmpty() ? "" : name.substring(0, name.offsetByCodePoints(0, 1)));
        ((TextView) cell.getChildAt(1)).setText(name);
        return cell;
    }
}
