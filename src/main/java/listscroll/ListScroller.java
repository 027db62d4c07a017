package listscroll;

import android.widget.ListView;

/**
 * Scrolls a list to a position.
 */
public final class ListScroller {
    private ListScroller() {
    }

    public static void scrollTo(ListView listView, int position) {
        if (listView != null && position >= 0) {
            listView.setSelection(position);
        }
    }
}
