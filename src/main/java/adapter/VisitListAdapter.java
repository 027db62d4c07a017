package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.melvenix.android.domain.Visit;

import java.util.ArrayList;
import java.util.List;

/**
 * The visit kinds of a field check-in as single-choice rows; the row of the checked visit shows
 * checked.
 */
public class VisitListAdapter extends BaseAdapter {
    private final Context context;
    private final List<Visit> visits;

    public VisitListAdapter(Context context, List<Visit> visits) {
        this.context = context;
        this.visits = visits;
    }

    /** The checked visit, or null when none is. */
    public Visit getSelectedVisit() {
        for (Visit visit : visits) {
            if (visit.isCheck()) {
                return visit;
            }
        }
        return null;
    }

    /** The checked visits (one at most, the rows being single-choice). */
    public ArrayList<Visit> getCheckedVisits() {
        ArrayList<Visit> checked = new ArrayList<>();
        for (Visit visit : visits) {
            if (visit.isCheck()) {
                checked.add(visit);
            }
        }
        return checked;
    }

    @Override
    public int getCount() {
        return visits.size();
    }

    @Override
    public Object getItem(int position) {
        return visits.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CheckedTextView view = (CheckedTextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_single_choice, parent, false));
        view.setText(visits.get(position).getTitle());
        view.setChecked(visits.get(position).isCheck());
        return view;
    }
}
