/*
 * Drives the home-screen colleague tab. It shows a person list under a header of entry points:
 * search, organization navigation, clients, outside friends, recommendations, a space entry and
 * public accounts. Loading is handed to a ColleaguePresenter created in onCreateView, which fills
 * the list and the expandable org list through the ColleagueView callbacks. onViewCreated then
 * binds the views and starts loading, and onActivityCreated attaches the click listeners, so that
 * order must hold. A broadcast receiver, an EventBus badge subscription and activity results
 * reload persons for the current tab mode or refresh the title.
 */
package com.galvonex.contact.contactTab.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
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

import com.melvenix.android.data.prefs.UserPrefs;
import com.melvenix.android.ui.adapter.XTColleagueCommonAdapter;
import com.melvenix.android.ui.fragment.HomeMainFragmentActivity;
import com.melvenix.android.ui.fragment.OutSideFriendsActivity;
import com.melvenix.android.ui.homemain.BaseFragmentHomeMainFeature;
import com.melvenix.android.ui.homemain.WorkBenchUnReadEvent;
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
import com.galvonex.contact.RecommendFamousUsersActivity;
import com.galvonex.contact.contactTab.presenters.XTColleagueFragmentPresenter;
import com.galvonex.contact.extfriends.ExtraFriendRecommendActivity;
import com.galvonex.contact.navorg.OrganStructureActivity;
import com.galvonex.networksdk.exception.NetworkException;
import com.galvonex.networksdk.network.NetManager;
import com.galvonex.networksdk.network.Response;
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

import logging.Logger;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import account.AccountInfo;
import r9.AppModeUtils;
import prefs.ConfigPrefs;

import colleague.ColleaguePresenter;
import colleague.ColleagueView;

import span.ClickableSpanText;

import dialog.ConditionalActionDialog;
import popup.ShareDialog;
import popup.ShareDialogHelper;
import touch.ScrollToTopTouchListener;
import statusbar.StatusBarUtils;
import titledata.TitleDataProvider;
import store.LoginDataStore;
import search.ContactSearchHelper;
import bus.EventBusHelper;
import ads.CommonAdBinder;
import orginfo.OrgInfo2;
import tips.TipDialogs;

/**
 * Serves as click handler for the list and every header entry, and as the ColleagueView the
 * presenter reports to. Its view fields are bound in initViews, so none may be used before
 * onViewCreated.
 */
public class XTColleagueFragmentFeatureV10 extends BaseFragmentHomeMainFeature implements AdapterView.OnItemClickListener, View.OnClickListener, ColleagueView {

    /**
     * Created in initPresenter from onCreateView; the receiver and result callbacks still check it
     * for null before use.
     */
    private ColleaguePresenter presenter;

    private XTColleagueCommonAdapter adapter;
    private IndexableListView listView;

    private TextView searchText;//搜索
    private View navOrgMenu;//导航条
    private TextView countText;

    /**
     * Created in loadColleagueData and used by onItemClick, which indexes into it by list position
     * minus header count; onPersonListLoaded refills it in place rather than replacing the object.
     */
    private List<PersonDetail> persons;
    /**
     * Replaced in loadColleagueData from the login store. Value "A" enables fast scroll, the
     * footer count and first-tab mode in the adapter; the value is passed to every loadPersons
     * call.
     */
    private String tabMode = "A";

    TextView outsideFriendContentText = null;
    private LinearLayout recommendsLayout;
    private TextView recommendCountText;
    private View outsideFriendsView;
    /**
     * Loaded in initAnimations; when it ends it makes orgListLayout visible, and showOrgList
     * starts it for each added row.
     */
    private Animation expandAnimation;
    private Animation collapseAnimation;

    private View mobileContactsView;
    private LinearLayout orgListLayout;
    private LinearLayout clientDividerLayout;
    private View myClientLayout;
    private LinearLayout linkSpaceRoot;
    private LinearLayout linkSpaceLineLayout;

    private RelativeLayout orgListRoot;//显示所在上上级组织架构的ITEM
    private LinearLayout headerLayout;
    private View subtitleView;
    private ImageView navOrgManageIcon;

    private View commonAdItem;
    private View commonAdView;

    /**
     * Inflated anew on each showOrgLoading call made with a license; the previous one is dropped
     * when orgListLayout is cleared.
     */
    private View orgLoadingView = null;

    /**
     * Shows a ConditionalActionDialog and routes by its outcome and by isFromOuter. If allowed and
     * the recommendation screen has not been shown, it opens RecommendFamousUsersActivity with an
     * extra naming the calling entry. On later allowed visits the outer entry opens
     * OutSideFriendsActivity and the other shows a tip. If denied, the outer entry still opens
     * OutSideFriendsActivity and the other opens cloud hub contacts.
     */
    private void openFriendsEntry(boolean isFromOuter) {
        ConditionalActionDialog conditionalActionDialog = new ConditionalActionDialog(activity, new ConditionalActionDialog.ActionCallback() {
            @Override
            public void onAllowed() {
                // The flag is set before launching, so the recommendation screen opens once; after
                // that the else branch applies.
                if (!AccountInfo.hasFriendRecommendShown()) {
                    AccountInfo.setFriendRecommendShown(true);
                    Intent intent = new Intent();
                    if (isFromOuter) {
                        intent.putExtra("intent_from_xtcolleaguef_fragment", true);
                    } else {
                        intent.putExtra("intent_from_contact_extperson", true);
                    }
                    intent.setClass(activity, RecommendFamousUsersActivity.class);
                    activity.startActivity(intent);
                } else {
                    if (isFromOuter) {
                        Intent intent = new Intent();
                        // Opens the outside friends list with edit mode off, passing the outside
                        // friends label as its source.
                        intent.putExtra("isEditModle", false);
                        intent.putExtra("fromwhere", getResources().getString(R.string.outside_friends));
                        intent.setClass(activity, OutSideFriendsActivity.class);
                        startActivity(intent);
                    } else {
                        TipDialogs.showTip(getActivityForDialog(), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }, getString(R.string.contact_recommend_famous_tip2));
                    }
                }
            }

            @Override
            public void onDenied() {
                if (isFromOuter) {
                    Intent intent = new Intent();
                    intent.putExtra("isEditModle", false);
                    intent.putExtra("fromwhere", getResources().getString(R.string.outside_friends));
                    intent.setClass(activity, OutSideFriendsActivity.class);
                    startActivity(intent);
                } else {
                    openCloudHubContacts();
                }

            }
        });
        conditionalActionDialog.show();
    }

    /**
     * Reacts to four actions. Recent contacts and colleague status changes reload persons for the
     * current tab, and an org name change retitles the bar. A network connection is passed on to
     * the presenter.
     */
    private BroadcastReceiver statusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction()
                    .equals("com.dornemex.xt.recent_contacts")) {
                if (null != presenter) {
                    presenter.loadPersons(tabMode);
                }
            } else if (intent.getAction().equals("define_change_orgname")) {
                CommonTitleBar mTitleBar = titleBar;
                if (mTitleBar != null) {
                    // Falls back to the default colleague label when the current company name is
                    // blank.
                    mTitleBar.setTitle(StringUtils2.isBlank(Me.get().getCurrentCompanyName()) ? activity.getResources().getString(R.string.footer_menu_college) : Me.get().getCurrentCompanyName());
                }
            } else if (intent.getAction().equals("define_colleague_status_change")) {
                if (null != presenter) {
                    presenter.loadPersons(tabMode);
                }
            } else if (intent.getAction().equals("com.dornemex.network.connect.success")) {
                if (presenter != null) {
                    presenter.onNetworkConnected();
                }
            }
        }
    };

    /**
     * Inflated with a null root, so the layout's root params are not applied until the caller adds
     * the view to orgListLayout.
     */
    private View createOrgItemView() {
        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        return inflater.inflate(R.layout.xt_colleague_fragment_my_orglist_item, null);

    }

    /**
     * Inflated with a null root like the org rows; showOrgLoading sets its icon and title before
     * adding it.
     */
    private View createLoadingView() {
        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        return inflater.inflate(R.layout.xt_colleague_fragment_myorgs_loading_item, null);

    }

    /**
     * Opens cloud hub contacts marked as coming from the external-friend flow and not in selection
     * mode.
     */
    private void openCloudHubContacts() {
        Intent intent = new Intent();
        intent.setClass(activity, CloudHubContactActivity.class);
        intent.putExtra("intent_from_extfriend_activity", true);
        intent.putExtra("intent_is_selected_model", false);
        startActivity(intent);

    }

    /**
     * Opens contact search and replaces the default transition with a fade applied right after the
     * helper call.
     */
    private void openSearch() {
        ContactSearchHelper.open(activity, false, true);
        activity.overridePendingTransition(R.anim.fade_in,
                R.anim.fade_out);
    }

    /**
     * Called from onResume, so the search hint is set again each time the fragment resumes.
     */
    private void refreshSearchHint() {
        searchText.setHint(getResources().getString(R.string.search_common_hint));
        refreshOrgHint();
    }

    /**
     * Runs last in onViewCreated; the expand listener touches orgListLayout, which initViews must
     * already have bound. Only the expand animation acts when it ends.
     */
    private void initAnimations() {
        expandAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.my_orglist_mexpand_animation);
        expandAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The org list becomes visible only once the expand animation finishes.
                orgListLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        collapseAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.my_orglist_collapse_animation);
        collapseAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Must run before loadColleagueData, which calls loadPersons and loadCommonAds; attach hands
     * this fragment to the presenter as its view.
     */
    private void initPresenter() {
        presenter = new XTColleagueFragmentPresenter(activity);
        presenter.attach(this);
    }

    /**
     * Runs from onActivityCreated, after initViews has bound every target view. All targets share
     * onClick, which tells them apart by identity.
     */
    private void bindClickListeners() {
        listView.setOnItemClickListener(this);
        searchText.setOnClickListener(this);//搜索
        navOrgMenu.setOnClickListener(this);//导航条
        myClientLayout.setOnClickListener(this);//我的客户
        recommendsLayout.setOnClickListener(this);//名人推荐
        orgListRoot.setOnClickListener(this);//展开组织架构
        outsideFriendsView.setOnClickListener(this);//外部好友
        linkSpaceRoot.setOnClickListener(this);//空间号
    }

    /**
     * Touching the toolbar scrolls the list to its top. The title is the company name, or the
     * default colleague label when blank. The right icon opens the invite screen and is hidden in
     * org mode or a personal space. Tapping the title opens the title menu dialog.
     */
    @Override
    protected void initTitleBar() {

        ScrollToTopTouchListener scrollToTopTouchListener = new ScrollToTopTouchListener();
        scrollToTopTouchListener.setListener(new ScrollToTopTouchListener.ScrollToTopListener() {
            @Override
            public void onScrollToTop() {
                listView.smoothScrollToPosition(0);
            }
        });
        titleBar.getToolbar().setOnTouchListener(scrollToTopTouchListener);

        String title = StringUtils2.isBlank(Me.get().getCurrentCompanyName()) ? getActivityForDialog().getResources().getString(R.string.footer_menu_college) : Me.get().getCurrentCompanyName();
        titleBar.setTitle(title);
        titleBar.getHomeMainTitleHolder().setRightIconClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //邀请页面
                Intent intent = new Intent();
                intent.setClass(activity, CommonInviteActivity.class);
                startActivity(intent);
            }
        });

        titleBar.setArrowVisibility(View.VISIBLE);

        titleBar.setTitleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns early so a second tap does not open another dialog while one is showing.
                if (ShareDialog.getInstance().isShowing()) {
                    return;
                }

                // Menu data is fetched anew on each tap, just before the dialog opens.
                titleBar.setTitleMenuData(TitleDataProvider.getData());

                ShareDialogHelper.getInstance().show(activity, titleBar);
            }
        });
        // The invite icon is hidden when either org mode is on or the user is in a personal space.
        boolean shouldHidden = ActivityLauncher.isOrgModeEnabled() || UserPrefs.isPersonalSpace();
        titleBar.getHomeMainTitleHolder().setRightIconVisibility(shouldHidden ? View.GONE : View.VISIBLE);
    }

    /**
     * Shows or hides the space entry and its divider line together, so they always share one
     * state.
     */
    @Override
    public void setLinkSpaceVisible(boolean isVisible) {
        if (isVisible) {
            linkSpaceLineLayout.setVisibility(View.VISIBLE);
            linkSpaceRoot.setVisibility(View.VISIBLE);
        } else {
            linkSpaceLineLayout.setVisibility(View.GONE);
            linkSpaceRoot.setVisibility(View.GONE);
        }
    }

    /**
     * Copies a non-empty result into persons in place; a null or empty result keeps the previous
     * persons. In mode "A" the adapter gets ListUtils.copyOf(persons), and the footer shows the
     * count: 42 persons gives "42" followed by the count suffix string. Other modes only turn fast
     * scroll off.
     */
    @Override
    public void onPersonListLoaded(List<PersonDetail> personListResult) {
        if (personListResult != null && personListResult.size() > 0) {
            // persons is null only before loadColleagueData, so a result arriving then is not
            // stored.
            if (persons != null) {
                persons.clear();
                persons.addAll(personListResult);
            }
        }

        if ("A".equals(tabMode)) {
            listView.setFastScrollEnabled(true);
            adapter.setData(ListUtils.copyOf(persons));
            int total = getPersonCount();
            countText.setVisibility(View.VISIBLE);
            countText.setText(total
                    + getResources().getString(R.string.colleague_fragment_person_count));

        } else {
            listView.setFastScrollEnabled(false);
        }

        // Setting the adapter again makes the list rebind its rows; in modes other than "A" this
        // is the only refresh.
        listView.setAdapter(adapter);

    }

    public void openCrmContacts() {
        Intent intent = new Intent(activity, CrmContactActivity.class);
        startActivity(intent);
    }


    /**
     * Listeners are bound here because the header and list views from onViewCreated exist by this
     * point.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        bindClickListeners();
    }

    /**
     * Reloads persons on two returns. One has request and result codes both 4386, the code
     * onItemClick uses to open a person detail. The other is request 1 with RESULT_OK from
     * openOrganStructure. Any other result leaves the list as it is.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //从组织架构中返回
        if ((requestCode == 4386
                && resultCode == 4386) || (requestCode == 1 && resultCode == Activity.RESULT_OK)) {
            if (presenter != null) {
                presenter.loadPersons(tabMode);
            }
        }
    }

    /**
     * Sticky, so the latest badge event posted before registration in onViewCreated is delivered
     * on registering; it runs on the main thread. The count is applied only while the host
     * activity is not finishing and the title bar has an icon.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onBadgeEvent(WorkBenchUnReadEvent badgeEvent) {
        if (null != getActivityForDialog() && !getActivityForDialog().isFinishing()) {
            if (null != badgeEvent) {
                if (null != titleBar.getTitleIcon()) {
                    setUnReadCount(badgeEvent.mUnReadCount);
                }

            }
        }
    }

    /**
     * Dispatches by view identity among the views bound in bindClickListeners.
     */
    @Override
    public void onClick(View v) {
        if (v == searchText) {//搜索
            openSearch();
        } else if (v == navOrgMenu) {//导航条
            // When offline, it shows a toast instead of opening the org structure screen.
            if (!NetworkStateReceiver.isNetworkAvailable()) {
                ToastUtils.show(activity, getResources().getString(R.string.colleague_fragment_error_network));
                return;
            }
            openOrganStructure();
        } else if (v == myClientLayout) {//我的客户
            openCrmContacts();
        } else if (v == outsideFriendsView) {//外部好友
            openFriendsEntry(true);
        } else if (v == orgListRoot) {//展开组织开关
            // Expanding the org list is requested from the presenter rather than done here.
            presenter.loadOrgList();
        } else if (v == recommendsLayout) {//名人推荐
            // The stored recommendation count is reset to zero and its badge hidden before the
            // recommendation screen opens.
            UserPrefs.setRecommendExtFriendCount(0);
            recommendCountText.setVisibility(View.GONE);
            Intent intent = new Intent();
            intent.setClass(activity, ExtraFriendRecommendActivity.class);
            startActivity(intent);
        } else if (v == linkSpaceRoot) {//空间号
            LightAppUIHelper.goToApp(getActivityForDialog(), "10959");
        }

    }

    /**
     * Registers the status receiver on the host activity before inflating. On TIRAMISU and later
     * it passes RECEIVER_NOT_EXPORTED, so only broadcasts from within the app reach it. The
     * presenter is created here, before onViewCreated uses it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.dornemex.xt.recent_contacts");
        intentFilter.addAction("dfine_extcontact_apply_no_change");
        intentFilter.addAction("define_change_orgname");
        intentFilter.addAction("define_colleague_status_change");
        intentFilter.addAction("com.dornemex.network.connect.success");
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            activity.registerReceiver(statusReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            activity.registerReceiver(statusReceiver, intentFilter);
        }
        View view = inflater.inflate(R.layout.act_fag_colleague_feature_v10, container, false);
        initPresenter();
        return view;
    }

    /**
     * Unregisters the receiver registered in onCreateView; an exception from unregistering, such
     * as for a receiver that is not registered, is logged rather than thrown.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            activity.unregisterReceiver(statusReceiver);
        } catch (Exception e) {
            Logger.e("XTColleagueFragment", e.getMessage());
        }
    }

    /**
     * Pairs with the EventBus registration in onViewCreated.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        EventBusHelper.getInstance().unregister(this);
    }

    /**
     * When hidden it only clears the visible flag. When shown again it sets a transparent status
     * bar and refreshes the title from the company name. It also rebinds the contact ads from the
     * host activity and refreshes the org hint, printing any exception instead of propagating it.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            visible = false;
        } else {
            if (null != titleBar) {
                StatusBarUtils.setColor(getActivityForDialog(), R.color.transparent);
                titleBar.setTitle(StringUtils2.isBlank(Me.get().getCurrentCompanyName()) ?
                        activity.getResources().getString(R.string.footer_menu_college) : Me.get().getCurrentCompanyName());
            }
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

    /**
     * Skips the header, then shifts the position by the header count to index persons; with one
     * header, position 1 maps to persons[0]. Ids starting with XT-, EXT_ or XT_ open a detail by
     * id. Others open one with the PersonDetail and request code 4386, so onActivityResult reloads
     * on return.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (view == headerLayout) {
            return;
        }
        int headerViewsCount = listView
                .getHeaderViewsCount();

        PersonDetail person = persons.get(position
                - headerViewsCount);

        // Without a person or id there is nothing to open.
        if (person == null || person.id == null) {
            return;
        }

        if (person.id.startsWith("XT-") || person.id.startsWith("EXT_") || person.id.startsWith("XT_")) {
            ActivityLauncher.openPersonDetailById(activity, person.id);
        } else {
            ActivityLauncher.openPersonDetail(this, persons.get(position
                    - headerViewsCount), 4386);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Resets the search hint and rebinds the contact ads from the host activity each time the
     * fragment resumes.
     */
    @Override
    public void onResume() {
        super.onResume();
        refreshSearchHint();
        if (activity instanceof HomeMainFragmentActivity) {
            refreshCommonAds(((HomeMainFragmentActivity) activity).getAdList());
        }
    }

    /**
     * The order matters: initViews binds the header and list, and loadColleagueData needs those
     * views plus the presenter from onCreateView. Registering on EventBus here pairs with
     * unregistering in onDetach.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EventBusHelper.getInstance().register(this);

        initViews(view);
        loadColleagueData();
        initAnimations();
    }

    // 进入组织架构
    public void openOrganStructure() {
        Intent intent = new Intent();
        intent.setClass(activity, OrganStructureActivity.class);
        intent.putExtra("intent_is_org_hidden_mode", true);
        startActivityForResult(intent, 1);
    }

    /**
     * Exits if the activity is no longer valid, otherwise clears orgListLayout. Only with a
     * license does it add a fresh loading row, whose spinner follows isLoading and whose title is
     * a non-empty tip. Without a license the org list is left empty.
     */
    @Override
    public void showOrgLoading(boolean hasLicense, boolean isLoading, String loadingTipMsg) {
        if (ActivityUtils.isActivityInvalid(activity)) {
            return;
        }
        orgListLayout.removeAllViews();
        if (hasLicense) {
            orgLoadingView = createLoadingView();
            if (isLoading) {
                orgLoadingView.findViewById(R.id.lt_loading_icon).setVisibility(View.VISIBLE);
            } else {
                orgLoadingView.findViewById(R.id.lt_loading_icon).setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(loadingTipMsg)) {
                TextView tvLoadingTip = (TextView) orgLoadingView.findViewById(R.id.tv_loading_title);
                tvLoadingTip.setText(loadingTipMsg);
                SpannableStringBuilder spanStr = new SpannableStringBuilder(loadingTipMsg);
                // The clickable span runs from the first 点 through the first 试. If 点 is at index 4
                // and 试 at 7, end becomes 8 and the span covers 4 to 7. If 试 is missing, end
                // becomes 0, and if 点 is missing, start is -1; either way no span is set.
                int start = loadingTipMsg.indexOf("点");
                int end = loadingTipMsg.indexOf("试");
                end++;
                if (start >= 0 && end > 0) {
                    spanStr.setSpan(new ClickableSpanText(loadingTipMsg, getResources().getColor(R.color.fc17), new ClickableSpanText.OnSpanClickListener() {
                        @Override
                        public void onSpanClick(String text) {
                            // Tapping the span sets the presenter's loading state to true.
                            presenter.setLoading(true);
                        }
                    }), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // LinkMovementMethod lets the ClickableSpan receive taps; without it the span
                    // would draw but not respond.
                    tvLoadingTip.setMovementMethod(LinkMovementMethod.getInstance());
                    tvLoadingTip.setText(spanStr);
                }
            }
            orgListLayout.addView(orgLoadingView);
        }
    }

    /**
     * Binds the list and header views and builds the footer, a centered count TextView that
     * onPersonListLoaded fills later. The outside friends and mobile contacts entries start
     * hidden, and the client entries appear only when CRM is enabled. The public account entry
     * gets its own listener here rather than in bindClickListeners.
     */
    protected void initViews(View rootView) {
        initBaseViews(rootView);
        listView = (IndexableListView) rootView
                .findViewById(R.id.colleague_list);
        listView.setFastScrollEnabled(true);

        LayoutInflater layoutInflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        headerLayout = (LinearLayout) layoutInflater.inflate(
                R.layout.act_colleague_list_header, null);
        // Added as non-selectable, so person positions start after it; onItemClick also subtracts
        // the header count.
        listView.addHeaderView(
                headerLayout, null, false);
        countText = new TextView(activity);
        countText
                .setTextColor(getResources().getColor(R.color.common_textcolor_fourthary));
        countText.setGravity(android.view.Gravity.CENTER_HORIZONTAL);
        // These padding values are raw pixels, not density-independent units.
        countText.setPadding(0, 80, 0, 80);
        countText.setTextSize(18f);
        countText.setBackgroundResource(R.color.bg1);
        listView.addFooterView(countText, null, false);

        subtitleView = headerLayout.findViewById(R.id.subtitle);
        //导航栏搜索
        searchText = (TextView) headerLayout.findViewById(R.id.txtSearchedit);
        navOrgMenu = headerLayout
                .findViewById(R.id.navOrgMenu);

        orgListRoot = (RelativeLayout) headerLayout.findViewById(R.id.rl_show_orglist_root);
        navOrgManageIcon = (ImageView) headerLayout.findViewById(R.id.tv_manage_navorg);

        //外部好友
        outsideFriendsView = headerLayout.findViewById(R.id.ll_outside_friends);
        mobileContactsView = headerLayout.findViewById(R.id.ll_item_mobile_contacts);

        commonAdView = headerLayout.findViewById(R.id.common_ad);
        outsideFriendContentText = (TextView) headerLayout.findViewById(R.id.tv_outsidefriend_content);

        commonAdItem = headerLayout.findViewById(R.id.common_ad_item);

        recommendsLayout = (LinearLayout) headerLayout.findViewById(R.id.ll_item_show_recommends);
        recommendCountText = (TextView) headerLayout.findViewById(R.id.tv_recommend_count);
        orgListLayout = (LinearLayout) headerLayout.findViewById(R.id.ll_myorginfo_list);
        linkSpaceLineLayout = (LinearLayout) headerLayout.findViewById(R.id.linkspace_line_layout);
        linkSpaceRoot = (LinearLayout) headerLayout.findViewById(R.id.ll_linkspace_root);

        refreshOrgHint();

        ViewUtils.fitLayout(activity, commonAdItem, 4, 15);

        myClientLayout = headerLayout.findViewById(R.id.my_client_layout);
        clientDividerLayout = (LinearLayout) headerLayout.findViewById(R.id.divider_client_layout);
        if (AppModeUtils.isCrmEnabled()) {
            myClientLayout.setVisibility(View.VISIBLE);
            clientDividerLayout.setVisibility(View.VISIBLE);
        }


        outsideFriendsView.setVisibility(View.GONE);
        mobileContactsView.setVisibility(View.GONE);

        //公共号
        headerLayout.findViewById(R.id.ll_pubacc).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityLauncher.startActivityOf(activity, PublicSubscriptionActivity.class);
            }
        });
    }

    /**
     * Rotates the manage icon about its center for 150 ms: expanding turns it from 0 to angle and
     * collapsing from angle back to 0. For example, isExpand with 90 turns it from 0 to 90.
     * setFillAfter keeps the final angle after the animation ends.
     */
    @Override
    public void rotateNavOrgIcon(boolean isExpand, float angle) {
        float oldAngle = isExpand ? 0 : angle;
        float newAngle = isExpand ? angle : 0;
        RotateAnimation rotate = new RotateAnimation(oldAngle, newAngle, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(150);
        rotate.setFillAfter(true);
        rotate.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        navOrgManageIcon.startAnimation(rotate);
    }

    /**
     * Reads the tab mode, creates a new persons list and adapter, and applies the cached
     * showOrgJobInfo flag (default true). A server config request then updates both the cache and
     * the adapter on success; on failure the cached value stays. Finally the adapter is set and
     * the presenter loads persons and common ads.
     */
    public void loadColleagueData() {
        tabMode = LoginDataStore.getInstance().getColleagueTab();
        persons = new ArrayList<PersonDetail>();

        adapter = new XTColleagueCommonAdapter(activity, persons, null, true, false);
        adapter.setShowOrgJobInfo(ConfigPrefs.getInstance().getBoolean("showOrgJobInfo", true));
        adapter.setData("");
        // In mode "A" the adapter switches to first-tab mode and the subtitle is hidden.
        if (TextUtils.equals("A", tabMode)) {
            adapter.setFirstTabMode(true);
            subtitleView.setVisibility(View.GONE);
        }

        NetManager.getInstance().sendRequest(new GetConfigInfoRequest(new Response.Listener<GetConfigInfoRequest.PersonConfigInfoShowDetail>() {
            @Override
            protected void onSuccess(GetConfigInfoRequest.PersonConfigInfoShowDetail personConfigInfoShowDetail) {
                ConfigPrefs.getInstance().putBoolean("showOrgJobInfo", personConfigInfoShowDetail.getShowOrgJobInfo());
                adapter.setShowOrgJobInfo(personConfigInfoShowDetail.getShowOrgJobInfo());
            }

            @Override
            protected void onFail(NetworkException n) {

            }
        }));
        listView.setAdapter(adapter);
        presenter.loadPersons(tabMode);
        presenter.loadCommonAds();
    }

    //创建显示在组织列表中的item
    @Override
    public void showOrgList(List<OrgInfo2> orgInfos, boolean hasLocalOrgs) {
        if (ActivityUtils.isActivityInvalid(activity)) {
            return;
        }
        orgListLayout.removeAllViews();
        //组织架构
        if (orgInfos != null && orgInfos.size() > 0) {
            for (int i = 0; i < orgInfos.size(); i++) {
                View orgItemView = createOrgItemView();
                TextView tvOrgName = (TextView) orgItemView.findViewById(R.id.tv_orginfo_name);
                tvOrgName.setText(orgInfos.get(i).getName());

                // Held in a final local so each click listener captures its own org.
                final OrgInfo2 orgInfo = orgInfos.get(i);
                orgItemView.findViewById(R.id.rl_contain_root).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        presenter.selectOrg(orgInfo.getId());
                    }
                });
                orgListLayout.addView(orgItemView);
                // Started once per added row; its end listener makes orgListLayout visible.
                orgListLayout.startAnimation(expandAnimation);
            }
        } else {
            if (hasLocalOrgs) {
                View view = createOrgItemView();
                // The row's normal content is hidden and only the empty-list message is shown.
                view.findViewById(R.id.rl_contain_root).setVisibility(View.GONE);
                view.findViewById(R.id.tv_empty_orglist).setVisibility(View.VISIBLE);
                orgListLayout.addView(view);
            }
        }
    }

    /**
     * Picks the ads for the contact module and returns early if there are none. Each non-null ad
     * that passes shouldShow is bound into commonAdView at index 0, provided that view has been
     * bound.
     */
    public void refreshCommonAds(List<CommonAdList> commonAdLists) {
        List<CommonAd> commonAds = CommonAdList.getCommonAdsByModule(commonAdLists, "contact");
        if (commonAds == null || commonAds.isEmpty()) {
            return;
        }
        for (int i = 0; i < commonAds.size(); i++) {
            CommonAd ad = commonAds.get(i);
            if (ad != null && CommonAdUtils.shouldShow(ad) && commonAdView != null) {
                CommonAdBinder.of(commonAdView).bind(0, ad, "contact");
            }
        }
    }

    /**
     * Returns zero when persons has not been created yet.
     */
    private int getPersonCount() {
        return persons != null ? persons.size() : 0;
    }


    private void refreshOrgHint() {
    }
}
