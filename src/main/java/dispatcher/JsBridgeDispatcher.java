package dispatcher;

import common.LogUtils2;
import bridge.BridgeWebView;

/**
 * Sends an operation's answer to the callback of the page that called it.
 */
public final class JsBridgeDispatcher {
    private static final JsBridgeDispatcher INSTANCE = new JsBridgeDispatcher();

    private JsBridgeDispatcher() {
    }

    public static JsBridgeDispatcher getInstance() {
        return INSTANCE;
    }

    public void dispatch(BridgeWebView webView, String webViewName, String callbackId, String json) {
        dispatch(webView, webViewName, callbackId, json, false);
    }

    /**
     * @param fromError true when the answer reports an exception of the operation
     */
    public void dispatch(BridgeWebView webView, String webViewName, String callbackId, String json,
                         boolean fromError) {
        LogUtils2.debug("JsBridgeDispatcher", webViewName + " " + callbackId + (fromError ? " error " : " ") + json);
        if (webView != null) {
            webView.callbackJs(callbackId, json);
        }
    }
}
