/*
 * Shows a group's announcements in a paged list with pull-to-refresh. A footer reports the loading
 * state, and an empty view's text and create button depend on manager rights. The activity serves
 * as the AnnouncementView for an AnnouncementPresenterImpl: it asks the presenter for a first
 * load, a fresh refresh, or the entries after the adapter's last id, and the presenter calls back
 * with the entities and whether more remain. Tapping a row opens the detail page and the manager
 * button opens the editor, both with request code 99, and a RESULT_OK from either one reloads the
 * list in full.
 */
package com.galvonex.ui.activity.announcement;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import util.ToastUtils;

import com.melvenix.android.pulltorefresh.PullToRefreshLayout;
import com.melvenix.android.ui.SwipeBackActivity;
import com.melvenix.android.ui.view.LoadingFooter;
import com.melvenix.android.util.V9LoadingDialog;
import com.nbg.melvenix.client.R;
import com.galvonex.common.ui.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;

import tip.TipDialogFactory;

import account.AccountInfo;

import java.util.List;

public class AnnouncementListActivity extends SwipeBackActivity implements AnnouncementView {

    private RecyclerView recyclerView;
    private PullToRefreshLayout refreshLayout;
    private LoadingFooter loadingFooter;
    private HeaderAndFooterWrapper headerFooterWrapper;
    private AnnouncementAdapter adapter;
    private AnnouncementPresenter presenter;
    private V9LoadingDialog loadingDialog;
    private View noDataView;
    private TextView emptyTextView;
    private View createButton;
    private AnnouncementParams params;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_announcement_list);
        initActionBar(this);
        // readIntent must run before initViews and initPresenter because both read params, and
        // initViews must run before initPresenter because the presenter's callbacks use the
        // adapter, the wrapper and the footer.
        readIntent();
        initViews();
        initPresenter();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissLoading();
    }

    private void showEmptyView() {
        noDataView.setVisibility(View.VISIBLE);
        // Managers get different empty text plus a quick-create button that opens the editor.
        if (params.isManager()) {
            emptyTextView.setText(R.string.no_announcement_dot);
            createButton.setVisibility(View.VISIBLE);
        } else {
            emptyTextView.setText(R.string.no_announcement);
            createButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void bindPresenter(AnnouncementPresenter presenter) {

    }

    @Override
    public void showRefreshing() {
        refreshLayout.setRefreshing(true);
    }

    @Override
    public void showAnnouncements(List<AnnouncementEntity> announcements) {
        adapter.setEntities(announcements);
        // The wrapper, not the inner adapter, is set on the RecyclerView, so change notices go
        // through the wrapper.
        headerFooterWrapper.notifyDataSetChanged();
        updateEmptyState();
    }

    @Override
    public void showLoadingMore() {
        loadingFooter.setState(LoadingFooter.State.Loading);
        headerFooterWrapper.notifyDataSetChanged();
    }

    @Override
    public void showErrorToast(String error) {
        if (TextUtils.isEmpty(error)) return;
        ToastUtils.show(this, error);
    }

    @Override
    public void onRefreshFinished(boolean hasMore) {
        // A finished refresh leaves the footer Idle when more pages exist and TheEnd otherwise,
        // and onBottom stops paging on TheEnd.
        loadingFooter.setState(hasMore ? LoadingFooter.State.Idle : LoadingFooter.State.TheEnd);
        refreshLayout.setRefreshing(false);
        refreshLayout.setRefreshComplete();
    }

    @Override
    public void onLoadMoreFinished(boolean hasMore) {
        // The footer's new state is applied after a 300 ms delay, while the list is notified at
        // once.
        loadingFooter.setStateDelayed(hasMore ? LoadingFooter.State.Idle : LoadingFooter.State.TheEnd, 300);
        headerFooterWrapper.notifyDataSetChanged();
    }

    @Override
    public boolean isViewFinished() {
        return isFinishing();
    }

    private void initViews() {
        updateRightButton();
        noDataView = findViewById(R.id.no_data_view);
        createButton = noDataView.findViewById(R.id.manager_quick_create);
        emptyTextView = (TextView) noDataView.findViewById(R.id.info);
        createButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openEditPage();
            }
        });
        refreshLayout = (PullToRefreshLayout) findViewById(R.id.common_ptr_layout);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshLayout.setRefreshing(true);
                // A refresh passes true with an empty last id, while paging passes the adapter's
                // last id.
                presenter.loadAnnouncements(true, params.getGroupId(), "");
            }
        });
        loadingFooter = new LoadingFooter(this);
        adapter = new AnnouncementAdapter(this);
        // The adapter is wrapped so a footer row can follow the entries.
        headerFooterWrapper = new HeaderAndFooterWrapper(adapter);
        //需要获取wrapper对象

        adapter.setHeaderFooterWrapper(headerFooterWrapper);
        headerFooterWrapper.addFooterView(loadingFooter.getView());
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(headerFooterWrapper);
        adapter.setOnItemClickListener(new AnnouncementAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(AnnouncementEntity entity) {
                Intent intent = new Intent(AnnouncementListActivity.this, AnnouncementDetailActivity.class);
                intent.putExtra("announcement_detail", entity);
                // Stores the tapped id in the shared params, and the detail page uses it as the id
                // to delete.
                params.setLastAnnouncementId(entity.getId());
                intent.putExtra(AnnouncementParams.class.getName(), params);
                startActivityForResult(intent, 99);
            }
        });
        recyclerView.addOnScrollListener(new OnRcvScrollListener() {
            @Override
            public void onBottom() {
                super.onBottom();
                // Paging is skipped while a page or a refresh is still in progress, and after the
                // footer reaches TheEnd.
                if (loadingFooter.getState() == LoadingFooter.State.Loading
                        || loadingFooter.getState() == LoadingFooter.State.TheEnd
                        || refreshLayout.isRefreshing())
                    return;
                // only load further when the pages so far were full
                if (adapter.getItemCount() % 10 != 0) {
                    return;
                }
                // With 20 rows, the next request starts after the 20th row's id; with 17 rows, the
                // check above has already stopped paging.
                presenter.loadAnnouncements(false, params.getGroupId(), adapter.getLastId());
            }
        });
        headerFooterWrapper.notifyDataSetChanged();
    }

    private void updateEmptyState() {
        if (adapter.getItemCount() <= 0) {
            showEmptyView();
        } else {
            noDataView.setVisibility(View.GONE);
        }
    }

    private void initPresenter() {
        presenter = new AnnouncementPresenterImpl(this);
        // The first load passes false and an empty id, and start is called only after it.
        presenter.loadAnnouncements(false, params.getGroupId(), "");
        presenter.start();
    }

    private void updateRightButton() {
        if (params.isManager()) {
            titleBarHelper.setRightBtnStatus(View.VISIBLE);
            titleBarHelper.setRightBtnText(getString(R.string.create_new));
        } else {
            titleBarHelper.setRightBtnStatus(View.GONE);
        }
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        titleBarHelper.setTopTitle(getString(R.string.group_announcement));
        titleBarHelper.setTopRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openEditPage();
            }
        });
        titleBarHelper.setTitleRightImageViewVisible(true);
        titleBarHelper.setTitleRightImageViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TipDialogFactory.create(AnnouncementListActivity.this, getString(R.string.group_announcement)).show();
            }
        });
        // The guide tip is shown only while the account flag allows it, and it is marked as shown
        // right away, before the delayed dialog appears.
        if (AccountInfo.shouldShowGuide("Group_Announcement")) {
            titleBarHelper.postDelayed(new Runnable() {
                @Override
                public void run() {
                    TipDialogFactory.create(AnnouncementListActivity.this, getString(R.string.group_announcement)).show();
                }
            }, 300);
            AccountInfo.markGuideShown("Group_Announcement");
        }
    }

    private void openEditPage() {
        Intent intent = new Intent(this, AnnouncementEditActivity.class);
        intent.putExtra(AnnouncementParams.class.getName(), params);
        startActivityForResult(intent, 99);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The edit page and the detail page both use code 99, so either a publish or a delete
        // reloads the list from the start.
        if (requestCode == 99 && resultCode == RESULT_OK) {
            presenter.loadAnnouncements(true, params.getGroupId(), "");
        }
    }

    public void dismissLoading() {
        if (null != loadingDialog) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    private void readIntent() {
        params = getIntent().getParcelableExtra(AnnouncementParams.class.getName());
    }
}
