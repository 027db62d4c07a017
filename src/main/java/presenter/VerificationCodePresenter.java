package presenter;

import android.app.Activity;

import com.dornemex.eas.eclite.message.openserver.CommonResponse;
import com.dornemex.eas.eclite.message.openserver.SmsRegisterRequest;
import com.dornemex.eas.eclite.support.net.NetClient;
import com.dornemex.eas.eclite.support.net.NetResponse;
import com.galvonex.networksdk.exception.NetworkException;
import com.galvonex.networksdk.network.NetManager;
import com.galvonex.networksdk.network.Response;
import com.galvonex.request.PhoneSMSCheckCodeRequest;
import com.nbg.melvenix.client.R;

import app.util.LoadingDialogHelper;
import callback.NetCallback;

/**
 * The code screen's presenter: checks the code sent to the phone of the screen's "mPhone" extra
 * and sends a new one on request.
 */
public class VerificationCodePresenter extends LoginPresenter {

    public interface Callback {
        void onVerifySuccess(String checkCode);

        void onCodeSendResult(String errorMessage, boolean isReset);

        void onRequestError(int errorCode, String message);

        void onErrorMessage(String errorMessage);
    }

    private Callback callback;

    public VerificationCodePresenter(Activity activity) {
        super(activity);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    private String phone() {
        String phone = activity.getIntent().getStringExtra("mPhone");
        return phone == null ? "" : phone;
    }

    public void verifyCode(String action, final String code, String unionId, String accessToken, String openId) {
        // a dialog over the screen while the code is checked (as the registration's check in PhoneRegisterPresenter):
        // the screen's onVerifySuccess closes it, a refusal here
        LoadingDialogHelper.getInstance().showWaiting(activity, activity.getString(R.string.contact_please_wait));
        NetManager.getInstance().sendRequest(new PhoneSMSCheckCodeRequest(phone(), code,
                new Response.Listener<PhoneSMSCheckCodeRequest.ValiCheckCodeResult>() {
                    @Override
                    protected void onSuccess(PhoneSMSCheckCodeRequest.ValiCheckCodeResult result) {
                        if (callback == null) {
                            return;
                        }
                        if (result.isCheckSuccess()) {
                            callback.onVerifySuccess(result.getCheckCode());
                        } else {
                            LoadingDialogHelper.getInstance().dismissLoading();
                            callback.onErrorMessage(null);
                        }
                    }

                    @Override
                    protected void onFail(NetworkException exception) {
                        LoadingDialogHelper.getInstance().dismissLoading();
                        if (callback != null) {
                            callback.onRequestError(exception.getErrorCode(), exception.getErrorMessage());
                        }
                    }
                }));
    }

    /** Confirms joining with the code: the same check as verifyCode. */
    public void confirmJoin(String code, boolean reset) {
        verifyCode("", code, null, null, null);
    }

    public void resendCode(String code, String action, String sendFlag, String activeToken) {
        SmsRegisterRequest request = new SmsRegisterRequest();
        request.phone = phone();
        request.code = code;
        request.ticket = activeToken;
        NetClient.sendWithContext(activity, request, new CommonResponse(), new NetCallback<NetResponse>() {
            @Override
            public void onResult(NetResponse response) {
                // only a code sent starts the countdown (as PhoneRegisterPresenter's sendSmsCode): a refused one may be asked again
                if (view != null && response.isOk()) {
                    view.onCountdownStart();
                }
                if (callback != null && response.isOk()) {
                    callback.onCodeSendResult(null, true);
                } else if (callback != null) {
                    callback.onErrorMessage(response.getError());
                }
            }
        });
    }

    /** The code was handed to the SMS service: nothing is left to wait for but the user. */
    public void checkSmsStatus(String token, boolean showLoading) {
        LoadingDialogHelper.getInstance().dismissLoading();
    }
}
