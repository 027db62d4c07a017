/*
 * Searches a group's files by keyword and lists matching files and folders with their folder path.
 * Typing goes into an RxJava stream built on the first edit, and debounce lets a value through
 * only after 400 ms of quiet, on the main thread, where onKeywordChanged either clears the results
 * or asks for page 1. The view model's searchResult LiveData drives showSearchResult, which
 * replaces or appends items and sets a more-results target whose click requests the next page.
 * onDestroy cancels the search, disposes the stream and destroys the adapter.
 */
package com.galvonex.chatfile.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.Emitter;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import callback.FileItemCallback;

import com.melvenix.android.domain.KdFileInfo;
import com.melvenix.android.ui.SwipeBackActivity;
import com.nbg.melvenix.client.R;
import com.galvonex.chatfile.data.GFPage;
import com.galvonex.chatfile.data.response.GFSearchResult;
import com.galvonex.chatfile.model.GFSearchViewModel;
import com.galvonex.chatfile.ui.adapter.BaseGFTabAdapter;
import com.galvonex.chatfile.ui.adapter.GFSearchAdapter;
import com.galvonex.ui.titlebar.CommonSearchLayout;

import app.file.FileOpener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.util.ResourceUtils;

import keyboard.KeyboardUtil;
import uithread.UiHandler;
import util.ViewFinder;

public class GFSearchActivity extends SwipeBackActivity implements TextWatcher,
        FileItemCallback<KdFileInfo, GFPage>, View.OnClickListener {
    private CommonSearchLayout searchLayout;
    private String groupId;
    private boolean isAdmin;
    private GFSearchAdapter searchAdapter;
    /**
     * Holds the trimmed text of the last debounced edit and is reused when the next page is
     * requested.
     */
    private String keyword;
    private View listLayout;
    private View progressLayout;
    private View noResultLayout;
    protected TextView noResultText;
    private GFSearchViewModel searchViewModel;
    /**
     * A non-null disposable marks that the debounce stream has been built; afterTextChanged builds
     * it only while this is null.
     */
    private Disposable searchDisposable;
    /**
     * The stream's emitter, captured when the stream is subscribed; later edits are pushed into it
     * directly.
     */
    private Emitter<Editable> searchSubject;

    /**
     * Only truly empty text clears the results. Text of just spaces, such as "  ", has length 2,
     * trims to "" and returns early, so the earlier results stay on screen.
     */
    private void onKeywordChanged(Editable content) {
        if (content.length() == 0) {
            clearSearchResults();
        }
        keyword = content.toString().trim();
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        doSearch(keyword);
    }

    /**
     * groupId must be read before this runs, because it goes into the selection state that the
     * adapter is built on. The keyboard is raised 300 ms later through UiHandler.
     */
    private void initSearchViews(View decorView) {
        searchLayout = (CommonSearchLayout) ViewFinder.find(decorView, R.id.gf_search_header);
        searchLayout.setHint(R.string.gf_search_hint);
        searchLayout.setTextWatcher(this);
        listLayout = ViewFinder.find(decorView, R.id.ll_list);
        noResultLayout = ViewFinder.find(decorView, R.id.gf_search_no_result);
        progressLayout = ViewFinder.find(decorView, R.id.gf_search_progress);
        noResultText = (TextView) ViewFinder.find(decorView, R.id.search_main_no_results_tv);

        searchViewModel = GFSearchViewModel.get(this);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.gfSearchFileListRv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        List<KdFileInfo> files = new ArrayList<>();
        searchViewModel.getSelectionState().setGroupId(groupId);
        searchAdapter = new GFSearchAdapter(this, files, searchViewModel.getSelectionState());
        searchAdapter.setListener(this);
        recyclerView.setAdapter(searchAdapter);

        loadInitialData();
        UiHandler.get().postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyboardUtil.show(GFSearchActivity.this);
            }
        }, 300);
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            groupId = intent.getStringExtra("EXTRA_GROUP_ID");
            isAdmin = intent.getBooleanExtra("EXTRA_IS_ADMIN", false);
        }
    }

    private void observeSearchResults() {
        searchViewModel.getSelectionState().setAdmin(isAdmin);
        // These flags are set on the shared selection state before results arrive; showFolderPath
        // is on only for search.
        searchViewModel.getSelectionState().setShowFolderPath(true);
        searchViewModel.getSelectionState().setSearchMode(true);
        searchViewModel.getSearchResult().observe(this, new Observer<GFSearchResult>() {
            @Override
            public void onChanged(@Nullable GFSearchResult result) {
                // A null result goes to finishLoading, which settles the screen without changing
                // the items.
                if (result != null) {
                    showSearchResult(result);
                } else {
                    finishLoading();
                }
            }
        });
    }

    /**
     * Redraws the current last item, then picks the list or no-result view from the adapter's
     * data.
     */
    private void finishLoading() {
        BaseGFTabAdapter adapter = searchAdapter;
        if (adapter != null && adapter.getDataCount() >= 1) {
            searchAdapter.notifyItemChanged(searchAdapter.getDataCount() - 1);
        }
        updateEmptyState();
    }

    // 输入防抖：停止输入 400ms 后才触发搜索
    private void setupSearchDebounce(final Editable editable) {
        // Because of subscribeOn, this runs on an io thread; it stores the emitter and emits the
        // edit that started the stream, so the first keystroke is not lost.
        searchDisposable = Observable.create(new ObservableOnSubscribe<Editable>() {
            @Override
            public void subscribe(ObservableEmitter<Editable> e) {
                searchSubject = e;
                if (editable != null) {
                    searchSubject.onNext(editable);
                }
            }
        }).debounce(400, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Editable>() {
                    @Override
                    public void accept(Editable s) {
                        onKeywordChanged(s);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable s) throws Exception {

                    }
                });
    }

    /**
     * Each step is null-checked. Clearing searchSubject while searchDisposable stays set means a
     * later afterTextChanged pushes nothing.
     */
    private void releaseSearch() {
        if (null != searchViewModel) {
            searchViewModel.cancelSearch();
        }
        if (searchDisposable != null) {
            searchDisposable.dispose();
        }
        if (searchAdapter != null) {
            searchAdapter.destroy();
        }
        searchSubject = null;
    }

    /**
     * The three states share the screen: list, progress and no-result; this shows only progress.
     */
    private void showSearchLoading() {
        listLayout.setVisibility(View.GONE);
        noResultLayout.setVisibility(View.GONE);
        progressLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Always hides progress and shows either the no-result view or the list, depending on whether
     * the adapter holds any data.
     */
    private void updateEmptyState() {
        progressLayout.setVisibility(View.GONE);
        if (ResourceUtils.isEmpty(searchAdapter.getDatas())) {
            noResultLayout.setVisibility(View.VISIBLE);
            listLayout.setVisibility(View.GONE);
        } else {
            noResultLayout.setVisibility(View.GONE);
            listLayout.setVisibility(View.VISIBLE);
        }
    }

    private void hideAllStates() {
        listLayout.setVisibility(View.GONE);
        progressLayout.setVisibility(View.GONE);
        noResultLayout.setVisibility(View.GONE);
    }

    /**
     * Starts the search screen without expecting a result; the extra keys match readIntentExtras.
     */
    public static void startSearch(Activity activity, String groupId, boolean isGroupAdmin) {
        Intent intent = new Intent(activity, GFSearchActivity.class);
        intent.putExtra("EXTRA_IS_ADMIN", isGroupAdmin);
        intent.putExtra("EXTRA_GROUP_ID", groupId);
        activity.startActivity(intent);
    }

    private void doSearch(String keyword) {
        showSearchLoading();
        requestSearch(keyword);
    }

    /**
     * Leaves all three states hidden, empties the adapter and cancels the view model's search.
     */
    private void clearSearchResults() {
        hideAllStates();
        if (searchAdapter != null) {
            searchAdapter.clearAndNotify();
        }
        searchViewModel.cancelSearch();
    }

    private void loadInitialData() {
    }

    @Override
    public void onFileLongClick(KdFileInfo info, int position) {
        KeyboardUtil.hide(this);
        FileOpener.open(this, info, groupId);
    }

    /**
     * A folder opens FolderDetailActivity under request code 103 instead of browsing inside
     * search; a file opens through the action helper with the whole result list and request code
     * 101.
     */
    @Override
    public void onFileClick(String adapterGroupId, boolean isEnterSelectMode, int pos, KdFileInfo
            data) {
        KeyboardUtil.hide(this);
        if (data.isFolder()) {
            FolderDetailActivity.startFromGroup(this, data.getFileId(), isAdmin, data.getFileName(), groupId, 103);
            return;
        }
        searchViewModel.getActionHelper().openFile(this, groupId, data, searchAdapter.getDatas(), 101);
    }

    @Override
    public void onFileChecked(String adapterGroupId, int position, KdFileInfo data) {

    }

    @Override
    public void onTargetClick(GFPage data) {
        // Asks for the page after the target's page with the last keyword; for pageIndex 1 that is
        // page 2, with false as the last argument where the first request passes true.
        if (data.hasMore) {
            searchViewModel.search(keyword, groupId, data.pageIndex + 1, false);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // No disposable yet means no pipeline yet, so the first edit builds one; later edits go
        // straight to the stored emitter once it is set.
        if (null == searchDisposable) {
            setupSearchDebounce(s);
        } else if (null != searchSubject) {
            searchSubject.onNext(s);
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void finish() {
        super.finish();
        // The fade replaces the default transition when the screen closes.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * Extras are read before the views are built, since initSearchViews uses groupId.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_group_file_search);
        initActionBar(this);
        readIntentExtras();
        initSearchViews(getWindow().getDecorView());

        bindListeners();

        observeSearchResults();
    }

    @Override
    protected void onDestroy() {
        // The keyboard is hidden and the search released before the activity is torn down.
        KeyboardUtil.hide(this);
        releaseSearch();
        super.onDestroy();
    }

    protected void showSearchResult(GFSearchResult result) {
        // A more-results target is built with page size 20 only when the server reports more;
        // otherwise it is removed.
        if (result.hasMore) {
            searchAdapter.setTarget(GFPage.from(result, 20));
        } else {
            searchAdapter.setTarget(null);
        }

        List<KdFileInfo> items = result.getFileInfoList();

        // A reset result replaces all items; otherwise the current last item is redrawn before the
        // new page is appended.
        if (result.needResetAll) {
            searchAdapter.replaceItems(items);
        } else {
            if (searchAdapter.getDataCount() >= 1) {
                searchAdapter.notifyItemChanged(searchAdapter.getDataCount() - 1);
            }
            searchAdapter.appendItems(items);
        }
        updateEmptyState();
    }

    private void requestSearch(String keyword) {
        // Every new keyword starts at page 1 with true as the last argument.
        searchViewModel.search(keyword, groupId, 1, true);
    }

    private void bindListeners() {

    }
}
