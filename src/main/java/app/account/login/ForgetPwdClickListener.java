/*
 * Forget-password button listener for the account-exists dialog that RegisterTask shows. It opens
 * ECRegisterRealActivity flagged as a login password reset after a password error, filled in with
 * the phone and country name the picture-code listener captured, and slides the screen in from the
 * right.
 */
package app.account.login;

import android.os.Bundle;
import android.view.View;

import com.nbg.melvenix.client.R;
import com.galvonex.account.login.activity.ECRegisterRealActivity;
import com.galvonex.utils.dialog.MyDialogBase;

import app.util.ActivityLauncher;

class ForgetPwdClickListener implements MyDialogBase.DialogClickListener {
    final RegisterTask registerTask;


    ForgetPwdClickListener(RegisterTask registerTask) {
        this.registerTask = registerTask;
    }

    @Override
    public void onClick(View whichBtn) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isLoginForget", true);
        bundle.putString("fromWhere", "PWDERROR");
        bundle.putString("extra_phone_no", registerTask.listener.phone);
        bundle.putString("extra_country_name", registerTask.listener.countryName);

        ActivityLauncher.startActivityWithAnim(registerTask.listener.presenter.activity, ECRegisterRealActivity.class, bundle);
        registerTask.listener.presenter.activity.overridePendingTransition(R.anim.activity_in_from_right, R.anim.hold);
    }
}
