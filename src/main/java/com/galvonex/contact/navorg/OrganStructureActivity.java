/*
 * Shows a company's organization tree as one scrolling list of department rows, manager groups,
 * member rows, dividers and a "more" row, with breadcrumbs to move between levels. The activity is
 * the view side of a presenter. onCreate reads the launch extras, builds the views and
 * per-item-type providers, then creates the presenter, which loads the first org and calls back
 * into showItems, appendItems, showCrumbs and the other view methods. In select mode a bottom bar
 * lists the chosen persons and holds a confirm button. Otherwise each full load asks a view model
 * for PC online status, and the answer is written into the person objects and the list is rebuilt.
 * The items and selectedPersons lists are created once and then only cleared and refilled in
 * place, and one-shot tip popups share the tipPopup and activePopup fields.
 */
package com.galvonex.contact.navorg;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvenix.android.ui.SwipeBackActivity;
import com.dornemex.eas.eclite.model.Me;
import com.dornemex.eas.eclite.model.OrgInfo;
import com.dornemex.eas.eclite.model.PersonDetail;
import com.nbg.melvenix.client.R;
import com.squareup.otto.Subscribe;
import com.galvonex.common.ui.widget.HorizontalListView;
import com.galvonex.contact.navorg.inavorg.OrganStructPresenter;
import com.galvonex.contact.navorg.items.OrganStructMembersViewItem;
import com.galvonex.contact.navorg.providers.OrganStructMainAdapter;
import com.galvonex.contact.navorg.providers.OrganStructManagersProvider;
import com.galvonex.contact.navorg.providers.OrganStructMembersProvider;
import com.galvonex.contact.navorg.sortorg.OrganStructItemTouchHelperCallBack;
import com.galvonex.contact.request.CheckNetworkHideTypeRequest;
import com.galvonex.networksdk.exception.NetworkException;
import com.galvonex.networksdk.network.NetManager;
import com.galvonex.networksdk.network.Response;
import com.galvonex.pconline.PcOnlineViewModel;
import com.galvonex.ui.crumb.NavCrumbAdapter;
import com.galvonex.ui.crumb.NavCrumbView;
import com.galvonex.ui.titlebar.CommonSearchLayout;
import com.galvonex.ui.view.StatusViewHelper;
import com.galvonex.utils.DeviceTypeUtils;

import app.util.ActivityLauncher;
import app.util.EventBusHolder;
import app.util.ImageUtils;
import app.util.ResourceUtils;
import util.StringUtils2;
import app.util.WebLauncher;

import app.widget.SelectedPersonAdapter;

import contract.OrganStructPresenterApi;
import contract.OrganStructView;

import orgitem.DeptItem;
import orgitem.DividerItem;
import orgitem.MoreItem;
import orgitem.PersonGroupItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import orgprovider.DeptItemProvider;
import orgprovider.DividerProvider;
import orgprovider.MoreProvider;

import popup.AdminTipPopup;

import menu.MoreMenuPopup;

import config.AppConfigManager;

import bottombar.BottomSelectBar;

import collection.CollectionUtils2;

import org.json.JSONArray;

import account.AccountInfo;
import r9.AppModeUtils;

import event.InnerPersonsEvent;

/**
 * Implements the presenter's view contract and handles clicks on the select-all icon, which is the
 * only view that initViews registers with this listener.
 */
public class OrganStructureActivity extends SwipeBackActivity implements OrganStructView, View.OnClickListener {

    /**
     * Set in initPresenter; all list, title bar and bottom bar callbacks forward user actions
     * here.
     */
    private OrganStructPresenterApi presenter;

    /**
     * Created in readIntentExtras before the adapter is built, and never reassigned after that;
     * showItems, appendItems and replaceItems change its contents and then call
     * notifyDataSetChanged.
     */
    private List<Object> items = null;
    /**
     * Given to SelectedPersonAdapter when it is constructed, so setSelectedPersons refills this
     * same list instead of assigning a new one.
     */
    private List<PersonDetail> selectedPersons;

    private ImageView selectAllIcon;
    private TextView deptNameText;
    private LinearLayout selectAllRoot;
    private SelectedPersonAdapter selectedPersonAdapter;
    private HorizontalListView selectedPersonList;
    private LinearLayout bottomSettingContainer;
    private ItemTouchHelper dragHelper;
    private RelativeLayout personSelectBottomLayout;// 选人器底部已选人员的父layout
    private TextView confirmButton;//确定按钮
    private OrganStructMainAdapter mainAdapter;
    private RecyclerView organListView;
    /**
     * Built in initBottomSetting and handed to the presenter in initPresenter, so it must exist
     * before the presenter is created.
     */
    OrganStructBottomSettingView bottomSettingView;
    private LinearLayout structInfoRoot;
    private NavCrumbView<OrgInfo> crumbView;
    private CommonSearchLayout searchLayout;

    // Providers
    private DeptItemProvider deptItemProvider;
    private OrganStructManagersProvider managersProvider;
    private OrganStructMembersProvider membersProvider;
    private MoreProvider moreProvider;
    private DividerProvider dividerProvider;

    private boolean selectMode = false; // 是否为选人模式
    private boolean showBottomBtnWhenEmpty = false;// true--没选人时底部按钮也可点。false--没选人时底部按钮不可点
    private boolean fromLightappSetDept = false; //是否为来自lightapp的进入
    private boolean fromConcernPersons = false; //是否来自于关注人列表选择跳转
    private boolean editMode = false; // 是否在编辑模式
    /**
     * When true, the close button is hidden, and both back paths finish the activity directly
     * instead of asking the presenter.
     */
    private boolean hideCloseButton = false;
    private boolean fromOrganSearch = false;//是否从组织架构搜索页进入

    private String orgId = "";// 首次加载的orgId
    /**
     * Read only when fromLightappSetDept is set, and then it also replaces orgId.
     */
    private String lightappOrgId = "";
    private String schemeOrgId = ""; // scheme 跳转带的orgid
    private PcOnlineViewModel pcOnlineViewModel;

    private String confirmButtonText = "";
    /**
     * Stays -1 when the launch intent has no limit extra; the value is passed unchanged to the
     * presenter.
     */
    private int maxSelectCount = -1;
    private View selectAllLayout; // 选人器全选部分
    private View emptyMemberView;
    /**
     * Kept from getIntent() in readIntentExtras; the presenter later receives getIntent()
     * directly.
     */
    private Intent launchIntent;

    /**
     * 选人的底部条
     */
    BottomSelectBar bottomBar = new BottomSelectBar(this);

    /**
     * Becomes true once the server says the top-right button should be hidden; setRightButton
     * checks it, so later presenter calls cannot show the button again.
     */
    private AtomicBoolean networkHideFlag = new AtomicBoolean(false);
    /**
     * Filled by showTopRightOptions and opened by the top-right click or by menu position 1.
     */
    private String topRightUrl = "";

    /**
     * handleMessage ignores every message code; the handler is only used to post the delayed
     * Runnable tasks defined at the end of the class.
     */
    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Both popups are dismissed first. After createPopup they can be the same object, and
     * dismissing it twice is harmless.
     */
    @Override
    public void onBackPressed() {
        if (null != tipPopup) {
            tipPopup.dismiss();
        }
        if (null != activePopup) {
            activePopup.dismiss();
        }
        // Mirrors the title bar's top-left button: with the close button hidden the screen simply
        // finishes, otherwise the presenter decides what back means.
        if (!hideCloseButton) {
            presenter.onBackClicked();
        } else {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only when the screen was opened by a light app to set department heads, the result is OK
        // and it carries the result extra, is the result passed straight back. In every other
        // case, including a light-app result without that extra, the presenter handles it.
        if (fromLightappSetDept && resultCode == RESULT_OK && data != null && data.hasExtra("req_set_deptheader_result")) {
            // the heads saved in the department's settings go back to the light app that asked for them
            setResult(RESULT_OK, data);
            finish();
            return;
        }
        presenter.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.act_organstruct_main);
        // Must run first: it creates items and selectedPersons and sets the mode flags that the
        // following init steps read.
        readIntentExtras();
        setupTitleBar(this);
        // Looks up the views that initAdapter, initStatusView and initBottomSetting use. Through
        // initSearchLayout and initSelectedPersons it also reads selectMode and fromOrganSearch.
        initViews();
        // Needs organListView from initViews. It creates deptItemProvider, which
        // bindDeptItemCallback uses below.
        initAdapter();
        initStatusView();
        // Creates bottomSettingView, which initPresenter binds to the presenter, so it must come
        // before that step.
        initBottomSetting();
        bindDeptItemCallback();
        // Creates the presenter and starts loading orgId, so the views and providers above must
        // already exist.
        initPresenter();
        // Registers the @Subscribe handler for InnerPersonsEvent; onDestroy unregisters it.
        EventBusHolder.register(this);
        // Creates the PC online view model and attaches the observer that writes online flags into
        // the listed persons.
        observePcOnline();
    }

    @Override
    public void showGuideOverlay() {
        // Uses the same condition as the guide check in initViews. When it fails, the text variant
        // is shown with empty strings and transparent colours.
        if (!DeviceTypeUtils.isAllowed() && (AppConfigManager.getInstance().isGuideEnabled()
                || AppModeUtils.isCompanyAdminMode())) {
            // 检查是否需要展示蒙层引导
            DeviceTypeUtils.showGuide(this, organListView);
        } else {
            // 展示新手指引
            DeviceTypeUtils.showGuideWithText(this, organListView, "", "",
                    ContextCompat.getColor(this, R.color.transparent),
                    ContextCompat.getColor(this, R.color.transparent));
        }
    }

    /**
     * A null list is ignored and the current rows stay. Otherwise the rows are replaced in place.
     */
    @Override
    public void showItems(List<Object> items) {
        if (items != null) {
            this.items.clear();
            this.items.addAll(items);
            mainAdapter.notifyDataSetChanged();
            // Only outside select mode: it asks for PC online status for the new rows. The scroll
            // to top is posted first to the decor view and then to uiHandler, so it runs after the
            // work already queued on the main thread.
            if (!selectMode) {
                requestPcOnlineStatus();
                getWindow().getDecorView().post(new Runnable() {
                    @Override
                    public void run() {
                        uiHandler.post(scrollToTopTask);
                    }
                });
            }
        }
    }

    /**
     * Paged results go in front of the "more" row, and that row is dropped once the last page has
     * arrived.
     */
    @Override
    public void appendItems(List<Object> items, int count, boolean hasMore) {
        // Default insert point if no MoreItem is found in the scanned range. With 20 rows and
        // count 5, findPoint starts at 14 and the scan starts at index 5.
        int findPoint = Math.max(this.items.size() - count - 1, 0);
        int searchFrom = Math.max(this.items.size() - count - 10, 0);
        // 新数据插入到“更多”项之前
        for (int i = searchFrom; i < this.items.size(); i++) {
            if (this.items.get(i) instanceof OrganStructMembersViewItem) {
                ((OrganStructMembersViewItem) this.items.get(i)).setShowDivider(true);
            } else if (this.items.get(i) instanceof MoreItem) {
                findPoint = i;
                break;
            }
        }
        this.items.addAll(findPoint, items);
        // On the last page, the scan starts again close to the end. In the example the size is now
        // 25, so it starts at 15, reaches the "more" row at 24 and removes it. Only the first
        // MoreItem found is removed.
        if (!hasMore) {
            int searchFromRemove = Math.max(this.items.size() - count - 5, 0);
            for (int i = searchFromRemove; i < this.items.size(); i++) {
                if (this.items.get(i) instanceof OrganStructMembersViewItem) {
                    ((OrganStructMembersViewItem) this.items.get(i)).setShowDivider(true);
                } else if (this.items.get(i) instanceof MoreItem) {
                    this.items.remove(i);
                    break;
                }
            }
        }
        mainAdapter.notifyDataSetChanged();
    }

    @Override
    public void showCrumbs(List<OrgInfo> crumbs) {
        crumbView.setData(crumbs);
        crumbView.refresh();
    }

    @Override
    public void setEmptyVisible(boolean visible) {
        emptyMemberView.setVisibility(visible ? View.VISIBLE : View.GONE);
        // The list becomes INVISIBLE rather than GONE, so it keeps its layout space while the
        // empty view shows.
        organListView.setVisibility(visible ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public void showAddPeopleTip(boolean show) {
        if (show) {
            AccountInfo.setDeptAddPeopleTipShown(false);
            createPopup(R.layout.dialog_dept_add_people_tips, R.id.layout_dept_add_people_tip, true);
            if (!tipPopup.isShowing()) {
                tipPopup.showAtLocation(titleBar.getRootView(), Gravity.LEFT, 0, 0);
            }
        }
    }

    @Override
    public void setSelectedPersons(List<PersonDetail> selectedPersons) {
        this.selectedPersons.clear();
        if (selectedPersons != null) {
            this.selectedPersons.clear();
            this.selectedPersons.addAll(selectedPersons);
        }
        selectedPersonAdapter.notifyDataSetChanged();
        refreshConfirmButton();
    }

    @Override
    public void showStructInfo(boolean show) {
        structInfoRoot.setVisibility(show ? View.VISIBLE : View.GONE);
        // The status view helper's view was added to structInfoRoot in initStatusView, so showing
        // the root also shows it again.
        if (show) StatusViewHelper.from(this)
                .show();
    }

    @Override
    public void showBottomSettingTip(boolean show) {
        if (show) {
            AppModeUtils.setBottomSettingTipShown(false);
            createPopup(R.layout.navorg_bottom_setting_tips, R.id.layout_dept_add_people_tip, true);
            if (null != activePopup) {
                activePopup.getTextView()
                        .setText(getResources().getString(R.string.navorg_setting_boss_and_managers));
                if (!activePopup.isShowing()) {
                    activePopup.showAtLocation(titleBar.getRootView(), Gravity.RIGHT, 0, 0);
                }

                activePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        showDragSortTip();
                    }
                });
            }
        }
    }

    @Override
    public void showNameSettingTip(boolean show) {
        if (!show) {
            return;
        }
        AppModeUtils.setNameSettingTipShown(false);
        createPopup(R.layout.navorg_bottom_setting_tips, R.id.layout_dept_add_people_tip, true);

        tipPopup.getTextView().setText(getResources().getString(R.string.navorg_setting_name_and_managers));
        if (!tipPopup.isShowing()) {
            tipPopup.showAtLocation(titleBar.getRootView(), Gravity.RIGHT, 0, 0);
        }
    }

    /**
     * Collects the ids of people in member rows and in manager groups; an id found in both is
     * added twice. Nothing is requested when the list is empty. The answer arrives in the observer
     * set up in observePcOnline.
     */
    public void requestPcOnlineStatus() {
        JSONArray personIds = new JSONArray();
        if (!CollectionUtils2.isEmpty(items)) {
            for (Object obj : items) {
                if (obj instanceof OrganStructMembersViewItem) {
                    PersonDetail personDetail = ((OrganStructMembersViewItem) obj).getPerson();
                    if (personDetail != null) {
                        personIds.put(personDetail.id);
                    }
                }
                if (obj instanceof PersonGroupItem) {
                    for (PersonDetail personDetail : ((PersonGroupItem) obj).getPersons()) {
                        if (personDetail != null) {
                            personIds.put(personDetail.id);
                        }
                    }
                }
            }

            pcOnlineViewModel.setPersonIds(personIds);
            pcOnlineViewModel.requestOnlineStatus();
        }
    }

    /**
     * Unlike showItems, it neither requests online status nor scrolls. The online observer calls
     * this, so calling showItems there would start another status request.
     */
    public void replaceItems(List<Object> items) {
        if (items != null) {
            this.items.clear();
            this.items.addAll(items);
            mainAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the status view helper and leaves the event bus that onCreate joined.
        super.onDestroy();
        StatusViewHelper.from(this)
                .release();
        EventBusHolder.unregister(this);
    }

    //显示创建部门的tip
    public void showCreateDeptTip() {
        // The tip is shown only while the stored flag is true, and the flag is cleared at once.
        // The popup hangs below the top-right button, moved up by 15 dp.
        if (AccountInfo.isCreateDeptTipShown()) {
            AccountInfo.setCreateDeptTipShown(false);
            showPopupTip(R.layout.edit_colleague_change_dept_tip, R.id.layout_add_deptmanager_dialog);
            tipPopup.getTextView().setText(R.string.navorg_create_or_bind_deptgroup_tips);
            tipPopup.setFocusable(false);
            tipPopup.setBackgroundDrawable(getResources().getDrawable(R.color.transparent));
            if (!tipPopup.isShowing()) {
                tipPopup.showAsDropDown(titleBar.getTopRightBtn(), 0, -ImageUtils.dpToPx(this, 15.0F));
            }
        }
    }

    @Override
    protected void initTitleBarViews() {
        super.initTitleBarViews();
        titleBar.setTitleTextWidth(getResources().getDimensionPixelSize(R.dimen.titlebar_title_maxwidth_2));
        titleBar.setTopTitle(R.string.org_root_title);
        titleBar.setRightBtnStatus(View.INVISIBLE);
        titleBar.setRightBtnText(R.string.navorg_title_setting);
        if (hideCloseButton) {
            titleBar.setBtnClose(View.GONE);
        } else {
            titleBar.setBtnClose(View.VISIBLE);
        }

        titleBar.getBtn_close()
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // In select mode, the presenter gets to handle the current selection
                        // before the screen closes.
                        if (selectMode) {
                            presenter.onExitWithSelection();
                        }
                        finish();
                    }
                });

        titleBar.setTopLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same rule as onBackPressed, but no tip popups are dismissed here.
                if (hideCloseButton) {
                    finish();
                } else {
                    presenter.onBackClicked();
                }
            }
        });

        getTitleBar().setTopRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In new-nav select mode the button works as a select-all toggle. If its text is
                // the "select all" string, the presenter gets true; any other text gives false.
                if (selectMode && AppModeUtils.isNewNavMode()) {
                    if (TextUtils.equals(titleBar.getTopRightBtn()
                            .getText(), ResourceUtils.getStringRes(R.string.navorg_title_top_right_selecedall))) {
                        presenter.onSelectAllClicked(true);
                    } else {
                        presenter.onSelectAllClicked(false);
                    }
                } else {
                    // The presenter handles the click when no URL is set or when the button still
                    // shows the "setting" text. Example: after showTopRightOptions(u, ["Help"]),
                    // the text is "Help", so u is opened.
                    if (StringUtils2.isBlank(topRightUrl) || TextUtils.equals(
                            ResourceUtils.getStringRes(R.string.navorg_title_setting),
                            titleBar.getTopRightBtn().getText().toString())) {
                        presenter.onTopRightClicked();
                    } else {
                        WebLauncher.openUrl(OrganStructureActivity.this, topRightUrl, null, null);
                    }
                }
            }
        });

        //请求网络获取是否隐藏topright
        CheckNetworkHideTypeRequest checkNetworkHideTypeRequest = new CheckNetworkHideTypeRequest(
                new Response.Callback<Boolean>() {
                    @Override
                    protected void onSuccess(Boolean data) {
                        // Only a true answer changes anything. It tells the presenter, sets
                        // networkHideFlag and hides the right button. A false answer or an error
                        // leaves the button as the presenter set it.
                        if (data) {
                            presenter.setNetworkHidden(true);
                            networkHideFlag.set(true);
                            getTitleBar().setRightBtnStatus(View.INVISIBLE);
                        }
                    }

                    @Override
                    protected void onError(NetworkException error) {

                    }
                });

        NetManager.getInstance()
                .sendRequest(checkNetworkHideTypeRequest);
    }

    /**
     * Puts the drag-to-sort tip under the first department row. It returns early when there is no
     * department row. The popup is not shown when the RecyclerView has no child at that index.
     */
    private void showDragSortTip() {
        int deptPosition = findFirstDeptIndex();
        if (deptPosition == -1) {
            return;
        }
        AppModeUtils.setDragSortTipShown(false);
        showPopupTip(R.layout.tip_show_preinstall_org, R.id.layout_add_deptmanager_dialog);
        tipPopup.getTextView().setText(getResources().getString(R.string.navorg_drag_to_sort));
        if (!tipPopup.isShowing()
                && organListView.getChildAt(deptPosition) != null) {
            tipPopup.showAsDropDown(organListView.getChildAt(deptPosition), 0, -ImageUtils.dpToPx(this, 25.0F));
        }
    }

    /**
     * Nothing is shown when delay is false or when another tip popup is still visible. The drag
     * tip that follows the bottom-setting tip comes from that popup's dismiss listener instead.
     */
    @Override
    public void showDragSortTipDelayed(boolean delay) {
        if (!delay) {// 不需要延迟显示
            return;
        }
        if (null != activePopup && activePopup.isShowing()) {
            return;
        }
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                uiHandler.post(dragSortTipTask);
            }
        });

    }

    @Override
    public void setRightButton(boolean visible, String text) {
        // The server's hide answer wins over the presenter: once networkHideFlag is set, visible
        // is ignored.
        if (!visible || networkHideFlag.get()) {
            titleBar.setRightBtnStatus(View.INVISIBLE);
        } else {
            titleBar.setRightBtnStatus(View.VISIBLE);
            titleBar.setRightBtnText(text);
        }
    }

    @Override
    public void showTopRightOptions(String url, List<String> items) {
        if (items.size() == 1) {
            titleBar.setPopUpBtnStatus(View.GONE);
            titleBar.setRightBtnStatus(View.VISIBLE);
            titleBar.setRightBtnText(items.get(0));
            topRightUrl = url;
        } else {
            titleBar.setRightBtnStatus(View.GONE);
            titleBar.setPopUpBtnText(ResourceUtils.getStringRes(R.string.contact_more));
            titleBar.setPopUpBtnStatus(View.VISIBLE);

            topRightUrl = url;
            MoreMenuPopup popup = new MoreMenuPopup(this, items);
            titleBar.setTopPopClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popup.showAsDropDown(titleBar.getPopUpBtn(), -125, -50);
                }
            });

            popup.setOnMenuItemClickListener(new MoreMenuPopup.OnMenuItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Only the first two menu positions do anything: 0 goes to the presenter's
                    // top-right action and 1 opens topRightUrl. Every later position is ignored.
                    switch (position) {
                        case 0:
                            presenter.onTopRightClicked();
                            popup.dismiss();
                            break;
                        case 1:
                            WebLauncher.openUrl(OrganStructureActivity.this, topRightUrl, null, null);
                            popup.dismiss();
                            break;
                        default:
                            break;
                    }
                }
            });
        }
    }

    /**
     * The view built here is bound to the presenter later in initPresenter;
     * setBottomSettingVisible only toggles its container.
     */
    private void initBottomSetting() {
        bottomSettingView = new OrganStructBottomSettingView(this);
        View view = bottomSettingView.getView();
        bottomSettingContainer.addView(view);
    }

    /**
     * Department row clicks go to the presenter together with the org and its row item.
     */
    private void bindDeptItemCallback() {
        deptItemProvider.setListener(new DeptItemProvider.Listener() {
            @Override
            public void onDeptClick(OrgInfo orgInfo, DeptItem item) {
                presenter.onDeptChecked(orgInfo, item);
            }
        });
    }

    /**
     * The helper's view is added inside structInfoRoot and shown at once; onDestroy releases it.
     */
    private void initStatusView() {
        View statusView = StatusViewHelper.from(this)
                .getView();
        structInfoRoot.addView(statusView);
        StatusViewHelper.from(this)
                .show();
    }

    /**
     * Returns the adapter index of the first DeptItem, or -1 when the list is null or empty or has
     * no department.
     */
    private int findFirstDeptIndex() {
        if (null == items || items.isEmpty()) {
            return -1;
        }
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) instanceof DeptItem) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The confirm button starts disabled, and refreshConfirmButton enables it later. In new-nav
     * select mode, setupDetailBottomBar hides this layout again and uses the bottom bar instead.
     */
    private void initSelectedPersons() {
        // 选人模式要显示底部部分
        personSelectBottomLayout = (RelativeLayout) findViewById(R.id.person_select_bottom_layout);
        personSelectBottomLayout.setVisibility(selectMode ? View.VISIBLE : View.GONE);

        selectedPersonList = (HorizontalListView) findViewById(R.id.hlv_selected_person);
        selectedPersonAdapter = new SelectedPersonAdapter(this, selectedPersons);
        selectedPersonList.setAdapter(selectedPersonAdapter);

        confirmButton = (TextView) findViewById(R.id.confirm_btn);
        confirmButton.setVisibility(View.VISIBLE);
        confirmButton.setEnabled(false);

        selectedPersonList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes selectedPersons, the same list the adapter shows, so tapping a
                // chip sends that person to the presenter.
                presenter.onPersonClicked(selectedPersons.get(position));
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onConfirmClicked();
            }
        });

        setupDetailBottomBar();

    }

    /**
     * orgId is chosen in order: the "orgId" extra if not empty, then the scheme org id if not
     * blank. A light-app launch overrides both, even with a null id. Example: "A" and "B" give A,
     * "" and "B" give B, and the light-app flag with "C" gives C.
     */
    private void readIntentExtras() {
        items = new ArrayList<>();
        selectedPersons = new ArrayList<>();

        launchIntent = getIntent();
        if (launchIntent != null) {
            selectMode = launchIntent.getBooleanExtra("intent_is_selectmodel", false);
            editMode = launchIntent.getBooleanExtra("intent_is_editModel", false);
            showBottomBtnWhenEmpty = getIntent().getBooleanExtra("is_show_bottom_btn_selected_empty", false);
            schemeOrgId = getIntent().getStringExtra("intent_scheme_orgid");
            maxSelectCount = getIntent().getIntExtra("intent_maxselect_person_count", -1);
            String tmpOrgId = getIntent().getStringExtra("orgId");
            if (!StringUtils2.isEmpty(tmpOrgId)) {
                orgId = tmpOrgId;
            } else if (!StringUtils2.isBlank(schemeOrgId)) {
                orgId = schemeOrgId;
            }
            fromLightappSetDept = getIntent().getBooleanExtra("intent_isfrom_lightapp_setdetp_header", false);
            if (fromLightappSetDept) {
                lightappOrgId = getIntent().getStringExtra("intent_isfrom_lightapp_orgid");
                orgId = lightappOrgId;
            }
            fromConcernPersons = launchIntent.getBooleanExtra("intent_is_from_select_concernpersons", false);
            // Falls back to the default button text when the extra is missing or empty, so
            // refreshConfirmButton always has a text to build on.
            confirmButtonText = launchIntent.getStringExtra("intent_personcontact_bottom_text");
            if (TextUtils.isEmpty(confirmButtonText)) {
                confirmButtonText = ResourceUtils.getStringRes(R.string.personcontactselect_default_btnText);
            }
            hideCloseButton = launchIntent.getBooleanExtra("intent_is_hide_close_btn", false);
            fromOrganSearch = launchIntent.getBooleanExtra("isFromOrganSearchActivity", false);
        }
    }

    /**
     * Only in new-nav select mode: the old selection layout is hidden and the bottom bar view is
     * put into the detail bottom container.
     */
    private void setupDetailBottomBar() {
        if (!AppModeUtils.isNewNavMode() || !selectMode) {
            return;
        }

        findViewById(R.id.person_select_bottom_layout).setVisibility(View.GONE);
        ((RelativeLayout) findViewById(R.id.layout_detail_bottom)).setVisibility(View.VISIBLE);
        View view = bottomBar.createView(new BottomSelectBar.BottomSelectBarCallback() {
            @Override
            public void onSettingClick() {
                // The settings action attaches the bar to this activity; confirm goes to the same
                // presenter call as the old confirm button.
                bottomBar.attachTo(OrganStructureActivity.this);
            }


            @Override
            public void onConfirmClick() {
                presenter.onConfirmClicked();
            }
        });
        ((RelativeLayout) findViewById(R.id.layout_detail_bottom)).addView(view);
    }


    /**
     * The crumbs start hidden and are shown by setCrumbVisible or showSelectAllBar. Tapping a
     * crumb loads that org by id.
     */
    private void initViews() {
        organListView = (RecyclerView) findViewById(R.id.mOrganListview);
        structInfoRoot = (LinearLayout) findViewById(R.id.mOrganStructInfoRoots);
        bottomSettingContainer = (LinearLayout) findViewById(R.id.ll_bottom_setting);
        crumbView = (NavCrumbView<OrgInfo>) findViewById(R.id.navCrumbView);
        emptyMemberView = findViewById(R.id.nav_org_empty_member);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        organListView.setLayoutManager(manager);


        crumbView.setVisibility(View.GONE);
        NavCrumbAdapter<OrgInfo> crumbAdapter = new NavCrumbAdapter<>(this, new ArrayList<OrgInfo>());
        crumbView.setDataSource(crumbAdapter);
        crumbView.setOnCrumbItemClickListener(new NavCrumbView.OnCrumbItemClickListener<OrgInfo>() {
            @Override
            public void onCrumbItemClick(OrgInfo inst, int position) {
                presenter.loadOrg(inst.getId());
            }
        });

        selectAllLayout = findViewById(R.id.ly_selected_all);
        selectAllRoot = (LinearLayout) findViewById(R.id.ll_organstruct_selectedall_root);
        selectAllIcon = (ImageView) findViewById(R.id.iv_organstruct_selectedall);
        deptNameText = (TextView) findViewById(R.id.tv_organstruct_deptname);
        // Both select-all views start hidden; showSelectAllBar shows them. The icon click reaches
        // this activity's onClick.
        selectAllRoot.setVisibility(View.GONE);
        selectAllLayout.setVisibility(View.GONE);
        selectAllIcon.setOnClickListener(this);

        initSearchLayout();
        initSelectedPersons();

        // Same check as showGuideOverlay's first branch, run once during setup.
        if (!DeviceTypeUtils.isAllowed() && (AppConfigManager.getInstance()
                .isGuideEnabled() || AppModeUtils.isCompanyAdminMode())) {
            // 检查是否需要展示蒙层引导
            DeviceTypeUtils.showGuide(this, organListView);
        }
    }

    /**
     * Each row class is linked to the provider that draws it. The divider uses a different layout
     * in select mode.
     */
    private void initAdapter() {
        mainAdapter = new OrganStructMainAdapter(items);
        mainAdapter.setupAdapter();
        managersProvider = new OrganStructManagersProvider(this);
        deptItemProvider = new DeptItemProvider();
        if (selectMode) {
            dividerProvider = new DividerProvider(R.layout.act_organstruct_choose_persons_divider);
        } else {
            dividerProvider = new DividerProvider();
        }
        moreProvider = new MoreProvider();
        membersProvider = new OrganStructMembersProvider(this);

        bindProviderCallbacks();

        mainAdapter.register(PersonGroupItem.class, managersProvider);
        mainAdapter.register(DeptItem.class, deptItemProvider);
        mainAdapter.register(DividerItem.class, dividerProvider);
        mainAdapter.register(MoreItem.class, moreProvider);
        mainAdapter.register(OrganStructMembersViewItem.class, membersProvider);

        organListView.setAdapter(mainAdapter);
        // Drag sorting is set up only when editing as an admin. In every other case dragHelper
        // stays null, and onStartDrag below ignores drag requests.
        if (editMode && Me.get()
                .isAdmin()) {   // 启用拖动排序
            OrganStructItemTouchHelperCallBack callback = new OrganStructItemTouchHelperCallBack(mainAdapter);
            dragHelper = new ItemTouchHelper(callback);
            dragHelper.attachToRecyclerView(organListView);
        }
        mainAdapter.setOnItemActionListener(new OrganStructMainAdapter.OnItemActionListener() {
            @Override
            public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
                if (null != viewHolder && null != dragHelper) {
                    dragHelper.startDrag(viewHolder);
                }
            }

            @Override
            public void onItemClick(OrgInfo org) {
                if (null != org) {
                    // A fixed id marks the unassigned-persons entry. In select mode it loads the
                    // "unallotPersons" org so its people can be picked; otherwise the presenter's
                    // own handler runs.
                    if (org.getId()
                            .equals("unallotpersonid_20170118")) {
                        if (selectMode) {// 未分配需要默认加载联系人
                            presenter.loadOrg("unallotPersons");
                        } else {
                            presenter.onUnallotClicked();
                        }
                    } else {
                        // When an admin in edit mode opens a sub-org, the admin editing flag is
                        // set before the load.
                        if (editMode && Me.get()
                                .isAdmin()) {
                            AppModeUtils.setAdminEditing(true);
                        }
                        presenter.loadOrg(org.getId());
                    }
                }
            }

            @Override
            public void onItemMove(int inst, int index) {
                // The two positions from the touch callback go to the presenter without any
                // change.
                presenter.onItemMoved(inst, index);
            }
        });
    }

    /**
     * The view and bottom settings are bound first. Then org type is set to 1 for a
     * concern-persons launch or -1 otherwise, then the limit and intent. The load starts only
     * after that, and edit mode is set up after the load call.
     */
    private void initPresenter() {
        presenter = new OrganStructPresenter(this);
        presenter.attachView(this);
        presenter.bindBottomSettingView(bottomSettingView);
        if (fromConcernPersons) {
            presenter.setOrgType(1);
        } else {
            presenter.setOrgType(-1);
        }
        presenter.setMaxSelectCount(maxSelectCount);
        presenter.setIntent(getIntent());
        presenter.loadOrg(orgId);
        if (editMode) {
            presenter.initEditMode();
        }
    }

    /**
     * A member tap in UN_SELECT or SELECT state toggles that person through the presenter, but
     * only if a person is attached. DISABLE does nothing, and any other state opens the person's
     * detail page.
     */
    private void bindProviderCallbacks() {
        moreProvider.setListener(new MoreProvider.Listener() {
            @Override
            public void onMoreClick() {
                presenter.onMoreClicked();
            }
        });

        membersProvider.setListener(new OrganStructMembersProvider.Listener() {
            @Override
            public void onMemberClick(OrganStructMembersViewItem item) {
                switch (item.getState()) {
                    case UN_SELECT:
                    case SELECT:
                        if (item.getPerson() != null) {
                            presenter.onPersonClicked(item.getPerson());
                        }
                        break;
                    case DISABLE:
                        break;
                    default:
                        ActivityLauncher.openPersonDetail(OrganStructureActivity.this, item.getPerson(), 2);
                        break;
                }
            }
        });
    }

    /**
     * The search header shows only in select mode when the screen was not opened from the
     * organization search page. Its click always goes to the presenter.
     */
    private void initSearchLayout() {
        searchLayout = (CommonSearchLayout) findViewById(R.id.search_header_organ);
        if (selectMode && !fromOrganSearch) {
            searchLayout.setVisibility(View.VISIBLE);
        } else {
            searchLayout.setVisibility(View.GONE);
        }

        searchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onSearchClicked();
            }
        });
    }

    /**
     * hideDeptTip true builds a full-screen popup, and false builds a wrap-content one. Each call
     * replaces tipPopup and sets activePopup to that same new popup, without dismissing the
     * previous one.
     */
    private void createPopup(int layoutId, int idResId, boolean hideDeptTip) {
        if (hideDeptTip) {
            tipPopup = new AdminTipPopup(this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,
                    R.style.adminlocation_popupwindow_anim, layoutId,
                    idResId);
        } else {
            tipPopup = new AdminTipPopup(this, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                    R.style.adminlocation_popupwindow_anim, layoutId,
                    idResId);
        }
        tipPopup.setFocusable(false);
        tipPopup.setBackgroundDrawable(getResources().getDrawable(R.color.transparent));
        activePopup = tipPopup;
    }

    /**
     * The observer is tied to this activity's lifecycle. A null or empty map, or an empty list,
     * changes nothing, so earlier flags stay.
     */
    private void observePcOnline() {
        pcOnlineViewModel = ViewModelProviders.of(this)
                .get(PcOnlineViewModel.class);

        pcOnlineViewModel.getPcOnlineStatus()
                .observe(this, new Observer<Map<String, Boolean>>() {
                    @Override
                    public void onChanged(@Nullable Map<String, Boolean> map) {
                        if (map != null && !map.isEmpty() && (!CollectionUtils2.isEmpty(items))) {
                            // A copy is needed because replaceItems clears items before addAll;
                            // passing items itself would empty the list. The person objects are
                            // shared, so the flags also land in the originals.
                            List<Object> copyItems = new ArrayList<>(items);
                            for (Object obj : copyItems) {
                                if (obj instanceof OrganStructMembersViewItem) {
                                    PersonDetail personDetail = ((OrganStructMembersViewItem) obj).getPerson();
                                    if (personDetail != null) {
                                        Boolean onlineStatus = map.get(personDetail.id);
                                        // A person missing from the map counts as offline, so a
                                        // partial answer still sets every listed person.
                                        personDetail.pcOnline = onlineStatus != null ? onlineStatus : false;
                                    }
                                }

                                if (obj instanceof PersonGroupItem) {
                                    for (PersonDetail p : ((PersonGroupItem) obj).getPersons()) {
                                        if (p != null) {
                                            Boolean onlineStatus = map.get(p.id);
                                            p.pcOnline = onlineStatus != null ? onlineStatus : false;
                                        }
                                    }
                                }
                            }
                            replaceItems(copyItems);
                        }
                    }
                });
    }

    /**
     * With selected persons the text becomes "<text>(<count>" plus the suffix string, for example
     * "OK(3" plus the suffix for three people. With no selection it is the plain text and the
     * button is disabled.
     */
    private void refreshConfirmButton() {
        scrollToLastSelected();
        if (selectedPersons.size() > 0) {
            confirmButton.setText(confirmButtonText + "(" + selectedPersons.size() + getResources()
                    .getString(R.string.personcontactselect_only_circle));
            confirmButton.setEnabled(true);
            personSelectBottomLayout.postInvalidate();
        } else {
            confirmButton.setText(confirmButtonText);
            confirmButton.setEnabled(false);
        }

        // 如果强制让按钮可点，就设置可点
        if (showBottomBtnWhenEmpty) {
            confirmButton.setEnabled(true);
        }

        // The new-nav bottom bar gets the same list, flag and text, so both bars stay in step.
        if (AppModeUtils.isNewNavMode() && selectMode) {
            bottomBar.updateState(selectedPersons, showBottomBtnWhenEmpty, confirmButtonText);
        }
    }

    @Override
    public void onClick(View v) {
        // 被选人全选按钮
        if (v.getId() == R.id.iv_organstruct_selectedall) {
            presenter.onSelectAllIconClicked(true);
        }
    }

    /**
     * A wrap-content tip popup; callers set its text and anchor it to a view.
     */
    private void showPopupTip(int layoutId, int idResId) {
        createPopup(layoutId, idResId, false);
    }

    /**
     * Runs after 100 ms and moves the chip list to the last entry. With 4 chips it selects
     * position 3, and with none it does nothing.
     */
    private void scrollToLastSelected() {
        selectedPersonList.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (null != selectedPersonAdapter && selectedPersonAdapter.getCount() > 0) {
                    selectedPersonList.setSelection(selectedPersonAdapter.getCount() - 1);
                }
            }
        }, 100);

    }

    @Override
    public void setBottomSettingVisible(boolean visible) {
        bottomSettingContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showCreateDeptTipDelayed(boolean delay) {
        if (!delay) {
            return;
        }
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                uiHandler.post(createDeptTipTask);
            }
        });
    }

    @Override
    public void showDeleteEditTipDelayed(boolean delay) {
        if (!delay) {// 不需要延迟显示
            return;
        }

        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                uiHandler.post(deleteEditTipTask);
            }
        });
    }

    @Override
    public void setCrumbVisible(Boolean visible) {
        crumbView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showSelectAllBar(boolean show, boolean checked, String deptName) {
        // New-nav select mode uses the top-right select-all toggle instead, so this bar is forced
        // hidden. The bar and the crumbs are never visible together.
        if (AppModeUtils.isNewNavMode() && selectMode) {
            show = false;
        }
        if (show) {
            selectAllLayout.setVisibility(View.VISIBLE);
            selectAllRoot.setVisibility(View.VISIBLE);
            deptNameText.setText(TextUtils.isEmpty(deptName) ? "" : deptName);
            if (checked) {
                selectAllIcon.setImageResource(R.drawable.common_select_check);
            } else {
                selectAllIcon.setImageResource(R.drawable.common_select_uncheck);
            }
            crumbView.setVisibility(View.GONE);
        } else {
            selectAllLayout.setVisibility(View.GONE);
            selectAllRoot.setVisibility(View.GONE);
            crumbView.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe
    public void refreshViewByCompensateInnerPersons(InnerPersonsEvent event) {
        if (event == null) {
            return;
        }
        presenter.refreshInnerPersons();
    }

    /**
     * These tasks are fields, so the delayed methods post the same Runnable instance each time.
     */
    private Runnable deleteEditTipTask = new Runnable() {
        @Override
        public void run() {
            showDeleteEditTip();
        }
    };
    private Runnable dragSortTipTask = new Runnable() {
        @Override
        public void run() {
            showDragSortTip();
        }
    };

    /**
     * Posted by showItems outside select mode to move the list back to its first row.
     */
    private Runnable scrollToTopTask = new Runnable() {
        @Override
        public void run() {
            organListView.scrollToPosition(0);
        }
    };

    private Runnable createDeptTipTask = new Runnable() {
        @Override
        public void run() {
            showCreateDeptTip();
        }
    };


    /**
     * Same anchoring as showDragSortTip with a different text. The stored flag is cleared before
     * the dept row check decides whether the popup shows.
     */
    private void showDeleteEditTip() {
        int deptPosition = findFirstDeptIndex();
        if (deptPosition == -1) {
            return;
        }
        AppModeUtils.setDeleteEditTipShown(false);
        showPopupTip(R.layout.tip_show_preinstall_org, R.id.layout_add_deptmanager_dialog);
        tipPopup.getTextView().setText(getResources().getString(R.string.navorg_dept_can_delete_or_edit));
        if (!tipPopup.isShowing()
                && organListView.getChildAt(deptPosition) != null) {
            tipPopup.showAsDropDown(organListView.getChildAt(deptPosition), 0, -ImageUtils.dpToPx(this, 25.0F));
        }
    }

    /**
     * Holds the most recent tip from createPopup and is null until the first tip is built.
     * onBackPressed and the delayed-tip checks test it for null.
     */
    private AdminTipPopup tipPopup;
    private AdminTipPopup activePopup;
}
