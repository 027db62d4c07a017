/*
 * Shows the user's companies and lets them switch, leave, dissolve or set a common company, or
 * open the join, create, experience and guide pages when they have none. A cursor loader built by
 * MyCompanyDataHelper feeds MyCompanyAdapter. Separately, loadCompanies counts companies and reads
 * the network id on a background thread, then adjusts layouts, admin mode and the personal SPACE
 * row on the UI thread. Adapter actions go through confirm dialogs to the presenter, which reports
 * back through showToast, reloadList and showExitCompanyError. dataHelper is created in
 * onCreateView before the loader starts in onActivityCreated, and spaceCount and rightName are
 * shared between loading, switching and the tip popup.
 */
package com.melvenix.android.ui.fragment;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.melvenix.android.config.MelvenixApplication;
import com.melvenix.android.dao.MyCompanyDataHelper;
import com.melvenix.android.data.prefs.UserPrefs;
import com.melvenix.android.domain.CompanyContact;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.ui.KDBaseFragment;
import com.melvenix.android.ui.activity.MyCompanyActivity;
import com.melvenix.android.ui.adapter.MyCompanyAdapter;
import com.melvenix.android.ui.viewmodel.MyCompanyPresenter;
import com.melvenix.android.ui.viewmodel.MyCompanyPresenterImpl;
import com.dornemex.eas.eclite.message.openserver.ExperienceAccountRequest;
import com.dornemex.eas.eclite.message.openserver.ExperienceAccountResponse;
import com.dornemex.eas.eclite.model.Me;
import com.dornemex.eas.eclite.support.net.NetClient;
import com.dornemex.eas.eclite.support.net.NetResponse;
import com.nbg.melvenix.client.R;
import com.galvonex.ui.dialog.CommonDialog;
import com.galvonex.utils.dialog.DialogUtils;
import com.galvonex.utils.dialog.MyDialogBase;
import com.galvonex.web.ui.LightAppUIHelper;

import account.AccountInfo;

import callback.NetCallback;

import company.CompanyListListener;

import config.AppConfig;

import experience.ExperienceJoinDialog;

import flags.FeatureFlags;

import image.ImageLoader;

import popup.AdminTipPopup;

import task.AsyncTaskRunner;


import app.util.ActivityLauncher;
import app.util.ImageUtils;
import app.util.LoadingDialogHelper;
import app.util.ResourceUtils;
import util.StringUtils2;
import util.ToastUtils;

public class MyCompanyFragment extends KDBaseFragment implements LoaderManager.LoaderCallbacks<Cursor>, CompanyListListener {

    /**
     * Written by doInBackground and read by onSuccess, switchCompany and showDeptManagerTip; stays
     * 0 until the first load completes.
     */
    int spaceCount; // 当前企业数量
    private LinearLayout mySpaceItem;
    private ImageView mySpaceIcon;
    private TextView mySpaceName;

    private LinearLayout noJoinLayout;
    private FrameLayout onTeamLayout;
    private Button experienceButton;//体验按钮；
    /**
     * Assigned only after the experience-account request succeeds.
     */
    ExperienceJoinDialog pendingExperienceDialog;
    private Button joinCompanyButton;
    private Button createCompanyButton;
    private Button freshGuideButton;
    /**
     * Network id read in the background; onSuccess compares it with the id stored in UserPrefs.
     */
    private String spaceNetworkId;

    private ListView listView;

    private MyCompanyAdapter adapter;
    private String guideUrl = AppConfig.baseUrl + "/operate/newguys/?_t=android";


    private View footerView = null;
    private View footerTips = null;
    private MyCompanyDataHelper dataHelper = null;
    /**
     * Id of the pending load task, cancelled in onDestroy; -1 until loadCompanies has run once.
     */
    private int requestId = -1;
    private final int maxCount = 10;
    /**
     * Taken from the "mefragment_right_name" extra. When it equals meTitleRight, an admin with
     * exactly one company cannot switch, and the one-time tip may show.
     */
    private String rightName;
    private AdminTipPopup changeNamePopup;
    private final String meTitleRight = ResourceUtils.getStringRes(R.string.me_title_right_1);
    private Handler handler = new Handler();
    private MyCompanyPresenter presenter;

    /**
     * Company of type SPACE. Both refreshMySpace and isNotJoinedState overwrite it, and its click
     * listener reads whatever it holds at click time.
     */
    private CompanyContact mySpace;

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Ignores the loader id and always uses dataHelper's loader. dataHelper is set in
        // onCreateView, which runs before the initLoader call in onActivityCreated.
        return dataHelper.getCursorLoader();
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // The cursor is swapped first so that isNotJoinedState reads the new rows through
        // adapter.getItem(0).
        adapter.changeCursor(data);
        // Layouts change only for a non-empty cursor. Example: there is no SPACE company and the
        // first row's unstatus is "APPLYED", so the guide button shows and the team layout hides;
        // any other case hides the no-join layout.
        if (data != null && data.getCount() > 0) {
            //判断所在企业数量为零是否存在其他的状态。
            if (isNotJoinedState()) {
                freshGuideButton.setVisibility(View.VISIBLE);
                onTeamLayout.setVisibility(View.GONE);
            } else
                noJoinLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Drops the adapter's reference to the old cursor.
        adapter.changeCursor(null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getLoaderManager().initLoader(0, null, this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter exists before any view. attachView(this) lets it call back into this
        // fragment.
        presenter = new MyCompanyPresenterImpl();
        presenter.onCreate();
        presenter.attachView(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.act_my_company, container, false);
        // Must come before initViews and onNewIntent, because loadCompanies and refreshMySpace
        // query it.
        dataHelper = new MyCompanyDataHelper(mActivity);
        initViews(v);
        bindListeners();
        // Applies the host activity's launch intent, so the first display honours the same refresh
        // and right-name extras as later onNewIntent calls.
        onNewIntent(mActivity.getIntent());
        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A popup still on screen is dismissed so it does not outlive the fragment.
        if (changeNamePopup != null && changeNamePopup.isShowing()) {
            changeNamePopup.dismiss();
        }
        // Cancels the load task by its stored id, so its callbacks are stopped from touching views
        // after destroy.
        AsyncTaskRunner.getInstance().getExecutor().cancel(requestId, true);
        presenter.onDestroy();
    }

    public void onNewIntent(Intent intent) {
        // Defaults to true, so a null intent or a missing extra triggers a reload.
        boolean isNeedRefresh = true;
        if (null != intent) {
            isNeedRefresh = intent.getBooleanExtra("BUNDLE_MYCOMPANY_IFNEEDREFRESH", true);
            rightName = intent.getStringExtra("mefragment_right_name");
        }
        if (isNeedRefresh) {
            loadCompanies();
        }
    }

    private void loadCompanies() {
        // The loading dialog is dismissed in onFail, or at the end of onSuccess once the layouts
        // are updated.
        LoadingDialogHelper.getInstance().showLoading(mActivity, ResourceUtils.getStringRes(R.string.contact_please_wait));
        requestId = AsyncTaskRunner.execute(null, new AsyncTaskRunner.TaskCallback<String>() {

            @Override
            public void onFail(String key, AbsException exception) {
                // Returns early if the fragment has lost its host activity before the task
                // finished.
                if (getHostActivity() == null) {
                    return;
                }
                LoadingDialogHelper.getInstance().dismissLoading();
                ((MyCompanyActivity) getHostActivity()).setIsCurrentNetwork(false);
            }

            @Override
            public void doInBackground(String key) throws AbsException {
                // Runs off the UI thread. The count and network id are left in fields for
                // onSuccess, which runs afterwards on the UI thread.
                FeatureFlags.getInstance().refresh(mActivity);
                //获取当前最新的企业数目
                spaceCount = dataHelper.getCompanyCount();
                //获取当前网络的ID
                spaceNetworkId = dataHelper.queryNetworkId();
            }

            @Override
            public void onSuccess(String s) {
                if (getHostActivity() == null) {
                    return;
                }
                // A missing network id becomes "" so that equals does not throw. The activity is
                // marked as showing the current network only when the two ids match.
                String currentSpaceNetworkId = UserPrefs.getNetworkId();
                if (currentSpaceNetworkId == null) currentSpaceNetworkId = "";
                ((MyCompanyActivity) getHostActivity()).setIsCurrentNetwork(currentSpaceNetworkId.equals(spaceNetworkId));
                /**
                 * 处理企业的数量
                 */
                if (spaceCount > 0) {
                    // Example: with one company, the team layout shows only in personal space and
                    // admin mode follows Me.isAdmin(). With 0 or 3 companies the team layout hides
                    // and admin mode is off.
                    if (spaceCount == 1) {
                        if (UserPrefs.isPersonalSpace())
                            onTeamLayout.setVisibility(View.VISIBLE);
                        else
                            onTeamLayout.setVisibility(View.GONE);
                        adapter.setAdminMode(Me.get().isAdmin());
                    } else {
                        onTeamLayout.setVisibility(View.GONE);
                        adapter.setAdminMode(false);
                    }

                } else {
                    onTeamLayout.setVisibility(View.GONE);
                    adapter.setAdminMode(false);
                }

                // The two posts defer the tip until the decor view has worked through its message
                // queue after these layout changes, so the popup's listView anchor is laid out.
                mActivity.getWindow().getDecorView().post(new Runnable() {
                    @Override
                    public void run() {
                        handler.post(deptManagerTipRunnable);
                    }
                });

                // Redraws the rows so the new admin mode takes effect.
                adapter.notifyDataSetChanged();
                refreshMySpace();
                LoadingDialogHelper.getInstance().dismissLoading();
            }
        });
    }

    private void initViews(View v) {

        mySpaceItem = (LinearLayout) v.findViewById(R.id.my_space_item);
        mySpaceIcon = (ImageView) v.findViewById(R.id.my_space_icon);
        mySpaceName = (TextView) v.findViewById(R.id.my_space_name);

        listView = (ListView) v.findViewById(R.id.my_company_listview);
        noJoinLayout = (LinearLayout) v.findViewById(R.id.ll_show_when_nojoin);
        onTeamLayout = (FrameLayout) v.findViewById(R.id.ll_show_when_onteam);
        experienceButton = (Button) v.findViewById(R.id.btn_experence_yjz);
        joinCompanyButton = (Button) v.findViewById(R.id.tv_joincompany);
        createCompanyButton = (Button) v.findViewById(R.id.tv_create_newcompany);
        freshGuideButton = (Button) v.findViewById(R.id.fresh_guide_btn);

        LayoutInflater inflater = LayoutInflater.from(mActivity);
        // The footer is added as not selectable, so taps on it raise no item click. Its tips view
        // starts hidden.
        footerView = inflater.inflate(R.layout.act_my_company_tips_footer, null);
        footerTips = footerView.findViewById(R.id.my_company_tips_footer);

        listView.addFooterView(footerView, null, false);

        footerTips.setVisibility(View.GONE);

        // The adapter starts with no cursor; rows arrive later through onLoadFinished.
        adapter = new MyCompanyAdapter(mActivity);
        listView.setAdapter(adapter);

        joinCompanyButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                openJoinCompany();
            }
        });
        createCompanyButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                openCreateCompany();
            }
        });
        experienceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //将按钮设置不可点击状态
                MyCompanyFragment.this.experienceButton.setClickable(false);
                MyCompanyFragment.this.experienceButton.setEnabled(false);
                MyCompanyFragment.this.experienceButton.setFocusable(false);
                enterExperience(Me.get().userId);
            }
        });
        freshGuideButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //进入新手指南
                LightAppUIHelper.goToUrl(mActivity, guideUrl, getResources().getString(R.string.newuser_guide));
            }
        });
    }

    private void bindListeners() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // ListView positions count header views, so they are subtracted to get the adapter
                // index.
                CompanyContact cc = (CompanyContact) adapter.getItem(position - listView.getHeaderViewsCount());
                switchCompany(cc);
            }
        });

        adapter.setCompanyActionListener(new MyCompanyAdapter.CompanyActionListener() {
            @Override
            public void onDestroyCompany(final CompanyContact contact) {
                // The company is dissolved by networkId only after the user confirms; cancel has
                // no listener and just closes the dialog.
                com.galvonex.utils.dialog.DialogUtils
                        .createConfirmDialog(getHostActivity(),
                                ResourceUtils.getStringRes(R.string.company_dialog_destroy_company_title),
                                ResourceUtils.getStringRes(R.string.company_dialog_destroy_company_msg),
                                ResourceUtils.getStringRes(R.string.btn_dialog_cancel), null,
                                ResourceUtils.getStringRes(R.string.btn_dialog_ok), new MyDialogBase.DialogClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        presenter.destroyCompany(contact.networkId);
                                    }
                                })
                        .show();
            }

            @Override
            public void onSetCommonCompany(final CompanyContact contact) {
                // The common company is set by eid, not networkId. The extra style argument 7 is
                // passed through to the dialog helper unchanged.
                com.galvonex.utils.dialog.DialogUtils
                        .createConfirmDialogWithStyle(getHostActivity(),
                                ResourceUtils.getStringRes(R.string.company_dialog_common_company_title),
                                ResourceUtils.getStringRes(R.string.company_dialog_common_company_msg),
                                7, ResourceUtils.getStringRes(R.string.btn_dialog_cancel),
                                null,
                                ResourceUtils.getStringRes(R.string.btn_dialog_ok), new MyDialogBase.DialogClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        presenter.setCommonCompany(contact.eid);
                                    }
                                })
                        .show();
            }

            @Override
            public void onExitCompany(final CompanyContact contact, final boolean isCreator) {
                // 创建者时, 不提示
                if (isCreator) {
                    presenter.exitCreatorCompany(contact.creatorId);
                } else {
                    com.galvonex.utils.dialog.DialogUtils
                            .createConfirmDialog(getHostActivity(),
                                    ResourceUtils.getStringRes(R.string.company_dialog_exit_company_title),
                                    ResourceUtils.getStringRes(R.string.company_dialog_exit_company_msg),
                                    ResourceUtils.getStringRes(R.string.btn_dialog_cancel), null,
                                    ResourceUtils.getStringRes(R.string.btn_dialog_ok), new MyDialogBase.DialogClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            presenter.exitCompany(contact.networkId);
                                        }
                                    })
                            .show();
                }
            }
        });
    }

    private void refreshMySpace() {
        // The personal SPACE row sits outside the list. It is hidden when there is none, and its
        // icon and name are filled only when networkName is non-null.
        mySpace = dataHelper.queryCompanyByType("SPACE");
        if (mySpace != null) {
            mySpaceItem.setVisibility(View.VISIBLE);
            if (mySpace.networkName != null) {
                ImageLoader.loadImage(mActivity, mySpace.networkPhotoUrl,
                        mySpaceIcon, R.drawable.changeteam_tip_placeholder, true);
                mySpaceName.setText("" + mySpace.networkName);
            }
            mySpaceItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switchCompany(mySpace);
                }
            });
        } else {
            mySpaceItem.setVisibility(View.GONE);
        }
    }

    private void switchCompany(CompanyContact cc) {
        // A null row, such as an empty SPACE field, is ignored.
        if (cc == null) {
            return;
        }
        // 管理员从指定入口进入且只有一个企业时不切换
        if (!StringUtils2.isBlank(rightName)) {
            if (rightName.equals(meTitleRight)) {
                if (Me.get().isAdmin() && spaceCount == 1) {
                    return;
                }
            }
        }
        String unstatus = cc.unstatus;
        // Only "JOINED" companies can be switched into. Any other unstatus opens the company
        // status page with source "MYCOMPANY".
        if ("JOINED".equals(unstatus)) {
            // 被冻结企业与被加入黑名单的企业无法被切入
            if (cc.isFrozenCompany() || cc.isLoginBlacklist()) {
                String tipMsg = getString(R.string.my_company_disabled_tips);
                if (cc.isFrozenCompany()) {
                    tipMsg = getString(R.string.my_company_frozen_tips);
                } else {
                    tipMsg = getString(R.string.my_company_disabled_tips);
                }
                new CommonDialog.Builder(getContext())
                        .setTitle(getString(R.string.my_company_switch_failed))
                        .setMessage(tipMsg)
                        .setPositiveButton(R.string.comm_str_know_it, (android.content.DialogInterface.OnClickListener) null)
                        .show();
                return;
            }

            String curNetWorkId = UserPrefs.getNetworkId();
            // A different network clears the relation flag, switches with MyCompanyActivity's
            // extras and finishes the home screen. The same network, or a null networkId, just
            // closes this activity.
            if (cc.networkId != null && !cc.networkId.equals(curNetWorkId)) {

                UserPrefs.setIsRelation(false);
                if (mActivity != null) {
                    ActivityLauncher.switchNetworkWithExtra(mActivity, cc.networkId,
                            ((MyCompanyActivity) mActivity).switchExtra);
                } else {
                    ActivityLauncher.switchNetwork(mActivity, cc.networkId);
                }
                HomeMainFragmentActivity.finishCurrentInstance();
            } else {
                mActivity.finish();
            }

        } else {
            ActivityLauncher.openCompanyStatus(mActivity, cc, 0, "MYCOMPANY");
        }
    }


    private void openCreateCompany() {
        ActivityLauncher.openCreateCompany(mActivity, "", "17");
    }

    private void openJoinCompany() {
        ActivityLauncher.openJoinCompany(mActivity, "MYCOMPANY");
    }

    /**
     * 用来判断切换到个人模式后企业数目为零时的的状态
     */
    private boolean isNotJoinedState() {
        // Counts as not joined when there is no SPACE company and the adapter is empty or its
        // first row is "APPLYED". Example: a first row of "JOINED" returns false. This call also
        // overwrites mySpace.
        mySpace = dataHelper.queryCompanyByType("SPACE");
        if (mySpace != null) {
            return false;
        }
        if (adapter != null && adapter.getCount() > 0) {
            CompanyContact cc = (CompanyContact) adapter.getItem(0);
            return cc != null && "APPLYED".equals(cc.unstatus);
        }
        return true;
    }

    @Override
    public void showToast(final String content) {
        ToastUtils.showToast(getContext(), content);
    }

    @Override
    public void reloadList() {
        // Reruns the whole load, loading dialog included. Row data itself still comes from the
        // loader's cursor.
        loadCompanies();
    }

    @Override
    public void showExitCompanyError(String name) {
        // A blank company name gets the generic message; otherwise the name is formatted into the
        // second message.
        if (StringUtils2.isBlank(name)) {
            DialogUtils.showTipDialog(getHostActivity(),
                    null,
                    ResourceUtils.getStringRes(R.string.company_dialog_error_exit_company_1),
                    ResourceUtils.getStringRes(R.string.i_know_tips),
                    null);
        } else {
            DialogUtils.showTipDialog(getHostActivity(),
                    null,
                    ResourceUtils.formatStringRes(R.string.company_dialog_error_exit_company_2, name),
                    ResourceUtils.getStringRes(R.string.i_know_tips),
                    null);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 开通体验账户
     *
     * @param userId 用户编号
     */
    private void enterExperience(String userId) {
        // A blank user id returns without sending any request.
        if (StringUtils2.isBlank(userId)) {
            return;
        }
        /*开始请求*/
        ExperienceAccountRequest reqBody = new ExperienceAccountRequest();
        reqBody.userId = userId;
        reqBody.loginAccount = UserPrefs.getLoginAccount();
        ExperienceAccountResponse responseBody = new ExperienceAccountResponse();
        NetClient.sendRequest(mActivity, reqBody, responseBody, new NetCallback<NetResponse>() {
            @Override
            public void onResult(NetResponse bodyResponse) {
                // On success the response is cast to ExperienceAccountResponse and its password is
                // shown in a join dialog. On failure the button is re-enabled and the server error
                // is shown, or a generic error when the server text is blank.
                if (bodyResponse.isSuccess()) {
                    //展示对话框
                    String password = ((ExperienceAccountResponse) bodyResponse).password;
                    pendingExperienceDialog = new ExperienceJoinDialog(mActivity, password);
                    pendingExperienceDialog.showDialog();
                } else {
                    MyCompanyFragment.this.experienceButton.setClickable(true);
                    MyCompanyFragment.this.experienceButton.setEnabled(true);
                    MyCompanyFragment.this.experienceButton.setFocusable(true);
                    //提示请求失败
                    String errString = bodyResponse.getError();
                    if (StringUtils2.isBlank(errString)) {
                        errString = ResourceUtils.getStringRes(R.string.request_server_error);
                    }
                    ToastUtils.showToast(mActivity, errString);
                }
            }
        });
    }

    private Runnable deptManagerTipRunnable = new Runnable() {
        @Override
        public void run() {
            // The tip is never shown in personal space.
            if (UserPrefs.isPersonalSpace())
                return;

            showDeptManagerTip();
        }
    };

    private void showDeptManagerTip() {
        // 管理员从指定入口进入且只有一个企业时，提示一次如何添加部门管理员
        if (!StringUtils2.isBlank(rightName)) {
            if (rightName.equals(meTitleRight)) {
                // The flag is cleared before the popup shows, so the tip appears at most once. The
                // -65 dp offset is converted to pixels and shifts the popup upward from listView's
                // anchor.
                if (Me.get().isAdmin() && spaceCount == 1 && AccountInfo.isDeptManagerTipEnabled()) {
                    AccountInfo.setDeptManagerTipEnabled(false);
                    showChangeNamePopup(R.layout.edit_colleague_change_dept_tip, R.id.layout_add_deptmanager_dialog);
                    if (!changeNamePopup.isShowing()) {
                        changeNamePopup.showAsDropDown(listView,
                                0, -ImageUtils.dpToPx(mActivity, 65.0F));
                    }
                }
            }
        }
    }

    private void showChangeNamePopup(int resid, int id) {

        // Every call builds a new popup with the application context and replaces the previous
        // one. The layout and view ids are passed through unchanged.
        changeNamePopup = new AdminTipPopup(
                MelvenixApplication.getAppContext(),
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT,
                R.style.adminlocation_popupwindow_anim, resid, id);

        TextView textView = changeNamePopup.getTipView();

        // The tip text is always company_change_name, whatever layout was passed.
        textView.setText(R.string.company_change_name);

        // Not focusable, with a transparent background, so the popup does not take key focus.
        changeNamePopup.setFocusable(false);
        changeNamePopup.setBackgroundDrawable(getResources().getDrawable(
                R.color.transparent));

    }

    /**
     * Inverse of isNotJoinedState, so calling it also refreshes mySpace.
     */
    public boolean hasJoinedCompany() {
        return !isNotJoinedState();
    }

}
