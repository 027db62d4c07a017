package com.galvonex.ui.crumb;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/** A row of crumbs, "A > B > C": each but the last can be tapped to go back to it. */
public class NavCrumbView<T> extends HorizontalScrollView {

    public interface OnCrumbItemClickListener<T> {
        void onCrumbItemClick(T inst, int position);
    }

    private final LinearLayout row;
    private NavCrumbAdapter<T> adapter;
    private OnCrumbItemClickListener<T> listener;

    public NavCrumbView(Context context) {
        this(context, null);
    }

    public NavCrumbView(Context context, AttributeSet attrs) {
        super(context, attrs);
        row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        addView(row);
    }

    public void setDataSource(NavCrumbAdapter<T> adapter) {
        this.adapter = adapter;
    }

    public void setData(List<T> data) {
        adapter.setItems(data);
    }

    public void setOnCrumbItemClickListener(OnCrumbItemClickListener<T> listener) {
        this.listener = listener;
    }

    public void refresh() {
        row.removeAllViews();
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            boolean last = i == adapter.getCount() - 1;
            TextView crumb = new TextView(getContext());
            crumb.setPadding(pad, pad, 0, pad);
            crumb.setText(adapter.getLabel(i) + (last ? "" : "  >"));
            crumb.setTextColor(last ? Color.parseColor("#333333") : Color.parseColor("#3CBAFF"));
            if (!last) {
                crumb.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onCrumbItemClick(adapter.getItem(position), position);
                        }
                    }
                });
            }
            row.addView(crumb);
        }
        post(new Runnable() {
            @Override
            public void run() {
                fullScroll(FOCUS_RIGHT);
            }
        });
    }
}
