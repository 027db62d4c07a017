/*
 * Lets the user search cloud-drive files by keyword, tick any number of results and return them to
 * the caller. Submitted keywords go from SearchInputController to SearchPresenter. The presenter
 * calls back onSearchStart, onSearchResult and onFooterStateChanged, which fill FileDataSource2
 * and refresh the wrapping adapter. Scrolling to the last row while idle requests the next page.
 * Ticked files collect in selectedFiles and drive the send button. Sending returns them under
 * "fileList" with RESULT_OK, while back, cancel and the left title button finish with result code
 * 10086 and no data.
 */
package com.galvonex.search.yunfile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.widget.RecyclerViewUtils;

import com.melvenix.android.domain.KdFileInfo;
import com.melvenix.android.ui.SwipeBackActivity;
import com.melvenix.android.ui.adapter.HeaderAndFooterRecyclerViewAdapter;
import com.melvenix.android.ui.adapter.RecyclerViewAdapter;
import com.melvenix.android.ui.itemView.BaseRecyclerItemHolder;
import com.melvenix.android.ui.view.LoadingFooter;
import com.melvenix.android.ui.view.LoadingFooter.State;
import com.nbg.melvenix.client.R;
import com.galvonex.search.entity.SearchInfo;
import com.galvonex.ui.titlebar.CommonSearchLayout;

import searchrequest.SearchFileRequest;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import searchinput.SearchInputController;
import searchinput.SearchResultConverter;

import common.FeatureSwitch;
import keyboard.KeyboardUtil;
import uithread.UiHandler;
import util.ViewFinder;

import searchcore.SearchConfig;
import searchcore.SearchPresenter;

import filesource.FileDataSource2;

import searchview.SearchEvent;
import searchview.SearchView;

/**
 * Description: 搜索云盘文件并选择发送的界面
 */
public class SearchYunFileActivity extends SwipeBackActivity implements SearchView {

    private CommonSearchLayout searchLayout;
    private RecyclerView fileListView;
    private LinearLayout emptyView;

    private SearchPresenter searchPresenter;

    private FileDataSource2 fileSelectionModel;

    private String keyword;

    private SearchConfig searchConfig;

    private HeaderAndFooterRecyclerViewAdapter headerFooterAdapter;
    private LoadingFooter loadingFooter;
    /**
     * Kept up to date by onScrolled and compared with the item count when scrolling stops, to
     * decide whether to load the next page.
     */
    private int lastVisiblePosition;

    /**
     * When true, a tap anywhere on a row toggles it, not just a tap on the check icons; the same
     * flag is given to FileDataSource2 when it is created.
     */
    private boolean clickToSelect = true;

    private BaseRecyclerItemHolder.OnItemClickListener itemClickListener = new BaseRecyclerItemHolder.OnItemClickListener() {

        @Override
        public void onItemClick(View view, int position) {
            // Ignores taps before any results arrive and taps on positions past the loaded files,
            // such as a trailing footer row.
            if (fileSelectionModel.isEmpty() || position >= fileSelectionModel.size()) {
                return;
            }
            fileSelectionModel.getFile(position);
            int id = view.getId();
            // Check icons always toggle, whatever clickToSelect is set to.
            if (id == R.id.item_check || id == R.id.left_check_icon) {
                toggleSelection(position);
            } else if (id == R.id.item_image) {
                // image clicks are ignored
            } else {
                if (clickToSelect) {
                    toggleSelection(position);
                }
            }
        }
    };
    /**
     * Always changed together with selectedFiles in toggleSelection, so it equals that list's
     * size.
     */
    private int selectedCount = 0;
    private List<KdFileInfo> selectedFiles = new ArrayList<>();

    /**
     * Matches by getTpOrFileId ignoring case, so a file loaded again as a new object is still
     * found. Returns the index of the first match, or -1.
     */
    private int indexOfFile(List<KdFileInfo> files, KdFileInfo file) {
        for (KdFileInfo selected : files) {
            if (selected.getTpOrFileId().equalsIgnoreCase(file.getTpOrFileId())) {
                return files.indexOf(selected);
            }
        }
        return -1;
    }

    private void bindViews(View root) {
        searchLayout = (CommonSearchLayout) ViewFinder
                .find(root, R.id.search_activity_yunfile_search_layout);
        fileListView = (RecyclerView) ViewFinder.find(root, R.id.fileListRv);
        emptyView = (LinearLayout) ViewFinder.find(root, R.id.fag_nofile_view);
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        titleBar.setTitleBgColorAndStyle(R.color.titlebar_common_background, true, true);
        titleBar.setTopTextColor(R.color.fc1);
        titleBar.setLeftBtnIcon(R.drawable.selector_nav_btn_back_dark);
        titleBar.setTopLeftClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 10086 is the result code for every cancel path; no Intent data is attached.
                finishWithResult(10086, null);
            }
        });
        titleBar.setTopRightClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                sendResult(Activity.RESULT_OK);
            }
        });
        titleBar.setTopTitle(R.string.myfile_yunpan);
        titleBar.setRightBtnText(R.string.file_send);
        // Send stays disabled until updateSendButton sees at least one selected file.
        titleBar.setRightBtnEnable(false);
    }

    private void finishWithResult(int resultCode, Intent data) {
        setResult(resultCode, data);
        super.finish();
        // Passing 0 and 0 removes the exit animation.
        overridePendingTransition(0, 0);
    }

    private void initModels() {
        fileSelectionModel = new FileDataSource2(clickToSelect);
        searchConfig = new SearchConfig();
        searchConfig.setFileOnly(true);
        // Each request asks for 50 files; later pages are fetched through loadMore.
        searchConfig.setPageSize(50);
        // The presenter reports back through this activity's SearchView callbacks.
        searchPresenter = new SearchPresenter(this, searchConfig);
    }

    private void setupRecyclerView() {
        // A grid with one column, so results appear as a single-column list.
        fileListView.setLayoutManager(new GridLayoutManager(this, 1));
        RecyclerViewAdapter adapter = new RecyclerViewAdapter(this, itemClickListener);
        adapter.setItems(fileSelectionModel.getItems());

        // All later refreshes go through this wrapper, which holds the inner adapter plus the
        // loading footer row added below.
        headerFooterAdapter = new HeaderAndFooterRecyclerViewAdapter(adapter);
        loadingFooter = new LoadingFooter(this);
        loadingFooter
                .setTextColor(getResources().getColor(R.color.fc2));
        fileListView.setAdapter(headerFooterAdapter);
        RecyclerViewUtils.setFooterView(fileListView, loadingFooter.getView());
    }

    /**
     * Selecting a row that is not yet in selectedFiles adds it, ticks it and makes the count 1
     * higher, for example 0 to 1, which enables send with a count label. Tapping the same file
     * again removes it and lowers the count back to 0. selectedFiles is not cleared when a new
     * search starts, so picks from earlier keywords stay in the returned list.
     */
    private void toggleSelection(int position) {
        KdFileInfo curFile = fileSelectionModel.getFile(position);
        int index = indexOfFile(selectedFiles, curFile);
        if (index >= 0) {
            selectedFiles.remove(index);
            fileSelectionModel.getItem(position).setChecked(false);
            selectedCount--;
        } else {
            selectedFiles.add(curFile);
            fileSelectionModel.getItem(position).setChecked(true);
            selectedCount++;
        }
        updateSendButton(selectedCount);
    }

    private void setupListeners() {
        SearchInputController searchInputController = new SearchInputController();
        searchInputController.setSearchInputListener(
                new SearchInputController.SearchInputListener() {
                    @Override
                    public void onSearch(String key) {
                        // Empty submissions never start a search, so keyword always holds the last
                        // non-empty search term.
                        if (!TextUtils.isEmpty(key)) {
                            keyword = key;
                            searchPresenter.search(keyword);
                        }
                    }

                    @Override
                    public void onTextChanged(String key) {
                        boolean isEmptyKey = TextUtils.isEmpty(key);

                        if (isEmptyKey) {
                            // Nothing to do.
                        }

                        // Clearing the input empties the result list at once, without a new
                        // request.
                        if (TextUtils.isEmpty(key)) {
                            fileSelectionModel.clear();
                            headerFooterAdapter.notifyDataSetChanged();
                        }
                    }
                });
        searchLayout.setSearchInputController(searchInputController);
        searchLayout
                .setOnHandleCancelClickListener(new CommonSearchLayout.OnCancelClickListener() {
                    // Cancel finishes like the back button, and returning true reports the click
                    // as handled.
                    @Override
                    public boolean onClick(View view) {
                        finishWithResult(10086, null);
                        return true;
                    }
                });

        fileListView.setOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Blocks a second page request while one is in flight or after the last page has
                // been reached.
                if (getFooterState() == State.Loading
                        || getFooterState() == State.TheEnd) {
                    return;
                }

                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                int visibleItemCount = layoutManager.getChildCount();
                int totalItemCount = layoutManager.getItemCount();

                // Fires only when more than one row is on screen, scrolling has stopped, and the
                // last visible position is the final item. For example, with 51 items it fires
                // when position 50 is the last one visible.
                if (visibleItemCount > 1
                        && newState == RecyclerView.SCROLL_STATE_IDLE
                        && lastVisiblePosition == totalItemCount - 1) {
                    // load more
                    loadingFooter.setState(
                            State.Loading);
                    // The next page uses the stored keyword, not whatever text is in the box now.
                    searchPresenter.loadMore(new SearchFileRequest(keyword));
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // While the switch is off, lastVisiblePosition keeps its previous value, 0 at
                // first, so the load-more check above cannot pass.
                if (!FeatureSwitch.isEnabled()) {
                    return;
                }
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                // GridLayoutManager extends LinearLayoutManager, so the grid set up in
                // setupRecyclerView is matched by this first branch.
                if (layoutManager instanceof LinearLayoutManager) {
                    lastVisiblePosition = ((LinearLayoutManager)layoutManager).findLastVisibleItemPosition();
                } else if (layoutManager instanceof GridLayoutManager) {
                    lastVisiblePosition = ((GridLayoutManager)layoutManager).findLastVisibleItemPosition();
                }
            }
        });
    }

    private void sendResult(int resultCode) {
        Intent resultData = new Intent();
        // The list is passed as Serializable under "fileList"; the caller reads it back with the
        // same key.
        resultData.putExtra("fileList", (Serializable) selectedFiles);
        finishWithResult(resultCode, resultData);
    }

    private void updateSendButton(int count) {
        // A count of 0 restores the plain label and disables the button; any other count shows it
        // in the label.
        if (count == 0) {
            getTitleBar().getTopRightBtn().setEnabled(false);
            getTitleBar().setRightBtnText(R.string.file_send);
        } else {
            getTitleBar().getTopRightBtn().setEnabled(true);
            getTitleBar().setRightBtnText(
                    getString(R.string.file_send_size, count));
        }
    }

    @Override
    public void onSearchEvent(SearchEvent event) {

    }

    @Override
    public void onSearchInfos(List<SearchInfo> infoList, String key) {

    }

    @Override
    public void onSearchResult(int requestType, List<SearchInfo> list,
            String extra, boolean hasMore) {
        // Results that arrive after the activity starts finishing are dropped.
        if (isFinishing()) {
            return;
        }

        // Pages are appended, because onSearchStart clears the previous results. An empty page
        // keeps the rows already loaded, and the empty view appears only if nothing has loaded at
        // all.
        if (list != null && !list.isEmpty()){
            List<KdFileInfo> infoList = SearchResultConverter.toFileInfoList(list);
            fileSelectionModel.addFiles(infoList, selectedFiles); // a file picked before comes ticked
            headerFooterAdapter.notifyDataSetChanged();
            emptyView.setVisibility(View.GONE);
        } else if (fileSelectionModel.size() <= 0) {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    private State getFooterState() {
        return loadingFooter.getState();
    }

    @Override
    public void onSearchStart() {
        // A new search shows the loading footer, hides the empty view and drops the old results
        // before the first page comes back.
        loadingFooter.setState(State.Loading);
        emptyView.setVisibility(View.GONE);
        fileSelectionModel.clear();
        headerFooterAdapter.notifyDataSetChanged();
    }

    @Override
    public void onFooterStateChanged(State state) {
        // Footer updates are ignored once the activity is finishing.
        if (isFinishing()) {
            return;
        }
        loadingFooter.setState(state);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_activity_yunfile_search);
        initActionBar(this);
        // Views are bound first, then models; setupRecyclerView reads the model's items, and
        // setupListeners uses both the views and the presenter.
        bindViews(getWindow().getDecorView());
        initModels();
        setupRecyclerView();
        setupListeners();

        // The keyboard is shown 150 ms after creation rather than at once.
        UiHandler.get().postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyboardUtil.showKeyboard(SearchYunFileActivity.this);
            }
        }, 150);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the keyboard whenever the screen leaves the foreground.
        if (KeyboardUtil.isKeyboardShown(this)) {
            KeyboardUtil.hideKeyboard(this);
        }
    }

    @Override
    public void onBackPressed() {
        // Back finishes with the cancel result code instead of the default behaviour.
        finishWithResult(10086, null);
    }


    @Override
    protected void onStart() {
        super.onStart();
        // start is called on every onStart, so it also runs each time the activity returns from
        // the background.
        searchPresenter.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
