/*
 * Hosts a tabbed search screen in which one search box drives a set of page fragments in a pager,
 * with a tab strip kept in step with it. onCreate builds the page list from string arrays and
 * registers each page as a listener of the search box. It then hands the same list to the pager
 * adapter, so views must be bound before the tabs are built, and the tabs must exist before the
 * pager is set up. Event-bus messages from the pages change the box text and hint, jump to a page
 * after a history or more click, or show a feedback popup. The activity is registered on the bus
 * from onCreate until onDestroy.
 */
package com.galvonex.search.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import tabs.TabItemEntity;

import com.didi.drouter.annotation.Router;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.melvenix.android.ui.SwipeBackActivity;
import com.galvonex.common.ui.NoScrollViewPager;
import com.galvonex.search.base.SearchBaseFragment;
import com.galvonex.ui.titlebar.CommonSearchLayout;

import searchevent.ClearIconVisibilityEvent;
import searchevent.EditTextEvent;
import searchevent.HistorySearchClickEvent;
import searchevent.SearchItemMoreClickEvent;
import searchevent.ShowFeedbackPopEvent;

import java.util.ArrayList;

import keyboard.KeyboardUtil;
import uithread.UiHandler;
import util.ViewFinder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.nbg.melvenix.client.R;

import searchcore.SearchListener;
import searchpage.FeedbackPopup;
import searchpage.SearchPageFactory;
import searchpage.SearchPageItem;
import searchrecord.SearchRecordManager;

@Router(uri = "cloudhub://search/main")
public class SearchMainActivity extends SwipeBackActivity {

    private boolean fromMessage = false;// 是否来自消息搜索
    private boolean fromColleague = false;// 是否来自工作圈搜索

    private SlidingTabLayout tabLayout;
    private NoScrollViewPager viewPager;
    private SearchPagerAdapter pagerAdapter;
    private CommonSearchLayout searchLayout;
    /**
     * Keyed by page position, with keys appended in order from 0 up, so valueAt(i) and get(i)
     * return the same item; the adapter and the tab handlers rely on that.
     */
    private SparseArray<SearchPageItem> pageItems = new SparseArray<>();
    private ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
    private FeedbackPopup feedbackPopup;

    /**
     * Trimmed, so text made only of spaces comes back empty.
     */
    public String getSearchText() {
        return searchLayout.getEditText().trim();
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish so the fade pair replaces the default exit animation.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_search_main);
        initActionBar(this);
        // Views are bound first because initTabs adds listeners to searchLayout, and initTabs runs
        // before setupViewPager because the adapter and the fromColleague check need the pages and
        // flags it sets up.
        bindViews(getWindow().getDecorView());
        initTabs();
        bindListeners();
        setupViewPager();
        EventBus.getDefault().register(this);
        // The 300 ms delay lets the window settle before the keyboard is forced open and focus is
        // requested; the launch text from start is applied only after that, into a focused box.
        UiHandler.get().postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyboardUtil.show(SearchMainActivity.this);
                searchLayout.requestInputFocus();
                applyIntentContent();
            }
        }, 300L);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreate, so the bus stops delivering to this activity once
        // it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEditTextEvent(EditTextEvent event) {
        searchLayout.setHint(event.hint);
        searchLayout.setEditText(event.text);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHistorySearchClickEvent(HistorySearchClickEvent event) {
        // Page 0 is the fallback, so an unlisted code leaves the pager on the first page and
        // searches there; for example, code 220 maps to page 3 and code 431 to page 5.
        int pageIndex = 0;
        switch (event.code) {
            case 110:
            case 120:
            case 130:
            case 140:
                pageIndex = 1;
                break;
            case 210:
                pageIndex = 2;
                break;
            case 220:
            case 230:
                pageIndex = 3;
                break;
            case 310:
            case 320:
                pageIndex = 4;
                break;
            case 410:
            case 420:
            case 430:
            case 431:
            case 440:
            case 450:
                pageIndex = 5;
                break;
        }
        viewPager.setCurrentItem(pageIndex, false);
        SearchBaseFragment page = pageItems.valueAt(pageIndex).page;
        if (page != null) {
            // Search is turned off before the call so the page does not also start its own search;
            // the keyword is passed straight in, and sourceType is stored afterwards.
            page.setSearchable(false);//禁止自动搜索
            page.search(null, event.keyword);
            page.sourceType = event.code;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (KeyboardUtil.isShowing(this)) {
            KeyboardUtil.hide(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSearchItemMoreClickEvent(SearchItemMoreClickEvent event) {
        // On the first tab, a more click removes that code's record and jumps to its page, and an
        // unlisted code returns after the removal without switching. On any other tab, the current
        // page loads more by itself.
        if (tabLayout.getCurrentTab() == 0) {
            SearchRecordManager.getInstance().removeRecord(event.code);
            int pageIndex = 0;
            switch (event.code) {
                case 110:
                case 120:
                case 130:
                case 140:
                    pageIndex = 1;
                    break;
                case 210:
                    pageIndex = 2;
                    break;
                case 220:
                case 230:
                    pageIndex = 3;
                    break;
                case 310:
                case 320:
                    pageIndex = 4;
                    break;
                case 410:
                case 420:
                case 430:
                case 431:
                case 440:
                case 450:
                    pageIndex = 5;
                    break;
                default:
                    return;
            }
            viewPager.setCurrentItem(pageIndex, false);
        } else {
            SearchListener page = pageItems.valueAt(tabLayout.getCurrentTab()).page;
            if (page != null) {
                page.loadPage(event.code);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowFeedbackPopEvent(ShowFeedbackPopEvent event) {
        // Built on first use and then reused, so later events only show it again.
        if (feedbackPopup == null) {
            View popView = LayoutInflater.from(SearchMainActivity.this).inflate(R.layout.search_main_pop_feedback, null);
            feedbackPopup = new FeedbackPopup(this, popView);
        }
        feedbackPopup.show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClearIconVisibilityEvent(ClearIconVisibilityEvent event) {
    }

    private void initTabs() {
        // hintArr is read at the same index as pageTitles, so it needs at least as many entries.
        String[] pageTitles = getResources().getStringArray(R.array.search_main_tab_array);
        String[] hintArr = getResources().getStringArray(R.array.search_main_et_hint_array_new);
        // The flags are read here, before any page is created, because createPageItem copies them
        // into each page.
        if (getIntent().hasExtra("search_from_message")) {
            fromMessage = getIntent().getBooleanExtra("search_from_message", false);
        }
        if (getIntent().hasExtra("search_from_colleague")) {
            fromColleague = getIntent().getBooleanExtra("search_from_colleague", false);
        }
        for (int i = 0; i < pageTitles.length; i++) {
            SearchPageItem item = createPageItem(i, pageTitles[i], hintArr[i]);
            pageItems.append(i, item);
            tabEntities.add(new TabItemEntity(pageTitles[i]));
            // Each page listens to the search box directly, so typing reaches every page and not
            // just the visible one.
            searchLayout.addSearchListener(item.page);
        }
    }

    private void bindListeners() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int position) {
                selectPage(position, true);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // A tap sets the hint first; the setCurrentItem that follows fires onPageSelected,
                // which finds the tab already current and skips setting it again, so the two
                // listeners do not loop.
                selectPage(position, false);
                viewPager.setCurrentItem(position, false);
            }

            @Override
            public void onTabReselect(int i) {
            }
        });
        searchLayout.setOnHandleCancelClickListener(new CommonSearchLayout.OnHandleCancelClickListener() {
            @Override
            public boolean onClick(View view) {
                // When the keyboard is up, it is hidden first and finish waits 240 ms so the exit
                // does not overlap the keyboard closing; otherwise finish runs at once.
                if (KeyboardUtil.isShowing(SearchMainActivity.this)) {
                    KeyboardUtil.hide(SearchMainActivity.this);
                    UiHandler.get().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    }, 240);
                } else {
                    finish();
                }
                return true;
            }
        });
    }

    private void setupViewPager() {
        // A limit of 5 keeps up to five pages on each side of the current one alive.
        viewPager.setOffscreenPageLimit(5);
        pagerAdapter = new SearchPagerAdapter(getSupportFragmentManager(), pageItems);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setScroll(true);
        tabLayout.setViewPager(viewPager, getResources().getStringArray(R.array.search_main_tab_array));

        // When fromColleague is set, the screen is locked to page 1: the tabs are hidden and
        // swiping is turned off.
        if (fromColleague) {
            viewPager.setCurrentItem(1, false);
            tabLayout.setVisibility(View.GONE);
            viewPager.setScroll(false);
        } else {
            viewPager.setCurrentItem(0, false);
        }
    }

    private void selectPage(int pageIndex, boolean fromViewPager) {
        if (fromViewPager) {
            // The tab is set only when it differs, so a swipe that follows a tap does not set the
            // strip twice.
            if (pageIndex != tabLayout.getCurrentTab()) {
                tabLayout.setCurrentTab(pageIndex);
            }
        }
        searchLayout.setHint(pageItems.valueAt(pageIndex).hint);
    }

    /**
     * The content extra is read by applyIntentContent after the 300 ms delay in onCreate.
     */
    public static void start(Activity fromActivity, String content) {
        Intent intent = new Intent(fromActivity, SearchMainActivity.class);
        intent.putExtra("content", content);
        fromActivity.startActivity(intent);
    }

    private SearchPageItem createPageItem(int pageIndex, String pageTitle, String pageHint) {
        SearchPageItem item = new SearchPageItem();
        // A turned screen gets back the pages it showed (the pager finds them by its tag): the search box must reach those.
        androidx.fragment.app.Fragment kept = getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.search_main_vp + ":" + pageIndex);
        // The tag follows the FragmentPagerAdapter form android:switcher:<pager id>:<position>, so
        // page 2 looks for the tag ending in :2; when no fragment has that tag, a new page comes
        // from the factory.
        item.page = kept instanceof SearchBaseFragment ? (SearchBaseFragment) kept : SearchPageFactory.create(pageIndex);
        // A reused page gets the flags too, so both paths leave the page in the same state.
        item.page.setFromMessage(fromMessage);
        item.page.setFromColleague(fromColleague);
        item.position = pageIndex;
        item.title = pageTitle;
        item.hint = pageHint;
        return item;
    }

    private void bindViews(@NonNull View rootView) {
        tabLayout = (SlidingTabLayout) ViewFinder.find(rootView, R.id.search_main_tab);
        viewPager = (NoScrollViewPager) ViewFinder.find(rootView, R.id.search_main_vp);
        searchLayout = (CommonSearchLayout) ViewFinder.find(rootView, R.id.search_main_search);
    }

    private void applyIntentContent() {
        if (getIntent().hasExtra("content")) {
            String content = getIntent().getStringExtra("content");
            // Absent, null or empty content leaves the box as it is.
            if (!TextUtils.isEmpty(content)) {
                searchLayout.setEditText(content, true);
            }
        }
    }
}
