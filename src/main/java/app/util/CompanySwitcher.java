package app.util;

import android.app.Activity;

import com.galvonex.networksdk.network.Response;

import login.LoginHelper;

/** Moves the logged-in user into another of his companies: a login by token in that company (eid). */
public final class CompanySwitcher {
    private CompanySwitcher() {
    }

    public interface SwitchCallback {
        void onCancel();

        void onSuccess();

        void onFailure(String msg);
    }

    /** Told when the screen that a switch leads to is on its way. */
    public interface CompleteCallback {
        void onComplete();
    }

    public static void switchCompany(Activity activity, String token, String tokenSecret, String eid,
                                     String companyName, final SwitchCallback callback, final boolean silent) {
        LoginHelper.loginByToken(activity, new LoginHelper.LoginListener() {
            @Override
            public boolean isLoadingShown() {
                return silent;
            }

            @Override
            public boolean isErrorSilenced() {
                return true;
            }

            @Override
            public boolean isRedirectAllowed() {
                return true;
            }

            @Override
            public boolean onResponse(Response response) {
                if (response.isSuccess()) {
                    callback.onSuccess();
                } else {
                    callback.onFailure(response.getError().getErrorMessage());
                }
                return true;
            }
        }, token, tokenSecret, eid, "");
    }
}
