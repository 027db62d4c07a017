/*
 * Lets a signed-in user set a new password with an SMS code sent to the phone bound to their
 * account. The get-code label doubles as state: its text decides whether a tap opens the
 * presenter's picture-code dialog or resends the SMS. A successful verification reported through
 * onVerified starts a 61-second countdown that rewrites the label through the handler. Submitting
 * validates the password and code, encrypts both with the phone number and sends one change
 * request; on success the password is saved and the screen closes.
 */
package com.galvonex.account.login.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.melvenix.android.data.prefs.UserPrefs;
import com.melvenix.android.ui.SwipeBackActivity;
import com.nbg.melvenix.client.R;
import com.galvonex.account.login.view.PwdEditTextComponent;
import com.galvonex.networksdk.exception.NetworkException;
import com.galvonex.networksdk.network.NetManager;
import com.galvonex.networksdk.network.Response;
import com.galvonex.request.ChangePwdByVerifyCodeRequest;

import app.account.login.PhoneRegisterPresenter;
import app.account.login.RegisterView;
import app.util.ActivityUtils;
import app.util.ResourceUtils;
import util.StringUtils2;

import util.ToastUtils;

import crypto.PasswordEncryptor;

import secure.AccountSecrets;

import contract.LoginView;

/**
 * 通过验证码修改密码
 * 
 */
public class ModifyPwdActivity extends SwipeBackActivity implements
		LoginView, RegisterView {

	/**
	 * Message codes for the handler; the timer and presenter callbacks post these, so all label
	 * changes happen in handleMessage.
	 */
	private static final int MSG_REMAINING_SEC = 16;
	private static final int MSG_COUNT_DOWN_FINISHED = 17;
	private static final int MSG_SHOW_COUNT_DOWN = 19;
	private static final int MSG_VERIFICATION_FAILURE = 20;
	/**
	 * Countdown length in milliseconds; with a 1000 ms interval, a tick with 60998 ms left shows
	 * 60.
	 */
	private static final long REGISTER_HEAVY_TEXING_TIME = 61000L;

	private PwdEditTextComponent pwdComponent;
	private EditText codeEdit;
	private TextView getCodeText;
	private Button nextButton;

	private PhoneRegisterPresenter presenter;

	private CountDownTimer countDownTimer = null;

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case MSG_REMAINING_SEC:
					long data123 = (Long) msg.obj;
					// While the label shows the remaining seconds, taps match neither branch of
					// onGetCodeClick and are ignored.
					getCodeText.setText(ResourceUtils.getFormattedString(R.string.reg_heavy_texting, data123));
					break;
				case MSG_COUNT_DOWN_FINISHED:
					// The resend text re-arms the label, so the next tap resends the SMS without a
					// picture code.
					getCodeText.setText(R.string.login_resend_sms);
					break;
				case MSG_VERIFICATION_FAILURE:
					ResourceUtils.showToast((String) msg.obj);
					break;
				case MSG_SHOW_COUNT_DOWN:
					getCodeText.setVisibility(View.VISIBLE);
					startCountDown();
					break;
				default:
					break;
			}
		}
	};

	/**
	 * Bound phone set in initViews; it serves as the account, the SMS target and the encryption
	 * input.
	 */
	private String phone = "";
	private String newPassword = "";
	/**
	 * The verification code encrypted with the phone by validateInput, kept until
	 * submitChangePassword sends it.
	 */
	private String encodedCode = "";

	@Override
	protected void initTitleBar() {
		super.initTitleBar();
		titleBar.setRightBtnStatus(View.INVISIBLE);
		titleBar.setTopTitle(ResourceUtils.getStringRes(R.string.act_accountandsafe_rl_set_pwd_left_text));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_xt_edit_pwd);

		// The presenter is attached before the views are built and reports back through the
		// RegisterView and LoginView callbacks below.
		presenter = new PhoneRegisterPresenter(this);
		presenter.attachView(this);
		presenter.start();
		presenter.setRegisterFlow(true);
		presenter.loadVerifyState();
		presenter.setCallback(this);

		initActionBar(this);
		initViews();
		setListeners();
	}

	private void initViews() {
		nextButton = (Button) findViewById(R.id.btn_next);
		TextView messageText = (TextView) findViewById(R.id.reset_pwd_message);

		// Without a bound phone there is nowhere to send a code, so the screen asks to finish; the
		// rest of the setup still runs afterwards.
		phone = UserPrefs.getBindPhone().trim();
		if (TextUtils.isEmpty(phone)) {
			ToastUtils.show(this, R.string.personcontatselect_bindphone_title);
			finish();
		}

		messageText.setText(phone);
		pwdComponent = (PwdEditTextComponent) findViewById(R.id.pwd_et_component);
		pwdComponent.setHint(R.string.act_xt_edit_pwd_et_hint);
		codeEdit = (EditText) findViewById(R.id.et_code);
		getCodeText = (TextView) findViewById(R.id.reg_phone_number_txt);
		getCodeText.setText(R.string.login_register_get_code);
	}

	private void setListeners() {
		nextButton.postDelayed(new Runnable() {

			@Override
			public void run() {
				ActivityUtils.hideKeyboard(ModifyPwdActivity.this);
			}
		}, 100);
		nextButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (validateInput()) {
					submitChangePassword();
				}
			}
		});
		getCodeText.setOnClickListener(v -> onGetCodeClick(v));
	}

	private void onGetCodeClick(View v) {
		// The label is compared with the resend string first; the initial get-code label sends the
		// user through the picture-code dialog instead.
		if (getResources().getString(R.string.login_resend_sms).equals(getCodeText.getText().toString())) {
			codeEdit.setText("");
			codeEdit.requestFocus();
			presenter.sendSmsCode("0", phone);
		} else if (getResources().getString(R.string.login_register_get_code).equals(getCodeText.getText().toString())) {
			codeEdit.setText("");
			presenter.showPictureCodeDialog(phone, "");
		}
	}

	private boolean validateInput() {
		String pwdText = pwdComponent.getText().toString().trim();
		String code = codeEdit.getText().toString().trim();
		if (StringUtils2.isEmpty(pwdText)) {
			ToastUtils.showTextRes(this, R.string.account_17);
			pwdComponent.requestFocus();
			return false;
		}
		// Accepts 8 to 18 characters after trimming, so 8 passes while 7 and 19 are rejected.
		if (pwdText.length() > 18 || pwdText.length() < 8) {
			ToastUtils.showTextRes(this, R.string.account_18);
			pwdComponent.requestFocus();
			return false;
		}
		if (StringUtils2.isEmpty(code)) {
			ResourceUtils.showToast(ResourceUtils.getStringRes(R.string.account_35));
			codeEdit.requestFocus();
			return false;
		}
		// The fields are stored only after every check passes, so a failed validation leaves the
		// previous values in place.
		newPassword = pwdText;
		// 验证码加密
		encodedCode = PasswordEncryptor.encrypt(phone, code);
		return true;
	}

	private void submitChangePassword(){
		// one change at a time: a second tap before the answer would send the code that the first spends
		nextButton.setEnabled(false);
		ChangePwdByVerifyCodeRequest request = new ChangePwdByVerifyCodeRequest(phone, phone,
				encodedCode, "", PasswordEncryptor.encrypt(phone, newPassword), new Response.Callback<Void>() {
			@Override
			protected void onSuccess(Void aVoid) {
				// 保存密码
				AccountSecrets.savePassword(newPassword);
				ToastUtils.showTextRes(ModifyPwdActivity.this, R.string.account_14);
				ModifyPwdActivity.this.finish();
			}

			@Override
			protected void onFailure(NetworkException exception) {
				// Re-enabling the button on failure lets the user correct the input and retry.
				nextButton.setEnabled(true);
				ToastUtils.showText(ModifyPwdActivity.this, exception.getErrorMessage());
			}
		});
		NetManager.getInstance().sendRequest(request);
	}

	private void initCountDown() {
		// Built once and reused by every later startCountDown.
		if (countDownTimer == null) {
			countDownTimer = new CountDownTimer(REGISTER_HEAVY_TEXING_TIME, 1000) {

				@Override
				public void onTick(long millisUntilFinished) {
					long second = millisUntilFinished / 1000;
					handler.obtainMessage(MSG_REMAINING_SEC, Long.valueOf(second)).sendToTarget();
				}

				@Override
				public void onFinish() {
					handler.obtainMessage(MSG_COUNT_DOWN_FINISHED).sendToTarget();
				}
			};
		}
	}

	@Override
	public void onLoginSuccess() {
	}

	@Override
	public void onSendCodeSuccess(String phone) {

	}

	@Override
	public void onVerified(boolean isSuccess) {
		if (isSuccess) {
			handler.obtainMessage(MSG_SHOW_COUNT_DOWN).sendToTarget();
			codeEdit.requestFocus();
		}
	}

	@Override
	public void onCountdownStart() {
	}

	@Override
	public void onBindSuccess(String phone) {

	}

	public void startCountDown() {
		initCountDown();
		// Cancelling before start makes a repeated verification restart the full countdown.
		countDownTimer.cancel();
		countDownTimer.start();
	}

	@Override
	protected void onDestroy() {
		// The timer may never have been built if no code was verified; pending messages are
		// dropped so nothing updates the views after destruction.
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

}
