/*
 * Runs the screen where the signed-in user views and edits their own profile: birthday, hire and
 * positive dates, ID number, team name, department, job, role info, contacts and phone numbers.
 * onCreate builds the helpers and views, registers two LiveData observers and starts the view
 * model load. personInfoObserver stores the result in fields and Me, fills the rows, and then asks
 * for visible contacts, which contactsObserver merges into contactGroups. Each edit goes through a
 * child activity (answered in onActivityResult), a picker or an input dialog, and then a request
 * whose success callback updates the row and the local caches. Taps on editable rows pass only for
 * admins or when the permission check on permissionMap allows them.
 */
package com.galvonex.userdetail;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.google.gson.Gson;
import com.melvenix.android.data.prefs.UserPrefs;
import com.melvenix.android.domain.User;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.ui.SwipeBackActivity;
import com.melvenix.android.ui.activity.AccountAndSafeActivity;
import com.melvenix.android.ui.fragment.SetBirthdayActivity;
import com.melvenix.android.ui.fragment.SetMyJobActivity;
import com.dornemex.eas.eclite.cache.Cache;
import com.dornemex.eas.eclite.message.openserver.CommonResponse;
import com.dornemex.eas.eclite.message.openserver.DeptMoveStatusRequest;
import com.dornemex.eas.eclite.message.openserver.DeptMoveStatusResponse;
import com.dornemex.eas.eclite.message.openserver.SettingDepartmentRequest;
import com.dornemex.eas.eclite.message.openserver.SettingDepartmentResponse;
import com.dornemex.eas.eclite.message.openserver.UpdateContactsRequest;
import com.dornemex.eas.eclite.model.Me;
import com.dornemex.eas.eclite.model.PersonDetail;
import com.dornemex.eas.eclite.model.PersonInfo;
import com.dornemex.eas.eclite.support.net.NetClient;
import com.dornemex.eas.eclite.support.net.NetResponse;
import com.dornemex.eas.eclite.support.net.NetworkClient;
import com.dornemex.eas.eclite.ui.invites.DepartmentSelectActivity;
import com.nbg.melvenix.client.R;
import com.galvonex.account.login.LoginContact;
import com.galvonex.contact.MyNameCardActivity;
import com.galvonex.contact.request.ChangePositiveDateRequest;
import com.galvonex.networksdk.exception.NetworkException;
import com.galvonex.networksdk.network.NetManager;
import com.galvonex.networksdk.network.Response;
import com.galvonex.request.ChangeBirthdayRequest;
import com.galvonex.request.ChangeHireDateRequest;
import com.galvonex.request.ChangeIdentityIdRequest;
import com.galvonex.request.ChangeUserTeamNameRequest;
import com.galvonex.request.GetAdmitChangeDataRequest;
import com.galvonex.ui.common.CommonListItem;
import com.galvonex.ui.view.cn.qqtheme.framework.lunarcalendar.ChineseCalendar;
import com.galvonex.userdetail.model.UserInfoViewModel;
import com.galvonex.utils.TipUtils;
import com.galvonex.utils.dialog.DialogUtils;
import com.galvonex.utils.dialog.MyDialogBase;
import com.galvonex.utils.helper.ProfilePermissionHelper;

import app.util.ActivityLauncher;
import app.util.ActivityUtils;
import app.util.ImageUtils;
import app.util.ResourceUtils;
import util.StringUtils2;
import util.ToastUtils;

import task.AsyncTaskRunner;

import avatar.AvatarHelper;

import contacts.ProfileContactsHelper;

import logging.Logger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import store.AccountManager;

import collection.CollectionUtils2;

import callback.NetCallback;

import picker.CustomDatePickerDialog;

import text.TextLengthUtils;


public class SetProfileActivity extends SwipeBackActivity implements View.OnClickListener {
    /**
     * Intent extra read by handleIntentScheme; its value ("avatar", "dept", "phone", "username" or
     * "birthday") picks an editor to open once person info has been applied.
     */
    public static String SCHEME_EXTRA = "intent_scheme_function";
    public static String FEEDBACK_CONTACT_EXTRA = "intent_feedback_contact";

    /**
     * Obtained in initViewModel, which onCreate calls before initData, because loadViewModelData
     * uses it.
     */
    private UserInfoViewModel viewModel;

    private LinearLayout phoneLayout;//绑定的手机号
    private CommonListItem qrcodeItem;//二维码
    private CommonListItem birthdayItem;//出生日期
    private CommonListItem hireDateItem;//入职日期
    private CommonListItem idCardItem;//身份证号
    private CommonListItem companyItem;//公司
    private CommonListItem teamNameItem;//团队名称
    private CommonListItem departmentItem;//部门
    private CommonListItem jobItem;//职务
    private CommonListItem roleInfoItem;//从业经历
    private CommonListItem positiveDateItem;//转正日期
    private View roleInfoDivider;//从业经历下方divider
    private View teamNameDivider;//团队下方divider

    /**
     * Built in onCreate before user and isAdmin are known, so it gets null and false there;
     * loadUserInfo and storePersonInfo pass the real values later.
     */
    private AvatarHelper avatarHelper;//头像
    private ProfileContactsHelper profileAdapter;//联系人
    private User user;
    private String deptManagerName;
    private String deptManagerJob;
    private String movingDeptName;
    private ProgressDialog progressDialog;
    /**
     * Copied from PersonInfo in storePersonInfo and handed to DepartmentSelectActivity by
     * openDepartmentSelect.
     */
    private String orgId;//部门id
    private String roleInfoStr;
    private List<String> roleInfoList;

    private boolean birthdayIsLunar;//农历公历标志，true表示农历
    private boolean isAdmin;//是否为管理员
    /**
     * Kept in the "year-month-day" form that updateBirthdayDisplay splits on "-". It is set from
     * PersonInfo and again only when a ChangeBirthdayRequest succeeds.
     */
    private String birthday;//出生日期原始串
    /**
     * Request codes for child activities. Codes 4 and 8 go to profileAdapter and any other code to
     * avatarHelper, both in onActivityResult.
     */
    private final int departmentRequestCode = 3;
    private final int jobRequestCode = 5;
    public final int birthdayRequestCode = 7;
    private String editPersonId = "";
    /**
     * Static, so one list is shared by every instance. groupContacts rebuilds it as the distinct
     * non-empty names of the contacts it groups.
     */
    public static List<String> contactNames;//此联系人是否同名字
    /**
     * Maps a contact type ("E", "P", "O", or any other type added by contactsObserver) to its
     * contacts. applyPersonInfo replaces it only when the new grouping is non-empty, and the title
     * bar save clears and refills it in place.
     */
    ArrayMap<String, List<LoginContact>> contactGroups =
            new ArrayMap<String, List<LoginContact>>();
    /**
     * False while the contact list is shown read-only. The title bar button sets it to true and
     * sets it back only after a successful save.
     */
    boolean editMode = false;
    /**
     * 1 while loadDepartmentInfo reports a department move in progress, 0 otherwise. While it is
     * 1, openDepartmentSelect shows a tip to non-admins instead of the selector.
     */
    private int deptState = 0;

    /**
     * Handle of the department-status task, stored by loadDepartmentInfo and cancelled in
     * onDestroy. It stays -1 until the first task starts.
     */
    private int httpTaskHandle = -1;

    private Handler handler = new Handler();
    /**
     * The same instance is given to AvatarHelper in onCreate and filled in place by
     * loadAdmitChangeData. Until that request succeeds it is empty, and the
     * ProfilePermissionHelper checks read it that way.
     */
    private Map<String, Boolean> permissionMap = new ArrayMap<>();

    /**
     * Fetches which profile fields the user may change. A failure is ignored and leaves
     * permissionMap as it was.
     */
    private void loadAdmitChangeData() {
        GetAdmitChangeDataRequest request = new GetAdmitChangeDataRequest(new Response.Listener<Map<String, Boolean>>() {
            @Override
            protected void onFail(NetworkException exception) {

            }

            @Override
            protected void onSuccess(Map<String, Boolean> result) {
                // putAll fills the existing map object instead of assigning a new one, so the
                // reference passed to AvatarHelper is the one that receives the entries.
                permissionMap.putAll(result);
            }
        });
        NetManager.getInstance().sendRequest(request);
    }

    /**
     * Writes the birthday row from the birthday and birthdayIsLunar fields. A blank birthday shows
     * placeholder text. Otherwise the left label names the calendar and the right text shows the
     * date.
     */
    private void updateBirthdayDisplay() {
        int year = 1970;
        int month = 1, day = 1;
        if (StringUtils2.isBlank(birthday)) {
            birthdayItem.
                    getSingleHolder().setRightText(ResourceUtils.getStringRes(R.string.add_sondept_secret_dept_tv_dept_hidepersons_text));
        } else {
            // Example: "1990-5-20" gives year 1990, month 5, day 20. A string that does not split
            // into exactly three parts leaves the defaults 1970, 1, 1. Non-numeric parts make
            // parseInt throw NumberFormatException.
            String[] birthdaySplit = birthday.split("-");
            if (birthdaySplit.length == 3) {
                year = Integer.parseInt(birthdaySplit[0]);
                month = Integer.parseInt(birthdaySplit[1]);
                day = Integer.parseInt(birthdaySplit[2]);
            }
            if (birthdayIsLunar) {
                birthdayItem.getSingleHolder().setLeftText(ResourceUtils.getStringRes(R.string.contact_tag_nlsr));
                // The lunar text comes from ChineseCalendar, which is given month - 1. The solar
                // branch below uses month as parsed.
                ChineseCalendar chineseCalendar = new ChineseCalendar(year, month - 1, day);
                birthdayItem.getSingleHolder().setRightText(chineseCalendar.getLunarDetailString());
            } else {
                birthdayItem.getSingleHolder().setLeftText(ResourceUtils.getStringRes(R.string.contact_tag_glsr));
                // Example: year 1990, month 5, day 20 gives "1990年5月20日".
                String birthdayStr = year + "年" + month + "月" + day
                        + "日";
                birthdayItem.getSingleHolder().setRightText(birthdayStr);
            }
        }
    }

    /**
     * Opens a date picker that starts on today and sends the chosen date to changeHireDate.
     * dateView is only tested for null; the row text is changed later, in changeHireDate's success
     * callback.
     */
    private void showBirthdayPicker(final TextView dateView) {
        Calendar ca = Calendar.getInstance();
        int year = ca.get(Calendar.YEAR);
        int month = ca.get(Calendar.MONTH);
        int day = ca.get(Calendar.DAY_OF_MONTH);
        CustomDatePickerDialog pickerDialog = new CustomDatePickerDialog(this,
                (view, selectedYear, selectedMonth, selectedDay) -> {
                    // The dialog is set up with Calendar.MONTH, which is zero-based, so 1 is
                    // added. Picking 3 March 2020 arrives as month 2 and is sent as "2020-3-3",
                    // without zero padding.
                    if (dateView != null)
                        changeHireDate(selectedYear + "-" + (selectedMonth + 1) + "-"
                                + selectedDay);
                }, year, month, day);
        pickerDialog.show();
    }

    //为个人空间隐藏部分控件
    private void hideForPersonalSpace() {
        // Runs after loadViewModelData starts and before any person info arrives. applyPersonInfo
        // and personInfoObserver hide the role info and team name rows again in personal space,
        // because they can make those rows visible.
        if (UserPrefs.isPersonalSpace()) {
            roleInfoItem.setVisibility(View.GONE);// roleInfo
            departmentItem.setVisibility(View.GONE);// department
            companyItem.setVisibility(View.GONE);// Corporation
            teamNameItem.setVisibility(View.GONE);// teamName
            jobItem.setVisibility(View.GONE);// job
            teamNameDivider.setVisibility(View.GONE);
        }
    }

    /**
     * Same picker as showBirthdayPicker, but the chosen date goes to changePositiveDate. Months
     * are adjusted by 1 in the same way, and the view is again only tested for null.
     */
    private void showPositiveDatePicker(final TextView dateView) {
        Calendar ca = Calendar.getInstance();
        int year = ca.get(Calendar.YEAR);
        int month = ca.get(Calendar.MONTH);
        int day = ca.get(Calendar.DAY_OF_MONTH);
        CustomDatePickerDialog pickerDialog = new CustomDatePickerDialog(this,
                (view, selectedYear, selectedMonth, selectedDay) -> {
                    if (dateView != null)
                        changePositiveDate(selectedYear + "-" + (selectedMonth + 1) + "-"
                                + selectedDay);
                }, year, month, day);
        pickerDialog.show();
    }

    /**
     * Reuses one ProgressDialog for the activity and only changes its message, so repeated calls
     * never stack dialogs.
     */
    private void showProgressDialog(String msg) {

        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        progressDialog.setMessage(msg);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    /**
     * Does nothing once the activity is finishing, so a late network callback does not try to
     * dismiss the dialog of a closing window.
     */
    private void dismissProgressDialog() {
        if (isFinishing()) {
            return;
        }
        if (progressDialog != null
                && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Input that is not exactly 18 characters, including blank, gives "". Otherwise the first four
     * and last four characters are kept with ten asterisks between, so the result is again 18
     * characters long.
     */
    private String maskIdCard(String idCard) {
        if (StringUtils2.isBlank(idCard) || idCard.length() != 18) {
            return "";
        }
        return idCard.substring(0, 4) + "**********"
                + idCard.substring(idCard.length() - 4, idCard.length());
    }

    /**
     * Looks up the rows of user_profile_setting. Most click listeners are bound later, in
     * bindClickListeners; role info gets its listener here.
     */
    private void initViews() {
        phoneLayout = findViewById(R.id.ll_setting_phone);
        qrcodeItem = findViewById(R.id.layout_user_qrcode);
        birthdayItem = findViewById(R.id.layout_user_birthday);
        companyItem = findViewById(R.id.layout_set_company);
        teamNameItem = findViewById(R.id.layout_set_team_name);
        departmentItem = findViewById(R.id.layout_set_department);
        idCardItem = findViewById(R.id.layout_user_idcard_number);
        hireDateItem = findViewById(R.id.layout_user_hiredate);
        idCardItem = findViewById(R.id.layout_user_idcard_number);
        positiveDateItem = findViewById(R.id.layout_user_positivedate);
        teamNameDivider = findViewById(R.id.divider_team_name);
        // The department row stays disabled until loadDepartmentInfo's success callback enables
        // it, so it cannot be tapped before deptState is known. If that request fails, the row
        // stays disabled.
        departmentItem.setEnabled(false);

        jobItem = findViewById(R.id.layout_set_job);
        roleInfoItem = findViewById(R.id.layout_person_roleinfo);
        roleInfoDivider = findViewById(R.id.line_person_roleinfo);
        // A tap on empty content space closes the soft keyboard.
        View llContent = findViewById(R.id.ll_content);
        llContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.hideKeyboard(SetProfileActivity.this);
            }
        });
        roleInfoItem.setOnClickListener(this);
        // The QR code row starts hidden, although bindClickListeners still gives it a listener.
        qrcodeItem.setVisibility(View.GONE);
    }

    /**
     * Admins skip the permission check. Otherwise the row opens only if
     * ActivityLauncher.checkAllowed passes for the birthday permission. The editor starts from the
     * current birthday and calendar flag, and its answer arrives in onActivityResult under
     * birthdayRequestCode.
     */
    private void openBirthdayEditor() {
        if (isAdmin || ActivityLauncher.checkAllowed(this, ProfilePermissionHelper.canEditBirthday(permissionMap))) {
            Intent intent = new Intent(SetProfileActivity.this, SetBirthdayActivity.class);
            intent.putExtra("extra_birthday", birthday);
            intent.putExtra("extra_islunar", birthdayIsLunar);
            startActivityForResult(intent, birthdayRequestCode);
        }
    }

    private void openDepartmentSelect() {
        // editPersonId, deptManagerName, deptManagerJob and movingDeptName are filled by
        // loadDepartmentInfo when it sets deptState to 1, and this branch reads them.
        if (deptState == 1 && !Me.get().isAdmin()) {
            // When the move is for the current user, the tip is built from the manager's name and
            // job and the target department. Otherwise it also includes Me's name.
            if (Me.get().id.equals(editPersonId)) {
                DialogUtils.showTipDialog(SetProfileActivity.this, null,
                        deptManagerName
                                + ResourceUtils.getStringRes(R.string.set_profile_1)
                                + deptManagerJob
                                + ResourceUtils.getStringRes(R.string.set_profile_2)
                                + movingDeptName
                                + ResourceUtils.getStringRes(R.string.set_profile_3),
                        ResourceUtils.getStringRes(R.string.set_profile_4), null);
            } else {
                DialogUtils.showTipDialog(SetProfileActivity.this, null,
                        deptManagerName
                                + ResourceUtils.getStringRes(R.string.set_profile_5)
                                + Me.get().name
                                + ResourceUtils.getStringRes(R.string.set_profile_6)
                                + deptManagerJob
                                + ResourceUtils.getStringRes(R.string.set_profile_2)
                                + movingDeptName
                                + ResourceUtils.getStringRes(R.string.set_profile_3),
                        ResourceUtils.getStringRes(R.string.set_profile_4), null);
            }
        } else {
            // The selector gets the row's current text and orgId. Its result comes back in
            // onActivityResult under departmentRequestCode.
            Intent intent = new Intent(SetProfileActivity.this,
                    DepartmentSelectActivity.class);
            intent.putExtra("extra_from", 25);
            intent.putExtra("extra_department", departmentItem.getSingleHolder().getRightText());
            intent.putExtra("intent_edit_person_orgid", orgId);
            startActivityForResult(intent, departmentRequestCode);
        }
    }

    /**
     * Input dialog for the ID number with an empty initial value. Only the confirm listener sends
     * anything.
     */
    private void showIdentityIdDialog() {
        DialogUtils.showInputDialog(
                SetProfileActivity.this,
                ResourceUtils.getStringRes(R.string.set_profile_7),
                "",
                "",
                ResourceUtils.getStringRes(R.string.set_profile_8),
                new MyDialogBase.DialogClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityUtils.hideKeyboard(SetProfileActivity.this);
                    }
                },
                ResourceUtils.getStringRes(R.string.set_profile_4),
                new MyDialogBase.DialogClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog hands the entered text over as the clicked view's tag.
                        String str = (String) v.getTag();
                        ActivityUtils.hideKeyboard(SetProfileActivity.this);
                        // Blank input is sent as "" to clear the stored ID. Input that is not 18
                        // characters long gets a toast and no request.
                        if (StringUtils2.isBlank(str)) {
                            changeIdentityId("");
                        } else if (str.length() != 18) {
                            ToastUtils.show(SetProfileActivity.this, getString(R.string.toast_37));
                        } else {
                            changeIdentityId(str);
                        }
                    }
                }, false);
    }

    /**
     * The editor opens with the row's current text. Its answer is handled in onActivityResult
     * under jobRequestCode, which updates every local copy of the job title.
     */
    private void openJobEditor() {
        Intent intent = new Intent(SetProfileActivity.this, SetMyJobActivity.class);
        intent.putExtra("extra_setjob", jobItem.getSingleHolder().getRightText());
        startActivityForResult(intent, jobRequestCode);
    }

    /**
     * Called from personInfoObserver after storePersonInfo and applyPersonInfo, so
     * openBirthdayEditor and openDepartmentSelect see the loaded birthday, admin flag and orgId. A
     * missing intent, a blank value or an unknown value does nothing.
     */
    private void handleIntentScheme(Intent intent) {
        if (intent == null) {
            return;
        }
        String function = intent.getStringExtra(SCHEME_EXTRA);
        if (StringUtils2.isBlank(function)) {
            return;
        }
        if ("avatar".equals(function)) {
            avatarHelper.changeAvatar();
        } else if ("dept".equals(function)) {
            openDepartmentSelect();
        } else if ("phone".equals(function)) {
            AccountAndSafeActivity.start(this);
        } else if ("username".equals(function)) {
            avatarHelper.editUserName();
        } else
            if ("birthday".equals(function)) {//点击生日入口，自动开启生日编辑界面
            openBirthdayEditor();
        }
    }

    /**
     * Falls back to the user saved in UserPrefs only when no user was set, then hands that user to
     * avatarHelper.
     */
    private void loadUserInfo() {
        showBindPhone();
        if (user == null) {
            user = UserPrefs.getUser();
        }
        avatarHelper.setUser(user);
        // The company row comes from Me, not from the PersonInfo loaded later.
        companyItem.getSingleHolder().setRightText(Me.get().getCurrentCompanyName());
    }

    private void bindClickListeners() {
        departmentItem.setOnClickListener(this);
        teamNameItem.setOnClickListener(this);
        qrcodeItem.setOnClickListener(this);
        jobItem.setOnClickListener(this);
        birthdayItem.setOnClickListener(this);
        hireDateItem.setOnClickListener(this);
        idCardItem.setOnClickListener(this);
        positiveDateItem.setOnClickListener(this);
    }

    /**
     * Refreshes avatarHelper and shows Me's job title, or a fallback string when it is null or
     * empty. It runs once from initData and again from applyPersonInfo after saveMeInfo has
     * updated Me.
     */
    private void refreshJobTitle() {
        avatarHelper.refresh();
        if (!ImageUtils.isNullOrEmpty(Me.get().jobTitle)) {
            jobItem.getSingleHolder().setRightText(Me.get().jobTitle);
        } else {
            jobItem.getSingleHolder().setRightTextRes(R.string.set_profile_9);
        }
    }

    /**
     * Shows every saved phone number except the bound one. Example: a saved list "111,222,,111"
     * with bound phone "222" gives one row, "111", because duplicates, blanks and the bound number
     * are skipped.
     */
    private void showPhones(String bindPhone) {
        ArrayList<String> phones = new ArrayList<>();
        String[] temp = UserPrefs.getPhones().split(",");
        for (String t : temp) {
            if (!phones.contains(t) && !StringUtils2.isBlank(t) && !t.equals(bindPhone)) {
                phones.add(t);
            }
        }
        // Rows are added to phoneLayout without clearing it first. The only call path is initData
        // through loadUserInfo, so it runs once per activity.
        for (int i = 0; i < phones.size(); i++) {
            View v = LayoutInflater.from(this).inflate(R.layout.setting_phones_item,
                    null);
            TextView tv_phone = v.findViewById(R.id.tv_settings_phones);
            tv_phone.setText(phones.get(i));
            phoneLayout.addView(v);
        }
    }

    /**
     * 初始化数据
     */
    private void initData() {
        //显示职务
        refreshJobTitle();
        // Starts with cached data (the job title in Me and the user in UserPrefs), then starts the
        // permission and person-info loads, whose results arrive later through callbacks and
        // observers.
        loadUserInfo();
        loadAdmitChangeData();
        loadViewModelData();
        hideForPersonalSpace();
    }

    private void loadViewModelData() {
        viewModel.loadPersonInfo(Me.get().id);
    }

    /**
     * Both observers are bound to the activity's lifecycle. personInfoObserver calls
     * loadVisibleContacts itself, so contactsObserver always follows a person-info update.
     */
    private void initViewModel() {
        viewModel = ViewModelProviders.of(this).get(UserInfoViewModel.class);
        viewModel.getPersonInfoData().observe(this, personInfoObserver);
        viewModel.getVisibleContactsData().observe(this, contactsObserver);
    }

    private void showBindPhone() {
        String phone = UserPrefs.getBindPhone();
        showPhones(phone);
    }

    /**
     * Expects storePersonInfo to have run first, because updateBirthdayDisplay and the role info
     * branch read the fields it sets. The contactGroups parameter shadows the field of the same
     * name.
     */
    private void applyPersonInfo(ArrayMap<String, List<LoginContact>> contactGroups,
                                 PersonInfo info) {
        refreshJobTitle();//显示职位
        updateBirthdayDisplay();//显示生日
        // An empty grouping hides the three contact views and leaves the contactGroups field as it
        // was.
        if (contactGroups == null || contactGroups.isEmpty()) {
            profileAdapter.contactTitleView.setVisibility(View.GONE);
            profileAdapter.contactListLayout.setVisibility(View.GONE);
            profileAdapter.contactDivider.setVisibility(View.GONE);
        } else {
            this.contactGroups = contactGroups;
            profileAdapter.setContacts(contactGroups);
        }


        // roleInfoStr was set by storePersonInfo. Non-blank text shows the row and its divider;
        // blank text hides both.
        if (!StringUtils2.isBlank(roleInfoStr)) {
            roleInfoDivider.setVisibility(View.VISIBLE);
            roleInfoItem.setVisibility(View.VISIBLE);
            roleInfoItem.getSingleHolder().setRightText(roleInfoStr);
        } else {
            roleInfoDivider.setVisibility(View.GONE);
            roleInfoItem.setVisibility(View.GONE);
        }
        if (UserPrefs.isPersonalSpace()) {
            roleInfoItem.setVisibility(View.GONE);
        }

        //用于联系人item里名字的状态刷新
        profileAdapter.refreshNameState(editMode);

        //设置入职日期后显示
        if (!StringUtils2.isBlank(info.hireDate)) {
            // A blank hire date leaves the row text unchanged instead of clearing it.
            hireDateItem.getSingleHolder().getRightTextView().setText(info.hireDate);
        }

        // A missing or empty positive date shows the "not set" string.
        if (!TextUtils.isEmpty(info.positiveDate)) {
            positiveDateItem.getSingleHolder().getRightTextView().setText(info.positiveDate);
        } else {
            positiveDateItem.getSingleHolder()
                    .getRightTextView()
                    .setText(
                            ResourceUtils.
                                    getStringRes(R.string.navorg_unsetting));
        }
        //团队名称
        if (StringUtils2.isBlank(info.name) || UserPrefs.isPersonalSpace()) {
            // The team name row shows PersonInfo's name field. It is hidden when that name is
            // blank or in personal space.
            teamNameItem.setVisibility(View.GONE);
            teamNameDivider.setVisibility(View.GONE);
        } else {
            teamNameItem.setVisibility(View.VISIBLE);
            teamNameItem.getSingleHolder().getRightTextView().setText(info.name);
        }
        //身份证号
        if (!StringUtils2.isBlank(info.identityId)) {
            // Written as received; only the success path in changeIdentityId puts a masked value
            // here.
            idCardItem.getSingleHolder().getRightTextView().setText(info.identityId);
        }

    }

    /**
     * Caches the values that later clicks and displays use. isAdmin is read from Me before
     * saveMeInfo writes PersonInfo's fields into Me.
     */
    private void storePersonInfo(PersonInfo info) {
        orgId = info.orgId;
        roleInfoStr = info.roleInfoStr;
        roleInfoList = info.roleInfo;
        isAdmin = Me.get().isAdmin();
        saveMeInfo(info);
        avatarHelper.setAdmin(isAdmin);
        // These two fields must be set before applyPersonInfo calls updateBirthdayDisplay.
        birthday = info.birthday;
        birthdayIsLunar = info.isLunar;
    }

    /**
     * Blank dates are ignored. The fields and the row change only when the request succeeds; a
     * failure shows the server's message and keeps the old birthday.
     */
    private void changeBirthday(final String date, final boolean lunar) {
        if (StringUtils2.isBlank(date)) {
            return;
        }
        ChangeBirthdayRequest changeBirthdayRequest = new ChangeBirthdayRequest(date, lunar,
                new Response.Listener<Void>() {
                    @Override
                    protected void onFail(NetworkException exception) {
                        ToastUtils.show(SetProfileActivity.this, exception.getErrorMessage());
                    }

                    @Override
                    protected void onSuccess(Void result) {
                        birthday = date;
                        birthdayIsLunar = lunar;
                        updateBirthdayDisplay();
                    }
                });
        NetManager.getInstance().sendRequest(changeBirthdayRequest);
    }

    /**
     * Blank dates are ignored. The row shows the new date only after the request succeeds.
     */
    private void changeHireDate(final String hireDate) {
        if (StringUtils2.isBlank(hireDate)) {
            return;
        }
        ChangeHireDateRequest changeHireDateRequest = new ChangeHireDateRequest(
                new Response.Listener<Void>() {
                    @Override
                    protected void onFail(NetworkException exception) {
                        ToastUtils.show(SetProfileActivity.this, exception.getErrorMessage());
                    }

                    @Override
                    protected void onSuccess(Void result) {
                        hireDateItem.getSingleHolder().getRightTextView().setText(hireDate);
                    }
                });
        changeHireDateRequest.setHireDate(hireDate);
        NetManager.getInstance().sendRequest(changeHireDateRequest);
    }

    /**
     * There is no blank check: "" is sent on purpose to clear the ID, and the row then shows
     * maskIdCard's "" result.
     */
    private void changeIdentityId(final String identityId) {

        ChangeIdentityIdRequest changeIdentityIdRequest = new ChangeIdentityIdRequest(new Response.Listener<Void>() {
            @Override
            protected void onSuccess(Void result) {
                // The if condition reads the birthday field. The local variable declared inside
                // the block shadows it, and the field itself changes only when the changeBirthday
                // request succeeds.
                idCardItem.getSingleHolder().getRightTextView().setText(maskIdCard(identityId));
                // 当用户未设置生辰时通过身份证设置生辰
                if (!StringUtils2.isBlank(identityId) && identityId.length() == 18 && StringUtils2.isBlank(birthday)) {
                    // 身份证第7到14位为出生日期 yyyyMMdd
                    String birthday = identityId.substring(6, 14);
                    // Example: characters 7 to 14 of the ID being "19900520" give "1990-05-20",
                    // which is sent as a solar birthday. A non-numeric slice is skipped.
                    if (StringUtils2.isNumeric(birthday)) {
                        birthday = birthday.substring(0, 4)
                                + "-"
                                + birthday.substring(4, 6)
                                + "-"
                                + birthday.substring(6, birthday.length());
                        changeBirthday(birthday, false);
                    }
                }
            }

            @Override
            protected void onFail(NetworkException exception) {
                ToastUtils.show(SetProfileActivity.this, exception.getErrorMessage());
            }
        });
        changeIdentityIdRequest.setIdentityId(identityId);
        NetManager.getInstance().sendRequest(changeIdentityIdRequest);
    }

    /**
     * No blank check is made; the only callers pass a date picked in showPositiveDatePicker.
     */
    private void changePositiveDate(final String positiveDate) {
        ChangePositiveDateRequest changePositiveDateRequest = new ChangePositiveDateRequest(
                new Response.Listener<Void>() {
                    @Override
                    protected void onFail(NetworkException exception) {
                        ToastUtils.show(SetProfileActivity.this, exception.getErrorMessage());
                    }

                    @Override
                    protected void onSuccess(Void result) {
                        positiveDateItem.getSingleHolder().getRightTextView().setText(positiveDate);
                    }
                });
        changePositiveDateRequest.setPositiveDate(positiveDate);
        NetManager.getInstance().sendRequest(changePositiveDateRequest);
    }

    /**
     * Copies the profile fields of PersonInfo into the shared Me object and hands it to Me.put. A
     * null info leaves Me unchanged.
     */
    private void saveMeInfo(PersonInfo info) {
        if (info == null) {
            return;
        }
        Me.get().department = info.department;
        Me.get().jobNo = info.jobNo;
        Me.get().jobTitle = info.jobTitle;
        Me.get().name = info.name;
        Me.get().userName = info.userName;
        Me.get().photoUrl = info.photoUrl;
        Me.get().gender = info.gender;

        Me.put(Me.get());
    }

    /**
     * The progress dialog is dismissed on both success and failure. On success, the name is
     * updated in user, Me, the account store and the cached PersonDetail before the row and the
     * head are refreshed.
     */
    private void changeTeamName(final String teamName) {
        showProgressDialog(ResourceUtils.getStringRes(R.string.edit_colleague_info_3));
        ChangeUserTeamNameRequest changeUserTeamNameRequest = new ChangeUserTeamNameRequest(
                new Response.Listener<Void>() {
                    @Override
                    protected void onFail(NetworkException exception) {
                        dismissProgressDialog();
                        ToastUtils.show(SetProfileActivity.this, exception.getErrorMessage());
                    }

                    @Override
                    protected void onSuccess(Void result) {
                        dismissProgressDialog();

                        //修改数据
                        if (user != null) {
                            // user stays null only if loadUserInfo found none in UserPrefs; then
                            // only Me, the account store and the cache are updated.
                            user.name = teamName;
                            UserPrefs.setUser(user);
                        }
                        Me.get().name = teamName;
                        // The same name is written under "xt_me_name", the key that
                        // onActivityResult's job branch uses in its "xt_me_" form for the job
                        // title.
                        AccountManager.getInstance().putString("xt_me_name", teamName);
                        //更新对应的联系人缓存
                        PersonDetail self = Cache.getPersonDetail(Me.get().id);
                        if (self != null) {
                            self.name = teamName;
                            Cache.putPersonDetail(self);
                        }

                        //刷新UI
                        teamNameItem.getSingleHolder().setRightText(teamName);
                        avatarHelper.refresh(); // the screen's head shows the name too
                    }
                });
        changeUserTeamNameRequest.setName(teamName);
        NetManager.getInstance().sendRequest(changeUserTeamNameRequest);
    }

    /**
     * Groups contacts by type. A null or empty input list loads the grouping saved by earlier runs
     * through LoginContact.getMyContactsFromJson instead of building one.
     */
    private ArrayMap<String, List<LoginContact>> groupContacts(List<LoginContact> allDatas) {
        ArrayMap<String, List<LoginContact>> groupContactM;
        if (allDatas == null || allDatas.isEmpty()) {
            groupContactM = LoginContact.getMyContactsFromJson();

        } else {
            groupContactM = new ArrayMap<String, List<LoginContact>>();
            List<LoginContact> contactE = new ArrayList<LoginContact>();
            List<LoginContact> contactP = new ArrayList<LoginContact>();
            List<LoginContact> contactO = new ArrayList<LoginContact>();
            // contactNames is static, so it is cleared rather than replaced, and every holder of
            // the list sees the new names.
            if (contactNames == null) {
                contactNames = new ArrayList<String>();
            } else {
                contactNames.clear();
            }
            for (int i = 0; i < allDatas.size(); i++) {
                LoginContact contact = allDatas.get(i);
                if (contact != null) {
                    if (!TextUtils.isEmpty(contact.name) && !contactNames.contains(contact.name)) {
                        contactNames.add(contact.name);
                    }

                    // Example: types E, P, E and X give E two contacts, P one and O none. Contacts
                    // of any type outside these three go into no group.
                    switch (contact.type) {
                        case "E": {
                            contactE.add(contact);
                            break;
                        }
                        case "P": {
                            contactP.add(contact);
                            break;
                        }
                        case "O": {
                            contactO.add(contact);
                            break;
                        }
                    }
                }
            }

            // All three keys are always present, even with empty lists, so lookups by "E", "P" or
            // "O" never return null for this map.
            groupContactM.put("E", contactE);
            groupContactM.put("P", contactP);
            groupContactM.put("O", contactO);
            // Stores the whole input list, including contacts of types left out of the groups. A
            // serialization error is swallowed and the stored JSON is left as it was.
            try {
                Gson gson = new Gson();
                String json = gson.toJson(allDatas);
                UserPrefs.setContactJson(json);
            } catch (Exception e) {
            }
        }
        return groupContactM;
    }

    /**
     * Outside personal space, the right title button toggles contact editing. The first tap enters
     * edit mode; the second collects the edits and sends them.
     */
    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        titleBar.setTopTitle(R.string.set_profile_10);
        if (!UserPrefs.isPersonalSpace()) {
            titleBar.setRightBtnText(ResourceUtils.getStringRes(R.string.set_profile_11));
            titleBar.setTopRightClickListener(v -> {
                // profileAdapter.setEditing(!editMode) passes true here, because editMode is still
                // false when it is called.
                if (!editMode) {
                    titleBar.setRightBtnText(R.string.set_profile_12);
                    profileAdapter.setEditing(!editMode);
                    editMode = !editMode;
                } else {
                    // A null result leaves the screen in edit mode with nothing sent.
                    final List<LoginContact> selected = profileAdapter.getEditedContacts();
                    if (selected == null) {
                        return;
                    }
                    // The edited list is sent with the account token. On a failed response the
                    // screen stays in edit mode so the user can retry.
                    UpdateContactsRequest request = new UpdateContactsRequest();
                    request.token = AccountManager.getInstance().getToken();
                    request.contacts = selected;
                    NetClient.send(SetProfileActivity.this,
                            request, new CommonResponse(), new NetCallback<NetResponse>() {
                                @Override
                                public void onResult(NetResponse o) {
                                    if (!o.isOk()) return;
                                    ActivityUtils.hideKeyboard(SetProfileActivity.this);
                                    titleBar.setRightBtnText(R.string.set_profile_11);
                                    profileAdapter.setEditing(false);
                                    if (!selected.isEmpty()) {
                                        // The field map is cleared and refilled in place, with
                                        // fresh lists for E, P and O. Contacts of other types are
                                        // not regrouped.
                                        contactGroups.clear();
                                        List<LoginContact> contactE = new ArrayList<LoginContact>();
                                        List<LoginContact> contactP = new ArrayList<LoginContact>();
                                        List<LoginContact> contactO = new ArrayList<LoginContact>();
                                        for (int i = 0; i < selected.size(); i++) {
                                            LoginContact contact = selected.get(i);
                                            if (contact != null) {
                                                switch (contact.type) {
                                                    case "E": {
                                                        contactE.add(contact);
                                                        break;
                                                    }
                                                    case "P": {
                                                        contactP.add(contact);
                                                        break;
                                                    }
                                                    case "O": {
                                                        contactO.add(contact);
                                                        break;
                                                    }
                                                }
                                            }
                                        }
                                        contactGroups.put("E", contactE);
                                        contactGroups.put("P", contactP);
                                        contactGroups.put("O", contactO);
                                        profileAdapter.setContacts(contactGroups);
                                        try {
                                            Gson gson = new Gson();
                                            String json = gson.toJson(selected);
                                            UserPrefs.setContactJson(json);
                                        } catch (Exception e) {
                                        }
                                        // The groups hold copies of the list entries, so clearing
                                        // selected after setContacts and after saving the JSON
                                        // does not empty them.
                                        selected.clear();
                                    }
                                    // Leaving edit mode happens after any successful save,
                                    // including an empty one. An empty save leaves the groups and
                                    // the stored JSON unchanged.
                                    editMode = !editMode;
                                    return;
                                }
                            });
                }
            });
        }
    }

    /**
     * Shows a tip anchored to the birthday row's right text view, except in personal space.
     * onCreate queues it, so it runs after the views have been attached.
     */
    private Runnable tipRunnable = new Runnable() {
        @Override
        public void run() {
            if (!UserPrefs.isPersonalSpace()) {
                TipUtils.showTip(R.layout
                                .edit_colleague_change_dept_tip,
                        R.id.layout_add_deptmanager_dialog,
                        birthdayItem.getSingleHolder().getRightTextView());
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result that is not RESULT_OK is dropped, including for the request codes forwarded
        // to profileAdapter and avatarHelper.
        if (resultCode != RESULT_OK)
            return;
        // Every branch runs inside this try, so an exception such as a NullPointerException from a
        // null data intent is logged instead of ending the activity.
        try {
            if (departmentRequestCode == requestCode) {
                String department_names = data.getStringExtra("department_names");
                final String department_name = data.getStringExtra("department_name");
                String department_id = data.getStringExtra("department_id");
                // The department change is sent with Me's oId and open_eid, a nonce from
                // ImageUtils.randomString(16), and the names and id returned by the selector.
                SettingDepartmentRequest settingDepartmentRequest = new SettingDepartmentRequest();
                settingDepartmentRequest.setOrgId(Me.get().oId);

                String nonce = ImageUtils.randomString(16);
                settingDepartmentRequest.openEid = (Me.get().open_eid);
                settingDepartmentRequest.nonce = (nonce);
                settingDepartmentRequest.departmentNames = (department_names);
                settingDepartmentRequest.departmentId = (department_id);
                NetClient.send(this,
                        settingDepartmentRequest, new SettingDepartmentResponse(), new NetCallback<NetResponse>() {
                            @Override
                            public void onResult(NetResponse o) {
                                if (isFinishing()) {
                                    return;
                                }
                                // After the server accepts the change, the move status is reloaded
                                // so the row and deptState reflect the new state. An admin's move is
                                // made at once: the row (status 0) and the cards read it from Me.
                                if (o.isOk() && isAdmin) {
                                    Me.get().department = department_name;
                                    Me.put(Me.get());
                                }
                                if (o.isOk()) loadDepartmentInfo();
                            }
                        });
            } else if (requestCode == 4
                    || requestCode == 8) {
                // Codes 4 and 8 belong to the contact helper, which handles their results itself.
                profileAdapter.onActivityResult(requestCode, data);
            } else if (jobRequestCode == requestCode) {
                // The new job title is written to every local copy: the user object, UserPrefs,
                // Me, the account store under "xt_me_jobTitle", the cached PersonDetail and the
                // row. No request is sent from here.
                String job = data.getStringExtra("jobname");
                if (user != null) {
                    user.job_title = job;
                }
                UserPrefs.setJobTitle(job);
                Me.get().jobTitle = job;
                AccountManager.getInstance().putString("xt_me_jobTitle", job);

                PersonDetail self = Cache.getPersonDetail(Me.get().id);
                if (self != null) {
                    self.jobTitle = job;
                    Cache.putPersonDetail(self);
                }
                jobItem.getSingleHolder().setRightText(job);
            } else if (birthdayRequestCode == requestCode) {
                String birthday = data
                        .getStringExtra("extra_birthday");
                boolean isLunar = data.getBooleanExtra(
                        "extra_islunar", false);
                // The server is updated through changeBirthday, and the row changes only when that
                // request succeeds.
                if (!StringUtils2.isBlank(birthday)) {
                    changeBirthday(birthday, isLunar);
                }
            } else {
                // Any other request code, including the avatar and user name flows, is forwarded
                // to avatarHelper.
                avatarHelper.onActivityResult(requestCode, resultCode, data);
            }
        } catch (Exception e) {
            Log.e("weibo", "ACT_StatusNew onActivityResult Exception", e);
        }
    }

    /**
     * Editable rows open only for admins or when ActivityLauncher.checkAllowed passes for the
     * matching permission in permissionMap. The QR code and role info rows have no such check.
     */
    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.layout_user_birthday://出生日期
                openBirthdayEditor();
                break;
            case R.id.layout_user_qrcode://我的二维码
                intent.putExtra("intent_is_from_person_qrcode", true);
                intent.setClass(this, MyNameCardActivity.class);
                startActivity(intent);
                break;
            case R.id.layout_set_department://部门点击
                if (isAdmin || ActivityLauncher.checkAllowed(this, ProfilePermissionHelper.canEditDepartment(permissionMap))) {
                    openDepartmentSelect();
                }
                break;
            case R.id.layout_set_job://职务
                if (isAdmin || ActivityLauncher.checkAllowed(this, ProfilePermissionHelper.canEditJob(permissionMap))) {
                    openJobEditor();
                }
                break;
            case R.id.layout_set_team_name:
                if (isAdmin || ActivityLauncher.checkAllowed(this, ProfilePermissionHelper.canEditTeamName(permissionMap))) {
                    openTeamNameEditor();
                }
                break;
            // Opens SetMyJobActivity in role info mode with roleInfoList from the last PersonInfo.
            // The result is not requested.
            case R.id.layout_person_roleinfo:
                intent.setClass(this, SetMyJobActivity.class);
                intent.putExtra("intent_roleinfo_data", (Serializable) roleInfoList);
                intent.putExtra("intent_is_from_roleinfo", true);
                startActivity(intent);
                break;
            case R.id.layout_user_hiredate:
                if (isAdmin || ActivityLauncher.checkAllowed(this, ProfilePermissionHelper.canEditHireDate(permissionMap))) {
                    // The hire date row uses showBirthdayPicker, which sends the picked date as
                    // the hire date.
                    showBirthdayPicker(hireDateItem.getSingleHolder().getRightTextView());
                }
                break;
            case R.id.layout_user_positivedate:
                if (isAdmin || ActivityLauncher.checkAllowed(this, ProfilePermissionHelper.canEditPositiveDate(permissionMap))) {
                    showPositiveDatePicker(hireDateItem.getSingleHolder().getRightTextView());
                }
                break;
            case R.id.layout_user_idcard_number:
                if (isAdmin || ActivityLauncher.checkAllowed(this, ProfilePermissionHelper.canEditIdentityId(permissionMap))) {
                    showIdentityIdDialog();
                }
                break;
            default:
                break;
        }
    }

    /**
     * The order matters: the helpers exist before initViews and initData use them, the view model
     * is bound before initData loads through it, and loadDepartmentInfo later enables the
     * department row that initViews disabled.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_profile_setting);
        profileAdapter = new ProfileContactsHelper(this);
        // user is still null and isAdmin still false at this point. Both are passed to
        // avatarHelper again by loadUserInfo and storePersonInfo.
        avatarHelper = new AvatarHelper(this, user, permissionMap, isAdmin);
        initViews();
        setStatusBarColorRes(R.color.bg1);
        initActionBar(this);
        initViewModel();
        initData();
        bindClickListeners();
        loadDepartmentInfo();
        // 显示出textview的提示功能
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                handler.post(tipRunnable);
            }
        });
    }

    /**
     * Cancels the department-status task under its stored handle so its callbacks do not touch the
     * views of a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        AsyncTaskRunner.getInstance().getTaskManager().cancel(httpTaskHandle, true);
    }

    private void showInputErrorDialog() {
        DialogUtils.showTipDialog(this, null, ResourceUtils.getStringRes(R.string.input_right_team_name),
                ResourceUtils.getStringRes(R.string.confirm), null);
    }

    /**
     * Input dialog prefilled with the current team name row text.
     */
    private void showTeamNameDialog() {
        DialogUtils.showInputDialog(SetProfileActivity.this, ResourceUtils.getStringRes(R.string.input_team_name),
                "",
                teamNameItem.getSingleHolder().getRightText(),
                ResourceUtils.getStringRes(R.string.cancel),
                new MyDialogBase.DialogClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityUtils.hideKeyboard(SetProfileActivity.this);
                    }
                },
                ResourceUtils.getStringRes(R.string.confirm),
                new MyDialogBase.DialogClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityUtils.hideKeyboard(SetProfileActivity.this);
                        String str = (String) v.getTag();
                        // TextLengthUtils measures the text; a length over 100 is refused with a
                        // toast before the empty check runs.
                        int length = TextLengthUtils.getLength(str);
                        if (length > 100) {
                            ToastUtils.show(SetProfileActivity.this, getResources().getString(R.string.contact_name_length_100));
                            return;
                        }
                        if (ImageUtils.isNullOrEmpty(str)) {
                            showInputErrorDialog();
                            return;
                        }
                        // An unchanged name sends no request.
                        if (!teamNameItem.getSingleHolder().getRightText().equals(str)) {
                            changeTeamName(str);
                        }
                    }
                }, false);
    }

    private void openTeamNameEditor() {
        showTeamNameDialog();
    }

    /**
     * Asks the server whether a department move is in progress and updates the department row and
     * deptState from the answer. It runs from onCreate and again after a successful department
     * change.
     */
    private void loadDepartmentInfo() {
        httpTaskHandle = AsyncTaskRunner.execute(null, new AsyncTaskRunner.TaskCallback<Object>() {
            DeptMoveStatusResponse response;

            @Override
            public void run(Object param) throws AbsException {
                DeptMoveStatusRequest request = new DeptMoveStatusRequest();
                response = new DeptMoveStatusResponse();
                // The request runs in run(), and its result is kept in the callback object's
                // response field for onSuccess to read.
                NetworkClient.execute(request, response);
            }

            @Override
            public void onSuccess(Object param) {
                if (isFinishing()) {
                    return;
                }
                // Status 1 means a move is in progress: the row shows the target department with a
                // "moving" suffix, or a fallback string, in colour fc5. The manager name and
                // person id are replaced only by non-blank values, and a blank manager job falls
                // back to a default string.
                if (response.status == 1) {
                    deptState = 1;
                    if (!StringUtils2.isBlank(response.deptName)) {
                        departmentItem.getSingleHolder().setRightText(response.deptName + ResourceUtils.getStringRes(R.string.moving));
                        movingDeptName = response.deptName;
                    } else {
                        departmentItem.getSingleHolder()
                                .setRightText(ResourceUtils.getStringRes(R.string.edit_colleague_info_10));
                    }
                    departmentItem.getSingleHolder().setRightTextColor(getResources().getColor(R.color.fc5));
                    if (!StringUtils2.isBlank(response.managerName)) {
                        deptManagerName = response.managerName;
                    }
                    if (!StringUtils2.isBlank(response.managerJob)) {
                        deptManagerJob = response.managerJob;
                    } else {
                        deptManagerJob = ResourceUtils.getStringRes(R.string.edit_colleague_info_9);
                    }
                    if (!StringUtils2.isBlank(response.personId)) {
                        editPersonId = response.personId;
                    }
                } else {
                    // Any status other than 1 shows Me's department, or placeholder text when it
                    // is blank.
                    departmentItem.getSingleHolder().setRightText(
                            StringUtils2.isBlank(Me.get().department) ? ResourceUtils.getStringRes(R.string.add_sondept_secret_dept_tv_dept_hidepersons_text) : Me.get().department
                    );
                    deptState = 0;
                }
                // Enabled only here, so the row accepts taps once deptState matches the server's
                // answer.
                departmentItem.setEnabled(true);
            }

            // On failure the row stays disabled if it was never enabled, and deptState keeps its
            // earlier value.
            @Override
            public void onFail(Object param, AbsException exception) {
            }
        });
    }

    /**
     * Merges the visible contacts from the view model into contactGroups. It runs after
     * personInfoObserver has set the field through applyPersonInfo.
     */
    private Observer<List<LoginContact>> contactsObserver = new Observer<List<LoginContact>>() {
        @Override
        public void onChanged(@Nullable List<LoginContact> bindContacts) {
            if (contactGroups == null || contactGroups.isEmpty()) {
                Logger.log("mVisibleContactObserver onChanged contactdatas is empty!");
            }

            // A null list returns before any group is changed.
            if (bindContacts == null)
                return;

            List<LoginContact> groupContacts = null;
            // Every contact whose publicid is non-blank and not "VIRTUAL" is removed from every
            // group. Example: a group with publicid values "", "VIRTUAL" and "x1" keeps the first
            // two. The incoming contacts are added back afterwards.
            for (int i = 0; i < contactGroups.size(); i++) {
                groupContacts = contactGroups.valueAt(i);
                if (CollectionUtils2.isEmpty(groupContacts))
                    continue;
                Iterator<LoginContact> iter = groupContacts.iterator();
                LoginContact lastContact;
                while (iter.hasNext()) {
                    lastContact = iter.next();
                    if (!StringUtils2.isBlank(lastContact.publicid)
                            && !"VIRTUAL".equals(lastContact.publicid)) {
                        iter.remove();
                    }
                }
            }
            // setContacts is called only when the list has entries; for an empty list the removals
            // are made but the adapter is not called.
            if (!bindContacts.isEmpty()) {
                for (LoginContact c : bindContacts) {
                    // Each bound contact joins the group for its type. A type not seen before gets
                    // a new group list.
                    List<LoginContact> contacts = contactGroups.get(c.type);

                    if (contacts != null) {
                        contacts.add(c);
                    } else {
                        contacts = new ArrayList<>();
                        contacts.add(c);
                        contactGroups.put(c.type, contacts);
                    }
                }
                profileAdapter.setContacts(contactGroups);
            }
        }
    };
    /**
     * Handles each PersonInfo the view model delivers. The order matters: the fields are stored,
     * the contacts grouped and the rows filled before the intent scheme runs and the visible
     * contacts are requested.
     */
    private Observer<PersonInfo> personInfoObserver = new Observer<PersonInfo>() {
        @Override
        public void onChanged(@Nullable PersonInfo personInfo) {

            if (personInfo != null) {
                storePersonInfo(personInfo);
                //获取联系人信息
                List<LoginContact> allContactDatas = personInfo.getAllContacts();
                // This local map shadows the field; applyPersonInfo copies it into the field only
                // when it is non-empty.
                ArrayMap<String, List<LoginContact>> contactGroups
                        = groupContacts(allContactDatas);

                applyPersonInfo(contactGroups, personInfo);

                //处理跳转进来的，需要跳转滚动到下边
                handleIntentScheme(getIntent());

                // Requested only after applyPersonInfo, so contactsObserver merges into the newly
                // applied groups.
                viewModel.loadVisibleContacts(Me.get().id);
            } else {
                // With no info, only the personal space case changes the screen, by hiding the
                // team name row and its divider.
                if (UserPrefs.isPersonalSpace()) {
                    teamNameItem.setVisibility(View.GONE);
                    teamNameDivider.setVisibility(View.GONE);
                }
            }
        }
    };

}
