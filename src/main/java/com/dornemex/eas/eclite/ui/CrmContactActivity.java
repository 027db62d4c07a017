/*
 * Runs the client contact screen: it builds an intro pager with a dot indicator, a row of four
 * filter tags, a search header and a pull-to-refresh list with a loading footer, and hands every
 * user action to a CrmContactPresenter. The presenter drives the screen back through the
 * CrmContactView methods, which show or hide the guide, list, tags and empty-state views, feed
 * contacts to the adapter and set the footer and refresh state. In onCreate the intro arrays are
 * filled before initViewPager reads them, and initViews runs first because it looks up viewPager.
 * Reloads come from the scan-card result, from the scan-card permission grant path and from
 * CrmReloadEvent posts on the Otto bus, which is subscribed only between onCreate and onDestroy.
 */
package com.dornemex.eas.eclite.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.melvenix.android.ui.SwipeBackActivity;
import com.melvenix.android.ui.view.LoadingFooter;
import com.nbg.melvenix.client.R;
import com.squareup.otto.Subscribe;
import com.galvonex.common.ui.widget.NaviIndicatorView;
import com.galvonex.scan.CameraFetureBizActivity;
import com.galvonex.ui.adapter.CRMContactRecyclerAdapter;
import com.galvonex.utils.pullfresh.PtrV9TopLoadingFrameLayout;

import app.util.ImageUtils;
import app.util.ResourceUtils;
import app.util.EventBusHolder;
import util.ToastUtils;

import crm.JsOperation;
import crm.CrmContactView;
import crm.CrmContactPresenter;

import events.CrmReloadEvent;

import model.CrmContactInfo;

import permission.PermissionCallback;
import permission.PermissionDialogs;

import ptr.RefreshHandler;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class CrmContactActivity extends SwipeBackActivity implements CrmContactView, View.OnClickListener {

    /**
     * Dot indicator for the intro pager; PageChangeListener feeds it scroll offsets.
     */
    private NaviIndicatorView indicatorView;
    private Button importButton;
    private ViewPager viewPager;
    /**
     * Prebuilt intro pages, one per entry in titles; ContactPagerAdapter shows these exact views
     * instead of inflating on demand.
     */
    private List<View> pageViews;

    private LinearLayout searchLayout;
    private View contentView;
    private View guideView;
    /**
     * Empty-state views; each has its own show or hide method that the presenter calls.
     */
    private View noDataTipsView;
    private View tagNoDataView;
    private View lineView;
    /**
     * Holds the filter tag views, whose child positions are the indices passed to selectTag and
     * highlightTag.
     */
    private LinearLayout tagLayout;

    private RecyclerView recyclerView;

    private PtrV9TopLoadingFrameLayout ptrLayout;
    /**
     * Footer whose state also gates paging: while it is Loading or TheEnd the scroll listener
     * never asks for more.
     */
    private LoadingFooter loadingFooter;
    private CRMContactRecyclerAdapter adapter;

    private CRMContactRecyclerAdapter.OnItemListener itemListener;

    //LayoutManager
    private RecyclerView.LayoutManager layoutManager;
    /**
     * Created with the activity so the same instance is registered in onCreate and unregistered in
     * onDestroy.
     */
    private ReloadSubscriber reloadSubscriber = new ReloadSubscriber();
    /**
     * Assigned only after all views are built; the listeners read this field when an event fires,
     * not when they are created.
     */
    private JsOperation presenter;
    //最后可见的item position
    private int lastVisibleItemPosition;


    /**
     * The count of 3 matches the three intro pages built from the arrays filled in onCreate.
     */
    private void initIndicatorView() {
        indicatorView = (NaviIndicatorView) findViewById(R.id.animation_indicator_view);

        indicatorView.setCirclesCounts(3);  //设置指示器点数
        indicatorView.setCircleRadius(getResources().getDimensionPixelSize(R.dimen.indicator_radius));   //设置指示器大小
        indicatorView.setCircleStoken(getResources().getDimensionPixelSize(R.dimen.indicator_margin));  //设置指示器点的间距
    }

    private void initViewPager() {
        LayoutInflater inflater = LayoutInflater.from(this);
        this.pageViews = new ArrayList<View>();
        // Loops over titles only, so contents and icons must be at least as long; onCreate gives
        // all three arrays three entries.
        for (int i = 0; i < titles.length; i++) {
            View temp = inflater.inflate(R.layout.viewpager_item_crm_value_intro, viewPager, false);
            TextView h1 = temp.findViewById(R.id.tv_h1);
            h1.setText(titles[i]);
            TextView h2 = temp.findViewById(R.id.tv_h2);
            h2.setText(contents[i]);
            ImageView image = temp.findViewById(R.id.iv);
            image.setImageResource(icons[i]);
            pageViews.add(temp);
        }
        ContactPagerAdapter pagerAdapter = new ContactPagerAdapter(pageViews);
        viewPager.setAdapter(pagerAdapter);
        // Only scroll progress is forwarded, so the dots follow the finger instead of jumping on
        // page selection.
        viewPager.setOnPageChangeListener(new PageChangeListener());
    }

    private void initTagViews() {
        // Tag order here fixes the index meaning: 0 all, 1 i_charge, 2 i_join, 3 i_focus.
        int[] tags = new int[]{R.string.all, R.string.i_charge, R.string.i_join, R.string.i_focus};
        for (int tag : tags) {
            View view = LayoutInflater.from(this).inflate(R.layout.act_todo_notice_tag_drag_item, tagLayout, false);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Only the left margin is set, 12dp, which spaces the tags apart; top, right and
            // bottom stay at their default of zero.
            layoutParams.setMargins(ImageUtils.dpToPx(this, 12.0F), layoutParams.topMargin, layoutParams.rightMargin, layoutParams.bottomMargin);
            view.setLayoutParams(layoutParams);

            RelativeLayout tvTagItemNormal = view.findViewById(R.id.tv_tag_item_normal);
            RelativeLayout.LayoutParams tvNormlLp = (RelativeLayout.LayoutParams) tvTagItemNormal.getLayoutParams();
            // The inner item gets the outer item's top and bottom margins, which are zero here,
            // and no side margins.
            tvNormlLp.setMargins(0, layoutParams.topMargin, 0, layoutParams.bottomMargin);
            tvTagItemNormal.setLayoutParams(tvNormlLp);

            TextView tvTagNameNormal = view.findViewById(R.id.tv_tag_name_normal);
            tvTagNameNormal.setText(tag);

            TextView tvTagNameNormalBig = view.findViewById(R.id.tv_tag_name_normal_big);
            // Both the normal and the big text views get the same string.
            tvTagNameNormalBig.setText(tag);
            // Every tag shares the activity's onClick, which finds the tag by comparing against
            // each child of tagLayout.
            view.setOnClickListener(this);
            tagLayout.addView(view);
        }
    }

    private void initViews() {
        searchLayout = (LinearLayout) findViewById(R.id.header_search_layout);
        noDataTipsView = findViewById(R.id.no_data_tips_layout);
        tagNoDataView = findViewById(R.id.view_tag_nodata);
        tagLayout = (LinearLayout) findViewById(R.id.tag_layout);
        lineView = findViewById(R.id.view_line);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        ptrLayout = (PtrV9TopLoadingFrameLayout) findViewById(R.id.common_ptr_layout);
        contentView = findViewById(R.id.ll_content);
        guideView = findViewById(R.id.rl_guide);
        initTagViews();
        // Must come before the footer setup below, because it creates the adapter that the footer
        // is attached to.
        initRecyclerView();
        bindClickListeners();
        TextView searchTxt = (TextView) searchLayout.findViewById(R.id.txtSearchedit);
        searchTxt.setText(R.string.search_btn);
        loadingFooter = new LoadingFooter(this);
        loadingFooter.setTextColor(getResources().getColor(R.color.fc2));
        // The footer view is wrapped in a full-width FrameLayout with centered gravity before
        // being given to the adapter.
        FrameLayout footerLayout = new FrameLayout(this);
        LinearLayout.LayoutParams frameLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        frameLp.gravity = Gravity.CENTER;
        footerLayout.setLayoutParams(frameLp);
        footerLayout.addView(loadingFooter.getView());
        adapter.setFooterView(footerLayout);

        //添加自定义的Divider
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {

            Drawable divider = getResources().getDrawable(R.drawable.bg_listview_diver);

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Reserves room for the divider under every item, the last one included, although
                // onDraw skips the last visible child.
                outRect.set(0, 0, 0, divider.getIntrinsicHeight());
            }

            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                super.onDraw(c, parent, state);

                //获取子View数量
                int childCount = parent.getChildCount();
                //遍历所有的Item(去除最后一个)，在底部加上分割线
                for (int i = 0; i < childCount - 1; i++) {
                    View child = parent.getChildAt(i);
                    RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                    int left = child.getLeft() - params.leftMargin;
                    // The divider runs past the child's right edge by its own intrinsic width.
                    int right = child.getRight() + params.rightMargin + divider.getIntrinsicWidth();

                    //获取分割线的上下左右
                    int top = child.getBottom() + params.bottomMargin;
                    int bottom = top + divider.getIntrinsicHeight();

                    //给分割线设置上下左右并绘制
                    divider.setBounds(left, top, right, bottom);
                    divider.draw(c);
                }
            }
        });
        ptrLayout.setPtrHandler(new RefreshHandler() {
            @Override
            public void onRefresh(PtrFrameLayout frame) {
                // Pull-down refresh goes straight to the presenter; it reports back through
                // onRefreshComplete, which ends the spinner.
                presenter.refresh();
            }
        });
        viewPager = (ViewPager) findViewById(R.id.vPager);
        importButton = (Button) findViewById(R.id.invite_web_import_btn);
        importButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.importFromWeb();
            }
        });
    }

    private void bindClickListeners() {
        searchLayout.setOnClickListener(this);
        tagLayout.setOnClickListener(this);
    }

    private void initRecyclerView() {
        itemListener = new CRMContactRecyclerAdapter.OnItemListener() {
            @Override
            public void onItemClick(int position) {
                presenter.onItemClick(position);
            }
            @Override
            public void onItemActionClick(int position) {
                presenter.onItemActionClick(position);
            }
        };
        layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new CRMContactRecyclerAdapter(new ArrayList<CrmContactInfo>(), itemListener);
        recyclerView.setAdapter(adapter);
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Paging is suppressed while a page is loading, after the last page, or during a
                // pull refresh, so loadMore is not sent twice.
                if (getLoadingFooterState() == LoadingFooter.State.Loading || getLoadingFooterState() == LoadingFooter.State.TheEnd
                        || ptrLayout.isRefreshing()) {
                    return;
                }

                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                int visibleItemCount = layoutManager.getChildCount();
                int totalItemCount = layoutManager.getItemCount();
                // For example, with 20 items and the last visible position at 19, a scroll that
                // settles to idle asks for the next page; lastVisibleItemPosition comes from
                // onScrolled.
                if (visibleItemCount > 0 && newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItemPosition == totalItemCount - 1) {
                    presenter.loadMore();
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Cached on every scroll step so onScrollStateChanged can test it when scrolling
                // stops.
                lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
            }
        });
    }

    /**
     * Intro texts and icons, filled in onCreate before initViewPager indexes them in parallel.
     */
    private String[] titles;
    private String[] contents;
    private int[] icons;

    @Override
    public void setTagLayoutVisible(boolean isVisibility) {
        // Hides the divider line together with the tags.
        tagLayout.setVisibility(isVisibility ? View.VISIBLE : View.GONE);
        lineView.setVisibility(isVisibility ? View.VISIBLE : View.GONE);
    }

    @Override
    public void highlightTag(int index) {
        // Exactly one tag is styled as selected; an index outside the child range leaves every tag
        // in the normal style.
        for (int i = 0; i < tagLayout.getChildCount(); i++) {
            View tagItem = tagLayout.getChildAt(i);
            if (index == i) {
                TextView tv = tagItem.findViewById(R.id.tv_tag_name_normal);
                tv.setTextColor(ResourceUtils.getColorRes(R.color.fc5));
                tagItem.findViewById(R.id.tv_tag_item_normal).setBackgroundResource(R.drawable.shape_todo_notice_tag_select_bg);
            } else {
                TextView tv = tagItem.findViewById(R.id.tv_tag_name_normal);
                tv.setTextColor(ResourceUtils.getColorRes(R.color.fc2));
                tagItem.findViewById(R.id.tv_tag_item_normal).setBackgroundResource(R.drawable.shape_todo_notice_tag_bg);
            }
        }
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        titleBar.setTopTitle(R.string.client);
        // On private cloud the title bar keeps only its title, with no scan-card button.
        if (account.AccountUtils.isPrivateCloud()) {
            return;
        }

        titleBar.setRightBtnText(R.string.titlebar_popupwinodw_item_scan_card_api);
        titleBar.setTopRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without camera permission it requests it with code 1004;
                // onRequestPermissionsResult then opens the same scan screen once that code is
                // granted.
                if (!PermissionDialogs.hasPermissions(CrmContactActivity.this, Manifest.permission.CAMERA)) {
                    PermissionDialogs.requestPermissions(CrmContactActivity.this, 1004, Manifest.permission.CAMERA);
                } else {
                    // Request code 101 is the one onActivityResult checks to reload the list.
                    CameraFetureBizActivity.startWithTitle(CrmContactActivity.this, 101, 303, ResourceUtils.getStringRes(R.string.add_client));
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Canceled or failed results never reload.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == 101) {
            presenter.reload();
        }
    }

    //ViewPager Adapter
    class ContactPagerAdapter extends PagerAdapter {

        /**
         * Shares the activity's page list, so the page count is the list size.
         */
        public List<View> pageViews;

        public ContactPagerAdapter(List<View> pageViews) {
            super();
            this.pageViews = pageViews;
        }

        @Override
        public void finishUpdate(View container) {
        }

        @Override
        public int getCount() {
            return pageViews.size();
        }

        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(pageViews.get(position));
            return pageViews.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only detaches the view; the view stays in pageViews and is added again when the page
            // comes back.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);
        }

        @Override
        public int getItemPosition(Object object) {
            // Reports every page as gone, so a data change makes the pager rebuild all pages.
            return POSITION_NONE;
        }
    }

    //ViewPagerItem页面发生改变监听器
    class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            // Guards against scroll events arriving before initIndicatorView has run, since the
            // listener is set in initViewPager.
            if (indicatorView != null) {
                indicatorView.onPageScrolled(position, positionOffset);
            }
        }

        @Override
        public void onPageSelected(int position) {
        }
    }

    @Override
    public void onClick(View v) {
        // Maps a tapped tag view to its child index and passes that index to the presenter.
        for (int i = 0; i < tagLayout.getChildCount(); i++) {
            if (v == tagLayout.getChildAt(i)) {
                presenter.selectTag(i);
            }
        }

        if (v == searchLayout) {
            // The activity is passed as the context for opening search.
            presenter.openSearch(this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String[] titles = {ResourceUtils.getStringRes(R.string.crm_tile_1), ResourceUtils.getStringRes(R.string.crm_tile_2), ResourceUtils.getStringRes(R.string.crm_tile_3)};
        String[] contents = {ResourceUtils.getStringRes(R.string.crm_content_1), ResourceUtils.getStringRes(R.string.crm_content_2), ResourceUtils.getStringRes(R.string.crm_content_3)};
        int[] icons = {R.drawable.crm_value_intro_1, R.drawable.crm_value_intro_2, R.drawable.crm_value_intro_3};
        this.titles = titles;
        this.contents = contents;
        this.icons = icons;

        setContentView(R.layout.act_crm_contact_act);
        // Each init step runs after setContentView so findViewById can find the views; initViews
        // must come before initIndicatorView and initViewPager.
        initActionBar(this);
        initViews();
        initIndicatorView();
        initViewPager();

        presenter = new CrmContactPresenter(this);
        // Started only after every view and listener exists, so the first callbacks from the
        // presenter can touch any view.
        presenter.start();

        EventBusHolder.register(reloadSubscriber);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusHolder.unregister(reloadSubscriber);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only a grant for code 1004 does anything; denial is ignored and the user stays on the
        // list.
        PermissionDialogs.onRequestPermissionsResult(requestCode, permissions, grantResults, new PermissionCallback() {
            @Override
            public void onPermissionsGranted(int requestCode, List<String> permissions) {
                if (requestCode == 1004) {
                    CameraFetureBizActivity.startWithTitle(CrmContactActivity.this, 101, 303, ResourceUtils.getStringRes(R.string.add_client));
                }
            }

            @Override
            public void onPermissionsDenied(int requestCode, List<String> permissions) {
            }
        });
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onRefreshStart() {
    }

    @Override
    public void notifyDataChanged() {
        // Redraws the list from whatever list the adapter currently holds.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRefreshComplete() {
        //刷新完成
        ptrLayout.refreshComplete();
    }

    @Override
    public void setFooterState(LoadingFooter.State footerState) {
        loadingFooter.setState(footerState);
    }

    @Override
    public void showToast(String content) {
        ToastUtils.show(this, content);
    }

    @Override
    public void setListVisible(boolean visible) {
        // Hides the whole pull-to-refresh container, which holds the list.
        ptrLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setTagNoDataVisible(boolean visible) {
        tagNoDataView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setNoDataTipsVisible(boolean visible) {
        noDataTipsView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setSearchVisible(boolean visible) {
        searchLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setContacts(List<CrmContactInfo> contents) {
        adapter.setData(contents);
    }

    @Override
    public void setGuideVisible(boolean visible) {
        // The guide and the main content are never shown together; one is visible and the other
        // gone.
        if (visible) {
            guideView.setVisibility(View.VISIBLE);
            contentView.setVisibility(View.GONE);
        } else {
            guideView.setVisibility(View.GONE);
            contentView.setVisibility(View.VISIBLE);
        }
    }

    private LoadingFooter.State getLoadingFooterState() {
        return loadingFooter.getState();
    }

    /**
     * Any CrmContactEvent posted on the shared bus while the activity is alive makes the presenter
     * reload.
     */
    class ReloadSubscriber {
        @Subscribe
        public void onReload(CrmReloadEvent event) {
            presenter.reload();
        }
    }


}
