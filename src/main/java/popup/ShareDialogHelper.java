package popup;

import android.app.Activity;

import com.galvonex.ui.titlebar.CommonTitleBar;

/** Shows the company-name menu (ShareDialog) under a title bar, its arrow turned up while open. */
public final class ShareDialogHelper {
    private static final ShareDialogHelper INSTANCE = new ShareDialogHelper();

    private ShareDialogHelper() {
    }

    public static ShareDialogHelper getInstance() {
        return INSTANCE;
    }

    public void show(Activity activity, final CommonTitleBar titleBar) {
        titleBar.setArrowStatus(true);
        ShareDialog.getInstance().show(activity, titleBar, () -> titleBar.setArrowStatus(false));
    }
}
