package colleague;

/** Loads what the colleagues tab shows and answers its taps. */
public interface ColleaguePresenter {
    void attachView(ColleagueView view);

    /** The colleagues: "A" all of them by name, another mode as the server keeps it. */
    void loadColleagues(String tabMode);

    /** What the tab shows besides the people (the linked spaces row). */
    void loadExtraData();

    void onNetworkConnected();

    /** Opens or closes the list of the user's own departments. */
    void toggleOrgList();

    void loadOrgList(boolean retry);

    void openOrg(String orgId);

    // The same calls under the names the V10 contacts page uses.
    default void attach(ColleagueView view) {
        attachView(view);
    }

    default void loadPersons(String tabMode) {
        loadColleagues(tabMode);
    }

    /** What the page shows besides the people. */
    default void loadCommonAds() {
        loadExtraData();
    }

    /** The tap on "my departments". */
    default void loadOrgList() {
        toggleOrgList();
    }

    /** A failed load of the departments asked again. */
    default void setLoading(boolean retry) {
        loadOrgList(retry);
    }

    default void selectOrg(String orgId) {
        openOrg(orgId);
    }
}
