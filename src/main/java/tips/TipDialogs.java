package tips;

import android.app.Activity;
import android.content.DialogInterface;

import dialog.DialogHelper;

/** A tip in a dialog with one OK button, which runs the given listener. */
public final class TipDialogs {
    private TipDialogs() {
    }

    public static void showTip(Activity activity, DialogInterface.OnClickListener onOk, String message) {
        DialogHelper.showAlert(activity, message, onOk);
    }
}
