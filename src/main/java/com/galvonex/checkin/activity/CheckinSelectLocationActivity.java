/*
 * Lets the user pick a check-in address from a map and a paged list of nearby places, then returns
 * the choice to the calling screen as an activity result. onCreate reads the starting location and
 * company fences from the intent, centres a gesture-locked map on it and asks
 * GetNearAddressManager for the first page. The manager's callback, built in readIntentExtras,
 * replaces the shared nearLocations list, feeds the adapter and moves the footer between Idle and
 * TheEnd, which gates scroll-driven paging. The relocate button fetches a fresh fix, resets
 * pageIndex and reloads, while search hands off to another screen whose result is passed straight
 * back.
 */
package com.galvonex.checkin.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.melvenix.android.ui.SwipeBackActivity;
import com.melvenix.android.ui.view.LoadingFooter;
import com.melvenix.android.util.V9LoadingDialog;
import com.nbg.melvenix.client.R;
import com.galvonex.checkin.adapter.DASelectLocAdrAdapter;
import com.galvonex.checkin.data.DCompanyLocation;
import com.galvonex.checkin.homepage.control.DailyAttendAMapCtrl;
import com.galvonex.checkin.location.GetNearAddressManager;
import com.galvonex.checkin.location.NearAddressCallback2;
import com.galvonex.location.data.YZJLocation;
import com.galvonex.location.data.config.LocationConfig;
import com.galvonex.location.listener.OnceLocationListener;
import com.melvenix.android.ui.activity.SearchCheckPointActivity;

import app.util.ActivityUtils;
import app.util.ResourceUtils;
import util.ToastUtils;

import sign.SignFlowNavigator;

import com.galvonex.utils.ClickUtils;

import java.util.ArrayList;
import java.util.List;

import r9.AppModeUtils;

import location.LocationService;

/**
 * 选择位置页面
 */
public class CheckinSelectLocationActivity extends SwipeBackActivity {
    private TextView selectionCheck;
    private RelativeLayout selectionCheckLayout;
    private ListView listAddress;
    private LoadingFooter loadingFooter;
    /**
     * loadingLayout covers the list until a near-address callback arrives, and loadingMapLayout is
     * hidden only on a successful callback.
     */
    private LinearLayout loadingLayout,loadingMapLayout;
    /**
     * Created in initMap, which onCreate calls before any location handling; moveMapTo still
     * checks it for null.
     */
    private DailyAttendAMapCtrl mapCtrl;
    private TextView searchEdit;

    private ImageView relocationView;

    //请求页索引
    private int pageIndex = 1;
    //每页的大小
    private int pageSize = 10;
    // 预取阈值
    private int prefetchThreshold = 3;
    //附近地点总条目
    private int totalCount = 0;

    //选中的地点的索引
    private int selectedIndex = 0;
    //附近地点列表
    private List<YZJLocation> nearLocations = new ArrayList<>();
    // 列表适配器
    private DASelectLocAdrAdapter adapter;

    //签到位置
    private YZJLocation signLocation;


    /**
     * A new dialog is built on every startLocating call, and it is dismissed by the location and
     * near-address callbacks and again in onDestroy.
     */
    private V9LoadingDialog loadingDialog;
    //调用页面标识
    private String fromWhere;
    //签到提示
    private String signTip;

    /**
     * The tips area has two modes: a Wi-Fi hint after repeated relocation, or the in-range hint
     * with a clickable shortcut sent through the handler.
     */
    private RelativeLayout tipsLayout = null;
    private TextView wifiTipsText,innerTipsText,innerTipsClickText;
    /**
     * Counts relocation taps and is never reset: from the third tap on, each tap off Wi-Fi shows
     * the Wi-Fi hint, and any value above zero enables the fence check after a sign location
     * arrives.
     */
    private int relocateClickCount = 0;


    /**
     * Fences from the intent; when null or empty, checkLocationInRange never reports a match.
     */
    private List<DCompanyLocation> companyLocations = null;

    private GetNearAddressManager nearAddressManager = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters: extras are read before initViews, which uses fromWhere and signTip,
        // and views are bound before initViews and setListeners touch them.
        setContentView(R.layout.checkin_select_location);
        initActionBar(this);
        readIntentExtras();
        bindViews();
        initViews();
        setListeners();

        // The adapter is set after initViews has already added the footer view, so the footer is
        // in place before setAdapter.
        adapter = new DASelectLocAdrAdapter(this);
        adapter.setSelectedIndex(selectedIndex);
        listAddress.setAdapter(adapter);

        initMap(savedInstanceState);

        // Without a usable starting location no request is made, and the loading overlay turned on
        // in initViews stays visible until the user relocates.
        if (isValidLocation(signLocation)) {
            loadNearAddresses(signLocation);
            centerMapOn(signLocation);
        }
    }

    /**
     * 初始化地图
     *
     * @param savedInstanceState 存储实例
     */
    private void initMap(Bundle savedInstanceState) {
        MapView mapView = (MapView) findViewById(R.id.iv_mapview);
        // The MapView must get the saved state through its own onCreate before the controller
        // binds to it.
        mapView.onCreate(savedInstanceState);

        mapCtrl = new DailyAttendAMapCtrl.Builder()
                .setContext(this)
                .build();
        mapCtrl.bindMapView(mapView);
        // Gestures are turned off, so the map only shows the centre this activity sets; each
        // recentre turns them off again.
        mapCtrl.setGestureEnabled(false);
    }

    /**
     * 中心位置
     *
     * @param location 位置
     */
    private void centerMapOn(YZJLocation location) {
        // Unlike moveMapTo there is no null check on mapCtrl, so this relies on initMap having run
        // first.
        LatLng center = new LatLng(location.getLatitude(), location.getLongitude());
        DailyAttendAMapCtrl.Builder optionsBuilder = new DailyAttendAMapCtrl.Builder();
        optionsBuilder.setCenter(center);
        mapCtrl.applyOptions(optionsBuilder);
        mapCtrl.setGestureEnabled(false);
    }


    /**
     * 读取intent数据
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        signLocation = (YZJLocation) intent.getSerializableExtra("sign_location");
        // The serialized extra goes through ResourceUtils.cast into a typed list; a missing extra
        // leaves companyLocations null.
        companyLocations = (List<DCompanyLocation>) ResourceUtils.cast(intent.getSerializableExtra("company_location"));
        fromWhere = intent.getStringExtra("fromwhere");
        signTip = intent.getStringExtra("sign_tip");
        nearAddressManager = new GetNearAddressManager(CheckinSelectLocationActivity.this,new NearAddressCallback2() {
            @Override
            public void onSuccess(int totalCount, List<YZJLocation> nearLocations, int nearSource) {
                // Callbacks can arrive after the screen finished, so they return before touching
                // any view.
                if(ActivityUtils.isActivityFinished(CheckinSelectLocationActivity.this)){
                    return;
                }
                // The server total is kept for onScroll, which stops paging once the adapter holds
                // that many rows.
                CheckinSelectLocationActivity.this.totalCount = totalCount;
                loadingLayout.setVisibility(View.GONE);
                loadingMapLayout.setVisibility(View.GONE);
                // The list reference is replaced, not appended to, and the confirm button later
                // reads the same list with selectedIndex.
                CheckinSelectLocationActivity.this.nearLocations = nearLocations;
                // For source 0 the footer goes back to Idle so paging can continue, unless the
                // rows already reach the total, e.g. 10 rows of a total of 10 switches it to
                // TheEnd; for source 1 any non-empty result ends paging, and an empty one leaves
                // the footer state as it was.
                if (nearSource == 0) {
                    loadingFooter.setState(LoadingFooter.State.Idle);
                    if(CheckinSelectLocationActivity.this.nearLocations != null && CheckinSelectLocationActivity.this.nearLocations.size() >= CheckinSelectLocationActivity.this.totalCount){
                        loadingFooter.setText(getString(R.string.ext_155));
                        loadingFooter.setState(LoadingFooter.State.TheEnd);
                    }
                } else if (nearSource == 1) {
                    if(CheckinSelectLocationActivity.this.nearLocations != null && !CheckinSelectLocationActivity.this.nearLocations.isEmpty()){
                        loadingFooter.setText(getString(R.string.ext_155));
                        loadingFooter.setState(LoadingFooter.State.TheEnd);
                    }
                }
                adapter.setData(CheckinSelectLocationActivity.this.nearLocations);
                // The selection is reapplied, not reset, so it keeps its position when the list
                // changes; confirm guards against an index past the new end.
                adapter.setSelectedIndex(selectedIndex);
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
            @Override
            public void onError(int errCode, String errMsg, int nearSource) {
                if(ActivityUtils.isActivityFinished(CheckinSelectLocationActivity.this)){
                    return;
                }
                // On failure only the list overlay is hidden, and the footer goes to TheEnd so
                // onScroll asks for no more pages.
                loadingLayout.setVisibility(View.GONE);
                loadingFooter.setState(LoadingFooter.State.TheEnd);
                if(nearSource == 0){
                    ToastUtils.showWithDuration(getApplicationContext(), getString(R.string.get_near_build_fail), 1);
                    loadingFooter.setText(getString(R.string.ext_155));
                }else if(nearSource == 1){
                    loadingFooter.setText("");
                }
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        }, AppModeUtils.getMode());
        nearAddressManager.setLocationOptions(true, false, true, true);
    }


    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        titleBar.setTopTextColor(R.color.black);
        titleBar.setRightBtnTextColor(R.color.black);
        titleBar.setTitleDivideLineVisibility(8);
        titleBar.setActionBarBackgroundDrawableId(R.color.checkin_title_gray);
        titleBar.setLeftBtnText(getString(R.string.cancel));
        titleBar.setRightBtnText(getString(R.string.confirm));
        // The left button returns RESULT_CANCELED with a sign_cancel flag, and the right button
        // confirms the current choice.
        titleBar.setTopTitle(R.string.ext_156);
        titleBar.setTopLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //回退
                Intent intent = new Intent();
                intent.putExtra("sign_cancel", 1);
                setResult(RESULT_CANCELED, intent);
                finish();
            }
        });
        titleBar.setTopRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                YZJLocation loc = null;
                // With 5 rows and selectedIndex 7 the index check fails and the starting location
                // is returned instead; if both are null the tap does nothing and the screen stays
                // open.
                if(!ResourceUtils.isEmpty(nearLocations) && nearLocations.size() > selectedIndex ){
                    loc = nearLocations.get(selectedIndex);
                }
                if(loc == null){
                    loc = signLocation;
                }
                if (loc != null) {
                    finishWithLocation(false, loc);
                }
            }
        });
    }

    /**
     * 点击确定、头像拍照时返回数据到页面
     *
     * @param capture 是否拍照
     * @param loc     地址信息
     */
    public void finishWithLocation(boolean capture, YZJLocation loc) {
        // Results go under the keys "location" and "capyure", exactly as spelled here; the capture
        // path sends a null location with the flag set to true.
        Intent intent = new Intent();
        intent.putExtra("location", loc);
        intent.putExtra("capyure", capture);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * 绑定控件
     */
    public void bindViews() {
        relocationView = (ImageView) findViewById(R.id.iv_checkin_relocation);
        listAddress = (ListView) findViewById(R.id.list_address);
        loadingLayout = (LinearLayout) findViewById(R.id.loadingLayout);
        loadingMapLayout = (LinearLayout) findViewById(R.id.loading_detail_map);
        selectionCheck = (TextView) findViewById(R.id.tv_selection_check);
        selectionCheckLayout = (RelativeLayout) findViewById(R.id.layout_selection_check);
        searchEdit = (TextView) findViewById(R.id.txtSearchedit);
        wifiTipsText = (TextView) findViewById(R.id.tv_tips_wifi);
        innerTipsText = (TextView) findViewById(R.id.tv_tips_sign_inner);
        innerTipsClickText = (TextView) findViewById(R.id.tv_tips_sign_inner_click);
        tipsLayout = (RelativeLayout) findViewById(R.id.rl_checkin_tips);
    }

    /**
     * 设置相关的监听
     */
    public void setListeners() {
        listAddress.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The bound check ignores taps on rows past the data, such as the footer row at
                // index nearLocations.size().
                if (position < nearLocations.size()) {
                    selectedIndex = position;
                    adapter.setSelectedIndex(position);
                    adapter.notifyDataSetChanged();
                }
            }
        });

        innerTipsClickText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This shortcut returns raw coordinates plus sign_in=1 instead of a location
                // object, and only when the location has non-zero coordinates.
                if (isValidLocation(signLocation)) {
                    Intent intent = new Intent();
                    intent.putExtra("sign_in_lon", signLocation.getLongitude());
                    intent.putExtra("sign_in_lat", signLocation.getLatitude());
                    intent.putExtra("sign_in", 1);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });

        relocationView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                relocateClickCount++;
                // Example: the third tap while not on Wi-Fi shows the Wi-Fi hint and hides the
                // in-range hint; the location is refreshed on every tap.
                if (relocateClickCount >= 3 && !ResourceUtils.NetworkState.isWifi()) {
                    tipsLayout.setVisibility(View.VISIBLE);
                    wifiTipsText.setVisibility(View.VISIBLE);
                    innerTipsText.setVisibility(View.GONE);
                    innerTipsClickText.setVisibility(View.GONE);
                }

                // LocationService is reset before the once-location request is made.
                LocationService.getInstance().resetLocation();
                startLocating();
            }
        });

        selectionCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithCapture();
            }
        });

        listAddress.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Scroll events are ignored while ClickUtils reports it is not ready.
                if(!ClickUtils.isReady()){
                    return;
                }
                // Loading blocks repeat requests until a callback arrives, and TheEnd blocks
                // paging for good until loadNearAddresses clears the footer text.
                if (loadingFooter.getState() == LoadingFooter.State.Loading ||
                        loadingFooter.getState() == LoadingFooter.State.TheEnd) {
                    return;
                }
                /***
                 * 1>firstVisibleItem代表的滑动到第一行的索引
                 * 2>totalItemCount代表的item的总数
                 * 3>firstVisibleItem+visibleItemCount代码滑动到此行的位置即下一行的索引
                 * */
                boolean loadNextPage = firstVisibleItem + visibleItemCount >= totalItemCount - (pageSize - prefetchThreshold);
                if (loadNextPage) {
                    if (totalItemCount == 0) {
                        // 列表为空的时候返回
                        return;
                    } else if (totalItemCount == listAddress.getHeaderViewsCount() + listAddress.getFooterViewsCount()) {
                        // 头部和尾部返回
                        return;
                    }

                    // The next page is fetched only while the loaded rows are fewer than the
                    // server total from the last success.
                    if (adapter.getCount() < totalCount) {
                        //加载下一页
                        loadNextPage();
                    }
                }
            }
        });

        //搜索打卡地址
        searchEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isValidLocation(signLocation)) {
                    Intent intent = SearchCheckPointActivity.createIntent(CheckinSelectLocationActivity.this, signLocation, false);
                    // Request code 1 marks the search screen, and onActivityResult passes its pick
                    // straight back.
                    startActivityForResult(intent, 1);
                }
            }
        });
    }
    /**
     * 加载下一页
     */
    private void loadNextPage() {
        //loading view出来
        loadingFooter.setState(LoadingFooter.State.Loading);
        //请求下一页参数递加
        pageIndex += 1;
        if (isValidLocation(signLocation)) {
            requestNearAddresses(signLocation, false);
        }
    }

    /**
     * 初始化打卡相关
     */
    public void initViews() {
        loadingLayout.setVisibility(View.VISIBLE);
        // 初始化输入框
        searchEdit.setHint(R.string.ext_158);
        // 初始化footer
        loadingFooter = new LoadingFooter(this);
        loadingFooter.setTextColor(getResources().getColor(R.color.fc2));
        // The footer cannot be selected (isSelectable false), and it is added here, before
        // onCreate sets the adapter.
        listAddress.addFooterView(loadingFooter.getView(), null, false);
        // The photo shortcut is shown only when the caller passed "fromsign".
        if (!"fromsign".equals(fromWhere)) {
            selectionCheckLayout.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(signTip)) {
            ToastUtils.show(this, signTip);
        }
    }


    /**
     * 请求地址数据
     *
     * @param location 经纬度
     */
    private void loadNearAddresses(YZJLocation location) {
        // The list is cleared in place, so the adapter, which holds this same reference, shows
        // nothing until the callback supplies new data.
        if(nearLocations == null){
            nearLocations = new ArrayList<YZJLocation>();
        }else{
            nearLocations.clear();
        }
        adapter.setData(nearLocations);
        adapter.setSelectedIndex(selectedIndex);
        loadingLayout.setVisibility(View.VISIBLE);
        loadingFooter.setText("");
        // pageIndex is not reset here; onLocationUpdated sets it to 1 before calling this.
        requestNearAddresses(location, true);
    }

    /**
     * 请求附近地址
     */
    private void requestNearAddresses(YZJLocation location, boolean needShowLoading) {
        nearAddressManager.searchNearAddress(location,"", pageIndex, pageSize, needShowLoading);
    }


    /**
     * 定位
     */
    public void startLocating() {
        // Without a network a toast is shown and no dialog or request is made.
        if (!ResourceUtils.NetworkState.isAvailable()) {
            ToastUtils.show(CheckinSelectLocationActivity.this, getString(R.string.ext_159));
            return;
        }

        if(!ActivityUtils.isActivityFinished(CheckinSelectLocationActivity.this)){
            loadingDialog = new V9LoadingDialog(CheckinSelectLocationActivity.this, R.style.v9DialogStyle);
            loadingDialog.setLoadingText(getString(R.string.ext_160));
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.show();
            loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    // Cancelling the dialog re-enables the photo button.
                    dialogInterface.dismiss();
                    selectionCheck.setEnabled(true);
                }
            });
        }
        // Callers from the sign-in flow get the variant that also checks the fences; others just
        // reload.
        if ("fromsign".equals(fromWhere)) {
            requestSignLocation();
        } else {
            requestLocation();
        }
    }

    /**
     * 请求签到位置
     */
    private void requestSignLocation() {
        LocationConfig config = LocationConfig.getDefaultOnce();
        config.setCheckGlobalLocPerm(true);
        LocationService.getInstance().requestOnceLocation(config, new OnceLocationListener() {
            @Override
            public void onReceivedOnceLocation(int locType, LocationConfig config,  YZJLocation location) {
                // The new fix replaces signLocation, so confirm, search and the in-range shortcut
                // all use it from now on.
                signLocation = location;
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                onLocationUpdated(signLocation);

                // The fence check runs only after at least one relocation tap.
                if (relocateClickCount > 0) {
                    checkLocationInRange();
                }

            }

            @Override
            public void onError(int locType, LocationConfig config, int errorCode, String msg) {
                if (loadingDialog != null
                        && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                selectionCheck.setEnabled(true);
                ToastUtils.show(CheckinSelectLocationActivity.this, getString(R.string.ext_159));
            }
        });
    }

    /**
     * 刷新位置数据
     *
     * @param location 选择的位置
     */
    private void onLocationUpdated(YZJLocation location) {
        // The page goes back to 1 because loadNextPage may have advanced it for the old location.
        pageIndex = 1;
        moveMapTo(location);
        loadNearAddresses(location);
    }

    /**
     * 判断是否到签到位置
     */
    private void checkLocationInRange() {
        boolean inRange = false;
        if (companyLocations != null && companyLocations.size() > 0) {
            // The loop stops at the first fence whose radius contains the current sign location,
            // and nothing is shown when no fence matches.
            for (DCompanyLocation cl : companyLocations) {
                LatLng loc = new LatLng(cl.lat, cl.lon);
                inRange = SignFlowNavigator.isInRange(new LatLng(signLocation.getLatitude(),
                        signLocation.getLongitude()), loc, cl.radius);
                if (inRange) {
                    break;
                }
            }
        }
        if (inRange) {
            // The tip change is posted to the main-looper handler so the views are updated on the
            // UI thread.
            handler.sendEmptyMessage(1);
        }
    }

    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Only message 1 is handled; it shows the in-range hint and its clickable text and
            // hides the Wi-Fi hint.
            if (msg.what == 1) {
                tipsLayout.setVisibility(View.VISIBLE);
                wifiTipsText.setVisibility(View.GONE);
                innerTipsText.setVisibility(View.VISIBLE);
                innerTipsClickText.setVisibility(View.VISIBLE);
            }
        }

    };

    /**
     * 请求用户位置
     */
    private void requestLocation() {
        LocationConfig config = LocationConfig.getDefaultOnce();
        config.setCheckGlobalLocPerm(true);
        // A successful fix goes through onLocationUpdated, and the loading dialog is then
        // dismissed by the near-address callback.
        LocationService.getInstance().requestOnceLocation(config, new OnceLocationListener() {
            @Override
            public void onReceivedOnceLocation(int locType, LocationConfig config,  YZJLocation location) {
                signLocation = location;
                onLocationUpdated(location);
            }

            @Override
            public void onError(int locType, LocationConfig config, int errorCode, String msg) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                ToastUtils.show(CheckinSelectLocationActivity.this, getString(R.string.ext_159));
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result with data is used, and the search pick is returned as is, with
        // no coordinate check.
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == 1) {
                YZJLocation loc = (YZJLocation) data.getSerializableExtra("location_data");
                finishWithLocation(false, loc);
            }
        }
    }

    /**
     * 点击拍照返回数据到页面
     */
    private void finishWithCapture() {
        // The photo path returns with capture set to true and no location.
        finishWithLocation(true, null);
    }

    /**
     * 移动地图到选中的位置
     *
     * @param loc 经纬度
     */
    private void moveMapTo(YZJLocation loc) {
        if (mapCtrl == null) {
            return;
        }
        // Recentres the map in the same way as centerMapOn, but returns quietly when the map
        // controller is missing.
        LatLng location = new LatLng(loc.getLatitude(), loc.getLongitude());
        DailyAttendAMapCtrl.Builder builder = new DailyAttendAMapCtrl.Builder();
        builder.setCenter(location);
        mapCtrl.applyOptions(builder);
        mapCtrl.setGestureEnabled(false);
    }

    private boolean isValidLocation(YZJLocation location) {
        // A latitude or longitude of exactly zero counts as no location, e.g. a point with
        // latitude 0 is rejected, as is null.
        return location != null && location.getLatitude() != 0 && location.getLongitude() != 0;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A dialog still showing is dismissed so it does not outlive the activity's window.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
