package crm;

import android.app.Activity;

/** What the CRM clients' screen asks of its presenter. */
public interface JsOperation {
    /** Loads the first page. */
    void start();

    /** Pull to refresh: loads the first page again. */
    void refresh();

    /** Loads the first page again (after an add or a scan). */
    void reload();

    void loadMore();

    /** Filters by tag: 0 all, 1 in my charge, 2 I take part in, 3 I follow. */
    void selectTag(int index);

    void openSearch(Activity activity);

    void onItemClick(int position);

    /** The row's action (call the client). */
    void onItemActionClick(int position);

    /** Imports the clients on the computer (the web import). */
    void importFromWeb();
}
