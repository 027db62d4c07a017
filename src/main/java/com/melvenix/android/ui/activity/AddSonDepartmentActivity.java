/*
 * Shows a form that either creates a sub-department under a parent organization or edits an
 * existing department, depending on intent extras read at creation. onCreate reads the extras,
 * binds views and attaches a presenter. It then asks the presenter for the secret-visibility
 * config, the hidden and shown member lists and the department group, which come back through the
 * DeptSettingView callbacks and fill the fields and switches. Person pickers are started for
 * request codes 14 to 17 and hand their selections back through the ObjectHolder singleton, which
 * onActivityResult reads and then clears. The top bar's save button routes to one of three save
 * paths by mode: add a department, set the department header, or save all settings through the
 * presenter.
 */
package com.melvenix.android.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;

import com.melvenix.android.ui.SwipeBackActivity;
import com.melvenix.android.ui.viewmodel.AddSonDeptPresenter;
import com.melvenix.android.ui.viewmodel.AddSonDeptContract;
import com.dornemex.eas.eclite.message.openserver.CommonResponse;
import com.dornemex.eas.eclite.message.openserver.AddDeptRequest;
import com.dornemex.eas.eclite.message.openserver.DeleteDeptRequest;
import com.dornemex.eas.eclite.message.openserver.SetDeptHeaderRequest;
import com.dornemex.eas.eclite.model.Me;
import com.dornemex.eas.eclite.model.PersonDetail;
import com.dornemex.eas.eclite.support.net.NetClient;
import com.dornemex.eas.eclite.support.net.NetResponse;
import com.nbg.melvenix.client.R;
import com.galvonex.contact.DeptGroupDetailActivity;
import com.galvonex.contact.domain.PersonContactResultBackType;
import com.galvonex.contact.domain.PersonContactUIInfo;
import com.galvonex.contact.navorg.OrganStructureActivity;
import com.galvonex.contact.personselected.PersonContactsSelectActivity;
import com.galvonex.utils.dialog.DialogUtils;
import com.galvonex.utils.dialog.MyDialogBase;
import com.galvonex.web.ui.LightAppUIHelper;

import app.util.ActivityLauncher;
import app.util.ObjectHolder;
import util.StringUtils2;
import util.ToastUtils;

import dept.DeptMember;
import deptsetting.DeptSettingView;
import config.AppConfig;
import popup.AdminTipPopup;
import account.AccountInfo;
import r9.AppModeUtils;
import callback.NetCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * All tappable rows and both switches report to this class's onClick, and the presenter reports
 * loaded data through the DeptSettingView callbacks.
 */
public class AddSonDepartmentActivity extends SwipeBackActivity
        implements View.OnClickListener, DeptSettingView {

    /**
     * The current user's open_eid is appended to this base when the secret dialog opens the
     * service introduction page.
     */
    public static final String SERVICE_INTRO_URL =
            AppConfig.BASE_URL + "/vas#/service/introduction?eId=";
    LinearLayout managerLayout;
    private TextView managerText;
    private EditText deptNameEdit;
    LinearLayout deleteLayout;
    LinearLayout deptGroupLayout;
    private TextView deptGroupNameText;
    private TextView managerTypeText;
    /**
     * Starts empty, but readIntentExtras replaces it with the serialized extra, which is null when
     * that extra is missing; onActivityResult and the join helpers accept null.
     */
    private List<PersonDetail> managers = new ArrayList<>();
    private String parentOrgId;
    private String originalDeptName;
    private AdminTipPopup popupWindow;
    /**
     * When true, a successful add reopens OrganStructureActivity in edit mode instead of returning
     * a result to the caller.
     */
    private boolean backToEditModule = false;
    private boolean isEditMode = false;
    private String deptName;
    private String orgId;
    /**
     * Set when opened from a light app; it hides the delete and secret sections and changes what
     * save and back return.
     */
    private boolean fromLightApp = false;
    private SwitchCompat hideDeptSwitch;
    private SwitchCompat showDeptSwitch;

    private TextView hideMembersText;

    private TextView showMembersText;

    private TextView hideDeptTips;

    private TextView showDeptTips;

    private LinearLayout hideDeptLayout;

    private LinearLayout showMembersLayout;

    private View hideDeptLine;

    private View showDeptLine;

    private TextView hideMembersCount;
    private TextView showMembersCount;

    private AddSonDeptContract presenter;

    /**
     * Root managers cannot rename the department, have no delete row or secret section, and save
     * through setDeptHeader.
     */
    private boolean isRootManager = false;

    /**
     * These lists are what saveDeptSettings sends; they are filled from presenter callbacks and
     * from picker results for requests 15 and 16.
     */
    private List<DeptMember> hideDeptMembers = new ArrayList<>();
    private List<DeptMember> showDeptMembers = new ArrayList<>();

    private LinearLayout secretRootLayout;

    /**
     * "1" means the secret features are available; until onSecretConfigLoaded stores the loaded
     * mode, the default "0" makes every switch tap revert and every member row show the secret
     * dialog.
     */
    private String secretMode = "0";
    private String deptGroupId;
    private String secretHint = "";
    /**
     * True sends the secret dialog's action to the service introduction URL, false to a light app.
     */
    private boolean useVasUrl;
    private String managerName;
    private String memberCountText;
    /**
     * Stays -1 when the count extra is absent or cannot be parsed as an integer.
     */
    private int memberCount = -1;

    /**
     * Only add-mode extras are set here, so the opened screen is not in edit mode because
     * "is_from_dept_setting" defaults to false; orgId becomes parentOrgId and orgName becomes
     * originalDeptName when readIntentExtras runs.
     */
    public static void launch(Activity activity, boolean isAdding, String orgId, String orgName,
                              int requestCode, boolean backToEditModule) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("extra_is_adding", isAdding);
        bundle.putString("extra_org_id", orgId);
        bundle.putString("extra_org_name", orgName);
        bundle.putBoolean("is_back_to_editmodule", backToEditModule);
        ActivityLauncher.start(activity, AddSonDepartmentActivity.class, bundle, requestCode);
    }

    /**
     * Applies a switch state to the hide section: checked shows the divider and member row,
     * unchecked hides them; the tip stays visible either way and only its text changes.
     */
    private void updateHideDeptSwitch(boolean isChecked) {
        if (isChecked) {
            hideDeptSwitch.setChecked(true);
            hideDeptLine.setVisibility(View.VISIBLE);
            hideDeptLayout.setVisibility(View.VISIBLE);
            hideDeptTips.setVisibility(View.VISIBLE);
            hideDeptTips.setText(getResources().getString(R.string.navorg_hide_open_tips));

        } else {
            hideDeptSwitch.setChecked(false);
            hideDeptLine.setVisibility(View.GONE);
            hideDeptLayout.setVisibility(View.GONE);
            hideDeptTips.setVisibility(View.VISIBLE);
            hideDeptTips.setText(getResources().getString(R.string.navorg_hide_dept_tips));
        }
    }

    /**
     * Same pattern as updateHideDeptSwitch, for the show-only-members section.
     */
    private void updateShowDeptSwitch(boolean isChecked) {
        if (isChecked) {
            showDeptSwitch.setChecked(true);
            showMembersLayout.setVisibility(View.VISIBLE);
            showDeptLine.setVisibility(View.VISIBLE);
            showDeptTips.setVisibility(View.VISIBLE);
            showDeptTips.setText(getResources().getString(R.string.navorg_show_open_tips));
        } else {
            showDeptSwitch.setChecked(false);
            showMembersLayout.setVisibility(View.GONE);
            showDeptLine.setVisibility(View.GONE);
            showDeptTips.setVisibility(View.VISIBLE);
            showDeptTips.setText(getResources().getString(R.string.navorg_show_only_members_tips));
        }
    }

    /**
     * Add-mode save. The trimmed name must be non-empty, and if it equals the name passed in at
     * launch the screen closes without a request. Managers are sent as comma-joined wbUserIds
     * through mode "2".
     */
    private void submitNewDept() {
        final String deptName = deptNameEdit.getText().toString().trim();
        if (TextUtils.isEmpty(deptName)) {
            ToastUtils.showText(this, getString(R.string.navorg_dept_empty_hint));
            return;
        }
        if (deptName.equals(originalDeptName)) {
            finish();
            return;
        }
        AddDeptRequest request = new AddDeptRequest();
        request.deptName = deptName;
        request.parentOrgId = parentOrgId;
        request.managerIds = joinPersonNames(managers, "2");

        NetClient.send(AddSonDepartmentActivity.this, request, new CommonResponse(),
                new NetCallback<NetResponse>() {
                    @Override
                    public void onResponse(NetResponse response) {
                        if (response.isSuccess()) {
                            ToastUtils.showTextRes(AddSonDepartmentActivity.this,
                                    R.string.org_add_sub_success);
                            // After success it either reopens the organization screen in edit mode
                            // or returns RESULT_OK to the caller; the screen finishes in both
                            // cases.
                            if (backToEditModule) {
                                Intent intent = new Intent();
                                intent.putExtra("intent_is_editModel", true);
                                intent.putExtra("NavorgEditModle", true);
                                intent.setClass(AddSonDepartmentActivity.this, OrganStructureActivity.class);
                                startActivity(intent);
                            } else {
                                setResult(RESULT_OK);
                            }
                            finish();
                        } else {
                            // A server-supplied error message wins over the generic failure text.
                            String error = getString(R.string.navorg_error_add_dept);
                            if (!StringUtils2.isEmpty(response.getError())) {
                                error = response.getError();
                            }
                            ToastUtils.showText(AddSonDepartmentActivity.this, error);
                        }
                    }
                });

    }

    /**
     * Comma-joins wbUserId values with no trailing comma; for example ids 7 and 9 give "7,9", a
     * single id 7 gives "7", and an empty or null list gives "".
     */
    private String joinPersonIds(List<PersonDetail> values) {
        if (values == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < values.size(); i++) {
            builder.append(values.get(i).wbUserId);
            if (i != values.size() - 1) {
                builder.append(",");
            }
        }
        return builder.toString();
    }

    /**
     * Puts the current managers into ObjectHolder before launching so the picker can start from
     * them; the selection comes back under request 14 and is read from the same holder.
     */
    private void openManagerSelect() {
        Intent intent = new Intent(this, PersonContactsSelectActivity.class);
        ObjectHolder.getInstance().setValue(managers);
        intent.putExtra("is_initselectpersononcreate_choice", true);
        Bundle bundle = new Bundle();
        bundle.putString("intent_is_from_type_key", "IS_FROM_DEPT_ADD_MANAGER");
        intent.putExtra("IS_FROM_DEPT_ADD_MANAGER", true);
        intent.putExtras(bundle);
        PersonContactUIInfo uiInfo = new PersonContactUIInfo();
        uiInfo.setTitle(
                getResources().getString(R.string.personcontactselect_title_addmanager));
        uiInfo.setBottomBtnText(
                getResources().getString(R.string.personcontactselect_btnText_confirm));
        uiInfo.setShowOrganizationView(true);
        uiInfo.setShowMobileContactView(true);
        uiInfo.setShowHeaderCompanyRoleTags(true);
        intent.putExtra("intent_personcontact_select_personcontactuiinfo", uiInfo);
        PersonContactResultBackType backType = new PersonContactResultBackType();
        backType.setNeedPersonListBack(true);
        intent.putExtra("personcontactselect_needresult_type", backType);
        startActivityForResult(intent, 14);
    }

    /**
     * Unlike the manager picker, nothing is seeded into ObjectHolder; reqCode 15 is for the
     * hidden-department members and 16 for the shown ones, and onActivityResult dispatches on it.
     */
    private void openMemberSelect(int reqCode) {
        Intent intent = new Intent(this, PersonContactsSelectActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("intent_is_from_type_key", "IS_FROM_DEPT_ADD_MANAGER");
        intent.putExtra("IS_FROM_DEPT_ADD_MANAGER", true);
        intent.putExtras(bundle);
        PersonContactUIInfo uiInfo = new PersonContactUIInfo();
        uiInfo.setTitle(
                getResources().getString(R.string.personcontactselect_tilte_select_member));
        uiInfo.setBottomBtnText(
                getResources().getString(R.string.personcontactselect_btnText_confirm));
        uiInfo.setShowOrganizationView(true);
        uiInfo.setShowGroupView(true);
        intent.putExtra("intent_personcontact_select_personcontactuiinfo", uiInfo);
        PersonContactResultBackType backType = new PersonContactResultBackType();
        backType.setNeedPersonListBack(true);
        intent.putExtra("personcontactselect_needresult_type", backType);
        startActivityForResult(intent, reqCode);
    }

    /**
     * Both calls are asynchronous; results arrive through onSecretConfigLoaded, the two
     * member-list callbacks and onDeptGroupSet.
     */
    private void loadSecretData() {
        presenter.loadSecretSettings(Me.get().open_eid, orgId);
        presenter.loadDeptGroup(orgId);
    }

    /**
     * Builds a new popup on each call and stores it in popupWindow so onDestroy can dismiss it;
     * root managers get a tip joined from three strings, others a single string.
     */
    private void showManagerTips(int contentLayout, int anchorLayout) {
        popupWindow =
                new AdminTipPopup(this, ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        R.style.adminlocation_popupwindow_anim, contentLayout, anchorLayout);
        // Non-focusable, so the popup does not take input focus from the form.
        popupWindow.setFocusable(false);
        if (isRootManager) {
            popupWindow.getTipText().setText(getString(R.string.navorg_manager) +
                    getString(R.string.navorg_check_members_signin_record) +
                    getString(R.string.navorg_work_report));
        } else {
            popupWindow.getTipText().setText(getString(R.string.navorg_manager_can_check));
        }
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.color.transparent));
    }

    private void initPresenter() {
        presenter = new AddSonDeptPresenter(this);
        presenter.attachView(this);
    }

    /**
     * Both switches start unchecked and are turned on only by the loaded callbacks or by user
     * taps; taps on the switches and member rows all go to onClick.
     */
    private void initSecretViews() {
        hideDeptSwitch = findViewById(R.id.switch_hidedept);

        showDeptSwitch = findViewById(R.id.switch_showDeptOnlyMembers);

        hideMembersText = findViewById(R.id.tv_dept_hidepersons);

        showMembersText = findViewById(R.id.tv_dept_showDeptAllPerson);

        hideDeptTips = findViewById(R.id.tv_deptHide_tips);

        showDeptTips = findViewById(R.id.tv_show_dept_allPersonsTips);

        hideDeptLayout = findViewById(R.id.ll_dept_hideperson);

        showMembersLayout = findViewById(R.id.ll_showDept_allPersons);

        hideDeptLine = findViewById(R.id.ll_hidedept_line);

        showDeptLine = findViewById(R.id.ll_dept_show_line);

        hideMembersCount = findViewById(R.id.tv_dept_hidepersons_count);

        showMembersCount = findViewById(R.id.tv_dept_showDeptAllPerson_count);

        hideDeptSwitch.setChecked(false);
        showDeptSwitch.setChecked(false);

        hideDeptSwitch.setOnClickListener(this);
        showDeptSwitch.setOnClickListener(this);
        hideDeptLayout.setOnClickListener(this);
        showMembersLayout.setOnClickListener(this);
    }

    /**
     * An empty orgId closes the screen without asking. Otherwise the request is sent only after
     * the user confirms in the dialog, and on success the caller receives RESULT_OK with
     * "intent_is_from_delete_curorg" set to true.
     */
    private void deleteDept(final String orgId) {
        if (StringUtils2.isEmpty(orgId)) {
            finish();
            return;
        }
        DialogUtils.showConfirmDialog(AddSonDepartmentActivity.this, getString(R.string.navorg_dept_delete_confirm),
                getString(R.string.navorg_dept_delete_content), getString(R.string.cancel),
                null, getString(R.string.extfriend_recommend_delete), new MyDialogBase.DialogClickListener() {
                    @Override
                    public void onClick(View view) {
                        DeleteDeptRequest request = new DeleteDeptRequest();
                        request.orgId = orgId;
                        NetClient.send(AddSonDepartmentActivity.this, request, new CommonResponse(),
                                new NetCallback<NetResponse>() {

                                    @Override
                                    public void onResponse(NetResponse response) {
                                        if (response.isSuccess()) {
                                            ToastUtils.showText(AddSonDepartmentActivity.this,
                                                    getString(R.string.navorg_dept_delete_success));
                                            Intent intent = new Intent();
                                            intent.putExtra("intent_is_from_delete_curorg", true);
                                            setResult(Activity.RESULT_OK, intent);
                                            finish();
                                        } else {
                                            String error = getString(R.string.navorg_dept_delete_fail);
                                            if (!StringUtils2.isEmpty(response.getError())) {
                                                error = response.getError();
                                            }
                                            ToastUtils.showText(AddSonDepartmentActivity.this, error);
                                        }
                                    }
                                });
                    }
                }, true, false);
    }

    /**
     * Edit-mode save for root managers and light-app callers; it sends only the managers as
     * wbUserIds, the orgId, the untrimmed name and the eid, not the secret settings.
     */
    private void setDeptHeader() {
        SetDeptHeaderRequest request = new SetDeptHeaderRequest();
        request.managerIds = joinPersonIds(managers);
        request.orgId = orgId;
        request.deptName = deptNameEdit.getText().toString();
        request.eid = Me.get().open_eid;

        NetClient.send(AddSonDepartmentActivity.this, request, new CommonResponse(),
                new NetCallback<NetResponse>() {

                    @Override
                    public void onResponse(NetResponse response) {
                        if (response.isSuccess()) {
                            // Light-app callers get the new name, the orgId and the manager list
                            // back in the result; other callers get an empty RESULT_OK intent.
                            if (fromLightApp) {

                                Intent intent = new Intent();
                                intent.putExtra("req_setdeptheader_deptname",
                                        deptNameEdit.getText().toString());
                                intent.putExtra("req_setdeptheader_orgid", orgId);
                                intent.putExtra("req_set_deptheader_result",
                                        (Serializable) managers);
                                setResult(Activity.RESULT_OK, intent);
                                finish();

                            } else {
                                Intent intent = new Intent();
                                setResult(Activity.RESULT_OK, intent);
                                finish();
                            }
                        } else {
                            Toast.makeText(AddSonDepartmentActivity.this,
                                    getString(R.string.navorg_dept_setting_fail),
                                    Toast.LENGTH_SHORT).show();
                        }
                    }

                });
    }

    /**
     * Edit-mode save for ordinary departments: switch states become "1" or "0" flags, the member
     * lists are joined by the presenter, and the presenter performs the update.
     */
    private void saveDeptSettings() {

        String openEid = Me.get().open_eid;
        // Shadows the field with the same value.
        String orgId = this.orgId;
        String deptName = deptNameEdit.getText().toString();
        String wbUserIds = joinPersonIds(managers);
        String hideDeptAllPerson = hideDeptSwitch.isChecked() ? "1" : "0";
        String notShowSubDept = presenter.joinMemberIds(hideDeptMembers);
        String showDeptAllPerson = showDeptSwitch.isChecked() ? "1" : "0";
        String publicSubPersonIds = presenter.joinMemberIds(showDeptMembers);
        presenter.updateDeptSettings(openEid, orgId, deptName, wbUserIds, hideDeptAllPerson, notShowSubDept,
                showDeptAllPerson, publicSubPersonIds);
    }

    /**
     * Must run before initViews and initTopBar, which branch on the isEditMode, isRootManager and
     * fromLightApp values set here.
     */
    protected void readIntentExtras() {
        managers = (List<PersonDetail>) getIntent().getSerializableExtra("is_from_dept_setting_managers");
        parentOrgId = getIntent().getStringExtra("extra_org_id");
        originalDeptName = getIntent().getStringExtra("extra_org_name");
        backToEditModule = getIntent().getBooleanExtra("is_back_to_editmodule", false);
        isEditMode = getIntent().getBooleanExtra("is_from_dept_setting", false);
        deptName = getIntent().getStringExtra("is_from_dept_setting_deptname");
        orgId = getIntent().getStringExtra("is_from_dept_setting_orgid");
        managerName = getIntent().getStringExtra("is_from_dept_setting_managerName");

        fromLightApp = getIntent().getBooleanExtra("intent_isFrom_lightApp_setDept_header", false);

        isRootManager = getIntent().getBooleanExtra("is_from_dept_setting_root_manager", false);

        memberCountText = getIntent().getStringExtra("intent_deptgroup_deptmember_count");
        // For example "12" gives 12, while a non-numeric text is swallowed by the catch and leaves
        // memberCount at -1.
        if (!StringUtils2.isEmpty(memberCountText)) {
            try {
                memberCount = Integer.valueOf(Integer.parseInt(memberCountText));
            } catch (Exception e) {
            }
        }
    }

    /**
     * Makes the same view changes as updateShowDeptSwitch, driven by the loaded mode rather than
     * by a tap.
     */
    @Override
    public void onShowDeptMembersLoaded(String secretMode, List<DeptMember> members) {
        if ("1".equals(secretMode)) {
            showDeptSwitch.setChecked(true);
            showMembersLayout.setVisibility(View.VISIBLE);
            showDeptLine.setVisibility(View.VISIBLE);
            showDeptTips.setVisibility(View.VISIBLE);
            showDeptTips.setText(getResources().getString(R.string.navorg_show_open_tips));

        } else {
            showDeptSwitch.setChecked(false);
            showMembersLayout.setVisibility(View.GONE);
            showDeptLine.setVisibility(View.GONE);
            showDeptTips.setVisibility(View.VISIBLE);
            showDeptTips.setText(getResources().getString(R.string.navorg_show_only_members_tips));
        }

        // A null list leaves the previous showDeptMembers untouched and only shows the placeholder
        // hint; a non-null list replaces it. With 3 members the count reads "3" followed by the
        // contact_people text.
        if (members != null) {
            showDeptMembers.clear();
            showDeptMembers.addAll(members);
            if (members.size() > 0) {
                showMembersText.setText(presenter.joinMemberNames(members));
                showMembersCount.setVisibility(View.VISIBLE);
                showMembersCount.setText(members.size() + getString(R.string.contact_people));
            } else {
                showMembersText.setHint(getResources().getString(R.string.colleague_jobtitle_undefine));
                showMembersCount.setVisibility(View.GONE);
            }
        } else {
            showMembersText.setHint(getResources().getString(R.string.colleague_jobtitle_undefine));
            showMembersCount.setVisibility(View.GONE);
        }
    }

    /**
     * Later checks override earlier ones: the delete row is shown in edit mode, then hidden again
     * for light-app callers and root managers.
     */
    protected void initViews() {
        managerLayout = (LinearLayout) findViewById(R.id.ll_showandselect_dept_manager);
        deptNameEdit = (EditText) findViewById(R.id.et_dept_name);
        managerText = (TextView) findViewById(R.id.tv_dept_manager);
        managerLayout.setOnClickListener(this);

        deleteLayout = (LinearLayout) findViewById(R.id.ll_dept_delete);

        deptGroupLayout = (LinearLayout) findViewById(R.id.ll_dept_group);

        managerTypeText = (TextView) findViewById(R.id.tv_manager_type);

        deptGroupNameText = (TextView) findViewById(R.id.tv_dept_group_name);

        deleteLayout.setOnClickListener(this);
        deptGroupLayout.setOnClickListener(this);

        secretRootLayout = (LinearLayout) findViewById(R.id.ll_dept_secret_root);

        if (isEditMode) {
            managerText.setText(managerName);
            deptNameEdit.setText(deptName);
            // Puts the cursor after the prefilled name.
            deptNameEdit.setSelection(deptName.length());
            deleteLayout.setVisibility(View.VISIBLE);
        } else {
            deleteLayout.setVisibility(View.GONE);
            managerText.setText(getString(R.string.navorg_unsetting));
        }
        if (fromLightApp) {
            deleteLayout.setVisibility(View.GONE);
        }
        // Root managers cannot rename; the manager line shows the boss-or-leader text when the
        // passed manager name equals the "unset" text.
        if (isRootManager) {
            deptNameEdit.setClickable(false);
            deptNameEdit.setEnabled(false);
            deptNameEdit.setFocusable(false);

            if (getString(R.string.navorg_unsetting).equals(managerName)) {
                managerText.setText(getString(R.string.navorg_boss_or_leader));
            } else {
                managerText.setText(managerName);
            }

            deleteLayout.setVisibility(View.GONE);
        } else {
            managerTypeText.setText(getString(R.string.navorg_dept_manager));
        }

        // The secret section appears only when editing a non-root department outside the light
        // app, and in that case the group row appears only when config "showDeptGroup" is "1".
        if (fromLightApp) {
            secretRootLayout.setVisibility(View.GONE);
        } else if (isEditMode) {
            if (isRootManager) {
                secretRootLayout.setVisibility(View.GONE);
                deptGroupLayout.setVisibility(View.GONE);
            } else {
                secretRootLayout.setVisibility(View.VISIBLE);
                if (!StringUtils2.isEmpty(AppModeUtils.getConfig("showDeptGroup"))) {
                    if (AppModeUtils.getConfig("showDeptGroup").equals("1")) {
                        deptGroupLayout.setVisibility(View.VISIBLE);
                    } else {
                        deptGroupLayout.setVisibility(View.GONE);
                    }
                } else {
                    deptGroupLayout.setVisibility(View.GONE);
                }
            }
        } else {
            secretRootLayout.setVisibility(View.GONE);
            deptGroupLayout.setVisibility(View.GONE);
        }

    }

    /**
     * An empty group id shows the "unset" text, any other id the "set" text; the id is kept for
     * the group screen launched from onClick.
     */
    @Override
    public void onDeptGroupSet(String deptGroupId) {
        this.deptGroupId = deptGroupId;
        if (StringUtils2.isEmpty(deptGroupId)) {
            deptGroupNameText.setText(getString(R.string.navorg_unsetting));
        } else {
            deptGroupNameText.setText(getString(R.string.contact_have_setted));
        }
    }

    /**
     * Mirrors onShowDeptMembersLoaded for the hidden-department section and hideDeptMembers.
     */
    @Override
    public void onHideDeptMembersLoaded(String secretMode, List<DeptMember> members) {
        if ("1".equals(secretMode)) {
            hideDeptSwitch.setChecked(true);
            hideDeptLine.setVisibility(View.VISIBLE);
            hideDeptLayout.setVisibility(View.VISIBLE);
            hideDeptTips.setVisibility(View.VISIBLE);
            hideDeptTips.setText(getResources().getString(R.string.navorg_hide_open_tips));

        } else {
            hideDeptSwitch.setChecked(false);
            hideDeptLine.setVisibility(View.GONE);
            hideDeptLayout.setVisibility(View.GONE);
            hideDeptTips.setVisibility(View.VISIBLE);
            hideDeptTips.setText(getResources().getString(R.string.navorg_hide_dept_tips));
        }
        if (members != null) {
            hideDeptMembers.clear();
            hideDeptMembers.addAll(members);
            if (members.size() > 0) {
                hideMembersText.setText(presenter.joinMemberNames(members));
                hideMembersCount.setVisibility(View.VISIBLE);
                hideMembersCount.setText(members.size() + getString(R.string.contact_people));
            } else {
                hideMembersText.setHint(getResources().getString(R.string.colleague_jobtitle_undefine));
                hideMembersCount.setVisibility(View.GONE);
            }
        } else {
            hideMembersText.setHint(getResources().getString(R.string.colleague_jobtitle_undefine));
            hideMembersCount.setVisibility(View.GONE);
        }
    }

    /**
     * Title and back-button label depend on mode: edit mode shows the department name and an
     * icon-only back button, add mode a fixed title and a close label.
     */
    @Override
    protected void initTopBar() {
        super.initTopBar();
        if (isEditMode) {
            topBar.setTopTitle(deptName);
        } else {
            topBar.setTopTitle(R.string.org_add_sub);
        }
        topBar.setBtnStyleDark(true);
        if (isEditMode) {
            topBar.setLeftBtnIconAndText(R.drawable.selector_nav_btn_back_dark, "");
        } else {
            topBar.setLeftBtnIconAndText(R.drawable.selector_nav_btn_back_dark, getString(R.string.navorg_closed));
        }

        topBar.setRightBtnText(getString(R.string.extfriend_save_remark));
        topBar.setTopLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Light-app callers get RESULT_OK even when leaving without saving.
                if (fromLightApp) {
                    Intent intent = new Intent();
                    setResult(Activity.RESULT_OK, intent);
                }
                finish();
            }
        });

        topBar.setTopRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Edit mode with a root manager or a light-app caller uses setDeptHeader, other
                // edits use saveDeptSettings, and add mode uses submitNewDept.
                if (isEditMode) {
                    if (isRootManager || fromLightApp) {
                        setDeptHeader();
                    } else {
                        saveDeptSettings();
                    }
                } else {
                    submitNewDept();
                }
            }
        });

    }

    /**
     * Stores the values that onClick and showSecretDialog consult later.
     */
    @Override
    public void onSecretConfigLoaded(String secretMode, String secretHint, boolean useVasUrl) {
        this.secretMode = secretMode;
        this.secretHint = secretHint;
        this.useVasUrl = useVasUrl;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 14: the selection from ObjectHolder replaces managers, and a null holder value
        // leaves managers empty. Results are processed only when data is non-null, even though the
        // list itself comes from the holder, which is cleared afterwards.
        if (requestCode == 14 && resultCode == RESULT_OK) {
            if (data != null) {
                List<PersonDetail> personList = new ArrayList<PersonDetail>();
                List<PersonDetail> selectedValue = (List<PersonDetail>) ObjectHolder.getInstance().getValue();
                if (selectedValue != null) {
                    personList.addAll(selectedValue);
                }
                if (managers != null) {
                    managers.clear();
                } else {
                    managers = new ArrayList<PersonDetail>();
                }
                managers.addAll(personList);
                managerText.setText(joinPersonNames(managers, "1"));
                ObjectHolder.getInstance().setValue(null);
            }
        } else if (requestCode == 15 && resultCode == RESULT_OK) {
            // Request 15: picked persons are converted to DeptMember by the presenter; if the
            // holder is null, the previous list and text stay as they were.
            if (data != null) {
                List<PersonDetail> persons = (List<PersonDetail>) ObjectHolder.getInstance().getValue();
                if (persons != null) {
                    if (hideDeptMembers == null) {
                        hideDeptMembers = new ArrayList<DeptMember>();
                    }
                    hideDeptMembers.clear();
                    hideDeptMembers.addAll(presenter.toDeptMembers(persons));
                    if (hideDeptMembers.size() > 0) {
                        hideMembersText.setText(joinPersonNames(persons, "1"));
                        hideMembersCount.setVisibility(View.VISIBLE);
                        hideMembersCount.setText(hideDeptMembers.size()
                                + getResources()
                                .getString(R.string.contact_people));
                    } else {
                        hideMembersCount.setVisibility(View.GONE);
                        hideMembersText.setText(getResources().getString(R.string.colleague_jobtitle_undefine));
                    }
                    ObjectHolder.getInstance().setValue(null);
                }
            }
        } else if (requestCode == 16 && resultCode == RESULT_OK) {
            // Request 16 follows the same steps for the shown-members list.
            if (data != null) {
                List<PersonDetail> members = (List<PersonDetail>) ObjectHolder.getInstance().getValue();
                if (members != null) {
                    if (showDeptMembers == null) {
                        showDeptMembers = new ArrayList<DeptMember>();
                    }
                    showDeptMembers.clear();
                    showDeptMembers.addAll(presenter.toDeptMembers(members));
                    if (showDeptMembers.size() > 0) {
                        showMembersText.setText(joinPersonNames(members, "1"));
                        showMembersCount.setVisibility(View.VISIBLE);
                        showMembersCount
                                .setText(showDeptMembers.size()
                                        + getResources()
                                        .getString(R.string.contact_people));
                    } else {
                        showMembersCount.setVisibility(View.GONE);
                        showMembersText.setText(getResources()
                                .getString(R.string.colleague_jobtitle_undefine));
                    }

                    ObjectHolder.getInstance().setValue(null);
                }
            }
        } else if (requestCode == 17) {
            // Request 17 returns from the group screen; on RESULT_OK with data the group is
            // reloaded so onDeptGroupSet refreshes the label.
            if (data != null && RESULT_OK == resultCode) {
                presenter.loadDeptGroup(orgId);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The rows and switches registered in initViews and initSecretViews land here.
        switch (v.getId()) {
            case R.id.ll_showandselect_dept_manager:
                openManagerSelect();
                break;
            case R.id.ll_dept_delete:
                deleteDept(orgId);
                break;
            case R.id.ll_dept_group:
                Intent intent = new Intent();
                intent.setClass(this, DeptGroupDetailActivity.class);

                // Each extra is added only when non-empty; manager ids use PersonDetail.id, not
                // the wbUserId sent by the save requests.
                if (!StringUtils2.isEmpty(orgId)) {
                    intent.putExtra(DeptGroupDetailActivity.EXTRA_ORG_ID, orgId);
                }
                if (!StringUtils2.isEmpty(deptGroupId)) {
                    intent.putExtra(DeptGroupDetailActivity.EXTRA_GROUP_ID, deptGroupId);
                }
                if (!StringUtils2.isEmpty(deptName)) {
                    intent.putExtra(DeptGroupDetailActivity.EXTRA_NAME, deptName);
                }
                if (managers != null) {
                    List<String> memberIdList = new ArrayList<String>();
                    for (int i = 0; i < managers.size(); i++) {
                        memberIdList.add(managers.get(i).id);
                    }
                    intent.putStringArrayListExtra(DeptGroupDetailActivity.EXTRA_MANAGER_IDS, (ArrayList<String>) memberIdList);
                }
                startActivityForResult(intent, 17);
                break;
            case R.id.switch_hidedept:
                // By the time the click arrives the switch has already toggled, so isChecked() is
                // the new state.
                if ("1".equals(secretMode)) {
                    updateHideDeptSwitch(hideDeptSwitch.isChecked());
                } else {
                    // not available: undo the toggle and explain why
                    hideDeptSwitch.setChecked(!hideDeptSwitch.isChecked());
                    showSecretDialog(secretHint);
                }

                break;
            case R.id.ll_dept_hideperson:
                // With members already chosen, the tap opens the list screen for them, otherwise
                // the picker; both return under request 15 and share one result branch.
                if ("1".equals(secretMode)) {
                    if (hideDeptMembers != null && hideDeptMembers.size() > 0) {
                        Intent intents = new Intent();
                        intents.setClass(this, ShowSecretDeptMembersActivity.class);
                        intents.putExtra("intent_secretdept_members_ids", presenter
                                .getMemberIds(hideDeptMembers));
                        startActivityForResult(intents, 15);
                    } else {
                        openMemberSelect(15);
                    }
                } else {
                    showSecretDialog(secretHint);
                }
                break;
            case R.id.switch_showDeptOnlyMembers:
                if ("1".equals(secretMode)) {
                    updateShowDeptSwitch(showDeptSwitch.isChecked());
                } else {
                    showDeptSwitch.setChecked(!showDeptSwitch.isChecked());
                    showSecretDialog(secretHint);
                }
                break;
            case R.id.ll_showDept_allPersons:
                // Same flow for shown members, under request 16.
                if ("1".equals(secretMode)) {
                    if (showDeptMembers != null && showDeptMembers.size() > 0) {
                        Intent intentShows = new Intent();
                        intentShows.setClass(this, ShowSecretDeptMembersActivity.class);
                        intentShows.putExtra("intent_secretdept_members_ids", presenter
                                .getMemberIds(showDeptMembers));
                        startActivityForResult(intentShows, 16);
                    } else {
                        openMemberSelect(16);
                    }
                } else {
                    showSecretDialog(secretHint);
                }
                break;
            default:
                break;
        }

    }

    /**
     * Each kind of tip shows only while its AccountInfo flag is enabled; the flag is cleared
     * before showing, so each tip appears once until the flag is enabled again.
     */
    private void showManagerTipsIfNeeded(boolean isRootManager) {
        if (isRootManager) {
            if (AccountInfo.isRootManagerTipEnabled()) {
                AccountInfo.setRootManagerTipEnabled(false);
                showManagerTips(R.layout.dialog_dept_add_manager_tips,
                        R.id.layout_add_deptmanager_dialog);
                if (!popupWindow.isShowing()) {
                    popupWindow.showAsDropDown(managerText, 0, 0);
                }
            }
        } else {
            if (AccountInfo.isManagerTipEnabled()) {
                AccountInfo.setManagerTipEnabled(false);
                showManagerTips(R.layout.dialog_dept_add_manager_tips,
                        R.id.layout_add_deptmanager_dialog);
                if (!popupWindow.isShowing()) {
                    popupWindow.showAsDropDown(managerText, 0, 0);
                }
            }
        }
    }

    /**
     * The message falls back to the secret_error text when the hint is empty; the right button
     * opens either the service introduction URL or a light app, chosen by useVasUrl.
     */
    private void showSecretDialog(String secretHint) {
        DialogUtils.showTipDialog(this, null, (!StringUtils2.isEmpty(secretHint)) ? secretHint
                        : getResources().getString(R.string.secret_error),
                getResources().getString(R.string.secret_dialog_leftstr), null,
                getResources().getString(R.string.secret_dialog_rightstr),
                new MyDialogBase.DialogClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (useVasUrl) {
                            LightAppUIHelper.goToUrl(AddSonDepartmentActivity.this, SERVICE_INTRO_URL
                                    + Me.get().open_eid);
                        } else {
                            LightAppUIHelper.goToApp(AddSonDepartmentActivity.this,
                                    "10151");
                        }

                    }
                });
    }

    /**
     * Mode "1" joins display names, falling back to the default phone and then to an empty entry;
     * mode "2" joins wbUserIds; any other mode returns "". For two persons, one named "X" and one
     * with only the phone "P", mode "1" gives "X,P".
     */
    private String joinPersonNames(List<PersonDetail> values, String secretMode) {
        if (values == null) {
            return "";
        }
        // "1" 表示用名字
        StringBuilder builder = new StringBuilder();
        String phoneOrName = "";
        if (secretMode.equals("1")) {
            for (int i = 0; i < values.size(); i++) {
                phoneOrName = "";
                if (!StringUtils2.isEmpty(values.get(i).name)) {
                    phoneOrName = values.get(i).name;
                } else if (!StringUtils2.isEmpty(values.get(i).defaultPhone)) {
                    phoneOrName = values.get(i).defaultPhone;
                }
                builder.append(phoneOrName);
                if (i != values.size() - 1) {
                    builder.append(",");
                }
            }
        }
        // "2" joins the user ids
        if (secretMode.equals("2")) {
            for (int i = 0; i < values.size(); i++) {
                builder.append(values.get(i).wbUserId);
                if (i != values.size() - 1) {
                    builder.append(",");
                }
            }
        }
        return builder.toString();
    }

    /**
     * Order matters: extras before views, secret views before the presenter so its callbacks find
     * the switches, and the presenter before loadSecretData uses it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_add_sondepartment);
        readIntentExtras();
        bindActivity(this);
        initViews();
        initSecretViews();
        initPresenter();
        loadSecretData();
        // The tip check runs 200 ms after creation, posted to the main thread's queue, and anchors
        // the popup below managerText.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showManagerTipsIfNeeded(isRootManager);
            }
        }, 200);
    }

    /**
     * Dismisses a showing tip popup so it does not outlive the activity's window.
     */
    @Override
    protected void onDestroy() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        super.onDestroy();
    }

}
