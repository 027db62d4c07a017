/*
 * Lets the user control whether external contacts may add them as a friend, whether such requests
 * need verification, and whether joining external groups needs their agreement. The switches start
 * from cached preferences, and each toggle reaches the server through a checked-change listener.
 * The group setting is also fetched from the server on open and cached in ConfigPrefs under
 * "extGroupNeedAgree"; that cache decides whether a toggle sends a request at all. On every open
 * the add-permission switch is forced off and disabled, and the server is sent canAdd=false,
 * needVerify=true.
 */
package com.galvonex.contact.extfriends;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import util.ToastUtils;

import com.melvenix.android.data.prefs.UserPrefs;
import com.melvenix.android.ui.SwipeBackActivity;
import com.melvenix.android.util.UrlUtils;
import com.nbg.melvenix.client.R;
import com.galvonex.meeting.common.request.ErrorToastCallback;
import com.galvonex.meeting.common.request.ObjectJsonRequest;
import com.galvonex.networksdk.exception.NetworkException;
import com.galvonex.networksdk.network.NetManager;
import com.galvonex.networksdk.network.Response;
import com.galvonex.request.SetUserExtProfileRequest;
import com.galvonex.ui.common.CommonListItem;

import logging.Logger;

import prefs.ConfigPrefs;

/**
 * 外部联系人加好友设置：1是否允许添加，2是否需要论证
 */
public class AddExtFriendPermissonActivity extends SwipeBackActivity implements View.OnClickListener {
	
	private static final String TAG = AddExtFriendPermissonActivity.class.getSimpleName();
	
	private CommonListItem groupAgreeItem;
	
	CommonListItem permissionItem;
	TextView warningText;
	CommonListItem sendVerifyItem;

	@Override
	protected void setupTitleBar() {
		super.setupTitleBar();
 		mTitleBar.setTopTitle(getString(R.string.feature_setting_layout_newmsg_left_privicy));
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.act_privacy_setting);
		initActionBar(this);
		initViews();
		bindListeners();
		// This runs after bindListeners, so if the cached value was true, this setChecked fires
		// the permission listener. That listener hides the verification row and sends its own save
		// before the explicit one below.
		permissionItem.getSingleHolder().setChecked(false);
		permissionItem.getSingleHolder().setSwitchEnabled(false);
		permissionItem.setOnClickListener(null);
		saveExtProfile(false,true);
		loadGroupAgreeStatus();
	}

	@Override
	public void onClick(View view) {
		// The target value comes from the stored preference rather than the switch. CompoundButton
		// only notifies on a real change, so if the switch already shows that value nothing is
		// sent.
		switch(view.getId()){
			case R.id.layout_add_extfriend_permission:{
				boolean oldAllow = UserPrefs.getUserExtProfile();
				boolean toAllow = !oldAllow;
				permissionItem.getSingleHolder().setChecked(toAllow);
				break;
			}
			case R.id.layout_add_extfriend_send_verify:{
				boolean oldVerify = UserPrefs.getAddExtPersonNeedSendVerify();
				boolean toVerify = !oldVerify;
				sendVerifyItem.getSingleHolder().setChecked(toVerify);
				break;
			}
			default:
				break;
		}
	}

	private void bindListeners(){
		permissionItem.getSingleHolder().setOnSwitchClickListener(this);
		permissionItem.getSingleHolder().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
				if(b){
					sendVerifyItem.setVisibility(View.VISIBLE);
				}else{
					sendVerifyItem.setVisibility(View.GONE);
				}
				// The verification flag is read from UserPrefs, so this save repeats the last
				// stored choice for the second field.
				saveExtProfile(b,UserPrefs.getAddExtPersonNeedSendVerify());
			}
		});
		sendVerifyItem.getSingleHolder().setOnSwitchClickListener(this);
		sendVerifyItem.getSingleHolder().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
				// Pairs the new verification value with the stored add permission, since every
				// request carries both fields.
				saveExtProfile(UserPrefs.getUserExtProfile(),b);
			}
		});

		groupAgreeItem.getSingleHolder().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
				Logger.debug(TAG,"onCheckedChanged: " + b);
				saveGroupAgree(b);
			}
		});
	}

	/**
	 * Asks the server for the group agreement status. A remote value that differs from the cache
	 * is stored first and only then shown. The listener that setChecked triggers therefore finds
	 * the cache equal in saveGroupAgree and sends nothing back.
	 */
	private void loadGroupAgreeStatus() {
		ObjectJsonRequest.newRequest(
				UrlUtils.buildUrl("xuntong/ecLite/convers/user/getStatus.action"),
				new ErrorToastCallback<UserStatusModel>(true) {
					@Override
					protected void onSuccess(UserStatusModel data) {
						super.onSuccess(data);
						boolean remote = data.isExtGroupNeedAgree();
						if(!isGroupAgreeSame(remote)){
							ConfigPrefs.getInstance().putBoolean("extGroupNeedAgree",remote);
							groupAgreeItem.getSingleHolder().setChecked(data.isExtGroupNeedAgree());
						}
					}
				},UserStatusModel.class)
				.addPostJsonParam("name", "extGroupNeedAgree")
				.send();
	}

	/**
	 * Sends both fields in one request. On success only the add permission is written to
	 * UserPrefs; on error a toast is shown and the switches keep their new state.
	 */
	private void saveExtProfile(boolean canAdd,boolean needsendverify) {
		SetUserExtProfileRequest profileRequest = new SetUserExtProfileRequest(new Response.ResponseCallback<Void>() {
			@Override
			protected void onError(NetworkException e) {
				ToastUtils.show(AddExtFriendPermissonActivity.this, e.getErrorMessage());
			}

			@Override
			protected void onSuccess(Void data) {
				UserPrefs.setUserExtProfile(canAdd);
			}
		});
		profileRequest.setCanAdd(canAdd);
		profileRequest.setNeedVerify(needsendverify);
		NetManager.getInstance().sendRequest(profileRequest);
	}

	/**
	 * Returning early on an unchanged value breaks the loop caused by programmatic setChecked
	 * calls. On error the switch is set back to the cached value, which fires the listener again,
	 * but that call matches the cache and returns at once. The cache is written only after the
	 * server accepts.
	 */
	private void saveGroupAgree(boolean b) {
		if(isGroupAgreeSame(b)){
			return;
		}

		ObjectJsonRequest.newRequest(UrlUtils.buildUrl("xuntong/ecLite/convers/user/setStatus.action"),
				new ErrorToastCallback<UserStatusModel>(false) {
					@Override
					protected void onError(NetworkException exception) {
						super.onError(exception);
						//恢复原值
						boolean preVal = readGroupAgree();
						groupAgreeItem.getSingleHolder().setChecked(preVal);
					}

					@Override
					protected void onSuccess(UserStatusModel data) {
						super.onSuccess(data);
						ConfigPrefs.getInstance().putBoolean("extGroupNeedAgree",b);
					}
				},UserStatusModel.class)
				.addPostJsonParam("name", "extGroupNeedAgree")
				.addPostJsonParam("value", String.valueOf(b))
				.send();
	}

	/**
	 * These checked states are set before bindListeners runs, so restoring them sends no requests.
	 */
	private void initViews() {
		groupAgreeItem = findViewById(R.id.act_privacy_setting_group_agree);

		permissionItem = findViewById(R.id.layout_add_extfriend_permission);
		warningText = findViewById(R.id.tv_contact_add_extfriend_warning);
		sendVerifyItem = findViewById(R.id.layout_add_extfriend_send_verify);

		boolean addExtPersonNeedSendVerify = UserPrefs.getAddExtPersonNeedSendVerify();
		sendVerifyItem.getSingleHolder().setChecked(addExtPersonNeedSendVerify);

		boolean extProfile = UserPrefs.getUserExtProfile();
		permissionItem.getSingleHolder().setChecked(extProfile);
		if(extProfile){
			sendVerifyItem.setVisibility(View.VISIBLE);
		}else{
			sendVerifyItem.setVisibility(View.GONE);
		}

		boolean groupAgree = readGroupAgree();
		groupAgreeItem.getSingleHolder().setChecked(groupAgree);
	}

	private boolean isGroupAgreeSame(boolean check) {
		return readGroupAgree() == check;
	}

	//true= 加群需要同意， false=不需要
	private boolean readGroupAgree(){
		return ConfigPrefs.getInstance().getBoolean("extGroupNeedAgree",true);
	}
}
