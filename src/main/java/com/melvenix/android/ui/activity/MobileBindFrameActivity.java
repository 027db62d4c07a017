/*
 * Provides the shared flow for phone-binding screens: input validation, a confirmation dialog, the
 * bind request, the account key update, the verify-status request and a 61-second countdown.
 * Network results are not acted on here; they go to empty protected hooks such as onBindSuccess,
 * onBindFailed or onCountDownTick, which subclasses override. onCreate reads fromActivity and the
 * "MobileBindFromWhere" and "MobileBindPhoneNumber" extras; validatePhoneNumber and
 * requestBindPhone later overwrite phoneNumber. Each request shows the shared loading dialog, and
 * every callback dismisses it before calling a hook.
 */
package com.melvenix.android.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;

import com.melvenix.android.ui.SwipeBackActivity;
import com.dornemex.eas.eclite.message.openserver.BindPhoneRequest;
import com.dornemex.eas.eclite.message.openserver.BindPhoneResponse;
import com.dornemex.eas.eclite.message.openserver.CommonResponse;
import com.dornemex.eas.eclite.message.openserver.ThirdBindRequest;
import com.dornemex.eas.eclite.message.openserver.VerifyStatusRequest;
import com.dornemex.eas.eclite.support.net.NetClient;
import com.dornemex.eas.eclite.support.net.NetResponse;
import com.nbg.melvenix.client.R;
import com.galvonex.networksdk.exception.NetworkException;
import com.galvonex.networksdk.network.NetManager;
import com.galvonex.networksdk.network.Response;
import com.galvonex.request.UpdatePhoneAccountAppKeyRequest;
import com.galvonex.utils.dialog.DialogUtils;
import com.galvonex.utils.dialog.MyDialogBase;

import app.util.AccountFormatter;
import app.util.LoadingDialogHelper;
import app.util.ResourceUtils;
import util.ToastUtils;

import security.CodeEncoder;
import callback.NetCallback;
import client.ClientConfig;

public class MobileBindFrameActivity extends SwipeBackActivity {
	// 当前的activity
	protected Activity activity = null;
	// 当前哪个页面
	protected int fromWhere = 0;
	/**
	 * Last phone number that was validated or submitted; subclasses read it when starting the next
	 * screen.
	 */
	protected String phoneNumber;
	protected String fromActivity;

	/**
	 * 倒计时
	 */
	private CountDownTimer countDownTimer = null;

	private void createCountDownTimer() {
		// Created lazily once and then reused, so repeated startCountDown calls never stack
		// timers.
		if (null == countDownTimer) {
			// Runs 61000 ms with a tick every 1000 ms; the hook receives whole seconds by integer
			// division, so 45600 ms left gives 45.
			countDownTimer = new CountDownTimer(1000 * 61, 1 * 1000) {
				@Override
				public void onFinish() {
					onCountDownFinished();
				}

				@Override
				public void onTick(long millisUntilFinished) {
					long tmp = millisUntilFinished / 1000;
					onCountDownTick(tmp);
				}
			};
		}
	}

	public void checkBindCode(String openId, String phone, final String postFrom, final boolean code102,
			final String unionId) {
		// postFrom "1" binds at once; any other value first asks for confirmation in a dialog that
		// shows the phone number, and the same postFrom is then sent as the request's code.
		if ("1".equals(postFrom)) {
			requestBindPhone(openId, phone, postFrom, code102, unionId);
		} else {
			final String tmpPhone = phone;
			final String tmpPostForm = postFrom;
			String message = String.format(getString(R.string.reg_code102_str_message), phone);

			Dialog tmpDialog = DialogUtils
					.showDialog(activity, getString(R.string.reg_code102_str_title), message,
							ResourceUtils.getStringRes(R.string.btn_dialog_cancel), new MyDialogBase.DialogClickListener() {

								@Override
								public void onClick(View v) {
									onDialogCancelled();
								}
							}, ResourceUtils.getStringRes(R.string.btn_dialog_ok), new MyDialogBase.DialogClickListener() {

								@Override
								public void onClick(View v) {
									requestBindPhone(openId, tmpPhone, tmpPostForm, code102, unionId);
								}
							});

			// Dismissing the dialog with Back or an outside touch also calls onDialogCancelled,
			// just like the cancel button, so subclasses restore their UI in both cases.
			if (null != tmpDialog) {
				tmpDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

					@Override
					public void onCancel(DialogInterface dialog) {
						onDialogCancelled();
					}

				});
			}
		}
	}

	/** 子类需要重写此事件 */
	protected void initViews() {

	}

	/** 子类需要重写此事件 */
	protected void initListeners() {

	}

	protected void onDialogCancelled() {

	}

	protected void onCountDownTick(long millisUntilFinished) {

	}

	protected void onCountDownFinished() {

	}

	public void startCountDown() {
		createCountDownTimer();
		// Cancelling before start makes a second call restart the full 61 seconds instead of
		// running alongside the first timer.
		countDownTimer.cancel();
		countDownTimer.start();
	}

	public void cancelCountDown() {
		if (null != countDownTimer) {
			countDownTimer.cancel();
		}
	}

	protected void onBindSuccess() {

	}

	protected void onBindFailed(String errorDetail) {

	}

	protected void onUpdateKeySuccess() {

	}

	protected void onUpdateKeyFailed(int errorType, String errorMessage) {

	}

	protected void onVerifySuccess() {

	}

	protected void onVerifyFailed(String errorMessage) {

	}

	public boolean validatePhoneNumber(String phoneNumber) {
		// Empty and malformed numbers each get their own toast; only a number that passes both
		// checks is stored in phoneNumber.
		if (AccountFormatter.isEmpty(phoneNumber)) {
			ToastUtils.showToast(activity, R.string.toast_error_phone_number_can_not_empty);

			return false;
		}

		if (!AccountFormatter.isValidPhone(phoneNumber)) {
			ToastUtils.showToast(activity, R.string.toast_error_phone_number_invalid);

			return false;
		}

		this.phoneNumber = phoneNumber;

		return true;
	}

	public boolean validateVerifyCode(String verifyCode) {
		if (AccountFormatter.isEmpty(verifyCode)) {
			ToastUtils.showToast(activity, R.string.toast_error_verify_code_not_empty);

			return false;
		}

		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK is handled; request code 108 forwards that result to this screen's caller
		// and closes this screen, so a finished step launched with 108 ends the whole bind chain.
		if (Activity.RESULT_OK != resultCode) {
			return;
		}
		switch (requestCode) {
		case 108:
			setResult(resultCode, data);
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.fromActivity = this.getIntent().getStringExtra("extra_activity_from");
		// activity must be set before any dialog, toast or loading helper call, because all of
		// them use it.
		activity = MobileBindFrameActivity.this;
		readIntentExtras(getIntent());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// cancel count down
		cancelCountDown();
	}

	protected void readIntentExtras(Intent intent) {
		// A missing intent ends the screen; if the extras are absent, fromWhere defaults to 0 and
		// phoneNumber to null.
		if (null == intent) {
			this.finish();
			return;
		}
		fromWhere = intent.getIntExtra("MobileBindFromWhere", 0);
		phoneNumber = intent.getStringExtra("MobileBindPhoneNumber");
	}

	public void requestBindPhone(String openId, final String phone, String code, final boolean code102,
			String unionId) {
		LoadingDialogHelper.getInstance().show(activity, ResourceUtils.getStringRes(R.string.dialog_msg_loading), true,
				false);
		// The countdown starts when the request is sent, not when it succeeds.
		startCountDown();
		phoneNumber = phone;
		// A caller from the third-party login screen sends a ThirdBindRequest with app id, client
		// key and unionId; every other caller sends a BindPhoneRequest keyed by openId.
		if ("activity_login_third".equals(fromActivity)) {
			ThirdBindRequest bindRequest = new ThirdBindRequest();
			bindRequest.appId = ClientConfig.appId;
			bindRequest.phone = phone;
			bindRequest.code = code;
			bindRequest.clientKey = ClientConfig.clientKey;
			bindRequest.unionId = unionId;
			NetClient.send(this, bindRequest, new CommonResponse(), new NetCallback<NetResponse>() {

				@Override
				public void onResponse(NetResponse response) {
					LoadingDialogHelper.getInstance().dismiss();
					if (response.isOk()) {
						onBindSuccess();
						return;
					}
					onBindFailed(response.getError());
				}
			});
		} else {

			BindPhoneRequest request = new BindPhoneRequest();
			request.openId = openId;
			request.code = code;
			request.phone = phoneNumber;
			NetClient.send(request, new BindPhoneResponse(), new NetCallback<NetResponse>() {

				@Override
				public void onResponse(NetResponse response) {
					LoadingDialogHelper.getInstance().dismiss();
					if (response.isOk()) {
						onBindSuccess();
						return;
					}

					onBindFailed(response.getError());
				}
			});
		}

	}

	public void updateAccountAppKey(String openId, final String phone, String code, String clientKey) {
		LoadingDialogHelper.getInstance().show(activity, ResourceUtils.getStringRes(R.string.dialog_msg_loading), true,
				false);
		UpdatePhoneAccountAppKeyRequest request = new UpdatePhoneAccountAppKeyRequest(
				new Response.ResponseCallback<Void>() {
					@Override
					protected void onError(NetworkException error) {
						LoadingDialogHelper.getInstance().dismiss();
						// A failure passes the NetworkException's error code and message to
						// onUpdateKeyFailed.
						onUpdateKeyFailed(error.getErrorCode(), error.getErrorMessage());
					}

					@Override
					protected void onSuccess(Void data) {
						LoadingDialogHelper.getInstance().dismiss();
						onUpdateKeySuccess();
					}
				});

		// The code is not sent as is: phone and code go through CodeEncoder.encode, and that
		// result is sent along with openId, phone and clientKey.
		request.setParams(openId, phone, CodeEncoder.encode(phone, code), clientKey);
		NetManager.getInstance().sendRequest(request);
	}

	/**
	 * 校验手机号码
	 */
	public void requestVerifyStatus() {
		LoadingDialogHelper.getInstance().show(activity, ResourceUtils.getStringRes(R.string.dialog_msg_loading), true,
				false);

		VerifyStatusRequest request = new VerifyStatusRequest();

		NetClient.send(request, new CommonResponse(), new NetCallback<NetResponse>() {

			@Override
			public void onResponse(NetResponse response) {
				LoadingDialogHelper.getInstance().dismiss();

				if (response.isOk()) {
					onVerifySuccess();
					return;
				}

				onVerifyFailed(response.getError());
			}
		});
	}
}
