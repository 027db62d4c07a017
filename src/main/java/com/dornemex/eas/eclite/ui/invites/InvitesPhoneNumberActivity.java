/*
 * Collects a phone number and an optional name, then sends the entry down one of four paths chosen
 * by the launch extras: adding a department member, handing the entry back to a contact selector,
 * checking whether an external friend may be added and then inviting them, or sending a colleague
 * invite. onCreate reads every flag before building the views, because both initViews and the
 * invite button's branch depend on them. Network callbacks close the shared loading dialog and
 * then either finish with a result or show a message. Colleague-invite outcomes pass through a
 * Handler that drops messages once the activity is destroyed. Light-app callers receive their
 * PersonDetail list through the ObjectHolder singleton, not through the result intent.
 */
package com.dornemex.eas.eclite.ui.invites;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvenix.android.dao.PersonDao;
import com.melvenix.android.data.prefs.UserPrefs;
import com.melvenix.android.domain.InviteLinkInfo;
import com.melvenix.android.domain.PhonePeople;
import com.melvenix.android.ui.SwipeBackActivity;
import com.dornemex.eas.eclite.message.openserver.ExtFriendQueryResponse;
import com.dornemex.eas.eclite.model.PersonDetail;
import com.dornemex.eas.eclite.support.net.NetClient;
import com.dornemex.eas.eclite.support.net.NetResponse;
import com.dornemex.emp.net.message.mcloud.PhoneMemberRequest;
import com.dornemex.emp.net.message.mcloud.PhoneMemberResponse;
import com.nbg.melvenix.client.R;
import com.galvonex.networksdk.exception.NetworkException;
import com.galvonex.networksdk.network.NetManager;
import com.galvonex.networksdk.network.Response;
import com.galvonex.request.CanAddRequestNew;
import com.galvonex.utils.dialog.DialogUtils;
import com.galvonex.utils.dialog.MyDialogBase;

import flags.FeatureFlags;
import app.util.ActivityLauncher;
import app.util.ActivityUtils;
import app.util.ImageUtils;
import app.util.LoadingDialogHelper;
import app.util.ObjectHolder;
import app.util.EditTextUtils;
import app.util.ResourceUtils;
import util.StringUtils2;
import app.util.TipDisplayer;

import util.ToastUtils;

import logging.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

import store.LoginDataStore;
import config.AppConfig;
import tip.TipDialogFactory;
import callback.NetCallback;

/**
 * 获取手机号界面
 */
public class InvitesPhoneNumberActivity extends SwipeBackActivity {
    /**
     * Holds this activity so the anonymous listeners and callbacks below can pass it where an
     * Activity is needed; inside them, `this` is the listener itself.
     */
    private Activity hostActivity = this;
    /**
     * Message `what` codes the handler switches on: success messages carry the server errorCode in
     * arg1, failure messages carry display text in obj.
     */
    private static final int HANLDE_REQUESED = 18;
    private static final int FAIL_HANLDE_REQUESED = 20;
    private EditText phoneInput;
    private EditText nameInput;
    private Button inviteButton;
    private View departmentSelectView;
    private TextView departmentNameView;
    private TextView inviteTipsView;// 提示语
    private Timer timer;

    private LoginDataStore cacheManager = LoginDataStore.getInstance();

    /** 选择的部门名称 */
    private String departmentName = "";
    /** 发起邀请的部门id */
    private String departmentId = "";
    private String fromWhere = "";
    private boolean fromCreate = false;
    /**
     * Starts as "1", but onCreate overwrites it with the "key_isinvitation_approve" extra, so it
     * becomes null whenever that extra is absent; sendInviteRequest passes it on as given.
     */
    private String invitationApproveFlag = "1";

    private String extraValue = null;
    private String extraFlag = "1";

    private boolean fromExtFriend = false;
    /**
     * Text from the "extra_f_content" extra; initViews puts it in the phone field or the name
     * field depending on whether it looks like a phone number.
     */
    private String prefillContent = null;
    private boolean fromChatting = false;
    /**
     * When true, this flag outranks fromContactSelector and the external-friend flags in the
     * invite button's branch order, and it also makes the top-left back button return RESULT_OK.
     */
    private boolean fromDeptAddPeople = false;
    /**
     * Light-app callers want a PersonDetail result rather than staying on the screen; it decides
     * the outcome both in onActivityResult and after a successful external-friend invite.
     */
    private boolean fromLightApp = false;
    private boolean fromContactSelector = false;

    /**
     * 邀請的來源
     */
    private String inviteResource;

    private String groupId;
    LinearLayout nameLayout;

    /**
     * Hides the right title button and sets the mobile-invite title. The back handler returns
     * RESULT_OK with an empty intent only in the department-add flow, so that caller sees success
     * without data; every other caller gets the default result.
     */
    @Override
    protected void initTopBar() {
        super.initTopBar();
        titleBar.setRightBtnStatus(View.INVISIBLE);
        titleBar.setTopTitle(getString(R.string.invite_item_mobile));
        titleBar.setTopLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (fromDeptAddPeople) {
                    Intent intent = new Intent();
                    setResult(RESULT_OK, intent);
                }
                finish();
            }
        });
    }

    /**
     * Request code 0 is the department picker launched from initListeners; request code 5 is a
     * light-app selection. The whole body sits in a try whose catch logs, so any exception raised
     * while reading the returned extras is logged and the super call is skipped as well.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            if (requestCode == 0) {
                // 无论resultCode返回什么值都会进到这个方法里，所以我们要判断是否有返回数据
                if (resultCode == RESULT_OK && data != null) {
                    departmentName = data.getStringExtra("department_name");
                    departmentId = data.getStringExtra("department_id");
                    // 修改选择的部门名称
                    departmentNameView.setText(departmentName);
                }
            } else if (requestCode == 5) {
                // On RESULT_OK both inputs are cleared first, whether or not a light-app person is
                // then returned.
                if (resultCode == RESULT_OK) {
                    nameInput.setText("");
                    phoneInput.setText("");
                    if (fromLightApp) {
                        PhonePeople selecetPeople = (PhonePeople) data
                                .getSerializableExtra("EXTFRIEND_REMARK_PHONEPEOPLE");
                        String extId = data.getStringExtra("extfriend_extid");
                        String remarkName = data.getStringExtra("EXTFRIEND_REMARK_NAME");
                        String remarkCompanyName = data.getStringExtra("EXTFRIEND_REMARK_COMPANY");

                        if (selecetPeople != null) {
                            if (fromLightApp) {
                                // Builds one PersonDetail from the picked contact: the id comes
                                // from "extfriend_extid", pinyin is set to
                                // AppConfig.EXT_NONACCOUNT, and blank remark name or company
                                // become "". The list goes into ObjectHolder and the result intent
                                // stays empty, so the caller has to read ObjectHolder.
                                PersonDetail pd = new PersonDetail();
                                pd.id = extId;
                                pd.defaultPhone = selecetPeople.getNumberFixed();
                                pd.name = selecetPeople.getName();
                                pd.pinyin = AppConfig.EXT_NONACCOUNT;
                                pd.remark_name = StringUtils2.isBlank(remarkName) ? "" : remarkName;
                                pd.remark_companyname = StringUtils2.isBlank(remarkCompanyName) ? "" : remarkCompanyName;
                                List<PersonDetail> pds = new ArrayList<PersonDetail>();
                                pds.add(pd);
                                Intent intent = new Intent();
                                ObjectHolder.getInstance().setValue(pds);
                                setResult(RESULT_OK, intent);
                                super.finish();
                            }
                        }
                    }
                }
            }
            super.onActivityResult(requestCode, resultCode, data);
        } catch (Exception e) {
            Logger.i("InvitesPhone", "InvitesPhone:" + e.getMessage(), e);
        }
    }

    /**
     * Opens the screen in the external-friend flow: "extra_is_from_extraf" is forced true and
     * "BUNDLE_FROMCREATE" false, and the result comes back to the caller under request code 101.
     * The slide-in animation is applied right after the start call.
     */
    public static void start(Activity activity, String extraContent, String groupId, boolean fromChatting, boolean showRemark,
                             boolean fromLightApp, String fromWhere) {
        Intent intent03 = new Intent();
        intent03.setClass(activity, InvitesPhoneNumberActivity.class);
        intent03.putExtra("extra_is_from_extraf", true);
        intent03.putExtra("intent_extra_groupid", groupId);
        intent03.putExtra("intent_extra_from_chatting", fromChatting);
        intent03.putExtra("BUNDLE_FROMCREATE", false);
        intent03.putExtra("extra_f_content", extraContent);
        intent03.putExtra("show_et_name", showRemark);
        intent03.putExtra("intent_extra_from_lightapp", fromLightApp);
        intent03.putExtra("fromwhere", fromWhere);
        activity.startActivityForResult(intent03, 101);
        activity.overridePendingTransition(R.anim.activity_in_from_right, R.anim.hold);
    }

    /**
     * All intent extras are read before setContentView, initViews and initListeners, because those
     * methods check fromExtFriend, fromChatting, prefillContent and the other flags. Any boolean
     * extra that is missing reads as false.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        invitationApproveFlag = getIntent().getStringExtra("key_isinvitation_approve");
        fromCreate = getIntent().getBooleanExtra("BUNDLE_FROMCREATE", false);
        fromExtFriend = getIntent().getBooleanExtra("extra_is_from_extraf", false);
        prefillContent = getIntent().getStringExtra("extra_f_content");
        groupId = getIntent().getStringExtra("intent_extra_groupid");
        fromChatting = getIntent().getBooleanExtra("intent_extra_from_chatting", false);
        fromDeptAddPeople = getIntent().getBooleanExtra("IS_FROM_DEPT_ADD_PEOPLE", false);
        fromLightApp = getIntent().getBooleanExtra("intent_extra_from_lightapp", false);
        fromWhere = getIntent().getStringExtra("fromwhere");
        fromContactSelector = getIntent().getBooleanExtra("intent_is_from_mobilecontactselector", false);
        inviteResource = getIntent().getStringExtra("intent_invite_resource");
        setContentView(R.layout.invites_phone_number);
        initActionBar(this);
        initViews();
        initListeners();
    }

    private void initViews() {
        phoneInput = (EditText) findViewById(R.id.input_phone);
        nameInput = (EditText) findViewById(R.id.input_name);
        inviteButton = (Button) findViewById(R.id.btn_invites);
        departmentSelectView = findViewById(R.id.rl_department_select);
        departmentNameView = (TextView) findViewById(R.id.tv_department_name);
        inviteTipsView = (TextView) findViewById(R.id.invite_btn_tips);
        nameLayout = (LinearLayout) findViewById(R.id.ll_input_name);

        // External-friend invites that don't come from a chat show the external-friend tip text in
        // place of the layout's default.
        if (fromExtFriend && !fromChatting) {
            inviteTipsView.setText(R.string.invites_extraf_content);
        }

        // Whatever text was chosen above, the tip is hidden entirely when UserPrefs reports a
        // personal space.
        if (UserPrefs.isPersonalSpace()) {
            inviteTipsView.setVisibility(View.GONE);
        } else {
            inviteTipsView.setVisibility(View.VISIBLE);
        }

        // Prefill is routed by ImageUtils.isPhoneNumber: text it accepts goes into the phone
        // field, and anything else, such as a plain name, goes into the name field. Empty or null
        // content leaves both fields untouched.
        if (!TextUtils.isEmpty(prefillContent)) {
            if (ImageUtils.isPhoneNumber(prefillContent)) {
                phoneInput.setText(prefillContent);
            } else {
                nameInput.setText(prefillContent);
            }
        }
    }

    private void initListeners() {
        inviteButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 发送邀请
                if (TextUtils.isEmpty(phoneInput.getText().toString().trim())) {
                    ToastUtils.showToast(InvitesPhoneNumberActivity.this, getString(R.string.contact_error_invitenumber_input_empty));
                    return;
                }
                if (fromDeptAddPeople) {
                    // The phone is read through EditTextUtils.getPhoneText, because the watcher
                    // below reformats the field, while the name is passed untrimmed.
                    addPhoneMember(EditTextUtils.getPhoneText(phoneInput), nameInput.getText().toString());
                } else if (fromContactSelector) {
                    // The contact selector gets the trimmed name and the phone text back directly,
                    // with no network request made.
                    Intent intent = new Intent();
                    intent.putExtra("result_name_back", nameInput.getText().toString().trim());
                    intent.putExtra("result_phone_back", EditTextUtils.getPhoneText(phoneInput));
                    setResult(RESULT_OK, intent);
                    finish();
                } else if (fromExtFriend || fromLightApp) {
                    // External-friend and light-app invites start with the permission check;
                    // sendExtFriendInvite runs only after that check succeeds.
                    checkCanAddExtFriend();
                } else {
                    sendInviteRequest();
                }
            }
        });

        departmentSelectView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 获取选择的部门
                ActivityLauncher.startActivityForResult(hostActivity, DepartmentSelectActivity.class, 0);
            }
        });
        phoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Reformats the phone field on every change. Later code reads it through
                // getPhoneText.
                EditTextUtils.formatPhoneText(phoneInput);
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    /**
     * Acts only when the response holds at least one external friend. It takes the first entry's
     * extId together with the current field texts and finishes through ObjectHolder like the
     * light-app branch of onActivityResult. A null or empty response does nothing, so the screen
     * stays open with the fields as they are.
     */
    private void finishWithExtFriend(ExtFriendQueryResponse response) {
        PersonDetail pd;
        if (null != response) {
            if (null != response.extFriends && response.extFriends.size() > 0) {
                {
                    pd = new PersonDetail();
                    pd.id = response.extFriends.get(0).extId;
                    pd.defaultPhone = EditTextUtils.getPhoneText(phoneInput);
                    pd.name = nameInput.getText().toString();
                    pd.pinyin = AppConfig.EXT_NONACCOUNT;
                    List<PersonDetail> pds = new ArrayList<PersonDetail>();
                    pds.add(pd);
                    Intent intent = new Intent();
                    ObjectHolder.getInstance().setValue(pds);
                    setResult(RESULT_OK, intent);
                    super.finish();
                }
            }
        }
    }

    /**
     * Colleague-invite path. Every outcome is posted to the handler rather than shown here, so the
     * UI work runs on the handler's thread and is skipped once the activity is destroyed.
     */
    private void sendInviteRequest() {
        String inviterPhone = EditTextUtils.getPhoneText(phoneInput);
        // The name becomes null if the field has no Editable; otherwise it is trimmed.
        String name = nameInput.getText() != null ? nameInput.getText().toString().trim() : null;
        try {
            if (StringUtils2.isBlank(inviterPhone)) {
                // 输入错误提示
                handler.obtainMessage(FAIL_HANLDE_REQUESED,
                        getString(R.string.contact_invite_not_input_inviter_numbers)).sendToTarget();
                return;
            }
            // The loading dialog opens only after the blank-phone check, so the early return has
            // nothing to close.
            LoadingDialogHelper.getInstance().showLoadingDialog(this, R.string.ext_256, true, false);
            // Sends invitationApproveFlag plus the fixed "1" along with the phone and name.
            // onSuccess passes inviteResult.errorCode in arg1, and onError passes the error text
            // in obj.
            FeatureFlags.getInstance().sendInvite(invitationApproveFlag, "1",
                    inviterPhone, name, new FeatureFlags.InviteCallback() {
                        @Override
                        public void onSuccess(InviteLinkInfo inviteResult) {
                            LoadingDialogHelper.getInstance().dismiss();
                            Message okMsg = handler.obtainMessage();
                            okMsg.arg1 = inviteResult.errorCode;
                            okMsg.what = HANLDE_REQUESED;
                            handler.sendMessage(okMsg);
                        }

                        @Override
                        public void onError(String error) {
                            LoadingDialogHelper.getInstance().dismiss();
                            handler.obtainMessage(FAIL_HANLDE_REQUESED, error).sendToTarget();
                        }

                        @Override
                        public void onNotice(String notice, String link) {
                        }
                    });
        } catch (Exception e) {
            // An exception thrown while starting the request closes the loading dialog and is only
            // logged; the user sees no message.
            LoadingDialogHelper.getInstance().dismiss();
            Logger.i("InvitesPhone", "InvitesPhone:" + e.getMessage(), e);
        }
    }

    // ===================================
    // handler
    // ===================================
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            // Callbacks can arrive after the screen is closed, so messages for a destroyed
            // activity are dropped before any view or dialog is touched.
            if (ActivityUtils.isActivityDestroyed(InvitesPhoneNumberActivity.this)) {
                return;
            }
            switch (msg.what) {
                case HANLDE_REQUESED:
                    // Any success message clears both inputs. Only errorCode 5018 or 5019 opens a
                    // tip dialog, built from the matching string resources; any other code clears
                    // the fields without showing anything.
                    phoneInput.setText("");
                    nameInput.setText("");
                    if (msg.arg1 == 5018) {
                        DialogUtils.showTipDialog(
                                InvitesPhoneNumberActivity.this,
                                getResources().getString(R.string.invite_colleague_invite_send),
                                getResources().getString(R.string.invite_colleague_errorCode5018),
                                getResources().getString(R.string.invite_colleague_invite_iknow),
                                null,
                                true, false);
                    } else if (msg.arg1 == 5019) {
                        DialogUtils.showTipDialog(
                                InvitesPhoneNumberActivity.this,
                                getResources().getString(R.string.invite_colleague_add_success),
                                getResources().getString(R.string.invite_colleague_errorCode5019), getResources()
                                        .getString(R.string.invite_colleague_invite_iknow), null, true, false);
                    }

                    break;
                case FAIL_HANLDE_REQUESED:
                    // Failure messages must carry a String in obj, which is shown as a toast.
                    final String info = (String) msg.obj;
                    ToastUtils.show(hostActivity, info);
                    break;
                default:
                    break;
            }
        }

    };

    /**
     * Runs from checkCanAddExtFriend's onSuccess, while the loading dialog that check opened is
     * still showing, or from the send button of its 1001 dialog; each callback below closes the
     * loading dialog if it shows. With fromChatting the number is registered as a member and the
     * caller gets the user id back; otherwise a PHONE-type invite is sent and the outcome is shown.
     */
    private void sendExtFriendInvite() {
        String phone = EditTextUtils.getPhoneText(phoneInput);
        String name = nameInput.getText().toString();
        if (StringUtils2.isBlank(phone)) {
            handler.obtainMessage(FAIL_HANLDE_REQUESED,
                    getString(R.string.contact_invite_is_empty_phone_number_input)).sendToTarget();
        } else if (fromChatting) {
            // Unlike addPhoneMember, this request sets no type, only phone and name.
            PhoneMemberRequest request = new PhoneMemberRequest();
            request.phone = phone;
            request.name = name;
            NetClient.send(this, request, new PhoneMemberResponse(),
                    new NetCallback<NetResponse>() {

                        @Override
                        public void onResult(NetResponse result) {
                            if (LoadingDialogHelper.getInstance().isShowing()) {
                                LoadingDialogHelper.getInstance().dismiss();
                            }
                            if (result.isSuccess()) {
                                String userId = ((PhoneMemberResponse) result).userId;
                                // A success without a userId is handled like a server error.
                                if (!StringUtils2.isBlank(userId)) {
                                    PersonDetail personDetail = new PersonDetail();
                                    personDetail.id = userId;
                                    personDetail.defaultPhone = phone;
                                    // The cached person is given status 1, and an empty name falls
                                    // back to the phone number as the display name. Saving through
                                    // PersonDao happens before the result is set, so the caller's
                                    // contact cache already holds the new id.
                                    personDetail.name = TextUtils.isEmpty(name) ? phone : name;
                                    personDetail.status = 1;
                                    List<PersonDetail> persons = new ArrayList<PersonDetail>(1);
                                    persons.add(personDetail);
                                    PersonDao.getInstance().savePersons(persons, true, true);
                                    Intent intent = new Intent();
                                    intent.putExtra("userid", userId);
                                    intent.putExtra("phone", phone);
                                    setResult(RESULT_OK, intent);
                                    finish();
                                } else {
                                    String errmsg = getString(R.string.contact_error_server);
                                    ToastUtils.show(hostActivity, errmsg);
                                }
                            } else {
                                String errmsg = getString(R.string.contact_error_server);
                                // The server's error text is shown when present; otherwise the
                                // generic server-error string is used. The same rule applies in
                                // the other callbacks.
                                errmsg = StringUtils2.isBlank(result.getError()) ? errmsg
                                        : result.getError();
                                ToastUtils.show(hostActivity, errmsg);
                            }
                        }
                    });
        } else {
            Map<String, String> phoneNames = new HashMap<String, String>();
            // The invite API takes a phone-to-name map; here it always has exactly one entry, with
            // inviteResource as the source and "PHONE" as the type.
            phoneNames.put(phone, name);
            FeatureFlags.invite(this, phoneNames, null, inviteResource, "PHONE",
                    new NetCallback<NetResponse>() {

                        @Override
                        public void onResult(NetResponse result) {
                            if (LoadingDialogHelper.getInstance().isShowing()) {
                                LoadingDialogHelper.getInstance().dismiss();
                            }
                            if (result.isSuccess()) {
                                ExtFriendQueryResponse response = (ExtFriendQueryResponse) result;
                                // The "invited" tip appears on every success, before the result is
                                // handled.
                                TipDisplayer.showTip(hostActivity,
                                        getString(R.string.contact_have_invited),
                                        getResources().getString(R.string.invite_colleague_invite_havd_send));
                                // Light-app callers finish through finishWithExtFriend; other
                                // callers open the invite-result screen with the returned friends
                                // and get cleared fields for another entry.
                                if (fromLightApp) {
                                    finishWithExtFriend(response);
                                } else {
                                    ActivityLauncher.showInviteResult(InvitesPhoneNumberActivity.this,
                                            response.extFriends);
                                    nameInput.setText("");
                                    phoneInput.setText("");
                                }
                            } else {
                                String errmsg = getString(R.string.contact_error_server);
                                errmsg = StringUtils2.isBlank(result.getError()) ? errmsg
                                        : result.getError();
                                ToastUtils.show(hostActivity, errmsg);
                            }
                        }
                    });
        }
    }

    /**
     * Opens the loading dialog and asks whether the entered phone may be added as an external
     * friend. Only onFail closes the dialog; onSuccess leaves it open for sendExtFriendInvite's
     * callbacks to close.
     */
    private void checkCanAddExtFriend() {
        LoadingDialogHelper.getInstance().showLoading(this, "");
        String phoneNum = EditTextUtils.getPhoneText(phoneInput);
        CanAddRequestNew extReq = new CanAddRequestNew(
                new Response.ResponseCallback<Void>() {

                    @Override
                    protected void onFail(NetworkException exception) {
                        LoadingDialogHelper.getInstance().dismiss();
                        String errstr = exception.getErrorMessage();

                        // The failure message depends on the error code: 1001 opens a dialog
                        // showing the phone number with cancel and send buttons (send sends the
                        // invite), 1000 opens a permission dialog, and any other code shows a toast.
                        if (exception.getErrorCode() == 1001) {
                            // 当前用户不是此企业的外部联系人
                            TipDialogFactory.showDialog(InvitesPhoneNumberActivity.this,
                                    null, phoneNum,
                                    ResourceUtils.getStringRes(R.string.dialog_extfriend_apply_cancel),
                                    null,
                                    ResourceUtils.getStringRes(R.string.dialog_extfriend_apply_send),
                                    new MyDialogBase.DialogClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            sendExtFriendInvite();
                                        }
                                    }, false, false);
                        } else if (exception.getErrorCode() == 1000) {
                            // 无权限，提示说明
                            if (StringUtils2.isBlank(errstr)) {
                                // When the server sends no text, the permission dialog uses the
                                // default permission message.
                                errstr = ResourceUtils
                                        .getStringRes(R.string.contact_add_extfriend_permission_error);
                            }
                            DialogUtils.showDialog(InvitesPhoneNumberActivity.this,
                                    ResourceUtils
                                            .getStringRes(R.string.contact_add_extfriend_permission_error_title),
                                    errstr,
                                    ResourceUtils.getStringRes(R.string.contact_iknow),
                                    null);
                        } else {
                            // For any other failure code, a blank server message is replaced with
                            // the generic server-error string.
                            if (StringUtils2.isBlank(errstr)) {
                                errstr = ResourceUtils
                                        .getStringRes(R.string.request_server_error);
                            }
                            ToastUtils.show(InvitesPhoneNumberActivity.this,
                                    errstr);
                        }
                    }

                    @Override
                    protected void onSuccess(Void arg0) {
                        sendExtFriendInvite();
                    }
                });
        extReq.setAccount(phoneNum);
        NetManager.getInstance().sendRequest(extReq);
    }

    /**
     * Department-add path. The loading dialog opens only if one isn't already showing, which
     * avoids stacking a second dialog. The fixed type "mc_mobile_add" separates this request from
     * the chat registration in sendExtFriendInvite.
     */
    private void addPhoneMember(String personPhone, final String name) {
        if (!LoadingDialogHelper.getInstance().isShowing()) {
            LoadingDialogHelper.getInstance().showLoading(this, getResources().getString(
                    R.string.invite_phone_number_loading));
        }
        PhoneMemberRequest addMember = new PhoneMemberRequest();
        addMember.phone = personPhone;
        addMember.name = name;
        addMember.type = "mc_mobile_add";
        NetClient.send(this, addMember, new PhoneMemberResponse(),
                new NetCallback<NetResponse>() {

                    @Override
                    public void onResult(NetResponse result) {
                        // Both branches close the loading dialog before going on.
                        if (result.isSuccess()) {
                            if (LoadingDialogHelper.getInstance().isShowing()) {
                                LoadingDialogHelper.getInstance().dismiss();
                            }
                            PhoneMemberResponse resp = (PhoneMemberResponse) result;
                            String wbUserId = resp.userId;
                            if (wbUserId == null || wbUserId.length() < 4) {
                                ToastUtils.show(InvitesPhoneNumberActivity.this, getString(R.string.contact_error_server));
                                return;
                            }
                            // Drops the last four characters, so a userId of "abc123456789" is
                            // stored as wbUserId "abc12345".
                            wbUserId = wbUserId.substring(0, wbUserId.length() - 4);// 去除
                            // openId
                            // 后4字节
                            // 保存为contact实体类
                            PersonDetail personDetail = new PersonDetail();
                            personDetail.wbUserId = wbUserId;
                            personDetail.name = name;
                            personDetail.defaultPhone = personPhone;
                            personDetail.status = 1;
                            // 跳转
                            Intent addIntent = new Intent();
                            // The caller gets the PersonDetail under "intent_selected_from" and
                            // "Finish" set to true. The name is the untrimmed text that
                            // initListeners passed in.
                            addIntent.putExtra("intent_selected_from", personDetail);
                            addIntent.putExtra("Finish", true);
                            setResult(RESULT_OK, addIntent);
                            finish();
                        } else {
                            if (LoadingDialogHelper.getInstance().isShowing()) {
                                LoadingDialogHelper.getInstance().dismiss();
                            }
                            String errmsg = getString(R.string.contact_error_server);
                            errmsg = StringUtils2.isBlank(result.getError()) ? errmsg
                                    : result.getError();
                            ToastUtils.show(InvitesPhoneNumberActivity.this, errmsg);
                        }
                    }
                });
    }

    /**
     * Cancels the timer if one was set and drops the reference, so no timer work outlives the
     * activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
