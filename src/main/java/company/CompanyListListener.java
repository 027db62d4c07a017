package company;

/**
 * The company list (MyCompanyFragment) as its presenter reports to it: a message, the list to
 * load again after a change, and why the user could not leave a company.
 */
public interface CompanyListListener {
    void showToast(String content);

    void reloadList();

    void showExitCompanyError(String name);
}
