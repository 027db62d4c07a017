package yj;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galvonex.contact.domain.SpaceInfo;

import java.util.List;

/** The linked spaces, one row each with the name. */
public class SpaceListAdapter extends BaseAdapter {
    private final Context context;
    private final List<SpaceInfo> items;

    public SpaceListAdapter(Context context, List<SpaceInfo> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public SpaceInfo getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        int pad = (int) (14 * context.getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad, pad, pad);
        row.setText(items.get(position).getName() + "  >");
        return row;
    }
}
