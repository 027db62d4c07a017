/*
 * Builds the settings screen for the user's company network: name, photo, member count and three
 * join/invite/member-count flags, the watermark switch, the network-group switch and the
 * hand-over-admin entry. onCreate binds the views from cached flags, then loadCompanyInfo asks the
 * server for current values and writes them back into Cache and the switches. Every switch is
 * non-clickable, so taps land on the surrounding rows and go through onClick, which sends a
 * request; a switch moves only when the server reply succeeds (or, for the watermark and network
 * group, as the reply handlers decide). Sub-screens return through onActivityResult, and admin
 * transfer results arrive through the TeamOperateModel listener callbacks.
 */
package com.melvenix.android.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;

import com.melvenix.android.config.MelvenixApplication;
import com.melvenix.android.data.prefs.UserPrefs;
import com.melvenix.android.ui.SwipeBackActivity;
import com.melvenix.android.ui.model.TeamOperateModel;
import com.melvenix.android.ui.view.TitleBar;
import com.melvenix.android.ui.viewmodel.NavOrgManagePresenter;
import com.melvenix.android.ui.viewmodel.NavOrgPresenterContract;
import com.dornemex.eas.eclite.cache.Cache;
import com.dornemex.eas.eclite.message.openserver.GetNavOrgInfoRequest;
import com.dornemex.eas.eclite.message.openserver.GetNavOrgInfoResponse;
import com.dornemex.eas.eclite.message.openserver.UpdateNavOrgSettingRequest;
import com.dornemex.eas.eclite.message.openserver.UpdateWatermarkRequest;
import com.dornemex.eas.eclite.message.openserver.CommonResponse;
import com.dornemex.eas.eclite.model.Me;
import com.dornemex.eas.eclite.model.PersonDetail;
import com.dornemex.eas.eclite.support.net.NetClient;
import com.dornemex.eas.eclite.support.net.NetResponse;
import com.dornemex.eas.eclite.support.net.state.NetworkStateReceiver;
import com.nbg.melvenix.client.R;
import com.galvonex.contact.domain.PersonContactResultBackType;
import com.galvonex.contact.domain.PersonContactUIInfo;
import com.galvonex.contact.navorg.OrganStructureActivity;
import com.galvonex.contact.personselected.PersonContactsSelectActivity;
import com.galvonex.contact.request.OpenOrCloseNetworkGroupRequest;
import com.galvonex.networksdk.exception.NetworkException;
import com.galvonex.networksdk.network.NetManager;
import com.galvonex.networksdk.network.Response;
import com.galvonex.utils.dialog.DialogUtils;
import com.galvonex.utils.dialog.MyDialogBase;
import com.galvonex.utils.DeviceTypeUtils;

import app.util.ActivityUtils;
import app.util.LoadingDialogHelper;
import app.util.ObjectHolder;
import app.util.ResourceUtils;
import util.StringUtils2;
import util.ToastUtils;


import views.TeamPhotoListener;

import config.AppConfigManager;

import popup.AdminTipPopup;

import r9.AppModeUtils;

import event.NavOrgManageChangedEvent;

import callback.NetCallback;

import image.ImageLoader;

import app.util.EventBusHolder;

import java.util.List;

/**
 * Registered as listener on its own TeamOperateModel for admin-transfer results, and implements
 * the photo-upload callbacks; it also acts as the click listener for every settings row.
 */
public class NavOrgManagementActivity extends SwipeBackActivity implements View.OnClickListener, TeamOperateModel.TeamOperateListener, TeamPhotoListener {
    LinearLayout rootNameLayout;
    LinearLayout deptManagerLayout;
    LinearLayout deptManagerHelpLayout;
    LinearLayout handOverTeamLayout;
    ImageView handOverLineView;
    RelativeLayout allowInvitedLayout;
    RelativeLayout allowJoinLayout;
    RelativeLayout watermarkLayout;
    RelativeLayout personCountLayout;

    /**
     * All switches below are display-only: bindViews turns off their clickability so their state
     * changes only from code after a server reply.
     */
    private SwitchCompat joinSwitch;
    private SwitchCompat invitedSwitch;
    private SwitchCompat watermarkSwitch;
    private SwitchCompat personCountSwitch;
    private ImageView pictureView;

    private ImageView pictureTipView;

    private TextView nameView;
    private TextView departmentCountView;
    private Button navManageButton;

    private TeamOperateModel teamModel;
    private AdminTipPopup tipPopup;

    private NavOrgPresenterContract presenter;
    /**
     * Stays empty unless the launching intent carries a non-empty "orgId" extra.
     */
    String orgId = "";

    private TitleBar titleBar;
    /**
     * Result code for the person picker used in the admin hand-over; code 1 is shared by the
     * rename and org-structure screens.
     */
    private final int pickContactRequestCode = 2;
    private Handler handler = new Handler();

    private RelativeLayout entireGroupsLayout;//启用网络群组
    private SwitchCompat entireGroupsSwitch;//启用网络群组

    private String networkGroupId;//网络群组id
    /**
     * Null until loadCompanyInfo succeeds; it holds the server's text, which the network-group tap
     * parses to an integer.
     */
    private String groupMemberCount = null;//0~2000可启用网络群组  2000以上不可启动网络群组

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views must be bound before loadCompanyInfo because its callback writes into them, and
        // the presenter must exist before any click or activity result reaches it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_navorg_management);

        initTitleBar();
        bindViews();
        loadCompanyInfo();
        initPresenter();
        bindListeners();
        // The team model is created after the info request is sent; it is only needed once the
        // user confirms an admin hand-over.
        teamModel = new TeamOperateModel();
        teamModel.addListener(this);
    }

    /**
     * Looks up every row and switch and shows the last cached values at once, before the server
     * reply in loadCompanyInfo overwrites them.
     */
    protected void bindViews() {
        rootNameLayout = findViewById(R.id.ll_show_rootname);
        deptManagerLayout = findViewById(R.id.ll_department_managerandman);
        deptManagerHelpLayout = findViewById(R.id.ll_department_manager_help);
        handOverTeamLayout = findViewById(R.id.ll_hand_over_team);
        handOverLineView = findViewById(R.id.line_hand_over_team);

        allowInvitedLayout = findViewById(R.id.rl_allow_invited);
        allowJoinLayout = findViewById(R.id.rl_allow_join);
        watermarkLayout = findViewById(R.id.rl_open_watermark);
        joinSwitch = findViewById(R.id.switch_allow_join);
        invitedSwitch = findViewById(R.id.switch_allow_invited);
        pictureView = findViewById(R.id.iv_department_picture);
        pictureTipView = findViewById(R.id.iv_department_picture_tip);
        pictureTipView.setVisibility(View.VISIBLE);

        nameView = findViewById(R.id.tv_department_name);
        departmentCountView = findViewById(R.id.tv_department_count);
        navManageButton = findViewById(R.id.btn_to_navog_management);
        personCountSwitch = findViewById(R.id.switch_open_personcount);
        personCountLayout = findViewById(R.id.rl_show_navorg_personcount);

        entireGroupsLayout = findViewById(R.id.rl_show_entire_groups);//启用网络群组
        entireGroupsSwitch = findViewById(R.id.switch_open_entire_groups);//启用网络群组

        // The org-management button is never shown on this screen.
        navManageButton.setVisibility(View.GONE);
        // With clickability off, a tap on the switch falls through to its parent row, whose
        // listener sends the update request.
        personCountSwitch.setClickable(false);
        invitedSwitch.setClickable(false);
        joinSwitch.setClickable(false);
        entireGroupsSwitch.setClickable(false);//启用网络群组

        // Cached flags give an immediate state; they may be stale until the info request returns.
        invitedSwitch.setChecked(Cache.isInviteEnabled());
        joinSwitch.setChecked(Cache.isJoinEnabled());
        personCountSwitch.setChecked(Cache.isMemberCountVisible());

        watermarkSwitch = findViewById(R.id.switch_open_watermark);
        watermarkSwitch.setClickable(false);
        //  是否开启水印
        if ((AppConfigManager.getInstance().isWatermarkEnabled() || AppModeUtils.isCustomWatermarkEnabled()/*显示自定义水印，一定开启*/)) {
            watermarkSwitch.setChecked(true);
        } else {
            watermarkSwitch.setChecked(false);
        }

        // On devices where the watermark is hidden, the whole row is removed, so its click handler
        // cannot fire.
        if (DeviceTypeUtils.isWatermarkHidden()) {
            watermarkLayout.setVisibility(View.GONE);
        }

        // Initial network-group state comes from the stored flag; loadCompanyInfo later sets it
        // from the reply.
        entireGroupsSwitch.setChecked(AppModeUtils.isNetworkGroupEnabled());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // pickContactRequestCode is a final int constant, which is why it can appear as a case
        // label.
        switch (requestCode) {
            // Both the rename screen and the org-structure screen use code 1; only a result with a
            // non-blank "intent_old_companyName" extra changes the shown name.
            case 1:
                if (data != null && resultCode == Activity.RESULT_OK) {
                    String oldCompanyName = data.getStringExtra("intent_old_companyName");
                    if (!StringUtils2.isBlank(oldCompanyName))
                        nameView.setText(oldCompanyName);
                }
                break;
            case pickContactRequestCode:
                if (data != null && resultCode == Activity.RESULT_OK) {
                    // The picker hands back its selection through the ObjectHolder singleton, not
                    // the intent, so the value is read here and cast to a person list.
                    List<PersonDetail> choosedPersons = (List<PersonDetail>) ObjectHolder.getInstance().getValue();
                    if (choosedPersons != null && !choosedPersons.isEmpty()) {
                        String networkId = UserPrefs.getNetworkId();
                        // The picker is launched single-choice, so only the first chosen person
                        // becomes the new admin; an empty or null list sends nothing.
                        String userId = choosedPersons.get(0).id;
                        teamModel.transferManager(networkId, userId);
                    }
                    // The holder is cleared after reading so a later screen does not pick up this
                    // selection.
                    ObjectHolder.getInstance().setValue(null);
                }
                break;
            default:
                // Any other request code goes to the presenter, which started those screens.
                presenter.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    protected void loadCompanyInfo() {
        // An intent without the extra, or with an empty one, leaves orgId as the empty string.
        String orgId = getIntent().getStringExtra("orgId");
        if (!StringUtils2.isNullOrEmpty(orgId)) {
            this.orgId = orgId;
        }
        GetNavOrgInfoRequest request = new GetNavOrgInfoRequest();
        GetNavOrgInfoResponse response = new GetNavOrgInfoResponse();
        // The reply is handled on this callback; on success the server values replace both the
        // cached flags and the visible switches.
        NetClient.send(this, request, response, new NetCallback<NetResponse>() {
            @Override
            public void onResult(NetResponse netResponse) {
                if (netResponse.isSuccess()) {
                    GetNavOrgInfoResponse netResponse1 = (GetNavOrgInfoResponse) netResponse;
                    //能否加入企业网
                    boolean joinable = netResponse1.joinEnabled;
                    //能否通过邀请加入企业网
                    boolean inviteEnable = netResponse1.inviteEnabled;
                    //是否允许人数
                    boolean navOrgMemCount = netResponse1.memberCountVisible;

                    // Values are written to Cache first and the switches read back from Cache, so
                    // screen and cache agree; setting a switch also fires its change listener,
                    // which writes the same value again.
                    Cache.setJoinEnabled(joinable);
                    Cache.setInviteEnabled(inviteEnable);
                    Cache.setMemberCountVisible(navOrgMemCount);
                    invitedSwitch.setChecked(Cache.isInviteEnabled());
                    joinSwitch.setChecked(Cache.isJoinEnabled());
                    //人数显示
                    personCountSwitch.setChecked(Cache.isMemberCountVisible());
                    //部门数量
                    groupMemberCount = netResponse1.memberCount;
                    departmentCountView.setText(String.format(getString(R.string.ext_146), netResponse1.memberCount));
                    //部门名称
                    nameView.setText(netResponse1.companyName);
                    ActivityUtils.setRightDrawable(nameView, R.drawable.navorg_edit_name);
                    //部门图片
                    ImageLoader.loadImage(NavOrgManagementActivity.this, netResponse1.photoUrl,
                            pictureView, R.drawable.changeteam_tip_placeholder, true);
                    // The hand-over row and its divider appear only when the network's creator id
                    // is non-blank and equals the signed-in user's id; any other case hides both.
                    if (!StringUtils2.isBlank(netResponse1.creatorId) && netResponse1.creatorId.equals(Me.get().getUserId())) {
                        handOverTeamLayout.setVisibility(View.VISIBLE);
                        handOverLineView.setVisibility(View.VISIBLE);
                    } else {
                        handOverTeamLayout.setVisibility(View.GONE);
                        handOverLineView.setVisibility(View.GONE);
                    }
                    //启用网络群组
                    networkGroupId = response.networkGroupId;
                    // An empty or null group id means network groups are off; both the stored flag
                    // and the switch are set to match.
                    if (TextUtils.isEmpty(networkGroupId)) {
                        AppModeUtils.setNetworkGroupEnabled(false);
                        entireGroupsSwitch.setChecked(false);
                    } else {
                        AppModeUtils.setNetworkGroupEnabled(true);
                        entireGroupsSwitch.setChecked(true);
                    }

                } else {
                    // The server's error text is preferred; a blank one falls back to the local
                    // load-failure string.
                    String error = getString(R.string.navorg_error_load_companyInfo);
                    if (!StringUtils2.isBlank(netResponse.getError())) {
                        error = netResponse.getError();
                    }
                    ToastUtils.show(NavOrgManagementActivity.this, error);
                }
            }
        });
    }

    @Override
    protected void initTitleBar() {
        titleBar = findViewById(R.id.titlebar);
        // Dark button style, fixed screen title, and a back icon with empty text on the left.
        titleBar.setBtnStyleDark(true);
        titleBar.setTopTitle(R.string.contact_navorg_management);
        String backText = getString(R.string.nav_back);
        if (getIntent() != null) {
            String title = getIntent().getStringExtra(
                    "BUNDLE_TITLEBAR_TITLE");
            if (!TextUtils.isEmpty(title)) {
                backText = title;
            }
        }
        titleBar.setLeftBtnIconAndText(R.drawable.selector_nav_btn_back_dark,
                "");
        // The left title button and the system back key both report RESULT_CANCELED to the caller
        // before closing.
        titleBar.setTopLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }

    protected void bindListeners() {
        // Every row and the name and picture views send taps to onClick, which dispatches on the
        // view id.
        deptManagerLayout.setOnClickListener(this);
        deptManagerHelpLayout.setOnClickListener(this);
        handOverTeamLayout.setOnClickListener(this);
        allowJoinLayout.setOnClickListener(this);
        allowInvitedLayout.setOnClickListener(this);
        personCountLayout.setOnClickListener(this);
        nameView.setOnClickListener(this);
        watermarkLayout.setOnClickListener(this);
        pictureView.setOnClickListener(this);
        entireGroupsLayout.setOnClickListener(this);//启用网络群组入口

        // These listeners mirror each switch's new state into Cache; they fire whenever code calls
        // setChecked with a changed value.
        invitedSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Cache.setInviteEnabled(isChecked);
                setSwitchChecked(invitedSwitch, isChecked);
            }
        });
        joinSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Cache.setJoinEnabled(isChecked);
                setSwitchChecked(joinSwitch, isChecked);
            }
        });
        personCountSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Cache.setMemberCountVisible(isChecked);
                setSwitchChecked(personCountSwitch, isChecked);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The tip popup is dismissed here so it does not stay attached after the activity is gone.
        if (tipPopup != null && tipPopup.isShowing()) {
            tipPopup.dismiss();
        }
        // Unregistering stops the team model from calling back into a destroyed activity.
        teamModel.removeListener(this);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.ll_department_managerandman) {
            // Opening the org structure needs a network; offline the user only gets a toast.
            if (NetworkStateReceiver.isNetworkAvailable()) {
                startOrgStructure();
            } else {
                ToastUtils.show(this, getString(R.string.colleague_fragment_error_network));
            }

        } else if (i == R.id.ll_department_manager_help) {
            startActivity(new Intent(this, InviteWebImportActivity.class));

        } else if (i == R.id.iv_department_picture) {
            // A tap on the photo is handed to the presenter; its result comes back through
            // onActivityResult's default branch and the photo callbacks.
            presenter.onFinish();

        } else if (i == R.id.tv_department_name) {
            startRenameActivity();

        } else if (i == R.id.ll_hand_over_team) {
            // The person picker opens only after the user confirms the hand-over dialog; cancel
            // does nothing.
            DialogUtils.showConfirmDialog(NavOrgManagementActivity.this,
                    getString(R.string.contact_navorg_manage_move_manager_power),
                    getString(R.string.contact_move_navorg_manage_content),
                    getString(R.string.cancel),
                    null,
                    getString(R.string.extfriend_recommend_confirm),
                    new MyDialogBase.DialogClickListener() {
                        @Override
                        public void onClick(View v) {
                            startSelectPerson();
                        }
                    });
        } else if (i == R.id.rl_show_navorg_personcount) {
            // Each flag row sends the negation of the cached value, so the request asks for the
            // opposite of the current state; the cache changes only on success.
            updateSetting(!Cache.isMemberCountVisible(), "memberCount");

        } else if (i == R.id.rl_allow_invited) {
            updateSetting(!Cache.isInviteEnabled(), "invited");

        } else if (i == R.id.rl_allow_join) {
            updateSetting(!Cache.isJoinEnabled(), "join");
        } else if (i == R.id.rl_open_watermark) {// 开启水印
            //企业自定义水印的配置
            if (AppModeUtils.isCustomWatermarkEnabled()) {
                DialogUtils.showTipDialog(this,
                        null, getString(R.string.navorg_manager_custom_watermark_enable),
                        getString(R.string.sure), null);
                watermarkSwitch.setChecked(true);
            } else {
                updateWatermark();
            }
        } else if (i == R.id.rl_show_entire_groups) {//启用网络群组
            // Example: a count of "2500" parses to 2500 and blocks with a toast; "800" passes; a
            // null or non-numeric count throws NumberFormatException, becomes null and skips the
            // size check.
            Integer allGroupMemberCount;
            try {
                allGroupMemberCount = Integer.parseInt(groupMemberCount);
            } catch (NumberFormatException e) {
                // count not loaded yet or not a number
                allGroupMemberCount = null;
            }
            if (allGroupMemberCount != null && allGroupMemberCount > 2000) {
                ToastUtils.show(this, getString(R.string.contact_network_group_error1));
                return;
            } else {
                // The request asks for the opposite of the stored flag, so a tap turns network
                // groups off when on and on when off.
                boolean openNetworkGroup = AppModeUtils.isNetworkGroupEnabled();
                confirmNetworkGroup(networkGroupId, !openNetworkGroup);
            }
        }
    }

    /**
     * The request holds the join flag, the invite flag and the member-count flag, as "yes"/"no"
     * strings. The toggled field takes the new value and the other fields keep their cached values.
     */
    private void updateSetting(final boolean enabled, final String settingKey) {
        // An unrecognised key leaves all three fields as empty strings in the request.
        String senapply = "";
        String peraplay = "";
        String joinapply = "";
        if (settingKey.equals("invited")) {
            senapply = Cache.isMemberCountVisible() ? "yes" : "no";
            joinapply = Cache.isJoinEnabled() ? "yes" : "no";
            peraplay = enabled ? "yes" : "no";
        } else if (settingKey.equals("join")) {
            senapply = Cache.isMemberCountVisible() ? "yes" : "no";
            peraplay = Cache.isInviteEnabled() ? "yes" : "no";
            joinapply = enabled ? "yes" : "no";
        } else if (settingKey.equals("memberCount")) {
            joinapply = Cache.isJoinEnabled() ? "yes" : "no";
            peraplay = Cache.isInviteEnabled() ? "yes" : "no";
            senapply = enabled ? "yes" : "no";
        }
        UpdateNavOrgSettingRequest request = new UpdateNavOrgSettingRequest();
        // The default option field is always sent as "no".
        request.defaultOption = "no";
        request.allowInvited = peraplay;
        request.showMemberCount = senapply;
        request.allowJoin = joinapply;

        // On success the toggled flag is written to Cache and its switch set; on failure nothing
        // local changes, so the switch keeps its old state.
        NetClient.send(this, request, new CommonResponse(), new NetCallback<NetResponse>() {
            @Override
            public void onResult(NetResponse response) {
                if (response.isSuccess()) {
                    // Example: invite enabled, row tapped, enabled=false: the request sends
                    // allowInvited "no", and on success the cache and the invite switch become
                    // false.
                    if (settingKey.equals("invited")) {
                        ToastUtils.show(NavOrgManagementActivity.this, getString(R.string.contact_navorg_setting_success));
                        Cache.setInviteEnabled(enabled);
                        setSwitchChecked(invitedSwitch, enabled);
                    } else if (settingKey.equals("join")) {
                        ToastUtils.show(NavOrgManagementActivity.this, getString(R.string.contact_navorg_setting_success));
                        Cache.setJoinEnabled(enabled);
                        setSwitchChecked(joinSwitch, enabled);
                    } else if (settingKey.equals("memberCount")) {
                        ToastUtils.show(NavOrgManagementActivity.this, getString(R.string.contact_navorg_setting_success));
                        Cache.setMemberCountVisible(enabled);
                        setSwitchChecked(personCountSwitch, enabled);
                    }
                } else {
                    // The server's error text is shown when it is not blank, else the generic
                    // failure string.
                    String error = getString(R.string.contact_navorg_deptsetting_fail);
                    if (!StringUtils2.isBlank(response.getError())) {
                        error = response.getError();
                    }
                    ToastUtils.show(NavOrgManagementActivity.this, error);
                }
            }
        });
    }

    private void startRenameActivity() {
        Intent intent = new Intent();
        // The current visible name, trimmed, is passed so the rename screen can show it; its reply
        // comes back under request code 1.
        String oldCompanyName = nameView.getText().toString().trim();
        intent.putExtra("intent_old_companyName", oldCompanyName);
        intent.setClass(this, SetNavorgNameActivity.class);
        startActivityForResult(intent, 1);
    }

    /**
     * Builds the popup with the application context at full width and height, a transparent
     * background and no focus, so touches still reach the screen; the caller shows it.
     */
    private void showTipPopup(int allowviewId, int arrowviewId) {
        tipPopup = new AdminTipPopup(MelvenixApplication.getAppContext(),
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT,
                R.style.adminlocation_popupwindow_anim,
                allowviewId,
                arrowviewId
        );
        tipPopup.getTipTextView().setText(getResources().getString(R.string.navorg_manager_tips));
        tipPopup.setFocusable(false);
        tipPopup.setBackgroundDrawable(getResources().getDrawable(R.color.transparent));
    }

    private void initPresenter() {
        // The presenter gets a reference back to this activity; it handles the photo tap and the
        // results it started.
        presenter = new NavOrgManagePresenter(this);
        presenter.setPresenter(this);
    }

    public void startOrgStructure() {
        Intent intent = new Intent();
        // Opens the org structure in edit mode; its result shares request code 1 with the rename
        // screen.
        intent.putExtra("intent_is_editModel", true);
        intent.setClass(this, OrganStructureActivity.class);
        startActivityForResult(intent, 1);
    }

    @Override
    public void onPhotoUploaded(String imageUrl) {
        // A blank URL is ignored; otherwise the new photo is shown and its URL stored through
        // AppModeUtils.
        if (!StringUtils2.isBlank(imageUrl)) {
            ImageLoader.loadImage(this, imageUrl, pictureView, R.drawable.changeteam_tip_placeholder, true);
            AppModeUtils.setTeamPhotoUrl(imageUrl);
        }
    }

    @Override
    public void onTransferManagerFail() {
        ToastUtils.show(this, getString(R.string.contact_move_manager_authority_fail));
    }

    @Override
    public void onTransferManagerSuccess() {
        // After a successful transfer this user is no longer admin, so a change event is posted
        // for other screens and this one closes.
        ToastUtils.show(this, getString(R.string.contact_move_manager_authority_success));
        EventBusHolder.post(new NavOrgManageChangedEvent());
        finish();
    }

    /**
     * The upload-start, upload-end, dissolve and quit callbacks need no action on this screen.
     */
    @Override
    public void onPhotoUploadEnd() {

    }

    @Override
    public void onDissolveTeamSuccess() {

    }

    @Override
    public void onQuitTeamSuccess() {

    }

    @Override
    public void onQuitTeamFail() {

    }

    @Override
    public void onPhotoUploadStart() {

    }

    @Override
    public void onPhotoUploadFailed(String photoUrl) {
        // The failure callback's string argument is shown as the toast text when it is not blank.
        if (!StringUtils2.isBlank(photoUrl))
            ToastUtils.show(this, photoUrl);
    }

    @Override
    public void onDissolveTeamFail() {

    }

    private void openNetworkGroup(final String groupId, final boolean openNetworkGroup) {
        // The loading dialog is dismissed on both the failure and the success path.
        LoadingDialogHelper.getInstance().show(this, "");
        OpenOrCloseNetworkGroupRequest networkGroupRequest = new OpenOrCloseNetworkGroupRequest(
                new Response.Listener<String>() {
                    @Override
                    protected void onFail(NetworkException networkException) {
                        LoadingDialogHelper.getInstance().dismiss();
                        ToastUtils.show(NavOrgManagementActivity.this, networkException.getErrorMessage());
                    }

                    @Override
                    protected void onSuccess(String o) {
                        LoadingDialogHelper.getInstance().dismiss();
                        // The returned string becomes the stored group id, so the next toggle
                        // sends it back; the toast appears only when opening.
                        networkGroupId = o;//启用网络群组
                        entireGroupsSwitch.setChecked(openNetworkGroup);
                        AppModeUtils.setNetworkGroupEnabled(openNetworkGroup);
                        if (openNetworkGroup)
                            ToastUtils.show(NavOrgManagementActivity.this, getString(R.string.contact_network_group_opensuccess_tips));
                    }
                });
        // The existing group id and the requested state go with the request; switch and flag
        // change only in onSuccess.
        networkGroupRequest.setGroupId(groupId);
        networkGroupRequest.setOpenOrClose(openNetworkGroup);
        NetManager.getInstance().sendRequest(networkGroupRequest);
    }

    private void updateWatermark() {
        UpdateWatermarkRequest request = new UpdateWatermarkRequest();
        // Example: switch off gives status 1 (enable); switch on gives 0 (disable).
        final int status = !watermarkSwitch.isChecked() ? 1 : 0;
        request.key = "waterMarkEnable";
        request.value = status + "";
        request.eid = Me.get().open_eid;

        // Sent in the background; the switch and the stored watermark setting follow the result.
        NetClient.sendInBackground(request, new CommonResponse(), new NetCallback<NetResponse>() {
            @Override
            public void onResult(NetResponse response) {
                if (response.isSuccess()) {
                    Toast.makeText(NavOrgManagementActivity.this, R.string.contact_navorg_modify_success, Toast.LENGTH_SHORT).show();
                    if (status == 1) {
                        watermarkSwitch.setChecked(true);
                        AppConfigManager.getInstance().setWatermarkEnable("1");
                    } else {
                        watermarkSwitch.setChecked(false);
                        AppConfigManager.getInstance().setWatermarkEnable("0");
                    }
                } else {
                    // On failure the switch is set to the opposite of the requested state, which
                    // restores what it showed before the tap.
                    Toast.makeText(NavOrgManagementActivity.this, getString(R.string.contact_navorg_manage_modify_fail) + response.getError(), Toast.LENGTH_SHORT).show();
                    if (status == 1)
                        watermarkSwitch.setChecked(false);
                    else
                        watermarkSwitch.setChecked(true);
                }

            }
        });

    }

    private void confirmNetworkGroup(final String groupId, final boolean openNetworkGroup) {
        // Closing network groups needs confirmation in a warning dialog; opening is sent at once.
        if (!openNetworkGroup) {//关闭网络群组
            DialogUtils.showConfirmDialog(this,
                    this.getString(R.string.contact_network_group_warn_title),
                    this.getString(R.string.contact_network_group_warn_content),
                    ResourceUtils.getStringRes(R.string.cancel),
                    null,
                    ResourceUtils.getStringRes(R.string.confirm),
                    new MyDialogBase.DialogClickListener() {
                        @Override
                        public void onClick(View v) {
                            openNetworkGroup(groupId, openNetworkGroup);
                        }
                    });
        } else {//开启网络群组
            openNetworkGroup(groupId, openNetworkGroup);
        }
    }

    private void startSelectPerson() {
        // The picker opens as single-choice with the organization view and is told to return the
        // person list, which arrives through ObjectHolder in onActivityResult.
        Intent intent = new Intent(this, PersonContactsSelectActivity.class);
        PersonContactUIInfo uiInfo = new PersonContactUIInfo();
        uiInfo.setTitle(this.getResources().getString(R.string.personcontactselect_default_title));
        uiInfo.setBottomBtnText(this.getResources().getString(R.string.personcontactselect_btnText_confirm));
        uiInfo.setShowOrganizationView(true);
        intent.putExtra("intent_personcontact_select_personcontactuiinfo", uiInfo);

        PersonContactResultBackType resultBackType = new PersonContactResultBackType();
        resultBackType.setNeedPersonListBack(true);
        intent.putExtra("personcontactselect_needresult_type", resultBackType);
        intent.putExtra("is_multiple_choice", false);

        this.startActivityForResult(intent, pickContactRequestCode);
    }

    /**
     * Setting the switch fires its change listener, which copies the value into Cache.
     */
    private void setSwitchChecked(SwitchCompat switchCompat, boolean checked) {
        switchCompat.setChecked(checked);
    }

    private void showDeptTip() {
        // The stored flag is cleared before the popup is shown, so the department tip appears at
        // most once; it drops 5 pixels below the department-manager row.
        if (AppModeUtils.isDeptTipNeeded()) {
            AppModeUtils.setDeptTipNeeded(false);
            showTipPopup(R.layout.edit_colleague_change_dept_tip, R.id.layout_add_deptmanager_dialog);
            if (!tipPopup.isShowing()) {
                tipPopup.showAsDropDown(deptManagerLayout, 0, 5);
            }
        }
    }

    /**
     * Runs showDeptTip when executed, so the one-time tip check can be scheduled as a task.
     */
    private Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            showDeptTip();
        }
    };
}
