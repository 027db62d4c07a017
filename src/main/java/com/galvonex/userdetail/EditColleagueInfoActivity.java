/*
 * Activity screen for editing a colleague's record: name, gender, department, job title, phone
 * visibility, part-time posts, direct manager and removal from the organization. The person, org
 * id and part-time list arrive as intent extras. onCreate reads them, builds the views, starts the
 * part-time presenter and fetches the person's move status, which gates the department row. Row
 * clicks pass ActivityLauncher checks and, for non-admins, a permission flag loaded from the
 * server, then open a dialog or a child screen. Edits go to the server through NetClient or
 * NetManager requests, and a success updates the label, the local cache and dataChanged. Leaving
 * by back or the title button returns the edited person with RESULT_OK only when dataChanged is
 * set.
 */
package com.galvonex.userdetail;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.melvenix.android.dailog.DialogBottom;
import com.melvenix.android.dao.PersonDao;
import com.melvenix.android.ui.SwipeBackActivity;
import com.melvenix.android.ui.activity.EstablishLeaderActivity;
import com.melvenix.android.ui.fragment.SetMyJobActivity;
import com.dornemex.eas.eclite.cache.Cache;
import com.dornemex.eas.eclite.message.openserver.ChangeDepartmentRequest;
import com.dornemex.eas.eclite.message.openserver.ChangeDepartmentResponse;
import com.dornemex.eas.eclite.message.openserver.CommonResponse;
import com.dornemex.eas.eclite.message.openserver.HidePhoneRequest;
import com.dornemex.eas.eclite.message.openserver.PersonOrgStatusRequest;
import com.dornemex.eas.eclite.message.openserver.PersonOrgStatusResponse;
import com.dornemex.eas.eclite.message.openserver.QuitColleagueRequest;
import com.dornemex.eas.eclite.model.Me;
import com.dornemex.eas.eclite.model.PersonDetail;
import com.dornemex.eas.eclite.model.publicaccount.PersonOrgInfo;
import com.dornemex.eas.eclite.support.net.NetClient;
import com.dornemex.eas.eclite.support.net.NetResponse;
import com.dornemex.eas.eclite.ui.invites.DepartmentSelectActivity;
import com.nbg.melvenix.client.R;
import com.galvonex.networksdk.exception.NetworkException;
import com.galvonex.networksdk.network.NetManager;
import com.galvonex.networksdk.network.Response;
import com.galvonex.request.ChangeNameByManageRequest;
import com.galvonex.request.GetAllowOrgAdminPropertiesRequest;
import com.galvonex.request.SetGenderByManageRequest;
import com.galvonex.utils.dialog.DialogUtils;
import com.galvonex.utils.dialog.MyDialogBase;

import app.util.ActivityLauncher;
import app.util.ActivityUtils;
import app.util.ImageUtils;
import app.util.LoadingDialogHelper;
import app.util.ResourceUtils;
import util.StringUtils2;
import util.ToastUtils;

import com.galvonex.utils.TipUtils;

import store.AccountManager;
import callback.NetCallback;
import collection.CollectionUtils2;
import contract.PartTimeJobItemView;
import contract.PartTimeJobView;
import popup.AdminTipPopup;
import account.AccountInfo;
import r9.AppModeUtils;
import presenter.PartTimeJobPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Description :修改同事信息
 */
public class EditColleagueInfoActivity extends SwipeBackActivity implements View.OnClickListener, PartTimeJobView, PartTimeJobItemView {
    /**
     * Labels resolved once when the class loads. showGenderDialog shows them as choices and maps
     * the chosen label back to a gender code by comparing strings, so if two of them resolved to
     * the same text the first matching branch would win.
     */
    private static final String MALE_TEXT = ResourceUtils.getStringRes(R.string.man);
    private static final String FEMALE_TEXT = ResourceUtils.getStringRes(R.string.edit_colleague_info_female);
    private static final String DEPT_MANAGER_TEXT = ResourceUtils.getStringRes(R.string.act_add_sondepartment_tv_dept_manager_text);

    /**
     * Request code for the department picker. nameRequestCode below holds the same value 1, so
     * onActivityResult routes code 1 to the department branch.
     */
    private final int deptRequestCode = 1;
    private final int genderRequestCode = 2;

    /**
     * Replaced in readIntentExtras by the person passed in the intent. Successful name, gender,
     * department and quit results write into this object, and this object is what the caller
     * receives back.
     */
    private PersonDetail person = new PersonDetail();

    private LinearLayout userLayout;
    private LinearLayout genderLayout;
    private LinearLayout departmentLayout;
    private LinearLayout jobLayout;

    private TextView nameText;
    private TextView genderText;
    private TextView departmentText;
    private TextView jobText;
    private SwitchCompat hidePhoneSwitch;

    private RelativeLayout deleteColleagueLayout;

    /**
     * Holds the name being edited. showEditName fills it from the label, the dialog's OK button
     * replaces it with the typed text, and updateName's success handler copies it into person and
     * the label.
     */
    protected String inputName = "";

    private ProgressDialog progressDialog = null;

    /**
     * Move status from the server. The value 1 marks a pending department move; it is set by
     * loadOrgInfo or by a department change answered with status 1. For non-admins it makes
     * chooseDepartment show a message instead of the picker.
     */
    private int orgStatus;
    /**
     * These four fields describe the pending move for the message in chooseDepartment: the target
     * department, the name of the user who started the move, the department it comes from, and
     * that user's id, which is compared with the signed-in user's id.
     */
    private String deptName;
    private String deptManagerName;
    private String originalDeptName;
    private String managerId = "";
    private AdminTipPopup tipPopup;

    /**
     * partTimeOrgs is the list read from the intent and is also handed to the presenter.
     * currentPartTimeInfo and currentJobView are read when a part-time department or title result
     * comes back.
     */
    private PartTimeJobPresenter partTimeJobPresenter;
    private boolean isAdmin;
    private String orgId;
    private List<PersonOrgInfo> partTimeOrgs;
    private LinearLayout partTimeContainer;
    private TextView currentJobView;
    private PersonOrgInfo currentPartTimeInfo;
    /**
     * Add-entry text of the last rendered part-time row, or of the empty row. showPartTimeTip
     * anchors its popup on it and does nothing while it is still null.
     */
    private TextView addPartTimeView;
    private View dividerView;

    /**
     * Per-field edit flags for non-admins. readIntentExtras sets a default instance so that clicks
     * have an object to read before requestAdminPermissions answers, and a successful answer
     * replaces it.
     */
    private GetAllowOrgAdminPropertiesRequest.AllowOrgAdminProperties permissions;
    private LinearLayout assignParentLayout;

    private DialogBottom genderDialog = null;

    private final int nameRequestCode = 1;
    private final int jobRequestCode = 10;
    private final int partTimeRequestCode = 11;
    private final int deptChangeRequestCode = 12;
    private final int partTimeDeptRequestCode = 13;

    /**
     * Set after any successful edit. On back or title-bar back it decides whether the activity
     * returns RESULT_OK with the updated person.
     */
    private boolean dataChanged = false;

    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_edit_colleague_info);
        // Order matters here. The extras must be read before the views show person data and before
        // the presenter and the org request use person.id. The views must exist before
        // loadOrgInfo's callback and initListeners touch them.
        readIntentExtras();
        initActionBar(this);
        initViews();
        initPresenter();
        loadOrgInfo();
        initListeners();
        //延时弹出弹框
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                handler.post(showTipRunnable);
            }
        });
    }

    private void initPresenter() {
        // The presenter gets the same list object read from the intent. onActivityResult later
        // appends newly added part-time posts to that list before forwarding the result to the
        // presenter.
        partTimeJobPresenter = new PartTimeJobPresenter(this, partTimeOrgs);
        partTimeJobPresenter.setPersonId(person.id);
        partTimeJobPresenter.attachView(this);
        partTimeJobPresenter.attachItemView(this);
        partTimeJobPresenter.loadPartTimeJobs();
    }

    private void initViews() {
        userLayout = (LinearLayout) findViewById(R.id.layout_user);
        genderLayout = (LinearLayout) findViewById(R.id.layout_user_gender);
        departmentLayout = (LinearLayout) findViewById(R.id.layout_set_department);
        // Stays disabled until loadOrgInfo gets a successful answer, so chooseDepartment runs only
        // after orgStatus and the move details are known. If that request fails or is skipped, the
        // row stays disabled.
        departmentLayout.setEnabled(false);
        jobLayout = (LinearLayout) findViewById(R.id.layout_set_job);

        nameText = (TextView) findViewById(R.id.tv_username1);
        genderText = (TextView) findViewById(R.id.tv_gender);
        departmentText = (TextView) findViewById(R.id.tv_department);
        jobText = (TextView) findViewById(R.id.tv_jobpost);
        hidePhoneSwitch = (SwitchCompat) findViewById(R.id.switch_close_phone);

        deleteColleagueLayout = (RelativeLayout) findViewById(R.id.rl_delete_colleague);
        partTimeContainer = (LinearLayout) findViewById(R.id.ll_parttime_contain);
        dividerView = findViewById(R.id.view_divider_name);
        assignParentLayout = (LinearLayout) findViewById(R.id.layout_assign_parent);

        if (person != null) {
            hidePhoneSwitch.setChecked(person.isHidePhone == 1);
            if (StringUtils2.isEmpty(person.name))
                nameText.setText(R.string.edit_colleague_info_1);
            else
                nameText.setText(person.name.toString());

            // Gender codes: 1 shows the male label, 2 the female label, and any other value shows
            // the placeholder text.
            if (person.gender == 1) {
                genderText.setText(R.string.edit_colleague_info_male);
            } else if (person.gender == 2) {
                genderText.setText(R.string.edit_colleague_info_female);
            } else {
                genderText.setText(R.string.edit_colleague_info_1);
            }
            if (StringUtils2.isBlank(person.department)) {
                departmentText.setText(R.string.edit_colleague_info_1);
            } else {
                departmentText.setText(person.department);
            }
            if (StringUtils2.isBlank(person.jobTitle)) {
                jobText.setText(R.string.edit_colleague_info_1);
                // With no main job title, the title comes from the part-time list entries whose
                // isPartJob is 0. The loop does not stop at the first match, so with two such
                // entries titled A and then B the label ends as B.
                if (!CollectionUtils2.isEmpty(partTimeOrgs)) {
                    for (PersonOrgInfo orgInfo : partTimeOrgs) {
                        if (orgInfo.isPartJob == 0) {
                            if (!StringUtils2.isBlank(orgInfo.jobTitle)) {
                                jobText.setText(orgInfo.jobTitle);
                            }
                        }
                    }
                }
            } else {
                jobText.setText(person.jobTitle);
            }
        }
        dividerView.setVisibility(View.VISIBLE);
        genderLayout.setVisibility(View.VISIBLE);
        deleteColleagueLayout.setVisibility(View.VISIBLE);
    }

    private void initListeners() {
        userLayout.setOnClickListener(this);
        genderLayout.setOnClickListener(this);
        departmentLayout.setOnClickListener(this);
        jobLayout.setOnClickListener(this);
        deleteColleagueLayout.setOnClickListener(this);
        assignParentLayout.setOnClickListener(this);
        hidePhoneSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isAdmin) {
                    // The switch has already toggled itself before this listener runs. Without
                    // permission, setting the opposite state puts it back; with permission,
                    // updateHidePhone sends the new state.
                    if (!ActivityLauncher.hasPermission(EditColleagueInfoActivity.this, permissions.hideUpdatePhone)) {
                        hidePhoneSwitch.setChecked(!hidePhoneSwitch.isChecked());
                    } else {
                        updateHidePhone();
                    }
                } else {
                    updateHidePhone();
                }
            }
        });
    }

    private void loadOrgInfo() {
        // Without a person id nothing is requested, and the department row stays disabled.
        if (person == null || StringUtils2.isBlank(person.id)) {
            return;
        }
        PersonOrgStatusRequest orgRequest = new PersonOrgStatusRequest();
        orgRequest.personId = person.id;
        NetClient.request(orgRequest, new PersonOrgStatusResponse(), new NetCallback<NetResponse>() {
            @Override
            public void onResult(NetResponse response) {
                if (response.isSuccess()) {
                    PersonOrgStatusResponse personOrgResult = (PersonOrgStatusResponse) response;
                    // Status 1 means the person is being moved. The label shows the target
                    // department plus the moving suffix in color fc5, and the move details are
                    // kept for chooseDepartment. Blank fields keep earlier values, except the
                    // original department, which falls back to a fixed string.
                    if (personOrgResult.status == 1) {
                        departmentText.setText(personOrgResult.targetDeptName + ResourceUtils.getStringRes(R.string.moving));
                        departmentText.setTextColor(getResources().getColor(R.color.fc5));
                        if (!StringUtils2.isBlank(personOrgResult.targetDeptName)) {
                            deptName = personOrgResult.targetDeptName;
                        }
                        if (!StringUtils2.isBlank(personOrgResult.operatorName)) {
                            deptManagerName = personOrgResult.operatorName;
                        }
                        if (!StringUtils2.isBlank(personOrgResult.originalDeptName)) {
                            originalDeptName = personOrgResult.originalDeptName;
                        } else {
                            originalDeptName = ResourceUtils.getStringRes(R.string.edit_colleague_info_9);
                        }
                        if (!StringUtils2.isBlank(personOrgResult.operatorId)) {
                            managerId = personOrgResult.operatorId;
                        }
                    }
                    // The status is stored whatever its value, and this success path is the only
                    // place that enables the department row.
                    orgStatus = personOrgResult.status;
                    departmentLayout.setEnabled(true);

                } else {
                    String error = response.getError();
                    if (StringUtils2.isBlank(error)) {
                        error = ResourceUtils.getStringRes(R.string.request_server_error);
                    }
                    TipUtils.showTip(EditColleagueInfoActivity.this, error);
                }
            }
        });
    }

    private void requestAdminPermissions() {
        // Called only for non-admins. On failure a toast shows the error and the default
        // permissions instance stays in place.
        GetAllowOrgAdminPropertiesRequest mAllowOrgAdminPropertiesRequest =
                new GetAllowOrgAdminPropertiesRequest(new Response.Callback<GetAllowOrgAdminPropertiesRequest.AllowOrgAdminProperties>() {
                    @Override
                    protected void onFail(NetworkException exception) {
                        ToastUtils.showToast(EditColleagueInfoActivity.this, exception.getErrorMessage());
                    }

                    @Override
                    protected void onSuccess(GetAllowOrgAdminPropertiesRequest.AllowOrgAdminProperties allowOrgAdminProperties) {
                        permissions = allowOrgAdminProperties;
                    }
                });
        NetManager.getInstance().sendRequest(mAllowOrgAdminPropertiesRequest);
    }

    //延时弹出弹框
    private Runnable showTipRunnable = new Runnable() {
        @Override
        public void run() {
            showDeptManagerTip();
        }
    };

    // 部门提示弹框只显示一次
    private void showDeptManagerTip() {
        // The stored flag is cleared before the popup is built, so later openings of the screen
        // skip the tip even if this one is dismissed at once.
        if (!AccountInfo.shouldShowDeptTip()) {
            return;
        }
        AccountInfo.setShowDeptTip(false);
        showTipPopup(R.layout.edit_colleague_change_dept_tip, R.id.layout_add_deptmanager_dialog);
        if (!tipPopup.isShowing()) {
            tipPopup.showAsDropDown(departmentText, 0, 0);
        }
    }


    private void showTipPopup(int layoutId, int viewgroupId) {
        // Builds a new popup on each call and overwrites tipPopup. Because it is not focusable,
        // the screen behind it keeps receiving input; its background is transparent.
        tipPopup = new AdminTipPopup(this, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT,
                R.style.adminlocation_popupwindow_anim, layoutId, viewgroupId);
        tipPopup.setFocusable(false);
        tipPopup.setBackgroundDrawable(getResources().getDrawable(R.color.transparent));
    }

    private void showEditName() {
        // Prefilled with the current label, which may be the placeholder text when the person has
        // no name.
        inputName = nameText.getText().toString().trim();
        DialogUtils.showEditDialog(EditColleagueInfoActivity.this,
                ResourceUtils.getStringRes(R.string.edit_colleague_info_4),
                "",
                inputName,
                ResourceUtils.getStringRes(R.string.btn_dialog_cancel),
                new MyDialogBase.DialogClickListener() {

                    @Override
                    public void onClick(View rootView) {
                        ActivityUtils.hideKeyboard(EditColleagueInfoActivity.this);
                    }
                }, ResourceUtils.getStringRes(R.string.btn_dialog_ok), new MyDialogBase.DialogClickListener() {

                    @Override
                    public void onClick(View rootView) {
                        // The dialog hands back the typed text through the root view's tag. Empty
                        // input shows a message and sends nothing, and text equal to the current
                        // label also sends nothing.
                        inputName = (String) rootView.getTag();
                        ActivityUtils.hideKeyboard(EditColleagueInfoActivity.this);
                        if (ImageUtils.isNullOrEmpty(inputName)) {
                            showNameEmptyDialog();
                            return;
                        } else if (!nameText.getText().toString().equals(inputName)) {
                            updateName(inputName);
                        }
                    }
                }, false);
    }

    private void showNameEmptyDialog() {
        DialogUtils.showMessageDialog(
                EditColleagueInfoActivity.this,
                null,
                ResourceUtils.getStringRes(R.string.edit_colleague_info_5),
                ResourceUtils.getStringRes(R.string.btn_dialog_ok), null);
    }

    private void chooseDepartment() {
        // A pending move blocks the picker for non-admins, while admins go straight to the picker.
        // The message is the starter's name followed by the format string filled with the original
        // and target department names.
        if (orgStatus == 1 && !Me.get().isAdmin()) {// 调整状态
            // The message depends on whether the current user started the pending move. Both
            // branches pass the same format arguments.
            if (!Me.get().id.equals(managerId)) {
                DialogUtils.showMessageDialog(
                        EditColleagueInfoActivity.this, null, deptManagerName
                                + ResourceUtils.formatString(R.string.edit_colleague_info_6, originalDeptName, deptName),
                        ResourceUtils.getStringRes(R.string.btn_dialog_ok), null);
            } else if (person != null) {
                // When the signed-in user started the move but person is null, no message is shown
                // and the method still returns.
                DialogUtils.showMessageDialog(
                        EditColleagueInfoActivity.this,
                        null, deptManagerName
                                + ResourceUtils.formatString(R.string.edit_colleague_info_6, originalDeptName, deptName),
                        ResourceUtils.getStringRes(R.string.btn_dialog_ok), null);
            }
            return;
        }

        Intent intent = new Intent(EditColleagueInfoActivity.this,
                DepartmentSelectActivity.class);
        intent.putExtra("intent_isfrom_edit_colleague",
                true);// 是否来自编辑同事
        intent.putExtra("extra_from", 25);
        // The picker receives the current label text, which may be a pending-move label or the
        // placeholder. It also receives orgId, which a completed change replaces.
        intent.putExtra("extra_department", departmentText
                .getText().toString());

        intent.putExtra("intent_edit_person_orgid", orgId);
        startActivityForResult(intent, deptRequestCode);
    }

    private void chooseJob() {
        Intent intent = new Intent(EditColleagueInfoActivity.this,
                SetMyJobActivity.class);
        intent.putExtra("FromManager", true);
        intent.putExtra("extra_setjob",
                jobText.getText().toString());
        // SetMyJobActivity gets the person id and the current label. Its result comes back under
        // jobRequestCode and is applied by updateJobTitle.
        intent.putExtra("PersonId", person.id);
        startActivityForResult(intent, jobRequestCode);
    }

    public void updateName(final String name) {
        // The shown caller sets inputName to the same value as name before this call. onSuccess
        // reads inputName, not the name parameter.
        showProgress(ResourceUtils.getStringRes(R.string.edit_colleague_info_3));
        ChangeNameByManageRequest mChangeNameByManageRequest =
                new ChangeNameByManageRequest(AccountManager.getInstance().getToken(),
                        person.id, name, new Response.Callback<Void>() {
                    @Override
                    protected void onFail(NetworkException exception) {
                        dismissProgress();
                        TipUtils.showTip(EditColleagueInfoActivity.this, exception.getErrorMessage());
                    }

                    @Override
                    protected void onSuccess(Void aVoid) {
                        dismissProgress();
                        // On success the person object, the cache and the label are all updated,
                        // so the result sent back on exit carries the new name.
                        person.name = inputName;
                        Cache.savePersonDetail(person);
                        nameText.setText(inputName);
                        dataChanged = true;
                    }
                });
        NetManager.getInstance().sendRequest(mChangeNameByManageRequest);
    }

    public void updateGender(final int gender) {
        showProgress(ResourceUtils.getStringRes(R.string.edit_colleague_info_13));
        SetGenderByManageRequest mSetGenderByManageRequest =
                new SetGenderByManageRequest(new Response.Callback<Void>() {
                    @Override
                    protected void onFail(NetworkException exception) {
                        // A blank server message falls back to the generic server error string,
                        // the same fallback the other requests here use.
                        String genderError = exception.getErrorMessage();
                        if (StringUtils2.isBlank(genderError)) {
                            genderError = ResourceUtils.getStringRes(R.string.request_server_error);
                        }
                        TipUtils.showTip(EditColleagueInfoActivity.this, genderError);
                        dismissProgress();
                    }

                    @Override
                    protected boolean isCanceled() {
                        // Reports the request as cancelled once the activity is finishing.
                        return EditColleagueInfoActivity.this.isFinishing();
                    }

                    @Override
                    protected void onSuccess(Void aVoid) {
                        person.gender = gender;
                        Cache.savePersonDetail(person);
                        // Code 0 shows DEPT_MANAGER_TEXT, 1 shows the male label, and any other
                        // value shows the female label.
                        genderText.setText((gender == 0 ?
                                DEPT_MANAGER_TEXT : (gender == 1 ? MALE_TEXT : FEMALE_TEXT)));
                        dataChanged = true;
                        dismissProgress();
                    }
                });
        // Token, person id and gender are set on the request after it is built and before it is
        // sent.
        mSetGenderByManageRequest.setToken(AccountManager.getInstance().getToken());
        mSetGenderByManageRequest.setPersonId(person.id);
        mSetGenderByManageRequest.setGender(gender);
        NetManager.getInstance().sendRequest(mSetGenderByManageRequest);
    }

    private void readIntentExtras() {
        permissions = new GetAllowOrgAdminPropertiesRequest.AllowOrgAdminProperties();
        Intent intent = getIntent();
        person = (PersonDetail) intent
                .getSerializableExtra("Colleague_Info_PersonDetail");
        orgId = intent.getStringExtra("Colleague_info_person_orgId");
        // Unchecked cast of the serialized extra; the result is null when the extra is absent.
        partTimeOrgs = (List<PersonOrgInfo>) intent.getSerializableExtra("Colleague_info_person_orgInfo");

        // Admin status is read only once, here. Non-admins trigger the permission request, and
        // admins skip every permission-flag check in the click handlers.
        isAdmin = Me.get().isAdmin();
        if (!isAdmin) {
            requestAdminPermissions();
        }
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        titleBar.setBtnStyleDark(true);
        titleBar.setLeftBtnIconAndText(R.drawable.selector_nav_btn_back_dark,
                "");
        titleBar.setTopTitle(R.string.edit_colleague_info_8);
        // Mirrors onBackPressed: a result is set only when dataChanged is true. Otherwise the
        // caller gets the platform's default cancelled result.
        titleBar.setTopLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dataChanged) {
                    Intent dataIntent = new Intent();
                    dataIntent.putExtra("intent_persondetail_change", true);
                    dataIntent.putExtra("intent_persondetail_result", person);
                    setResult(RESULT_OK, dataIntent);
                }
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    final Intent data) {
        if (deptRequestCode == requestCode) {
            // A cancelled or empty pick sends no request, but it still offers the one-time
            // part-time tip.
            if (resultCode != RESULT_OK || data == null) {
                showPartTimeTip();
                return;
            }

            data.getStringExtra("department_names");
            // The chosen name and id become the new department, and only the id is sent to the
            // server.
            final String deptNames = data
                    .getStringExtra("department_name");
            final String deptIds = data
                    .getStringExtra("department_id");

            // 改变当前部门
            ChangeDepartmentRequest request = new ChangeDepartmentRequest();
            request.personId = person.id;
            request.deptId = deptIds;
            request.token = AccountManager.getInstance().getToken();
            NetClient.requestWithContext(this, request,
                    new ChangeDepartmentResponse(), new NetCallback<NetResponse>() {
                        @Override
                        public void onResult(NetResponse result) {
                            // Ignores answers that arrive after the activity has started
                            // finishing.
                            if (isFinishing()) {
                                return;
                            }
                            if (result.isOk()) {
                                int status = ((ChangeDepartmentResponse) result).status;
                                // Status 1 means the change is pending rather than done. The
                                // current label becomes the original department, or a fixed string
                                // when it shows the placeholder. The signed-in user is recorded as
                                // the starter, and the label shows the target name wrapped in
                                // "(+", the pending text and "+)" in color fc5. Any other status
                                // applies the change at once: a plain label in fc2, person and
                                // cache updated, and orgId replaced when an id came back.
                                if (status == 1) {
                                    originalDeptName = departmentText
                                            .getText()
                                            .toString()
                                            .equals(ResourceUtils.getStringRes(R.string.edit_colleague_info_1)) ?
                                            ResourceUtils.getStringRes(R.string.edit_colleague_info_9) :
                                            departmentText
                                                    .getText()
                                                    .toString();
                                    orgStatus = status;
                                    deptName = deptNames;
                                    deptManagerName = Me.get().name;
                                    managerId = Me.get().id;
                                    departmentText
                                            .setText(deptNames + "(+" + ResourceUtils.getStringRes(R.string.edit_colleague_info_10) + "+)");
                                    departmentText.setTextColor(getResources().getColor(R.color.fc5));
                                } else {
                                    departmentText.setText(deptNames);
                                    departmentText.setTextColor(getResources().getColor(R.color.fc2));
                                    person.department = deptNames;
                                    Cache.savePersonDetail(person);
                                    if (!StringUtils2.isBlank(deptIds)) {
                                        orgId = deptIds;
                                    }
                                    ToastUtils.showToast(EditColleagueInfoActivity.this, getString(R.string.toast_35));
                                }

                                // Any successful answer marks data as changed and may show the
                                // part-time tip. A failed answer changes nothing on screen.
                                dataChanged = true;

                                showPartTimeTip();
                            }
                        }
                    });
        } else if (jobRequestCode == requestCode) {
            if (resultCode != RESULT_OK && data == null) {
                return;
            }
            // The job screen returns the new title under the JOBNAME extra.
            String jobName = data.getStringExtra("JOBNAME");
            updateJobTitle(jobName);
        } else if (requestCode == partTimeRequestCode) {
            if (data == null || resultCode != RESULT_OK) {
                return;
            }
            //登记数据变化
            dataChanged = true;
            // The added post is appended to the shared list when both exist. The presenter then
            // receives the same result.
            PersonOrgInfo orgInfo = (PersonOrgInfo) data.getSerializableExtra("select_parttimejob_result");
            if (orgInfo != null) {
                if (partTimeOrgs != null) {
                    partTimeOrgs.add(orgInfo);
                }
            }
            partTimeJobPresenter.handleActivityResult(requestCode, resultCode, data);
        } else if (requestCode == partTimeDeptRequestCode) {
            if (data == null || resultCode != RESULT_OK || currentPartTimeInfo == null) {
                return;
            }
            //登记数据变化
            dataChanged = true;
            String orgName = data.getStringExtra("department_name");
            String orgId = data.getStringExtra("department_id");
            // The selected part-time post keeps its title while its department changes. The final
            // argument is 2 here and 1 in the title branch below.
            String jobTitle = currentPartTimeInfo.jobTitle;

            //修改当前兼职的部门
            partTimeJobPresenter.updatePartTimeJob(currentJobView, jobTitle, orgId, orgName, 2);
        } else if (requestCode == deptChangeRequestCode) {
            if (data == null || resultCode != RESULT_OK || currentPartTimeInfo == null) {
                return;
            }
            //登记数据变化
            dataChanged = true;
            String result = data.getStringExtra("intent_job_result");

            //修改当前兼职的职务
            partTimeJobPresenter.updatePartTimeJob(currentJobView, result, currentPartTimeInfo.orgId, currentPartTimeInfo.orgName, 1);
        }
    }

    private void updateJobTitle(String jobName) {
        //同时更新缓存
        PersonDetail current = Cache.getPersonDetail(person.id);
        if (current != null) {
            current.jobTitle = jobName;
            Cache.savePersonDetail(current);
        }

        jobText.setText(jobName);
        dataChanged = true;
    }

    private void updateHidePhone() {
        // Read after the switch has toggled, so checked is the state the user asked for. The
        // server receives it as "1" or "0".
        final boolean checked = hidePhoneSwitch.isChecked();
        showProgress(ResourceUtils.getStringRes(R.string.edit_colleague_info_3));

        HidePhoneRequest request = new HidePhoneRequest();
        request.token = AccountManager.getInstance().getToken();
        request.personId = person.id;
        request.hidePhone = checked ? "1" : "0";
        NetClient.request(request, new CommonResponse(), new NetCallback<NetResponse>() {

            @Override
            public void onResult(NetResponse result) {
                if (result.isOk()) {
                    // Success confirms the requested state, and failure sets the opposite, undoing
                    // the toggle. The progress dialog closes in both cases.
                    hidePhoneSwitch.setChecked(checked);
                    dataChanged = true;
                } else {
                    hidePhoneSwitch.setChecked(!checked);
                    String error = result.getError();
                    if (StringUtils2.isBlank(error)) {
                        error = ResourceUtils.getStringRes(R.string.request_server_error);
                    }
                    TipUtils.showTip(EditColleagueInfoActivity.this, error);
                }

                dismissProgress();
            }
        });
    }

    private void showProgress(String msg) {
        // One dialog is created lazily and reused, and each call only swaps the message. Touching
        // outside does not dismiss it.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(
                    EditColleagueInfoActivity.this
            );
            progressDialog.setCanceledOnTouchOutside(false);
        }
        progressDialog.setMessage(msg);
        progressDialog.show();

    }

    private void dismissProgress() {
        // Does nothing when no dialog was created or when it is already hidden.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    private void showGenderDialog() {
        if (genderDialog == null) {
            genderDialog = new DialogBottom(EditColleagueInfoActivity.this);
        }
        // The dialog is reused across calls, but the list and the listener are rebuilt each time.
        // For example, picking index 1 gives FEMALE_TEXT and gender 2, and the third entry maps to
        // 0.
        final ArrayList<String> list = new ArrayList<String>();
        list.add(MALE_TEXT);
        list.add(FEMALE_TEXT);
        list.add(DEPT_MANAGER_TEXT);
        genderDialog.showItems(list,
                new DialogBottom.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(final int index) {
                        int gender = 0;
                        String tag = list.get(index);
                        if (MALE_TEXT.equals(tag)) {
                            gender = 1;
                        } else if (FEMALE_TEXT.equals(tag)) {
                            gender = 2;
                        } else if (DEPT_MANAGER_TEXT.equals(tag)) {
                            gender = 0;
                        }
                        updateGender(gender);
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Most rows first return when ActivityLauncher.isRestricted is true, and for non-admins
        // they then require the matching permissions flag. Admins skip the flag check.
        switch (v.getId()) {
            case R.id.layout_user:
                if (ActivityLauncher.isRestricted(EditColleagueInfoActivity.this)) return;
                if (!isAdmin) {
                    if (!ActivityLauncher.hasPermission(this, permissions.name)) {
                        return;
                    }
                }
                showEditName();
                break;
            case R.id.layout_user_gender:
                if (ActivityLauncher.isRestricted(EditColleagueInfoActivity.this)) return;
                if (!isAdmin) {
                    if (!ActivityLauncher.hasPermission(this, permissions.gender)) {
                        return;
                    }
                }
                showGenderDialog();
                break;
            case R.id.layout_set_department:
                if (ActivityLauncher.isRestricted(EditColleagueInfoActivity.this)) return;
                if (!isAdmin) {
                    if (!ActivityLauncher.hasPermission(this, permissions.department)) {
                        return;
                    }
                }
                chooseDepartment();
                break;

            case R.id.layout_set_job:
                if (ActivityLauncher.isRestricted(EditColleagueInfoActivity.this)) return;
                if (!isAdmin) {
                    if (!ActivityLauncher.hasPermission(this, permissions.jobTitle)) {
                        return;
                    }
                }
                chooseJob();
                break;

            case R.id.rl_delete_colleague:
                if (ActivityLauncher.isRestricted(EditColleagueInfoActivity.this)) return;
                if (!isAdmin) {
                    if (!ActivityLauncher.hasPermission(this, permissions.quit)) {
                        return;
                    }
                }
                // A person whose manager field is 1 only gets a notice naming them. Others get a
                // confirmation whose OK button calls quitColleague and whose cancel button does
                // nothing.
                if (person != null && person.manager == 1) {
                    DialogUtils.showNoticeDialog(EditColleagueInfoActivity.this,
                            ResourceUtils.getStringRes(R.string.warm_tips_im),
                            ResourceUtils.formatString(R.string.edit_colleague_info_11, person.name),
                            ResourceUtils.getStringRes(R.string.scan_dialog_btn),
                            null, true, false);
                } else {
                    DialogUtils.showConfirmDialog(
                            EditColleagueInfoActivity.this,
                            ResourceUtils.getStringRes(R.string.warm_tips_im),
                            ResourceUtils.getStringRes(R.string.edit_colleague_info_12),
                            ResourceUtils.getStringRes(R.string.btn_dialog_no),
                            new MyDialogBase.DialogClickListener() {

                                @Override
                                public void onClick(View rootView) {

                                }
                            },
                            ResourceUtils.getStringRes(R.string.btn_dialog_ok),
                            new MyDialogBase.DialogClickListener() {
                                @Override
                                public void onClick(View rootView) {
                                    quitColleague();
                                }
                            }
                    );
                }
                break;
            case R.id.layout_assign_parent:
                // This row checks only the permission flag. It opens EstablishLeaderActivity
                // without waiting for a result, so it never sets dataChanged.
                if (!isAdmin) {
                    if (!ActivityLauncher.hasPermission(this, permissions.setDirectManager)) {
                        return;
                    }
                }
                Intent intent = new Intent();
                intent.putExtra("INTENT_PERSONID", person.id);
                intent.setClass(this, EstablishLeaderActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    private void quitColleague() {
        LoadingDialogHelper.getInstance().show(this,
                ResourceUtils.getStringRes(R.string.edit_colleague_info_2));

        String personId = person.id;
        final QuitColleagueRequest outC = new QuitColleagueRequest();
        outC.personId = personId;
        outC.token = AccountManager.getInstance().getToken();
        NetClient.requestWithContext(EditColleagueInfoActivity.this, outC,
                new CommonResponse(), new NetCallback<NetResponse>() {
                    @Override
                    public void onResult(NetResponse result) {
                        if (result.isSuccess()) {
                            // Keeps only the bit with value 2 and clears the others: status 3
                            // becomes 2, and status 1 becomes 0. The updated person is saved
                            // through PersonDao and returned to the caller before the screen
                            // closes.
                            person.status = person.status & 2;
                            PersonDao.getInstance().updatePerson(person);
                            LoadingDialogHelper.getInstance().dismiss();
                            ToastUtils.showToast(EditColleagueInfoActivity.this, getString(R.string.toast_34));
                            Intent intent = new Intent();
                            intent.putExtra("intent_persondetail_change", true);
                            intent.putExtra("intent_persondetail_result", person);
                            setResult(RESULT_OK, intent);
                            finish();
                        } else {
                            // On failure the loading dialog closes and the error shows, and the
                            // screen stays open.
                            LoadingDialogHelper.getInstance().dismiss();
                            String error = result.getError();
                            if (StringUtils2.isBlank(error)) {
                                error = ResourceUtils.getStringRes(R.string.request_server_error);
                            }
                            TipUtils.showTip(EditColleagueInfoActivity.this, error);
                        }
                    }
                });
    }

    @Override
    public void refreshPartTimeJobs(final List<PersonOrgInfo> orgInfos) {
        //刷新界面
        if (partTimeContainer != null) {
            // Clearing first stops repeated refreshes from stacking duplicate rows.
            partTimeContainer.removeAllViews();
        }
        if (orgInfos != null && orgInfos.size() > 0) {
            addPartTimeJobViews(orgInfos);
        } else {
            // An empty or null list still gets one row, which holds only the add entry.
            addEmptyPartTimeView();
        }
    }

    private void addPartTimeJobViews(final List<PersonOrgInfo> orgInfos) {
        for (int i = 0; i < orgInfos.size(); i++) {
            final PersonOrgInfo info = orgInfos.get(i);
            final View view = inflatePartTimeView();
            // A null inflation ends the loop and leaves the rows already added in place.
            if (view == null) {
                return;
            }
            LinearLayout rootLayout = (LinearLayout) view.findViewById(R.id.ll_parttimejob_root);
            TextView deptView = (TextView) view.findViewById(R.id.tv_parttimejob_dept);
            TextView jobTitleView = (TextView) view.findViewById(R.id.tv_parttimejob_job);
            LinearLayout deptLayout = (LinearLayout) view.findViewById(R.id.layout_parttimejob_dept);
            TextView addView = (TextView) view.findViewById(R.id.tv_addparttimejob_and_dept);
            LinearLayout jobLayout = (LinearLayout) view.findViewById(R.id.layout_parttimejob_job);

            //显示部门
            if (StringUtils2.isBlank(info.orgName)) {
                deptView.setText(ResourceUtils.getStringRes(R.string.edit_colleague_info_1));
            } else {
                deptView.setText(info.orgName);
            }

            if (StringUtils2.isBlank(info.jobTitle)) {
                jobTitleView.setText(ResourceUtils.getStringRes(R.string.edit_colleague_info_1));
            } else {
                jobTitleView.setText(info.jobTitle);
            }

            final LinearLayout addLayout = (LinearLayout) view.findViewById(R.id.ll_add_partTimeJob);
            View line = view.findViewById(R.id.line_ll_add_partTimeJob);

            rootLayout.setVisibility(View.VISIBLE);

            // Only the last row shows the divider and the add entry, and its add text becomes the
            // tip anchor. For example, with three posts, rows 0 and 1 hide both and row 2 shows
            // them.
            if (i == orgInfos.size() - 1) {
                line.setVisibility(View.VISIBLE);
                addPartTimeView = addView;
                addLayout.setVisibility(View.VISIBLE);
                addLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The add entry passes the same restriction and partTimeJob permission
                        // checks as the main rows before opening the add screen.
                        if (ActivityLauncher.isRestricted(EditColleagueInfoActivity.this)) return;
                        if (!isAdmin) {
                            if (!ActivityLauncher.hasPermission(EditColleagueInfoActivity.this, permissions.partTimeJob)) {
                                return;
                            }
                        }

                        openAddPartTimeJob(person);
                    }
                });
            } else {
                line.setVisibility(View.GONE);
                addLayout.setVisibility(View.GONE);
            }

            deptLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

            jobLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

            // Rows are appended in list order.
            partTimeContainer.addView(view);
        }
    }

    private void addEmptyPartTimeView() {
        View view = inflatePartTimeView();
        if (view == null) {
            return;
        }
        LinearLayout addlayout = (LinearLayout) view.findViewById(R.id.ll_add_partTimeJob);
        LinearLayout rootView = (LinearLayout) view.findViewById(R.id.ll_parttimejob_root);
        addPartTimeView = (TextView) view.findViewById(R.id.tv_addparttimejob_and_dept);
        addlayout.setVisibility(View.VISIBLE);
        // The post details part is hidden, so only the add entry is visible.
        rootView.setVisibility(View.GONE);
        partTimeContainer.addView(view);
        addlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ActivityLauncher.isRestricted(EditColleagueInfoActivity.this)) return;
                if (!isAdmin) {
                    if (!ActivityLauncher.hasPermission(EditColleagueInfoActivity.this, permissions.partTimeJob)) {
                        return;
                    }
                }
                openAddPartTimeJob(person);
            }
        });
    }

    private View inflatePartTimeView() {
        // Inflated without a parent, so the layout parameters of the XML root are not applied at
        // inflation.
        return LayoutInflater.from(this).inflate(R.layout.colleague_parttimejob_bottom, null);
    }

    private void openAddPartTimeJob(PersonDetail person) {
        // Nothing opens without a person. The result comes back under partTimeRequestCode.
        if (person == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(this, AddColleaguePartTimeJobActivity.class);
        intent.putExtra("add_parttime_job_personid", person.id);
        startActivityForResult(intent, partTimeRequestCode);
    }

    @Override
    public void onBackPressed() {
        // The result has to be set before super.onBackPressed finishes the activity.
        if (dataChanged) {
            Intent intent = new Intent();
            intent.putExtra("intent_persondetail_change", true);
            intent.putExtra("intent_persondetail_result", person);
            setResult(RESULT_OK, intent);
        }
        super.onBackPressed();
    }

    @Override
    public void setPartTimeOrgName(TextView partTimeOrgNameView, PersonOrgInfo info) {
        if (partTimeOrgNameView == null || info == null) {
            return;
        }

        if (StringUtils2.isBlank(info.orgName)) {
            partTimeOrgNameView.setText(ResourceUtils.getStringRes(R.string.edit_colleague_info_1));
        } else {
            partTimeOrgNameView.setText(info.orgName);
        }
    }

    @Override
    public void setPartTimeJobTitle(TextView partTimeJobTitleView, PersonOrgInfo info) {
        if (partTimeJobTitleView == null || info == null) {
            return;
        }

        if (StringUtils2.isBlank(info.jobTitle)) {
            partTimeJobTitleView.setText(ResourceUtils.getStringRes(R.string.edit_colleague_info_1));
        } else {
            partTimeJobTitleView.setText(info.jobTitle);
        }
    }

    // 调整部门后显示兼职提示弹框，只显示一次
    private void showPartTimeTip() {
        // Returns before touching the stored flag when no add entry has been rendered yet, so the
        // tip can still show on a later department change. Once the tip is shown, the flag is
        // cleared.
        if (addPartTimeView == null) {
            return;
        }
        if (!AppModeUtils.shouldShowPartTimeTip()) {
            return;
        }
        AppModeUtils.setShowPartTimeTip(false);
        showTipPopup(R.layout.add_parttimejob_tip, R.id.layout_add_parttimejob_dialog);
        TextView textView = tipPopup.getTipTextView();
        // The tip text is two string resources joined with no separator.
        textView.setText(ResourceUtils.getStringRes(R.string.set_department_member_eable) + ResourceUtils.getStringRes(R.string.part_time_departments_and_positions));
        if (!tipPopup.isShowing()) {
            tipPopup.showAsDropDown(addPartTimeView, 0, 0);
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissing before super.onDestroy stops the popup window from outliving the activity's
        // window.
        if (tipPopup != null && tipPopup.isShowing()) {
            tipPopup.dismiss();
        }
        super.onDestroy();
    }

}
