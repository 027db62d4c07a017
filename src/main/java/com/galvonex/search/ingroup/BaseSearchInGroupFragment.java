/*
 * Shared base for the in-group search tabs: it inflates one layout, binds the result, progress,
 * footer and filter views, and lets subclasses fill content and load the first data. Typed text
 * arrives through the text-watcher callbacks and becomes search calls through a 500 ms debounce,
 * driven by lastInputTime and a main-thread handler. When the tab becomes visible, it reruns the
 * search if the stored keyword differs from the one in searchCondition. Detaching clears the
 * keyword, page number, filters and timing.
 */
package com.galvonex.search.ingroup;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.melvenix.android.ui.KDBaseFragment;

import logging.Logger;

import util.ViewFinder;

import com.nbg.melvenix.client.R;

import searchcore.SearchHistoryManager;
import searchcore.SearchListener;

/**
 * 群聊内搜索的共性基类
 */
public abstract class BaseSearchInGroupFragment extends KDBaseFragment implements SearchListener,
        View.OnClickListener {
    protected View rootView;
    protected View filterLayout;
    protected TextView filterTag1;
    protected TextView filterTag2;
    protected TextView filterTag3;
    protected TextView filterReset;
    protected View footerView;
    protected View progressView;
    protected View noResultView;
    protected TextView noResultText;
    protected ListView listView;

    protected volatile String keyword = "";
    protected volatile int pageNumber = 1;
    protected String sourceId = "";
    protected int pageIndex;

    protected condition.SearchCondition searchCondition;

    protected String filterValue1 = "";
    protected String filterValue2 = "";
    protected String filterValue3 = "";
    protected SearchFilterPopWindow filterPopWindow;

    /**
     * Time of the latest handled keystroke; 0 means the next keystroke counts as the first, and
     * each scheduled search compares its own stamp against this value.
     */
    protected volatile long lastInputTime = 0L;
    protected Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is built once and reused when the fragment's view is recreated; the order
        // matters because setupListView adds the footer made in bindViews.
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutId(), null);
            initContent();
            bindViews(rootView);
            setupListView(rootView);
            loadInitialData();
        }
        return rootView;
    }

    protected abstract void loadInitialData();

    protected int getLayoutId() {
        return R.layout.fag_search_in_group_tab_common;
    }

    protected abstract void initContent();

    protected void bindViews(View rootView) {
        noResultView = ViewFinder.find(rootView, R.id.search_common_no_result);
        noResultText = (TextView) ViewFinder.find(rootView, R.id.search_main_no_results_tv);
        ViewFinder.find(rootView, R.id.search_no_result_feedback_lay).setVisibility(View.GONE);
        progressView = ViewFinder.find(rootView, R.id.searching_progress);
        footerView = LayoutInflater.from(getHostActivity()).inflate(R.layout.fag_common_item_footer_more,
                null);
        footerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadPage(pageIndex);
            }
        });
        filterLayout = ViewFinder.find(rootView, R.id.search_filter_lay);
        // An empty listener still makes the bar clickable, so taps on it are consumed instead of
        // reaching the views beneath.
        filterLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        filterTag1 = (TextView) ViewFinder.find(rootView, R.id.search_filter_condition_tag1);
        filterTag2 = (TextView) ViewFinder.find(rootView, R.id.search_filter_condition_tag2);
        filterTag3 = (TextView) ViewFinder.find(rootView, R.id.search_filter_condition_tag3);
        filterReset = (TextView) ViewFinder.find(rootView, R.id.search_filter_condition_reset);
    }

    protected void setFilterButtonState(TextView button, boolean checked) {
        if (checked) {
            button.setBackgroundResource(R.drawable.condition_filter_btn_selected_bg);
            button.setTextColor(getResources().getColorStateList(R.color.fc6));
        } else {
            button.setBackgroundResource(R.drawable.condition_filter_btn_normal_bg);
            button.setTextColor(getResources().getColorStateList(R.color.fc1));
        }
        // The Boolean tag records the state so callers can read it back from the button.
        button.setTag(checked);
    }

    protected void setupListView(View rootView) {
        listView = (ListView) ViewFinder.find(rootView, R.id.search_listview);
        listView.addFooterView(footerView);
        // The footer is added to the list at once but stays hidden until a subclass shows it.
        footerView.setVisibility(View.GONE);
    }

    protected void recordKeyword() {
        SearchHistoryManager.getInstance().record(getHostActivity(), keyword);
    }

    @Override
    public boolean hasMoreData() {
        return false;
    }

    protected void resetSearchState() {
        keyword = "";
        pageNumber = 1;

        filterValue3 = "";
        filterValue1 = "";
        filterValue2 = "";
        lastInputTime = 0L;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        resetSearchState();
    }


    protected boolean isUserVisible;
    protected boolean isLoading;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        isUserVisible = isVisibleToUser;
        super.setUserVisibleHint(isVisibleToUser);
        // A search runs only when a keyword exists, searchCondition is set, and the condition's
        // keyword is empty or different; with no condition, nothing is rerun.
        if (isVisibleToUser && !TextUtils.isEmpty(keyword)) {
            if (searchCondition != null) {
                String conditionKeyword = searchCondition.getKeyword();
                if (TextUtils.isEmpty(conditionKeyword) || !conditionKeyword.equals(keyword)) {
                    search(keyword);
                }
            }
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
        if (s.length() == 0) {
            // Clearing the box resets the timing, so the next keystroke is handled as a first
            // input.
            lastInputTime = 0;
        }
        keyword = s.toString().trim();
        // The keyword is kept even while the tab is hidden, so setUserVisibleHint can search it
        // later.
        if (!isUserVisible || TextUtils.isEmpty(keyword)) {
            return;
        }
        // Example: keys arrive at 0 ms and 200 ms. The first schedules a run for 500 ms; the
        // second finds 200 < 500, skips the immediate search and reschedules. Only the run at 700
        // ms still matches lastInputTime, so one search happens.
        if (lastInputTime == 0) {
            Logger.info("SearchBase", "\u9996\u6b21\u89e6\u53d1\u8f93\u5165");
            // 首次触发输入
            lastInputTime = System.currentTimeMillis();
            scheduleSearch(lastInputTime);
            return;
        }

        long interval = System.currentTimeMillis() - lastInputTime;
        Logger.info("SearchBase", "TextChanged \u95f4\u9694 = " + interval);
        // A key after a gap of 500 ms or more searches at once, and a delayed search is still
        // scheduled below.
        if (interval >= 500) {
            Logger.info("SearchBase", "\u6761\u4ef6\u89e6\u53d1 >>> actionTextChangedSearch");
            search(keyword);
        }

        lastInputTime = System.currentTimeMillis();
        scheduleSearch(lastInputTime);
    }

    private void scheduleSearch(final long time) {
        // A newer keystroke changes lastInputTime, so this run finds its stamp out of date and
        // does nothing.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                //延期触发
                if (time == lastInputTime) {
                    Logger.info("SearchBase", "\u7ec8\u7ed3\u8f93\u5165\u89e6\u53d1");
                    search(keyword);
                }
            }
        }, 500);
    }

    public void onSearchCleared() {

    }
}
