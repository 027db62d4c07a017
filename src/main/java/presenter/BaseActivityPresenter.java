package presenter;

import androidx.fragment.app.FragmentActivity;

/** A presenter of a whole screen that can also log in with the stored account and password. */
public abstract class BaseActivityPresenter extends LoginPresenter {

    public BaseActivityPresenter(FragmentActivity activity) {
        super(activity);
    }

    @Override
    public abstract void start();

    public void loginWithPassword() {
        login();
    }
}
