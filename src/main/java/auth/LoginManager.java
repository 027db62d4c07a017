package auth;

import android.app.Activity;

import com.galvonex.networksdk.network.Response;
import com.galvonex.utils.ClickUtils;
import com.melvenix.android.data.prefs.UserPrefs;
import com.melvenix.android.domain.User;
import com.dornemex.eas.eclite.model.Me;

import app.util.ActivityLauncher;
import login.LoginHelper;

/** Logs in (LoginHelper) and tells the caller the outcome as a LoginCallback. */
public final class LoginManager {
    private static final LoginManager INSTANCE = new LoginManager();

    public interface LoginCallback {
        void onSuccess(User user);

        void onFailure(int errorCode, String errorMessage);
    }

    private LoginManager() {
    }

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    /** With the saved token, in the saved company. */
    public void loginWithToken(Activity activity, LoginCallback callback, boolean showLoading) {
        LoginHelper.loginByToken(activity, listener(callback, showLoading), UserPrefs.getToken(),
                UserPrefs.getTokenSecret(), "", "");
    }

    public void loginWithPassword(Activity activity, String account, String password, LoginCallback callback,
                                  boolean showLoading) {
        LoginHelper.loginByAccount(activity, "", listener(callback, showLoading), "", account, password, "");
    }

    /** The login failed: back to the login screen. */
    public void handleLoginFailure(Activity activity, boolean silent) {
        if (!silent) {
            ActivityLauncher.gotoLogin(activity);
        }
    }

    /** The user is in the new company now: the create-company login is over. */
    public void onEnterCompany(Activity activity) {
        ClickUtils.loginFromCreate = false;
    }

    private static LoginHelper.LoginListener listener(final LoginCallback callback, final boolean showLoading) {
        return new LoginHelper.LoginListener() {
            @Override
            public boolean isLoadingShown() {
                return !showLoading;
            }

            @Override
            public boolean isRedirectAllowed() {
                return true;
            }

            @Override
            public boolean onResponse(Response response) {
                if (response.isSuccess()) {
                    User user = new User();
                    user.id = Me.get().getUserId();
                    user.name = Me.get().name;
                    user.userName = Me.get().userName;
                    callback.onSuccess(user);
                } else {
                    callback.onFailure(response.getError().getErrorCode(), response.getError().getErrorMessage());
                }
                return true;
            }
        };
    }
}
