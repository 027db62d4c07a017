package adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nbg.melvenix.client.R;

import java.util.List;

/** The custom contact tags, one row each; the selected tag is shown in the highlight colour. */
public class ContactTagAdapter extends BaseAdapter {
    private final Context context;
    private final List<String> tags;
    private String selectedTag;

    public ContactTagAdapter(Context context, List<String> tags) {
        this.context = context;
        this.tags = tags;
    }

    public void setSelectedTag(String tag) {
        selectedTag = tag;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return tags.size();
    }

    @Override
    public String getItem(int position) {
        return tags.get(position);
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
        String tag = tags.get(position);
        row.setText(tag);
        row.setTextColor(context.getResources().getColor(tag.equals(selectedTag) ? R.color.fc5 : R.color.fc1));
        return row;
    }
}
