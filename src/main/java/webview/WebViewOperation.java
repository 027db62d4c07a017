package webview;

/** A screen whose web page can step back through its history. */
public interface WebViewOperation {
    void goBack();
}
