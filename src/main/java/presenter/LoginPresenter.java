package presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.dornemex.eas.eclite.support.net.RequestTask;
import com.galvonex.account.login.request.BaseLoginRequest;
import com.galvonex.networksdk.network.Response;
import com.melvenix.android.data.prefs.UserPrefs;

import account.AccountInfo;
import app.util.ActivityUtils;
import app.util.ResourceUtils;
import contract.LoginView;
import launcher.LoginNavigator;
import login.LoginHelper;
import secure.AccountSecrets;
import store.LoginDataStore;

/**
 * The login screens' presenter: logs in with the account and password the screen has stored
 * (UserPrefs' login account, AccountSecrets' password) through LoginHelper and hands on to the
 * home screen; a refused login goes back to the screen.
 */
public class LoginPresenter {

    /** The server's answer to the login of an account not activated yet. */
    static final int NOT_ACTIVATED = 1014;

    protected final Activity activity;
    protected LoginView view;
    private AccountInfo accountInfo;
    private String source = "";

    public LoginPresenter(Activity activity) {
        this.activity = activity;
    }

    public void attachView(LoginView view) {
        this.view = view;
    }

    public void start() {
    }

    public void refresh() {
    }

    public void resume() {
        refresh();
    }

    public void setAccountInfo(AccountInfo accountInfo) {
        this.accountInfo = accountInfo;
    }

    /** Where the login comes from (e.g. a partner's cloud); sent as the account type. */
    public void setSource(String source) {
        this.source = source == null ? "" : source;
        LoginDataStore.getInstance().setLoginSource(this.source);
    }

    /**
     * Sends the login through LoginHelper (which keeps the answer and sends an untrusted device to
     * the phone check first); an empty account or password goes no further.
     */
    public RequestTask login() {
        String account = UserPrefs.getLoginAccount();
        if (TextUtils.isEmpty(account)) {
            account = UserPrefs.getFieldLoginAccount();
        }
        String password = AccountSecrets.getPassword();
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
            onLoginFailed(null);
            return null;
        }
        // the account logging in is the user name typed (the login forms keep both; the set-password screen the account alone)
        UserPrefs.setCurrentInputUserName(account);
        return LoginHelper.loginByAccount(activity, source, new LoginHelper.LoginListener() {
            @Override
            public boolean onResponse(Response response) {
                if (ActivityUtils.isActivityDestroyed(activity)) {
                    return false;
                }
                if (!response.isSuccess() && response.getError().getErrorCode() == NOT_ACTIVATED && view != null) {
                    // the server has sent the account's phone an activation code; each login screen
                    // opens the code screen from the one of these steps it handles
                    view.onSendCodeSuccess(UserPrefs.getLoginAccount());
                    view.goToActive();
                    view.openVerificationCode();
                    return false;
                }
                if (!response.isSuccess()) {
                    onLoginFailed(response.getError().getErrorMessage());
                    return false;
                }
                onLoggedIn((BaseLoginRequest.Result) response.getResult());
                return true;
            }

            @Override
            public boolean isRedirectAllowed() {
                return true;
            }
        }, LoginDataStore.getInstance().getEid(), account, password, AccountSecrets.getVerifyCode());
    }

    protected void onLoggedIn(BaseLoginRequest.Result result) {
        if (view != null) {
            view.onLoginSuccess();
        }
        LoginNavigator.getInstance().navigate(activity, false);
    }

    protected void onLoginFailed(String message) {
        if (!TextUtils.isEmpty(message)) {
            ResourceUtils.showToast(message);
        }
        if (view != null) {
            view.onLoginError(message);
        }
    }
}
