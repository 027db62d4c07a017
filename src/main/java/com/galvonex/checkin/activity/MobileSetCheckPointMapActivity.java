/*
 * Lets the user pick a check-in point on an AMap map and returns it to the caller or hands it to a
 * detail page. The map centre is the candidate point: moving or tapping the map updates
 * checkPointLat/Lng, a finished camera move starts a POI search around that centre, and the best
 * POI is written into checkPointInfo and the two text views. When the POI search fails or finds
 * nothing, the near-address manager's first result is used instead, then the last device fix's
 * address. The flow starts in onCreate, which reads the launch extras and then locates the device
 * if no point was passed in.
 */
package com.galvonex.checkin.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdate;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.CircleOptions;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.melvenix.android.config.MelvenixApplication;
import com.melvenix.android.ui.SwipeBackActivity;
import com.melvenix.android.ui.activity.SearchCheckPointActivity;
import com.dornemex.xuntong.lightapp.runtime.sa.operation.RequestCodes;
import com.nbg.melvenix.client.R;
import com.galvonex.checkin.domain.CheckPointInfo;
import com.galvonex.checkin.domain.SignPointInfo;
import com.galvonex.checkin.location.GetNearAddressManager;
import com.galvonex.checkin.location.NearAddressCallback2;
import com.galvonex.location.data.YZJLocation;
import com.galvonex.location.data.config.LocationConfig;
import com.galvonex.location.listener.OnceLocationListener;

import app.util.ActivityLauncher;
import app.util.ActivityUtils;
import app.util.LoadingDialogHelper;
import app.util.ObjectHolder;
import org.apache.commons.lang3.StringUtils;
import util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import r9.AppModeUtils;
import location.LocationService;

public class MobileSetCheckPointMapActivity extends SwipeBackActivity
        implements View.OnClickListener, PoiSearch.OnPoiSearchListener {
    // POI types used for the nearby search
    private static final String POI_QUERY_TYPES = "\u516c\u53f8\u4f01\u4e1a|\u653f\u5e9c\u673a\u6784\u53ca\u793e\u4f1a\u56e2\u4f53|\u5546\u52a1\u4f4f\u5b85|\u79d1\u6559\u6587\u5316\u670d\u52a1|\u91d1\u878d\u4fdd\u9669\u670d\u52a1|\u533b\u7597\u4fdd\u5065\u670d\u52a1|\u751f\u6d3b\u670d\u52a1|\u4f53\u80b2\u4f11\u95f2\u670d\u52a1|\u8d2d\u7269\u670d\u52a1|\u4f4f\u5bbf\u670d\u52a1|\u98ce\u666f\u540d\u80dc|\u9910\u996e\u670d\u52a1|\u4ea4\u901a\u8bbe\u65bd\u670d\u52a1|\u9053\u8def\u9644\u5c5e\u8bbe\u65bd|\u5730\u540d\u5730\u5740\u4fe1\u606f|\u6c7d\u8f66\u670d\u52a1|\u6c7d\u8f66\u9500\u552e|\u6c7d\u8f66\u7ef4\u4fee|\u6469\u6258\u8f66\u670d\u52a1|\u516c\u5171\u8bbe\u65bd";

    // 用户从哪个页面点击进入，fromAdd或者fromEdit
    private String fromWhere;
    private MapView mapView = null;
    private TextView nameView;
    private TextView addressView;

    private AMap aMap;
    private PoiSearch poiSearch;

    private CheckPointInfo checkPointInfo;

    /**
     * Coordinates of the point being chosen. 0.0 on both axes means "not known yet", and
     * locateCurrent, onResetLocation and searchNearbyPois all test for that.
     */
    private double checkPointLat = 0.0;
    private double checkPointLng = 0.0;
    /**
     * Centre used for the radius circle; set in onCameraChange, and starts at 0.0 because
     * checkPointLat/Lng are still 0.0 when fields are initialised.
     */
    private double mapCenterLat = checkPointLat;
    private double mapCenterLng = checkPointLng;

    private List<SignPointInfo> signPointList;

    /**
     * Set right after a search result is applied, so that the POI search set off by the camera
     * move back to that point cannot overwrite the chosen place; updateCheckPoint consumes it on
     * the next call.
     */
    private boolean suppressUpdate = false; // 搜索界面返回后，阻止一次摄像变更导致的重复深判

    // 签到范围，米为单位
    private int signBound;
    // 定位到的用户的经纬度
    private double currentLat;
    private double currentLng;

    private PoiSearch.Query poiQuery;
    private MarkerOptions markerOptions;
    private CircleOptions circleOptions;
    /**
     * Candidate POIs; onPoiSearched replaces it with the search result list and the near-address
     * callback clears and refills it.
     */
    private ArrayList<PoiItem> poiItems = new ArrayList<>();

    private YZJLocation location;
    private GetNearAddressManager nearAddressManager;

    private MarkerOptions createMarkerOptions() {
        MarkerOptions options = new MarkerOptions();
        options.anchor(0.5f, 0.5f);
        options.icon(BitmapDescriptorFactory
                .fromResource(R.drawable.location_3));
        return options;
    }

    /**
     * Radius order: signBound if positive, else the offset extra, else checkPointInfo.offset, else
     * 300 m; for example signBound 0 with offset 150 draws a 150 m circle around the map centre.
     */
    private void drawRadiusCircle() {
        double radius;
        if (signBound > 0) {
            radius = signBound;
        } else if (offset != 0) {
            radius = offset;
        } else radius = checkPointInfo != null && checkPointInfo.offset != 0 ? checkPointInfo.offset : 300d;
        if (aMap == null) {
            return;
        }
        LatLng center = new LatLng(mapCenterLat, mapCenterLng);
        if (circleOptions == null) {
            circleOptions = new CircleOptions();
        }
        circleOptions.center(center);
        circleOptions.radius(radius);
        circleOptions.strokeWidth(2.0f);
        circleOptions.fillColor(getResources().getColor(R.color.btn_normal_half));
        circleOptions.strokeColor(getResources().getColor(R.color.btn_normal_half));
        // clear() removes everything drawn earlier, so each camera stop leaves exactly one circle
        // on the map.
        aMap.clear();
        aMap.addCircle(circleOptions);
    }

    /**
     * In edit mode the current checkPointInfo goes straight back to the caller; in add mode it
     * goes to the detail page under request code 39, and only once an address has been resolved.
     * Any other fromWhere value does nothing.
     */
    private void submitCheckPoint() {
        if ("fromEdit".equals(fromWhere)) {
            Intent data = new Intent();
            data.putExtra("setcheckpointinfokey", checkPointInfo);
            setResult(Activity.RESULT_OK, data);
            finish();
        } else if ("fromAdd".equals(fromWhere)) {
            if (checkPointInfo == null || TextUtils.isEmpty(checkPointInfo.address)) {
                return;
            }
            MoBileSignSetCheckPointActivity.start(this, "fromAdd",
                    checkPointInfo, signPointList, 39);
        }
    }

    private void openSearchPage() {
        Bundle bundle = new Bundle();
        bundle.putDouble("checkin_location_lon", checkPointLng);
        bundle.putDouble("checkin_location_lat", checkPointLat);
        ActivityLauncher.startActivity(this, SearchCheckPointActivity.class, bundle, 82);
    }

    /**
     * A blank title or address leaves the view's previous text in place rather than clearing it.
     */
    private void setTitleAndAddress(String title, String address) {
        if (!StringUtils.isBlank(title)) {
            nameView.setText(title);
        }
        if (!StringUtils.isBlank(address)) {
            addressView.setText(address);
        }
    }

    /**
     * Must run before initViews, initActionBar and locateCurrent, which rely on checkPointInfo,
     * navTitle, btnTitle and the coordinates it sets.
     */
    private void readIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            fromWhere = intent.getStringExtra("fromWhere");
            checkPointInfo = (CheckPointInfo) intent
                    .getSerializableExtra("setcheckpointinfokey");
            signBound = intent.getIntExtra("tv_sign_bound_content", 0);
            // The sign-point list comes through the ObjectHolder singleton, not the intent. It is
            // copied, and the holder is cleared, so a later launch does not pick up this list.
            List<SignPointInfo> temList = (List<SignPointInfo>)
                    ObjectHolder.getInstance().getValue();
            if (temList != null && !temList.isEmpty()) {
                signPointList = new ArrayList<>();
                signPointList.addAll(temList);
            }
            ObjectHolder.getInstance().clear();
            // When no point was passed in, an empty CheckPointInfo is created so updateCheckPoint
            // can write into it; the coordinates stay 0.0, and locateCurrent then asks for a
            // device fix.
            if (checkPointInfo != null) {
                checkPointLat = checkPointInfo.lat;
                checkPointLng = checkPointInfo.lng;
            } else {
                checkPointInfo = new CheckPointInfo();
            }
            navTitle = "";
            if (intent.hasExtra(PARA_TITLE)) {
                navTitle = intent.getStringExtra(PARA_TITLE);
            }
            btnTitle = "";
            if (intent.hasExtra(PARA_BTN_TITLE)) {
                btnTitle = intent.getStringExtra(PARA_BTN_TITLE);
            }
            offset = 0;
            if (intent.hasExtra(PARA_OFFSET)) {
                offset = intent.getIntExtra(PARA_OFFSET, 0);
            }
            fromOperation = false;
            if (intent.hasExtra(PARA_FROM_OPERATION)) {
                // The flag is set only when the extra equals 1; any other value leaves it false.
                fromOperation = intent.getIntExtra(PARA_FROM_OPERATION, 0) == 1;
            }
        }
    }

    private String navTitle = "";
    private String btnTitle = "";
    private int offset = 0;
    private static final String PARA_TITLE = "navTitle";
    private static final String PARA_BTN_TITLE = "btnTitle";
    private static final String PARA_OFFSET = "offset";
    private static final String PARA_FROM_OPERATION = "from_operation";
    private boolean fromOperation = false;

    /**
     * Results arrive in onNearAddressReceived, which builds at most one PoiItem and passes it to
     * updateCheckPoint. Errors only show a toast, and both callbacks do nothing once the activity
     * is finishing.
     */
    private void initNearAddressManager() {
        (nearAddressManager = new GetNearAddressManager(this, new NearAddressCallback2() {
            @Override
            public void onError(int errorCode, String msg, int requestCode) {
                if (ActivityUtils.isActivityFinished(MobileSetCheckPointMapActivity.this)) {
                    return;
                }
                ToastUtils.show(getApplicationContext(), getString(R.string.get_near_build_fail), 1);
            }

            @Override
            public void onSuccess(int requestCode, List<YZJLocation> results,
                                              int errorCode) {
                if (ActivityUtils.isActivityFinished(MobileSetCheckPointMapActivity.this)) {
                    return;
                }
                //转化poi
                if (poiItems != null && !poiItems.isEmpty()) {
                    poiItems.clear();
                }
                if (results != null && !results.isEmpty()) {
                    // Only the first near-address result is used; its address becomes the snippet
                    // and its feature name the title.
                    YZJLocation locationItem = results.get(0);
                    PoiItem poi = new PoiItem("",
                            new LatLonPoint(locationItem.getLatitude(), locationItem.getLongitude()),
                            locationItem.getFeatureName(), locationItem.getAddress());
                    if (poiItems != null) poiItems.add(poi);
                }
                if (poiItems == null || poiItems.isEmpty()) {
                    if (poiItems == null) {
                        poiItems = new ArrayList<>(1);
                    }
                    // Last resort: the address of the last device fix, placed at the current
                    // check-point coordinates. If that is empty too, nothing is updated.
                    if (location != null && !StringUtils.isEmpty(location.getAddress())) {
                        PoiItem poiItem = new PoiItem("", new LatLonPoint(checkPointLat, checkPointLng),
                                location.getAddress(), location.getAddress
                                ());
                        poiItems.add(poiItem);
                    }
                }
                if (poiItems.isEmpty()) {
                    return;
                }
                updateCheckPoint(poiItems.get(0).getSnippet(), poiItems.get(0).getTitle(),
                        poiItems.get(0).getLatLonPoint().getLatitude(),
                        poiItems.get(0).getLatLonPoint().getLongitude());
            }
        }, AppModeUtils.getMode())).setLocationOptions(true, false, true, false);
    }

    /**
     * Fills the name and address from the incoming point. btnTitle, when given, replaces the
     * confirm label, and the title row, search bar and locate icon all go to onClick.
     */
    private void initViews() {//进入添加打卡点的页面
        LinearLayout layout_title = (LinearLayout) findViewById(R.id.set_checkpoint_bage_title);
        TextView tv_title = (TextView) layout_title.findViewById(R.id.set_checkpoint_bage_snippet);

        nameView = (TextView) findViewById(R.id.tv_setcheckpoint_name);
        addressView = (TextView) findViewById(R.id.tv_setcheckpoint_address);
        RelativeLayout layout_search = (RelativeLayout) findViewById(R.id.layout_search);
        setTitleAndAddress(checkPointInfo.positionName, checkPointInfo.address);
        if (!TextUtils.isEmpty(btnTitle)) {
            tv_title.setText(btnTitle);
        }
        layout_title.setOnClickListener(this);
        layout_search.setOnClickListener(this);
        im_location_reset = (ImageView) findViewById(R.id.im_location_reset);
        im_location_reset.setOnClickListener(this);

    }

    @SuppressWarnings("ConstantConditions")
    private void updateCheckPoint(String address, String positionName, double lat, double lng) {
        if (suppressUpdate) {
            suppressUpdate = false;
            return;
        }
        checkPointLat = lat;
        checkPointLng = lng;
        checkPointInfo.positionName = positionName;
        checkPointInfo.address = address;
        checkPointInfo.lat = lat;
        checkPointInfo.lng = lng;
        setTitleAndAddress(positionName, address);
    }

    private ImageView im_location_reset;//定位图标


    /**
     * Uses the cached device fix when there is one, animating to it at zoom 17; otherwise it asks
     * for a new fix.
     */
    private void onResetLocation() { //点击定位，回到当前位置的点击事件
        if (currentLat != 0 && currentLng != 0) {
            if (aMap != null) {
                CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(new LatLng
                        (currentLat, currentLng), 17);
                aMap.animateCamera(cameraUpdate);
            }
        } else {
            locateCurrent();
        }
    }

    /**
     * Called once, from ensureMap, when the map is first obtained. The moveCamera to the start
     * point fires the camera listener, and that gives the first POI search and circle.
     */
    private void initMap() {
        LatLng latLng = new LatLng(checkPointLat, checkPointLng);

        markerOptions = createMarkerOptions();
        markerOptions.position(latLng);

        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
                // Taking the target on every change keeps the candidate point on the map centre
                // while the user drags.
                if (cameraPosition != null && cameraPosition.target != null) {
                    checkPointLat = cameraPosition.target.latitude;
                    checkPointLng = cameraPosition.target.longitude;
                    mapCenterLat = cameraPosition.target.latitude;
                    mapCenterLng = cameraPosition.target.longitude;

                } else {
                    mapCenterLat = checkPointLat;
                    mapCenterLng = checkPointLng;
                }
            }

            // Work waits until movement stops, so one search and one redraw happen per gesture.
            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                searchNearbyPois();
                drawRadiusCircle();
            }
        });
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 17));
        aMap.setOnMapClickListener(new AMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                // A tap makes the tapped spot the candidate and centres the map on it before
                // searching.
                checkPointLat = latLng.latitude;
                checkPointLng = latLng.longitude;
                aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
                searchNearbyPois();
            }
        });
        aMap.getUiSettings().setLogoPosition(2);
        aMap.getUiSettings().setZoomControlsEnabled(false);
    }

    /**
     * Lazy and idempotent: once aMap is set, later calls return at once, so initMap never runs
     * twice. An OutOfMemoryError while getting the map hides the map view, leaving aMap null.
     */
    private void ensureMap() {
        if (aMap == null) {
            try {
                aMap = mapView.getMap();
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
                mapView.setVisibility(View.GONE);
            }
            if (aMap != null) {
                initMap();
            }
        }
    }

    /**
     * Only the title, button title, offset and from-operation keys are copied from the bundle; the
     * sign-point list is handed over through ObjectHolder, which readIntentData reads and clears.
     */
    public static void startWithBundle(Activity activity,
            Bundle bundle, String fromWhere, List<SignPointInfo> signPointList,
                                       int requestCode) {
        Intent intent = new Intent();
        intent.setClass(activity, MobileSetCheckPointMapActivity.class);
        intent.putExtra("fromWhere", fromWhere);
        if (bundle != null && bundle.containsKey(PARA_TITLE))
            intent.putExtra(PARA_TITLE, bundle.getString(PARA_TITLE));
        if (bundle != null && bundle.containsKey(PARA_BTN_TITLE))
            intent.putExtra(PARA_BTN_TITLE, bundle.getString(PARA_BTN_TITLE));
        if (bundle != null && bundle.containsKey(PARA_OFFSET))
            intent.putExtra(PARA_OFFSET, bundle.getInt(PARA_OFFSET));
        if (bundle != null && bundle.containsKey(PARA_FROM_OPERATION))
            intent.putExtra(PARA_FROM_OPERATION, bundle.getInt(PARA_FROM_OPERATION));
        ObjectHolder.getInstance().setValue(signPointList);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Passes the sign bound and the existing point so the map opens on it; no sign-point list is
     * set.
     */
    public static void startForEdit(Activity activity, String fromWhere, int
            signBound, CheckPointInfo checkPointInfo, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(activity, MobileSetCheckPointMapActivity.class);
        intent.putExtra("fromWhere", fromWhere);
        intent.putExtra("tv_sign_bound_content", signBound);
        intent.putExtra("setcheckpointinfokey", checkPointInfo);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startForAdd(Activity activity, String fromWhere,
            List<SignPointInfo> signPointList, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(activity, MobileSetCheckPointMapActivity.class);
        intent.putExtra("fromWhere", fromWhere);
        ObjectHolder.getInstance().setValue(signPointList);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * With a known point, the map is just shown there. Otherwise a loading dialog is shown while a
     * single fix is requested, and dismissing the dialog stops location.
     */
    private void locateCurrent() {
        if (checkPointLat != 0 && checkPointLng != 0) {
            ensureMap();
        } else {
            LoadingDialogHelper.getInstance().show(this, getString(R.string.ext_139),
                    true, false, new DialogInterface.OnDismissListener
                            () {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            stopLocation();
                        }
                    });
            LocationService.getInstance()
                    .requestOnceLocation(new OnceLocationListener() {
                        @Override
                        public void onError(int errorCode, LocationConfig config, int requestCode, String msg) {
                            LoadingDialogHelper.getInstance().dismiss();
                            stopLocation();
                            ToastUtils.showToast(MelvenixApplication.getContext(), getString(R.string.checkin_set_pint_map_toast_location_failure));
                        }

                        @Override
                        public void onReceivedOnceLocation(int requestCode, LocationConfig config, YZJLocation result) {
                            LoadingDialogHelper.getInstance().dismiss();

                            currentLat = result.getLatitude();
                            currentLng = result.getLongitude();
                            location = result;
                            checkPointLat = result.getLatitude();
                            checkPointLng = result.getLongitude();
                            stopLocation();
                            ensureMap();
                            searchNearbyPois();
                            im_location_reset.setVisibility(View.VISIBLE);
                        }
                    });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapView.onLowMemory();
    }

    /**
     * Asks for the first page of at most 5 POIs of the listed types. When the point is known, the
     * search is limited to 500 m around it. Results arrive in onPoiSearched.
     */
    protected void searchNearbyPois() {
        poiQuery = new PoiSearch.Query("", POI_QUERY_TYPES, "");
        poiQuery.setPageSize(5);
        poiQuery.setPageNum(0);
        try {
            poiSearch = new PoiSearch(this, poiQuery);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (poiSearch != null) {
            poiSearch.setOnPoiSearchListener(this);
            if (checkPointLat != 0 && checkPointLng != 0) {
                poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(checkPointLat,
                        checkPointLng), 500, true));
            }
            poiSearch.searchPOIAsyn();
        }
    }

    /**
     * Prefers the first item with both an address and a name, falling back to the first item. The
     * list must not be empty, because get(0) would throw; onPoiSearched checks this before
     * calling.
     */
    public PoiItem pickBestItem(List<PoiItem> items) {
        for (PoiItem item : items) {
            if (TextUtils.isEmpty(item.getSnippet()) || TextUtils.isEmpty(item.getTitle())) {
                continue;
            }
            return item;
        }
        return items.get(0);
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        if (!TextUtils.isEmpty(navTitle)) {
            titleBar.setTopTitle(navTitle);
        } else {
            titleBar.setTopTitle(R.string.sign_set_point);
        }
        titleBar.setTitleBgColorAndStyle(R.color.fc5, false, true);
        titleBar.setSystemStatusBg(this);
        titleBar.setRightBtnStatus(View.INVISIBLE);// 去掉右上角的文字
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without data, such as a plain back press, changes nothing.
        if (data == null) {
            return;
        }
        if (requestCode == 82) {// 从搜索页面返回
            YZJLocation poi = (YZJLocation)
                    data.getSerializableExtra("setcheckpointsearchitemkey");
            if (poi == null || aMap == null) {
                return;
            }
            // Sets suppressUpdate after applying the search result, because moveCamera will start
            // another POI search whose result must not replace the chosen place.
            updateCheckPoint(poi.getAddress(), poi.getFeatureName(), poi.getLatitude(),
                    poi.getLongitude());
            suppressUpdate = true;
            LatLng latLng = new LatLng(checkPointLat, checkPointLng);
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 17));
        } else if (requestCode == 39) {// 从新增详细信息返回
            CheckPointInfo info = (CheckPointInfo)
                    data.getSerializableExtra("setcheckpointinfokey");
            // Result 40 from the detail page passes that page's own result code and point back to
            // this page's caller and closes this page too. Any other result just keeps the
            // returned point for a later submit.
            if (resultCode == 40)
            {
                int code = data.getIntExtra(MoBileSignSetCheckPointActivity
                        .CLOSE_KEY, 0);
                Intent intent = new Intent();
                intent.putExtra("setcheckpointinfokey", info);
                setResult(code, intent);
                finishWithAnimation(0, 0);
            } else     // 有打卡点信息返回
            {
                if (info != null) {
                    checkPointInfo = info;
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.set_checkpoint_bage_title) {
            // When opened from an operation, confirming returns the point with CHECKPOINT_RESULT
            // instead of using the edit/add flow.
            if (fromOperation) {
                Intent data = new Intent();
                data.putExtra("setcheckpointinfokey", checkPointInfo);
                setResult(RequestCodes.CHECKPOINT_RESULT, data);
                finishWithAnimation(0, 0);
            } else submitCheckPoint();
        } else if (id == R.id.im_location_reset) {
            onResetLocation();
        } else if (id == R.id.layout_search) {
            openSearchPage();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_mobile_setcheckpoint_map);
        mapView = (MapView) findViewById(R.id.set_checkpoint_mapView);
        // The MapView must receive onCreate before ensureMap calls getMap. initNearAddressManager
        // runs before locateCurrent, since a failed POI search after the first fix falls back to
        // it.
        mapView.onCreate(savedInstanceState);

        initNearAddressManager();
        readIntentData();
        initActionBar(this);
        initViews();
        locateCurrent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        // Releases the near-address manager and any pending location request so neither can call
        // back after destroy.
        nearAddressManager.destroy();
        stopLocation();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onPoiItemSearched(PoiItem poi, int rCode) {
    }

    /**
     * Looks up the nearest address at the current candidate point; the answer arrives in the
     * NearAddressCallback2 set up in initNearAddressManager.
     */
    private void reverseGeocode() {
        nearAddressManager.searchNearAddress(new YZJLocation(checkPointLat, checkPointLng), "", 1,
                1, true);
    }

    private void stopLocation() {
        LocationService.getInstance().stop();
    }

    // POI search result; falls back to the near address lookup when nothing is found
    @Override
    public void onPoiSearched(PoiResult poiResult, int rCode) {
        // A non-zero code means the search failed.
        if (rCode != 0) {
            reverseGeocode();
            return;
        }
        poiItems = null;
        poiItems = poiResult.getPois();

        if (poiItems == null || poiItems.isEmpty()) {
            reverseGeocode();
        } else {
            // The chosen POI moves the candidate point onto the POI's own coordinates as well as
            // setting its name and address.
            PoiItem bestItem = pickBestItem(poiItems);
            updateCheckPoint(bestItem.getSnippet(), bestItem.getTitle(),
                    bestItem.getLatLonPoint()
                            .getLatitude(),
                    bestItem.getLatLonPoint().getLongitude());
        }
    }

}
