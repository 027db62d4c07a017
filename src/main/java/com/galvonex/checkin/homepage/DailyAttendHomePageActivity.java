/*
 * Runs the daily check-in home screen. It builds the views, forwards user actions and lifecycle
 * callbacks to CheckInPresenter, and implements CheckInView so the presenter can push records, map
 * positions and button state back. onCreate keeps a fixed order: first the presenter, then the
 * sign state and views, then the record, map and button controllers that bind to those views, and
 * only then presenter.initData and start. EventBus events, a location-provider broadcast receiver
 * and a one-minute signPending flag feed more changes into the presenter, and onDestroy releases
 * these.
 */
package com.galvonex.checkin.homepage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.RecyclerView;

import account.AccountInfo;
import r9.AppModeUtils;

import attendctrl.CheckInStateCtrl;
import attendctrl.RescueTipsCtrl;

import attendevents.FaceVerifyEvent;
import attendevents.IntelligentSignEvent;
import attendevents.NetworkChangeEvent;
import attendevents.UpdateRescueTipsViewEvent;

import attendview.CheckInView;

import auth.AuthUtils;

import app.util.ActivityLauncher;
import app.util.DensityUtils;
import baseutils.DisplayUtils;
import app.util.TimeUtils;
import util.ToastUtils;
import baseutils.UriKeys;

import bus.EventBusHelper;

import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.didi.drouter.annotation.Router;
import com.melvenix.android.ui.SwipeBackActivity;
import com.dornemex.eas.eclite.model.CsPubAppInfo;
import com.dornemex.eas.eclite.model.Me;
import com.nbg.melvenix.client.R;
import com.galvonex.checkin.activity.DAttendSettingActivity;
import com.galvonex.checkin.data.DASignFinalData;
import com.galvonex.checkin.data.DGpsAttendSetsBean;
import com.galvonex.checkin.data.PointBean;
import com.galvonex.checkin.homepage.control.DailyAttendAMapCtrl;
import com.galvonex.checkin.homepage.control.DailyAttendRecordCtrl;
import com.galvonex.checkin.homepage.model.DailyAttendModel;
import com.galvonex.checkin.widget.DragDownView;
import com.galvonex.face.data.wrapper.FaceCompareWrapper;
import com.galvonex.framework.router.RouterHelper;
import com.galvonex.location.data.YZJLocation;
import com.galvonex.utils.StatusBarHelper;
import com.galvonex.utils.WaterMarkUtils;
import com.galvonex.utils.pullfresh.PtrV9TopLoadingFrameLayout;

import commonutils.DateUtils;
import commonutils.PromptUtils;

import flags.FeatureFlags;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kefu.KefuManager;

import locationutils.LocationUtils;

import logging.Logger;

import message.MessageManager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pubapp.AppLauncher;
import pubapp.PubAppLoader;

import pullrefresh.PullRefreshDefaults;
import pullrefresh.PullRefreshHandler;

import servertime.ServerTimeUtils;

import statusbar.StatusBarUtils;

import com.galvonex.utils.ViewUtils;

/**
 * The router opens this screen for this URI, and isAutoSignScheme checks the same cloudhub scheme
 * on the launching intent to spot an automatic sign-in request.
 */
@Router(uri = "cloudhub://signin")
public class DailyAttendHomePageActivity extends SwipeBackActivity implements CheckInView {

    /**
     * Created in onCreate only after the login check passes, so it stays null when the activity
     * finishes early; onDestroy, onPause and a few event handlers check for that.
     */
    private CheckInPresenter presenter;

    private RecyclerView recordList;
    private TextView weekText;
    private TextView timeText;

    private RelativeLayout checkInButton;
    private PtrV9TopLoadingFrameLayout ptrLayout;
    /**
     * Hidden at the end of initViews, yet initWindowInsets still sets its top margin.
     */
    private View signTotalTimeView;//累计工时
    private View mapTotalView;
    private View secondView;
    private View faceTipView;
    private DragDownView dragMapView;
    private RelativeLayout mapLayout;
    private RelativeLayout mapContainer;
    /**
     * Set by suppressLocationRefresh and cleared one minute later by resetSignPendingTask or in
     * onDestroy; other code reads it through isSignPending.
     */
    private boolean signPending;
    /**
     * Bound to the main looper, so the reset task and the location-state updates run on the UI
     * thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    Runnable resetSignPendingTask = new Runnable() {
        @Override
        public void run() {
            signPending = false;
        }
    };

    private LocationStateReceiver locationReceiver;

    private DailyAttendAMapCtrl mapCtrl;
    private CheckInStateCtrl checkInStateCtrl;
    private DailyAttendRecordCtrl recordCtrl;
    private RescueTipsCtrl rescueTipsCtrl;
    /**
     * Worked out once in initSignState from the launching intent, then handed to the presenter.
     */
    private boolean autoSign = false;

    /**
     * Returns true only when the scheme is exactly "cloudhub" (case-sensitive), the intent carries
     * a data URI, and its UriKeys.QUERY_TYPE parameter equals "auto" in any letter case. A
     * parameter of "AUTO" gives true; a missing parameter, another scheme or no data gives false.
     */
    private boolean isAutoSignScheme(Intent intent) {
        String scheme = intent.getScheme();
        if (TextUtils.isEmpty(scheme)) {
            return false;
        }
        if (!"cloudhub".equals(scheme)) {
            return false;
        }
        Uri uri = intent.getData();
        if (uri == null) {
            return false;
        }
        String type = uri.getQueryParameter(UriKeys.QUERY_TYPE);
        if (TextUtils.isEmpty(type)) {
            return false;
        }
        return "auto".equalsIgnoreCase(type);
    }

    /**
     * Only the activity is set here; the map view itself is added later, in showMapView, the first
     * time it is needed.
     */
    private void initMapCtrl() {
        mapCtrl = new DailyAttendAMapCtrl.Builder().activity(this).build();
    }

    private void initSignState() {
        Intent intent = getIntent();
        if (intent != null) {
            autoSign = intent.getBooleanExtra("autosign", false)
                    || TextUtils.equals("android.intent.action.fromShortCut", intent.getAction())
                    || isAutoSignScheme(intent);
        }

        boolean kuaiCheckin = AuthUtils.hasAuth("900001") && AuthUtils.hasAuth("10652");
        // Note the negation: the flag is true when AuthUtils reports this code as absent.
        boolean hasAttPermission = !AuthUtils.hasAuth("101091011");
        if (AppModeUtils.isCloudAttendMode() && kuaiCheckin) {
            if (hasAttPermission && autoSign) {
                Bundle bundle = new Bundle();
                bundle.putString("type", "auto");
                // FLAG_ACTIVITY_CLEAR_TOP brings an existing instance of the target to the front
                // and clears the activities above it, instead of stacking a new copy.
                RouterHelper.build(this, "cloudhub://cloudATT")
                        .putExtras(bundle)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        .navigate();
                finish();
            } else {
                ToastUtils.show(R.string.sa_no_visit_sign_in_perm);
                finish();
            }
            return;
        }
        Logger.info("DailyCheckIn", "签到数据 AutoSign:" + autoSign);
        presenter.setAutoSign(autoSign);
    }

    /**
     * Needs recordList from initViews and the presenter, so it must run after both; every record
     * update from the presenter goes through recordCtrl.
     */
    private void initRecordCtrl() {
        View empty = new View(this);
        empty.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                DisplayUtils.DpUtils.dp2px(20.0F)));
        recordCtrl = new DailyAttendRecordCtrl();
        recordCtrl.init(this, recordList, presenter);
    }

    /**
     * Binds to checkInButton, which initViews looks up, so this must follow initViews;
     * getCheckInStateBuilder and updateCheckInStateBtn depend on it.
     */
    private void initCheckInStateCtrl() {
        checkInStateCtrl = CheckInStateCtrl.create(null);
        checkInStateCtrl.bindView(checkInButton);
    }

    /**
     * Called from inside initViews and handed the presenter, which is why onCreate creates the
     * presenter before initViews.
     */
    private void initRescueTips() {
        RelativeLayout rlRescueTips = findViewById(R.id.rl_rescue_tips);
        rescueTipsCtrl = new RescueTipsCtrl(rlRescueTips, presenter);
        rescueTipsCtrl.init();
    }

    private void initViews() {
        recordList = findViewById(R.id.listView);
        weekText = findViewById(R.id.tv_todayweek);
        timeText = findViewById(R.id.tv_todaytime);
        faceTipView = findViewById(R.id.tvFaceRecognizeInnerTip);
        TextView companyNameText = findViewById(R.id.tv_companyname);
        // Shows the company name for the current account held by Me.get().
        companyNameText.setText(Me.get().getCurrentCompanyName());

        RelativeLayout waterMarkLayout = findViewById(R.id.rl_water_mark);
        WaterMarkUtils.addWaterMark(this, waterMarkLayout, AppModeUtils.getWaterMarkText(), AppModeUtils.getWaterMarkSubText(),
                WaterMarkUtils.getTextSize(), ContextCompat.getColor(this, R.color.fc6));

        initRescueTips();

        mapTotalView = findViewById(R.id.ll_total_map);
        mapLayout = findViewById(R.id.rl_map);
        dragMapView = findViewById(R.id.ddv_map);
        mapContainer = findViewById(R.id.map_container);
        // Links the drag view to the map layout and its container, so adjustMapHeight's offsets
        // and max offset apply to a view that is already set up.
        dragMapView.setUpMapView(mapLayout, mapContainer);
        // Provisional sizing with a 100dp sign area, since the real sign layout has no height yet.
        // The posted runnable below repeats the sizing with the measured height.
        adjustMapHeight(DensityUtils.dip2px(this, 100f));
        View signLayout = findViewById(R.id.act_daily_attend_home_page_ly_sign);
        // post runs after the first layout pass, so getHeight returns the measured size instead of
        // 0.
        signLayout.post(new Runnable() {
            @Override
            public void run() {
                adjustMapHeight(signLayout.getHeight());
            }
        });
        signTotalTimeView = findViewById(R.id.ll_sign_total_time);
        secondView = findViewById(R.id.rl_second);
        findViewById(R.id.rl_checkin_statistics).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.openStatistics();
            }
        });
        findViewById(R.id.iv_checkin_relocation).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.relocate();
            }
        });

        checkInButton = findViewById(R.id.rl_checkin);
        // Passes the clicked view to the presenter, which decides what the check-in does.
        checkInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.info("DailyCheckIn", "首页点击 签到");
                presenter.checkIn(v);
            }
        });

        ptrLayout = findViewById(R.id.ptr_layout);
        // A pull-down calls presenter.refresh; the spinner ends only when the presenter calls
        // stopRefresh.
        ptrLayout.setPtrHandler(new PullRefreshHandler() {
            @Override
            public void onRefresh(PtrFrameLayout frame) {
                presenter.refresh();
            }

            @Override
            public boolean canRefresh(PtrFrameLayout frame, View content, View header) {
                return PullRefreshDefaults.canPullDown(frame, content, header);
            }
        });
        // The total working-time row starts hidden; no code in this class makes it visible again.
        signTotalTimeView.setVisibility(View.GONE);
    }

    /**
     * Fits the map to the space above the sign area. Example: screen 2000px, density 3, status bar
     * 75px, containerHeight 300. Then topViewHeight = 300 + 84 = 384, height = 2000 − 384 − 75 =
     * 1541, and offsetSizeMax = 474 − 1541 = −1067. The map layout and the drag view both get
     * offset −1067, and the drag limit is 1067.
     */
    private void adjustMapHeight(int containerHeight) {
        Logger.debug("DailyCheckIn", "updateMapViewParams: " + containerHeight);
        int topViewHeight = containerHeight + DensityUtils.dip2px(this, 28);
        int height = DensityUtils.getScreenHeight(this) - topViewHeight - StatusBarUtils.getStatusBarHeight(this);
        int offsetSizeMax = DensityUtils.dip2px(this, 158) - height;

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mapLayout.getLayoutParams();
        params.height = height;
        mapLayout.setLayoutParams(params);
        ViewUtils.offsetY(mapLayout, offsetSizeMax);
        dragMapView.setMaxOffset(Math.abs(offsetSizeMax));
        ViewUtils.offsetY(dragMapView, offsetSizeMax);
        // Bottom padding equal to the sign area height, so the last records can scroll clear of
        // that area.
        recordList.setPadding(0, 0, 0, containerHeight);
    }

    /**
     * Uses server time, not the device clock, so a phone with the wrong clock still shows the
     * server's date and weekday.
     */
    private void showToday(TextView weekTv, TextView timeTv) {
        long timeMill = ServerTimeUtils.getInstance().getServerTime();
        Date date = new Date(timeMill);
        weekTv.setText(TimeUtils.formatWeekDay(date));
        timeTv.setText(DateUtils.format(date, DateUtils.DATE_FORMAT));
    }

    /**
     * Returns null before initRecordCtrl has run, for example when onCreate returned early.
     */
    public List<DASignFinalData> getRecordList() {
        if (recordCtrl != null) {
            return recordCtrl.getRecords();
        }
        return null;
    }

    @Override
    public void addCheckInRecord(DASignFinalData signData, String remark, int gatherId) {
        Logger.debug("DailyCheckIn", "addCheckInRecord");
        // gatherId is set before each record change so recordCtrl handles the change with the
        // current value; removeCheckInRecord and changeCheckInRecordList follow the same order.
        recordCtrl.setGatherId(gatherId);
        recordCtrl.addRecord(signData, remark);
    }

    @Override
    public void updateMapLocation(boolean includeOwn, YZJLocation location, int gatherId) {
        // A gatherId of exactly 1 shows the user's own marker; any other value hides it. A null
        // location leaves the map unchanged.
        boolean isGather = gatherId == 1;
        if (location != null) {
            LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
            DailyAttendAMapCtrl.Builder builder = new DailyAttendAMapCtrl.Builder();
            builder.latLng(latLng).container(mapLayout).showOwnMarker(isGather);
            mapCtrl.updateLocation(builder);
            // The camera is switched off after this update, while showLocation leaves the camera
            // setting alone.
            mapCtrl.setCameraEnabled(false);
        }
    }

    @Override
    public void changeCheckInRecordList(List<DASignFinalData> signData, List<PointBean> pointList, int gatherId, SparseBooleanArray gatherIdMap) {
        Logger.debug("DailyCheckIn", "changeCheckInRecordList");
        recordCtrl.setGatherId(gatherId);
        // Replaces the whole list at once, together with the points and the per-gather flags,
        // unlike the single-record add and remove.
        recordCtrl.setRecords(signData, pointList, gatherIdMap);
    }

    /**
     * removeCallbacksAndMessages(null) clears every pending post on mainHandler, including an
     * earlier reset task, so each call restarts the one-minute window. Calls at 0s and 40s clear
     * the flag at about 100s.
     */
    public void suppressLocationRefresh() {
        signPending = true;
        mainHandler.removeCallbacksAndMessages(null);
        mainHandler.postDelayed(resetSignPendingTask, TimeUnit.MINUTES.toMillis(1));
    }

    @Override
    public CheckInStateCtrl.CheckInState getCheckInStateBuilder() {
        Logger.debug("DailyCheckIn", "getCheckInStateBuilder");
        return checkInStateCtrl.getStateBuilder();
    }

    @Override
    public void stopRefresh() {
        // Null-checked because the presenter may report completion before or without initViews
        // having run.
        if (ptrLayout != null) {
            ptrLayout.refreshComplete();
        }
    }

    /**
     * Only events of type 100 count. The refresh is posted on recordList with a 3-second delay and
     * checks the presenter again, because the activity may have been destroyed by then.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addSignInFromIntelligent(IntelligentSignEvent event) {
        if (event.type != 100) {
            return;
        }
        recordList.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (presenter != null) {
                    presenter.refresh();
                }
            }
        }, 3 * 1000);
    }

    @Override
    public void updateMapLocationWithMode(YZJLocation location, int gatherId, DailyAttendModel.LocationMode mode) {
        boolean isGather = gatherId == 1;
        if (location != null) {
            LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
            DailyAttendAMapCtrl.Builder builder = new DailyAttendAMapCtrl.Builder();
            builder.latLng(latLng).container(mapLayout).showOwnMarker(isGather);
            // Like updateMapLocation, but it passes the location mode through to the map
            // controller and leaves the camera setting unchanged.
            mapCtrl.updateLocation(builder, mode);
        }
    }

    @Override
    public void updateCheckInStateBtn(CheckInStateCtrl.CheckInState state) {
        Logger.debug("DailyCheckIn", "updateCheckInStateBtn");
        checkInStateCtrl.update(state);
    }

    @Override
    public void refreshCheckInStateBtnTitleAtComposite(String timeStamp) {
        Logger.debug("DailyCheckIn", "refreshCheckInStateBtnTitleAtComposite");
        // Updates the date and weekday together with the button title, so both follow the same
        // refresh.
        checkInStateCtrl.refreshTitle(timeStamp);
        showToday(weekText, timeText);
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        titleBar.setTopTitle(R.string.mobile_checkin_homepage);
        titleBar.setTopTextColor(R.color.black);
        titleBar.setRightBtnText(R.string.mobile_setting);
        titleBar.setRightBtnTextColor(R.color.black);
        titleBar.setTitleDivideLineVisibility(View.GONE);
        titleBar.setTitleBackgroundResource(R.drawable.checkin_homepage_title_bg);
        // The "new" badge on the settings button shows only while AccountInfo still flags the
        // setting as new.
        if (AccountInfo.isSettingNew()) {
            titleBar.setRightBtnNew(true);
        }
        titleBar.setTopRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag and the badge are cleared before settings opens, so the badge does not
                // come back on later visits.
                AccountInfo.setSettingNew(false);
                titleBar.setRightBtnNew(false);
                DAttendSettingActivity.start(DailyAttendHomePageActivity.this, false, false, presenter.getSettingData());
            }
        });

    }

    @Override
    public void removeCheckInRecord(DASignFinalData signData, int gatherId) {
        Logger.debug("DailyCheckIn", "removeCheckInRecord");
        recordCtrl.setGatherId(gatherId);
        recordCtrl.removeRecord(signData);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results go to the presenter, which started the screens that return them.
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily_attend_home_page);

        // Mode 1, background colour 0 and dark text are passed to StatusBarHelper before any early
        // return, so the login prompt also gets this status bar.
        StatusBarHelper statusBarTxtHelper = new StatusBarHelper();
        statusBarTxtHelper.setMode(1);
        statusBarTxtHelper.setBgColor(0);
        statusBarTxtHelper.setDarkText(true);
        statusBarTxtHelper.apply(this);

        // When not logged in, the user is sent to login and the method returns before the
        // presenter, controllers, EventBus registration or receiver exist. The lifecycle methods
        // have to cope with that.
        if (!FeatureFlags.isLoggedIn()) {
            PromptUtils.show(this, R.string.mobile_checkin_login);
            ActivityLauncher.gotoLogin(this);
            finish();
            return;
        }

        // Connects the message service only when it is enabled and not already connected.
        if (AppModeUtils.isMessageEnabled() && !MessageManager.getInstance().isConnected()) {
            MessageManager.getInstance().connect();
        }

        // The presenter comes first because initSignState and the controllers take it as a
        // dependency.
        presenter = new CheckInPresenter(this, this);
        initSwipeBack(this);
        initSignState();
        initViews();
        initRecordCtrl();
        initMapCtrl();
        initCheckInStateCtrl();
        // initData and start run only after all controllers exist, since the presenter pushes
        // results into them through CheckInView.
        presenter.initData();
        presenter.start();
        initRescueTipsAndLoad();
        initWindowInsets();
        // Registers the @Subscribe handlers below; onDestroy unregisters them.
        EventBusHelper.getInstance().register(this);

        // Listens for location providers being turned on or off and passes the new state to the
        // presenter.
        locationReceiver = new LocationStateReceiver();
        registerReceiver(locationReceiver, new IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION));

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the flag and any pending handler posts so no reset task or location update runs
        // after destruction.
        signPending = false;
        mainHandler.removeCallbacksAndMessages(null);
        EventBusHelper.getInstance().unregister(this);
        if (mapCtrl != null) {
            mapCtrl.onDestroy();
        }
        if (presenter != null) {
            presenter.onDestroy();
        }
        if (locationReceiver != null) {
            unregisterReceiver(locationReceiver);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Null-checked because onCreate may have returned before the controllers were created.
        if (mapCtrl != null) {
            mapCtrl.onPause();
        }
        if (presenter != null) {
            presenter.onPause();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        Logger.debug("DailyCheckIn", "onRequestPermissionsResult: " + requestCode);
        // Permission results go to the presenter, which made the requests.
        presenter.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Unlike onPause, these calls have no null checks, so they rely on onCreate having built
        // the views and controllers.
        showToday(weekText, timeText);
        mapCtrl.onResume();
        presenter.onResume();
        rescueTipsCtrl.refresh();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The map controller stores its state in the bundle as part of the map view's lifecycle.
        mapCtrl.onSaveInstanceState(outState);
    }

    @Override
    public void showLocation(YZJLocation location, int gatherId) {
        // Moves the map the same way as updateMapLocation but does not touch the camera setting.
        boolean isGather = gatherId == 1;

        if (location != null) {
            LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
            DailyAttendAMapCtrl.Builder builder = new DailyAttendAMapCtrl.Builder();
            builder.latLng(latLng).container(mapLayout).showOwnMarker(isGather);
            mapCtrl.updateLocation(builder);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateRescueTips(UpdateRescueTipsViewEvent updateRescueTipsViewEvent) {
        if (updateRescueTipsViewEvent == null) {
            return;
        }
        // Type 101 redraws the tips and type 102 asks the presenter to reload the rescue state;
        // any other type is ignored.
        switch (updateRescueTipsViewEvent.getType()) {
            case 101:
                if (rescueTipsCtrl != null) {
                    rescueTipsCtrl.updateTips();
                }
                break;
            case 102:
                if (presenter != null) {
                    presenter.reloadRescueState();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void showMapView(LatLng latLng, DailyAttendAMapCtrl.Callback callback) {
        // The map layout is inflated and attached only once, while the container is empty. Later
        // calls just move the map, and hasMapView tests the same condition.
        if (mapContainer.getChildCount() <= 0) {
            View mapView = View.inflate(this, R.layout.layout_map, null);
            mapContainer.addView(mapView);
            mapCtrl.addMapView((MapView) mapView);
            mapCtrl.onCreate(null);
        }
        mapCtrl.moveTo(latLng);
        mapCtrl.setCameraEnabled(false);
        if (callback != null) {
            // The callback is always told true once the map has moved.
            callback.onResult(true);
        }
    }

    /**
     * The top system inset is added to the top margins of the title bar and the map block. The
     * second view and the total-time row sit a further 166dp and 240dp lower. Example: inset 75px
     * at density 3 gives 75 + 498 = 573px for the second view. The insets are returned unconsumed.
     */
    private void initWindowInsets() {
        ViewCompat.setOnApplyWindowInsetsListener(titleBar, new androidx.core.view.OnApplyWindowInsetsListener() {
            @Override
            public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
                ((RelativeLayout.LayoutParams) titleBar.getLayoutParams()).topMargin = insets.getSystemWindowInsetTop();
                ((RelativeLayout.LayoutParams) mapTotalView.getLayoutParams()).topMargin = insets.getSystemWindowInsetTop();
                ((RelativeLayout.LayoutParams) secondView.getLayoutParams()).topMargin = insets.getSystemWindowInsetTop() + DensityUtils.dip2px(DailyAttendHomePageActivity.this, 166);
                ((RelativeLayout.LayoutParams) signTotalTimeView.getLayoutParams()).topMargin = insets.getSystemWindowInsetTop() + DensityUtils.dip2px(DailyAttendHomePageActivity.this, 240);
                return insets;
            }
        });
    }

    private void initRescueTipsAndLoad() {
        AppLauncher.loadPubApp(this, "900001", "1", new PubAppLoader.Callback() {
            @Override
            public void onResult(final CsPubAppInfo appInfo) {
                // When fConfig is false, null is passed, and setKefuClickListener ignores it, so
                // no icon is added. Otherwise the icon opens KefuManager with the loaded app info.
                if (!appInfo.fConfig) {
                    setKefuClickListener(null);
                    return;
                }
                setKefuClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        KefuManager.getInstance().open(DailyAttendHomePageActivity.this, appInfo);
                    }
                });
            }
        });
    }

    @Override
    public void openRescue() {
        DailyAttendRescueActivity.start(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void notifyNetworkChange(NetworkChangeEvent networkChangeEvent) {
        if (networkChangeEvent == null) {
            return;
        }
        // Passes only the connected flag to the presenter.
        presenter.onNetworkChange(networkChangeEvent.connected);
    }

    @Override
    public void setFaceTipVisible(boolean visible) {
        faceTipView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateFaceVerify(FaceVerifyEvent event) {
        // Face verification results arrive by EventBus and go straight to the presenter.
        presenter.onFaceVerify(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleFaceRecognizeSignIn(FaceCompareWrapper requestWrapper) {
        presenter.onFaceRecognize(requestWrapper);
    }

    /**
     * Reads whether location is enabled at the moment the broadcast arrives, then applies it
     * through mainHandler so the presenter is called on the UI thread.
     */
    private class LocationStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            final boolean isRun = LocationUtils.isLocationEnabled(context);
            mainHandler.post(() -> applyLocationState(isRun));
        }

        private void applyLocationState(boolean isRun) {
            presenter.onLocationStateChanged(isRun);
        }
    }

    public void setRemark(String remark) {
        presenter.setRemark(remark);
    }

    public View getCheckInButton() {
        return checkInButton;
    }

    public boolean hasMapView() {
        // True once showMapView has attached the inflated map to the container.
        return mapContainer != null && mapContainer.getChildCount() > 0;
    }

    public boolean isSignPending() {
        return signPending;
    }

    public void setKefuClickListener(View.OnClickListener listener) {
        // A null listener leaves the title bar as it is. A non-null one calls addRightIcon each
        // time it is passed.
        if (listener == null) return;
        titleBar.addRightIcon(R.drawable.kefu_android_black, null, listener);
    }

    public void setRefreshEnabled(boolean enabled) {
        // The presenter owns the refresh switch; this only forwards it.
        presenter.setRefreshEnabled(enabled);
    }

    @Override
    public void setGpsAttendSets(List<DGpsAttendSetsBean> gpsAttendSetsList) {
        // The attendance sets go to the map controller, which draws them on the map.
        mapCtrl.setAttendSets(gpsAttendSetsList);
    }

    public void refreshPresenter() {
        // Reloads through the presenter; the views change only through the CheckInView callbacks
        // that follow.
        presenter.reload();
    }

    @Override
    public void moveMapTo(LatLng location) {
        // Moves the map to the given point without building a new marker.
        mapCtrl.centerOn(location);
    }
}
