package zj;

/** Loads the user's linked spaces and finds them by name. */
public interface LinkSpacePresenter {
    void attachView(LinkSpaceView view);

    void start();

    void search(String keyword);
}
