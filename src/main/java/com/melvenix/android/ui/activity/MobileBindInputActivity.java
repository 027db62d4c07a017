/*
 * Runs the screen where the user enters a phone number to bind or change, with a country-code
 * selector and a login animation. Tapping Next validates the number, prefixes the selected country
 * code and disables the button. It then either checks the change with the server (fromWhere 2) or
 * goes straight to the confirmation dialog inherited from MobileBindFrameActivity. A successful
 * bind opens ECVerificationCodeActivity for third-party logins, carrying the WeChat extras read at
 * start; otherwise it opens MobileBindVCodeActivity with request code 108.
 */
package com.melvenix.android.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dornemex.eas.eclite.model.Me;
import com.nbg.melvenix.client.R;
import com.galvonex.account.login.activity.ECVerificationCodeActivity;
import com.galvonex.networksdk.exception.NetworkException;
import com.galvonex.networksdk.network.NetManager;
import com.galvonex.networksdk.network.Response;
import com.galvonex.request.CheckUpdatePhoneRequest;
import com.galvonex.web.ui.LightAppUIHelper;

import app.account.login.CountryCodeSelector;
import app.util.AccountFormatter;
import app.util.ActivityLauncher;
import app.util.EditTextUtils;
import util.StringUtils2;
import util.ToastUtils;

import statusbar.StatusBarUtils;
import animation.LoginAnimationHelper;

public class MobileBindInputActivity extends MobileBindFrameActivity {
	// 是否自动聚焦到键盘
	private boolean autoFocusInput = true;
	private EditText phoneEdit;
	private Button nextButton;
	private TextView tipsView;
	private TextView helpView;
	/**
	 * Created in onCreate after initViews; the Next listener and onActivityResult depend on it.
	 */
	private CountryCodeSelector phoneInputHelper;
	/**
	 * Filled from the intent by readWechatExtras; passed to checkBindCode and, on a third-party
	 * bind, to the verification code screen.
	 */
	private String wechatUnionId;
	private String wechatAccessToken;
	private String wechatOpenId;
	// 动画所需要的view
	private ImageView circleImage73;
	private ImageView circleImage60;
	private ImageView circleImage44;
	private ImageView circleImage67;

	// 帮助页面
	private final String HELP_URL = "https://help.example/h5preview/bind-phone-help";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fag_mobile_bind);
		// Views must be looked up before listeners attach and before the tipsView text is chosen,
		// so this order has to be kept.
		initActionBar(MobileBindInputActivity.this);
		initViews();
		initListeners();
		readWechatExtras();
		// The heading is chosen in this order: third-party login first, then fromWhere 2 as
		// changing the number, otherwise plain input.
		if ("activity_login_third".equals(fromActivity)) {
			tipsView.setText(R.string.mobile_bind_bind_phone_number);
		} else if (2 == fromWhere) {
			tipsView.setText(R.string.mobile_bind_change_phone_number);
		} else {
			tipsView.setText(R.string.mobile_bind_input_phone_number);
		}
		phoneInputHelper = new CountryCodeSelector(this);
		phoneInputHelper.bindViews(null);
		// 绑定动画的view
		LoginAnimationHelper.getInstance().setCircleViews(circleImage73, circleImage60, circleImage44, circleImage67);
		// The shared animation helper receives the decorative circles plus tipsView, the phone
		// layout and the Next button as the views to animate.
		LoginAnimationHelper.getInstance().setAnimatedViews(tipsView, findViewById(R.id.phone_layout), null,
				nextButton);
	}

	/**
	 * 读取微信登录传入的参数
	 */
	private void readWechatExtras() {
		// The extras are optional; without a bundle the three WeChat fields stay null.
		final Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			wechatUnionId = bundle.getString("intent_activity_3rd_wechat_unionid");
			wechatAccessToken = bundle.getString("intent_activity_3rd_wechat_accessToken");
			wechatOpenId = bundle.getString("intent_activity_3rd_wechat_wechatOpenId");
		}
	}

	private void checkPhoneUpdate(final String phone) {
		// A blank phone is ignored and no request is sent.
		if (StringUtils2.isBlank(phone)) {
			return;
		}

		CheckUpdatePhoneRequest request = new CheckUpdatePhoneRequest(new Response.ResponseCallback<Void>() {
			@Override
			protected void onError(NetworkException error) {
				// On a failed check the server message is toasted, the help link is shown and Next
				// is enabled again so the user can retry.
				ToastUtils.showToast(MobileBindInputActivity.this, error.getErrorMessage());
				helpView.setVisibility(View.VISIBLE);
				nextButton.setEnabled(true);
			}

			@Override
			protected void onSuccess(Void data) {
				// A passed check continues with the same "0" postFrom used by the normal path, so
				// the confirmation dialog is always shown.
				checkBindCode(Me.get().openId, phone, "0", false, wechatUnionId);
			}
		});
		request.openId = Me.get().openId;
		request.phone = phone;
		NetManager.getInstance().sendRequest(request);
	}

	@Override
	protected void onBindFailed(String errorDetail) {
		super.onBindFailed(errorDetail);

		// Re-enables Next after a failed bind so the user can retry; the server's error text is
		// toasted.
		nextButton.setEnabled(true);

		ToastUtils.showToast(activity, errorDetail);
	}

	@Override
	protected void onBindSuccess() {
		// 第三方登录过来的进入验证码页面
		if ("activity_login_third".equals(fromActivity)) {
			// The third-party branch neither calls super nor re-enables Next; the verification
			// screen takes over from here.
			Bundle bundle = new Bundle();
			bundle.putString("mPhone", phoneNumber);
			bundle.putString("action", "from_3td");
			bundle.putString("intent_activity_3rd_wechat_unionid", wechatUnionId);
			bundle.putString("intent_activity_3rd_wechat_accessToken", wechatAccessToken);
			bundle.putString("intent_activity_3rd_wechat_wechatOpenId", wechatOpenId);
			ActivityLauncher.startActivityForResultWithAnim(activity, ECVerificationCodeActivity.class, bundle);
			overridePendingTransition(R.anim.activity_in_from_right, R.anim.hold);
		} else {
			super.onBindSuccess();
			nextButton.setEnabled(true);

			// start the verify code input activity
			Bundle bundle = new Bundle();
			bundle.putInt("MobileBindFromWhere", fromWhere);
			bundle.putString("extra_activity_from", fromActivity);
			bundle.putString("MobileBindPhoneNumber", phoneNumber);
			// Request code 108 pairs with the base class's onActivityResult, which passes an OK
			// result back to this screen's caller and finishes this screen.
			ActivityLauncher.startActivityForResult(activity, MobileBindVCodeActivity.class, bundle, 108);
		}
	}

	@Override
	protected void initTitleBar() {
		super.initTitleBar();
		titleBar.setRightBtnStatus(View.INVISIBLE);
		if ("activity_login_third".equals(fromActivity)) {
			titleBar.setTopTitle(R.string.mobile_bind_bind_phone_number);
		} else if (2 == fromWhere) {
			titleBar.setTopTitle(R.string.mobile_bind_change_phone_number);
		} else {
			titleBar.setTopTitle(R.string.mobile_bind_input_phone_number);
		}
		titleBar.setTopLeftClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// After the fromActivity and fromWhere choice, the bar title is set empty and the bar is
		// made transparent and full screen, so tipsView carries the visible heading.
		titleBar.setTopTitle("");
		titleBar.setRightBtnStatus(View.INVISIBLE);
		titleBar.setActionBarBackgroundDrawableId(R.color.transparent);
		titleBar.setTitleDividelineVisible(View.GONE);
		titleBar.setFullScreenBar(this);
		StatusBarUtils.setStatusBar(this, R.color.transparent, false);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only OK results with request code 118 go to the country-code selector, whose return
		// value decides whether the phone field keeps auto-focusing; every result still reaches
		// super, which handles 108.
		switch (resultCode) {
		case Activity.RESULT_OK:
			switch (requestCode) {
			case 118:
				autoFocusInput = phoneInputHelper.onActivityResult(requestCode, resultCode, data);
				phoneInputHelper.formatPhoneInput(phoneEdit, autoFocusInput);
				break;
			}
			break;
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void initViews() {
		super.initViews();
		this.phoneEdit = (EditText) findViewById(R.id.et_number);
		this.nextButton = (Button) findViewById(R.id.mobile_bind_btn_next);
		// Next stays disabled until the field holds at least one character; afterTextChanged
		// toggles it on every edit.
		this.nextButton.setEnabled(false);
		this.tipsView = (TextView) findViewById(R.id.tv_third_bind_tips);
		this.helpView = (TextView) findViewById(R.id.tv_bindPhone_help);
		this.helpView.setVisibility(View.VISIBLE);
		phoneEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// The keyboard is shown on each text change while autoFocusInput is true; a
				// country-selector result can turn this off.
				if (autoFocusInput) {
					EditTextUtils.showKeyboard(phoneEdit);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (s.length() <= 0) {
					nextButton.setEnabled(false);
				} else {
					nextButton.setEnabled(true);
				}
			}
		});
		this.circleImage73 = (ImageView) findViewById(R.id.contact_login_circle_73);
		this.circleImage60 = (ImageView) findViewById(R.id.contact_login_circle_60);
		this.circleImage44 = (ImageView) findViewById(R.id.contact_login_circle_44);
		this.circleImage67 = (ImageView) findViewById(R.id.contact_login_circle_67);
	}

	@Override
	protected void initListeners() {
		super.initListeners();
		this.helpView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				LightAppUIHelper.goToUrl(MobileBindInputActivity.this, HELP_URL);
			}
		});
		nextButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (validatePhoneNumber(EditTextUtils.getTrimmedText(phoneEdit))) {
					// 格式化手机号码
					phoneNumber = AccountFormatter.formatAccount(phoneInputHelper.getCode(), phoneNumber);

					// Disabled to block repeated taps while a request or dialog is pending;
					// onBindFailed, onDialogCancelled, a failed phone check and the normal bind
					// success enable it again.
					nextButton.setEnabled(false);

					// 如果是更改手机号就走这个请求
					if (2 == fromWhere) {
						checkPhoneUpdate(phoneNumber);
					} else {
						checkBindCode(Me.get().openId, phoneNumber, "0", false, wechatUnionId);
					}
				}
			}
		});
	}

	@Override
	protected void onDialogCancelled() {
		super.onDialogCancelled();

		// Cancelling the dialog hands control back to the user, so Next is enabled again.
		nextButton.setEnabled(true);
	}
}
