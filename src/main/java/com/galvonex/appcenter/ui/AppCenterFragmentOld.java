/*
 * Shows an app list in one of four modes chosen by showType: 0 for recommended apps, 1 for a
 * category with a banner header, 2 for search, and 3 for opened apps. The fragment attaches itself
 * to an AppCenterPresenter as its AppCenterView, so results come back through showApps,
 * setFooterState, showBanners, setNoDataVisibility and showError. Deletion goes through
 * AppCenterModelOld, whose onAppDeleted callback posts a PortalChangeEvent and reloads the list.
 * PortalModelListener refreshes on portal events from the bus. initArgs or setShowType must be
 * called before onCreateView; the bus and model registrations made in onCreate are undone in
 * onDestroy.
 */
package com.galvonex.appcenter.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.melvenix.android.ui.KDBaseFragment;
import com.melvenix.android.ui.view.LoadingFooter;
import com.dornemex.eas.eclite.model.CommonAd;
import com.squareup.otto.Subscribe;
import com.galvonex.appcenter.entity.AppCategory;
import com.galvonex.appcenter.model.AppCenterModelOld;
import com.galvonex.appcenter.view.AppBannerContainer;
import com.galvonex.newappcenter.ui.detail.AppDetailActivity;
import com.galvonex.newappcenter.ui.detail.AppModifyScopeActivity;
import com.galvonex.room.appcenter.AppEntity;
import com.galvonex.ui.titlebar.CommonSearchLayout;
import com.galvonex.utils.dialog.MyDialogBase;
import com.galvonex.utils.dialog.MyDialogBuilder;

import applist.AppListAdapter;
import appres.ResourceDrawables;
import app.res2.ResourceIds;
import appres.ResourceLayouts;
import appres.ResourceStrings;
import app.center.AppAddHelper;
import contract.AppCenterView;
import event.PortalChangeEvent;
import image.ImageLoader;
import menu.AppMenuHelper;
import presenter.AppCenterPresenter;
import router.AccessControlHelper;
import router.AdManager;
import stack.ActivityStack;
import text.SimpleTextWatcher;
import app.util.EventBusHolder;
import app.util.LoadingDialogHelper;
import app.util.ResourceUtils;
import util.StringUtils2;
import util.ToastUtils;

import java.util.List;

import org.jetbrains.annotations.Nullable;

public class AppCenterFragmentOld extends KDBaseFragment implements AppCenterView,
        View.OnClickListener, AppCenterModelOld.ModelCallback {

    private ListView listView;
    private AppListAdapter appListAdapter;
    private CommonSearchLayout searchLayout;
    private LoadingFooter loadingFooter;
    private AppBannerContainer bannerContainer;
    /**
     * Null unless supplied by initArgs. For show type 1 it provides the categoryId.
     */
    private AppCategory appCategory = null;
    /**
     * Set in onCreateView from showType and sent with every load and search request.
     */
    private String categoryId = null;
    /**
     * Never changed in this class, so every loadApps call here asks for page 1.
     */
    private int pageIndex = 1;

    //每页的大小，如果是0表示尚未更新
    @SuppressWarnings("unused")
    private int pageSize = 0;
    /**
     * Selects the mode described above. It is read in onCreateView and setupList, so it must be
     * set before the view is created.
     */
    private int showType = 0;
    /**
     * Created in onCreateView and null before then.
     */
    private AppCenterPresenter appPresenter;
    private AppCenterModelOld appModel;

    private View dividerLine;
    /**
     * Registered on the event bus in onCreate and unregistered in onDestroy.
     */
    private PortalModelListener portalListener = new PortalModelListener();
    private View noDataView;

    /**
     * Event types 0 to 3 trigger a refresh and all other types are ignored. The search screen
     * re-runs the current box text, trimmed, instead of reloading the list.
     */
    private class PortalModelListener {
        @Subscribe
        public void onPortalModelChange(PortalChangeEvent event) {
            final int type = event.getType();
            if (type == 0 ||
                    type == 1 ||
                    type == 2 ||
                    type == 3) {
                if (showType != 2) {
                    // 非搜索界面更新数据
                    appPresenter.loadApps(appCategory, pageIndex, categoryId);
                } else {
                    // 搜索界面刷新
                    appPresenter.searchApps(searchLayout.getText().trim(), categoryId);
                }
            }
        }
    }

    /**
     * Builds the list screen: the banner container, the search box, the list with its loading
     * footer, a banner header for show type 1, and the adapter with its per-item action handlers.
     */
    private void setupList(View container) {

        // Created for every show type but attached to the list only for type 1, so showBanners can
        // always pass it data.
        bannerContainer = new AppBannerContainer<CommonAd>(mActivity) {
            @Override
            public void bindView(CommonAd data, ImageView imageView, View closeView) {
                // Each bind loads the ad picture with a placeholder and shows the close button
                // only when the ad allows closing. It also records one impression with AdManager.
                ImageLoader.display(AppCenterFragmentOld.this.mActivity, data.pictureUrl, imageView,
                        ResourceDrawables.appstore_img_bannerplaceholder);
                closeView.setVisibility(data.canClose ? View.VISIBLE : View.GONE);
                AdManager.stats().recordShow(data);
            }

            @Override
            public void onBannerClick(CommonAd data) {
                // A null ad is ignored. Otherwise the ad's detailUrl is opened with its title, and
                // a click is recorded.
                if (data != null) {
                    AdManager.router()
                            .openUrl(AppCenterFragmentOld.this.mActivity, data.detailUrl, null, null, data.title, null);
                    AdManager.stats().recordClick(data);
                }
            }

            @Override
            public void onBannerClose(CommonAd data, int position) {
                AdManager.stats().recordClose(data);
            }
        };

        setupSearchBox(container);

        noDataView = container.findViewById(ResourceIds.app_center_nodata);
        listView = (ListView) container.findViewById(ResourceIds.app_center_listview);

        // The search screen has no header above the list, so the top padding is removed.
        if (showType == 2) {
            listView.setPadding(listView.getPaddingLeft(), 0,
                    listView.getPaddingRight(), listView.getPaddingBottom());
        }

        loadingFooter = new LoadingFooter(mActivity);
        // On older Android versions, header and footer views had to be added before setAdapter.
        // This ordering keeps that constraint.
        listView.addFooterView(loadingFooter.getView());

        // The header is added as not selectable, so taps on it do not reach the list item
        // listeners.
        if (showType == 1) {
            View bannerContainerView = LayoutInflater.from(mActivity)
                    .inflate(ResourceLayouts.fag_common_app_header_diver, null);
            dividerLine = bannerContainerView.findViewById(ResourceIds.tv_divider_line);
            bannerContainer.attachTo(bannerContainerView);
            listView.addHeaderView(bannerContainerView, null, false);
        }

        appListAdapter = new AppListAdapter(mActivity, showType);
        listView.setAdapter(appListAdapter);
        appListAdapter.setOnItemActionListener(new AppListAdapter.ItemActionListener() {
            @Override
            public void onItemClick(int position, AppEntity app) {
                // Entries without an app id do nothing when clicked.
                if (StringUtils2.isBlank(app.getAppId())) {
                    return;
                }
                // Open statuses 0, 2 and 3 add the app to the user directly. Status 1 goes through
                // access control. Any other status does nothing.
                switch (app.getOpenStatus()) {
                    case 0:
                    case 2:
                    case 3:
                        // 直接添加应用
                        AppAddHelper.addAppToUser(
                                getContext(), app,
                                new AppAddHelper.AddAppCallback() {
                                    @Override
                                    public void onPathReady(String path) {

                                    }

                                    @Override
                                    public void onAddResult(boolean success) {

                                    }

                                    @Override
                                    public void onError(String message) {
                                        // Only failures give feedback, as a toast. The path and
                                        // result callbacks are left empty.
                                        ToastUtils.show(getContext(), message);
                                    }
                                });
                        break;
                    case 1:
                        // The external index page is used only when access control is on and an
                        // index URL is present. Otherwise the scope screen opens with its access
                        // flag set to true.
                        if (app.getAccessControl() && !TextUtils
                                .isEmpty(app.getAccessControlIndexUrl())) {
                            // 有accessControlIndexUrl时进行外部访问
                            AccessControlHelper.openIndexUrl(getHostActivity(), app);
                        } else {
                            // 走权限自定义界面
                            AppModifyScopeActivity.startWithAccess(getHostActivity(),
                                    app.getAppId(), app.getAppName(), true);
                        }
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onModifyClick(int position, AppEntity app) {
                AppModifyScopeActivity.start(getHostActivity(), app.getAppId(), app.getAppName());
            }

            @Override
            public void onDeleteClick(int position, AppEntity app) {
                // Deletion is confirmed through a dialog first; see showDeleteDialog.
                showDeleteDialog(app);
            }

            @Override
            public void onMoreClick(int position, AppEntity app) {
                AppMenuHelper.showMenu(getHostActivity(), app);
            }

            @Override
            public void onAddClick(int position, AppEntity app) {
                // Same add flow as the direct-add statuses of onItemClick, with only errors shown.
                AppAddHelper.addAppToUser(
                        getContext(), app,
                        new AppAddHelper.AddAppCallback() {
                            @Override
                            public void onPathReady(String path) {

                            }

                            @Override
                            public void onAddResult(boolean success) {

                            }

                            @Override
                            public void onError(String message) {
                                ToastUtils.show(getContext(), message);
                            }
                        });
            }
        });

    }

    /**
     * The search box is shown only for show type 2 and hidden for all other types. Searching
     * starts only from the keyboard action, not while typing.
     */
    private void setupSearchBox(View container) {
        searchLayout = (CommonSearchLayout) container.findViewById(ResourceIds.app_center_searchbox);
        if (showType == 2) {
            searchLayout.setVisibility(View.VISIBLE);
            searchLayout.setHint(ResourceUtils.getStringRes(ResourceStrings.app_center_2));
            searchLayout.addTextChangedListener(new SimpleTextWatcher() {
                @Override
                public void onTextChanged(@Nullable CharSequence s, int start, int before, int count) {
                    super.onTextChanged(s, start, before, count);
                    //在等待接口请求前，将“没有数据”占位图隐藏掉，避免误导
                    String searchContent = searchLayout.getText();
                    // Clearing the box hides the no-data view. Non-empty text leaves it unchanged
                    // until results arrive.
                    if (searchContent == null || searchContent.length() <= 0) {
                        noDataView.setVisibility(View.GONE);
                    }
                }
            });
            searchLayout.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent keyEvent) {
                    // 处理软键盘回车事件
                    if (actionId == EditorInfo.IME_ACTION_SEARCH
                            || (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                        appPresenter.searchApps(searchLayout.getText().trim(), categoryId);
                        return true;
                    }
                    return false;
                }
            });
        } else {
            searchLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a cancelable confirmation dialog titled with the app name. Confirming calls
     * appModel.deleteApp and shows a loading dialog, which onAppDeleted dismisses; showError also
     * dismisses it.
     */
    private void showDeleteDialog(final AppEntity app) {
        MyDialogBuilder builder = new MyDialogBuilder();
        builder.setTitle(
                getString(ResourceStrings.enterprise_is_delete, app.getAppName()))
                .setMessage(String.format(
                        ActivityStack.getInstance().getString(ResourceStrings.remove_app_warm)))
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .setNegativeText(ActivityStack.getInstance().getResources()
                        .getString(ResourceStrings.btn_dialog_cancel))
                .setPositiveText(ActivityStack.getInstance().getString(ResourceStrings.delete))
                .setPositiveListener(new MyDialogBase.DialogClickListener() {
                    @Override
                    public void onClick(View v) {
                        appModel.deleteApp(app.getAppId(), app);
                        LoadingDialogHelper.getInstance()
                                .showLoading(getHostActivity(), ResourceUtils.getStringRes(ResourceStrings.app_center_1));
                    }
                }).build(getHostActivity()).show();
    }

    @Override
    public void showBanners(List<CommonAd> list) {
        if (dividerLine != null) {
            dividerLine.setVisibility(View.GONE);
        }
        if (bannerContainer != null) {
            bannerContainer.setData(list);
        }
        if (list == null || list.isEmpty()) {
            if (dividerLine != null) {
                dividerLine.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void setNoDataVisibility(int visibility) {
        noDataView.setVisibility(visibility);
    }

    @Override
    public void onActivityAttached(Activity activity) {
        super.onActivityAttached(activity);
        if (showType != 2) {
            appPresenter.loadApps(appCategory, pageIndex, categoryId);
        }
    }

    @Override
    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    @Override
    public void showApps(int nextPage, List<AppEntity> list) {
        // 第一页时替换数据，否则追加到尾部
        if (nextPage == 1) {
            appListAdapter.replaceData(list);
        } else {
            appListAdapter.addData(list);
        }
    }

    @Override
    public void setFooterState(LoadingFooter.State state) {
        loadingFooter.setState(state);
    }

    @Override
    public void showError(String error) {
        LoadingDialogHelper.getInstance().dismiss();

        ToastUtils.show(getContext(), error);
    }

    /**
     * Must run before onCreateView, because the mode and category it stores decide the categoryId
     * and the views that get built.
     */
    public void initArgs(int showType, AppCategory category) {
        this.showType = showType;
        this.appCategory = category;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (showType != 2) {
            appPresenter.loadApps(appCategory, pageIndex, categoryId);
        }

    }

    @Override
    public void onActivityResult(final int requestCode, int resultCode, Intent data) {
        // Request code 101 reloads the list whatever the result code is. Other codes only go to
        // the superclass.
        if (requestCode == 101) {
            appPresenter.loadApps(appCategory, pageIndex, categoryId);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBusHolder.getInstance().register(portalListener);
        appModel = new AppCenterModelOld();
        appModel.addCallback(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(
                ResourceLayouts.fag_app_center,
                container, false);
        // This default covers unknown show types and show type 1 without a category. For example,
        // showType 1 with a null appCategory keeps "app_recommend".
        categoryId = "app_recommend";
        switch (showType) {
            case 0:
                categoryId = "app_recommend";
                break;
            case 1:
                if (appCategory != null) {
                    categoryId = appCategory.categoryId;
                }
                break;
            case 2:
                categoryId = "app_searchbox";
                break;
            case 3:
                categoryId = "app_opened";
                break;
            default:
                break;
        }

        // setupItemClick uses the listView created by setupList, so this order is required.
        setupList(v);
        setupItemClick();

        // The presenter is created only after the views exist and is bound to this fragment before
        // initType sets the mode.
        appPresenter = new AppCenterPresenter();
        appPresenter.attachView(this);
        appPresenter.initType(showType);

        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registrations in onCreate, so no later events or model callbacks reach
        // this fragment.
        EventBusHolder.getInstance().unregister(portalListener);
        appModel.removeCallback(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The null checks cover a fragment detached before onCreateView created these objects.
        if (appPresenter != null) {
            appPresenter.detach();
        }
        if (bannerContainer != null) {
            bannerContainer.release();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unlike onDetach, this assumes setupList has already created the banner container.
        bannerContainer.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        bannerContainer.resume();
    }

    @Override
    public void onLoadError(String error) {
    }

    @Override
    public void onAppsLoaded(List<AppEntity> apps) {
    }

    @Override
    public void onAppDeleted(AppEntity app) {
        // Type 2 is one of the types PortalModelListener handles. On the search screen, that
        // listener re-runs the query because this method only reloads non-search lists.
        EventBusHolder.getInstance().post(new PortalChangeEvent(2));
        if (showType != 2) {
            appPresenter.loadApps(appCategory, pageIndex, categoryId);
        }
        LoadingDialogHelper.getInstance().dismiss();
    }

    @Override
    public void onSearchFailed(String message) {

    }

    @Override
    public void onSearchResult(List<AppEntity> apps) {

    }

    private void setupItemClick() {
        // List positions include header views, so the header count is subtracted to index the
        // adapter. With the type 1 banner header, position 1 maps to item 0. A null item is
        // ignored; otherwise the detail screen opens.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                final AppEntity item =
                        (AppEntity) appListAdapter.getItem(position - listView.getHeaderViewsCount());

                if (item == null) {
                    return;
                }

                AppDetailActivity.start(mActivity, item, false);
            }
        });
    }

    /**
     * Has the same timing rule as initArgs: it must be called before onCreateView.
     */
    public void setShowType(int showType) {
        this.showType = showType;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            default:
                break;
        }
    }
}
