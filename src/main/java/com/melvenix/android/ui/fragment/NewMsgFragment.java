package com.melvenix.android.ui.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.melvenix.android.config.MelvenixApplication;
import com.melvenix.android.dao.CommonAdDao;
import com.melvenix.android.dao.PersonDao;
import com.melvenix.android.dao.XTMessageDataHelper;
import com.melvenix.android.data.prefs.UserPrefs;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.ui.activity.NewMsgActivity;
import com.melvenix.android.ui.adapter.XTGroupCursorAdapter;
import com.melvenix.android.ui.homemain.BaseFragmentHomeMainFeature;
import com.melvenix.android.ui.homemain.HomeFragmentDelegateViewModel;
import com.melvenix.android.ui.homemain.WorkBenchUnReadEvent;
import com.melvenix.android.ui.view.LoadingFooter;
import com.dornemex.eas.eclite.cache.Cache;
import com.dornemex.eas.eclite.cache.MsgCacheItem;
import com.dornemex.eas.eclite.message.DeleteGroupRequest;
import com.dornemex.eas.eclite.message.DeleteGroupResponse;
import com.dornemex.eas.eclite.message.MarkReadRequest;
import com.dornemex.eas.eclite.message.MarkReadResponse;
import com.dornemex.eas.eclite.message.SetAttentionRequest;
import com.dornemex.eas.eclite.message.SetAttentionResponse;
import com.dornemex.eas.eclite.message.SetTopRequest;
import com.dornemex.eas.eclite.message.SetTopResponse;
import com.dornemex.eas.eclite.message.openserver.NetworkGroupListRequest;
import com.dornemex.eas.eclite.message.openserver.NetworkGroupListResponse;
import com.dornemex.eas.eclite.model.CommonAd;
import com.dornemex.eas.eclite.model.CommonAdList;
import com.dornemex.eas.eclite.model.Group;
import com.dornemex.eas.eclite.model.Me;
import com.dornemex.eas.eclite.model.PersonDetail;
import com.dornemex.eas.eclite.support.net.NetClient;
import com.dornemex.eas.eclite.support.net.NetResponse;
import com.dornemex.eas.eclite.support.net.NetworkClient;
import com.dornemex.eas.eclite.support.net.state.NetworkStateReceiver;
import com.dornemex.eas.eclite.ui.GroupSelectListActivity;
import com.nbg.melvenix.client.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import pub.devrel.easypermissions.EasyPermissions;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.impl.ScrollBoundaryDeciderAdapter;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import com.galvonex.care.service.ICareService;
import com.galvonex.contact.contactTab.ui.ContactV10Activity;
import com.galvonex.im.GroupListChangedEvent;
import com.galvonex.im.SpecialConcernHelper;
import com.galvonex.im.group.view.YZJListView;
import com.galvonex.im.group.view.YZJRelativeLayout;
import com.galvonex.livedata.ThreadMutableLiveData;
import com.galvonex.networksdk.exception.NetworkException;
import com.galvonex.networksdk.network.NetManager;
import com.galvonex.networksdk.network.Response;
import com.galvonex.request.SetGroupStatusRequest;
import com.galvonex.scan.CameraFetureBizActivity;
import com.galvonex.todonoticenew.data.TodoNotice;
import com.galvonex.ui.activity.DebugShowLongTextActivity;
import com.galvonex.ui.activity.GroupClassifyActivity;
import com.galvonex.ui.activity.focuspush.FocusPushDialogs;
import com.galvonex.ui.activity.focuspush.FocusPushSettingActivity;
import com.galvonex.ui.activity.focuspush.data.BaseFocusPushInfo;
import com.galvonex.ui.activity.focuspush.dialog.FocusPushDialog;
import com.galvonex.ui.view.PullToShowMsgClassHeader;
import com.galvonex.utils.CommonAdUtils;
import com.galvonex.utils.PersonSelectLauncher;
import com.galvonex.utils.TabStatUtils;
import com.galvonex.utils.ViewUtils;
import com.galvonex.utils.dialog.DialogUtils;
import com.galvonex.utils.dialog.MyDialogBase;

import adstat.AdStat;
import animation.RotateAnimator;
import appconfig.AdPrefs;
import config.AppConfig;
import r9.AppModeUtils;
import appconfig.AppPrefs;
import appevents.NewWorkFlowEvent;
import appevents.UnreadChangedEvent;
import appevents.UserWorkStatusEvent;
import task.AsyncTaskRunner;
import backgroundpool.BackgroundExecutor;
import classifyevent.ClassifyTypeChangeEvent;
import classifyevent.GroupClassifyChangeEvent;
import classifyevent.MarkGroupAsReadEvent;
import app.util.ActivityLauncher;
import app.util.ActivityUtils;
import common.AdReporter;
import app.util.DensityUtils;
import app.util.EventBusHolder;
import common.FetchScheduler;
import app.util.LoadingDialogHelper;
import app.util.ObjectHolder;
import app.util.ResourceUtils;
import util.StringUtils2;
import util.ToastUtils;
import app.util.WebLauncher;
import concern.ConcernChangeEvent;
import createentry.CreateEntryLauncher;
import extfriend.ExtFriendCountEvent;
import focuspush.FocusPushModel;
import focuspush.FocusPushPrefs;
import gesture.DoubleClickDetector;
import groupconvert.GroupConverter;
import groupinfo.GroupPersonCache;
import groupinfo.InventGroupTypes;
import image.ImageLoader;
import listscroll.ListScroller;
import loaderevent.ReInitLoaderEvent;
import logging.Logger;
import meetingbanner.MeetingBannerCallback;
import morepopup.MorePopupWindow;
import msgbanner.HeaderBanner;
import msgclassify.EmptyViewHelper;
import msgclassify.MsgClassifyManager;
import msgclassify.MsgModeUtils;
import msgtrack.MsgTracker;
import callback.NetCallback;
import netpush.PushDispatcher;
import netpush.PushListener;
import publicaccount.PublicGroupListResponse;
import pubacc.SubscribeRequest;
import pubacc.SubscribeResponse;
import publicgroup.PublicGroupLoader;
import receiving.ReceivingStatusChangeEvent;
import com.didi.drouter.api.DRouter;
import com.didi.drouter.router.Request;
import search.SearchLauncher;
import specialgroup.SpecialGroupLoader;
import systemui.SystemUiUtils;
import threadpool.ThreadPools;
import todonotice.TodoNoticeChangedEvent;
import workflow.WorkFlowCounter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A LoaderManager cursor callback fragment; titleBar and attachedActivity are not declared here
 * and come from BaseFragmentHomeMainFeature, so most view code assumes the base class has set them
 * before these methods run.
 */
@SuppressWarnings("deprecation")
public class NewMsgFragment extends BaseFragmentHomeMainFeature implements LoaderManager.LoaderCallbacks<Cursor> {
    private static final String TAG = "NewMsgFragment";

    /**
     * Bundle key for cardImagePath, written in onSaveInstanceState and read back in
     * onActivityCreated.
     */
    private static final String BUNDLE_CARD_IMAGE_PATH = "card_image_path";
    /**
     * What code for eventHandler when the net-state broadcast arrives; the receiver removes
     * pending copies so only the last one within a second is handled.
     */
    private static final int MSG_NETWORK_STATE_CHANGED = 0;
    /**
     * What code for the connect-success broadcast, debounced the same way as the network-state
     * code but only refreshing title and banner, not polling.
     */
    private static final int MSG_CONNECT_STATE_CHANGED = 1;
    /**
     * 15 * 1000 = 15000 ms, the wait before the next public-group poll after a response, a failed
     * response, an empty list or a reconnect.
     */
    private static final long DEFAULT_FETCH_DELAY = 15 * 1000; // 15秒
    /**
     * 100 ms, the short first delay used when a type 3 list starts polling from onActivityCreated.
     */
    private static final long DEFAULT_FRESH_DELAY = 100; // 快速

    /**
     * Obtained in onActivityCreated, so it is null before then and for type 5 lists;
     * refreshHomeTitleBadge checks for null before reading it.
     */
    private HomeFragmentDelegateViewModel delegateViewModel;
    private ImageView adBannerAvatar;
    private ImageView adBannerClose;
    /**
     * Created only when listType is 0 and the user is not in relation mode; every other use checks
     * it for null except the classify result handler in onActivityResult.
     */
    public MsgClassifyManager classifyManager;
    public YZJListView groupListView;
    /**
     * Selects the list's behavior; this class tests the values 0, 1, 2, 3, 5, 8 and 9. It is set
     * on the instance by newInstance and restored in onCreate from the saved Bundle.
     */
    public int listType = 0;
    /**
     * Consumed in onResume: when true it is cleared first and an unread refresh is queued, so one
     * flag causes at most one refresh.
     */
    private boolean pendingReload = false;

    /**
     * Passed into XTMessageDataHelper and used as the key for the saved public-group update time;
     * it must be set through setSessionTag before onCreateView, since the helper takes its value
     * then.
     */
    private String sessionTag = null;
    /**
     * Network id that type 5 lists load groups for and that a click on such a list switches to
     * when it differs from the current network.
     */
    private String targetNetworkId;
    /**
     * Any group in a polled public-group list whose groupId equals this group's id is dropped
     * before the bulk update.
     */
    private Group currentGroup = null;
    private int actionType;
    /**
     * Task id slot cancelled in onDetach like the other task ids; -1 means no task.
     */
    private int fetchTaskId = -1;
    /**
     * Created lazily by scheduleFetch and shared by every poll, so PublicGroupFetcher.stop can
     * cancel the pending one.
     */
    private FetchScheduler fetchScheduler;
    private PublicGroupFetcher publicGroupFetcher = new PublicGroupFetcher();

    /**
     * Created in onCreateView and added as the list footer; onLoadFinished and hideLoadingFooter
     * move it to TheEnd once rows are known.
     */
    private LoadingFooter loadingFooter;
    private FrameLayout frameLayout;
    private XTGroupCursorAdapter groupAdapter;
    /**
     * Read only by initTitleBar, so setShowTitleBar has effect only if called before the title bar
     * is set up.
     */
    private boolean showTitleBar = true;
    private RelativeLayout relationNoUnreadLayout;
    /**
     * Id returned by AsyncTaskRunner for the public-group bulk update, kept so onDetach can cancel
     * a running update.
     */
    private int bulkUpdateTaskId = -1;
    /**
     * Shown for an empty type 3 list and hidden again when that list has rows.
     */
    private View noDataView = null;
    /**
     * Shown only for a type 2 list with no rows, through updateNoDataView.
     */
    private View noDataMultiSessionView = null;

    /**
     * Restored from saved state and saved again; no other code in this class reads it.
     */
    private String cardImagePath;
    /**
     * Keeps the focus-push guide dialog so onResume can refresh it and onDestroyView can dismiss
     * it.
     */
    private FocusPushDialog focusPushDialog;
    private View adBannerItem;

    /**
     * Id of the latest double-tap scroll task; cancelled before each new one so only the newest
     * search scrolls the list.
     */
    private int scrollTaskId = -1;
    /**
     * Created in onCreateView with listType and sessionTag; the loader, clicks, menus and unread
     * refresh all go through this one instance.
     */
    private XTMessageDataHelper messageDataHelper = null;
    /**
     * The failed-network bar found inside the banner header; visible exactly while
     * NetworkStateReceiver reports no connection after each update.
     */
    private View networkFailedView;

    private int adTaskId = -1;
    /**
     * Id of the type 5 session-list task, cancelled in onDetach.
     */
    private int unreadTaskId = -1;
    /**
     * Holds the ad lists loaded from the database once loadAdBanner succeeds.
     */
    private List<CommonAdList> commonAdLists = null;

    // 需要做特殊逻辑处理的 groupId
    private List<String> specialGroupIds;

    // 未读数据处理线程
    private ExecutorService unreadExecutor = ThreadPools.newSingleThread("NewMsgFragment-unread-%d");

    /**
     * Created lazily in onLoadFinished for main lists outside app mode "0"; refreshTodoNotice
     * skips the banner while it is showing.
     */
    private EmptyViewHelper emptyViewHelper;
    private View headerView;
    private HeaderBanner headerBanner;
    /**
     * Receives the onCreate, onViewCreated, onResume and onDestroy calls with listType.
     */
    private MsgTracker msgTracker = new MsgTracker();

    /**
     * Built without an explicit Looper, so it runs messages on the looper of the thread that
     * constructs the fragment; the delayed messages from netStateReceiver are handled here.
     */
    private Handler eventHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // On a network change the banner and title are refreshed, then polling starts when
            // connected and is reset when not, so a type 3 list stops polling while offline.
            if (msg.what == MSG_NETWORK_STATE_CHANGED) {
                //处理网络状态变化
                updateNetworkFailedView(0);
                updateTitle();
                //联网后开始轮询服务器，断网则停止
                if (NetworkStateReceiver.isConnected()) {
                    // startFetch does nothing unless listType is 3 and no fetch is running, so
                    // repeated reconnects do not stack pollers.
                    publicGroupFetcher.startFetch(DEFAULT_FETCH_DELAY);
                } else {
                    publicGroupFetcher.reset();
                }
            } else if (msg.what == MSG_CONNECT_STATE_CHANGED) {
                updateTitle();
                updateNetworkFailedView(0);
            }
            // Returning true tells Handler that the message is handled, so no further handling
            // runs.
            return true;
        }
    });

    /**
     * Registered in onCreateView and unregistered in onDetach; it only debounces, all UI work
     * happens later in eventHandler.
     */
    private BroadcastReceiver netStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A null intent maps to the empty action, which matches neither branch and is ignored.
            String action = intent == null ? "" : intent.getAction();

            if ("com.dornemex.xt.net_state".equals(action)) {
                //网络状态变化
                //取消在处理状态变化消息
                eventHandler.removeMessages(MSG_NETWORK_STATE_CHANGED);
                //重新延迟处理，可以避免频繁变化状态时，频繁刷新
                eventHandler.sendEmptyMessageDelayed(MSG_NETWORK_STATE_CHANGED, 1000);
            } else if ("com.dornemex.network.connect.success".equals(action)) {
                // Debounces connect-success the same way: broadcasts at 0, 300 and 700 ms each
                // remove the pending message, so only one is handled, at 1700 ms.
                eventHandler.removeMessages(MSG_CONNECT_STATE_CHANGED);
                eventHandler.sendEmptyMessageDelayed(MSG_CONNECT_STATE_CHANGED, 1000);
            }
        }
    };
    /**
     * A separate subscriber object so its Otto handlers are registered in onCreate and
     * unregistered in onDestroy, independent of the fragment's own subscriptions.
     */
    private BusEventListener busEventListener = new BusEventListener();

    /**
     * listType is stored only on the instance; onSaveInstanceState writes it to the Bundle so
     * onCreate can restore it when the system creates the fragment again with the empty
     * constructor.
     */
    public static NewMsgFragment newInstance(int listType) {
        NewMsgFragment f = new NewMsgFragment();
        f.listType = listType;

        return f;
    }

    @Override
    protected void initTitleBar() {
        // When hidden the bar is GONE and takes no space, but the click listeners below are still
        // attached.
        titleBar.setVisibility(showTitleBar ? View.VISIBLE : View.GONE);
        if (showTitleBar) {
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
            titleBar.setFitsLayoutParams(lp);
        }
        // The more-button listener is set before updateTitle so the bar is fully wired before its
        // text changes.
        setupTitleHolderClick();
        updateTitle();
        // Tapping the contact button always opens ContactV10Activity on the host activity.
        titleBar.getHomeMainTitleHolder().setContactClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(attachedActivity, ContactV10Activity.class);
                attachedActivity.startActivity(intent);
            }
        });

        // The detector is the toolbar's touch listener; a double tap smooth-scrolls the list to
        // position 0, which is the first header when headers exist.
        DoubleClickDetector double_click_detector = new DoubleClickDetector();
        double_click_detector.setListener(new DoubleClickDetector.Listener() {
            @Override
            public void onDoubleClick() {
                if (groupListView != null) {
                    groupListView.smoothScrollToPositionFromTop(0, 0);
                }
            }
        });
        // 双击标题返回顶部
        titleBar.getToolbar().setOnTouchListener(double_click_detector);
    }

    @Override
    public void onRefreshView() {
        // Before onCreateView the adapter is null, so only the base refresh runs.
        super.onRefreshView();
        if (groupAdapter != null) {
            groupAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Loader result: updates the footer, empty views and add button for the row count, then swaps
     * the cursor into the adapter and queues an unread refresh. A null cursor only updates footer
     * and empty views and leaves the old cursor in place.
     */
    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // On a null cursor the adapter is not changed and no unread refresh runs;
        // updateNoDataView(0) shows the empty view for type 2.
        if (data == null) {
            if (3 == listType) {
                noDataView.setVisibility(View.VISIBLE);
            }
            loadingFooter.setState(LoadingFooter.State.TheEnd);
            updateNoDataView(0);
            return;
        }

        // An empty cursor shows noDataView for type 3 and ends the footer for types 0 and 1; other
        // types reach the footer update further down.
        if (data.getCount() == 0 && 3 == listType) {
            noDataView.setVisibility(View.VISIBLE);
        } else if (data.getCount() == 0
                && (listType == 0 || listType == 1)) {
            loadingFooter.setState(LoadingFooter.State.TheEnd);
        }
        // The list is made visible on every non-null result, and the empty-view branch below may
        // hide it again.
        groupListView.setVisibility(View.VISIBLE);

        // Passing null makes refreshTodoNotice look up the parent notice itself.
        refreshTodoNotice(null);
        // Main lists outside app mode "0" use EmptyViewHelper: it is hidden first, then the list
        // is hidden and the helper shown when there are no rows.
        if (listType == 0 && !TextUtils.equals(AppModeUtils.getAppMode(), "0")) {
            if (emptyViewHelper == null) {
                emptyViewHelper = new EmptyViewHelper(this);
            }
            emptyViewHelper.show(false);
            if (data.getCount() == 0) {
                if (TextUtils.equals(AppModeUtils.getAppMode(), "1")) {
                    groupListView.setVisibility(View.GONE);
                    emptyViewHelper.show(true);
                } else {
                    groupListView.setVisibility(View.GONE);
                    emptyViewHelper.show(true);
                }
            }
        } else {
            if (emptyViewHelper != null) {
                emptyViewHelper.show(false);
            }
        }

        View notivationAdd = null;
        if (getView() != null) {
            notivationAdd = getView().findViewById(R.id.button_add_group_to_class);
        }
        if (notivationAdd != null) {
            // The add-to-class button is hidden when MsgModeUtils asks for it or the cursor is
            // empty, since there are then no groups to add.
            notivationAdd.setVisibility(MsgModeUtils.hideAddButton() || data.getCount() <= 0 ? View.GONE : View.VISIBLE);
        }

        updateNoDataView(data.getCount());

        // Any non-empty result ends the footer; type 2 ends it even when empty.
        if (data.getCount() > 0) {
            if (listType == 3) {
                noDataView.setVisibility(View.GONE);
            }
            loadingFooter.setState(LoadingFooter.State.TheEnd);
        }
        if (listType == 2) {
            loadingFooter.setState(LoadingFooter.State.TheEnd);
        }

        // The cursor is swapped only after the empty views are set, and the unread refresh reads
        // from the helper after the swap.
        groupAdapter.changeCursor(data);
        refreshGroupDataAsync();
    }

    /**
     * 更新Title显示
     */
    private void updateTitle() {
        // Main, non-relation lists let classifyManager write the title and show the arrow; every
        // other list shows one of two strings chosen by connection state and hides the arrow.
        if (titleBar != null) {
            if (listType == 0 && !UserPrefs.getIsRelation()) {
                // 会话列表标题
                if (classifyManager != null) {
                    classifyManager.updateTitle();
                }
                titleBar.setArrowVisibility(View.VISIBLE);
            } else {
                titleBar.setTitle(NetworkStateReceiver.isConnected()
                        ? R.string.ext_323
                        : R.string.ext_324);
                titleBar.setArrowVisibility(View.GONE);
            }
        }
    }

    /**
     * 网络或连接状态变化时，更新显示
     *
     * @param delayMs 0 立即显示，n 延迟n毫秒显示
     */
    private void updateNetworkFailedView(int delayMs) {
        // A delay of 0 updates at once; any other value posts the same update on the view after
        // that many milliseconds. Every caller here passes 0.
        if (delayMs == 0) {
            if (networkFailedView != null) {
                networkFailedView.setVisibility(NetworkStateReceiver.isConnected() ? View.GONE : View.VISIBLE);
            }
        } else {
            if (networkFailedView != null) {
                networkFailedView.postDelayed(new Runnable() {
                    public void run() {
                        networkFailedView.setVisibility(NetworkStateReceiver.isConnected() ? View.GONE : View.VISIBLE);
                    }
                }, delayMs);
            }
        }
    }

    //异步刷新
    private void refreshGroupDataAsync() {
        // Only the main list refreshes unread data; other types return before touching the
        // executor.
        if (listType != 0) return;
        // unreadExecutor is a single thread, so these refreshes run one after another and never
        // overlap each other.
        unreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // The three refreshes run in this order; an exception stops the rest of this
                    // run only, is printed, and leaves the executor usable for the next call.
                    messageDataHelper.refreshUnreadCount();
                    messageDataHelper.refreshUnreadGroups();
                    messageDataHelper.refreshUnreadSummary();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 计划进行数据抓取
     *
     * @param delay 单位 为毫秒
     */
    private void scheduleFetch(long delay) {
        // Schedules one fire through the shared scheduler; on fire a background task reads the
        // saved update time for sessionTag and asks PublicGroupLoader to load from it. Ticks and
        // the task's success or failure are ignored here.
        Logger.info(TAG, "scheduled fetch in " + delay + " milli seconds");
        if (fetchScheduler == null) {
            fetchScheduler = new FetchScheduler();
        }
        fetchScheduler.schedule(delay, new FetchScheduler.Callback() {

            @Override
            public void onTick(long remaining) {
                // no-op
            }

            @Override
            public void onFire() {
                AsyncTaskRunner.run(null, new AsyncTaskRunner.TaskCallback<Object>() {

                    @Override
                    public void onSuccess(Object result) {
                        // no-op
                    }

                    @Override
                    public void doInBackground(Object result) throws AbsException {
                        // The time read here is the one handlePublicGroupListResponse saves, so
                        // each poll passes the update time from the previous successful response
                        // for the same sessionTag.
                        String strMsg = Cache.getPublicGroupUpdateTime(sessionTag);
                        PublicGroupLoader.getInstance().load(sessionTag, strMsg);
                    }

                    @Override
                    public void onFail(Object result, AbsException e) {
                        // no-op
                    }
                });
            }
        });
    }

    /**
     * actionType is set only in onMarkGroupAsReadEvent; values 2 or 3 turn off pull-to-refresh and
     * make user-work-status events skip the list refresh.
     */
    private boolean isRelationMode() {
        return actionType == 2
                || actionType == 3;
    }

    private void setupLongClickListener() {
        // Only type 3 lists get this one-item menu, which deletes the chosen public account's
        // messages through the helper.
        if (3 == listType) {
            groupListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                    // Long press is not consumed while the fetcher reports paused, so no menu
                    // opens.
                    if (publicGroupFetcher.isPaused()) {
                        return false;
                    }

                    // List positions count header views first; with 2 headers and 5 groups,
                    // positions 2..6 map to adapter indexes 0..4, and position 7 (the footer)
                    // gives 5, which is not less than 5 and is rejected.
                    if ((position - groupListView.getHeaderViewsCount()) >= groupAdapter.getCount()) {
                        return false;
                    }

                    final Group group = (Group) groupAdapter.getItem(position
                            - groupListView.getHeaderViewsCount());
                    final String[] items = new String[1];
                    items[0] = getString(R.string.public_account_delete_message);

                    if (group != null) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(attachedActivity);
                        builder.setItems(items, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int position) {
                                // The chosen row is identified by comparing its text with the
                                // resource string, so labels and checks must use the same
                                // resource.
                                if (items[position].equals(getString(R.string.public_account_delete_message))) {
                                    if (group != null) {
                                        messageDataHelper.deletePublicMessages(group);
                                    }
                                }
                            }
                        });
                        // The dialog is shown first and the shown instance is handed to
                        // ICareService.
                        ICareService.Companion.getInstance().assistAlertDialog(builder.show());
                    }
                    return true;
                }
            });
        }
    }

    /**
     * 获取特殊群组
     */
    private void loadSpecialGroupIds() {
        // Special groups only change the main list's long-press menu, so other types skip the
        // load.
        if (listType != 0) {
            // 仅用于主界面消息列表
            return;
        }
        SpecialGroupLoader.load(new SpecialGroupLoader.Callback() {
            @Override
            public void onLoaded(List<String> specialGroupIds) {
                if (specialGroupIds == null) {
                    return;
                }
                // A result that arrives after the host finished is dropped; otherwise it replaces
                // the whole list.
                if (getHostActivity() == null || getHostActivity().isFinishing()) {
                    return;
                }
                NewMsgFragment.this.specialGroupIds = specialGroupIds;
            }
        });
    }

    /*
     * 公共号列表轮询
     */
    class PublicGroupFetcher {

        /**
         * fetchRunning guards startFetch against a second start and makes the push listener ignore
         * responses once reset; all three flags start false.
         */
        private AtomicBoolean fetchRunning = new AtomicBoolean(false);
        private AtomicBoolean fetchPending = new AtomicBoolean(false);
        private AtomicBoolean paused = new AtomicBoolean(false);

        /**
         * Listens for push type 7 while registered; responses after reset are dropped, so a late
         * reply does not restart polling.
         */
        private PushListener publicGroupListener = new PushListener() {

            @Override
            public void onResponse(NetResponse response) {
                if (!fetchRunning.get()) {
                    return;
                }
                handlePublicGroupListResponse(response);
            }

            @Override
            public int getType() {
                return 7;
            }
        };

        /**
         * Unregisters the listener and cancels any pending scheduled fetch; the running flag is
         * left to reset.
         */
        void stop() {
            PushDispatcher.unregister(publicGroupListener);
            if (fetchScheduler != null) {
                fetchScheduler.cancel();
            }
        }

        /**
         * Clears the running flag for every list type but unregisters and cancels only for type 3,
         * the only type that ever registers.
         */
        void reset() {
            fetchRunning.set(false);
            if (3 == listType) {
                stop();
            }
        }

        /**
         * Preconditions, checked in order: listType 3, a connection, and no fetch already running.
         * Only then is the flag set, the listener registered and the first fetch scheduled after
         * delay ms.
         */
        void startFetch(long delay) {
            if (3 != listType) {
                return;
            }
            Logger.info(TAG, "startFetcherPublicGroupList");
            try {
                if (!NetworkStateReceiver.isConnected()) {
                    return;
                }
                if (fetchRunning.get()) {
                    return;
                }
                // The flag is set before registering so a response that arrives at once is not
                // dropped by the listener's check.
                fetchRunning.set(true);
                PushDispatcher.register(publicGroupListener);
                scheduleFetch(delay);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private boolean isPaused() {
            return paused.get();
        }

    }

    /**
     * Posted on the list view so the footer change runs on the UI thread even when the response
     * callback does not.
     */
    private void hideLoadingFooter() {
        groupListView.post(new Runnable() {
            @Override
            public void run() {
                loadingFooter.setState(LoadingFooter.State.TheEnd);
            }
        });
    }

    /**
     * Only the main list tells other screens that recent contacts changed.
     */
    private void sendRecentContactsBroadcast() {
        if (listType != 0) {
            return;
        }
        Intent intent = new Intent("com.dornemex.xt.recent_contacts");
        attachedActivity.sendBroadcast(intent);
    }

    /**
     * 公共号群组列表轮询结果处理
     *
     * @param response 列表响应
     */
    private void handlePublicGroupListResponse(NetResponse response) {
        // Each handled response leads to one more scheduled poll: after 15000 ms on error, on an
        // empty list, after a failed bulk update, or after a successful one. The success path
        // skips the reschedule if the host is no longer valid.
        Logger.info(TAG, "doPublicGroupListResponse");

        if (ActivityUtils.isInvalid(attachedActivity)) {
            return;
        }

        hideLoadingFooter();

        // The cast relies on push type 7 delivering a PublicGroupListResponse.
        PublicGroupListResponse result = (PublicGroupListResponse) response;
        if (!result.isOk()) {
            Logger.error(TAG, "轮询消息PublicGroupLis失败，原因：" + result.getError());
            scheduleFetch(DEFAULT_FETCH_DELAY);
            return;
        }
        // A good reply while the failed banner shows sends the connect-success broadcast, which
        // netStateReceiver debounces into a title and banner refresh.
        if (networkFailedView != null && networkFailedView.getVisibility() != View.GONE) {
            attachedActivity.sendBroadcast(new Intent("com.dornemex.network.connect.success"));
        }
        final List<Group> list = result.getGroups();
        if (list != null && list.size() > 0) {
            bulkUpdateTaskId = AsyncTaskRunner.run(list,
                    new AsyncTaskRunner.TaskCallback<List<Group>>() {

                        @Override
                        public void onSuccess(List<Group> param) {
                            if (ActivityUtils.isInvalid(attachedActivity)) {
                                return;
                            }
                            scheduleFetch(DEFAULT_FETCH_DELAY);
                        }

                        @Override
                        public void doInBackground(List<Group> param)
                                throws AbsException {
                            Logger.info(TAG, "doPublicGroupListResponse开始bulkUpdate");
                            // Walks backwards so removing an entry does not shift the ones not yet
                            // checked; for ids [a, b, a] and current a, it removes index 2 then 0,
                            // leaving [b].
                            if (currentGroup != null && currentGroup.groupId != null) {
                                for (int i = param.size() - 1; i >= 0; i--) {
                                    Group g = param.get(i);
                                    if (g != null
                                            && currentGroup.groupId
                                            .equals(g.groupId)) {
                                        Logger.info(TAG, "doPublicGroupListResponse开始去除错误的");
                                        param.remove(i);
                                    }
                                }
                            }
                            // The filtered list is written in one bulk update, which the loader
                            // then reflects in the list.
                            messageDataHelper.bulkUpdate(param);
                            Logger.info(TAG, "doPublicGroupListResponse完成bulkUpdate");
                            // Only a non-empty update time is stored, so an empty one keeps the
                            // previous time for the next poll.
                            if (!StringUtils2.isEmpty(result.getUpdateTime())) {
                                Cache.setPublicGroupUpdateTime(sessionTag, result.getUpdateTime());
                            }
                        }

                        @Override
                        public void onFail(List<Group> param, AbsException e) {
                            Logger.info(TAG, "doPublicGroupListResponse完成bulkUpdate " + e.msg);
                            scheduleFetch(DEFAULT_FETCH_DELAY);
                        }
                    });

        } else {
            scheduleFetch(DEFAULT_FETCH_DELAY);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Builds the view for the chosen listType: title, list headers and footer, receiver, data
        // helper, adapter, long-press and click handlers, then starts the main list's loader and
        // registers with EventBus. The helper must be built here before onActivityCreated starts
        // the loader.
        super.onCreateView(inflater, container, savedInstanceState);

        View layout = inflater.inflate(R.layout.fag_xtmessage, container, false);

        /**
         * 添加会话到分类
         */
        layout.findViewById(R.id.button_add_group_to_class).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the main list outside app mode "0" may add groups to a class.
                if (listType != 0 || TextUtils.equals(AppModeUtils.getAppMode(), "0")) {
                    return;
                }
                Intent comm = new Intent(getHostActivity(), GroupSelectListActivity.class);
                comm.putExtra("filter_group_choose", true);
                comm.putExtra("intent_extra_extfriend", true);
                List wxGroups = new ArrayList<>();
                for (int i = 0; i < groupAdapter.getCount(); i++) {
                    Group group = (Group) groupAdapter.getItem(i);
                    if (group != null) {
                        wxGroups.add(GroupConverter.convert(group));
                    }
                }
                ObjectHolder.getInstance().setValue(wxGroups);
                getHostActivity().startActivityForResult(comm, 998);
            }
        });
        String networkId = UserPrefs.getNetworkId();
        String relationNetworkId = UserPrefs.getRelationNetworkId();
        // When the current network equals the saved relation network, both relation flags are
        // cleared before any relation check below reads them.
        if (listType == 0 && TextUtils.equals(networkId, relationNetworkId)) {
            //当前网络与关联网络相同时清除关联标记
            UserPrefs.setIsChgRelation(false);
            UserPrefs.setIsRelation(false);
        }

        bindTitleBar(layout);

        groupListView = (YZJListView) layout.findViewById(R.id.list_group);
        if (listType == 0) {
            // The main list gets 104 dp bottom padding so its last rows are not covered at the
            // bottom of the screen.
            groupListView.setPadding(0, 0, 0, DensityUtils.dip2px(getContext(), 104.0F));
        }
        if (listType == 0 && titleBar != null) {
            titleBar.setVisibility(View.VISIBLE);
        }
        // Type 8 lists add a pull-down header whose layout is handed to the list.
        if (listType == 8) {
            View pullHeader = inflater.inflate(R.layout.pull_down_behind_view, null, false);
            groupListView.addHeaderView(pullHeader, null, false);
            YZJRelativeLayout yzjRelativeLayout = (YZJRelativeLayout) pullHeader.findViewById(R.id.yzj_layout);
            groupListView.setYZJRelativeLayout(yzjRelativeLayout);

            // While the mask preference is on, the header is raised by 104 dp and a touch mask
            // covers the list.
            if (AppPrefs.isShowListMask()) {
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) yzjRelativeLayout.getLayoutParams();
                params.topMargin = DensityUtils.dip2px(getContext(), -104.0F);
                yzjRelativeLayout.setLayoutParams(params);

                layout.findViewById(R.id.list_group_touch_mask).setVisibility(View.VISIBLE);
                layout.findViewById(R.id.list_group_touch_mask).setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // Any touch hides the mask, but only ACTION_DOWN clears the preference and
                        // resets the header, so the mask appears once per preference.
                        v.setVisibility(View.GONE);
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            AppPrefs.setShowListMask(false);
                            groupListView.resetHeader();
                        }
                        return true;
                    }
                });
            }
        }
        // The main, non-relation list uses pull-down to reveal the classify header instead of
        // reloading data.
        if (listType == 0 && !UserPrefs.getIsRelation()) {
            //会话列表
            groupListView.setYZJRelativeLayout(null);
            SmartRefreshLayout refreshLayout = layout.findViewById(R.id.refresh_layout);
            // CanRefreshHandler adds a relation-mode check to the library's boundary rule.
            refreshLayout.setScrollBoundaryDecider(new CanRefreshHandler());
            refreshLayout.setEnableRefresh(true);
            refreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshLayout) {
                    // finishRefresh with 0 ms and success ends the refresh at once, since the pull
                    // only serves to show the header.
                    refreshLayout.finishRefresh(0, true);
                }
            });
            PullToShowMsgClassHeader header = layout.findViewById(R.id.refresh_header);
            // On release the classify panel opens only if the list is still main and not in
            // relation mode at that time.
            header.setRunOnReleased(new Runnable() {
                @Override
                public void run() {
                    if (listType == 0 && !UserPrefs.getIsRelation()) {
                        classifyManager.showClassifyPanel();
                    }
                }
            });

            // A static search header that opens search with a fade transition and reports a tab
            // statistic.
            headerView = inflater.inflate(R.layout.common_search_static_header, null, false);
            TextView tv = headerView.findViewById(R.id.txtSearchedit);
            tv.setHint(R.string.search_common_hint);
            groupListView.addHeaderView(headerView, null, false);
            headerView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    SearchLauncher.start(attachedActivity, true, false);
                    attachedActivity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    TabStatUtils.report();
                }
            });

            groupListView.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    if (attachedActivity == null || attachedActivity.isFinishing()) {
                        return;
                    }
                    // A fling pauses person loading; when scrolling stops, loading resumes and the
                    // groups then visible are loaded.
                    switch (scrollState) {
                        case SCROLL_STATE_IDLE:
                            GroupPersonCache.getInstance().resume();
                            subscribeVisibleGroups();
                            break;
                        case SCROLL_STATE_TOUCH_SCROLL:
                            break;
                        case SCROLL_STATE_FLING:
                            GroupPersonCache.getInstance().pause();
                            break;
                    }
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                }
            });

        }

        frameLayout = (FrameLayout) layout.findViewById(R.id.frame_layout);
        // The banner goes into the list as a header when the host is HomeMainFragmentActivity;
        // otherwise it is added to frameLayout with width 100 and height 0 pixels.
        View header = inflater.inflate(R.layout.new_msg_banner, null);
        if (getHostActivity() instanceof HomeMainFragmentActivity) {
            groupListView.addHeaderView(header, null, false);
        } else {
            frameLayout.addView(header, 100, 0);
        }
        relationNoUnreadLayout = (RelativeLayout) layout.findViewById(R.id.relation_no_unread_msg);

        // Both actions share one receiver, which debounces them separately.
        IntentFilter netIntentFilter = new IntentFilter();
        netIntentFilter.addAction("com.dornemex.xt.net_state");
        netIntentFilter.addAction("com.dornemex.network.connect.success");
        // From API 33 the receiver is registered with RECEIVER_NOT_EXPORTED, so only broadcasts
        // from this app reach it; the older call has no such flag.
        if (android.os.Build.VERSION.SDK_INT >= 33) {
            attachedActivity.registerReceiver(netStateReceiver, netIntentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            attachedActivity.registerReceiver(netStateReceiver, netIntentFilter);
        }

        // Built with listType and sessionTag, so setSessionTag must run before this; the explicit
        // setSessionTag call passes the same value again.
        messageDataHelper = new XTMessageDataHelper(attachedActivity, listType, sessionTag);
        messageDataHelper.setSessionTag(sessionTag);

        if (listType == 0 && !UserPrefs.getIsRelation()) {
            // The classify manager needs the data helper, and is refreshed, initialised and asked
            // to load classifies in this order.
            classifyManager = new MsgClassifyManager(this, messageDataHelper);
            classifyManager.refresh(false);
            classifyManager.init();
            classifyManager.loadClassifies();
        }
        groupAdapter = new XTGroupCursorAdapter(attachedActivity);
        // Type 2 lists hide per-group status; all others show it.
        if (listType == 2) {
            groupAdapter.setShowStatus(false);
        } else {
            groupAdapter.setShowStatus(true);
        }
        noDataView = layout.findViewById(R.id.nodate_view);
        noDataMultiSessionView = layout.findViewById(R.id.nodate_mutilsession_view);
        noDataView.setVisibility(View.GONE);
        noDataMultiSessionView.setVisibility(View.GONE);

        // In relation mode, every list except type 1 gets a header naming the relation network
        // with a way back.
        if (UserPrefs.getIsRelation() && listType != 1) {
            headerView = inflater.inflate(R.layout.relation_top_quick_back_layout, null, false);
            TextView tv = (TextView) headerView.findViewById(R.id.back_to_company);
            tv.setText(String.format(attachedActivity.getString(R.string.ext_325),
                    UserPrefs.getRelationNetwrokName()));

            ActivityLauncher.onRelationHeaderShown();
            headerView.findViewById(R.id.back_layout).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    String currentNetWorkId = UserPrefs.getNetworkId();
                    String relationNetWorkId = UserPrefs.getRelationNetworkId();

                    // The back tap does nothing when no relation network is saved or it equals the
                    // current one; otherwise it switches networks, clears the relation flag and
                    // finishes the current home screen.
                    if (relationNetWorkId == null || relationNetWorkId.equals(currentNetWorkId)) {
                        return;
                    }
                    ActivityLauncher.switchNetwork(attachedActivity, relationNetWorkId);
                    UserPrefs.setIsRelation(false);
                    HomeMainFragmentActivity.finishCurrent();
                }
            });
            groupListView.addHeaderView(headerView, null, false);
        }

        // The banner header goes only on the main, non-relation list, and the ad banner is loaded
        // into it.
        if (listType == 0 && !UserPrefs.getIsRelation()) {
            headerBanner = HeaderBanner.create(getHostActivity());
            groupListView.addHeaderView(headerBanner.getView(), null, false);
            //广告横幅
            loadAdBanner(headerBanner.getView());
        }

        // The footer and all headers are added before setAdapter, which older ListView versions
        // require.
        loadingFooter = new LoadingFooter(attachedActivity);
        groupListView.addFooterView(loadingFooter.getView(), null, false);
        groupListView.setAdapter(groupAdapter);

        // Type 3 gets its listener here; the types in the next block are disjoint from 3, so each
        // list has at most one long-press listener.
        setupLongClickListener();

        // Types 0, 1, 8, 9, and type 2 outside relation mode, get the group menu.
        if (listType == 0
                || 1 == listType
                || 8 == listType
                || 9 == listType
                || (2 == listType && !UserPrefs.getIsRelation())) {
            groupListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                    if (publicGroupFetcher.isPaused()) {
                        return false;
                    }

                    if ((position - groupListView.getHeaderViewsCount()) >= groupAdapter.getCount()) {
                        return false;
                    }
                    final Group g = (Group) groupAdapter
                            .getItem(position - groupListView.getHeaderViewsCount());
                    List<String> items = new ArrayList<String>();

                    if (g != null) {
                        // Type 2 lists ask for confirmation and then toggle the attention status
                        // bit.
                        if (2 == listType) {
                            DialogUtils.showConfirm(attachedActivity, "",
                                    attachedActivity.getString(R.string.ext_326),
                                    attachedActivity.getString(R.string.cancel),
                                    null,
                                    attachedActivity.getString(R.string.sure),
                                    new MyDialogBase.DialogClickListener() {

                                        @Override
                                        public void onClick(View v) {
                                            toggleGroupStatus(g);
                                        }
                                    }, true, false);
                        } else {
                            // On the main list a sticky-first group in the first row consumes the
                            // press without a menu.
                            if (position - groupListView.getHeaderViewsCount() == 0
                                    && listType == 0) {
                                if (g.isStickFirst()) {
                                    return true;
                                }
                            }

                            // Special groups offer only mark as read, and only with unread
                            // messages; with none the press is not consumed.
                            if (specialGroupIds != null && specialGroupIds.contains(g.groupId)) {
                                if (g.unreadCount <= 0) {
                                    // 没有未读信息不用处理
                                    return false;
                                }
                                items.add(getString(R.string.grouplist_menu_read));
                            } else {
                                //虚拟会话只提供置顶
                                if (g.isInventGroup()) {
                                    // Top label: cancel-top when already top, otherwise the
                                    // multi-person set-top text for group type 2 and the single
                                    // text for other types.
                                    items.add(getString(g.isTop()
                                            ? R.string.grouplist_menu_canceltop
                                            : g.groupType == 2
                                            ? R.string.grouplist_menu_settop
                                            : R.string.grouplist_menu_settop_single));
                                } else {
                                    // Mark as read is offered only when the group has unread
                                    // messages.
                                    if (g.unreadCount > 0) {
                                        items.add(getString(R.string.grouplist_menu_read));
                                    }

                                    items.add(getString(g.isTop()
                                            ? R.string.grouplist_menu_canceltop
                                            : g.groupType == 2
                                            ? R.string.grouplist_menu_settop
                                            : R.string.grouplist_menu_settop_single));

                                    // 设置话题筛选器
                                    if (g.groupType == 2) {
                                        items.add(getString(R.string.grouplist_menu_set_filter));
                                    }

                                    // Special concern is offered only when enabled, for group type
                                    // 1, and not for external groups; the label follows the
                                    // current concern state.
                                    if (AppModeUtils.isSpecialConcernEnabled() && g.groupType == 1 && !g.isExtGroup()) {
                                        int strId = SpecialConcernHelper.isConcerned(g.groupId)
                                                ? R.string.grouplist_menu_cancel_special_concern
                                                : R.string.grouplist_menu_set_special_concern;
                                        items.add(getString(strId));
                                    }

                                    // In app mode "2" the last item cancels import instead of
                                    // deleting; otherwise the delete label follows group type 2 or
                                    // single.
                                    String text = getString(TextUtils.equals(AppModeUtils.getAppMode(), "2") ? R.string.grouplist_menu_cancle_import
                                          :
                                            g.groupType == 2
                                                    ? R.string.grouplist_menu_delete
                                                    : R.string.grouplist_menu_delete_single);
                                    items.add(text);

                                    //xt-开头的订阅号可取消订阅
                                    if (g.groupType == 3
                                            && g.groupId != null
                                            && (g.groupId.startsWith("xt-") || g.groupId.startsWith("XT-"))) {
                                        // Unsubscribe is offered for type 3 groups whose id starts
                                        // with xt- or XT- only when the cached person can
                                        // unsubscribe and the stored person's subscribe value is
                                        // 0.
                                        PersonDetail d = GroupPersonCache.getInstance().getPerson(
                                                g.groupId);
                                        if (d != null
                                                && d.canUnsubscribe == 1
                                                && PersonDao.getInstance().queryById(d.id).subscribe == 0) {
                                            String text2 = getString(R.string.ext_558);
                                            items.add(text2);
                                        }
                                    }
                                }
                            }
                            // The dialog title is the group name, except invented groups, which
                            // take a title from InventGroupTypes by group id.
                            final String[] cur_items = items.toArray(new String[items.size()]);
                            AlertDialog.Builder builder = new AlertDialog.Builder(attachedActivity);
                            String title = g.groupName;
                            if (g.isInventGroup()) {
                                int titleRes = InventGroupTypes.of(g.groupId).getTitleRes();
                                title = getString(titleRes);
                            }
                            builder.setTitle(title).setItems(cur_items,
                                    new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog, int position) {
                                            // The click is matched back to its action by label
                                            // text, so each branch compares with the same resource
                                            // strings used to build the menu.
                                            String tmp_text = cur_items[position];
                                            if (tmp_text.equals(getString(R.string.grouplist_menu_settop))
                                                    || tmp_text.equals(getString(R.string.grouplist_menu_settop_single))
                                                    || tmp_text.equals(getString(R.string.grouplist_menu_canceltop))) {
                                                // The flag is computed before g.setTop(), so it
                                                // carries the state the request asks for: 1 when the
                                                // group was not top, 0 when it was.
                                                int tagTopFlag = !g.isTop() ? 1 : 0;
                                                SetTopRequest rqt = new SetTopRequest();
                                                rqt.setGroupId(g.groupId);
                                                rqt.setTop(tagTopFlag);
                                                g.setTop();
                                                // The local row is updated first; only real groups
                                                // send SetTopRequest, and its reply is ignored.
                                                messageDataHelper.update(g);
                                                if (!g.isInventGroup()) {
                                                    NetClient.send(rqt, new SetTopResponse(),
                                                            new NetCallback<NetResponse>() {

                                                                @Override
                                                                public void onResponse(NetResponse response) {
                                                                    // no-op
                                                                }
                                                            });
                                                }
                                            } else if (tmp_text
                                                    .equals(getString(R.string.grouplist_menu_delete))
                                                    || tmp_text
                                                    .equals(getString(R.string.grouplist_menu_delete_single))) {
                                                if (g != null) {
                                                    // Deleting removes the local row, and for external
                                                    // groups also the row in a type 4 helper; then the
                                                    // first participant leaves recent contacts, the
                                                    // broadcast goes out, and the server is told with
                                                    // the reply ignored.
                                                    messageDataHelper.delelteItem(g);
                                                    if (g.isExtGroup()) {
                                                        //外部群删除移出
                                                        XTMessageDataHelper extMsgHelper = new XTMessageDataHelper(attachedActivity, 4, null);
                                                        extMsgHelper.delelteItem(g);
                                                    }
                                                    List<PersonDetail> pa = g.paticipant;
                                                    if (pa != null && pa.size() > 0) {
                                                        PersonDao.getInstance().removeRecent(pa.get(0).id);
                                                    }
                                                    // 通知最近联系人刷新
                                                    sendRecentContactsBroadcast();
                                                    DeleteGroupRequest rqt = new DeleteGroupRequest();
                                                    rqt.setGroupId(g.groupId);
                                                    NetClient.send(
                                                            rqt,
                                                            new DeleteGroupResponse(),
                                                            new NetCallback<NetResponse>() {

                                                                @Override
                                                                public void onResponse(NetResponse response) {
                                                                    // no-op
                                                                }
                                                            });
                                                }
                                            } else if (tmp_text
                                                    .equals(getString(R.string.grouplist_menu_read))) {
                                                markGroupAsRead(g);
                                            } else if (tmp_text.equals(getString(R.string.grouplist_menu_cancle_import))) {
                                                //取消标星
                                                SetGroupStatusRequest request = new SetGroupStatusRequest(null);
                                                // Sets "favorite" to 0 for the group; on a
                                                // successful reply the returned status is saved in a
                                                // new helper, otherwise a toast shows only while the
                                                // host is alive.
                                                request.setParams(g.groupId, "favorite", 0);
                                                NetManager.getInstance().rxRequest(request)
                                                        .observeOn(AndroidSchedulers.mainThread())
                                                        .subscribe(new Consumer<Response<SetGroupStatusRequest.Result>>() {
                                                            @Override
                                                            public void accept(Response<SetGroupStatusRequest.Result> response) throws Exception {
                                                                if (response.isSuccess() && response.getResult() != null) {
                                                                    g.status = response.getResult().status;
                                                                    new XTMessageDataHelper(MelvenixApplication.getAppContext()).update(g);
                                                                } else {
                                                                    if (getHostActivity() == null || getHostActivity().isFinishing()) {
                                                                        return;
                                                                    }
                                                                    ToastUtils.show(getHostActivity(), getString(R.string.cancle_import_group_failed));
                                                                }
                                                            }
                                                        });
                                            } else if (tmp_text.equals(getString(R.string.grouplist_menu_set_filter))) {
                                                // 设置话题筛选器
                                                FragmentActivity activity = getHostActivity();
                                                // Opens the topic-filter screen with the group's
                                                // classify and group ids under request code 114.
                                                GroupClassifyActivity.start(activity, g.classifyId, g.groupId, 114);
                                            } else if ("源码".equals(tmp_text)) {
                                                // 显示源码
                                                String source4Debug = g.toString2();
                                                startActivity(DebugShowLongTextActivity.createIntent(getHostActivity(), source4Debug));
                                            } else if (tmp_text.equals(getString(R.string.grouplist_menu_set_special_concern))
                                                    || tmp_text.equals(getString(R.string.grouplist_menu_cancel_special_concern))) {
                                                // 设置特别关注
                                                final boolean isSetSpcFlag
                                                        = tmp_text.equals(getString(R.string.grouplist_menu_set_special_concern));
                                                // The loading dialog appears only if work takes
                                                // longer than 400 ms; each path below dismisses it.
                                                LoadingDialogHelper.getInstance().showDelayed(getHostActivity(), "", true, true, 400L);
                                                BackgroundExecutor.get().execute(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        // Participant ids are read off the main thread and
                                                        // only the first id is passed to set or cancel
                                                        // concern; with no ids the dialog is dismissed on
                                                        // the main looper.
                                                        List<String> personIds = XTMessageDataHelper.getParticipantIds(g.groupId);
                                                        if (personIds != null && personIds.size() > 0) {
                                                            Response.Listener callback = new Response.Listener<String>() {
                                                                @Override
                                                                protected void onFail(NetworkException exception) {
                                                                    LoadingDialogHelper.getInstance().dismiss();
                                                                    Toast.makeText(MelvenixApplication.getAppContext(), exception.getErrorMessage(), Toast.LENGTH_SHORT).show();
                                                                }

                                                                @Override
                                                                protected void onSuccess(String result) {
                                                                    LoadingDialogHelper.getInstance().dismiss();
                                                                }
                                                            };
                                                            if (isSetSpcFlag) {
                                                                SpecialConcernHelper.setConcern(personIds.get(0), callback);
                                                            } else {
                                                                SpecialConcernHelper.cancelConcern(personIds.get(0), callback);
                                                            }
                                                        } else {
                                                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    LoadingDialogHelper.getInstance().dismiss();
                                                                }
                                                            });
                                                        }
                                                    }
                                                });
                                            } else if (tmp_text
                                                    .equals(getString(R.string.ext_558))) {
                                                //点击取消订阅
                                                final PersonDetail p = GroupPersonCache.getInstance().getPerson(
                                                        g.groupId);
                                                // The cached person must have an id starting with
                                                // XT- or xt-; otherwise nothing is sent.
                                                if (p == null || p.id == null
                                                        || (!p.id.startsWith("XT-") && !p.id.startsWith("xt-"))) {
                                                    return;
                                                }
                                                SubscribeRequest request = new SubscribeRequest();
                                                request.setPersonId(p.id);
                                                // Subscribe type 0 asks to unsubscribe.
                                                request.setSubscribeType(0);
                                                SubscribeResponse result = new SubscribeResponse();

                                                LoadingDialogHelper.getInstance().showLoading(getHostActivity());
                                                NetClient.sendInActivity(getHostActivity(), request, result,
                                                        new NetCallback<NetResponse>() {
                                                            @Override
                                                            public void onResponse(NetResponse response) {
                                                                LoadingDialogHelper.getInstance().dismiss();
                                                                if (response.isOk()) {
                                                                    // On success the person is marked with subscribe 1
                                                                    // and, off the main thread, the group row is deleted
                                                                    // and the person saved, so the unsubscribe item is
                                                                    // not offered again.
                                                                    p.subscribe = 1;
                                                                    BackgroundExecutor.get().execute(() -> removeSubscribedGroup(g, p));
                                                                    ToastUtils.show(MelvenixApplication.getAppContext(), ResourceUtils.getString(R.string.cancel_subscribe_success));
                                                                } else {
                                                                    ToastUtils.showWithDuration(MelvenixApplication.getAppContext(), response
                                                                                    .getError(),
                                                                            Toast.LENGTH_SHORT);
                                                                }
                                                            }

                                                            private void removeSubscribedGroup(Group group, PersonDetail person) {
                                                                messageDataHelper.delelteItem(group);
                                                                PersonDao.getInstance().save(person);
                                                            }
                                                        });
                                            }
                                        }
                                    });
                            ICareService.Companion.getInstance().assistAlertDialog(builder.show());
                        }
                    }
                    return true;
                }
            });
        }

        groupListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Clicks are ignored while SystemUiUtils reports blocked and while the fetcher is
                // paused.
                if (!SystemUiUtils.isBlocked()) {
                    if (publicGroupFetcher.isPaused()) {
                        return;
                    }

                    // The header count is removed to get the adapter index, and a null group is
                    // ignored.
                    final Group group = (Group) groupAdapter
                            .getItem(position - groupListView.getHeaderViewsCount());
                    if (group == null) {
                        return;
                    }
                    // Type 5 rows clear their unread count locally, then switch to targetNetworkId
                    // when it differs, saving the current network as the relation network so the
                    // relation header can switch back.
                    if (listType == 5) {
                        if (messageDataHelper != null) {
                            group.unreadCount = 0;
                            group.lastMsgContent = getString(R.string.no_unread_message);
                            messageDataHelper.update(group);
                        }
                        String currentNetWorkId = UserPrefs.getNetworkId();
                        if (targetNetworkId != null && !targetNetworkId.equals(currentNetWorkId)) {
                            UserPrefs.setRelationNetworkId(currentNetWorkId);
                            UserPrefs.setRelationNetwrokName(Me.get().getCurrentCompanyName());
                            UserPrefs.setIsChgRelation(true);
                            ActivityLauncher.switchNetwork(attachedActivity, targetNetworkId);
                            HomeMainFragmentActivity.finishCurrent();
                        }
                        return;
                    }

                    // A relation group clears its unread count and opens that network's group list
                    // as a type 5 list.
                    if (group.isRelationGroup()) {
                        if (messageDataHelper != null) {
                            group.unreadCount = 0;
                            group.lastMsgContent = getString(R.string.no_unread_message);
                            messageDataHelper.update(group);
                        }
                        ActivityLauncher.startRelationGroups(attachedActivity,
                                5, group.groupName, group.groupId);
                        return;
                    }
                    if (group.isInventGroup()) {
                        ActivityLauncher.startInventGroup(attachedActivity, InventGroupTypes.of(group.groupId).getTarget());
                        return;
                    }
                    // All other groups open chat with the shared helper, session tag and list
                    // type.
                    ActivityLauncher.startChat(attachedActivity, group, messageDataHelper, sessionTag, listType);
                }
            }
        });

        // The failed-network bar lives inside the banner header, so it is found only after the
        // header is inflated.
        networkFailedView = header.findViewById(R.id.quick_network_failed);
        updateNetworkFailedView(0);

        // Only the main list restarts its loader here; other types start theirs in
        // onActivityCreated.
        reloadGroupList();
        // Registered for greenrobot events per view and unregistered in onDestroyView.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        return layout;
    }

    /**
     * Restores listType, registers both Otto-style subscribers for the fragment's whole life, and
     * starts the feature and tracker.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // listType is restored before any later callback reads it, so a re-created fragment keeps
        // its type.
        if (savedInstanceState != null) {
            // newInstance sets listType on the instance; a fragment made again has only this
            listType = savedInstanceState.getInt("listType", listType);
        }
        EventBusHolder.register(this);
        EventBusHolder.register(busEventListener);
        onFeatureCreate();
        msgTracker.onCreate(getContext(), listType);
    }

    /**
     * Unregisters greenrobot events, clears the shared person cache unless the host is
     * NewMsgActivity, and drops the focus-push dialog.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        if (!(getHostActivity() instanceof NewMsgActivity)) {
            GroupPersonCache.getInstance().clear();
        }
        dismissFocusPushDialog();
    }

    /**
     * Pairs with onCreate: the classify manager is destroyed and both Otto-style subscribers are
     * unregistered.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBusHolder.unregister(this);

        if (classifyManager != null) {
            classifyManager.destroy();
        }
        //注销事件监听
        EventBusHolder.unregister(busEventListener);

        msgTracker.onDestroy(getContext(), listType);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        msgTracker.onViewCreated(view, listType);

        // 会议Banner
        ((Request) DRouter.build("/meeting/view/banner")
                .putExtra("fragmentTag", getTag()))
                .start(getHostActivity(), new MeetingBannerCallback(view.findViewById(R.id.fag_msg_banner_fl)));
    }

    /**
     * Cancels the background tasks by id, resets polling, and unregisters the receiver inside a
     * try, since unregisterReceiver throws when the receiver is not registered.
     */
    @Override
    public void onDetach() {
        AsyncTaskRunner.getInstance().getTaskManager().cancel(bulkUpdateTaskId, true);
        AsyncTaskRunner.getInstance().getTaskManager().cancel(fetchTaskId, true);
        AsyncTaskRunner.getInstance().getTaskManager().cancel(scrollTaskId, true);
        AsyncTaskRunner.getInstance().getTaskManager().cancel(unreadTaskId, true);

        publicGroupFetcher.reset();
        try {
            attachedActivity.unregisterReceiver(netStateReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDetach();
    }

    @Override
    public boolean onBackPressed() {
        // An open classify panel takes the back press before the base class sees it.
        if (classifyManager != null && classifyManager.handleBack()) {
            return true;
        }
        return super.onBackPressed();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The holder is cleared for request 998 before the result code check, so a cancelled
        // selection also frees it.
        if (requestCode == 998) {
            //清空传给选择页面的会话列表
            ObjectHolder.getInstance().clear();
        }

        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // Request 999 with OK and data selects the returned classify in the manager.
            case 999:
                if (data == null) {
                    return;
                }
                String classifyId = data.getStringExtra("tag_classifyid");
                classifyManager.selectClassify(classifyId);
                break;
            default:
                break;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When shown again, the status bar turns transparent and the title is rebuilt like
        // updateTitle, but the non-main branch also clears the title click listener.
        if (!hidden && titleBar != null) {
            SystemUiUtils.setStatusBarColor(getHostActivity(), R.color.transparent);
            if (listType == 0 && !UserPrefs.getIsRelation() && classifyManager != null) {
                classifyManager.updateTitle();
                classifyManager.loadClassifies();
                titleBar.setArrowVisibility(View.VISIBLE);
            } else {
                titleBar.setTitle(NetworkStateReceiver.isConnected()
                        ? attachedActivity.getString(R.string.ext_323)
                        : attachedActivity.getString(R.string.ext_324));
                titleBar.setTitleClickListener(null);
                titleBar.setArrowVisibility(View.GONE);
            }
        }
        // Each time the fragment is shown, a tab statistic is reported and the failed banner
        // updated.
        if (!hidden) {
            TabStatUtils.report();
            updateNetworkFailedView(0);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results are forwarded to EasyPermissions with callbacks that do nothing.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, new EasyPermissions.PermissionCallbacks() {
            @Override
            public void onPermissionsGranted(int requestCode, List<String> perms) {

            }

            @Override
            public void onPermissionsDenied(int requestCode, List<String> perms) {
            }

            @Override
            public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            }
        });
    }

    /**
     * 当前会话，轮询结果中与其相同的会话会被去除
     *
     * @param currentGroup
     */
    public void setCurrentGroup(Group currentGroup) {
        // Used by the bulk-update filter to drop this group from polled results.
        this.currentGroup = currentGroup;
    }

    /**
     * 当前切换到的网络id
     *
     * @param targetNetworkId
     */
    public void setTargetNetworkId(String targetNetworkId) {
        this.targetNetworkId = targetNetworkId;
    }

    /**
     * 设置会话数据标记
     *
     * @param sessionTag
     */
    public void setSessionTag(String sessionTag) {
        // Must be called before onCreateView, since the helper copies the tag then.
        this.sessionTag = sessionTag;
    }

    public void setShowTitleBar(boolean showTitleBar) {
        this.showTitleBar = showTitleBar;
    }

    /**
     * Refreshes any open focus-push dialog, runs a pending unread refresh once, then the failed
     * banner, title and tracker.
     */
    @Override
    public void onResume() {
        super.onResume();

        updateFocusPushDialog();
        if (pendingReload) {
            pendingReload = false;
            refreshGroupDataAsync();
        }
        updateNetworkFailedView(0);
        updateTitle();
        msgTracker.onResume();
    }

    private void updateFocusPushDialog() {
        if (focusPushDialog != null && focusPushDialog.isShowing()) {
            focusPushDialog.refresh();
        }
    }

    private void dismissFocusPushDialog() {
        if (focusPushDialog != null && focusPushDialog.isShowing()) {
            focusPushDialog.dismiss();
        }
        // Cleared even when not showing, so a later refresh or dismiss sees no dialog.
        focusPushDialog = null;
    }

    /**
     * 按外部好友数更新标题栏按钮的角标
     */
    private void refreshHomeTitleBadge() {
        // Only for the home host, with the view model present, not collapsed, and the more button
        // visible: the badge is -1 when external friends exist, otherwise 0.
        if (getHostActivity() instanceof HomeMainFragmentActivity) {
            if (delegateViewModel != null && !delegateViewModel.isCollapsed() && titleBar.getHomeMainTitleHolder()
                    .getMoreView().getVisibility() == View.VISIBLE) {
                boolean hasExtFriend = UserPrefs.getExtFriendViewExtFriendCount() > 0;
                if (hasExtFriend) {
                    titleBar.getHomeMainTitleHolder().setBadge(-1);
                } else {
                    titleBar.getHomeMainTitleHolder().setBadge(0);
                }
            }
        }
    }

    /**
     * 关闭专注推送
     */
    public void showFocusPushDialog() {
        // Sets the focus-push state to "none"; when the server then reports "none", local settings
        // are cleared and disabled, any other state shows a toast, and a failure shows the error
        // message.
        FocusPushModel.getInstance().setState("none", new FocusPushModel.StateCallback() {
            @Override
            public void onResult(boolean success, BaseFocusPushInfo baseFocusPushInfo, NetworkException e) {
                if (success && baseFocusPushInfo != null) {
                    String state = baseFocusPushInfo.getState();
                    //状态已为关闭时，清除本地设置
                    if (TextUtils.equals("none", state)) {
                        FocusPushPrefs.clear();
                        FocusPushPrefs.setEnabled(false);
                    } else {
                        ToastUtils.showRes(MelvenixApplication.getAppContext(), R.string.ext_270);
                    }
                } else if (e != null) {
                    ToastUtils.show(MelvenixApplication.getAppContext(), e.getErrorMessage());
                }
            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);

        // listType is saved so onCreate can restore it when the fragment is re-created.
        bundle.putString(BUNDLE_CARD_IMAGE_PATH, cardImagePath);
        bundle.putInt("listType", listType);
    }

    /**
     * 没有会话时显示空视图
     *
     * @param groupCount 会话数
     */
    private void updateNoDataView(int groupCount) {
        // Only type 2 uses the multi-session empty view, shown when the count is 0 or less.
        if (2 != listType) {
            return;
        }
        if (groupCount > 0) {
            noDataMultiSessionView.setVisibility(View.GONE);
        } else {
            noDataMultiSessionView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 初始化更多按钮
     */
    private void setupTitleHolderClick() {
        // Each tap rotates the more icon, builds a fresh popup, and rotates the icon back on
        // dismiss.
        titleBar.getHomeMainTitleHolder().setMoreClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RotateAnimator.rotate(titleBar.getHomeMainTitleHolder().getMoreIcon(), true);
                final MorePopupWindow popupWindow = new MorePopupWindow(attachedActivity,
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        RotateAnimator.rotate(titleBar.getHomeMainTitleHolder().getMoreIcon(), false);
                    }
                });
                popupWindow.setListener(new MorePopupWindow.Listener() {
                    @Override
                    public void onFocusPushClick() {
                        //已开启时关闭，否则弹出引导
                        if (FocusPushPrefs.isEnabled()
                                || FocusPushPrefs.isScheduled()) {
                            showFocusPushDialog();
                        } else {
                            focusPushDialog = FocusPushDialogs.show(attachedActivity, new FocusPushDialog.OnSettingClickListener() {
                                @Override
                                public void onSettingClick() {
                                    Intent intent = new Intent(attachedActivity, FocusPushSettingActivity.class);
                                    startActivity(intent);
                                }
                            });
                        }
                    }

                    @Override
                    public void onInviteClick() {
                        Intent intent = new Intent();
                        // The invite screen is opened by class name.
                        intent.setClassName(attachedActivity, "com.galvonex.contact.CommonInviteActivity");
                        startActivity(intent);
                    }

                    @Override
                    public void onCreateClick() {
                        CreateEntryLauncher.launch(attachedActivity);
                    }

                    @Override
                    public void onScanClick() {
                        CameraFetureBizActivity.start(attachedActivity);
                    }

                    @Override
                    public void onContactClick() {
                        PersonSelectLauncher.launch(attachedActivity, true, false, true, true, true);
                    }
                });
                // A new popup is never showing, so the check always passes and the popup drops
                // down under the more button.
                if (!popupWindow.isShowing()) {
                    popupWindow.showAsDropDown(titleBar.getHomeMainTitleHolder().getMoreView(), 0, 0);
                }
            }
        });
    }

    /*
     * 标为已读
     */
    private void markGroupAsRead(final Group group) {

        // Zero unread returns at once; a negative count still sends the request.
        if (group.unreadCount == 0) {
            return;
        }

        // Relation groups get the no-unread text right away, before the server replies.
        if (group.isRelationGroup()) {
            group.lastMsgContent = getString(R.string.no_unread_message);
        }
        MarkReadRequest request = new MarkReadRequest();
        request.setGroupId(group.groupId);

        NetClient.send(request, new MarkReadResponse(),
                new NetCallback<NetResponse>() {

                    @Override
                    public void onResponse(NetResponse response) {
                        // After an OK reply the count is zeroed, the row updated, cached messages
                        // marked read and an UnreadChangedEvent posted; any other reply shows its
                        // error.
                        if (attachedActivity != null) {
                            if (response.isOk()) {
                                // 标记为已读
                                group.unreadCount = 0;
                                messageDataHelper.update(group);
                                MsgCacheItem.markAllAsRead(group.groupId);
                                EventBusHolder.post(new UnreadChangedEvent());
                            } else {
                                ToastUtils.show(MelvenixApplication.getAppContext(),
                                        response.getError());
                            }
                        }
                    }
                });

    }

    /*
     * 切换会话的关注状态
     */
    private void toggleGroupStatus(final Group group) {
        if (group == null) {
            return;
        }
        // Sends status 0 every time; the flip of the local status happens only after a successful
        // reply.
        SetAttentionRequest request = new SetAttentionRequest();
        request.setGroupId(group.groupId);
        request.setStatus(0);
        NetClient.sendInActivity(attachedActivity, request, new SetAttentionResponse(),
                new NetCallback<NetResponse>() {

                    @Override
                    public void onResponse(NetResponse response) {
                        if (response.isSuccess()) {
                            // XOR with 8 flips only that bit: 9 becomes 1, and 1 becomes 9.
                            group.status ^= 8;
                            new XTMessageDataHelper(attachedActivity).updateStatus(group);
                        } else {
                            ToastUtils.show(attachedActivity, getString(R.string.toast_27));
                        }
                    }
                });
    }

    /*
     * 加载当前可见会话的人员信息
     */
    private void subscribeVisibleGroups() {
        // Loads person data for the visible rows once scrolling stops.
        if (attachedActivity == null || attachedActivity.isFinishing()) {
            return;
        }
        for (int position = groupListView.getFirstVisiblePosition();
             position <= groupListView.getLastVisiblePosition(); position++) {
            // Header and footer positions map outside 0..count-1 and are skipped.
            int index = position - groupListView.getHeaderViewsCount();
            if (index < 0 || index >= groupAdapter.getCount()) {
                continue;
            }
            Group group = (Group) groupAdapter.getItem(index);
            if (group == null) {
                continue;
            }
            // Only type 1 groups and type 3 groups whose id starts with xt- or XT- need person
            // data, and only when the cache lacks them.
            boolean needLoad = group.groupType == 1
                    || (group.groupType == 3 && group.groupId != null
                    && (group.groupId.startsWith("xt-") || group.groupId.startsWith("XT-")));
            if (needLoad && !GroupPersonCache.getInstance().contains(group.groupId)) {
                GroupPersonCache.getInstance().load(group.groupId);
            }
        }
    }

    /*
     * 刷新头部的待办通知
     */
    private void refreshTodoNotice(TodoNotice notice) {
        // A null notice makes the method look up the parent notice from app config and call itself
        // once with it; a non-null notice posts an UnreadChangedEvent and binds the banner unless
        // the empty view is showing.
        if (ActivityUtils.isInvalid(attachedActivity)) {
            return;
        }
        // Only the main list outside relation mode shows notices.
        if (listType != 0 || UserPrefs.getIsRelation()) {
            return;
        }
        if (notice == null) {
            TodoNotice parentNotice = TodoNotice.obtain(
                    AppConfig.getInstance().getString("biz_todo_route_todo_notice_parent"));
            if (parentNotice != null) {
                refreshTodoNotice(parentNotice);
            }
        } else {
            if (emptyViewHelper != null && emptyViewHelper.isShowing()) {
                return;
            }
            EventBusHolder.post(new UnreadChangedEvent());
            if (headerBanner != null) {
                headerBanner.bindNotice(notice);
                headerBanner.showNotice(notice);
            }
        }
        // In app mode "1", a notice with no unread items on an empty list shows the empty view;
        // the outer call with a null notice skips this step.
        if (TextUtils.equals(AppModeUtils.getAppMode(), "1") && notice != null && notice.getUnReadCount() <= 0) {
            if (groupAdapter != null && groupAdapter.getCount() == 0) {
                if (emptyViewHelper != null) {
                    emptyViewHelper.show(true);
                }
            }
        }
    }

    /**
     * 关注状态变化，刷新
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConcernChangeEvent(ConcernChangeEvent event) {
        // In app mode "6" a concern change reloads the loader; other modes only redraw rows.
        if ("6".equals(AppModeUtils.getAppMode())) {
            reloadGroupList();
        } else {
            groupAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivingStatusChangeEvent(ReceivingStatusChangeEvent event) {
        // The title is rebuilt only in tab IM mode.
        if (AppModeUtils.isTabImMode()) {
            updateTitle();
        }
    }

    @com.squareup.otto.Subscribe
    public void onNewWorkFlowEvent(NewWorkFlowEvent event) {
        Logger.debug("asos", "NewWorkFlowEvent tick");
        // Without a header banner the work-flow counter is not refreshed here either.
        if (headerBanner != null) {
            WorkFlowCounter.getInstance().refresh();
            headerBanner.refreshWorkFlow();
        }
    }

    @com.squareup.otto.Subscribe
    public void onUserWorkStatusEvent(UserWorkStatusEvent event) {
        if (groupAdapter == null) return;
        // Rows are not redrawn while isRelationMode is true.
        if (isRelationMode()) return;
        groupAdapter.notifyDataSetChanged();
    }

    @com.squareup.otto.Subscribe
    public void onExtFriendCountEvent(ExtFriendCountEvent event) {
        refreshHomeTitleBadge();
    }

    @com.squareup.otto.Subscribe
    public void onTodoNoticeChangedEvent(TodoNoticeChangedEvent event) {
        refreshTodoNotice(event.getNotice());
    }

    /**
     * Every loader id gets the helper's cursor loader; this class only uses id 0.
     */
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        return messageDataHelper.getCursorLoader();
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Drops the adapter's cursor when the loader resets, so rows stop reading it.
        groupAdapter.changeCursor(null);
    }

    /**
     * Pull-to-refresh is allowed only where the library allows it and outside relation mode.
     */
    public class CanRefreshHandler extends ScrollBoundaryDeciderAdapter {
        @Override
        public boolean canRefresh(View view) {
            return super.canRefresh(view) && !isRelationMode();
        }
    }


    /**
     * Holds Otto handlers that live from onCreate to onDestroy, separate from the fragment's own
     * subscriptions.
     */
    private class BusEventListener {
        @com.squareup.otto.Subscribe
        public void onClassifyTypeChangeEvent(ClassifyTypeChangeEvent event) {
            if (classifyManager != null) {
                classifyManager.onClassifyTypeChangeEvent(event);
            }
        }

        @com.squareup.otto.Subscribe
        public void onGroupClassifyChangeEvent(GroupClassifyChangeEvent event) {
            if (classifyManager != null) {
                // event.changed is passed on to tell the manager what changed.
                classifyManager.refresh(event.changed);
            }
        }

        @com.squareup.otto.Subscribe
        public void onMarkGroupAsReadEvent(MarkGroupAsReadEvent event) {
            // Only the fragment whose host is the app's top activity acts, so hidden instances
            // ignore the event.
            Activity topActivity = ((MelvenixApplication) MelvenixApplication.getAppContext()).getTopActivity();
            boolean isTopActivit = getHostActivity() != null && getHostActivity() == topActivity;
            if (isTopActivit) {
                // actionType is stored for any value, which also controls isRelationMode; only 5
                // marks the group as read.
                actionType = event.actionType;
                if (actionType == 5) {
                    markGroupAsRead(event.group);

                }
            }
        }

        @com.squareup.otto.Subscribe
        public void reInitLoader(ReInitLoaderEvent event) {
            // Reloads the special group ids while the host is alive.
            if (getHostActivity() != null && !getHostActivity().isFinishing()) {
                loadSpecialGroupIds();
            }
        }

        @com.squareup.otto.Subscribe
        public void onEvent(WorkBenchUnReadEvent event) {
            // Requires a live host, a non-null event and a title icon, then updates the work bench
            // unread count on the UI thread.
            if (NewMsgFragment.this.getHostActivity() != null && !NewMsgFragment.this.getHostActivity().isFinishing()
                    && !NewMsgFragment.this.getHostActivity().isDestroyed() && event != null
                    && NewMsgFragment.this.titleBar.getTitleIcon() != null) {
                NewMsgFragment.this.getHostActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        NewMsgFragment.this.updateWorkBenchUnread(event.mUnReadCount);
                    }
                });
            }
        }

        /**
         * 刷新会话列表
         *
         * @param event
         */
        @com.squareup.otto.Subscribe
        public void onEvent(GroupListChangedEvent event) {
            // Delegates to reloadGroupList, which acts only for the main list.
            reloadGroupList();
        }

    }

    /**
     * Restarting loader 0 drops the old loader and asks onCreateLoader for a new one; it runs only
     * while the host is alive and only for the main list.
     */
    public void reloadGroupList() {
        if (getHostActivity() == null || getHostActivity().isFinishing()) {
            return;
        }

        if (listType != 0) {
            return;
        }

        getLoaderManager().restartLoader(0, null, this);
    }

    /**
     * 查找下一个有未读消息的会话位置，找不到时返回0
     *
     * @param startIdx
     * @return
     */
    private int findNextUnreadPosition(int startIdx) {
        // Positions are list positions, headers included. With 2 headers and unread counts [0, 3,
        // 0, 5], from 2 it returns 3, from 3 it returns 5, and from 5 it reaches 6, which equals 4
        // + 2, and returns 0 so the next search starts at the top.
        int nextIdx = 0;
        Group g = null;
        while (true) {
            // The index is advanced before the test, so the start position itself is never
            // returned.
            if (++startIdx >= groupAdapter.getCount() + groupListView.getHeaderViewsCount())
                break;

            g = (Group) groupAdapter.getItem(startIdx
                    - groupListView.getHeaderViewsCount());
            if (g != null && g.unreadCount > 0) {
                nextIdx = startIdx;
                break;
            }
        }
        return nextIdx;
    }

    /**
     * 当前定位到的未读会话位置
     */
    private int firstUnreadPosition = 0;


    @Override
    public void onTabDoubleTap(Activity activity) {
        super.onTabDoubleTap(activity);
        // The previous scroll search is cancelled so only the newest tap scrolls.
        AsyncTaskRunner.getInstance().getTaskManager().cancel(scrollTaskId, true);
        scrollTaskId = AsyncTaskRunner.run(firstUnreadPosition,
                new AsyncTaskRunner.TaskCallback<Integer>() {
                    @Override
                    public void onSuccess(Integer result) {
                        // The found position is saved for the next double tap, so repeated taps
                        // step through unread groups and wrap to 0 when none remain.
                        firstUnreadPosition = mPosition;

                        ListScroller.scrollTo(groupListView, firstUnreadPosition);
                    }

                    // Written by doInBackground and read in onSuccess; -1 until the search runs.
                    private int mPosition = -1;

                    @Override
                    public void doInBackground(Integer param) throws AbsException {
                        mPosition = findNextUnreadPosition(firstUnreadPosition);
                    }

                    @Override
                    public void onFail(Integer result, AbsException e) {
                        // no-op
                    }
                });

    }

    @Override
    public void onTabReselected(Activity activity) {
        super.onTabReselected(activity);
        // Resets the unread search and scrolls to the top.
        firstUnreadPosition = 0;
        ListScroller.scrollTo(groupListView, firstUnreadPosition);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Type 5 lists only load the session list; other lists start loader 0, show the loading
        // footer, start polling for type 3, load special ids and observe the collapsed state.
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState != null) {
            cardImagePath = savedInstanceState.getString(BUNDLE_CARD_IMAGE_PATH);
        }

        // Type 5 returns early, so delegateViewModel stays null for it.
        if (listType == 5) {
            loadSessionList();
            return;
        }

        getLoaderManager().initLoader(0, null, this);
        loadingFooter.setState(LoadingFooter.State.Loading);
        scheduleInitialFetch(listType);

        //获取特别群组IDs
        loadSpecialGroupIds();

        delegateViewModel = HomeFragmentDelegateViewModel.Companion.get(getHostActivity());
        // While collapsed the more button turns invisible, and the badge is refreshed on every
        // change.
        delegateViewModel.getCollapsedLiveData().observe(this, new ThreadMutableLiveData.Observer<Boolean>() {

            @Override
            public void onChanged(@NonNull Boolean aBoolean) {
                // INVISIBLE keeps the button's space while hiding it.
                titleBar.getHomeMainTitleHolder().setMoreVisibility(aBoolean ? View.INVISIBLE : View.VISIBLE);
                refreshHomeTitleBadge();
            }
        });
    }

    /*
     * 加载指定网络的会话列表
     */
    private void loadSessionList() {
        // The response object is named request; the background step fills it synchronously for
        // targetNetworkId, and the success step saves its groups.
        unreadTaskId =
                AsyncTaskRunner.run(firstUnreadPosition, new AsyncTaskRunner.TaskCallback<Integer>() {

                    NetworkGroupListResponse request = new NetworkGroupListResponse();

                    @Override
                    public void onSuccess(Integer param) {
                        if (request.isOk()) {
                            messageDataHelper.saveRelationGroups(request.groups);
                            // An empty group list shows the no-unread layout and hides the list
                            // frame.
                            if (request.groups.size() <= 0) {
                                relationNoUnreadLayout.setVisibility(View.VISIBLE);
                                frameLayout.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void doInBackground(Integer param) throws AbsException {
                        NetworkGroupListRequest request2 = new NetworkGroupListRequest();
                        request2.networkId = targetNetworkId;
                        NetworkClient.sendSync(request2, request);
                    }

                    @Override
                    public void onFail(Integer result, AbsException e) {
                        // no-op
                    }
                });
        // The loader starts right away, without waiting for the network task, and reads what the
        // helper holds.
        getLoaderManager().initLoader(0, null, this);
        loadingFooter.setState(LoadingFooter.State.Loading);
    }

    /*
     * 公共号列表开始轮询
     */
    private void scheduleInitialFetch(int listType) {
        // Only type 3 lists start polling here, with the short 100 ms delay.
        switch (listType) {
            case 3:
                publicGroupFetcher.startFetch(DEFAULT_FRESH_DELAY);
                break;
        }
    }

    //加载广告横幅
    private void loadAdBanner(View view) {
        // Only the main list loads ads; the module is marked "message" before the query.
        if (listType != 0) {
            return;
        }
        AdReporter.markModule("message");
        adTaskId = AsyncTaskRunner.run(null, new AsyncTaskRunner.TaskCallback<String>() {
            // The task's own copy is filled off the main thread and copied into the fragment field
            // only on success.
            List<CommonAdList> commonAdLists;

            @Override
            public void onSuccess(String param) {
                // Results for an invalid activity are dropped without touching the field.
                if (ActivityUtils.isInvalid(attachedActivity)) {
                    return;
                }

                NewMsgFragment.this.commonAdLists = commonAdLists;
                if (NewMsgFragment.this.commonAdLists == null
                        || NewMsgFragment.this.commonAdLists.isEmpty()) {
                    return;
                }
                try {

                    List<CommonAd> ads = CommonAdList.getCommonAdsByModule(
                            NewMsgFragment.this.commonAdLists, "message");
                    if (ads != null && ads.size() > 0) {
                        // The first ad that CommonAdUtils finds showable is displayed and the loop
                        // stops; any exception is logged.
                        for (int i = 0; i < ads.size(); i++) {
                            CommonAd ad = ads.get(i);
                            if (CommonAdUtils.isShowable(ad)) {
                                showAdBanner(ad, view);
                                break;
                            }
                        }
                    }
                } catch (Exception e) {
                    Logger.errorWithThrowable("CommonAd", "CommonAd 报错了", e);
                }
            }

            @Override
            public void doInBackground(String param) throws AbsException {
                commonAdLists = CommonAdDao.getInstance().queryByModule("message");
            }

            @Override
            public void onFail(String result, AbsException e) {
                // no-op
            }
        });
    }


    //显示广告横幅
    private void showAdBanner(final CommonAd ad, View view) {

        // Nothing shows for a null ad, an empty picture url, or a list other than the main one.
        if (ad == null || "".equals(ad.pictureUrl) || listType != 0) {
            return;
        }

        // The banner views are looked up only when a header banner exists; the item starts hidden
        // and is shown below.
        if (headerBanner != null) {
            adBannerItem = view.findViewById(R.id.ad_banner_item);
            adBannerAvatar = (ImageView) view.findViewById(R.id.ad_banner_avatar);
            adBannerClose = (ImageView) view.findViewById(R.id.ad_banner_close);

            ViewUtils.adjustLayout(attachedActivity, view.findViewById(R.id.ad_layout), 4, 15);
            // 开始可以不显示
            adBannerItem.setVisibility(View.GONE);
        }

        // Ads that cannot be closed hide their close button.
        if (!ad.canClose) {
            // 不可关闭
            adBannerClose.setVisibility(View.GONE);
        }

        adBannerItem.setVisibility(View.VISIBLE);
        String url = ad.pictureUrl;
        // The picture loads with placeholder value 0.
        ImageLoader.loadWithPlaceholder(getContext(), url, adBannerAvatar, 0);
        adBannerClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adBannerItem.setVisibility(View.GONE);
                // Close type 1 saves the closed state under the ad key; other types hide the
                // banner only until the view is rebuilt.
                if (1 == ad.closeType) {
                    AdPrefs.setClosed(ad.key, true);
                }
            }
        });
        adBannerItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A banner tap opens the ad's detail url with its title and records the click.
                WebLauncher.open(attachedActivity, ad.detailUrl, null, null, ad.title, null);
                AdStat.onClick(ad);
            }
        });
    }

}
