package spaceadapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import spacedata.PartnerSpace;

import java.util.List;

/** The partner companies of a linked space, one row each with the name. */
public class LinkSpaceAdapter extends BaseAdapter {
    private final Context context;
    private final List<PartnerSpace> items;

    public LinkSpaceAdapter(Context context, List<PartnerSpace> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public PartnerSpace getItem(int position) {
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
