package result;

/** The result overlay was closed with back. */
public interface BackCallback {
    void onBack();
}
