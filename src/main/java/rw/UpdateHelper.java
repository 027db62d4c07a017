package rw;

import android.app.Activity;

import com.nbg.melvenix.client.R;

import update.UpdateChecker;
import util.ToastUtils;

/**
 * Checks for a new version for one screen through {@link UpdateChecker}; a check the user asked
 * for says so when the app is up to date.
 */
public class UpdateHelper {
    private final Activity activity;

    public UpdateHelper(Activity activity) {
        this.activity = activity;
    }

    public void checkUpdate(final boolean manual) {
        UpdateChecker checker = UpdateChecker.getInstance();
        checker.setListener(new UpdateChecker.Listener() {
            @Override
            public void onResult(boolean hasUpdate) {
                if (!hasUpdate && manual) {
                    ToastUtils.show(activity, R.string.home_update_latest);
                }
            }
        });
        checker.check(activity, !manual, 0);
    }
}
