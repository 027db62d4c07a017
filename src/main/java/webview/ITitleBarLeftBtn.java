package webview;

import android.view.View;
import android.widget.TextView;

import com.melvenix.android.ui.view.TitleBar;

/** The title bar buttons that a page may define: left, two on the right, and the avatar (may be null). */
public interface ITitleBarLeftBtn {
    TextView getLeftButton();

    TextView getRightButton();

    TextView getRightButton2();

    TitleBar getTitleBar();

    View getAvatar();
}
