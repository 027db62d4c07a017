/*
 * Screen callback; the presenter and RegisterTask call onVerified(true) once verification
 * succeeds.
 */
package app.account.login;

import mvp.IPresenter;
import mvp.IView;

public interface RegisterView extends IView<IPresenter> {

    void onVerified(boolean result);
}
