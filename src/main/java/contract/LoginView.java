package contract;

/**
 * What a login screen shows of the login presenter's work. Each screen overrides the steps it
 * handles; the rest do nothing.
 */
public interface LoginView {

    default void onLoginSuccess() {
    }

    default void onLoginError(String errorMsg) {
    }

    default void onCountdownStart() {
    }

    default void onSendCodeSuccess(String phone) {
    }

    default void onBindSuccess(String userId) {
    }

    default void onLoginSuccessAndJump(String jumpUrl) {
    }

    default void onLoginRedirect(String jumpUrl) {
    }

    default void saveLoginUserName(String userName) {
    }

    default void goToActive() {
    }

    default void goToActiveWithPhone(String token) {
    }

    default void goToVerifyCode() {
    }

    default void onEidSelected(String eid) {
    }

    default void onEidLoginSuccess(String eid) {
    }

    default void onLoginCanceled() {
    }

    default void onPhoneChanged(String phone) {
    }

    default void openMobileBindInput() {
    }

    default void openVerificationCode() {
    }
}
