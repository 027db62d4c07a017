/*
 * Background work for a submitted picture code. run first waits for the presenter's verify-state
 * answer and repeats that check synchronously if it did not pass. It then checks the account for
 * the phone and requests a ticket with the picture code, storing the ticket on the presenter. Each
 * step leaves its response in result, which success then inspects: OK closes the dialog and calls
 * onVerified(true); codes 2029 and 2020 switch to the account-exists dialog; any other error
 * refreshes the picture code and shows a toast.
 */
package app.account.login;

import android.text.TextUtils;

import com.melvenix.android.network.exception.AbsException;
import com.dornemex.eas.eclite.message.openserver.AccountCheckRequest;
import com.dornemex.eas.eclite.message.openserver.AccountCheckResponse;
import com.dornemex.eas.eclite.message.openserver.CommonResponse;
import com.dornemex.eas.eclite.message.openserver.PictureCodeRequest;
import com.dornemex.eas.eclite.message.openserver.TicketResponse;
import com.dornemex.eas.eclite.message.openserver.VerifyStateRequest;
import com.dornemex.eas.eclite.support.net.NetResponse;
import com.dornemex.eas.eclite.support.net.NetworkClient;
import com.nbg.melvenix.client.R;
import com.galvonex.account.login.request.RegisterPictureCodeRequest;
import com.galvonex.account.login.view.VerifyByPictureCodeDialog;
import com.galvonex.utils.SessionHelper;
import com.galvonex.utils.dialog.DialogUtils;

import app.util.LoadingDialogHelper;
import app.util.ResourceUtils;
import util.StringUtils2;
import util.ToastUtils;
import account.AccountInfo;
import task.AsyncTaskRunner;

class RegisterTask extends AsyncTaskRunner.TaskCallback<String> {
    final PictureCodeListener listener;
    final VerifyByPictureCodeDialog dialog;
    final String pictureCode;
    final String pictureId;

    /**
     * Holds the last response received. Each request in run replaces it, and every normal return
     * of run leaves it set for success.
     */
    NetResponse result;

    @Override
    public void fail(String what, AbsException e) {
        LoadingDialogHelper.getInstance().dismissLoading();
        if (listener.presenter.registerFlow) {
            ToastUtils.show(listener.presenter.activity, listener.presenter.activity.getString(R.string.toast_80));
        } else {
            ToastUtils.show(listener.presenter.activity, listener.presenter.activity.getString(R.string.toast_81));
        }
    }

    @Override
    public void run(String w_what) throws AbsException {
        // wait until the verify state request of the presenter has answered
        while (!listener.presenter.requestDone.get()) ;

        if (!listener.presenter.verifyPassed.get()) {
            VerifyStateRequest m = new VerifyStateRequest();
            m.sessionId = SessionHelper.getInstance().getSessionId();
            NetworkClient.sendSync(m, result = new CommonResponse());
            // A failed recheck replaces the server message with a flow-specific one and skips the
            // account and ticket requests.
            if (!result.isOk()) {
                if (listener.presenter.registerFlow) {
                    result.setError(ResourceUtils.getStringRes(R.string.account_1));
                } else {
                    result.setError(ResourceUtils.getStringRes(R.string.account_2));
                }
                return;
            }
        }

        String sid = SessionHelper.getInstance().getSessionId();
        AccountCheckRequest checkRequest = new AccountCheckRequest();
        checkRequest.sessionId = sid;
        checkRequest.phone = listener.phone;
        checkRequest.clientInfo = AccountInfo.getClientInfo();
        NetworkClient.sendSync(checkRequest, result = new AccountCheckResponse());

        // If the account check fails, result keeps that response and success reports its error.
        if (result.isOk()) {
            String name = ((AccountCheckResponse) result).name;
            String token = ((AccountCheckResponse) result).token;
            AccountInfo.setConfig(((AccountCheckResponse) result).config);
            // A blank but non-empty name such as " " is not saved here, yet it is still sent
            // below, because TextUtils.isEmpty rejects only null and empty strings.
            if (!StringUtils2.isBlank(name)) {
                AccountInfo.setName(name);
            }

            // Both branches send the same fields; only the request type differs by flow. The
            // ticket is copied to the presenter whether or not the reply is OK.
            if (listener.presenter.registerFlow) {
                RegisterPictureCodeRequest request = new RegisterPictureCodeRequest();
                request.name = TextUtils.isEmpty(name) ? AccountInfo.getName() : name;
                request.phone = listener.phone;
                request.token = token;
                request.sessionId = sid;
                request.pictureCode = pictureCode;
                request.pictureId = pictureId;

                NetworkClient.sendSync(request, result = new TicketResponse());
                listener.presenter.ticket = ((TicketResponse) result).ticket;
            } else {
                PictureCodeRequest request = new PictureCodeRequest();
                request.name = TextUtils.isEmpty(name) ? AccountInfo.getName() : name;
                request.phone = listener.phone;
                request.token = token;
                request.sessionId = sid;
                request.pictureCode = pictureCode;
                request.pictureId = pictureId;

                NetworkClient.sendSync(request, result = new TicketResponse());
                listener.presenter.ticket = ((TicketResponse) result).ticket;
            }
        }
    }

    @Override
    public void success(String what) {
        LoadingDialogHelper.getInstance().dismissLoading();
        // Read before the OK check but used only on the error path.
        int errorcode = result.getErrorCode();
        if (!result.isOk()) {
            String error = result.getError();
            // An empty server message falls back to a flow-specific string.
            if (TextUtils.isEmpty(error)) {
                if (listener.presenter.registerFlow) {
                    error = ResourceUtils.getStringRes(R.string.account_1);
                } else {
                    error = ResourceUtils.getStringRes(R.string.account_2);
                }
            }
            // For example, errorcode 2020 closes the picture-code dialog and offers cancel or
            // forget-password, while any other code keeps the dialog open with a new picture code.
            if (errorcode == 2029 || errorcode == 2020) {
                dialog.dismiss();
                DialogUtils.showDialog(listener.presenter.activity, "",
                        listener.presenter.activity.getString(R.string.mydialog_content_register_exist),
                        ResourceUtils.getStringRes(R.string.btn_dialog_cancel),
                        new CancelClickListener(this),
                        ResourceUtils.getStringRes(R.string.account_3), new ForgetPwdClickListener(this));
            } else {
                dialog.refreshCode();
                ToastUtils.show(listener.presenter.activity, error);
            }
        } else {
            dialog.dismiss();
            listener.presenter.callback.onVerified(true);
        }
    }

    RegisterTask(PictureCodeListener listener, VerifyByPictureCodeDialog dialog, String code, String s_id) {
        this.listener = listener;
        this.dialog = dialog;
        this.pictureCode = code;
        this.pictureId = s_id;
    }
}
