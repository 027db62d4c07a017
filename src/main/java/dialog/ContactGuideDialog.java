package dialog;

import android.app.Activity;
import android.app.AlertDialog;

import com.nbg.melvenix.client.R;

/**
 * Before the outside contacts or the phone's contacts of the personal space open: a guide that
 * tells what they are for; "go" confirms, "later" cancels.
 */
public class ContactGuideDialog {

    public interface Callback {
        void onConfirm();

        void onCancel();
    }

    private final Activity activity;
    private final Callback callback;

    public ContactGuideDialog(Activity activity, Callback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public void show() {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.contact_guide_title)
                .setMessage(R.string.contact_guide_message)
                .setPositiveButton(R.string.contact_guide_go, (dialog, which) -> callback.onConfirm())
                .setNegativeButton(R.string.contact_guide_later, (dialog, which) -> callback.onCancel())
                .show();
    }
}
