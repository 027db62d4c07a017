package experience;

import android.app.Activity;
import android.view.View;

import com.galvonex.utils.dialog.DialogUtils;
import com.galvonex.utils.dialog.MyDialogBase;
import com.melvenix.android.data.prefs.UserPrefs;
import com.nbg.melvenix.client.R;

import app.util.ActivityLauncher;
import app.util.CompanySwitcher;
import app.util.LoadingDialogHelper;
import util.ToastUtils;

/** Tells that the experience company (eid) is ready and takes the user into it. */
public class ExperienceJoinDialog {
    private final Activity activity;
    private final String eid;

    public ExperienceJoinDialog(Activity activity, String eid) {
        this.activity = activity;
        this.eid = eid;
    }

    public void show() {
        LoadingDialogHelper.getInstance().dismiss();
        DialogUtils.showOneButtonDialog(activity, null, activity.getString(R.string.experience_team_ready),
                activity.getString(R.string.experience_enter), new MyDialogBase.OnButtonClickListener() {
                    @Override
                    public void onClick(View view) {
                        join();
                    }
                }, false, false);
    }

    public void showDialog() {
        show();
    }

    private void join() {
        CompanySwitcher.switchCompany(activity, UserPrefs.getToken(), UserPrefs.getTokenSecret(), eid, null,
                new CompanySwitcher.SwitchCallback() {
                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onSuccess() {
                        ActivityLauncher.enterHome(activity, null, null, false, true);
                        activity.finish();
                    }

                    @Override
                    public void onFailure(String msg) {
                        ToastUtils.show(activity, msg);
                    }
                }, false);
    }
}
