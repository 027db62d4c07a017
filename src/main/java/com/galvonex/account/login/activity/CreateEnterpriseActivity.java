/*
 * Runs the screen where a signed-in user names and creates a new company, picks its type, scale,
 * region and at least two other members, and then enters it. onCreate reads the launch extras,
 * binds the views, seeds the member list with the current user and starts loading the industry
 * list. Picker screens send their results back through onActivityResult into the type, scale and
 * member fields. Submitting validates the form, sends the create request off the main thread,
 * stores the returned eid and login details, and then either switches to the new company with the
 * saved token or logs in again first. A local login-succeeded broadcast, which this screen both
 * sends and listens for, finishes it, and the static instance lets other screens reach it while it
 * is alive.
 */
package com.galvonex.account.login.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvenix.android.data.prefs.UserPrefs;
import com.melvenix.android.domain.IndustryBean;
import com.melvenix.android.domain.User;
import com.melvenix.android.exception.ExceptionCodeMessage;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.ui.SwipeBackActivity;
import com.melvenix.android.ui.fragment.HomeMainFragmentActivity;
import com.dornemex.eas.eclite.message.openserver.IndustryListRequest;
import com.dornemex.eas.eclite.message.openserver.IndustryListResponse;
import com.dornemex.eas.eclite.message.openserver.CreateCompanyRequest;
import com.dornemex.eas.eclite.message.openserver.CreateCompanyResponse;
import com.dornemex.eas.eclite.model.Me;
import com.dornemex.eas.eclite.model.PersonDetail;
import com.dornemex.eas.eclite.support.net.NetClient;
import com.dornemex.eas.eclite.support.net.NetResponse;
import com.dornemex.eas.eclite.support.net.NetworkClient;
import com.nbg.melvenix.client.R;
import com.galvonex.account.login.fragment.PhoneLoginFragment;
import com.galvonex.contact.MobileContactSelectorActivity;
import com.galvonex.networksdk.exception.NetworkException;
import com.galvonex.networksdk.network.NetManager;
import com.galvonex.networksdk.network.Response;
import com.galvonex.request.CreateDefaultTeamRequestNew;
import com.galvonex.ui.activity.ChoseTeamTypeAndIndustryActivity;
import com.galvonex.ui.adapter.CreateCompanyAddMembersAdapter;
import com.galvonex.utils.AreaLoadTask;
import com.galvonex.utils.dialog.MyDialogBase;
import com.galvonex.utils.dialog.DialogUtils;

import app.util.ActivityLauncher;
import app.util.ActivityUtils;
import app.util.CompanySwitcher;
import app.util.LoadingDialogHelper;
import app.util.ObjectHolder;
import app.util.ResourceUtils;
import util.StringUtils2;
import util.ToastUtils;

import account.AccountInfo;
import area.City;
import area.District;
import area.Province;
import auth.LoginManager;
import cache.CacheManager;
import callback.NetCallback;
import collection.CollectionUtils2;
import com.galvonex.utils.ClickUtils;
import common.ServiceConfig;
import secure.AccountSecrets;
import experience.ExperienceJoinDialog;
import ib.PhoneDialer;
import prompt.ErrorToast;
import prompt.LoginPrompt;
import session.SessionLogin;
import span.ClickableSpanText;
import startup.StartupTasks;
import store.AccountManager;
import store.LoginDataStore;
import task.AsyncTaskRunner;
import team.CreateDefaultTeamResponse;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 创建 企业页面
 */
public class CreateEnterpriseActivity extends SwipeBackActivity implements View.OnClickListener {

    /**
     * Account phone from the launch extras, normalized on read. When it is empty at submit time it
     * is replaced by the bound phone, and it is later saved as the login account and used for
     * password login.
     */
    private String phone;
    /**
     * Id of the company returned by a successful create request. It stays unset until then and is
     * used to save the account and to switch company.
     */
    private String eid;
    /**
     * Password from the launch extras. It is saved with the account after creation and used for
     * re-login when no token is saved.
     */
    private String password;
    private Bundle intentExtras;

    private Button submitButton;
    private EditText companyNameEdit;
    private TextView alreadyHaveCompanyView;
    private TextView experienceButton; // 免费体验
    private RelativeLayout rlLeixing;
    private RelativeLayout rlGuimo;
    private TextView tvLeixing;
    private TextView tvGuimo;
    private RecyclerView membersRecycler;
    private List<PersonDetail> members;
    private CreateCompanyAddMembersAdapter membersAdapter;
    private ImageView addPeopleIcon;
    /**
     * Company name. It is seeded from the launch extras to prefill the input, then overwritten
     * with the trimmed input on submit.
     */
    private String companyName = null;
    private TextView tvArea;
    /**
     * Origin marker from the launch extras. The empty-company value shows the free experience
     * entry, while any other non-blank value is sent as the request channel.
     */
    private String fromWhere;
    private RelativeLayout rlArea;
    private RelativeLayout rlFreeService;
    private SwitchCompat switchFreeService;
    private TextView tvFreeServiceTips;

    /**
     * Store used here only to save the new company's eid.
     */
    private LoginDataStore accountManager;

    /**
     * Static reference to the live screen, set in onCreate and cleared in onDestroy, so
     * getInstance returns null before creation and after destruction.
     */
    private static Activity instance;

    /**
     * Dialog shown after the free experience team is created, built with that team's eid.
     */
    ExperienceJoinDialog createTeamHelper;
    /**
     * Region chosen in the area picker. Both province and city must be set for the area to be
     * added to the request.
     */
    public Province province;
    public City city;
    TextView tvType;
    List<IndustryBean> industries;
    /**
     * Code and id of the chosen company type, filled from the type picker result. They stay empty
     * strings until a type is picked.
     */
    private String industryCode = "";
    private String industryId = "";
    private ArrayList<Province> areaList = new ArrayList<Province>();
    private String isFirstCreate;

    @Override
    public void finish() {
        // Any loading dialog is dismissed first so it does not outlive the screen.
        // overridePendingTransition follows super.finish so the slide-out applies to this exit.
        LoadingDialogHelper.getInstance().dismiss();
        super.finish();
        overridePendingTransition(R.anim.hold, R.anim.activity_out_to_right);
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        // The right title button is hidden and the back control simply closes the screen.
        titleBar.setRightBtnStatus(View.INVISIBLE);
        titleBar.setTopTitle(getResources().getString(R.string.enterprise_name_title_txt));
        titleBar.setTopLeftClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are ignored unless the picker returned RESULT_OK with data. Request code 15 is
        // the type picker, 11 the scale picker and 14 the member selector, matching the
        // startActivityForResult calls made from onClick.
        if (null != data && Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case 15:
                    // The type picker returns "code##id". For "A##B", the label and industryCode
                    // become "A" and industryId becomes "B".
                    String[] result = data.getStringExtra("Industry").split("##");
                    if (result != null) {
                        setTextIfNotEmpty(tvLeixing, result[0]);
                        industryCode = result[0];
                        industryId = result[1];
                    }
                    break;
                case 11:
                    IndustryBean bean = (IndustryBean) data.getSerializableExtra("intent_get_industry_bean");
                    if (bean != null) {
                        // Only the scale name is kept, in the label; submit reads it back from
                        // there as request.scale.
                        setTextIfNotEmpty(tvGuimo, bean.name);
                    }
                    break;
                case 14:
                    List<PersonDetail> list = new ArrayList<PersonDetail>();
                    // The selector hands its selection back through the shared ObjectHolder rather
                    // than the intent, and a null holder yields an empty selection.
                    List<PersonDetail> objectTemp = (List<PersonDetail>) ObjectHolder.getInstance().get();
                    if (objectTemp != null) {
                        list.addAll(objectTemp);
                    }

                    // The holder is cleared so the same list is not picked up again by a later
                    // reader.
                    ObjectHolder.getInstance().set(null);

                    members.clear();
                    members.addAll(list);
                    // The current user entry is rebuilt the same way initMembersList builds it. A
                    // placeholder from the typed user name is used when there is no profile or
                    // when the profile's phone differs from that name. Otherwise the profile is
                    // used, with its name taken from userName and any blank name or phone filled
                    // from the typed user name.
                    PersonDetail me = Me.get().getMe();
                    if (me == null) {
                        me = new PersonDetail();
                        me.name = UserPrefs.getCurrentInputUserName();
                        me.defaultPhone = UserPrefs.getCurrentInputUserName();
                    } else {
                        if (!StringUtils2.isBlank(me.defaultPhone) && !UserPrefs.getCurrentInputUserName().equals(Me.get().defaultPhone)) {
                            me = new PersonDetail();
                            me.name = UserPrefs.getCurrentInputUserName();
                            me.defaultPhone = UserPrefs.getCurrentInputUserName();
                        } else {
                            if (!StringUtils2.isBlank(me.userName)) {
                                me.name = me.userName;
                            } else if (StringUtils2.isBlank(me.name)) {
                                me.name = UserPrefs.getCurrentInputUserName();
                            }
                            if (StringUtils2.isBlank(me.defaultPhone)) {
                                me.defaultPhone = UserPrefs.getCurrentInputUserName();
                            }
                        }
                    }

                    // The user goes back in at index 0, which the remove listener never deletes,
                    // so the user always leads the member list.
                    members.add(0, me);

                    // members is the same list given to the adapter, so this refresh shows the new
                    // selection.
                    membersAdapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_already_have_commany:
                // Opens the company setting screen for users who already belong to a company
                // instead of creating one.
                ActivityLauncher.launchCompanySetting(CreateEnterpriseActivity.this, "SETCOMPANY");
                break;
            case R.id.input_complete:
                // Validation stops at the first problem, in this order: empty name, name too wide,
                // missing type, missing scale.
                if (!checkInput(companyNameEdit, ResourceUtils.getStringRes(R.string.menu_left_team))) {
                    return;
                }
                companyName = companyNameEdit.getText().toString().trim();

                // The user counts as a member, so at least three entries means the user plus two
                // other people. With only the user and one contact, a dialog is shown and nothing
                // is sent.
                if (members == null || members.isEmpty() || members.size() < 3) {
                    DialogUtils.showOneButtonDialog(
                            this,
                            "",
                            ResourceUtils.getStringRes(R.string.account_9),
                            ResourceUtils.getStringRes(R.string.account_10), null);
                    return;
                }
                submitCreateRequest();
                break;

            case R.id.iv_to_addpeoples:
                Intent data = new Intent();
                data.setClass(CreateEnterpriseActivity.this, MobileContactSelectorActivity.class);
                data.putExtra("intent_isfrom_create_company", true);
                data.putExtra("intent_isfrom_personcontactselect", true);
                // The selector gets a copy without the current user. The user is found by equality
                // with the profile or, failing that, as the first entry whose phone equals the
                // typed user name, and only that one entry is removed.
                List<PersonDetail> selected = members != null ? new ArrayList<PersonDetail>(members) : null;
                if (selected != null && Me.get().getMe() != null && selected.contains(Me
                    .get().getMe())) {
                    selected.remove(Me.get().getMe());
                } else if (selected != null && selected.size() > 0) {
                    for (int i = 0; i < selected.size(); i++) {
                        if (selected.get(i).defaultPhone.equals(UserPrefs.getCurrentInputUserName
                            ())) {
                            selected.remove(i);
                            break;
                        }
                    }
                }
                // A copy is handed over, so members keeps the user if no result comes back.
                ObjectHolder.getInstance().set(selected);
                // The selection comes back under request code 14 in onActivityResult.
                startActivityForResult(data, 14);
                // 点击图标添加好友
                break;
            case R.id.rl_area:
                // The area task starts with two default region names. On selection, the label
                // shows province and city separated by a backspace character, the pair is stored
                // for the request, and the free service switch and its tips become visible.
                new AreaLoadTask(CreateEnterpriseActivity.this, true, new AreaLoadTask.OnAreaSelectedListener() {

                    @Override
                    public void onAreaSelected(Province p, City ct,
                                  District district) {
                        tvArea.setText(p.getName() + "\b" + ct
                                .getName());
                        province = p;
                        city = ct;
                        rlFreeService.setVisibility(View.VISIBLE);
                        tvFreeServiceTips.setVisibility(View.VISIBLE);
                    }
                }).execute(ResourceUtils.getStringRes(R.string.beijing), ResourceUtils.getStringRes(R.string.beijing_province));
                break;
            case R.id.rl_guimo:
                // Opens the picker with only the scale flag set. Its result comes back under
                // request code 11.
                startIndustryActivity(this, "", 11,
                        true, false, false);
                break;
            case R.id.rl_leixing:
                // The result comes back under request code 15 as a "code##id" string.
                startTeamTypeActivity(15);
                break;
            default:
                break;
        }

    }
    private void showCheckCodeDialog() {
        // Shows the first service phone number as the dialog text. The cancel button clears and
        // refocuses the name input, and the other button dials that number.
        DialogUtils.showTwoButtonDialog(
                this,
                null,
                ServiceConfig.servicePhones[0],
                ResourceUtils.getStringRes(R.string.cancel),
                new MyDialogBase.OnButtonClickListener() {

                    @Override
                    public void onClick(View view) {
                        companyNameEdit.setText("");
                        companyNameEdit.requestFocus();
                    }
                },
                ResourceUtils.getStringRes(R.string.contact_login_checkconde_dail),
                new MyDialogBase.OnButtonClickListener() {

                    @Override
                    public void onClick(View view) {
                        PhoneDialer.dial(CreateEnterpriseActivity.this, ServiceConfig.servicePhones[0]);
                    }
                });
    }

    private boolean checkCompanyName(EditText editText, String typeName) {
        // Returns false at the first failing check, each with its own prompt. An input equal to
        // its hint counts as empty.
        String editString = editText.getText().toString().trim();
        if (StringUtils2.isEmpty(editString) || editString.equals(editText.getHint())) {
            showToast(typeName + getString(R.string.account_toast_4));
            return false;
        }
        // Width comes from getStringWidth, so the limit of 120 allows 120 Latin-1 characters or 60
        // characters from the wide range.
        if (getStringWidth(editString) > 120) {
            DialogUtils.showOneButtonDialog(
                    this,
                    null,
                    getString(R.string.create_enterprise_error_length),
                    getString(R.string.contact_makesure),
                    null);
            return false;
        }

        if (StringUtils2.isBlank(tvLeixing.getText().toString().trim())) {
            // A missing type triggers the flashing highlight instead of a toast.
            showLeixingEmptyAnimation();
            return false;
        }
        // The scale label is filled only by a non-blank scale picker result, so a blank label
        // means no scale was chosen.
        if (StringUtils2.isBlank(tvGuimo.getText().toString().trim())) {
            showToast(getString(R.string.account_toast_5));
            return false;
        }

        return true;
    }

    /** 进入新创建的企业 */
    private void createEnterprise() {
        // Caches are refreshed before entering. With a saved token the company is switched
        // directly; otherwise a session login runs first and continues in loginAfterCreate.
        CacheManager.getInstance().refresh();
        String tokenTemp = UserPrefs.getToken();
        String tokenSecretTemp = UserPrefs.getTokenSecret();
        if (!TextUtils.isEmpty(tokenTemp)) {
            // The running home screen is closed before the company switch.
            if (HomeMainFragmentActivity.isRunning()) {
                HomeMainFragmentActivity.finishCurrent();
            }

            // The loading dialog opened by submit is closed here, before the switch starts.
            LoadingDialogHelper.getInstance().dismiss();

            // Switches to the new eid. onSuccess enters home, while onFailure shows the message
            // and opens the login screen on its phone login fragment.
            CompanySwitcher.switchCompany(this, tokenTemp, tokenSecretTemp, eid,
                    null, new CompanySwitcher.SwitchCallback() {

                        @Override
                        public void onCancel() {
                        }

                        @Override
                        public void onSuccess() {
                            ActivityLauncher.enterHome(CreateEnterpriseActivity.this, null, new CompanySwitcher.CompleteCallback() {

                                @Override
                                public void onComplete() {
                                    // Once home is shown, launch counters are reset, the login
                                    // manager is told a company was entered, and the
                                    // login-succeeded broadcast is sent, which this screen's own
                                    // receiver also reacts to.
                                    ClickUtils.launchCount = 0;
                                    HomeMainFragmentActivity.resetLaunchState();
                                    LoginManager.getInstance().onEnterCompany(CreateEnterpriseActivity.this);
                                    sendBroadcast(new Intent("com.dornemex.xt.login_succeed"));
                                    finish();
                                }
                            }, false, true);
                            // Startup tasks run right after enterHome is called, without waiting
                            // for its completion callback.
                            StartupTasks.getInstance().run();
                        }

                        @Override
                        public void onFailure(String msg) {
                            ToastUtils.show(CreateEnterpriseActivity.this, msg);
                            Bundle bundle = new Bundle();
                            bundle.putString("extra_show_fagment", PhoneLoginFragment.class
                                    .getSimpleName());
                            ActivityLauncher.launch(CreateEnterpriseActivity.this, LoginActivity.class, bundle);
                            // After sending the user to login, a prompt is added when the typed
                            // user name does not pass the account check.
                            if (!AccountInfo.isValidAccount(UserPrefs.getCurrentInputUserName())) {
                                LoginPrompt.show(CreateEnterpriseActivity.this);
                            }
                        }
                    }, false);
        } else {
            // Without a token, the account and password written by saveLoginInfo are read back. If
            // either is empty, no login is started.
            String tempAccount = UserPrefs.getLoginAccount();
            String tempPwd = AccountSecrets.getPassword();
            if (!TextUtils.isEmpty(tempAccount)
                    && !TextUtils.isEmpty(tempPwd)) {
                SessionLogin.login(CreateEnterpriseActivity.this,
                    new SessionLogin.Callback() {
                        @Override
                        public boolean onLoginSuccess() {
                            // A successful session login continues with the full login in
                            // loginAfterCreate, whose callback broadcasts success.
                            loginAfterCreate();
                            return true;
                        }

                        @Override
                        public boolean onResponse(Response response) {
                            super.onResponse(response);
                            // A failed session login clears the create-success flag, shows the
                            // server message and restores the submit button so the user can retry.
                            if (!response.isSuccess()) {
                                ClickUtils.createCompanySucceeded = false;
                                showToast(response.getError().getErrorMessage());
                                LoadingDialogHelper.getInstance().dismiss();
                                setSubmitEnabled(true);
                            }
                            return true;
                        }
                    });
            }
        }
    }

    // 创建默认群组
    private void createDefaultTeam() {
        // A user id is required. Without one, nothing is shown or sent.
        if (StringUtils2.isBlank(Me.get().userId)) {
            return;
        }
        LoadingDialogHelper.getInstance().show(this, "");
        CreateDefaultTeamRequestNew request = new CreateDefaultTeamRequestNew(new Response.Callback<CreateDefaultTeamResponse>() {
            @Override
            protected void onFail(NetworkException error) {
                LoadingDialogHelper.getInstance().dismiss();
                // On failure the experience entry gets its color back and becomes clickable again.
                // A generic server error text replaces a blank error message.
                experienceButton.setTextColor(getResources().getColor(R.color.fc5));
                experienceButton.setClickable(true);
                experienceButton.setEnabled(true);
                String errorStr = error.getErrorMessage();
                if (StringUtils2.isBlank(errorStr)) {
                    errorStr = ResourceUtils.getStringRes(R.string.request_server_error);
                }
                ErrorToast.show(CreateEnterpriseActivity.this, errorStr);
            }

            @Override
            protected void onSuccess(CreateDefaultTeamResponse response) {
                // On success the returned eid opens the join dialog. A null response does nothing,
                // and the loading dialog is not dismissed in this callback.
                if (null != response) {
                    String eid = response.getEid();
                    createTeamHelper = new ExperienceJoinDialog(CreateEnterpriseActivity.this, eid);
                    createTeamHelper.show();
                }
            }
        });
        request.setUserId(Me.get().userId);
        request.setUserName(UserPrefs.getLoginAccount());

        NetManager.getInstance().sendRequest(request);
    }

    private void loadIndustries() {
        // Fetches the industry list into industries, which readIntentExtras must have created
        // first. On failure, the server message, or a fallback text when that is blank, is shown
        // as a toast.
        IndustryListRequest request = new IndustryListRequest();
        request.type = "industry";
        NetClient.send(this,
            request, new IndustryListResponse(), new NetCallback<NetResponse>() {
                @Override
                public void onResult(NetResponse response) {
                    if (response.isSuccess()) {
                        IndustryListResponse res = (IndustryListResponse) response;
                        if (!CollectionUtils2.isEmpty(res.industryList)) {
                            industries.addAll(res.industryList);
                        }
                    } else {
                        String errorStr = ResourceUtils.getStringRes(R.string.get_industry_type);
                        if (!StringUtils2.isBlank(response.getError())) {
                            errorStr = response.getError();
                        }
                        ToastUtils.show(CreateEnterpriseActivity.this, errorStr);
                    }
                }
            });
    }

    /** 计算字符串长度，全角字符计为 2 */
    public int getStringWidth(String inputString) {
        // Characters from 0x0391 to 0xFFE5 count 2, characters up to 0x00FF count 1, and
        // everything between is skipped. For "Ab" followed by two characters from the upper range,
        // the width is 1 + 1 + 2 + 2 = 6.
        char[] str = inputString.toCharArray();
        int strCount = 0;
        for (int i = 0; i < str.length; i++) {
            char singlChar = str[i];
            if (singlChar >= 0x0391 && singlChar <= 0xFFE5) {
                // 中文字符
                strCount += 2;
            } else if (singlChar >= 0x00 && singlChar <= 0x00FF) {
                // 英文字符
                strCount++;
            }
            // 其余字符忽略
        }
        return strCount;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The static instance is set first so other screens can reach this one during setup.
        instance = this;
        setContentView(R.layout.enterprise_organize_create);
        initActionBar(this);
        accountManager = LoginDataStore.getInstance();

        // Listens for the login-succeeded action that this screen and its login callback
        // broadcast, so a finished login closes the screen. On API 33 and later the receiver is
        // registered as not exported, which limits it to broadcasts from this app.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.dornemex.xt.login_succeed");
        if (android.os.Build.VERSION.SDK_INT >= 33) {
            registerReceiver(loginSucceedReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(loginSucceedReceiver, filter);
        }

        // Order matters here. Extras fill companyName before initViews prefills the input, and
        // industries is created before loadIndustries adds to it.
        readIntentExtras();
        initViews();
        loadIndustries();
    }

    private void readIntentExtras() {
        // Without extras, every field read here stays null, phone included, until submit falls
        // back to the bound phone.
        Bundle extras = getIntent().getExtras();

        if (extras != null) {
            this.intentExtras = extras;

            this.phone = extras.getString("mPhone");
            this.phone = AccountInfo.normalizePhone(phone);
            this.password = extras.getString("password");
            this.isFirstCreate = extras.getString("is_first_create");
            this.fromWhere = extras.getString("INTENT_FROMWHERE");
            this.companyName = extras.getString("BUNDLE_CREATE_COMPANY_NAME");

        }
        // Created whether or not extras exist, so loadIndustries can always add to it.
        industries = new ArrayList<>();
    }

    private void initViews() {
        companyNameEdit = (EditText) findViewById(R.id.input_company);
        // Prefills the input with a name passed in the launch extras.
        if (!StringUtils2.isBlank(companyName)) {
            companyNameEdit.setText(companyName);
        }

        submitButton = (Button) findViewById(R.id.input_complete);
        alreadyHaveCompanyView = (TextView) findViewById(R.id.tv_already_have_commany);
        experienceButton = (TextView) findViewById(R.id.btn_experence_company);
        rlLeixing = (RelativeLayout) findViewById(R.id.rl_leixing);
        tvLeixing = (TextView) findViewById(R.id.tv_leixing);
        tvLeixing.setHint(R.string.account_8);
        rlGuimo = (RelativeLayout) findViewById(R.id.rl_guimo);
        tvGuimo = (TextView) findViewById(R.id.tv_guimo);
        tvType = (TextView) findViewById(R.id.tv_type);
        membersRecycler = (RecyclerView) findViewById(R.id.lv_add_members);
        addPeopleIcon = (ImageView) findViewById(R.id.iv_to_addpeoples);
        tvArea = (TextView) findViewById(R.id.tv_area_value);
        rlArea = (RelativeLayout) findViewById(R.id.rl_area);
        rlFreeService = (RelativeLayout) findViewById(R.id.rl_free_service);
        switchFreeService = (SwitchCompat) findViewById(R.id.switch_free_service);
        tvFreeServiceTips = (TextView) findViewById(R.id.tv_free_service_tips);
        // The member list is built and seeded with the current user before any click listener is
        // attached.
        initMembersList();
        submitButton.setOnClickListener(this);
        alreadyHaveCompanyView.setOnClickListener(this);
        rlLeixing.setOnClickListener(this);
        rlGuimo.setOnClickListener(this);
        addPeopleIcon.setOnClickListener(this);
        rlArea.setOnClickListener(this);
        showExperienceTip(); // 显示免费体验

        // The free experience entry is shown only when the screen was opened from an empty
        // company; any other origin hides it.
        if (!TextUtils.isEmpty(fromWhere)
                && fromWhere.equals("IS_FROM_EMPTY_COMPANY")) {
            experienceButton.setVisibility(View.VISIBLE);
        } else {
            // 隐藏免费体验
            experienceButton.setVisibility(View.GONE);
        }

    }

    private void initMembersList() {
        members = new ArrayList<>();
        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.HORIZONTAL);
        membersRecycler.setLayoutManager(llm);
        membersAdapter = new CreateCompanyAddMembersAdapter(this, members);
        membersAdapter.setOnRemoveListener(new CreateCompanyAddMembersAdapter.OnRemoveListener() {

            @Override
            public void onRemove(int position) {
                // Position 0 holds the current user, so only later positions can be removed.
                if (position > 0 && members != null && members.size() > 0) {
                    members.remove(position);
                    membersAdapter.notifyDataSetChanged();
                }
            }
        });
        membersRecycler.setAdapter(membersAdapter);

        // Seeds the list with the current user. A placeholder built from the typed user name
        // serves as both name and phone when there is no profile, or when the profile's phone
        // belongs to a different account.
        PersonDetail me = Me.get().getMe();
        if (me == null) {
            me = new PersonDetail();
            me.name = UserPrefs.getCurrentInputUserName();
            me.defaultPhone = UserPrefs.getCurrentInputUserName();
        } else {
            if (!StringUtils2.isBlank(me.defaultPhone) && !UserPrefs.getCurrentInputUserName
                    ().equals(Me.get().defaultPhone)) {
                me = new PersonDetail();
                me.name = UserPrefs.getCurrentInputUserName();
                me.defaultPhone = UserPrefs.getCurrentInputUserName();
            } else {
                if (!StringUtils2.isBlank(me.userName)) {
                    me.name = me.userName;
                } else if (StringUtils2.isBlank(me.name)) {
                    me.name = UserPrefs.getCurrentInputUserName();
                }
                if (StringUtils2.isBlank(me.defaultPhone)) {
                    me.defaultPhone = UserPrefs.getCurrentInputUserName();
                }
            }
        }
        members.add(me);

        membersAdapter.notifyDataSetChanged();
    }

    private boolean checkInput(EditText editText, String typeName) {
        // typeName is passed on and prefixes the empty-name toast.
        if (!checkCompanyName(editText, typeName)) {
            return false;
        }
        return true;
    }

    private void showToast(String msg) {
        ToastUtils.showWithDuration(this, msg, Toast.LENGTH_SHORT);
    }

    @Override
    protected void onDestroy() {
        // Unregisters the receiver registered in onCreate and clears the static instance so
        // getInstance returns null from now on.
        unregisterReceiver(loginSucceedReceiver);
        instance = null;
        super.onDestroy();
    }

    /** 显示免费体验 */
    private void showExperienceTip() {
        // Turns the experience-button text in the tip into a clickable span colored fc5 that
        // starts createDefaultTeam.
        String tipStr = ResourceUtils.getStringRes(R.string.create_team_later);
        SpannableString sp = new SpannableString(tipStr);
        String btnStr = ResourceUtils.getStringRes(R.string.experience_immediately);
        ActivityUtils.setClickableSpan(CreateEnterpriseActivity.this, experienceButton,
                sp, btnStr, new ClickableSpanText.OnSpanClickListener() {

                    @Override
                    public void onSpanClick(String content) {
                        createDefaultTeam();
                    }
                }, R.color.fc5);
    }

    /**
     * Both outcomes broadcast login success and record the login mode and user name. A failure is
     * then also passed to the login manager's failure handling.
     */
    private LoginManager.LoginCallback loginCallback = new LoginManager.LoginCallback() {

        @Override
        public void onSuccess(User user) {
            sendLoginSucceed();
        }

        @Override
        public void onFailure(int errorCode, String errorMessage) {
            sendLoginSucceed();
            LoginManager.getInstance().handleLoginFailure(CreateEnterpriseActivity.this, false);
        }

    };

    private void onCreateSuccess() {
        // The flag is set before the login steps run, and a failed session login clears it again.
        ClickUtils.createCompanySucceeded = true;// 创建公司并且加入成功
        saveLoginInfo();
        createEnterprise();
    }

    private void saveLoginInfo() {
        // Saves the eid, the account phone and the password so that createEnterprise can log in
        // again when no token is saved.
        accountManager.saveEid(eid);
        UserPrefs.setLoginAccount(phone);
        AccountSecrets.setPassword(password);
    }

    private void sendLoginSucceed() {
        sendBroadcast(new Intent("com.dornemex.xt.login_succeed"));
        // Login mode 0 and the phone are stored as the last login.
        AccountManager.getInstance().putInt("login_mode", 0);
        AccountManager.getInstance().putString("login_user_name", phone);
    }

    /**
     * 未选择类型时闪烁提示
     */
    private void showLeixingEmptyAnimation() {
        // Without the type row there is nothing to flash.
        if (rlLeixing == null) {
            return;
        }
        ToastUtils.show(this, getResources().getString(R.string.enterprise_input_leixing_tips));
        rlLeixing.setBackgroundResource(R.drawable.selector_create_enterprise_leixing_empty);
        // Fades from full to 30% opacity in 300 ms passes, repeated 5 times in reverse mode. That
        // gives six passes over 1.8 seconds, ending back at full opacity, after which the end
        // listener restores the normal background.
        AlphaAnimation anim = new AlphaAnimation(1, 0.3f);
        anim.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                rlLeixing.setBackgroundResource(R.drawable.selector_listview_item);
            }
        });
        anim.setRepeatCount(5);
        anim.setDuration(300);
        anim.setRepeatMode(Animation.REVERSE);
        rlLeixing.startAnimation(anim);
    }

    public static Activity getInstance() {
        // May return null before onCreate or after onDestroy.
        return instance;
    }

    private void loginAfterCreate() {
        // Marks the login as coming from creation. It logs in by token when one is saved,
        // otherwise with the phone and password from the launch extras, and loginCallback receives
        // the result either way.
        HomeMainFragmentActivity.resetLaunchState();
        String accessToken = UserPrefs.getToken();
        ClickUtils.loginFromCreate = true;
        if (!StringUtils2.isEmpty(accessToken)) {
            LoginManager.getInstance().loginWithToken(this, loginCallback, true);
        } else {
            LoginManager.getInstance().loginWithPassword(this, phone, password, loginCallback, true);
        }
    }

    private void startTeamTypeActivity(int requestCode) {
        // Opens the type picker, whose result returns as a "code##id" string under the given
        // request code.
        Intent intent = new Intent();
        intent.setClass(CreateEnterpriseActivity.this,
                ChoseTeamTypeAndIndustryActivity.class);
        startActivityForResult(intent, requestCode);
    }

    private void startIndustryActivity(Context context, String interId,
                                       int requestCode, boolean isScale, boolean isselect,
                                       boolean isShowSelectType) {
        Intent intent = new Intent();
        intent.setClass(this,
                ShowIndustryAndTypesActivity.class);
        // The boolean extras select which list the picker shows; the scale click passes true only
        // for the scale flag and an empty id.
        intent.putExtra("intent_get_industry",
                isselect);
        intent.putExtra(
                "intent_get_scale", isScale);
        intent.putExtra("intent_get_type", isShowSelectType);
        intent.putExtra(
                "intent_get_industry_id", interId);

        this.startActivityForResult(intent, requestCode);
    }

    private void setSubmitEnabled(boolean enabled) {
        // Clickable, enabled and focusable are switched together, so the submit button cannot fire
        // again while a request is in flight.
        submitButton.setClickable(enabled);
        submitButton.setEnabled(enabled);
        submitButton.setFocusable(enabled);
    }

    private void setTextIfNotEmpty(TextView textView, String strValue) {
        // A blank value keeps the label's current text, so an empty picker result does not clear
        // an earlier choice.
        if (StringUtils2.isBlank(strValue)) {
            return;
        }
        textView.setText(strValue);
    }

    private void submitCreateRequest() {
        // The loading dialog and the disabled submit button stay until the response arrives. Each
        // failure path below dismisses the dialog and re-enables the button.
        LoadingDialogHelper.getInstance().show(this, "");
        setSubmitEnabled(false);
        final CreateCompanyRequest request = new CreateCompanyRequest();
        if (TextUtils.isEmpty(phone)) {
            phone = UserPrefs.getBindPhone();
        }
        request.phone = phone; // 当前用户的账号登录账号
        request.companyName = companyName; // 组织名称
        request.industryCode = industryCode;
        // Scale is read from the label because that is the only place the chosen scale is kept.
        request.scale = tvGuimo.getText().toString().trim(); // 公司规模
        request.industryId = industryId; // 行业id
        request.freeService = switchFreeService.isChecked();
        // Channel is set only for a non-blank origin other than the empty-company marker.
        if (!StringUtils2.isBlank(fromWhere)
                && !fromWhere.equals("IS_FROM_EMPTY_COMPANY")) {
            request.channel = fromWhere;
        }
        if (province != null && city != null) {
            try {
                JSONObject addressJson = new JSONObject();
                // Province and city are joined with "!": codes P and C give the code "P!C", and
                // the names are joined the same way.
                addressJson.put("code", province.getCode() + "!" + city.getCode());
                addressJson.put("name", province.getName() + "!"
                        + city.getName());
                request.area = addressJson.toString();
            } catch (Exception e) {

            }
        }
        // Every member, the user at index 0 included, is sent as a phone and name pair.
        if (members != null && !members.isEmpty()) {
            JSONArray arr = new JSONArray();
            try {
                JSONObject user;
                for (int i = 0; i < members.size(); i++) {
                    user = new JSONObject();
                    user.put("phone", members.get(i).defaultPhone);
                    user.put("name", members.get(i).name);
                    arr.put(user);
                }
                request.members = arr; // 成员信息
            } catch (Exception e) {

            }
        }

        final CreateCompanyResponse response = new CreateCompanyResponse();
        // The request runs in doInBackground and fills response, which onComplete then reads.
        AsyncTaskRunner.run(null, new AsyncTaskRunner.TaskCallback<Object>() {
            @Override
            public void doInBackground(Object o) throws AbsException {
                NetworkClient.execute(request, response);
            }

            @Override
            public void onComplete(Object o) {
                // If the screen has finished while waiting, the result is dropped.
                if (ActivityUtils.isFinished(CreateEnterpriseActivity.this)) {
                    return;
                }
                if (response.isOk()) {
                    eid = response.eid;
                    CreateEnterpriseActivity.this.onCreateSuccess();
                } else {
                    LoadingDialogHelper.getInstance().dismiss();
                    setSubmitEnabled(true);
                    // A name already in use gets a dialog offering to clear the name or to contact
                    // service; other errors show the server message as a toast.
                    if (response.getErrorCode() == ExceptionCodeMessage.ERR_CODE_ENTERPRISE_EXISTED
                            || response.getErrorCode() == ExceptionCodeMessage.ERR_CODE_ENTERPRISE_EXISTED_YZJ) {
                        String stringErrTitle = getString(
                                R.string.create_company_error_tips_same,
                                companyName);
                        DialogUtils.showTwoButtonDialog(
                                CreateEnterpriseActivity.this,
                                null,
                                stringErrTitle,
                                ResourceUtils.getStringRes(R.string.account_11),
                                new MyDialogBase.OnButtonClickListener() {

                                    @Override
                                    public void onClick(View view) {
                                        companyNameEdit.setText("");
                                        companyNameEdit.requestFocus();
                                    }
                                },
                                ResourceUtils
                                        .getStringRes(R.string.act_app_details_layout_tv_customer_service_text),
                                new MyDialogBase.OnButtonClickListener() {

                                    @Override
                                    public void onClick(View view) {
                                        showCheckCodeDialog();
                                    }
                                }
                        );
                    } else {
                        showToast(response.getError());
                    }
                }
            }

            @Override
            public void onError(Object o, AbsException error) {
                // Transport errors only restore the form, without showing any message.
                LoadingDialogHelper.getInstance().dismiss();
                setSubmitEnabled(true);
            }
        });
    }

    private BroadcastReceiver loginSucceedReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Finishes the screen on the login-succeeded action unless it is already finishing.
            if (intent.getAction().equals("com.dornemex.xt.login_succeed")
                    && !isFinishing()) {
                finish();
            }
        }

    };

}
