package bridge;

/**
 * The web view of a light app as the bridge sees it: the page's address, reloading, and the way
 * an answer goes back to the page's callback.
 */
public interface BridgeWebView {
    String getUrl();

    void reload();

    void callbackJs(String callbackId, String json);
}
