package views;

/**
 * The screen that a team presenter reports to: the name of a company's creator, a tip to show,
 * and the end of a wait.
 */
public interface CompanyListListener {
    void setCreatorName(String name);

    void showTip(String tip);

    void dismissLoading();
}
