/*
 * Shows the current company's colleagues in a fragment. The screen has a header of entries
 * (search, organization navigation, clients, recommendations and a link space), an indexed person
 * list, and a footer with the person count. The fragment is the view for a presenter created in
 * onCreateView. onViewCreated builds the views and calls loadColleagueData, which resets the list
 * and adapter and asks the presenter to load colleagues for the stored tab mode. The presenter
 * answers through onPersonListLoaded, showOrgList, showOrgLoading, rotateNavOrgIcon and
 * setLinkSpaceVisible. Broadcasts, activity results and tab refreshes all reload through that same
 * presenter, and in mode "B" online status from a shared view model is written back into the
 * loaded persons.
 */
package com.galvonex.contact.contactTab.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import popup.ShareDialog;
import popup.ShareDialogHelper;

import com.melvenix.android.data.prefs.UserPrefs;
import com.melvenix.android.ui.KDBaseFragment;
import com.melvenix.android.ui.adapter.XTColleagueCommonAdapter;
import com.melvenix.android.ui.fragment.HomeMainFragmentActivity;
import com.melvenix.android.ui.fragment.OutSideFriendsActivity;
import com.melvenix.android.ui.view.IndexableListView;
import com.dornemex.eas.eclite.model.CommonAd;
import com.dornemex.eas.eclite.model.CommonAdList;
import com.dornemex.eas.eclite.model.Me;
import com.dornemex.eas.eclite.model.PersonDetail;
import com.dornemex.eas.eclite.support.net.state.NetworkStateReceiver;
import com.dornemex.eas.eclite.ui.CrmContactActivity;
import com.dornemex.eas.eclite.ui.PublicSubscriptionActivity;
import com.nbg.melvenix.client.R;
import com.galvonex.contact.CloudHubContactActivity;
import com.galvonex.contact.CommonInviteActivity;
import com.galvonex.contact.contactTab.presenters.XTColleagueFragmentPresenter;
import com.galvonex.contact.extfriends.ExtraFriendRecommendActivity;
import com.galvonex.contact.navorg.OrganStructureActivity;
import com.galvonex.networksdk.exception.NetworkException;
import com.galvonex.networksdk.network.NetManager;
import com.galvonex.networksdk.network.Response;
import com.galvonex.pconline.PcOnlineViewModel;
import com.galvonex.request.GetConfigInfoRequest;
import com.galvonex.ui.titlebar.CommonTitleBar;
import com.galvonex.utils.CommonAdUtils;
import com.galvonex.utils.ViewUtils;
import com.galvonex.web.ui.LightAppUIHelper;

import app.util.ActivityLauncher;
import app.util.ActivityUtils;
import app.util.ListUtils;
import util.StringUtils2;

import util.ToastUtils;

import touch.ScrollToTopTouchListener;

import logging.Logger;

import titledata.OrgTitleHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import store.LoginDataStore;

import search.ContactSearchHelper;

import ads.CommonAdBinder;

import collection.CollectionUtils2;

import org.json.JSONArray;

import r9.AppModeUtils;
import prefs.ConfigPrefs;

import colleague.ColleaguePresenter;
import colleague.ColleagueView;

import span.ClickableSpanText;

import orginfo.OrgInfo2;
import tabpage.RefreshableTab;

/**
 * Handles list item clicks and header clicks itself, and serves as the presenter's callback view
 * and as a tab that can be refreshed from outside.
 */
public class XTColleagueFragment extends KDBaseFragment implements AdapterView.OnItemClickListener, View.OnClickListener, ColleagueView, RefreshableTab {

    private LinearLayout headerLayout;
    CommonTitleBar titleBar;
    private TextView countText;
    private TextView searchText;
    private TextView recommendCountText;
    TextView outsideFriendContentText;
    private IndexableListView listView;
    private View navOrgMenu;
    private RelativeLayout orgListRoot;
    /**
     * Replaced by a freshly inflated item each time showOrgLoading shows something; orgListLayout
     * is cleared first, so only one loading item exists at a time.
     */
    private View loadingView;
    private LinearLayout orgListLayout;
    private Animation expandAnimation;
    private Animation collapseAnimation;
    private View outsideFriendsView;
    private View myClientLayout;
    private LinearLayout clientDividerLayout;
    private LinearLayout recommendsLayout;
    private View itemMobileContactsView;
    private View commonAdView;
    private ColleaguePresenter presenter;
    private View commonAdItem;
    private ImageView navOrgManageIcon;
    private View subtitleView;
    private XTColleagueCommonAdapter adapter;
    /**
     * Replaced with a new empty list on every loadColleagueData call and handed to that call's
     * adapter. onPersonListLoaded therefore fills it in place with clear and addAll instead of
     * assigning a new list, so the adapter and this field keep sharing one list.
     */
    private List<PersonDetail> personList;
    /**
     * Starts as "A" and is overwritten from LoginDataStore in loadColleagueData. "A" turns on fast
     * scroll, section letters and the count footer. "B" triggers the PC online status request
     * after each load. Every reload passes the current value to the presenter.
     */
    private String tabMode = "A";
    private Boolean visibleFlag = true;
    private LinearLayout linkSpaceLine, linkSpaceRoot;
    private PcOnlineViewModel pcOnlineViewModel;

    public XTColleagueFragment() {
        loadingView = null;
    }

    private View createOrgListItemView() {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService("layout_inflater");
        View inflate = inflater.inflate(R.layout.xt_colleague_fragment_my_orglist_item, null);
        return inflate;
    }

    private View createLoadingItemView() {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService("layout_inflater");
        View inflate = inflater.inflate(R.layout.xt_colleague_fragment_myorgs_loading_item, null);
        return inflate;
    }

    private void openCloudHubContact() {
        Intent intent = new Intent();
        intent.setClass(activity, CloudHubContactActivity.class);
        intent.putExtra("intent_from_extfriend_activity", true);
        intent.putExtra("intent_is_selected_model", false);
        startActivity(intent);
    }

    private void openContactSearch() {
        ContactSearchHelper.startSearch(activity, false, true);
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * Registered in onCreateView and unregistered in onDestroy. The recent-contacts and
     * colleague-status actions reload colleagues for the current tabMode, the org-name action
     * resets the title, and the network-success action tells the presenter. The presenter and
     * title bar are null-checked because broadcasts can arrive before they exist.
     */
    private BroadcastReceiver statusReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.dornemex.xt.recent_contacts")) {
                if (presenter != null) {
                    presenter.loadColleagues(tabMode);
                }
            } else if (intent.getAction().equals("define_change_orgname")) {
                if (titleBar != null) {
                    // Falls back to the generic colleague string when the company name is blank,
                    // using the same rule as initTitleBar and onHiddenChanged.
                    titleBar.setTitle(StringUtils2.isBlank(Me.get().getCurrentCompanyName()) ? activity.getResources().getString(R.string.footer_menu_college) : Me.get().getCurrentCompanyName());
                }
            } else if (intent.getAction().equals("define_colleague_status_change")) {
                if (presenter != null) {
                    presenter.loadColleagues(tabMode);
                }
            } else if (intent.getAction().equals("com.dornemex.network.connect.success")) {
                if (presenter != null) {
                    presenter.onNetworkConnected();
                }
            }
        }
    };

    /**
     * Runs first in initViews, before listView is assigned; the scroll-to-top callback only reads
     * listView when it fires on a later touch.
     */
    private void initTitleBar(View rootView) {
        titleBar = (CommonTitleBar) rootView.findViewById(R.id.common_titlebar);
        // A zero-height status bar layout gives the status bar area no room inside this title bar.
        titleBar.setStatusBarLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
        ScrollToTopTouchListener touchListener = new ScrollToTopTouchListener();
        touchListener.setCallback(new ScrollToTopTouchListener.Callback() {
            @Override
            public void onScrollToTop() {
                listView.smoothScrollToPosition(0);
            }
        });
        titleBar.getToolbar().setOnTouchListener(touchListener);
        // When the fragment is created with the isHomeMain argument set, the invite button on the
        // right is hidden but keeps its space.
        if (getArguments() != null && getArguments().getBoolean("isHomeMain", false)) {
            titleBar.getNormalTitleHolder().setRightBtnVisibility(View.INVISIBLE);
        }

        String orgname = StringUtils2.isBlank(Me.get().getCurrentCompanyName()) ? getResources().getString(R.string.footer_menu_college) : Me.get().getCurrentCompanyName();
        titleBar.setTitle(orgname);
        titleBar.setFixedTitleFontDp(20);

        titleBar.getNormalTitleHolder().setRightBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mainIntent = new Intent();
                mainIntent.setClass(activity, CommonInviteActivity.class);
                startActivity(mainIntent);
            }
        });
        titleBar.setArrowVisibility(View.VISIBLE);
        titleBar.setTitleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the share dialog only if it is not already showing, and updates the title
                // arrow from OrgTitleHelper first so the arrow matches the dialog state.
                if (!ShareDialog.getInstance().isShowing()) {
                    titleBar.setArrowStatus(OrgTitleHelper.getArrowStatus());
                    ShareDialogHelper.getInstance().show(activity, titleBar);
                }
            }
        });
        titleBar.getNormalTitleHolder().setLeftBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getHostActivity().finish();
            }
        });
        // The back button is removed entirely when the launcher asks to hide it or when the user
        // is in personal space; otherwise it stays visible.
        int hidenBackBtn = (ActivityLauncher.isHideBackBtn() || UserPrefs.isPersonalSpace()) ? View.GONE : View.VISIBLE;
        titleBar.getNormalTitleHolder().setLeftBtnVisibility(hidenBackBtn);
    }

    /**
     * Called from onResume, so the search hint is set again each time the fragment resumes.
     */
    private void refreshSearchHint() {
        searchText.setHint(getResources().getString(R.string.search_common_hint));
        refreshOrgHint();
    }

    /**
     * Loaded after the views in onViewCreated. The expand animation makes orgListLayout visible
     * when it ends; showOrgList starts it after adding org items.
     */
    private void initAnimations() {
        expandAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.my_orglist_mexpand_animation);
        expandAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                orgListLayout.setVisibility(View.VISIBLE);
            }
        });
        collapseAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.my_orglist_collapse_animation);
        collapseAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }
        });
    }

    /**
     * Called from onCreateView, before any view exists, so that loadColleagueData in onViewCreated
     * can already call the presenter. attachView lets the presenter call this fragment's
     * ColleagueView methods.
     */
    private void initPresenter() {
        presenter = new XTColleagueFragmentPresenter(activity);
        presenter.attachView(this);
    }

    /**
     * Runs in onActivityCreated, after onViewCreated has assigned every view used here. All these
     * views are routed to the single onClick method below.
     */
    private void bindClickListeners() {
        listView.setOnItemClickListener(this);
        searchText.setOnClickListener(this);
        navOrgMenu.setOnClickListener(this);
        myClientLayout.setOnClickListener(this);
        recommendsLayout.setOnClickListener(this);
        orgListRoot.setOnClickListener(this);
        outsideFriendsView.setOnClickListener(this);
        itemMobileContactsView.setOnClickListener(this);
        linkSpaceRoot.setOnClickListener(this);
    }

    /**
     * With false, opens the cloud contact screen marked as coming from the external-friends flow
     * and not in selection mode. With true, opens the outside-friends screen in read-only mode;
     * onClick always passes true.
     */
    private void openOutsideFriends(boolean showOutSideFriendsText) {
        if (!showOutSideFriendsText) {
            openCloudHubContact();
        } else {
            Intent intent = new Intent();
            intent.putExtra("isEditModle", false);
            intent.putExtra("fromwhere", getResources().getString(R.string.outside_friends));
            intent.setClass(activity, OutSideFriendsActivity.class);
            startActivity(intent);
        }
    }


    @Override
    public void setLinkSpaceVisible(boolean visible) {
        if (visible) {
            linkSpaceLine.setVisibility(View.VISIBLE);
            linkSpaceRoot.setVisibility(View.VISIBLE);
        } else {
            linkSpaceLine.setVisibility(View.GONE);
            linkSpaceRoot.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPersonListLoaded(List<PersonDetail> personList) {
        if (personList != null && personList.size() > 0) {
            if (this.personList != null) {
                this.personList.clear();
                this.personList.addAll(personList);
            }
        }
        if ("A".equals(tabMode)) {
            listView.setFastScrollEnabled(true);
            // Section letters are computed from the held list, so they follow the copied data
            // rather than the argument.
            adapter.setSections(ListUtils.joinSortLetters(this.personList));
            int count = getPersonCount();
            countText.setVisibility(View.VISIBLE);
            countText.setText(count + getResources().getString(R.string.colleague_fragment_person_count));
        } else {
            listView.setFastScrollEnabled(false);
        }
        // Setting the adapter again makes the list view redraw with the updated data.
        listView.setAdapter(adapter);

        //B模式下，加载PC在线状态数据
        if ("B".equals(tabMode) && !CollectionUtils2.isEmpty(this.personList)) {
            // Only non-external persons are sent. For example, three persons of which one is
            // external send two ids; the answer arrives in the observer set up in
            // onActivityCreated.
            JSONArray arr = new JSONArray();
            for (PersonDetail person : this.personList) {
                if (!person.isExtPerson()) {
                    arr.put(person.id);
                }
            }

            pcOnlineViewModel.setPersonIds(arr);
            pcOnlineViewModel.requestOnlineStatus();
        }
    }

    public void openCrmContacts() {
        Intent intent = new Intent(activity, CrmContactActivity.class);
        startActivity(intent);
    }

    /**
     * Uses request code 1; onActivityResult reloads colleagues when this screen returns RESULT_OK.
     */
    public void openOrganStructure() {
        Intent intent = new Intent();
        intent.setClass(activity, OrganStructureActivity.class);
        intent.putExtra("intent_is_org_hidden_mode", true);
        this.startActivityForResult(intent, 1);
    }

    /**
     * Called from onViewCreated. It looks up every header child that later methods touch, so it
     * must run before loadColleagueData and bindClickListeners.
     */
    protected void initViews(View convertView) {
        initTitleBar(convertView);
        listView = convertView.findViewById(R.id.colleague_list);
        listView.setFastScrollEnabled(true);
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService("layout_inflater");

        View topView = inflater.inflate(R.layout.act_colleague_list_header, null);
        headerLayout = (LinearLayout) topView;
        // The header is added as not selectable, so it does not act as a list item. It still takes
        // a list position, which onItemClick subtracts through getHeaderViewsCount.
        listView.addHeaderView(headerLayout, null, false);

        // A code-built footer shows the person count. Its vertical padding of 80 is in pixels,
        // because setPadding takes raw pixels.
        countText = new TextView(activity);
        countText.setTextColor(getResources().getColor(R.color.common_textcolor_fourthary));
        countText.setGravity(Gravity.CENTER_HORIZONTAL);
        countText.setPadding(0, 80, 0, 80);
        countText.setTextSize(18);
        countText.setBackgroundResource(R.color.bg1);
        listView.addFooterView(countText, null, false);
        subtitleView = headerLayout.findViewById(R.id.subtitle);
        searchText = headerLayout.findViewById(R.id.txtSearchedit);
        navOrgMenu = headerLayout.findViewById(R.id.navOrgMenu);
        orgListRoot = headerLayout.findViewById(R.id.rl_show_orglist_root);
        navOrgManageIcon = headerLayout.findViewById(R.id.tv_manage_navorg);

        outsideFriendsView = headerLayout.findViewById(R.id.ll_outside_friends);
        itemMobileContactsView = headerLayout.findViewById(R.id.ll_item_mobile_contacts);
        commonAdView = headerLayout.findViewById(R.id.common_ad);
        outsideFriendContentText = headerLayout.findViewById(R.id.tv_outsidefriend_content);
        commonAdItem = headerLayout.findViewById(R.id.common_ad_item);
        recommendsLayout = headerLayout.findViewById(R.id.ll_item_show_recommends);
        recommendCountText = headerLayout.findViewById(R.id.tv_recommend_count);
        orgListLayout = headerLayout.findViewById(R.id.ll_myorginfo_list);
        linkSpaceLine = headerLayout.findViewById(R.id.linkspace_line_layout);
        linkSpaceRoot = headerLayout.findViewById(R.id.ll_linkspace_root);
        this.refreshOrgHint();
        ViewUtils.setCommonAdPadding(activity, commonAdItem, 4, 15);
        myClientLayout = headerLayout.findViewById(R.id.my_client_layout);
        clientDividerLayout = headerLayout.findViewById(R.id.divider_client_layout);
        // The client entry and its divider are only shown when CRM is enabled; otherwise they keep
        // their layout default.
        if (AppModeUtils.isCrmEnabled()) {
            myClientLayout.setVisibility(View.VISIBLE);
            clientDividerLayout.setVisibility(View.VISIBLE);
        }

        // The outside-friends and mobile-contacts entries are always hidden here, though outside
        // friends still has a click handler.
        outsideFriendsView.setVisibility(View.GONE);
        itemMobileContactsView.setVisibility(View.GONE);

        headerLayout.findViewById(R.id.ll_pubacc).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityLauncher.startActivity(activity, PublicSubscriptionActivity.class);
            }
        });
    }

    /**
     * By this point the views exist, so the click listeners can be bound here.
     */
    @Override
    public void onActivityCreated(Bundle paramBundle) {
        super.onActivityCreated(paramBundle);
        bindClickListeners();
        // About 400 ms later, a click on the org list root is simulated. That goes through onClick
        // to presenter.toggleOrgList, so the org list toggles once after start-up without any user
        // tap.
        orgListRoot.postDelayed(new Runnable() {
            @Override
            public void run() {
                orgListRoot.performClick();
            }
        }, 400);

        // Scoped to the host activity, so other fragments of that activity share the same model.
        // The observer is tied to the view lifecycle and stops when the view is destroyed.
        pcOnlineViewModel = ViewModelProviders.of(getHostActivity()).get(PcOnlineViewModel.class);
        pcOnlineViewModel.getPcOnlineStatus().observe(getViewLifecycleOwner(), new Observer<Map<String, Boolean>>() {
            @Override
            public void onChanged(@Nullable Map<String, Boolean> onlineUsersMap) {
                // Applies the map by person id. A person missing from the map keeps its previous
                // flag, and a null map or empty list changes nothing and skips the adapter
                // refresh.
                if (!CollectionUtils2.isEmpty(personList)) {

                    if (onlineUsersMap != null) {
                        for (PersonDetail person : personList) {
                            Boolean isOnline = onlineUsersMap.get(person.id);
                            if (isOnline != null) {
                                person.pcOnline = isOnline;
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    /**
     * Request code 4386 comes from onItemClick opening person details, which must also return
     * 4386. Request code 1 comes from openOrganStructure with RESULT_OK. Either case reloads
     * colleagues for the current tabMode.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if ((requestCode == 4386 && resultCode == 4386)
                || (requestCode == 1 && resultCode == Activity.RESULT_OK)) {
            if (presenter != null) {
                presenter.loadColleagues(tabMode);
            }
        }
    }

    /**
     * Compares the clicked view by identity against the header views that bindClickListeners
     * registered.
     */
    @Override
    public void onClick(View v) {
        if (v == searchText) {
            openContactSearch();
        } else if (v == navOrgMenu) {
            // The organization screen needs the network; without it, a toast is shown and nothing
            // opens.
            if (!NetworkStateReceiver.isNetworkAvailable()) {
                ToastUtils.show(activity, getResources().getString(R.string.colleague_fragment_error_network));
                return;
            }
            openOrganStructure();
        } else if (v == myClientLayout) {
            openCrmContacts();
        } else if (v == outsideFriendsView) {
            openOutsideFriends(true);
        } else if (v == orgListRoot) {
            // Also reached by the delayed performClick in onActivityCreated.
            presenter.toggleOrgList();
        } else if (v == recommendsLayout) {
            // The stored recommendation count is reset to 0 and its badge hidden before the
            // recommendation screen opens, so the badge stays cleared on return.
            UserPrefs.setRecommendExtFriendCount(0);
            recommendCountText.setVisibility(View.GONE);
            Intent intent = new Intent();
            intent.setClass(activity, ExtraFriendRecommendActivity.class);
            startActivity(intent);
        } else if (v != itemMobileContactsView && v == linkSpaceRoot) {
            // Opens a light app by a fixed id in the host activity.
            LightAppUIHelper.goToApp(getHostActivity(), "10959");
        }
    }


    /**
     * The receiver is registered on the activity here, not on the fragment, and onDestroy
     * unregisters it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.dornemex.xt.recent_contacts");
        intentFilter.addAction("dfine_extcontact_apply_no_change");
        intentFilter.addAction("define_change_orgname");
        intentFilter.addAction("define_colleague_status_change");
        intentFilter.addAction("com.dornemex.network.connect.success");
        // From API level 33 an explicit export flag is required; RECEIVER_NOT_EXPORTED limits
        // delivery to broadcasts from this app.
        if (android.os.Build.VERSION.SDK_INT >= 33) {
            activity.registerReceiver(statusReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            activity.registerReceiver(statusReceiver, intentFilter);
        }

        View convertView = inflater.inflate(R.layout.act_fag_colleague, container, false);

        // The presenter is created before onViewCreated runs, because loadColleagueData calls it
        // there.
        initPresenter();
        return convertView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering a receiver that is not registered throws IllegalArgumentException; any
        // exception is only logged so destruction continues.
        try {
            activity.unregisterReceiver(statusReceiver);
        } catch (Exception ex) {
            Logger.e("XTColleagueFragment", ex.getMessage());
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            isVisibleToUser = false;
        } else {
            if (titleBar != null) {
                titleBar.setTitle(StringUtils2.isBlank(Me.get().getCurrentCompanyName()) ? activity.getResources().getString(R.string.footer_menu_college) : Me.get().getCurrentCompanyName());
            }
            // Ads come only from the home main activity; under any other host the ad view keeps
            // its current content.
            if (activity instanceof HomeMainFragmentActivity) {
                refreshCommonAds(((HomeMainFragmentActivity) activity).getAdList());
            }
            try {
                refreshOrgHint();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong) {
        if (paramView == headerLayout)
            return;
        int headerViewsCount = listView.getHeaderViewsCount();//这是ListView的头部

        if (personList.get(paramInt - headerViewsCount) == null)
            return;
        if (personList.get(paramInt - headerViewsCount).id == null)
            return;

        PersonDetail p = personList.get(paramInt - headerViewsCount);
        // Ids with these prefixes open a person profile by id with no result. All other ids open
        // the detail screen for result 4386, which triggers a reload on return.
        if (p.id.startsWith("XT-") || p.id.startsWith("EXT_") || p.id.startsWith("XT_")) {
            ActivityLauncher.openPersonById(activity, p.id);
            return;
        }
        ActivityLauncher.openPersonDetailForResult(this, personList.get(paramInt - headerViewsCount), 4386);
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshSearchHint();
        if (activity instanceof HomeMainFragmentActivity) {
            refreshCommonAds(((HomeMainFragmentActivity) activity).getAdList());
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initViews(view);
        loadColleagueData();
        initAnimations();
    }

    /** A second tap on the home screen's 同事 tab loads the colleagues again. */
    @Override
    public void refresh() {
        loadColleagueData();
    }

    /**
     * Each call drops the previous list and adapter and starts from an empty list. It then asks
     * the presenter for colleagues and for extra header data, which arrive through the
     * ColleagueView callbacks.
     */
    public void loadColleagueData() {
        tabMode = LoginDataStore.getInstance().getColleagueTabMode();
        personList = new ArrayList<PersonDetail>();
        adapter = new XTColleagueCommonAdapter(activity, personList, null, true, false);

        // The cached setting, true by default, is applied at once. The request below can then
        // overwrite both the cache and this adapter; on failure the cached value stays.
        boolean isShowOrgInfo = ConfigPrefs.getInstance().getBoolean("showOrgJobInfo", true);
        adapter.setShowOrgJobInfo(isShowOrgInfo);
        // Sections start empty; in mode "A", onPersonListLoaded fills them once data arrives.
        adapter.setSections("");

        if (TextUtils.equals("A", tabMode)) {
            // Mode "A" shows section headers and hides the subtitle. Other modes leave the
            // subtitle's existing visibility unchanged.
            adapter.setShowSectionHeader(true);
            subtitleView.setVisibility(View.GONE);
        }

        //获取是否显示组织职位信息的配置
        NetManager.getInstance().sendRequest(new GetConfigInfoRequest(new Response.Callback<GetConfigInfoRequest.PersonConfigInfoShowDetail>() {
            @Override
            protected void onSuccess(GetConfigInfoRequest.PersonConfigInfoShowDetail result) {
                ConfigPrefs.getInstance().putBoolean("showOrgJobInfo", result.getShowOrgJobInfo());
                adapter.setShowOrgJobInfo(result.getShowOrgJobInfo());

            }

            @Override
            protected void onFail(NetworkException exception) {

            }
        }));


        listView.setAdapter(adapter);
        presenter.loadColleagues(tabMode);
        presenter.loadExtraData();
    }


    @Override
    public void showOrgLoading(boolean show, boolean showAsFailState, String failReason) {
        if (ActivityUtils.isFinishing(activity)) {
            return;
        }
        orgListLayout.removeAllViews();

        if (show) {
            loadingView = createLoadingItemView();
            if (showAsFailState) {
                loadingView.findViewById(R.id.lt_loading_icon).setVisibility(View.VISIBLE);
            } else {
                loadingView.findViewById(R.id.lt_loading_icon).setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(failReason)) {
                TextView textView = loadingView.findViewById(R.id.tv_loading_title);
                textView.setText(failReason);
                // Only the part from the first '点' through the first '试' becomes clickable, and
                // only if both characters occur. For example, with '点' at index 4 and '试' at index
                // 7, the span covers 4 up to 8 exclusive. Tapping it asks the presenter to load
                // the org list again.
                SpannableStringBuilder spanString = new SpannableStringBuilder(failReason);
                int startPos = failReason.indexOf("点");
                int endPos = failReason.indexOf("试") + 1;
                if (startPos >= 0 && endPos > 0) {
                    ClickableSpanText.ClickCallback callback = new ClickableSpanText.ClickCallback() {
                        @Override
                        public void onClick(String data) {
                            presenter.loadOrgList(true);
                        }
                    };

                    spanString.setSpan(new ClickableSpanText(failReason, getResources().getColor(R.color.fc17), callback), startPos, endPos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // LinkMovementMethod is what lets the TextView send taps to the clickable
                    // span.
                    textView.setMovementMethod(LinkMovementMethod.getInstance());
                    textView.setText(spanString);
                }
            }
            orgListLayout.addView(loadingView);
        }
    }

    /**
     * Returns 0 when no list exists yet; used for the footer count in mode "A".
     */
    private int getPersonCount() {
        if (personList != null) {
            return personList.size();
        }
        return 0;
    }

    /**
     * Only ads of the "contact" module are used. Each showable ad is bound in turn to the same
     * view at index 0, so with two showable ads the second binding is the one last applied. If the
     * header is not built yet, nothing is bound.
     */
    public void refreshCommonAds(List<CommonAdList> ads) {
        List<CommonAd> data = CommonAdList.getCommonAdsByModule(ads, "contact");
        if (data != null && !data.isEmpty()) {
            for (int index = 0; index < data.size(); index++) {
                CommonAd ad = data.get(index);
                if (CommonAdUtils.isShowable(ad))
                    if (commonAdView != null) {
                        CommonAdBinder.from(commonAdView)
                                .bind(0, ad, "contact");
                    }
            }
        }
    }

    @Override
    public void rotateNavOrgIcon(boolean isShow, float currentAngle) {
        float startX = isShow ? 0 : currentAngle;
        float endX = isShow ? currentAngle : 0;

        RotateAnimation angleAnimation = new RotateAnimation(startX, endX, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

        angleAnimation.setDuration(150);
        angleAnimation.setFillAfter(true);
        angleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }
        });
        navOrgManageIcon.startAnimation(angleAnimation);
    }

    @Override
    public void showOrgList(List<OrgInfo2> data, boolean status) {
        if (ActivityUtils.isFinishing(activity)) {
            return;
        }
        orgListLayout.removeAllViews();
        if (data != null && data.size() > 0) {

            for (int i = 0; i < data.size(); i++) {

                View itemView = createOrgListItemView();
                TextView textView = itemView.findViewById(R.id.tv_orginfo_name);
                OrgInfo2 orgInfo = data.get(i);
                textView.setText(orgInfo.getName());

                View containView = itemView.findViewById(R.id.rl_contain_root);
                // Each item captures its own OrgInfo2, so a tap passes that organization's id to
                // the presenter.
                containView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        presenter.openOrg(orgInfo.getId());
                    }
                });

                orgListLayout.addView(itemView);

                orgListLayout.startAnimation(expandAnimation);
            }
            return;
        }

        // With no organizations, a single item showing only the empty text appears when status is
        // true; when status is false, the area stays empty.
        if (status) {
            View itemView = createOrgListItemView();
            View containView = itemView.findViewById(R.id.rl_contain_root);
            containView.setVisibility(View.GONE);
            View emptyView = itemView.findViewById(R.id.tv_empty_orglist);
            emptyView.setVisibility(View.VISIBLE);
            orgListLayout.addView(itemView);
        }
    }

    private void refreshOrgHint() {
    }

    @Override
    public void onPause() {
        super.onPause();
    }

}
