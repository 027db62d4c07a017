/*
 * Runs a contact picker screen where the user ticks colleagues from an indexed list or from search
 * results, and a PersonListUtils presenter owns the selection logic and reports back through the
 * PersonListView, ContactSelectView and ActivityHost callbacks. onCreate must run its steps in
 * order: parse the intent, build the views, build the adapters and search loader, then start the
 * presenter and bind the listeners. Typing goes through a DelayedTextWatcher into
 * onDelayedTextChanged, which either asks the presenter to search inside a range or drives
 * SearchLoader, whose results come back in onSearchResult. The selectedPersons and selectedIds
 * lists are refilled in place by onSelectedChanged and drive the chip strip, the confirm button
 * and the optional BottomSelectBar.
 */
package com.galvonex.contact.personselected;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.didi.drouter.annotation.Router;
import com.melvenix.android.data.prefs.UserPrefs;
import com.melvenix.android.ui.SwipeBackActivity;
import com.melvenix.android.ui.adapter.XTColleagueCommonAdapter;
import com.melvenix.android.ui.fragment.HomeMainFragmentActivity;
import com.melvenix.android.ui.view.IndexableListView;
import com.melvenix.android.ui.view.LoadingFooter;
import com.melvenix.android.ui.view.TitleBar;
import com.melvenix.android.util.V9LoadingDialog;
import com.dornemex.eas.eclite.model.Group;
import com.dornemex.eas.eclite.model.Me;
import com.dornemex.eas.eclite.model.PersonDetail;
import com.nbg.melvenix.client.R;
import com.galvonex.common.ui.widget.HorizontalListView;
import com.galvonex.contact.domain.PersonContactUIInfo;
import com.galvonex.contact.navorg.selectedOrgs.SelectedOrgsManager;
import com.galvonex.ecosystem.data.EcoEntryController;
import com.galvonex.im.chat.ui.ChatActivity;
import com.galvonex.search.entity.SearchInfo;
import com.galvonex.search.forwardingselect.SearchCommonActivity;
import com.galvonex.ui.activity.f2fCreateGroup.F2FCreateGroupActivity;
import com.galvonex.utils.dialog.DialogUtils;
import com.galvonex.web.ui.LightAppUIHelper;

import searchfilter.SearchFilter;

import app.util.ActivityLauncher;
import app.util.ActivityUtils;
import app.util.ObjectHolder;
import app.util.ResourceUtils;
import util.StringUtils2;
import util.ToastUtils;

import com.galvonex.utils.ClickUtils;

import java.util.ArrayList;
import java.util.List;

import app.widget.SelectedPersonAdapter;

import collection.CollectionUtils2;

import org.apache.commons.collections.CollectionUtils;

import r9.AppModeUtils;

import searchhost.ActivityHost;
import searchhost.SearchExtra;

import store.LoginDataStore;
import store.UserSettingStore;

import personlist.PersonListUtils;
import personlist.PersonListView;

import contactselect.ContactSelectView;

import textwatch.DelayedTextWatcher;

import bottombar.BottomSelectBar;

import search.SearchLoader;
import search.SearchParam;

import searchui.SearchHelper;

import selectadapter.PersonSelectAdapter;

import chat.ChatOpener;

@Router(uri = "cloudhub://person/select/data/back", priority = 1)
public class PersonContactsSelectActivity extends SwipeBackActivity implements PersonListView, View.OnClickListener, ContactSelectView, ActivityHost, DelayedTextWatcher.Listener {
    /**
     * Shared login store; its account key scopes the per-account "sreach_select_keyboard"
     * preference that remembers whether the soft keyboard was open.
     */
    private static LoginDataStore logger = LoginDataStore.getInstance();
    LinearLayout organizationLayout;
    LinearLayout groupChatLayout;
    View companyRoleTagsView;
    LinearLayout outsideFriendsDivider;
    View companyRoleDivider;
    private Bundle extrasBundle;
    private View outsideFriendsView;
    private View jobTitleView;
    private View jobTitleDivider;
    LinearLayout fileHelperLayout;
    View mobileContactSelector;
    RelativeLayout wechatInviteLayout;
    RelativeLayout mobileContactsLayout;
    RelativeLayout f2GroupLayout;//面对面建群
    RelativeLayout spaceGroupLayout;// 空间组
    RelativeLayout roleGroupLayout;//角色组
    private IndexableListView personListView;
    private ListView searchListView;
    private LinearLayout searchHeader;
    private LinearLayout searchBar;
    private LinearLayout headerView;
    private TextView personTipsText;
    private LinearLayout unallotPersonsTitleLayout;
    TextView confirmButton;
    private TextView searchButton;
    private EditText searchInput;
    private ImageView searchClearButton;
    RelativeLayout personSelectBottomLayout;
    /**
     * Created with the field initializers, so it exists before onCreate; initBottomBar only
     * attaches its view when the app mode asks for it, but update and release are called on it
     * regardless.
     */
    BottomSelectBar bottomSelectBar = new BottomSelectBar(this);
    private LinearLayout noPersonListHeader;
    private Button noPersonAddButton;
    private FrameLayout personListFrame;
    private LinearLayout headerRoot;
    private TextView searchEdit;
    private LinearLayout linkspaceLineLayout;
    private LinearLayout linkspaceRootLayout;
    private Uri shareUri;
    /**
     * Group handed over by the presenter through setInviteGroup; the invite-row click and the
     * invite-join broadcast both check it.
     */
    Group inviteGroup = null;

    private String fromType;

    private SearchParam searchParam;
    private SearchLoader searchLoader;

    /**
     * Ids of the chosen people, handed to the search adapter at construction and refilled in place
     * by onSelectedChanged.
     */
    private List<String> selectedIds = new ArrayList<>();
    // 已选联系人
    private List<PersonDetail> selectedPersons = new ArrayList<>();
    /**
     * Rows of the indexed colleague list; created in initAdapters and refilled in place by
     * onPersonListLoaded, so item clicks index into it directly.
     */
    private List<PersonDetail> personList;
    private XTColleagueCommonAdapter colleagueAdapter;
    ArrayList<String> leaderIds;
    private SearchHelper searchHelper;

    private Group currentGroup = null;
    /**
     * Starts as "A" but initAdapters overwrites it with the login space key before initPresenter
     * passes it to the presenter.
     */
    private String indexKey = "A";
    private V9LoadingDialog loadingDialog;
    private Context context;
    /**
     * keyboardShown tracks whether the user has the keyboard open in search; it is the value
     * persisted per account. keyboardRestore is set from it or to false by the touch and search
     * handlers.
     */
    private boolean keyboardShown = true;
    private boolean keyboardRestore = true;
    private int searchMode = 1;//1:列表；2：搜索
    private boolean showExtFriends = false;//是否搜索外部同事
    boolean fromQuit = false;
    private String groupId = "";
    private boolean fromChatting = false;
    private boolean shareToOther = false;
    private PersonListUtils presenter;
    private boolean multiSelectFlag = false;
    private boolean searchListShown;
    private boolean searchHeaderVisible = false;
    private Intent originalIntent;
    private String searchKeyword;
    /**
     * One-shot flag read by onDelayedTextChanged; set just before code clears the search box
     * itself.
     */
    private boolean skipNextTextChange = false;
    private boolean fromAssignLeader = false;
    private boolean fromGroupAddPersons = false;
    private boolean shareFlag = false;
    private boolean fromNewMsgFragment = false;
    private boolean showNavOrgRole = false;
    private boolean showHeaderCompanyRole = false;
    private boolean headerCompanyHidden = false;
    /**
     * Taken from the "js_selectpersons_range" extra; when not blank, searching stays inside the
     * person list and goes through presenter.searchInRange instead of SearchLoader.
     */
    private String selectRange = null;
    private Intent currentIntent;
    /**
     * Both default to -1; minSelectCount comes from the intent extras and maxSelect from the UI
     * info in applyUiInfo.
     */
    private int minSelectCount = -1;
    private int maxSelect = -1;


    /**
     * The no-arg Handler binds to the looper of the thread that builds the activity, so the
     * delayed runnables posted through it run on the UI thread.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                default:
                    break;
            }
        }
    };

    /**
     * Attached to the search result list: any touch there hides the keyboard and remembers the
     * current keyboard state, and returning false lets the list still scroll and take clicks.
     */
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            hideKeyboard();
            keyboardRestore = keyboardShown;
            return false;
        }
    };
    private EcoEntryController ecoEntryController = new EcoEntryController();

    /**
     * Callback for the loaded ecosystem entry config; it uses searchParam and searchLoader, which
     * exist only after initAdapters has run.
     */
    @Override
    public void onEcoEntryLoaded(EcoEntryController ecoEntry) {
        this.ecoEntryController = ecoEntry;
        if (ecoEntryController.isShowGroupChatByNative()) {
            linkspaceLineLayout.setVisibility(View.VISIBLE);
            linkspaceRootLayout.setVisibility(View.VISIBLE);
        } else {
            linkspaceLineLayout.setVisibility(View.GONE);
            linkspaceRootLayout.setVisibility(View.GONE);
        }
        // The native group-chat flag both toggles the link-space rows and decides whether search
        // includes groups, and the loader is given the updated parameters.
        searchParam.setSearchGroup(ecoEntryController.isShowGroupChatByNative());
        searchLoader.setParam(searchParam);
        //若是从“添加伙伴”进来，则不展示空间组
        spaceGroupLayout.setVisibility((fromGroupAddPersons || !ecoEntryController.isShowGroupChatByH5()) ? View.GONE : View.VISIBLE);

    }

    /**
     * Closes the screen on the share and share-cancel broadcasts, and also on a successful
     * invite-join broadcast when no invite group is held. isFinishing guards avoid a second finish
     * when the screen already started closing, for example after handleBackAction sends the share
     * broadcast itself.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context arg0, Intent arg1) {
            if (arg1.getAction().equals("light_app_share") || arg1.getAction().equals("light_app_share_cancel")) {
                if (!isFinishing()) {
                    finish();
                }
            } else if ("please_finish_yourself".equals(arg1.getAction())) {
                if (!isFinishing()) {
                    // finishSuper skips the overridden finish, so this path neither saves the
                    // keyboard preference nor plays the slide-out animation.
                    finishSuper();
                }
            } else if ("com.galvonex.share.invitejoingroup".equals(arg1.getAction())) {
                boolean isSuccess = arg1.getBooleanExtra("isSuccess", false);
                if (inviteGroup == null && isSuccess) {
                    finish();
                }
            }
        }
    };

    /**
     * Runs a full search for searchKeyword with every category re-enabled, which undoes any
     * narrowing done by onSearchMore, then clears the adapter's previous state.
     */
    private void resetSearchState() {
        searchParam.setKeyword(searchKeyword);
        searchParam.setSearchColleague(true);
        searchParam.setSearchExtFriend(showExtFriends);
        searchParam.setSearchGroup(ecoEntryController.isShowGroupChatByNative());
        searchLoader.setParam(searchParam);
        searchLoader.search(searchKeyword);
        searchAdapter.reset();
    }

    /**
     * Back from search mode restores the list layout and keeps the screen open; back from list
     * mode closes the screen, and for a share deep link it also broadcasts the share action and
     * finishes the home screen instance.
     */
    private void handleBackAction() {
        if (searchBar.getVisibility() == View.VISIBLE) {
            searchMode = 1;
            personListFrame.setVisibility(View.VISIBLE);
            searchHeader.setVisibility(View.VISIBLE);
            searchBar.setVisibility(View.GONE);
            titleBar.setVisibility(View.VISIBLE);
            searchListView.setVisibility(View.GONE);

            hideKeyboard();
            UserSettingStore.getInstance().putBoolean(logger.getAccountKey(), "sreach_select_keyboard", keyboardShown);
            keyboardRestore = keyboardShown;
            // Posting to the list view defers the redraw and the clearing until after the
            // visibility changes above are handled. Setting the text to empty here goes through
            // the text watcher with skipNextTextChange not set.
            personListView.post(new Runnable() {
                @Override
                public void run() {
                    colleagueAdapter.notifyDataSetChanged();
                    searchInput.setText("");
                    searchAdapter.setData(new ArrayList<SearchInfo>());

                    if (!StringUtils2.isBlank(selectRange)) {
                        // In range mode the person list showed filtered results, so the full list
                        // is reloaded from the presenter.
                        presenter.reload();
                    }

                }
            });
        } else {
            if (shareUri != null && shareUri.toString().startsWith("cloudhub://share")) {
                Intent intent = new Intent("light_app_share");
                sendBroadcast(intent);
                HomeMainFragmentActivity
                        .finishCurrentInstance();
                finish();
            } else {
                finish();
            }
        }
    }

    /**
     * Despite its name it returns to list mode: it hides the search bar and result list and shows
     * the title bar and person list again.
     */
    private void enterSearchMode() {
        // Set first so the delayed callback that the setText("") below produces is dropped and
        // does not call this method again.
        skipNextTextChange = true;
        searchMode = 1;
        personListFrame.setVisibility(View.VISIBLE);
        searchHeader.setVisibility(View.VISIBLE);
        searchBar.setVisibility(View.GONE);
        titleBar.setVisibility(View.VISIBLE);
        searchListView.setVisibility(View.GONE);

        hideKeyboard();
        UserSettingStore.getInstance().putBoolean(logger.getAccountKey(), "sreach_select_keyboard", keyboardShown);
        keyboardRestore = keyboardShown;

        // The 100 ms delay lets the layout switch and the keyboard hide happen before the adapters
        // are cleared.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                colleagueAdapter.notifyDataSetChanged();
                searchInput.setText("");
                searchAdapter.setData(new ArrayList<SearchInfo>());

                if (!StringUtils2.isBlank(selectRange)) {
                    presenter.reload();
                }
            }
        }, 100L);
    }

    /**
     * Empties the box and the results but stays in search mode; the flag stops the empty text from
     * switching back to the list, and the search flags go back to all categories, undoing
     * onSearchMore narrowing for the next query.
     */
    private void clearSearchInput() {
        skipNextTextChange = true;
        searchInput.setText("");
        searchAdapter.setData(new ArrayList<SearchInfo>());
        keyboardRestore = keyboardShown;


        searchParam.setSearchColleague(true);
        searchParam.setSearchExtFriend(showExtFriends);
        searchParam.setSearchGroup(ecoEntryController.isShowGroupChatByNative());
    }

    /**
     * Two search modes: forward-multi or personal space opens a separate search screen, otherwise
     * the search happens in place on this screen.
     */
    private void openSearchPage() {
        if (getIntent().getBooleanExtra("forward_multi_mode", false) || UserPrefs.isPersonalSpace()) {
            // 跳转新的搜索页
            Intent intent = new Intent();
            intent.setClass(this, SearchCommonActivity.class);
            // A fresh local SearchParam with display and page size 10, separate from the field
            // used for in-place search.
            SearchParam searchParam = new SearchParam();
            searchParam.setShowTabs(false);
            searchParam.setDisplayCount(10);
            searchParam.setPageSize(10);
            if (UserPrefs.isPersonalSpace()) {
                searchParam.setSearchExtFriend(showExtFriends);
                if (fromChatting && !TextUtils.isEmpty(groupId)) {
                    searchParam.setGroupId(groupId);
                }
            } else {
                searchParam.setSearchDepartment(true);
                searchParam.setSearchColleague(true);
                searchParam.setSearchRecent(true);
                searchParam.setSearchShared(true);
                searchParam.setShowExtTag(showExtFriends);
                searchParam.setSearchExtFriend(showExtFriends);
                searchParam.setSelectMode(true);
            }
            searchParam.setShowMe(false);
            searchParam.setFromSelect(true);
            searchParam.setSourceIntent(originalIntent);
            intent.putExtra("search_param", searchParam);


            // The current selection travels to the search screen through the ObjectHolder
            // singleton, cleared first so nothing stale rides along; the outcome comes back under
            // request code 291 in onActivityResult, which hands it to the presenter.
            ObjectHolder.getInstance().clear();
            ObjectHolder.getInstance().set(selectedPersons);
            startActivityForResult(intent, 291);
            return;
        }

        // Without a range the result list replaces the person list; with a range only the header
        // is hidden and results appear in the person list itself.
        if (StringUtils2.isBlank(selectRange)) {
            // 显示搜索列表, 隐藏其他布局
            personListFrame.setVisibility(View.GONE);
            searchListView.setVisibility(View.VISIBLE);
            searchButton.setVisibility(View.VISIBLE);
        } else {
            // 隐藏其他布局只留搜索相关的布局
            searchHeader.setVisibility(View.GONE);
        }

        // 切换 title 布局到 搜索布局, 显示搜索栏
        titleBar.setVisibility(View.GONE);
        searchBar.setVisibility(View.VISIBLE);
        searchMode = 2;

        // The stored preference defaults to true, so only an explicit saved false marks the
        // keyboard as closed; showKeyboard is still called below either way.
        if (!UserSettingStore.getInstance().getBoolean(logger.getAccountKey(), "sreach_select_keyboard", true)) {
            keyboardShown = false;
            keyboardRestore = false;
        }
        searchInput.setCursorVisible(true);
        searchInput.requestFocus();
        // Set before clearing the box so the clear's delayed callback does not undo the switch to
        // search mode.
        skipNextTextChange = true;
        searchInput.setText("");
        showKeyboard();
    }

    private void registerShareReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("light_app_share");
        intentFilter.addAction("light_app_share_cancel");
        intentFilter.addAction("please_finish_yourself");
        intentFilter.addAction("com.galvonex.share.invitejoingroup");
        // From API 33 a dynamically registered receiver must declare its export state;
        // RECEIVER_NOT_EXPORTED keeps broadcasts from other apps out. onDestroy unregisters it.
        if (android.os.Build.VERSION.SDK_INT >= 33) {
            this.registerReceiver(this.receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            this.registerReceiver(this.receiver, intentFilter);
        }
    }

    /**
     * Only in the bottom-bar app mode: hides the default confirm layout and shows the bar in
     * layout_detail_bottom, whose confirm callback goes to the same presenter.confirmSelection as
     * the confirm button.
     */
    private void initBottomBar() {
        if (!AppModeUtils.useBottomSelectBar()) {
            return;
        }
        findViewById(R.id.person_select_bottom_layout).setVisibility(View.GONE);
        ((RelativeLayout) findViewById(R.id.layout_detail_bottom)).setVisibility(View.VISIBLE);
        View bottomBar = bottomSelectBar.createView(new BottomSelectBar.BottomSelectBarCallback() {
            @Override
            public void onSelectedClick() {
                bottomSelectBar.openSelectedList(PersonContactsSelectActivity.this);
            }

            @Override
            public void onConfirmClick() {
                presenter.confirmSelection();
            }
        });
        ((RelativeLayout) findViewById(R.id.layout_detail_bottom)).addView(bottomBar);
    }

    private void initViews() {
        confirmButton = (TextView) findViewById(R.id.confirm_btn);
        // bottomButtonText still holds the resource default here; applyUiInfo, called at the end
        // of this method, may replace it.
        confirmButton.setText(bottomButtonText);
        personListFrame = (FrameLayout) findViewById(R.id.person_list_frame);
        searchBar = (LinearLayout) findViewById(R.id.search_bar);
        searchBar.setVisibility(View.GONE);
        searchButton = (TextView) findViewById(R.id.searchBtn);
        searchButton.setText(R.string.btn_cancel);
        searchClearButton = (ImageView) findViewById(R.id.search_header_clear);
        personListView = (IndexableListView) findViewById(R.id.person_list_view);
        personListView.setFastScrollEnabled(true);

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent and added as a non-selectable list header, so its rows scroll
        // with the person list and item clicks on it are not treated as people.
        headerView = (LinearLayout) inflater.inflate(R.layout.person_contacts_select_header_xt, null);
        headerRoot = (LinearLayout) headerView.findViewById(R.id.personselect_header_root);
        searchHeader = (LinearLayout) headerView.findViewById(R.id.search_header);
        organizationLayout = (LinearLayout) headerView.findViewById(R.id.message_lxr_organization_layout);
        groupChatLayout = (LinearLayout) headerView.findViewById(R.id.message_lxr_huihua_layout);
        outsideFriendsView = headerView.findViewById(R.id.ll_outside_friends);
        companyRoleTagsView = headerView.findViewById(R.id.ll_to_companyRoleTags);
        outsideFriendsDivider = (LinearLayout) headerView.findViewById(R.id.item_outsidefriend_divider);
        outsideFriendsView.setVisibility(showExtFriends ? View.VISIBLE : View.GONE);
        outsideFriendsDivider.setVisibility(showExtFriends ? View.VISIBLE : View.GONE);
        fileHelperLayout = (LinearLayout) headerView.findViewById(R.id.message_lxr_filehelper_layout);
        unallotPersonsTitleLayout = (LinearLayout) headerView.findViewById(R.id.ll_unallot_persons_title);
        personTipsText = (TextView) headerView.findViewById(R.id.tv_person_tips);
        companyRoleDivider = headerView.findViewById(R.id.item_companyRoleTags_divider);
        jobTitleView = headerView.findViewById(R.id.ll_to_jobTitle);
        jobTitleDivider = headerView.findViewById(R.id.item_jobTitle_divider);
        personListView.addHeaderView(headerView, null, false);
        searchEdit = (TextView) headerView.findViewById(R.id.txtSearchedit);
        noPersonListHeader = (LinearLayout) headerView.findViewById(R.id.no_person_list_header);
        noPersonAddButton = (Button) headerView.findViewById(R.id.no_person_add);
        linkspaceRootLayout = (LinearLayout) headerView.findViewById(R.id.ll_linkspace_root);
        linkspaceLineLayout = (LinearLayout) headerView.findViewById(R.id.linkspace_line_layout);
        searchListView = (ListView) findViewById(R.id.person_select_list_view);
        personSelectBottomLayout = (RelativeLayout) findViewById(R.id.person_select_bottom_layout);
        searchInput = (EditText) findViewById(R.id.txtSearchedit);
        // Passing null as the second argument and MODE_SELECT ties the helper to this search box;
        // onSearchResult and onDelayedTextChanged later use it to show and hide the empty view.
        searchHelper = new SearchHelper(this, null, searchInput, SearchHelper.MODE_SELECT, false);
        mobileContactSelector = headerView.findViewById(R.id.ly_mobilecontact_selector);
        wechatInviteLayout = (RelativeLayout) headerView.findViewById(R.id.ll_wechat_invite);
        mobileContactsLayout = (RelativeLayout) headerView.findViewById(R.id.ll_mobile_contacts);
        f2GroupLayout = (RelativeLayout) headerView.findViewById(R.id.rl_f2_group);
        spaceGroupLayout = (RelativeLayout) headerView.findViewById(R.id.rl_space_group);
        roleGroupLayout = (RelativeLayout) headerView.findViewById(R.id.rl_role_group);
        if (searchHeaderVisible) {
            mobileContactSelector.setVisibility(View.VISIBLE);
        } else {
            mobileContactSelector.setVisibility(View.GONE);
        }

        if (!StringUtils2.isBlank(fromType) && "is_from_select_major".equals(fromType)) {
            titleBar.setTopTitle(R.string.contact_select_major_manager);
        }
        // The invite row is hidden for groups of type 1, for type-2 internal groups the current
        // user does not manage, and when adding people with no group given; the unconditional
        // hides further down then hide it anyway.
        if (!fromGroupAddPersons || currentGroup != null) {
            if (currentGroup != null && currentGroup.groupType == 1) {
                wechatInviteLayout.setVisibility(View.GONE);
            } else if (currentGroup != null && !currentGroup.isExtGroup() && currentGroup.groupType == 2 && !currentGroup.isGroupManagerIsMe()) {
                wechatInviteLayout.setVisibility(View.GONE);
            }
        } else {
            wechatInviteLayout.setVisibility(View.GONE);
        }
        // The selector header is shown for the script-meeting entry; for the add-to-group entry it
        // is hidden unless the user manages the group or it is external, hidden again for
        // link-space groups, and shown whenever the message-tab extra is set.
        if (fromJsMeeting) {
            findViewById(R.id.ll_selector_header_root).setVisibility(View.VISIBLE);
        } else {
            if (fromGroupAddPersons) {
                findViewById(R.id.ll_selector_header_root).setVisibility(View.GONE);
            }

            if (fromGroupAddPersons && currentGroup != null) {
                if (currentGroup.isGroupManagerIsMe() || currentGroup.isExtGroup()) {
                    findViewById(R.id.ll_selector_header_root).setVisibility(View.VISIBLE);
                    f2GroupLayout.setVisibility(View.GONE);
                    spaceGroupLayout.setVisibility(View.GONE);
                }
                if (currentGroup.isLinkSpaceGroup()) {
                    findViewById(R.id.ll_selector_header_root).setVisibility(View.GONE);
                }
            }
            if (getIntent().getBooleanExtra("is_from_message_tab", false)) {
                findViewById(R.id.ll_selector_header_root).setVisibility(View.VISIBLE);
            }
        }

        if (showHeaderCompanyRole) {
            companyRoleTagsView.setVisibility(View.VISIBLE);
            companyRoleDivider.setVisibility(View.VISIBLE);
        }
        // Whatever the branches above set, these three rows end hidden here.
        f2GroupLayout.setVisibility(View.GONE);//全部屏蔽
        wechatInviteLayout.setVisibility(View.GONE);
        mobileContactsLayout.setVisibility(View.GONE);

        // Must run after every view lookup above, because applyUiInfo changes the visibility of
        // many of those views.
        loadUiInfoFromIntent(currentIntent);

        initBottomBar();
    }

    /**
     * Must run before initViews and initAdapters, which read the flags, the group and the UI info
     * set here.
     */
    private void parseIntent() {
        currentIntent = getIntent();
        if (currentIntent == null) {
            return;
        }
        shareUri = currentIntent.getData();
        showExtFriends = currentIntent.getBooleanExtra("intent_extra_extfriend", false);
        groupId = currentIntent.getStringExtra("intent_extra_groupid");
        fromChatting = currentIntent.getBooleanExtra("intent_extra_from_chatting", false);
        fromAssignLeader = currentIntent.getBooleanExtra("intent_is_from_assign_leader", false);
        leaderIds = (ArrayList<String>) currentIntent.getSerializableExtra("intent_leaderid_list");
        shareToOther = currentIntent.getBooleanExtra("share_to_other", false);
        searchHeaderVisible = currentIntent.getBooleanExtra("is_from_create_groupchat", false);
        fromGroupAddPersons = currentIntent.getBooleanExtra("is_from_group_add_persons", false);
        showNavOrgRole = currentIntent.getBooleanExtra("is_show_navorgactivity_role", false);
        showHeaderCompanyRole = currentIntent.getBooleanExtra("is_show_header_companyrole", false);
        // A Group left in ObjectHolder by the caller is taken and the holder cleared so it is not
        // read twice; any other kind of object is left in place.
        Object holdObj = ObjectHolder.getInstance().get();
        if (holdObj instanceof Group) {
            this.currentGroup = (Group) holdObj;
            ObjectHolder.getInstance().clear();
        }

        fromNewMsgFragment = currentIntent.getBooleanExtra("is_new_msg_fragment_to_select", false);

        originalIntent = currentIntent;
        extrasBundle = currentIntent.getExtras();
        if (extrasBundle != null) {
            fromType = extrasBundle.getString("intent_is_from_type_key");
            selectRange = extrasBundle.getString("js_selectpersons_range");
            // When the extra is missing the minimum stays -1.
            minSelectCount = extrasBundle.getInt("intent_min_select_selectperson", -1);
        }
        fromJsMeeting = currentIntent.getBooleanExtra("INTENT_IS_FORM_JS_AND_MEETING", false);
    }

    /**
     * The view is attached and fromQuit and the intent are passed in before start, so callbacks
     * during start reach this activity with the presenter configured; indexKey must already hold
     * the space key from initAdapters.
     */
    private void initPresenter() {
        presenter = new PersonListUtils(this, indexKey);
        presenter.attachView(PersonContactsSelectActivity.this);
        presenter.setFromQuit(fromQuit);
        presenter.initFromIntent(getIntent());

        presenter.start();
    }

    private void bindSearchListeners() {
        // A touch in the box means the user wants typing, so the keyboard counts as shown and
        // keyboardRestore is cleared; returning false keeps normal focus and cursor handling.
        searchInput.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                searchInput.setCursorVisible(true);
                keyboardShown = true;
                keyboardRestore = false;
                return false;
            }
        });
        searchInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    searchInput.setSelection(searchInput.getText().length());
                }
            }
        });
        // Calls onTextChanged at once and onDelayedTextChanged once typing pauses for 500 ms.
        searchInput.addTextChangedListener(new DelayedTextWatcher(500L, this));
        // Replaces the listener bindListeners set just before, because bindSearchListeners runs
        // after it; the button opens the add-colleague screen.
        noPersonAddButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityLauncher.startAddColleague(PersonContactsSelectActivity.this,
                        PersonContactsSelectActivity.this.getString(R.string.contact_create_group_add_colleague));
            }
        });
    }

    private PersonContactUIInfo personContactUIInfo;

    /**
     * A missing UI info extra still reaches applyUiInfo as null, which then applies only the
     * personal-space and outside-friends rules.
     */
    private void loadUiInfoFromIntent(Intent currentIntent) {
        if (currentIntent == null) {
            return;
        }
        PersonContactUIInfo info = (PersonContactUIInfo) currentIntent.getSerializableExtra("intent_personcontact_select_personcontactuiinfo");
        personContactUIInfo = info;
        applyUiInfo(info);
    }

    private void bindListeners() {
        searchHeader.setOnClickListener(this);
        searchClearButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        organizationLayout.setOnClickListener(this);
        groupChatLayout.setOnClickListener(this);
        outsideFriendsView.setOnClickListener(this);
        companyRoleTagsView.setOnClickListener(this);
        jobTitleView.setOnClickListener(this);
        fileHelperLayout.setOnClickListener(this);
        wechatInviteLayout.setOnClickListener(this);
        mobileContactsLayout.setOnClickListener(this);
        f2GroupLayout.setOnClickListener(this);
        spaceGroupLayout.setOnClickListener(this);
        roleGroupLayout.setOnClickListener(this);
        linkspaceRootLayout.setOnClickListener(this);
        searchListView.setOnTouchListener(touchListener);
        // position counts header rows, so with one header a click at position 1 maps to
        // personList.get(0); rows whose isShowInSelectViewBottm is false cannot be toggled.
        personListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (view != headerView) {
                    int headerCount = personListView.getHeaderViewsCount();
                    PersonDetail person = personList.get(position - headerCount);
                    if (person == null) {
                        return;
                    }

                    if (!person.isShowInSelectViewBottm) {
                        return;
                    }
                    // The 1 passed here is the list-mode value, the same value searchMode uses for
                    // the list.
                    presenter.togglePerson(person.id, person, 1, false, position);
                }
            }
        });


        // Tapping a chip in the horizontal strip toggles that person off through the presenter;
        // the size check drops taps that land past the end of the list.
        selectedListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                if (arg2 < selectedPersons.size()) {
                    PersonDetail person = selectedPersons.get(arg2);
                    if (person == null) {
                        return;
                    }
                    if (presenter == null) {
                        return;
                    }
                    presenter.togglePerson(person.id, null, searchMode, false, 0);
                }
            }

        });

        noPersonAddButton.setOnClickListener(this);

        // 搜索相关监听器
        bindSearchListeners();
    }

    /**
     * Must run after initViews, since it uses confirmButton, searchEdit and personContactUIInfo,
     * and before initPresenter, since it sets indexKey.
     */
    private void initAdapters() {
        indexKey = LoginDataStore.getInstance().getSpaceKey();

        titleBar.setRightBtnStatus(View.INVISIBLE);
        confirmButton.setVisibility(View.VISIBLE);
        // The confirm button starts disabled and is enabled by updateSelectedCount once there is a
        // selection or the UI info allows confirming an empty one.
        confirmButton.setEnabled(false);
        confirmButton.setOnClickListener(confirmClickListener);

        if (getIntent().getBooleanExtra("forward_multi_mode", false)) {
            searchEdit.setHint(R.string.contact_search_people_or_group);
            titleBar.setTopTitle(R.string.contact_choose);
        } else if (!UserPrefs.isPersonalSpace()) {
            searchEdit.setHint(getString(R.string.select_person_search_hint));
        } else {
            searchEdit.setHint(getString(R.string.search_btn));
        }

        if (selectedPersons == null) {
            selectedPersons = new ArrayList<PersonDetail>();
        }
        if (selectedIds == null) {
            selectedIds = new ArrayList<String>();
        }
        personList = new ArrayList<PersonDetail>();
        // The adapters are given the activity's own personList and selectedPersons objects; later
        // callbacks refill these same lists with clear and addAll instead of assigning new ones.
        colleagueAdapter = new XTColleagueCommonAdapter(context, personList, selectedPersons, true, true);
        colleagueAdapter.setCheckable(true);
        colleagueAdapter.setDividerType(XTColleagueCommonAdapter.DividerType.WITH_CHECKBOX);
        colleagueAdapter.setShowHeaderIndex(true);
        personListView.setAdapter(colleagueAdapter);
        selectedListView = (HorizontalListView) findViewById(R.id.hlv_selected_person);
        selectedAdapter = new SelectedPersonAdapter(this, selectedPersons);
        selectedListView.setAdapter(selectedAdapter);
        searchAdapter = new PersonSelectAdapter(this, selectedIds, searchCallback);
        if (fromChatting) {
            searchAdapter.setMultiSelect(true);
        }
        if (fromAssignLeader) {
            searchAdapter.setLeaderIds(leaderIds);
        }
        searchListView.setAdapter(searchAdapter);

        // Parameters for in-place search: six results per category, with "me" shown unless the UI
        // info says otherwise. The group flag starts equal to the external-friend flag until
        // onEcoEntryLoaded or resetSearchState sets it from the ecosystem config.
        searchParam = new SearchParam();
        searchParam.setShowTabs(false);
        searchParam.setShowMe(personContactUIInfo == null || personContactUIInfo.isShowMe());
        searchParam.setShowTabs(false);
        searchParam.setSearchColleague(true);
        searchParam.setSearchExtFriend(showExtFriends);
        searchParam.setSearchGroup(showExtFriends);
        searchParam.setSearchRecent(true);
        searchParam.setPageSize(6);
        searchParam.setDisplayCount(6);
        searchParam.setSelectMode(true);

        searchLoader = new SearchLoader(this, searchParam);
        searchLoader.start();
        // The bar shows with an empty selection only if the UI info asks for that; no UI info
        // means it does not.
        boolean needShow = (personContactUIInfo != null && personContactUIInfo.isShowBottomBtnEmptySelected());
        bottomSelectBar.update(selectedPersons, needShow, bottomButtonText);
    }

    private SelectedPersonAdapter selectedAdapter;
    private HorizontalListView selectedListView;
    private PersonSelectAdapter searchAdapter;

    private View.OnClickListener confirmClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View arg0) {
            presenter.confirmSelection();
        }
    };

    /**
     * Field initializers run at construction, so this default text exists before onCreate and
     * initViews reads it.
     */
    private String bottomButtonText = ResourceUtils.getString(R.string.personcontactselect_default_btnText);
    private boolean fromJsMeeting = false;

    /**
     * Appends the count to the button text, so a text of "Done" with three people selected becomes
     * "Done(3)"; with nothing selected the plain text is shown and the button disabled, unless the
     * UI info allows confirming an empty selection.
     */
    private void updateSelectedCount(List<PersonDetail> personList) {
        if (personList != null && personList.size() > 0) {
            confirmButton.setEnabled(true);
            confirmButton.setText(bottomButtonText + "(" + personList.size() + ")");
        } else {
            confirmButton.setText(bottomButtonText);
            confirmButton.setEnabled(false);
        }
        boolean needShow = (personContactUIInfo != null && personContactUIInfo.isShowBottomBtnEmptySelected());
        if (needShow) {
            confirmButton.setEnabled(true);
        }
        bottomSelectBar.update(personList, needShow, bottomButtonText);
    }

    /**
     * Each header row follows its flag in the UI info; personal space then hides the organization,
     * outside-friends and divider rows and shows the mobile-contact selector. The two lines at the
     * end hide the outside-friends row and divider whatever was set above.
     */
    private void applyUiInfo(PersonContactUIInfo personContactUIInfo) {
        if (personContactUIInfo != null) {
            if (personContactUIInfo.isShowOrganizationView()) {
                organizationLayout.setVisibility(View.VISIBLE);
                findViewById(R.id.line_layout).setVisibility(View.VISIBLE);
            } else {
                organizationLayout.setVisibility(View.GONE);
                findViewById(R.id.line_layout).setVisibility(View.GONE);
            }
            if (personContactUIInfo.isShowExtraFriendView()) {
                outsideFriendsView.setVisibility(View.VISIBLE);
                outsideFriendsDivider.setVisibility(View.VISIBLE);
            } else {
                outsideFriendsView.setVisibility(View.GONE);
                outsideFriendsDivider.setVisibility(View.GONE);
            }
            if (personContactUIInfo.isShowFileHelperView()) {
                fileHelperLayout.setVisibility(View.VISIBLE);
                headerView.findViewById(R.id.item_public_divider).setVisibility(View.VISIBLE);
                headerView.findViewById(R.id.show_filehelper_line).setVisibility(View.VISIBLE);
            } else {
                fileHelperLayout.setVisibility(View.GONE);
                headerView.findViewById(R.id.item_public_divider).setVisibility(View.GONE);
                headerView.findViewById(R.id.show_filehelper_line).setVisibility(View.GONE);
            }
            if (personContactUIInfo.isShowGroupView()) {
                groupChatLayout.setVisibility(View.VISIBLE);
            } else {
                groupChatLayout.setVisibility(View.GONE);
            }
            if (personContactUIInfo.isShowHeaderCompanyRoleTags()) {
                companyRoleDivider.setVisibility(View.VISIBLE);
                companyRoleTagsView.setVisibility(View.VISIBLE);
            } else {
                companyRoleDivider.setVisibility(View.GONE);
                companyRoleTagsView.setVisibility(View.GONE);
            }
            if (personContactUIInfo.isShowNavOrgActivityRoleTags()) {
                showNavOrgRole = true;
            } else {
                showNavOrgRole = false;
            }
            if (personContactUIInfo.isShowMobileContactSelector()) {
                mobileContactSelector.setVisibility(View.VISIBLE);
            } else {
                mobileContactSelector.setVisibility(View.GONE);
            }
            if (!StringUtils2.isBlank(personContactUIInfo.getTitle())) {
                titleBar.setTopTitle(personContactUIInfo.getTitle());
            }
            if (!StringUtils2.isBlank(personContactUIInfo.getBottomBtnText())) {
                bottomButtonText = personContactUIInfo.getBottomBtnText();
                confirmButton.setText(bottomButtonText);
            }
            // Copied from the UI info each time it is applied; stays -1 if no UI info ever
            // arrives.
            maxSelect = personContactUIInfo.getMaxSelect();
        }
        if (UserPrefs.isPersonalSpace()) {
            organizationLayout.setVisibility(View.GONE);
            outsideFriendsView.setVisibility(View.GONE);
            findViewById(R.id.header_view_bottom_divider).setVisibility(View.GONE);
            mobileContactSelector.setVisibility(View.VISIBLE);
            findViewById(R.id.show_filehelper_line).setVisibility(View.GONE);
            findViewById(R.id.line_layout).setVisibility(View.GONE);
            companyRoleDivider.setVisibility(View.GONE);
            outsideFriendsDivider.setVisibility(View.GONE);
        }
        outsideFriendsView.setVisibility(View.GONE);
        outsideFriendsDivider.setVisibility(View.GONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate so the flag is already set when the title bar setup reads it.
        fromQuit = getIntent().getBooleanExtra("key_from_quit", false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fag_xtperson_contacts_select);
        initActionBar(this);
        context = this;
        // Registered first so share and finish broadcasts are caught for the whole life of the
        // screen; onDestroy unregisters it.
        registerShareReceiver();
        parseIntent();
        initViews();
        initAdapters();
        initPresenter();
        bindListeners();
        // Clears organization selections left in the shared manager, so a fresh picker starts
        // empty; onDestroy clears it again.
        SelectedOrgsManager.getInstance().clear();
    }

    /**
     * Routes header-row taps to the presenter or to other screens; the search header, cancel and
     * clear buttons run the local search-mode methods.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_header: {
                openSearchPage();
                break;
            }
            case R.id.message_lxr_organization_layout:
                presenter.openOrganization(this, showNavOrgRole);
                break;
            case R.id.message_lxr_filehelper_layout:
                presenter.openFileHelper(this);
                break;
            case R.id.message_lxr_huihua_layout:
                presenter.openGroupChats(this, shareToOther);
                break;
            case R.id.ll_outside_friends:
                presenter.openOutsideFriends(this);
                break;
            case R.id.ll_to_companyRoleTags:
                presenter.openCompanyRoleTags(this);
                break;
            case R.id.ll_to_jobTitle:
                presenter.openJobTitles(this);
                break;
            // With a current group, external groups use the external invite and other groups
            // invite by group id; without one, the presenter's invite group from setInviteGroup is
            // used, and it may be null.
            case R.id.ll_wechat_invite: {
                if (this.currentGroup != null) {
                    if (currentGroup.isExtGroup()) {
                        //是外部群则是邀请微信好友
                        presenter.inviteWechatToExtGroup(currentGroup, getString(R.string.contact_invite_success_wait_for_wechatfriend_join));
                    } else {
                        presenter.inviteWechatToGroup(currentGroup.groupId, "", getString(R.string.contact_invite_success_wait_for_wechatfriend_join));
                    }
                } else {
                    presenter.inviteWechatFriends(inviteGroup, getString(R.string.contact_invite_success_wait_for_wechatfriend_join));
                }
            }
            break;
            case R.id.ll_mobile_contacts:
                presenter.openMobileContacts();
                break;
            case R.id.rl_f2_group:
                startActivity(new Intent(PersonContactsSelectActivity.this, F2FCreateGroupActivity.class));
                break;
            case R.id.rl_space_group:
                // Opens a light app by the fixed id passed here.
                LightAppUIHelper.goToApp(this, "10972");
                break;
            case R.id.rl_role_group:
                presenter.openRoleGroups(this);
                break;
            case R.id.ll_input_phoneinvite:
                presenter.inputPhoneInvite();
                break;
            case R.id.ll_linkspace_root:
                Bundle options = new Bundle();
                // The group id is passed only when adding people to a link-space group; otherwise
                // the options bundle stays empty.
                if (fromGroupAddPersons && currentGroup != null && currentGroup.isLinkSpaceGroup()) {
                    options.putString("groupId", currentGroup.groupId);
                }
                presenter.openLinkSpace(this, options);
                break;
            case R.id.searchBtn: {
                enterSearchMode();
                break;
            }
            case R.id.search_header_clear: {
                clearSearchInput();
                break;
            }
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result, including the search screen's result under request code 291, goes to the
        // presenter.
        presenter.onActivityResult(PersonContactsSelectActivity.this, requestCode, resultCode, data);
    }

    @Override
    public void enableFastScroll(boolean isEnable) {
        if (isEnable) {
            personListView.setFastScrollEnabled(true);
        } else {
            personListView.setFastScrollEnabled(false);
        }
    }

    /**
     * Clearing the field lets the next showLoading create a new dialog.
     */
    @Override
    public void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        if (fromQuit) {
            titleBar.setTopTitle(getString(R.string.chat_setting_changer_manager));
        } else {
            titleBar.setTopTitle(getString(R.string.personcontactselect_default_title));
        }
        titleBar.setRightBtnStatus(View.INVISIBLE);
        // Only this title-bar back also broadcasts the finish action below; the hardware back key
        // in onKeyDown calls handleBackAction without it.
        titleBar.setTopLeftClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                handleBackAction();
                Intent intent = new Intent("finish_thirstIntent_to_personcontactivity");
                ResourceUtils.getContext().sendBroadcast(intent);
            }
        });
    }

    @Override
    public void showToast(String message) {
        ToastUtils.showText(this, message);
    }

    @Override
    public void setShareFlag(boolean shareFlag) {
        this.shareFlag = shareFlag;
    }

    /**
     * Empty messages show nothing, and a call while a dialog is open keeps the existing dialog and
     * its text.
     */
    @Override
    public void showLoading(String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        if (loadingDialog != null) {
            return;
        }
        loadingDialog = DialogUtils.createLoadingDialog(PersonContactsSelectActivity.this, message);
        loadingDialog.show();
    }

    /**
     * From chat settings the screen just closes; otherwise it opens the new group's chat with
     * CLEAR_TOP, so an existing chat screen further down the stack comes to the front instead of
     * stacking another.
     */
    @Override
    public void onGroupCreated(Group group, boolean isChatSetting) {
        if (isChatSetting) {
            PersonContactsSelectActivity.this.finish();
            return;
        }
        Intent intent = new Intent();
        intent.setClass(PersonContactsSelectActivity.this, ChatActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("isCreate", true);
        intent.putExtra("groupId", group.groupId);
        intent.putExtra("header", group);
        intent.putExtra("title", group.groupName);
        PersonContactsSelectActivity.this.startActivity(intent);
        PersonContactsSelectActivity.this.finish();
    }

    @Override
    public void setInviteGroup(Group group) {
        this.inviteGroup = group;
    }

    @Override
    public void setContactType(String contactType) {
        // Ignored before the adapter exists or for a null type; setting the adapter again makes
        // the list redraw with the new contact type.
        if (colleagueAdapter == null || contactType == null) {
            return;
        }
        colleagueAdapter.setContactType(contactType);
        personListView.setAdapter(colleagueAdapter);
    }

    @Override
    public void showRoleGroup(boolean isSpecialist) {
        // Hidden whenever people are being added to a group; otherwise shown only when the
        // presenter reports isSpecialist.
        roleGroupLayout.setVisibility(fromGroupAddPersons ? View.GONE : (isSpecialist ? View.VISIBLE : View.GONE));
    }


    @Override
    public void openChat(Intent intent, Group group, int mStartMsgTime, String msgTip, boolean callListener) {
        ChatOpener chatOpener = new ChatOpener();
        chatOpener.attach(this);
        chatOpener.open(intent, group, mStartMsgTime, msgTip, callListener);
    }

    /**
     * Every normal close saves the keyboard state for next time and plays the slide-out animation;
     * finishSuper is the only path in this class that skips both.
     */
    @Override
    public void finish() {
        UserSettingStore.getInstance().putBoolean(logger.getAccountKey(), "sreach_select_keyboard", keyboardShown);
        super.finish();
        overridePendingTransition(R.anim.hold, R.anim.activity_out_to_right);
    }

    @Override
    public TitleBar getTitleBar() {
        return titleBar;
    }

    /**
     * Unregisters the receiver registered in onCreate, closes any loading dialog, destroys the
     * presenter and releases the bottom bar.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
        dismissLoading();
        if (presenter != null) {
            presenter.destroy();
        }

        bottomSelectBar.release();
        SelectedOrgsManager.getInstance().clear();
    }


    /**
     * Back is always consumed here, so the system never finishes the screen directly and
     * handleBackAction decides between leaving search mode and closing.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBackAction();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Only the cmdFinish extra is handled; a new intent never re-runs parseIntent, so the screen
     * keeps its first configuration.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        if (intent != null) {
            boolean cmdFinish = intent.getBooleanExtra("cmdFinish", false);
            if (cmdFinish) {
                this.finish();
            }
        }
    }

    /**
     * Uses the focused view's window token; with no focused view there is nothing to hide and it
     * returns.
     */
    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        View v = getCurrentFocus();
        if (v == null) {
            return;
        }
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    @Override
    public void onTextChanged(String cnt) {
        // Checks the box contents directly rather than the argument, so the clear button matches
        // what is actually in the box.
        if ((searchInput.getText().toString()).length() <= 0) {
            searchClearButton.setVisibility(View.GONE);
        } else {
            searchClearButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDelayedTextChanged(String key) {
        // skipNextTextChange is a one-shot flag. Code that clears the input itself sets it first,
        // so the delayed callback for that clear is dropped while the box is still empty (a key
        // typed within the delay comes in that same callback and is searched). Without it, the
        // empty text would run enterSearchMode and switch back to list mode.
        if (skipNextTextChange) {
            skipNextTextChange = false;
            if (key.trim().length() == 0) {
                return;
            }
        }
        // In range mode the presenter filters the person list and the method returns before moving
        // the cursor; otherwise the keyword is stored and resetSearchState runs a full search.
        // Empty text hides the empty view and goes back to the list.
        key = key.trim();
        if (key.length() > 0) {
            if (!StringUtils2.isBlank(selectRange)) {
                presenter.searchInRange(key);
                return;
            } else {
                searchKeyword = key;
                resetSearchState();
            }
        } else {
            searchHelper.hideEmptyView();
            enterSearchMode();
        }
        // Keeps the cursor at the end after any text change made during the search.
        searchInput.setSelection(searchInput.getText().length());
    }


    /**
     * Callbacks from rows in the in-place search results.
     */
    private PersonSelectAdapter.Callback searchCallback = new PersonSelectAdapter.Callback() {

        @Override
        public void onPersonSelected(String groupId, PersonDetail p, int count, boolean isDisCheck, int pos) {
            if (p != null) {
                // Search results may carry only userId; copying it into a blank wbUserId gives the
                // presenter the id it reads from that field.
                if (TextUtils.isEmpty(p.wbUserId) && !TextUtils.isEmpty(p.userId)) {
                    p.wbUserId = p.userId;
                }
            }
            presenter.togglePerson(groupId, p, count, isDisCheck, pos);
            // After a pick the box is cleared with the skip flag set, so the delayed callback for
            // that clear is dropped and the screen stays in search mode.
            skipNextTextChange = true;
            searchInput.setText("");
        }

        @Override
        public void onSearchMore(int type) {
            // With no network a toast is shown and the search parameters stay as they were.
            if (!ClickUtils.isNetworkAvailable()) {
                ToastUtils.showRes(PersonContactsSelectActivity.this, R.string.search_toast_tips_net_available);
                return;
            }
            // 120: colleagues, 130: groups, 140: external friends
            switch (type) {
                case 120:
                    searchParam.setSearchColleague(true);
                    searchParam.setSearchExtFriend(false);
                    searchParam.setSearchGroup(false);
                    break;
                case 140:
                    searchParam.setSearchColleague(false);
                    searchParam.setSearchExtFriend(true);
                    searchParam.setSearchGroup(false);
                    break;
                case 130:
                    searchParam.setSearchColleague(false);
                    searchParam.setSearchExtFriend(false);
                    searchParam.setSearchGroup(true);
                    break;
                default:
                    break;
            }
            // The narrowed parameters and a filter built from their search type go to the loader;
            // the next resetSearchState or clearSearchInput enables all categories again.
            searchLoader.setParam(searchParam);
            SearchFilter searchFilter = new SearchFilter(searchParam.getSearchType());
            searchLoader.setFilter(searchFilter);
        }
    };

    @Override
    public void onSearchResult(int index, List<SearchInfo> data, String keyword, boolean screenSearch) {
        // Results for a closed screen, a missing adapter or an empty list are dropped, and an
        // empty list leaves the previous results and empty view as they were.
        synchronized (this) {
            if (isActivityFinished()) {
                return;
            }
            if (searchAdapter == null) {
                return;
            }
            if (CollectionUtils2.isEmpty(data)) {
                return;
            }
            searchAdapter.updateResults(data, false);
            // Removing the user's own row only happens for short lists of at most 20 results.
            if (searchAdapter.getCount() <= 20) {
                removeSelfFromResults(searchAdapter.getData());
            }
            searchAdapter.notifyDataSetChanged();
            if (searchAdapter.getCount() <= 0) {
                searchHelper.showEmptyView(keyword.trim());
            } else {
                searchAdapter.setKeyword(keyword);
                searchHelper.hideEmptyView();
            }

            // searchListShown is set by showListAfterSearch, so only the first result in this
            // screen's life schedules the list reveal.
            if (!searchListShown) {
                showListAfterSearch();
            }
        }
    }

    /**
     * Acts only when the UI info hides "me": it removes colleague results (type 120) whose person
     * id equals the current user's id.
     */
    private void removeSelfFromResults(List<SearchInfo> searchAdapter) {
        if (personContactUIInfo != null
                && !personContactUIInfo.isShowMe()
                && searchAdapter != null
                && !searchAdapter.isEmpty()) {
            for (int i = 0; i < searchAdapter.size(); i++) {
                SearchInfo searchInfo = searchAdapter.get(i);
                if (searchInfo != null) {
                    PersonDetail person = searchInfo.person;
                    if (person != null) {
                        if (searchInfo.searchType == 120) {
                            String userId = person.id;
                            if (!TextUtils.isEmpty(userId)) {
                                if (userId.equals(Me.get().id)) {
                                    searchAdapter.remove(searchInfo);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 显示软键盘
     */
    private void showKeyboard() {
        // Uses the application context's input service; whether the keyboard actually opens
        // depends on searchInput holding focus, which openSearchPage requests just before.
        InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(searchInput, 0);
    }

    /**
     * Sets the flag at once so later results do not post again, then shows the result list and the
     * cancel button 100 ms later.
     */
    private void showListAfterSearch() {
        searchListShown = true;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                findViewById(R.id.person_select_list_view).setVisibility(View.VISIBLE);
                searchButton.setVisibility(View.VISIBLE);
            }
        }, 100L);
    }

    @Override
    public void updateSearchPersons(List<PersonDetail> personDetails) {
        // A null or empty list leaves the adapter's person details as they were.
        if (personDetails == null || personDetails.isEmpty()) {
            return;
        }
        searchAdapter.setPersonDetails(personDetails);
        searchAdapter.notifyDataSetChanged();
    }


    @Override
    public void showPersonTips(String extendRange) {
        // A blank range hides the title layout but leaves the tips text with its last value and
        // visibility.
        if (!StringUtils2.isBlank(extendRange)) {
            unallotPersonsTitleLayout.setVisibility(View.VISIBLE);
            personTipsText.setVisibility(View.VISIBLE);
            personTipsText.setText(extendRange);
        } else {
            unallotPersonsTitleLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Refills the shared lists in place, updates the count and bottom bar, then refreshType picks
     * which list redraws: 1 the colleague list, 2 the search list, any other value neither.
     */
    @Override
    public void onSelectedChanged(List<PersonDetail> selectedPersons, List<String> selectedIds, int refreshType) {
        if (selectedPersons != null) {
            if (this.selectedPersons != null) {
                this.selectedPersons.clear();
                this.selectedPersons.addAll(selectedPersons);
                if (selectedAdapter != null) {
                    selectedAdapter.notifyDataSetChanged();
                    scrollToLastSelected();
                }
            }
        }
        if (selectedIds != null) {
            if (this.selectedIds != null) {
                this.selectedIds.clear();
                this.selectedIds.addAll(selectedIds);
            }
        }
        updateSelectedCount(this.selectedPersons);
        if (refreshType == 1) {
            if (colleagueAdapter != null) {
                colleagueAdapter.notifyDataSetChanged();
            }
        } else if (refreshType == 2) {
            if (searchAdapter != null) {
                searchAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onPersonListLoaded(List<PersonDetail> personDetails) {
        // A null list keeps the current rows; the no-data view shows only in personal space with a
        // null or empty list.
        if (personDetails != null) {
            if (this.personList != null) {
                this.personList.clear();
                this.personList.addAll(personDetails);
                colleagueAdapter.notifyDataSetChanged();
            }
        }
        findViewById(R.id.person_space_no_data).setVisibility((UserPrefs.isPersonalSpace() && CollectionUtils.isEmpty(personDetails)) ? View.VISIBLE : View.GONE);
    }

    /**
     * Does nothing; these loader callbacks are not used by this screen.
     */
    @Override
    public void onSearchExtra(SearchExtra extra) {

    }

    @Override
    public void onMoreSearchResult(List<SearchInfo> data, String keyword) {

    }

    @Override
    public void onLoadingStateChanged(LoadingFooter.State loadingMore) {

    }

    @Override
    public void setMultiSelect(boolean fromMsgFlag) {
        this.multiSelectFlag = fromMsgFlag;
    }

    @Override
    public void onUIInfoLoaded(PersonContactUIInfo uiInfo) {
        applyUiInfo(uiInfo);
    }


    @Override
    public void hideHeader(boolean isHide) {
        headerCompanyHidden = isHide;
        headerRoot.setVisibility(isHide ? View.GONE : View.VISIBLE);
    }

    /**
     * A true argument shows the job-title row and its divider; false hides them.
     */
    @Override
    public void showJobTitle(boolean isHide) {
        if (isHide) {
            jobTitleView.setVisibility(View.VISIBLE);
            jobTitleDivider.setVisibility(View.VISIBLE);
        } else {
            jobTitleView.setVisibility(View.GONE);
            jobTitleDivider.setVisibility(View.GONE);
        }
    }

    /**
     * A true argument shows the company-role row and its divider; false hides them.
     */
    @Override
    public void showCompanyRoleTags(boolean isHide) {
        if (isHide) {
            companyRoleTagsView.setVisibility(View.VISIBLE);
            companyRoleDivider.setVisibility(View.VISIBLE);
        } else {
            companyRoleTagsView.setVisibility(View.GONE);
            companyRoleDivider.setVisibility(View.GONE);
        }
    }

    /**
     * Waits 100 ms so the strip has laid out the new chip, then scrolls to it; with four chips it
     * selects index 3.
     */
    private void scrollToLastSelected() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (selectedAdapter != null && selectedAdapter.getCount() > 0) {
                    selectedListView.setSelection(selectedAdapter.getCount() - 1);
                }
            }
        }, 100L);
    }

    private void finishSuper() {
        super.finish();
    }

    @Override
    public void onSearchReset() {
    }

    /**
     * onSearchResult uses this to drop results that arrive after the activity is destroyed.
     */
    @Override
    public boolean isActivityFinished() {
        return ActivityUtils.isActivityDestroyed(PersonContactsSelectActivity.this);
    }
}
