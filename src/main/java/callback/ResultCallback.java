package callback;

/** Hears whether a step succeeded, with what it produced. */
public interface ResultCallback<T> {
    void onResult(boolean success, T data);
}
