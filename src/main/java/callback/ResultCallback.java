package callback;

/** Hears whether a step succeeded, with what it produced. */
public interface ResultCallback<T> {
    void onResult(boolean success, T data);

    /** The step could not be run at all. */
    default void onError(Object error) {
    }
}
