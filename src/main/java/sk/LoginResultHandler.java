package sk;

import com.galvonex.account.login.request.BaseLoginRequest;
import com.melvenix.android.data.prefs.UserPrefs;
import com.melvenix.android.domain.User;

import config.AppConfigManager;
import prefs.ConfigPrefs;
import r9.AppModeUtils;

/**
 * Keeps what a login answered: the user, the company (network) signed in to and the account's
 * ids in the app's settings; clearCache drops what the device kept of the last account's people,
 * his own group-consent switch (the privacy screen shows its default until it loads his) and his
 * move into a related company (a move's own login marks it again once it lands).
 */
public final class LoginResultHandler {
    private static final LoginResultHandler INSTANCE = new LoginResultHandler();

    private LoginResultHandler() {
    }

    public static LoginResultHandler getInstance() {
        return INSTANCE;
    }

    public void saveUser(BaseLoginRequest.Result result) {
        if (result.loginInfo == null) {
            return;
        }
        User user = new User();
        user.id = result.loginInfo.userId;
        user.name = result.loginInfo.name;
        user.userName = result.phone;
        user.job_title = result.loginInfo.jobTitle;
        UserPrefs.setUser(user);
    }

    public void saveNetwork(BaseLoginRequest.Result result) {
        AppModeUtils.saveOpenEid(result.eid);
        UserPrefs.setPersonalSpace(result.personalSpace);
    }

    public void saveConfig(BaseLoginRequest.Result result) {
        AppConfigManager config = AppConfigManager.getInstance();
        config.setEid(result.eid);
        config.setOpenId(result.openId);
        config.setUserName(result.phone);
        if (result.loginInfo != null) {
            config.setUserId(result.loginInfo.userId);
        }
    }

    public void clearCache() {
        UserPrefs.setContactJson("");
        ConfigPrefs.getInstance().putBoolean("extGroupNeedAgree", true);
        UserPrefs.setIsRelation(false);
    }
}
