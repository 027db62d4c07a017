package presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.dornemex.eas.eclite.message.openserver.CommonResponse;
import com.dornemex.eas.eclite.message.openserver.SetPasswordRequest;
import com.dornemex.eas.eclite.support.net.NetClient;
import com.dornemex.eas.eclite.support.net.NetResponse;
import com.nbg.melvenix.client.R;

import app.util.LoadingDialogHelper;
import app.util.ResourceUtils;
import callback.NetCallback;

/**
 * Sets the password of a phone whose code was checked (a new account or a forgotten password):
 * checkPassword keeps a valid password, submitPassword sends it with the code's key.
 */
public class SetPwdPresenter extends LoginPresenter {

    public interface Callback {
        void onPwdSaved();
    }

    private Callback callback;
    private String password = "";

    public SetPwdPresenter(Activity activity) {
        super(activity);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /** 8 to 18 characters (as ModifyPwdActivity checks), not the phone number itself; a bad one is told and refused. */
    public boolean checkPassword(String password, String phone) {
        if (TextUtils.isEmpty(password) || password.length() < 8 || password.length() > 18
                || password.equals(phone)) {
            ResourceUtils.showToast(ResourceUtils.getString(R.string.act_xt_login_password_hint));
            return false;
        }
        this.password = password;
        return true;
    }

    public void submitPassword(String phone, String checkCodeKey) {
        SetPasswordRequest request = new SetPasswordRequest();
        request.phone = phone;
        request.key = checkCodeKey;
        request.password = password;
        // a dialog over the screen until the answer: a second tap would send the code again, which the first spent
        LoadingDialogHelper.getInstance().showWaiting(activity, activity.getString(R.string.contact_please_wait));
        NetClient.sendWithContext(activity, request, new CommonResponse(), new NetCallback<NetResponse>() {
            @Override
            public void onResult(NetResponse response) {
                LoadingDialogHelper.getInstance().dismissLoading();
                if (!response.isOk()) {
                    onLoginFailed(response.getError());
                } else if (callback != null) {
                    callback.onPwdSaved();
                }
            }
        });
    }
}
