package sandbox;

/** Told of the sandbox module's authorization; every step is optional. */
public interface SandboxAuthCallback {
    default void onAuthorized(String account) {
    }
}
