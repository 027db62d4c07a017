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
}
