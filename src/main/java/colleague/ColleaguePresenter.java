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
}
