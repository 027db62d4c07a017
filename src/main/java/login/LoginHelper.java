/*
 * Builds and sends login requests for several credential types (password, verification code,
 * third-party token, token and Yzy code) and processes the server's answer. Each public login
 * method picks a builder that fills a request with device id, device type and client id, then
 * passes it to sendLoginRequest. sendLoginRequest attaches a callback and, unless the listener
 * says progress is already shown, a dialog indicator. On a successful login the callback saves the
 * returned user, network and config and clears cached index, application, contact and sync state.
 * It then either routes to phone verification or dismisses the indicator and notifies the
 * listener. Two static singletons, LoginDataStore and AppConfigManager, hold the eid and user id
 * shared across these calls.
 */
package login;

import android.app.Activity;
import android.text.TextUtils;

import com.melvenix.android.data.prefs.UserPrefs;
import com.dornemex.eas.eclite.support.net.RequestCallback;
import com.dornemex.eas.eclite.support.net.RequestTask;
import com.dornemex.eas.eclite.ui.EContactApplication;
import com.galvonex.account.login.activity.TrustedDevicePhoneActivity;
import com.galvonex.account.login.request.BaseLoginRequest;
import com.galvonex.account.login.request.LoginByThirdTokenRequest;
import com.galvonex.account.login.request.LoginByTokenRequest;
import com.galvonex.account.login.request.LoginByVerifyCodeRequest;
import com.galvonex.account.login.request.LoginByYzyCodeRequest;
import com.galvonex.account.login.request.LoginRequest;
import com.galvonex.networksdk.network.Response;
import com.galvonex.networksdk.request.Request;
import com.galvonex.utils.ConfigLoader;

import app.util.AppStateUtils;
import app.util.CacheUtils;
import app.util.EditTextUtils;
import app.util.ResourceUtils;
import util.StringUtils2;
import app.util.SyncUtils;

import ec.LoginFlags;

import config.AppConfigManager;
import store.LoginDataStore;

import config.AppConfig;

import kr.AccountData;

import account.AccountInfo;
import r9.LoginPrefs;

import secure.AccountSecrets;

import security.CodeEncoder;

import sk.LoginResultHandler;

import util.ToastUtils;

import wb.LoadingIndicator;

import yp.CardUpdateStore;

public class LoginHelper {

    /**
     * Config singleton that applyLoginData fills with user id, user name, eid and openId.
     */
    private static AppConfigManager userStore = AppConfigManager.getInstance();
    /**
     * Account singleton holding eid and user id; loginWithExtra reads the eid back from it, and
     * getEid cleans it before it goes into a request.
     */
    private static LoginDataStore accountStore = LoginDataStore.getInstance();

    /**
     * Copies the login result into both stores so they agree on eid and user id; only the config
     * store also gets userName and openId. A null result leaves both stores untouched.
     */
    public static void applyLoginData(AccountData result) {
        if (result == null) {
            return;
        }
        accountStore.setEid(result.eid);
        accountStore.setUserId(result.userId);
        userStore.setUserId(result.userId);
        userStore.setUserName(result.userName);
        userStore.setEid(result.eid);
        userStore.setOpenId(result.openId);
    }

    /**
     * Re-logs in with the stored account, passing an empty enableXty, so the builders set an empty
     * account type.
     */
    public static RequestTask loginDefault(Activity activity, LoginListener listener) {
        return loginWithExtra(activity, "", listener);
    }

    /**
     * Reads the eid from the account store, the login name from UserPrefs, and the password and
     * any pending verification code from AccountSecrets. A non-empty saved code makes
     * loginByAccount take the verification-code path instead of the password path.
     */
    public static RequestTask loginWithExtra(Activity activity, String enableXty, LoginListener listener) {
        return loginByAccount(activity, enableXty, listener, accountStore.getEid(),
                UserPrefs.getFieldLoginAccount(), AccountSecrets.getPassword(), AccountSecrets.getVerifyCode());
    }

    /**
     * Hook object that sendLoginRequest's callback consults; the defaults report no external
     * loading display, errors not silenced and an onResponse that returns true, and subclasses
     * override what they need.
     */
    public static class LoginListener {
        /**
         * Returning true tells sendLoginRequest that the caller already shows progress, so no
         * DialogIndicator is created and none is dismissed later.
         */
        public boolean isLoadingShown() {
            return false;
        }

        /**
         * Checked on failed login responses and in the non-login branch; in the latter, true skips
         * the error toast.
         */
        public boolean isErrorSilenced() {
            return false;
        }

        /**
         * Called with both failed and successful responses; the callback ignores the value it
         * returns.
         */
        public boolean onResponse(Response response) {
            return true;
        }

        // Callers that reach this check override it
        public boolean isRedirectAllowed() {
            throw null;
        }
    }

    public static RequestTask loginByAccount(Activity activity, String enableXty, LoginListener listener,
                                             String eid, String loginName, String password, String verifyCode) {
        BaseLoginRequest request;
        // An empty or null code selects password login. Otherwise the stored code is cleared
        // before use so it is sent once: a saved code "1234" is consumed here, and the next
        // loginWithExtra falls back to the password.
        if (TextUtils.isEmpty(verifyCode)) {
            request = buildPasswordRequest(eid, loginName, password, enableXty);
        } else {
            AccountSecrets.saveVerifyCode("");
            request = buildVerifyCodeRequest(eid, loginName, verifyCode, enableXty);
        }
        return sendLoginRequest(activity, listener, request);
    }

    public static RequestTask loginByThirdToken(Activity activity, LoginListener listener, String token,
                                                String tokenSecret, String tokenType, String env,
                                                String bindMobilePhone, String inviteCode) {
        return sendLoginRequest(activity, listener,
                buildThirdTokenRequest(token, tokenSecret, tokenType, env, bindMobilePhone, inviteCode));
    }

    public static RequestTask loginByToken(Activity activity, LoginListener listener, String token, String tokenSecret,
                                           String tokenType, String env) {
        return sendLoginRequest(activity, listener, buildTokenRequest(token, tokenSecret, tokenType, env));
    }

    public static RequestTask loginByYzyCode(Activity activity, LoginListener listener, String code, String inviteCode) {
        return sendLoginRequest(activity, listener, buildYzyCodeRequest(code, inviteCode));
    }

    /**
     * Sends the built request with a callback whose return value is false on failure and on the
     * phone-verification path, and true when login completes. A null request returns null without
     * sending anything.
     */
    private static RequestTask sendLoginRequest(final Activity activity, final LoginListener listener,
                                                BaseLoginRequest request) {
        // Stays null when the listener shows its own loading state, which also makes the dismiss
        // step below a no-op.
        LoadingIndicator indicator = null;
        if (request == null) {
            return null;
        }
        if (!listener.isLoadingShown()) {
            indicator = new LoadingIndicator.DialogIndicator(activity);
        }
        final LoadingIndicator loadingIndicator = indicator;
        RequestCallback callback = new RequestCallback<Response>() {
            @Override
            public boolean onResponse(Request sentRequest, Response response) {
                // Only login requests get the session setup; a response for any other request type
                // goes to the generic branch at the end.
                if (sentRequest instanceof BaseLoginRequest) {
                    if (!response.isSuccess()) {
                        // Global flag marking that a login failed, for other code to read; nothing
                        // in this class clears it.
                        LoginFlags.failed = true;
                        // Both branches hand the failure to the listener and return false, so a
                        // failed login response shows no toast here.
                        if (listener.isErrorSilenced()) {
                            listener.onResponse(response);
                            return false;
                        }
                        listener.onResponse(response);
                        return false;
                    }
                    // The success path casts the result to BaseLoginRequest.Result, so every login
                    // request type sent through here must yield that type.
                    BaseLoginRequest.Result result = (BaseLoginRequest.Result) response.getResult();
                    LoginResultHandler.getInstance().saveUser(result);
                    UserPrefs.setDeviceReliable(result.deviceReliable);
                    ((EContactApplication) activity.getApplication()).onLoginSuccess(result);
                    LoginResultHandler.getInstance().saveNetwork(result);
                    LoginResultHandler.getInstance().saveConfig(result);
                    // The redirect flag is read and cleared in one step, so a true value cannot
                    // carry into the next login; the captured value is used below to skip the
                    // phone-binding redirect.
                    boolean isRedirect = LoginRequest.isRedirect;
                    LoginRequest.isRedirect = false;
                    // Dropping the index cache and zeroing its update time (and the contact time
                    // below) makes the next load fetch fresh data for the newly logged-in user.
                    CacheUtils.removeCache("index");
                    LoginPrefs.setIndexUpdateTime(0L);
                    CacheUtils.clearCache("application");
                    LoginResultHandler.getInstance().clearCache();
                    AccountInfo.getInstance().putBoolean("fetch_group_filter", true);
                    // Stores the session token from the result for later requests.
                    LoginPrefs.setLoginToken(result.getToken());
                    UserPrefs.setMCloudParamLastUpdateTime("");
                    AppStateUtils.resetState();
                    AppStateUtils.resetCache();
                    SyncUtils.reset();
                    LoginPrefs.setContactUpdateTime(0L);
                    // Records the login moment in milliseconds.
                    CardUpdateStore.setLoginTime(System.currentTimeMillis());
                    // (after the resets above: the home screen that the check opens syncs this user's chats afresh)
                    // An untrusted device or a required phone binding goes through phone verification first
                    if (!AccountInfo.isDeviceCheckSkipped() && !(sentRequest instanceof LoginByTokenRequest)
                            && (result.checkTrustedDevice && !result.deviceReliable
                            || result.needBindPhone && !isRedirect)) {
                        // Reached when the device check is not skipped, the request is not a
                        // LoginByTokenRequest, and either the device is untrusted or a phone
                        // binding is needed on a non-redirect login (&& binds tighter than ||).
                        // Example: checkTrustedDevice=true, deviceReliable=true,
                        // needBindPhone=true, isRedirect=true gives false, so login completes
                        // normally. This path returns without dismissing the indicator or calling
                        // the listener.
                        TrustedDevicePhoneActivity.start(activity, result.phone, true, result.needBindPhone);
                        return false;
                    }
                    // Dismisses only an indicator this method created.
                    if (loadingIndicator != null) {
                        loadingIndicator.dismiss();
                    }
                    // When the listener disallows redirect, login still completes and returns
                    // true, but onResponse is not called.
                    if (!listener.isRedirectAllowed()) {
                        return true;
                    }
                    listener.onResponse(response);
                    return true;
                }
                // Generic branch: the listener is told first, then the error message is toasted
                // unless errors are silenced.
                listener.onResponse(response);
                if (listener.isErrorSilenced()) {
                    return false;
                }
                ToastUtils.show(activity, response.getError().getErrorMessage());
                return false;
            }
        };
        // The same indicator is given to RequestTask alongside the callback, and the sent task is
        // returned to the caller.
        return new RequestTask().setCallback(callback, indicator).setRequest(request).send();
    }

    /**
     * Treats both an empty eid and the literal text "null" as no eid and returns "" for them.
     */
    private static String getEid() {
        if (StringUtils2.isEmpty(accountStore.getEid())
                || "null".equals(accountStore.getEid())) {
            return "";
        }
        return accountStore.getEid();
    }

    /**
     * accountType carries the enableXty value from loginWithExtra. The eid is sent only when
     * fromEid is non-empty, and its value then comes from the stored eid, not from fromEid.
     */
    private static BaseLoginRequest buildPasswordRequest(String fromEid, String account,
                                                         String password, String accountType) {
        LoginRequest loginRequest = new LoginRequest(null);
        // 企业代码
        String eid = "";
        if (!"".equals(fromEid)) {
            eid = getEid();
        }

        loginRequest.setEid(eid);
        loginRequest.setAppClientId(AppConfig.clearLoginSession);
        loginRequest.setDeviceId(ConfigLoader.getInstance().getDeviceId());
        loginRequest.setDeviceType(ResourceUtils.DeviceInfo.getDeviceType());
        // The normalized account is both the user name and the first argument to the encoder, so
        // both sides see the same form of the account.
        String phone = AccountInfo.normalizeAccount(account);
        password = CodeEncoder.encode(phone, password);
        loginRequest.setUserName(phone);
        loginRequest.setPassword(password);
        loginRequest.setAccountType(accountType);
        return loginRequest;
    }

    /**
     * Same shape as the password builder, with the code encoded against the normalized account in
     * place of the password.
     */
    private static BaseLoginRequest buildVerifyCodeRequest(String fromEid, String account, String code, String accountType) {
        LoginByVerifyCodeRequest request = new LoginByVerifyCodeRequest(null);
        // 企业代码
        String eid = "";
        if (!"".equals(fromEid)) {
            eid = getEid();
        }

        request.setEid(eid);
        request.setAppClientId(AppConfig.clearLoginSession);
        request.setDeviceId(ConfigLoader.getInstance().getDeviceId());
        request.setDeviceType(ResourceUtils.DeviceInfo.getDeviceType());

        String phone = AccountInfo.normalizeAccount(account);
        code = CodeEncoder.encode(phone, code);
        request.setUserName(phone);
        request.setVerifyCode(code);
        request.setAccountType(accountType);

        return request;
    }


    /**
     * Yzy-code request with an empty account type plus device id and type.
     */
    private static BaseLoginRequest buildYzyCodeRequest(String code, String clientId) {
        LoginByYzyCodeRequest request = new LoginByYzyCodeRequest(null);

        request.setCode(code);
        request.setAccountType("");
        request.setDeviceId(ConfigLoader.getInstance().getDeviceId());
        request.setDeviceType(ResourceUtils.DeviceInfo.getDeviceType());
        request.setClientId(AppConfig.clearLoginSession);
        request.setClientId(clientId);

        return request;
    }

    /**
     * Maps the arguments: tokenType goes to thirdType, env to thirdCode, bindMobilePhone to
     * checkBindPhone and inviteCode to networkId; it also adds the registration source and app
     * version.
     */
    private static BaseLoginRequest buildThirdTokenRequest(String token, String tokenSecret,
                                                           String tokenType, String env, String bindMobilePhone, String inviteCode) {
        LoginByThirdTokenRequest request = new LoginByThirdTokenRequest(null);

        request.setToken(token);
        request.setTokenSecret(tokenSecret);
        request.setThirdType(tokenType);
        request.setThirdCode(env);
        request.setCheckBindPhone(bindMobilePhone);
        request.setAppClientId(AppConfig.clearLoginSession);
        request.setDeviceId(ConfigLoader.getInstance().getDeviceId());
        request.setDeviceType(ResourceUtils.DeviceInfo.getDeviceType());
        request.setRegSource(AccountInfo.getLoginSource());
        request.setVersion(ResourceUtils.DeviceInfo.getVersion());
        request.setNetworkId(inviteCode);

        return request;
    }

    /**
     * Maps tokenType to networkId and env to appId and adds the OS version; requests of this type
     * are exempt from the device check in the success callback.
     */
    private static BaseLoginRequest buildTokenRequest(String token, String tokenSecret,
                                                      String tokenType, String env) {
        LoginByTokenRequest request = new LoginByTokenRequest(null);

        request.setToken(token);
        request.setTokenSecret(tokenSecret);
        request.setNetworkId(tokenType);
        request.setAppClientId(AppConfig.clearLoginSession);
        request.setDeviceId(ConfigLoader.getInstance().getDeviceId());
        request.setDeviceType(ResourceUtils.DeviceInfo.getDeviceType());
        request.setVersion(ResourceUtils.DeviceInfo.getVersion());
        request.setOsVersion(EditTextUtils.getOsVersion());
        request.setAppId(env);

        return request;
    }

}
