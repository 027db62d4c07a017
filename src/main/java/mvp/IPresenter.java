package mvp;

/** A presenter that a screen starts. */
public interface IPresenter {
    void start();
}
