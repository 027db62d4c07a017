package callback;

/**
 * Hears the filled response of a NetClient send on the main thread: onResponse and onResult are
 * both called (override the one you need).
 */
public abstract class NetCallback<T> {

    public void onResponse(T response) {
    }

    public void onResult(T response) {
    }
}
