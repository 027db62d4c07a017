package callback;

/** Told when a step before the login (such as a VPN sign-in) is done. */
public interface LoginCallback {
    void onComplete();

    default void onSuccess() {
        onComplete();
    }
}
