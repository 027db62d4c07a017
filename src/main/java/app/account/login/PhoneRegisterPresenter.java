/*
 * Presenter for phone registration and activation. loadVerifyState asks the server for the
 * session's verify state and records the answer in requestDone and verifyPassed. RegisterTask
 * waits on and reads those flags after a picture code is submitted through showPictureCodeDialog,
 * and it stores the ticket here. sendSmsCode then sends the phone, SMS code and ticket, and
 * reports success to the RegisterView given to setCallback. On success, checkSmsCode and
 * verifyCodeAndActivate both open ECSetPwdActivity with the phone and check code.
 */
package app.account.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.dornemex.eas.eclite.message.openserver.CommonResponse;
import com.dornemex.eas.eclite.message.openserver.SmsRegisterRequest;
import com.dornemex.eas.eclite.message.openserver.VerifyStateRequest;
import com.dornemex.eas.eclite.support.net.NetClient;
import com.dornemex.eas.eclite.support.net.NetResponse;
import com.nbg.melvenix.client.R;
import com.galvonex.account.login.activity.ECSetPwdActivity;
import com.galvonex.account.login.request.BaseLoginRequest;
import com.galvonex.account.login.request.LoginRequest;
import com.galvonex.account.login.view.VerifyByPictureCodeDialog;
import com.galvonex.networksdk.exception.NetworkException;
import com.galvonex.networksdk.network.NetManager;
import com.galvonex.networksdk.network.Response;
import com.galvonex.request.PhoneSMSCheckCodeRequest;
import com.galvonex.request.VerifyCheckCodeAndActiveUserRequest;
import com.galvonex.utils.SessionHelper;
import com.galvonex.utils.dialog.DialogUtils;
import com.galvonex.utils.dialog.MyDialogBase;

import app.util.ActivityLauncher;
import app.util.ActivityUtils;
import app.util.LoadingDialogHelper;
import app.util.ResourceUtils;

import java.util.concurrent.atomic.AtomicBoolean;

import callback.NetCallback;
import presenter.BaseActivityPresenter;
import security.CodeEncoder;

public class PhoneRegisterPresenter extends BaseActivityPresenter {

    /**
     * Holds the last SMS code given to sendSmsCode; the requestCode 1 dialog reuses it for
     * checkSmsCode.
     */
    private String smsCode;
    /**
     * Check code passed to ECSetPwdActivity: the server's value from checkSmsCode, or the raw code
     * given to verifyCodeAndActivate.
     */
    private String checkCode;
    private String phoneNumber;
    FragmentActivity activity;
    RegisterView callback;

    /**
     * Written by the verify-state callback and read in RegisterTask.run; atomics keep the writes
     * visible across threads. requestDone means an answer arrived, and verifyPassed means that
     * answer was OK.
     */
    AtomicBoolean verifyPassed = new AtomicBoolean(false);
    AtomicBoolean requestDone = new AtomicBoolean(false);
    /**
     * Chooses between the register and non-register requests and messages in RegisterTask.
     */
    boolean registerFlow = false;
    /**
     * Id returned by AsyncTaskRunner.runTask for the latest RegisterTask.
     */
    int taskId;

    /**
     * Set by the picture-code ticket request in RegisterTask and sent by sendSmsCode; it stays
     * unset until that request has answered.
     */
    String ticket;

    public PhoneRegisterPresenter(FragmentActivity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public void start() {

    }

    /**
     * action is sent as lname, while the action extra is always "register". The phone and check
     * code come from fields, so those fields must be set first.
     */
    private void goToSetPassword(String action) {
        Bundle bundle = new Bundle();
        bundle.putString("lname", action);
        bundle.putString("mPhone", phoneNumber);
        bundle.putString("mCheckCode", checkCode);
        bundle.putString("action", "register");
        ActivityLauncher.startActivityWithAnim(activity, ECSetPwdActivity.class, bundle);
        activity.overridePendingTransition(R.anim.activity_in_from_right, R.anim.hold);
    }

    public void showPictureCodeDialog( String phone,  String countryName) {
        VerifyByPictureCodeDialog.newInstance().setOnVerifyListener(new PictureCodeListener(this, phone, countryName))
                .showNow(activity.getSupportFragmentManager(),
                        VerifyByPictureCodeDialog.TAG);
    }

    public void loadVerifyState() {

        VerifyStateRequest request = new VerifyStateRequest();
        request.sessionId = SessionHelper.getInstance().getSessionId();

        NetClient.sendAsync(request, new CommonResponse(), new NetCallback<NetResponse>() {
            @Override
            public void onResult(NetResponse msg) {
                // After the activity is destroyed the answer is dropped, and both flags keep their
                // values.
                if (ActivityUtils.isActivityDestroyed(activity)) {
                    return;
                }
                requestDone.set(true);
                if (msg.isOk()) {
                    verifyPassed.set(true);
                }
            }
        });

    }

    /**
     * Loading is dismissed on both outcomes. A passing check stores the server's check code in
     * checkCode before the set-password screen opens.
     */
    private void checkSmsCode(String smsCode) {

        PhoneSMSCheckCodeRequest request = new PhoneSMSCheckCodeRequest(phoneNumber, smsCode,
                new Response.Listener<PhoneSMSCheckCodeRequest.ValiCheckCodeResult>() {

                    @Override
                    protected void onFail(NetworkException exception) {
                        LoadingDialogHelper.getInstance().dismissLoading();
                        ResourceUtils.showToast(exception.getErrorMessage());
                    }

                    @Override
                    protected void onSuccess(PhoneSMSCheckCodeRequest.ValiCheckCodeResult response) {
                        LoadingDialogHelper.getInstance().dismissLoading();
                        if (!response.isCheckSuccess()) {
                            ResourceUtils.showToast(ResourceUtils.getStringRes(R.string.unknow_error_retry));
                        } else {
                            checkCode = response.getCheckCode();
                            goToSetPassword("set");
                        }
                    }

                    @Override
                    protected boolean isCanceled() {
                        // Reports the request as canceled once the activity is destroyed.
                        return ActivityUtils.isActivityDestroyed(activity);
                    }
                });

        NetManager.getInstance().sendRequest(request);
    }

    public void onActivityResult(int requestCode, int resultCode,  Intent data) {
        // Both dialog buttons resubmit the stored smsCode, and only the OK button also shows a
        // loading dialog. Any exception thrown while showing the dialog is swallowed.
        if (requestCode == 1) {
            try {
                DialogUtils.showDialog(activity, null, ResourceUtils.getStringRes(R.string.account_4),
                        ResourceUtils.getStringRes(R.string.btn_dialog_cancel),
                        new MyDialogBase.DialogClickListener() {

                            @Override
                            public void onClick(View whichBtn) {
                                checkSmsCode(smsCode);
                            }
                        }, ResourceUtils.getStringRes(R.string.btn_dialog_ok),
                        new MyDialogBase.DialogClickListener() {

                            @Override
                            public void onClick(View whichBtn) {
                                LoadingDialogHelper.getInstance().showLoading(activity,
                                        ResourceUtils.getStringRes(R.string.account_5), true, false);
                                checkSmsCode(smsCode);
                            }
                        });
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Stores the phone and code first so later steps can reuse them. RegisterTask must already
     * have set the ticket, and callback must be set, because a successful reply calls it.
     */
    public void sendSmsCode( String smsCode,  String phone) {
        phoneNumber = phone;
        this.smsCode = smsCode;

        SmsRegisterRequest request = new SmsRegisterRequest();
        request.ticket = ticket;
        request.phone = phone;
        request.code = smsCode;

        NetClient.sendWithContext(activity, request, new CommonResponse(), new NetCallback<NetResponse>() {
            @Override
            public void onResult(NetResponse msg) {
                if (!msg.isOk()) {
                    ResourceUtils.showToast(msg.getError());
                } else {
                    callback.onVerified(true);
                }
            }
        });

    }

    public void verifyCodeAndActivate(String mPhone, String smsCode, boolean updateFlag) {
        // Both request callbacks dismiss this waiting dialog.
        LoadingDialogHelper.getInstance().showWaiting(activity, activity.getString(R.string.contact_please_wait));
        phoneNumber = mPhone;
        checkCode = smsCode;

        ActivityUtils.hideSoftInput(activity);

        // The code is sent only in this encoded form, together with the plain phone, through
        // setParams.
        final String key = CodeEncoder.encode(mPhone, checkCode);

        VerifyCheckCodeAndActiveUserRequest request = new VerifyCheckCodeAndActiveUserRequest(true, new Response.Listener<BaseLoginRequest.Result>() {
            @Override
            protected void onFail(NetworkException exception) {
                LoadingDialogHelper.getInstance().dismissLoading();
                ResourceUtils.showToast(exception.getErrorMessage());
            }

            @Override
            protected void onSuccess(BaseLoginRequest.Result response) {
                LoadingDialogHelper.getInstance().dismissLoading();
                // Sets the static LoginRequest.isRedirect flag before moving on to set the
                // password.
                LoginRequest.isRedirect = true;
                goToSetPassword("set");
            }
        });
        request.setParams(mPhone, key);
        NetManager.getInstance().sendRequest(request);

    }

    public void setCallback(RegisterView callback) {
        this.callback = callback;
    }

    public void setRegisterFlow(boolean flow) {
        registerFlow = flow;
    }
}
