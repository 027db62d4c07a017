package searchui;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.nbg.melvenix.client.R;

/**
 * The empty-result line of a search screen: "nothing found for ..." under the search input, in the
 * given view or else in the screen's R.id.search_empty_view.
 */
public class SearchHelper {
    public static final int MODE_SEARCH = 0;
    public static final int MODE_SELECT = 1;

    private final Activity activity;
    private final View emptyView;
    private final EditText input;
    private final int mode;

    public SearchHelper(Activity activity, View emptyView, EditText input, int mode, boolean showTabs) {
        this.activity = activity;
        this.emptyView = emptyView;
        this.input = input;
        this.mode = mode;
    }

    private TextView emptyText() {
        View view = emptyView != null ? emptyView : activity.findViewById(R.id.search_empty_view);
        return view instanceof TextView ? (TextView) view : null;
    }

    public void showEmptyView(String keyword) {
        TextView text = emptyText();
        if (text != null) {
            text.setText(activity.getString(R.string.search_empty_result, keyword));
            text.setVisibility(View.VISIBLE);
        }
    }

    public void hideEmptyView() {
        TextView text = emptyText();
        if (text != null) {
            text.setVisibility(View.GONE);
        }
    }
}
