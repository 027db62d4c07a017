package dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/** Plain message dialogs with one OK button. */
public final class DialogHelper {
    private DialogHelper() {
    }

    public static void showAlert(Activity activity, String message, DialogInterface.OnClickListener onOk) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity).setMessage(message)
                .setPositiveButton(android.R.string.ok, onOk).show();
    }

    public static void showAlert(Activity activity, String message) {
        showAlert(activity, message, null);
    }

    public static void showTip(Activity activity, String message) {
        showAlert(activity, message, null);
    }
}
