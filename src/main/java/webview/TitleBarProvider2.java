package webview;

import com.melvenix.android.ui.view.TitleBar;

/**
 * A light-app screen with a title bar that the page may change.
 */
public interface TitleBarProvider2 {
    TitleBar getTitleBar();

    void setTitle(String title);

    void setTitleBarVisible(boolean visible);

    /** Sets the bar up again as the screen first showed it. */
    void handleTitleBar();

    /** One of {@link com.galvonex.web.ui.WebUiState}. */
    int getUiState();
}
