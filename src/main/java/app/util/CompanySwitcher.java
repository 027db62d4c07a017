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

    /**
     * A home screen opened for another network (extra "networkId", see ActivityLauncher.switchNetwork)
     * moves the user into it: on success the home opens afresh for it, with the same extras; on
     * failure the user is told why and stays where he is.
     */
    public static void switchIfAsked(final Activity home) {
        String networkId = home.getIntent().getStringExtra("networkId");
        if (android.text.TextUtils.isEmpty(networkId) || networkId.equals(com.dornemex.eas.eclite.model.Me.get().open_eid)) {
            return;
        }
        // a move into the related company (NewMsgFragment's relation row): read now, as this home's
        // message list, still in the old company, clears the flags before the switch lands
        final boolean toRelation = com.melvenix.android.data.prefs.UserPrefs.getIsChgRelation();
        switchCompany(home, com.melvenix.android.data.prefs.UserPrefs.getToken(), com.melvenix.android.data.prefs.UserPrefs.getTokenSecret(),
                networkId, null, new SwitchCallback() {
                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onSuccess() {
                        if (toRelation) {
                            com.melvenix.android.data.prefs.UserPrefs.setIsChgRelation(false);
                            com.melvenix.android.data.prefs.UserPrefs.setIsRelation(true);
                        }
                        ActivityLauncher.enterHome(home, home.getIntent().getExtras(), null, false, true);
                        home.finish();
                    }

                    @Override
                    public void onFailure(String msg) {
                        util.ToastUtils.show(home, msg);
                    }
                }, false);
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
