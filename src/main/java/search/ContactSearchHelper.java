package search;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.nbg.melvenix.client.R;

/**
 * The search box of a contact list: shows or hides the list's "nothing found" line (the view
 * with id search_empty_view) for a keyword. The type tells which contacts are searched.
 */
public class ContactSearchHelper {
    public static final int TYPE_LOCAL_CONTACT = 1;

    private final Activity activity;
    private final EditText searchEdit;
    private final int type;
    private final boolean fromLightApp;
    private String groupId;
    private boolean fromChatting;

    public ContactSearchHelper(Activity activity, View root, EditText searchEdit, int type, boolean fromLightApp) {
        this.activity = activity;
        this.searchEdit = searchEdit;
        this.type = type;
        this.fromLightApp = fromLightApp;
    }

    /** Opens the search page from a contact list (searching chats, from the colleagues tab, as asked). */
    public static void startSearch(Activity activity, boolean searchChats, boolean fromColleague) {
        SearchLauncher.start(activity, searchChats, fromColleague);
    }

    public static void open(Activity activity, boolean searchChats, boolean fromColleague) {
        startSearch(activity, searchChats, fromColleague);
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setFromChatting(boolean fromChatting) {
        this.fromChatting = fromChatting;
    }

    public void showEmptyView(String keyword) {
        TextView empty = (TextView) activity.findViewById(R.id.search_empty_view);
        empty.setText(activity.getString(R.string.contact_search_empty, keyword));
        empty.setVisibility(View.VISIBLE);
    }

    public void hideEmptyView() {
        activity.findViewById(R.id.search_empty_view).setVisibility(View.GONE);
    }
}
