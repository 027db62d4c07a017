package app.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/** A list of items shown one plain text row each; the subclass gives each row's text. */
public abstract class TextRowAdapter<T> extends BaseAdapter {
    protected final Context context;
    protected final List<T> items;
    private final int paddingDp;

    protected TextRowAdapter(Context context, List<T> items, int paddingDp) {
        this.context = context;
        this.items = items;
        this.paddingDp = paddingDp;
    }

    protected abstract CharSequence rowText(T item);

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        int pad = (int) (paddingDp * context.getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad, pad, pad);
        row.setText(rowText(items.get(position)));
        return row;
    }
}
