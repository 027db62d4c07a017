package wb;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * Shows that a request is under way.
 */
public abstract class LoadingIndicator {

    public abstract void show();

    public abstract void dismiss();

    /** A spinning dialog over the activity. */
    public static class DialogIndicator extends LoadingIndicator {

        private final Activity activity;
        private final ProgressDialog dialog;

        public DialogIndicator(Activity activity) {
            this.activity = activity;
            this.dialog = new ProgressDialog(activity);
            this.dialog.setCancelable(false);
        }

        @Override
        public void show() {
            if (!activity.isFinishing() && !dialog.isShowing()) {
                dialog.show();
            }
        }

        @Override
        public void dismiss() {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }
}
