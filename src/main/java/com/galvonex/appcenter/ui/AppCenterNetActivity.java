/*
 * Lists the apps of a brand or of a developer, chosen from the Intent, and falls back to an empty
 * view when neither is given. Each load sends a network request and then runs a background pass on
 * AsyncTaskRunner that marks apps already in AppCacheManager with request status 2, before the
 * list reaches AppAdapter. A brand can also show a banner image in the list header. Statuses are
 * re-checked against the cache on every resume, and any PortalChangeEvent reloads the whole list.
 * The title bar's search button reuses AppCenterActivityOld with show type 2.
 */
package com.galvonex.appcenter.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.ui.SwipeBackActivity;
import com.squareup.otto.Subscribe;
import com.galvonex.appcenter.adapter.AppAdapter;
import com.galvonex.appcenter.entity.LightAppBrand;
import com.galvonex.appcenter.request.AppGetAppListByBrandRequest;
import com.galvonex.appcenter.request.AppGetUnderlineDomainRequest;
import com.galvonex.appcenter.request.AppListResponse;
import com.galvonex.networksdk.exception.NetworkException;
import com.galvonex.networksdk.network.NetManager;
import com.galvonex.networksdk.network.Response;
import com.galvonex.newappcenter.ui.detail.AppDetailActivity;
import com.galvonex.room.appcenter.AppEntity;

import appres.ResourceDrawables;
import app.res2.ResourceIds;
import appres.ResourceLayouts;
import appres.ResourceStrings;
import task.AsyncTaskRunner;
import app.appcenter.AppCacheManager;
import center.AppNavigator;
import event.PortalChangeEvent;
import image.ImageLoader;
import imageload.ImageLoadListener;
import r9.AppModeUtils;
import router.AdManager;
import app.util.EventBusHolder;
import app.util.ResourceUtils;
import util.StringUtils2;

import java.util.List;

public class AppCenterNetActivity extends SwipeBackActivity {
    /**
     * Defaults to true when the extra is absent. It only gates the brand banner.
     */
    private boolean showBanner;

    private ListView listView;
    private ImageView bannerView;
    private View emptyView;
    private AppAdapter adapter;
    private String brandId;

    private String developerAppId;
    private LightAppBrand lightAppBrand;
    /**
     * Id of the most recently started background task. Each execute overwrites it, so onDestroy
     * cancels only the last task started.
     */
    private int requestId;

    private void readIntent(Intent intent) {
        if (intent == null) {
            finish();
            return;
        }

        // A brand, when present, takes precedence over the developer app id everywhere it is
        // checked.
        lightAppBrand = (LightAppBrand) intent.getSerializableExtra("bundle_extra_lightapp");
        developerAppId = intent.getStringExtra("bundle_extra_developer_appid");
        showBanner = intent.getBooleanExtra("bundle_extra_banner", true);
    }

    private void initViews() {
        emptyView = findViewById(ResourceIds.app_center_nodata);
        listView = (ListView) findViewById(ResourceIds.app_center_listview);

        // The header is added for every source but is not selectable. Only the brand branch in
        // onCreate changes the banner's visibility.
        View headerView = LayoutInflater.from(this).inflate(
                ResourceLayouts.auto_pager_app_item, null);
        bannerView = (ImageView) headerView.findViewById(ResourceIds.iv_pager_item);
        ResourceUtils.setImageSize(bannerView, 0, ResourceUtils.getScreenWidth(this));
        listView.addHeaderView(headerView, null, false);

        adapter = new AppAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The position is shifted by the header count, so position 1 maps to adapter item
                // 0 with the single banner header.
                final AppEntity item =
                        (AppEntity) adapter.getItem(position - listView.getHeaderViewsCount());

                if (item == null) {
                    return;
                }

                // App type 5 opens directly by pid, and every other type opens the detail screen.
                if (item.getAppType() == 5) {
                    AdManager.router().openAppByPid(AppCenterNetActivity.this, item.getPid());
                } else {
                    AppDetailActivity.start(AppCenterNetActivity.this, item, false);
                }
            }
        });
    }

    /**
     * 由品牌id加载所有应用
     * @param brand
     */
    private void loadAppsByBrand(LightAppBrand brand) {
        // Once the response arrives, results are dropped if the activity is already destroyed, and
        // a non-blank server title replaces the brand title. The app list then goes through the
        // background cache check before it is shown.
        AppGetAppListByBrandRequest request = new AppGetAppListByBrandRequest(
                new Response.Listener<AppListResponse>() {

                    @Override
                    protected void onSuccess(AppListResponse appList) {
                        if (AppNavigator.isDestroyed(AppCenterNetActivity.this)) {
                            return;
                        }
                        final List<AppEntity> apps = appList.apps;
                        if (!StringUtils2.isBlank(appList.title)) {
                            mTitleBar.setTopTitle(appList.title);
                        }

                        requestId = AsyncTaskRunner.execute(null, new AsyncTaskRunner.TaskCallback<Object>() {
                                    @Override
                                    public void doInBackground(Object taskId) throws AbsException {
                                        // Only apps found in the cache are changed. Others keep
                                        // the status they came with from the server, unlike
                                        // refreshStatus, which resets them to 0.
                                        if (apps != null && !apps.isEmpty()) {
                                            for (AppEntity item : apps) {
                                                if (AppCacheManager.getAppById(
                                                        item.getAppId()) != null) {
                                                    // 应用存在
                                                    item.setReqStatus(2);
                                                }
                                            }
                                        }
                                    }

                                    @Override
                                    public void onSuccess(Object taskId) {
                                        // A null or empty list shows the empty view; a filled
                                        // list hides it again.
                                        if (apps != null && !apps.isEmpty()) {
                                            adapter.replaceData(apps);
                                            emptyView.setVisibility(View.GONE);
                                        } else {
                                            emptyView.setVisibility(View.VISIBLE);
                                        }
                                    }

                                    @Override
                                    public void onFailure(Object taskId, AbsException exception) {
                                        emptyView.setVisibility(View.VISIBLE);
                                    }
                                });
                    }

                    @Override
                    protected void onFail(NetworkException e) {
                        // A network failure shows the empty view but leaves any list already in
                        // the adapter.
                        emptyView.setVisibility(View.VISIBLE);
                    }
                });
        // The brand id is set after the listener is built but before the request is sent.
        request.brandId = brand.brandId;
        NetManager.getInstance().sendRequest(request);
    }

    /**
     * 由开发者的域名加载所有应用
     * @param appId 开发者应用Id
     */
    private void loadAppsByDomain(String appId) {
        // Follows the same flow as loadAppsByBrand; only the request type and its appId field
        // differ.
        AppGetUnderlineDomainRequest request = new AppGetUnderlineDomainRequest(
                new Response.Listener<AppListResponse>() {

                    @Override
                    protected void onSuccess(AppListResponse appList) {
                        if (AppNavigator.isDestroyed(AppCenterNetActivity.this)) {
                            return;
                        }
                        final List<AppEntity> apps = appList.apps;
                        if (!StringUtils2.isBlank(appList.title)) {
                            mTitleBar.setTopTitle(appList.title);
                        }

                        requestId = AsyncTaskRunner.execute(null, new AsyncTaskRunner.TaskCallback<Object>() {
                                    @Override
                                    public void doInBackground(Object taskId) throws AbsException {
                                        if (apps != null && !apps.isEmpty()) {
                                            for (AppEntity item : apps) {
                                                if (AppCacheManager.getAppById(
                                                        item.getAppId()) != null) {
                                                    // 应用存在
                                                    item.setReqStatus(2);
                                                }
                                            }
                                        }
                                    }

                                    @Override
                                    public void onSuccess(Object taskId) {
                                        if (apps != null && !apps.isEmpty()) {
                                            adapter.replaceData(apps);
                                            emptyView.setVisibility(View.GONE);
                                        } else {
                                            emptyView.setVisibility(View.VISIBLE);
                                        }
                                    }

                                    @Override
                                    public void onFailure(Object taskId, AbsException exception) {
                                        emptyView.setVisibility(View.VISIBLE);
                                    }
                                });
                    }

                    @Override
                    protected void onFail(NetworkException e) {
                        emptyView.setVisibility(View.VISIBLE);
                    }
                });
        request.appId = appId;
        NetManager.getInstance().sendRequest(request);
    }

    /**
     * Re-checks every loaded app against the cache, setting status 2 when it is cached and 0
     * otherwise. It then redraws the list. It does nothing before the adapter exists, and an empty
     * adapter leaves the statuses untouched.
     */
    private void refreshStatus() {
        if (adapter != null) {
            requestId = AsyncTaskRunner.execute(null, new AsyncTaskRunner.TaskCallback<Object>() {
                        @Override
                        public void doInBackground(Object taskId) throws AbsException {
                            if (adapter.getData() != null && !adapter.getData().isEmpty()) {
                                for (AppEntity item : adapter.getData()) {
                                    if (AppCacheManager
                                            .getAppById(item.getAppId()) != null) {
                                        item.setReqStatus(2);
                                    } else {
                                        item.setReqStatus(0);
                                    }
                                }
                            }
                        }

                        @Override
                        public void onFailure(Object taskId, AbsException exception) {
                        }

                        @Override
                        public void onSuccess(Object taskId) {
                            adapter.notifyDataSetChanged();
                        }
                    });
        }
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        mTitleBar.setTopTitle(AppModeUtils.isExtMode() ? ResourceStrings.ext_54 :
                ResourceStrings.app_center);
        // The right button is shown here as a search icon.
        mTitleBar.setRightBtnStatus(View.VISIBLE);
        mTitleBar.setRightBtnIcon(ResourceDrawables.selector_nav_btn_search);

        mTitleBar.setTopRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 打开搜索界面(复用界面)
                Bundle bundle = new Bundle();
                // AppCenterActivityOld treats show type 2 as its search mode.
                bundle.putInt("BUNDLE_SHOW_TYPE", 2);
                AppNavigator.open(AppCenterNetActivity.this,
                        AppCenterActivityOld.class, bundle);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceLayouts.fag_app_center);
        initActionBar(this);
        mTitleBar.setVisibility(View.VISIBLE);

        readIntent(getIntent());
        mTitleBar.setVisibility(View.VISIBLE);
        // The title is set before initViews, but loading waits until after it, because the
        // callbacks write to the adapter and the empty view.
        if (lightAppBrand != null) {
            // 品牌用户, 设置标题
            mTitleBar.setTopTitle(lightAppBrand.brandName);
            brandId = lightAppBrand.brandId;
        } else if (!TextUtils.isEmpty(developerAppId)) {
            // 设置默认名称
            mTitleBar.setTopTitle(ResourceStrings.ext_55);
            brandId = developerAppId;
        }
        initViews();
        if (lightAppBrand != null) {
            // 品牌用户, 根据brandId加载应用列表
            loadAppsByBrand(lightAppBrand);
            // 加载一下banner图
            if (!StringUtils2.isBlank(lightAppBrand.bannerPath) && showBanner) {
                bannerView.setVisibility(View.VISIBLE);
                ImageLoader.displayWithListener(this, lightAppBrand.bannerPath, bannerView,
                        ResourceDrawables.appstore_img_bannerplaceholder, new ImageLoadListener() {
                            @Override
                            public void onLoadStarted(String uri, View view) { }

                            @Override
                            public void onLoadFailed(String uri, View view) { }

                            @Override
                            public void onLoadComplete(String uri, View view,
                                          Bitmap bitmap) {
                                bannerView.setVisibility(View.VISIBLE);
                            }
                        });
            }
        } else if (!TextUtils.isEmpty(developerAppId)) {
            // 根据appId加载应用列表
            loadAppsByDomain(developerAppId);
        } else {
            // With neither a brand nor a developer app id, no request is made and the empty view
            // is shown.
            emptyView.setVisibility(View.VISIBLE);
        }

        // Paired with the unsubscribe in onDestroy.
        EventBusHolder.subscribe(changeListener);
    }

    @Override
    protected void onDestroy() {
        // Cancels the last background task so its callbacks do not run against a destroyed
        // activity.
        AsyncTaskRunner.instance().getQueue().cancel(requestId, true);
        super.onDestroy();
        EventBusHolder.unsubscribe(changeListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first, before the initial network load has filled
        // the adapter.
        refreshStatus();
    }

    private AppChangeListener changeListener = new AppChangeListener();

    /**
     * Any PortalChangeEvent, whatever its type, reloads from the same source and in the same order
     * of precedence as onCreate.
     */
    public class AppChangeListener {
        @Subscribe
        public void onAppChangeEvent(PortalChangeEvent event) {
            if (lightAppBrand != null) {
                loadAppsByBrand(lightAppBrand);
            } else if (!TextUtils.isEmpty(developerAppId)) {
                loadAppsByDomain(developerAppId);
            } else {
                emptyView.setVisibility(View.VISIBLE);
            }
        }
    }
}
