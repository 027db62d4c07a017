package photo;

import android.database.DataSetObserver;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

/**
 * Lays an adapter's tiles into a vertical LinearLayout as rows of square-ish tiles (four a row
 * unless set, at most maxLines rows or maxCount tiles), rebuilding them whenever the adapter's data changes. A tile's tag is its
 * position, which the item click listener reads.
 */
public class PhotoGridHelper {
    private int columns = 4;
    private LinearLayout parent;
    private BaseAdapter adapter;
    private View.OnClickListener itemClickListener;
    private int maxLines = Integer.MAX_VALUE;
    private int maxCount = Integer.MAX_VALUE;
    private int gridSpacing;
    private int itemSeparator;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            layoutTiles();
        }
    };

    public PhotoGridHelper(LinearLayout parent) {
        this.parent = parent;
        parent.setOrientation(LinearLayout.VERTICAL);
    }

    public void setOnItemClickListener(View.OnClickListener listener) {
        itemClickListener = listener;
    }

    public void setMaxLines(int maxLines) {
        this.maxLines = maxLines;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public void setColumns(int columns) {
        this.columns = columns;
    }

    /** Space between the tiles of a row, in px. */
    public void setGridSpacing(int gridSpacing) {
        this.gridSpacing = gridSpacing;
    }

    public void setHorizontalSpacing(int spacing) {
        setGridSpacing(spacing);
    }

    /** Space between rows, in px. */
    public void setItemSeparator(int itemSeparator) {
        this.itemSeparator = itemSeparator;
    }

    public void setVerticalSpacing(int spacing) {
        setItemSeparator(spacing);
    }

    public void setAdapter(BaseAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        adapter.registerDataSetObserver(observer);
        layoutTiles();
    }

    private void layoutTiles() {
        if (parent == null) {
            return;
        }
        parent.removeAllViews();
        int count = Math.min(Math.min(adapter.getCount(), maxCount),
                maxLines == Integer.MAX_VALUE ? Integer.MAX_VALUE : maxLines * columns);
        int size = (int) (72 * parent.getResources().getDisplayMetrics().density);
        LinearLayout row = null;
        for (int i = 0; i < count; i++) {
            if (i % columns == 0) {
                row = new LinearLayout(parent.getContext());
                LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, size);
                rowParams.topMargin = i == 0 ? 0 : itemSeparator;
                parent.addView(row, rowParams);
            }
            View tile = adapter.getView(i, null, row);
            tile.setTag(i);
            tile.setOnClickListener(v -> {
                if (itemClickListener != null) {
                    itemClickListener.onClick(v);
                }
            });
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.leftMargin = i % columns == 0 ? 0 : gridSpacing;
            row.addView(tile, params);
        }
    }

    public void release() {
        if (adapter != null) {
            adapter.unregisterDataSetObserver(observer);
        }
        parent = null;
    }
}
