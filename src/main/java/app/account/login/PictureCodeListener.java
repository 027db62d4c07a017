/*
 * Receives a submitted picture code from VerifyByPictureCodeDialog, along with the phone and
 * country name given when the dialog was opened. It shows a loading dialog and starts a
 * RegisterTask with the dialog, code and s_id, then stores the returned task id in the presenter.
 * RegisterTask dismisses the loading dialog later.
 */
package app.account.login;

import com.nbg.melvenix.client.R;
import com.galvonex.account.login.view.VerifyByPictureCodeDialog;

import app.util.LoadingDialogHelper;
import app.util.ResourceUtils;
import task.AsyncTaskRunner;

class PictureCodeListener implements VerifyByPictureCodeDialog.OnVerifyListener {
    final PhoneRegisterPresenter presenter;
    final String phone;
    final String countryName;

    PictureCodeListener(PhoneRegisterPresenter presenter, String phone, String countryName) {
        this.presenter = presenter;
        this.phone = phone;
        this.countryName = countryName;
    }

    @Override
    public void onVerify(final VerifyByPictureCodeDialog pictureCodeDialog, final String code, final String s_id) {
        LoadingDialogHelper.getInstance().showLoading(presenter.activity,
                ResourceUtils.getStringRes(R.string.dialog_msg_loading), true, false);
        presenter.taskId = AsyncTaskRunner.runTask(null, new RegisterTask(this, pictureCodeDialog, code, s_id));
    }
}
