/*
 * Hosts the home screen: a bottom tab bar whose items come from a view model, a content area where
 * a delegate swaps in the fragment for the chosen tab, and a navigation drawer. onCreate first
 * checks for a bad-token kick-out. If it finds one, it sends the user to login and finishes.
 * Otherwise it inflates the layout, registers for bus events, builds the tab bar in initViews and
 * fires a long series of one-off startup requests, preloads and background jobs. Tab changes from
 * taps, the menu observer, new intents and selectWorkbench all go through selectTab, which checks
 * the index against menuItems first. A static currentInstance lets other code find or finish the
 * live home screen, and onDestroy undoes the registrations made in onCreate.
 */
package com.melvenix.android.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.SimpleArrayMap;
import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import analytics.Analytics;
import analytics.EventTracker;

import config.AppConfig;
import com.galvonex.utils.ClickUtils;
import appconfig.SessionCleaner;

import buildinfo.BuildFlags;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import org.greenrobot.eventbus.EventBus;

import cache.ContextCache;

import callback.NetCallback;

import com.melvenix.android.config.MelvenixApplication;
import com.melvenix.android.dao.CacheInitializer;
import com.melvenix.android.dao.HistoryCache;
import com.melvenix.android.dao.XTMessageDataHelper;
import com.melvenix.android.data.prefs.UserPrefs;
import com.melvenix.android.domain.PushMessage;
import com.melvenix.android.ui.KDBaseFragmentActivity;
import com.melvenix.android.ui.homemain.HomeFragmentDelegate;
import com.melvenix.android.ui.homemain.menu.MenuType;
import com.melvenix.android.ui.homemain.menu.TabMenuAdapter;
import com.melvenix.android.ui.homemain.menu.data.TabMenuItem;
import com.melvenix.android.ui.homemain.menu.model.HomeMenuViewModel;
import com.melvenix.android.ui.model.ScreenShotModel;
import com.melvenix.android.ui.notification.NotificationChannels;
import com.melvenix.android.ui.push.PushHelper;
import com.dornemex.eas.eclite.cache.Cache;
import com.dornemex.eas.eclite.cache.MsgCacheItem;
import com.dornemex.eas.eclite.model.CommonAdList;
import com.dornemex.eas.eclite.model.Me;
import com.dornemex.eas.eclite.support.net.NetClient;
import com.dornemex.eas.eclite.support.net.NetResponse;
import com.dornemex.eas.eclite.ui.EContactApplication;
import com.dornemex.xuntong.lightapp.runtime.sa.model.CalendarPermissionRequester;
import com.nbg.melvenix.client.R;
import com.tencent.bugly.crashreport.CrashReport;
import com.galvonex.account.login.activity.ContactCompleteNameActivity;
import com.galvonex.account.login.activity.LoginActivity;
import com.galvonex.care.service.ICareService;
import com.galvonex.checkin.homepage.CheckinHomeHelper;
import com.galvonex.delegate.DelegateHelper;
import com.galvonex.docrest.safeconfig.SafeConfigLoader;
import com.galvonex.domain.UserProtocolInfo;
import com.galvonex.im.chat.ui.ChatActivity;
import com.galvonex.language.LanguageManager;
import com.galvonex.module.sdk.data.UserWrapper;
import com.galvonex.networksdk.exception.NetworkException;
import com.galvonex.networksdk.network.NetManager;
import com.galvonex.networksdk.network.Response;
import com.galvonex.newappcenter.request.HasAppAuthRequest;
import com.galvonex.newappcenter.ui.home.AppCenterFragment;
import com.galvonex.portal.PortalLinkHelper;
import com.galvonex.request.AuthTokenRequest;
import com.galvonex.request.EnableXiaoYunZhuLiRequest;
import com.galvonex.request.GetUserProtocolRequest;
import com.galvonex.request.LogoutRequest;
import com.galvonex.ui.activity.AgreementActivity;
import com.galvonex.utils.ConfigLoader;
import com.galvonex.utils.ConfigTask;
import com.galvonex.utils.DeviceTypeUtils;
import com.galvonex.utils.PeriodicFetcher;

import app.util.ActivityLauncher;
import app.util.ActivityUtils;
import app.util.EventBusHolder;
import common.PreloadHelper;
import common.PushNavigator;
import common.SchemeRouter;
import util.StringUtils2;

import device.DeviceInfo;

import drawer.AccountHelper;
import drawer.DrawerHost;
import drawer.DrawerPreloader;
import drawer.NavDrawerHelper;
import drawer.NonClosableActivity;

import erp.ErpInfoEvent;

import events.ClearCacheEvent;
import events.UnreadCountEvent;

import executor.AppExecutors;

import groupfilter.GroupFilterFetcher;

import homeevent.HomeEventRegistry;

import hometab.HomeTabFragment;
import statusbar.StatusBarUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import logging.Logger;
import logging.UserReporter;

import media.MediaCacheCleaner;

import menu.MenuInfoEvent;

import miniapp.MiniAppRegistry;

import modules.ModuleCallback;
import module.ModuleDefinition;
import modules.ModuleHost;
import modules.ModuleManager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import util.timer.TimeTracker;

import portal.PortalMarketUtils;

import prefetch.DataPrefetcher;

import account.AccountInfo;
import r9.AppModeUtils;

import session.LoginDataCleaner;
import session.SessionInfo;

import startup.StartupTasks;

import store.AccountManager;
import config.AppConfigManager;
import store.LoginDataStore;

import pubacc.SubscribeResponse;
import pubacc.SubscribeRequest;

import sync.InitialSync;

import tabpage.RefreshableTab;

import tracker.SessionTracker;

import uithread.UiHandler;

import update.UpdateChecker;

import useragent.UserAgentHelper;

/**
 * Acts as drawer host, module host and module callback, and as a listener of the home event
 * registry. The overriding methods near the end, such as moveToBackground, refreshDrawer,
 * getTabBarView and the tab-divider toggles, answer those roles.
 */
public class HomeMainFragmentActivity extends KDBaseFragmentActivity implements HomeEventRegistry.Listener, DrawerHost, ModuleHost, ModuleCallback, NonClosableActivity {
    private static final String TAG = HomeMainFragmentActivity.class.getSimpleName();
    /**
     * Owns the tab fragments placed in the content container. Every tab switch, preload and
     * fragment activity result goes through it, and it is released in onDestroy.
     */
    private final HomeFragmentDelegate fragmentDelegate = new HomeFragmentDelegate(this, R.id.homemain_content_fg_layout);

    /**
     * Created once in initViews and handed to menuAdapter, so the menu observer refills this same
     * list in place. Assigning a new list would leave the adapter showing the old items.
     */
    private List<TabMenuItem> menuItems;
    private TabMenuAdapter menuAdapter;
    /**
     * Set in onCreate and cleared in finishCurrent. isRunning, getCurrentActivity and
     * finishCurrent read it from anywhere in the process.
     */
    private static HomeMainFragmentActivity  currentInstance;
    private List<CommonAdList> adList = null;
    /**
     * Set in onDestroy. The tab listener checks it so a late tap does not switch fragments on a
     * torn-down activity.
     */
    private boolean destroyed = false;
    /**
     * The drawer helper that also takes part in back handling: dispatchKeyEvent and onNewIntent
     * close the drawer first when it is open.
     */
    private NavDrawerHelper backHandler = new NavDrawerHelper(this);
    /**
     * The second drawer helper. It receives the same Me-tab-missing flag and the same activity
     * results, refresh and release calls as backHandler.
     */
    private AccountHelper navigationHelper = new AccountHelper(this, true);
    private XTMessageDataHelper messageDataHelper;

    /**
     * Built on first use from updateUnreadBadges, so no helper exists until an unread count is
     * needed.
     */
    private XTMessageDataHelper getMessageDataHelper() {
        if (messageDataHelper == null) {
            messageDataHelper = new XTMessageDataHelper(this);
        }
        return messageDataHelper;
    }
    /**
     * Obtained in initViews from the activity-scoped provider, so it outlives configuration
     * changes and keeps the last menu list.
     */
    private HomeMenuViewModel menuViewModel;

    private View tabDivider;
    private RecyclerView footerGridView;

    /**
     * Runs for each menu list the view model publishes. It rebuilds the tab bar, tells both drawer
     * helpers whether a Me tab exists, hands the items to the fragment delegate and then picks the
     * tab to show.
     */
    private Observer<List<TabMenuItem>> menuObserver = new Observer<List<TabMenuItem>>() {
        @Override
        public void onChanged(@Nullable List<TabMenuItem> tabMenuItems) {
            // Drops updates that arrive before initViews has built the adapter, and drops null
            // lists.
            if (menuAdapter == null || tabMenuItems == null) {
                return;
            }
            menuItems.clear();
            // Starts true and is cleared by any ME item, so an empty list counts as having no Me
            // tab.
            boolean isMeTabMissing = true;
            // Incremented before each item is read, so the first item gets 0.
            int index = -1;
            for (Iterator<TabMenuItem> iterator = tabMenuItems.iterator(); iterator.hasNext(); ) {
                index += 1;
                TabMenuItem item = iterator.next();
                if (item.menuType == MenuType.ME) {
                    isMeTabMissing = false;
                }
                // Items without a type are removed through the iterator from the published list
                // itself, before that list is copied into menuItems.
                if (item.menuType == null) {
                    iterator.remove();
                }

                // Only CUSTOM items flagged for preload are created ahead of time, each with its
                // position.
                if (item.menuType == MenuType.CUSTOM && item.isPreload()) {
                    fragmentDelegate.preload(item, index);
                }
            }
            backHandler.setMeTabMissing(isMeTabMissing);
            navigationHelper.setMeTabMissing(isMeTabMissing);
            menuItems.addAll(tabMenuItems);

            // One grid column per tab keeps all tabs in a single row; five items give a
            // five-column grid. The layout manager is rebuilt here because the column count
            // follows the list size.
            footerGridView.setLayoutManager(new GridLayoutManager(HomeMainFragmentActivity.this, menuItems.size()));
            // With no item animator, badge and selection changes redraw without animation.
            footerGridView.setItemAnimator(null);
            menuAdapter.notifyDataSetChanged();
            fragmentDelegate.setMenuItems(menuItems);
            // The message tab's fragment is initialised on every menu change, whichever tab ends
            // up selected.
            fragmentDelegate.initFragment(MenuType.MESSAGE);

            // 是否转发操作
            if (PortalLinkHelper.INSTANCE.isForward()) {
                Logger.e(TAG, "TabMenuItem onChanged: isForward");
                // A pending forward overrides any restored or requested tab and goes to the
                // workbench.
                selectWorkbench();
            } else {
                int temp;
                // currentIndex stays 1 unless onRestoreInstanceState stored another value, and any
                // other value is reapplied as the selection. With 1, the launch intent may ask for
                // the message tab; otherwise the adapter keeps its own current selection.
                if (HomeMainFragmentActivity.this.currentIndex != 1) {
                    temp = HomeMainFragmentActivity.this.currentIndex;
                    menuAdapter.setSelectedIndex(temp);
                    selectTab(temp);
                } else {
                    if (getIntent().getBooleanExtra("intent_homeMain_goto_newsMsgfragment", false)) {
                        temp = menuAdapter.indexOf(MenuType.MESSAGE);

                    } else {
                        temp = menuAdapter.getSelectedIndex();
                    }
                    menuAdapter.setSelectedIndex(temp);
                    selectTab(temp);
                }

            }

        }
    };

    /**
     * Opens the name-completion screen when both the first-login and show-complete-info
     * preferences are set and the current user's name is blank. The home screen stays open beneath
     * it.
     */
    private void checkCompleteName() {
        if (UserPrefs.getIsMobileFirstLoginTwo() && UserPrefs.isShowCompleteInfo()) {
            if (StringUtils2.isBlank(Me.get().userName)) {
                Intent completeInfoIntent = new Intent();
                completeInfoIntent.setClass(this, ContactCompleteNameActivity.class);
                startActivity(completeInfoIntent);
            }
        }
    }

    /**
     * Mirrors the first-login preference into AccountInfo, so both hold the same value after each
     * home creation.
     */
    private void syncFirstLoginFlag() {
        if (UserPrefs.getIsMobileFirstLogin()) {
            AccountInfo.setMobileFirstLogin(true);
        } else {
            AccountInfo.setMobileFirstLogin(false);
        }
    }

    /**
     * Returns true when the intent carries the kick-out flag, after it has started the login
     * screen. Callers then finish this activity. If user info was wiped, only the account is
     * cleared and phone login is shown. Otherwise the session is cleared, a logout request is
     * sent, login data is cleared, and the saved login user name decides which login fragment
     * opens.
     */
    private boolean handleBadTokenKickOut(Intent intent) {
        boolean isKickOut = intent.getBooleanExtra("bad_token_kick_out", false);
        if (isKickOut) {
            // Logs the current call stack by building a Throwable that is never thrown. The
            // message marks the entry as not a crash.
            Logger.log("yzj-im",
                "homemain handleBadTokenKickOut, call stack（非crash）: " + Log.getStackTraceString(new Throwable("foo")));
            // Clears callbacks and messages queued on the shared main handler with the token 1
            // before leaving the home screen.
            MelvenixApplication.mainHandler.removeCallbacksAndMessages(1);
            // The user update is wrapped so that any exception from it cannot stop the redirect to
            // login below.
            try {
                UserWrapper userWrapper = new UserWrapper();
                userWrapper.setOpenId(Me.get().openId);
                userWrapper.setOid(Me.get().oId);
                userWrapper.setName(Me.get().name);
                userWrapper.setUserName(Me.get().userName);
                userWrapper.setEmail(Me.get().email);
                userWrapper.setState(153);
                ModuleManager.getInstance().updateUser(userWrapper);
            } catch (Exception e) {
                e.printStackTrace();
            }

            String error = intent.getStringExtra("bad_token_kick_out_error");
            // 用户信息擦除的情况
            boolean isUserInfoWiped = intent.getBooleanExtra("bad_token_kick_out_is_user_info_wiped", false);
            // The wiped case returns before the logout request and the data cleanup below, so only
            // clearAccount runs on that path.
            if (isUserInfoWiped) {
                ActivityLauncher.clearAccount(this);
                Intent loginIntent = new Intent(this, LoginActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("extra_error_msg", error);
                bundle.putBoolean("bad_token_kick_out_is_user_info_wiped", true);
                bundle.putString("extra_show_fagment", "PhoneLoginFragment");
                loginIntent.putExtras(bundle);
                // CLEAR_TOP reuses a login activity already in the task and removes the activities
                // above it.
                loginIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(loginIntent);

                return true;
            }

            ActivityLauncher.clearSession();

            // 上报服务器
            NetManager.getInstance().sendRequest(new LogoutRequest(null));
            // 清空登录相关信息，跳登录页
            LoginDataCleaner.clear(getApplicationContext());
            SessionCleaner.clear(getApplicationContext());
            Intent loginIntent = new Intent(this, LoginActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("extra_error_msg", error);
            // An empty saved login user name shows the phone login fragment; otherwise
            // XTLoginFragment is shown.
            String shownFrag = StringUtils2.isEmpty(AccountManager.getInstance().getString("login_user_name")) ?
                    "PhoneLoginFragment" : "XTLoginFragment";
            bundle.putString("extra_show_fagment", shownFrag);
            loginIntent.putExtras(bundle);
            loginIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(loginIntent);

            return true;
        }

        return false;
    }

    /**
     * Without an intent, data or host, it falls back to the beta update check, so that check runs
     * only when no link is present. A "start" host does nothing, and any other link is parsed and
     * routed.
     */
    private void handleDeepLink(Intent intent) {
        if (intent == null) {
            checkBetaUpdate();
            return;
        }
        Uri uri = intent.getData();
        if (uri == null) {
            checkBetaUpdate();
            return;
        }
        String host = uri.getHost();
        if (host == null) {
            checkBetaUpdate();
            return;
        }

        if (host.equals("start")) {
            return;
        }

        SchemeRouter.route(this, SchemeRouter.parse(uri.toString()), null);

    }

    /**
     * The observer is attached before load is called, so the first result is delivered. Binding to
     * this activity stops delivery once it is destroyed.
     */
    private void observeMenuData() {
        menuViewModel.getMenuItems().observe(this, menuObserver);
        menuViewModel.load();
    }

    /**
     * Must run after setContentView because it looks up the divider and the grid. It ties the
     * adapter to menuItems, then starts the menu load whose observer fills the tab bar.
     */
    private void initViews() {
        tabDivider = findViewById(R.id.tab_divider);
        footerGridView = findViewById(R.id.footer_grid_menu);
        menuItems = new ArrayList<>();
        menuAdapter = new TabMenuAdapter(this, menuItems);

        menuAdapter.setOnTabClickListener(new TabMenuAdapter.OnTabClickListener() {
            @Override
            public void onTabSelected(int tabIndex) {
                if (destroyed) {
                    return;
                }
                // The adapter's selection is written only when it changes. selectTab still runs
                // every time, so reselecting a tab can reach its fragment.
                if (tabIndex != menuAdapter.getSelectedIndex()) {
                    if (menuAdapter != null) {
                        menuAdapter.setSelectedIndex(tabIndex);
                    }
                }
                selectTab(tabIndex);
            }

            @Override
            public void onTabClicked(int tabIndex) {
                // A tap on the selected tab is a selection if no fragment exists yet. On the
                // message tab, a HomeTabFragment is told of the repeat tap. On other tabs, a
                // RefreshableTab refreshes and any other fragment goes through selection again.
                // Taps on other tabs are plain selections.
                if (tabIndex == menuAdapter.getSelectedIndex()) {
                    Fragment fg = fragmentDelegate.getCurrentFragment();
                    if (fg == null) {
                        onTabSelected(tabIndex);
                        return;
                    }
                    if (TextUtils.equals(fragmentDelegate.getCurrentTag(), MenuType.MESSAGE.getStaticKey())) {
                        if (fg instanceof HomeTabFragment) {
                            ((HomeTabFragment) fg).onTabClickedAgain(HomeMainFragmentActivity.this);
                        }
                    } else {
                        if (fg instanceof RefreshableTab) {
                            ((RefreshableTab) fg).refresh();
                        } else {
                            onTabSelected(tabIndex);
                        }
                    }
                } else {
                    onTabSelected(tabIndex);
                }
            }

            @Override
            public void onTabReleased(int tabIndex) {

            }
        });

        footerGridView.setAdapter(menuAdapter);
        // The view model is fetched only after the adapter is set, because its first delivery can
        // arrive during observeMenuData and needs menuAdapter.
        menuViewModel = ViewModelProviders.of(this).get(HomeMenuViewModel.class);
        observeMenuData();

    }

    /**
     * On success stores the app and market authorization flags. A failure leaves the previously
     * stored values unchanged.
     */
    private void fetchAppAuth() {
        HasAppAuthRequest request = new HasAppAuthRequest(new Response.Listener<HasAppAuthRequest.AppAuthInfo>() {
            @Override
            protected void onFail(NetworkException exception) {

            }

            @Override
            protected void onSuccess(HasAppAuthRequest.AppAuthInfo result) {
                AppModeUtils.setAppAuth(result.isAppAuth);
                AppModeUtils.setMarketAuth(result.hasMarketAuth);
            }
        });
        NetManager.getInstance().sendRequest(request);
    }

    /**
     * Passes the current user's ids, names, email, photo, job number and login account to the
     * module manager, then the current language.
     */
    private void uploadUserWrapper() {
        UserWrapper userWrapper = new UserWrapper();
        userWrapper.setOpenId(Me.get().openId);
        userWrapper.setOid(Me.get().oId);
        userWrapper.setName(Me.get().name);
        userWrapper.setUserName(Me.get().userName);
        userWrapper.setEmail(Me.get().email);
        userWrapper.setState(136);
        userWrapper.setPhotoUrl(Me.get().photoUrl);
        userWrapper.putExtInfo("jobNo", Me.get().jobNo);
        userWrapper.putExtInfo("loginAccount", UserPrefs.getLoginAccount());

        ModuleManager.getInstance().updateUser(userWrapper);
        ModuleManager.getInstance().setLanguage(LanguageManager.getLanguage());
    }

    /**
     * Returns early when the saved bundle carries the flag written by onSaveInstanceState, so a
     * recreated activity does not open the push target a second time. Otherwise it takes the
     * serialized push message or parses the JSON string extra, and opens its target only if one of
     * them yields a message.
     */
    private void parsePushIntent(Intent intent, Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            boolean isRestore = savedInstanceState.getBoolean("onSaveInstanceStateCalled", false);
            if (isRestore) {
                Logger.log("yzj-im", "HomeMain parsePushIntent, return because isRestore = true");
                return;
            }
        }
        PushMessage msg = (PushMessage) intent.getSerializableExtra("NOTIFICATION_BAIDU_PUSH_MESSAGE");
        if (msg == null) {
            final String pushStr = intent.getStringExtra("NOTIFICATION_BAIDU_PUSH_MESSAGE_AS_JSONSTR");
            if (((!TextUtils.isEmpty(pushStr)))) {
                msg = PushMessage.fromJSON(pushStr);
            }
        }
        if (msg == null) {
            return;
        }
        Logger.log("yzj-im", "HomeMain parsePushIntent, do jump to target");
        PushNavigator.open(this, msg);
    }

    /**
     * A stored init time of 0 means no initial sync has been recorded, so the sync is started.
     */
    private void ensureInitialSetting() {
        long lastSyncTime = AppModeUtils.getInitTime();
        if (lastSyncTime == 0) {
            InitialSync.start(0);
        }
    }

    /**
     * The timestamp is stored per user id and written only on an OK response, so a failed
     * subscribe is tried again on the next home creation.
     */
    private void subscribePublicIfNeeded() {
        long time = AppConfigManager.getInstance().getLong(LoginDataStore.getInstance().getUserId(), "last_subscribe_public_time");
        if (time <= 0) {
            // subscribe public
            NetClient.send(new SubscribeRequest(), new SubscribeResponse(),  new NetCallback<NetResponse>() {
                @Override
                public void onResult(NetResponse result) {
                    if (result.isOk()) {
                        AppConfigManager.getInstance().putLong(LoginDataStore.getInstance().getUserId(), "last_subscribe_public_time", System.currentTimeMillis());
                    }
                }
            });
        }
    }

    /**
     * The message badge always comes from the helper's unread count. The feed badge comes from the
     * stored colleague count, but only when a FEED tab exists. An event can then set a badge at
     * any index. An event whose index or count is -1 only triggers the recount.
     */
    private void updateUnreadBadges(final UnreadCountEvent badge) {
        if (menuAdapter == null) {
            return;
        }
        int unReadCount = getMessageDataHelper().getUnreadCount();
        Logger.trace(TAG, "footer_menu_message unReadCount = " + unReadCount);
        menuAdapter.setBadge(menuAdapter.indexOf(MenuType.MESSAGE), unReadCount);

        if (menuAdapter.contains(MenuType.FEED)) {
            menuAdapter.setBadge(menuAdapter.indexOf(MenuType.FEED), AppModeUtils.getInt("colleague_unread_count"));
        }

        if (badge != null) {
            if (badge.index != -1 && badge.count != -1) {
                menuAdapter.setBadge(badge.index, badge.count);
            }
        }
    }

    /**
     * 从外部分享过来的消息，转到聊天页
     */
    private void handleShareFromOuter() {
        Intent dataIntent = getIntent();
        if (dataIntent == null) {
            return;
        }

        if (dataIntent.hasExtra("share_from_outer")) {
            boolean shareFromOuter = dataIntent.getBooleanExtra("share_from_outer", false);
            if (shareFromOuter) {
                // The extra is removed before the same intent is redirected to the chat screen, so
                // a later read of this intent does not forward it again.
                dataIntent.removeExtra("share_from_outer");
                dataIntent.setClass(this, ChatActivity.class);
                dataIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(dataIntent);
            }
        }
    }

    /**
     * 显示提示开启通知的对话框
     */
    private void showNotificationDialog() {
        // The prompt count doubles as an opt-out: a value of 10000 or more suppresses the dialog
        // for good.
        int showTime = AccountInfo.getNotificationPromptCount();
        if (showTime >= 10000) {
            return;
        }
        // From Android 8 the positive button opens this app's notification settings. On older
        // versions it only dismisses the dialog.
        final boolean isOreo = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.notification_not_enabled);
        builder.setMessage(isOreo ? R.string.notification_not_enabled_long : R.string.notification_not_enabled_long_below_android_8);
        builder.setPositiveButton(isOreo ? R.string.go_set : android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (isOreo) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                        intent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
                        try {
                            startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(HomeMainFragmentActivity.this, R.string.unsupported_operation, Toast.LENGTH_SHORT).show();
                            // If the settings screen cannot be opened, the count is set to 10000
                            // so the dialog is not offered again.
                            AccountInfo.setNotificationPromptCount(10000);
                        }
                    }

                } else {
                    dialog.cancel();
                }
            }
        });
        builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // The negative button and the back key both cancel, so each such dismissal adds
                // one to the count. The settings button dismisses without cancelling and does not
                // count.
                AccountInfo.setNotificationPromptCount(AccountInfo.getNotificationPromptCount() + 1);
            }
        });

        // The don't-ask-again checkbox appears only from the second showing, once the count is
        // above 0. For example, the first showing at count 0 has no checkbox, and after a cancel
        // the count is 1 and the next showing has it.
        if (showTime > 0) {
            View checkBoxView = LayoutInflater.from(this).inflate(R.layout.dialog_do_not_ask_again, null);
            builder.setView(checkBoxView);
            CheckBox checkBox = checkBoxView.findViewById(R.id.checkbox);
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    // Checking sets 10000 so the dialog never shows again. Unchecking sets 10,
                    // which is below the threshold, and a later cancel raises it to 11.
                    AccountInfo.setNotificationPromptCount(b ? 10000 : 10);
                }
            });
        }

        AlertDialog dialog = builder.show();
        ICareService.Companion.getInstance().assistAlertDialog(dialog);
    }

    /**
     * The INTENT_FROM_LINK extra makes onNewIntent return to the workbench. A non-activity context
     * needs NEW_TASK to start an activity, and in that case no transition is overridden.
     */
    public static void startFromLink(Context context) {
        Intent intent = new Intent(context, HomeMainFragmentActivity.class);
        intent.putExtra("INTENT_FROM_LINK", true);
        if (context instanceof Activity) {
            Activity activity = (Activity)context;
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /** The home screen counts as not yet created, as before the first launch (a new company's home comes next). */
    public static void resetLaunchState() {
        AccountInfo.setHomeCreated(false);
    }

    /**
     * True only while an instance is tracked and not finishing.
     */
    public static boolean isRunning() {
        return currentInstance != null && !currentInstance.isFinishing();
    }

    public static void finishCurrentInstance() {
        finishCurrent();
    }

    /**
     * Finishes the tracked instance and drops the reference; finishCurrentInstance just calls this
     * method.
     */
    public static void finishCurrent() {
        if (currentInstance != null) {
            Logger.print("finish", "mHomeMainFragmentActivity要关闭");
            currentInstance.finish();
            currentInstance = null;
        } else {
            Logger.print("finish", "mHomeMainFragmentActivity是空的");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.log("yzj-im", "HomeMain onCreate");
        // Crash reports are tagged with the person id only when one is known.
        if (!TextUtils.isEmpty(Me.get().id)) {
            CrashReport.putUserData(getApplicationContext(), "personId", Me.get().id);
        }
        if (handleBadTokenKickOut(getIntent())) {
            finish();
            return;
        }
        checkCompleteName();

        setContentView(R.layout.fag_homemain_content);
        UserReporter.getInstance().report(Me.get().getUserId(),
                    Me.get().open_eid, ConfigLoader.getInstance().getConfigValue());
        Analytics analytics = Analytics.INSTANCE;
        analytics.init(ConfigLoader.getInstance().load(ConfigTask::apply), UserAgentHelper.get());

        // Paired with the unregister in onDestroy. Registering delivers any sticky ClearCacheEvent
        // at once, so onReceiveClearMediaCacheData can run during this call.
        EventBus.getDefault().register(this);

        setTransparentStatusBar();


        // Paired with resetLaunchState, which sets the flag back to false.
        AccountInfo.setHomeCreated(true);
        syncFirstLoginFlag();
        loadColleagueData();
        currentInstance = this;
        handleShareFromOuter();
        app.util.CompanySwitcher.switchIfAsked(this);
        handleDeepLink(getIntent());
        app.account.login.DeepLinkHandler.getInstance().tryHandleDeepLink(this);
        // The tab bar is built only after the share and deep-link handling above may already have
        // started other screens.
        initViews();
        bindPlugins();
        uploadUserWrapper();
        parsePushIntent(getIntent(), savedInstanceState);
        // Push starts only when the user has message receiving enabled.
        if (UserPrefs.getReceiverMsg())
            PushHelper.start(this);

        subscribePublicIfNeeded();
        ensureInitialSetting();
        new PortalMarketUtils().init(this);
        PreloadHelper.load("all");
        // 获取是否接收新版用户协议.
        fetchUserProtocol();
        // Paired with the unregister in onDestroy.
        HomeEventRegistry.register(this);
        // 检测app授权协议接口
        fetchAppAuth();
        analytics.setUser(Me.get().userId, Me.get().open_eid);
        PeriodicFetcher.refresh(false);
        PeriodicFetcher.refreshAll(false, false);
        MiniAppRegistry.getInstance().register("common", "miniapp://common");
        MiniAppRegistry.getInstance().register("101091429", "miniapp://101091429");
        MiniAppRegistry.getInstance().register("101091013", "miniapp://101091013");
        MiniAppRegistry.getInstance().register("11070", "miniapp://11070");
        // Group filters are fetched only when the stored settings ask for it.
        if (AccountInfo.getSettings().getBoolean("fetch_group_filter", false)) {
            GroupFilterFetcher.fetch(0);
        }
        DataPrefetcher.getInstance().prefetch();

        // The drawer helper is attached to the navigation view only after the layout exists.
        backHandler.attach(findViewById(R.id.nav_view));
        navigationHelper.init();

        // An auth token is requested only when no token is cached for the current user id.
        if (TextUtils.isEmpty(Cache.getToken(LoginDataStore.getInstance().getUserId()))) {
            AuthTokenRequest authTokenRequest = new AuthTokenRequest(new Response.Listener<AuthTokenRequest.Result>() {
                @Override
                protected void onFail(NetworkException exception) {

                }

                @Override
                protected void onSuccess(AuthTokenRequest.Result result) {

                }
            });
            authTokenRequest.setParams(DeviceInfo.getInstance().getId(), AppConfig.clearLoginSession, ConfigLoader.getInstance().getConfigValue(), "");
            NetManager.getInstance().sendRequest(authTokenRequest);
        }
        DrawerPreloader.preload(this, false);
        // The prompt appears only when notifications are disabled for the app, and
        // showNotificationDialog applies its own count threshold.
        if (!NotificationManagerCompat.from(this).areNotificationsEnabled()) {
            // 需要提示开启通知
            showNotificationDialog();
        }
        NotificationChannels.getInstance().init();

        StartupTasks.run();

        CheckinHomeHelper.getInstance().refresh(false);

        ScreenShotModel.getInstance().start();

        AppExecutors.background().execute(new Runnable() {
            @Override
            public void run() {
                // Resets messages still marked as sending, off the main thread.
                MsgCacheItem.cancelAllSending();
            }
        });

        // Cache initialization runs in the background and only when public preload is enabled.
        if (AppModeUtils.isPublicPreloadEnabled()) {
            AppExecutors.background().execute(new Runnable() {
                @Override
                public void run() {
                    CacheInitializer.init();
                }
            });
        }

        AppExecutors.background().execute(new Runnable() {
            @Override
            public void run() {
                HistoryCache.getInstance().load();
            }
        });

        // Paired with stop in onDestroy.
        SessionTracker.getInstance().start();

        DeviceTypeUtils.init();
        SafeConfigLoader.load(true);
        enableXiaoYunZhuLi();


        // Runs last, once everything above is set up.
        DelegateHelper.INSTANCE.parseHomeCreated(this);
    }

    /**
     * 小云助理单聊未开启时，请求开启
     */
    private void enableXiaoYunZhuLi() {

        // The request is sent only when the feature is on and the stored flag is not yet true. On
        // success the flag is written.
        if (AppModeUtils.isXiaoYunZhuLiEnabled()) {
            if (!AppConfigManager.getInstance().getBoolean("XiaoYunZhuLi_single_chat_enabled", false)) {
                NetManager.getInstance().sendRequest(true, new EnableXiaoYunZhuLiRequest(new Response.Listener<String>() {
                    @Override
                    protected void onFail(NetworkException exception) {

                    }

                    @Override
                    protected void onSuccess(String result) {
                        AppConfigManager.getInstance().putBoolean("","XiaoYunZhuLi_single_chat_enabled", true);
                    }
                }));
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Logger.log("yzj-im", "HomeMain onNewIntent");

        if (intent.getBooleanExtra("exit", false)) {
            finish();
        }

        // A kick-out intent arriving at a running home screen is handled the same way as in
        // onCreate.
        if (handleBadTokenKickOut(intent)) {
            finish();
            return;
        }

        // 从外部链接回到首页，恢复到工作台
        if (intent.getBooleanExtra("INTENT_FROM_LINK", false)) {
            selectWorkbench();
            // Returning from a link also closes an open drawer, so the workbench is visible.
            if (backHandler != null && backHandler.isOpen()) {
                backHandler.close();
            }
            return;
        }

        // Null is passed for the bundle, so the restore check never blocks a push that arrives as
        // a new intent.
        parsePushIntent(intent, null);

        // The tab is switched only when the cache is ready. An intent asking for the message tab
        // selects it, and any other intent selects the workbench.
        if (Cache.isReady()) {

            int temp;
            if (menuAdapter == null) {
                return;
            }
            if (intent.getBooleanExtra("intent_homeMain_goto_newsMsgfragment", false)) {
                temp = menuAdapter.indexOf(MenuType.MESSAGE);

            } else {
                temp = menuAdapter.indexOf(MenuType.WORKBENCH);
            }
            if (temp != menuAdapter.getSelectedIndex()) {
                menuAdapter.setSelectedIndex(temp);
            }
            selectTab(temp);
        }

    }

    /**
     * From Android 6 it adds LAYOUT_FULLSCREEN to the existing flags so content draws behind the
     * status bar, then makes the bar transparent. onResume calls it again.
     */
    private void setTransparentStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int oldUi = getWindow().getDecorView().getSystemUiVisibility();
            int newUi = oldUi;
            newUi = newUi | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            getWindow().getDecorView().setSystemUiVisibility(newUi);
        }
        StatusBarUtils.setColor(this, R.color.transparent);
    }

    /**
     * Each registered module is attached and then bound to this activity, in map order. Null
     * entries are skipped.
     */
    private void bindPlugins() {

        SimpleArrayMap<String, ModuleDefinition> modules = ModuleManager.getInstance().getModules();
        for (int i = 0; i < modules.size(); i++) {
            ModuleDefinition moduleDefinition = modules.get(modules.keyAt(i));
            if (moduleDefinition != null) {
                moduleDefinition.attach(this);
                moduleDefinition.bind(this);
            }
        }
    }

    /**
     * Returns with no change for an empty list, an index at or past the end, or a destroyed
     * activity; with four items, pos 4 is ignored. If the tab's fragment is already shown, a
     * HomeTabFragment is told it was selected again. Otherwise the delegate switches to it.
     */
    private void selectTab(int pos) {
        if (menuItems == null || menuItems.isEmpty() || pos >= menuItems.size()) {
            return;
        }
        if (ActivityUtils.isDestroyed(this)) {
            return;
        }

        TabMenuItem itemCbs = menuItems.get(pos);
        Fragment fg = fragmentDelegate.getCurrentFragment();
        if (TextUtils.equals(itemCbs.getFragmentTag(), fragmentDelegate.getCurrentTag()) && fg != null) {
            if (fg instanceof HomeTabFragment) {
                ((HomeTabFragment) fg).onTabSelectedAgain(this);
            }
            return;
        }
        fragmentDelegate.switchTo(itemCbs, pos);
    }

    @Override
    @SuppressLint("CheckResult")
    protected void onResume() {
        super.onResume();
        EContactApplication.onActivityShown();
        setTransparentStatusBar();

        // 延时刷新未读数
        UiHandler.get().postDelayed(new Runnable() {
            @Override
            public void run() {
                EventBusHolder.post(new UnreadCountEvent());
            }
        }, 400);

        PushHelper.refresh(this);

        backHandler.onResume();

        DelegateHelper.INSTANCE.parseHomeResumed(this);
    }

    /**
     * Skipped on restricted builds. Otherwise it checks the beta channel with no result listener.
     */
    private void checkBetaUpdate() {
        if (BuildFlags.isRestricted()) {
            return;
        }
        UpdateChecker updateChecker = UpdateChecker.getInstance();
        updateChecker.setChannel("beta");
        updateChecker.setListener(null);
        updateChecker.check(this, true, 1);
    }

    /**
     * Reads the stored colleague JSON on an IO thread and, when it is non-empty, parses it into
     * AppModeUtils. A parse error goes to the empty error consumer instead of crashing.
     */
    @SuppressLint("CheckResult")
    private void loadColleagueData() {
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) {
                emitter.onNext(AppModeUtils.getString("colleague_data_json"));
            }
        }).subscribeOn(Schedulers.io()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                if (!TextUtils.isEmpty(s)) {
                    AppModeUtils.setColleagueData(new JSONObject(s));
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {

            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // This flag is what parsePushIntent reads to skip a push that was already handled.
        outState.putBoolean("onSaveInstanceStateCalled", true);
        if (menuAdapter != null) {
            outState.putInt("CurrentIndex", menuAdapter.getSelectedIndex());
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Defaults to 1 when no index was saved. The menu observer reads the value the next time
        // it runs.
        currentIndex = savedInstanceState.getInt("CurrentIndex", 1);
        if (menuAdapter != null) {
            menuAdapter.setSelectedIndex(currentIndex); // a saved 1 (the workbench) comes back as the adapter's own selection
        }
    }

    @Override
    protected void onDestroy() {

        // Undoes onCreate's work: the fragments, bus and registry listeners, update listener,
        // context cache, drawer helpers and session tracker are released, and the click counter is
        // reset to 0.
        super.onDestroy();
        destroyed = true;
        fragmentDelegate.release();
        EventBus.getDefault().unregister(this);
        ClickUtils.counter = 0;
        HomeEventRegistry.unregister(this);
        UpdateChecker.getInstance().setListener(null);
        ContextCache.get(this).clear();
        backHandler.release();
        navigationHelper.release();

        SessionTracker.getInstance().stop();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed on to the fragment delegate and to both drawer helpers.
        fragmentDelegate.onActivityResult(requestCode, resultCode, data);
        backHandler.onActivityResult(requestCode, resultCode, data);
        navigationHelper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards permission results to the calendar permission requester.
        CalendarPermissionRequester.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event != null) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    if (backHandler.isOpen()) {
                        backHandler.close();
                        return true;
                    }
                    Fragment fg = fragmentDelegate.getCurrentFragment();
                    if (fg instanceof AppCenterFragment) {
                        ((AppCenterFragment) fg).onBackKey();
                    } else if (!(fg instanceof HomeTabFragment) || !((HomeTabFragment) fg).handleBack()) {
                        moveToBackground();
                    }
                    return true;
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // When the window gains focus and timing is enabled, the cold_start timer is stopped. The
        // result is tracked only if it is between 1 and 9999 ms: 1200 ms is tracked, while 0 or
        // 15000 ms is only logged.
        if (hasFocus && TimeTracker.enabled) {
            long costTime = TimeTracker.INSTANCE.stop("cold_start");
            Log.w("asos", "yzj-display: " + costTime + "ms");
            if (costTime > 0 && costTime < 10000) {
                Map<String, String> map = new HashMap<>();
                map.put("value", String.valueOf(costTime));
                EventTracker.INSTANCE.track("cold_start", map);
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFetchMenuInfo(MenuInfoEvent event) {
        menuViewModel.getMenuItems();
        throw null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFetchErpInfo(ErpInfoEvent event) {
        if (!TextUtils.isEmpty(Me.get().erpId)) {
            menuViewModel.refreshErp();
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onReceiveClearMediaCacheData(ClearCacheEvent event) {
        if (event != null && event.timestamp > 0L && TextUtils.equals(event.type, "clear_media_cache")
                && UserPrefs.getLocalClearMediaCacheTs() < event.timestamp) {
            MediaCacheCleaner.clear(this);
            UserPrefs.setLocalClearMediaCacheTs(System.currentTimeMillis());
        }
    }

    @com.squareup.otto.Subscribe
    public void onUnreadChanged(final UnreadCountEvent badge) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                updateUnreadBadges(badge);
            }
        });

    }

    public static FragmentActivity getCurrentActivity() {
        return currentInstance;
    }

    public List<CommonAdList> getAdList() {
        return adList;
    }


    @Override
    public boolean moveToBackground() {
        return moveTaskToBack(true);
    }

    public Fragment getCurrentFragment() {
        return fragmentDelegate.getCurrentFragment();
    }

    @Override
    public void refreshDrawer() {
        backHandler.refresh();
        navigationHelper.refresh(null);
    }

    @Override
    public void hideTabDivider() {
        if (tabDivider != null) {
            tabDivider.setVisibility(View.GONE);
        }
    }

    @Override
    public View getTabBarView() {
        return footerGridView;
    }

    /**
     * Defaults to 1. Only onRestoreInstanceState changes it, and the menu observer reads it.
     */
    private int currentIndex = 1;
    @Override
    public void showTabDivider() {
        if (tabDivider != null) {
            tabDivider.setVisibility(View.VISIBLE);
        }
    }

    @SuppressLint("CheckResult")
    private void fetchUserProtocol() {
        if (AppModeUtils.isProtocolAgreed(SessionInfo.getCurrentId())) {
            return;
        }
        NetManager.getInstance().rxRequest(new GetUserProtocolRequest()).delay(1000L, TimeUnit.MILLISECONDS).subscribe(new Consumer<Response<GetUserProtocolRequest.Result>>() {
            @Override
            public void accept(Response<GetUserProtocolRequest.Result> result) throws Exception {
                if (result.isSuccess()) {
                    if (result.getResult() == null) {
                        return;
                    }
                    UserProtocolInfo info = result.getResult().protocolInfo;
                    if (!info.isAgree) {
                        Intent intent1 = new Intent(HomeMainFragmentActivity.this, AgreementActivity.class);
                        intent1.putExtra("userProtocolInfo", info);
                        startActivity(intent1);
                        overridePendingTransition(R.anim.bottom_to_top_in, R.anim.bottom_to_top_out);
                    } else {
                        AppModeUtils.setProtocolAgreed(SessionInfo.getCurrentId());
                    }
                }

            }
        });

    }

    /**
     * Returns false only before initViews has created the adapter. Otherwise it selects the
     * workbench tab and returns true.
     */
    private boolean selectWorkbench() {
        if (menuAdapter != null) {
            int workbenchIndex = menuAdapter.indexOf(MenuType.WORKBENCH);
            if (workbenchIndex != menuAdapter.getSelectedIndex()) {
                menuAdapter.setSelectedIndex(workbenchIndex);
            }
            selectTab(workbenchIndex);
            return true;
        }
        return false;
    }

    /**
     * Sets a badge of 1 only when one is requested, the workbench badge setting is on and the
     * workbench is not the selected tab; otherwise it sets 0. For example, a request made while
     * the workbench is selected clears the badge.
     */
    public void setWorkbenchBadge(boolean badge) {

        if (menuAdapter == null) {
            return;
        }

        MenuType type = MenuType.WORKBENCH;
        menuAdapter.setBadge(menuAdapter.indexOf(type), badge
                && AppModeUtils.isWorkbenchBadgeEnabled()
                && menuAdapter.getSelectedIndex() != menuAdapter.indexOf(type) ? 1L : 0L);

    }

}
