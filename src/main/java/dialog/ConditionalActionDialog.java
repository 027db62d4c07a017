package dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.nbg.melvenix.client.R;

/** Asks the user whether to go on to the recommended outside contacts: yes is allowed, no is denied. */
public class ConditionalActionDialog {

    public interface ActionCallback {
        void onAllowed();

        void onDenied();
    }

    private final Activity activity;
    private final ActionCallback callback;

    public ConditionalActionDialog(Activity activity, ActionCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public void show() {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity).setMessage(R.string.contact_recommend_ask)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onAllowed();
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onDenied();
                    }
                }).show();
    }
}
