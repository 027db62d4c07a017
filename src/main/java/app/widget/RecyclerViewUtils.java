package app.widget;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.melvenix.android.ui.adapter.HeaderAndFooterRecyclerViewAdapter;

/**
 * Header and footer views of a list whose adapter is a {@link HeaderAndFooterRecyclerViewAdapter};
 * a list with another adapter is left as it is. The "set" forms keep a single header (footer).
 */
public final class RecyclerViewUtils {

    private RecyclerViewUtils() {
    }

    private static HeaderAndFooterRecyclerViewAdapter adapterOf(RecyclerView recyclerView) {
        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        return adapter instanceof HeaderAndFooterRecyclerViewAdapter ? (HeaderAndFooterRecyclerViewAdapter) adapter : null;
    }

    public static void addHeaderView(RecyclerView recyclerView, View view) {
        HeaderAndFooterRecyclerViewAdapter adapter = adapterOf(recyclerView);
        if (adapter != null) {
            adapter.addHeaderView(view);
        }
    }

    public static void addFooterView(RecyclerView recyclerView, View view) {
        HeaderAndFooterRecyclerViewAdapter adapter = adapterOf(recyclerView);
        if (adapter != null) {
            adapter.addFooterView(view);
        }
    }

    public static void setHeaderView(RecyclerView recyclerView, View view) {
        HeaderAndFooterRecyclerViewAdapter adapter = adapterOf(recyclerView);
        if (adapter != null && adapter.getHeaderViewsCount() == 0) {
            adapter.addHeaderView(view);
        }
    }

    public static void setFooterView(RecyclerView recyclerView, View view) {
        HeaderAndFooterRecyclerViewAdapter adapter = adapterOf(recyclerView);
        if (adapter != null && adapter.getFooterViewsCount() == 0) {
            adapter.addFooterView(view);
        }
    }
}
