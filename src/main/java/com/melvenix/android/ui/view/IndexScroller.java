package com.melvenix.android.ui.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.widget.Adapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;

/** The index bar of an {@link IndexableListView}: draws the section letters and jumps to them. */
public class IndexScroller {

    private final ListView listView;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float width;
    private String[] sections = new String[0];
    private boolean touching;

    IndexScroller(ListView listView) {
        this.listView = listView;
        float density = listView.getResources().getDisplayMetrics().density;
        width = 20 * density;
        paint.setTextSize(11 * density);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(0xff606060);
    }

    public void setSections(String[] sections) {
        this.sections = sections == null ? new String[0] : sections;
        listView.invalidate();
    }

    public String[] getSections() {
        return sections;
    }

    boolean contains(float x) {
        return sections.length > 0 && x >= listView.getWidth() - width;
    }

    private float rowHeight() {
        return (float) listView.getHeight() / Math.max(sections.length, 1);
    }

    void draw(Canvas canvas) {
        float h = rowHeight();
        float x = listView.getWidth() - width / 2;
        for (int i = 0; i < sections.length; i++) {
            canvas.drawText(sections[i], x, h * i + (h + paint.getTextSize()) / 2, paint);
        }
    }

    /** The section under y. */
    int sectionAt(float y) {
        int i = (int) (y / rowHeight());
        return Math.max(0, Math.min(sections.length - 1, i));
    }

    boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (!contains(ev.getX())) {
                    return false;
                }
                touching = true;
                jumpTo(sectionAt(ev.getY()));
                return true;
            case MotionEvent.ACTION_MOVE:
                if (touching) {
                    jumpTo(sectionAt(ev.getY()));
                    return true;
                }
                return false;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean was = touching;
                touching = false;
                return was;
            default:
                return touching;
        }
    }

    private void jumpTo(int section) {
        Adapter adapter = listView.getAdapter();
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        if (adapter instanceof SectionIndexer) {
            int position = ((SectionIndexer) adapter).getPositionForSection(section);
            listView.setSelection(position + listView.getHeaderViewsCount());
        }
    }
}
