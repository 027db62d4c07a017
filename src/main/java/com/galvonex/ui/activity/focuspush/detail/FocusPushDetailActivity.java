/*
 * Shows one detail page of the focus-push feature, whose content depends on a mode that the
 * presenter parses from the launching intent. In mode 1 the user picks work days from a list and
 * confirms with the title bar button. In mode 2 a chosen meeting duration is saved at once.
 * Through updateAdvancedVisibility the presenter also decides whether the option list or the
 * status panel with its exit button is shown. Between initViews and onDestroy the activity listens
 * for FocusPushStateEvent on the main thread and closes itself when the state change matches its
 * mode.
 */
package com.galvonex.ui.activity.focuspush.detail;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvenix.android.ui.SwipeBackActivity;
import com.nbg.melvenix.client.R;
import com.galvonex.ui.activity.focuspush.adapter.AdvancedSettingAdapter;
import com.galvonex.ui.activity.focuspush.data.BaseConfigInfo;
import com.galvonex.utils.PageConfigBuilder;

import app.util.DensityUtils;
import app.util.ResourceUtils;

import java.util.List;

import bus.EventBusHelper;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import focuspush.FocusPushUtils;
import focuspushdetail.FocusPushDetailPresenter;
import focuspushdetail.FocusPushDetailPresenterImpl;
import focuspushdetail.FocusPushDetailView;
import focuspushevent.FocusPushStateEvent;

public class FocusPushDetailActivity extends SwipeBackActivity implements FocusPushDetailView, AdvancedSettingAdapter.ItemChangeListener, View.OnClickListener {

    private RecyclerView rvSelectWorkdays;
    private AdvancedSettingAdapter adapter;
    private View llAdvancedSetting;
    private View rlDetail;
    private TextView tvCloseTip;
    private View tvExitFocusPush;
    private TextView tvOpenTip;
    private FocusPushDetailPresenter presenter;
    /**
     * Page type read from the intent: 1 for work days, 2 for meeting duration, and 0 is handled
     * separately in updateFocusPushState.
     */
    private int mode;
    private ImageView ivOpenIcon;
    private View tvClose;

    /**
     * The page is laid out full screen, so the close button and the title bar are pushed down by
     * the top system-window inset to keep them clear of the status bar.
     */
    private void setupWindowInsets() {
        ViewCompat.setOnApplyWindowInsetsListener(tvClose, new OnApplyWindowInsetsListener() {
            @Override
            public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tvClose.getLayoutParams();
                params.topMargin = insets.getSystemWindowInsetTop();
                return insets;
            }
        });
        ViewCompat.setOnApplyWindowInsetsListener(titleBar, new OnApplyWindowInsetsListener() {
            @Override
            public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) titleBar.getLayoutParams();
                params.topMargin = insets.getSystemWindowInsetTop();
                return insets;
            }
        });
    }

    private void submitWorkDays() {
        // Only the work-day page wires up the confirm button, so in any other mode this returns
        // without saving.
        if (mode != 1) {
            return;
        }
        String selected = adapter.getSelectedIndexString();
        // The sorted selection string, such as 135, is turned into a tip and saved together with
        // it.
        String timeTip = FocusPushUtils.getSettingTip(false, selected);
        presenter.saveWorkDays(selected, timeTip);
    }

    private void initPresenter() {
        presenter = new FocusPushDetailPresenterImpl(this);
        // The mode is known only after this call, so until then the handlers that switch on it
        // behave as mode 0, the field's default value.
        this.mode = presenter.parseIntent(getIntent());
    }

    private void initViews(View mainView) {
        llAdvancedSetting = mainView.findViewById(R.id.ll_advanced_setting);
        rlDetail = mainView.findViewById(R.id.rl_detail);
        rvSelectWorkdays = mainView.findViewById(R.id.rv_select_workdays);
        tvCloseTip = mainView.findViewById(R.id.tv_focus_push_close_tip);
        tvOpenTip = mainView.findViewById(R.id.tv_focus_push_open);
        ivOpenIcon = mainView.findViewById(R.id.iv_focus_push_open);
        tvExitFocusPush = mainView.findViewById(R.id.tv_exit_focus_push);

        tvClose = mainView.findViewById(R.id.tv_close);
        tvClose.setOnClickListener(this);
        tvExitFocusPush.setOnClickListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvSelectWorkdays.setLayoutManager(layoutManager);
        // Registered here and unregistered in onDestroy, so events can close the page only while
        // it exists.
        EventBusHelper.getDefault().register(this);
        setupWindowInsets();
    }


    @Override
    public void showItems(List<BaseConfigInfo> items, int mode) {
        // Each call replaces the earlier adapter, and onItemChanged and submitWorkDays use this
        // field, so they need showItems to have run first.
        adapter = new AdvancedSettingAdapter(items, this, mode);
        rvSelectWorkdays.setAdapter(adapter);
    }

    @Override
    public void showFocusPushState(boolean inConference) {
        String template = ResourceUtils.getStringRes(R.string.tip_focus_push_close);
        String selectedCount;
        String tips;
        String titleStr;
        // Both branches build the same tip from getCloseTipValue and differ only in the title and
        // the large icon.
        if (inConference) {
            selectedCount = FocusPushUtils.getCloseTipValue();
            tips = String.format(template, selectedCount);
            titleStr = ResourceUtils.getStringRes(R.string.focus_push_meeting);
            ivOpenIcon.setImageResource(R.drawable.message_meeting_big);
        } else {
            selectedCount = FocusPushUtils.getCloseTipValue();
            tips = String.format(template, selectedCount);
            titleStr = ResourceUtils.getStringRes(R.string.focus_push_working);
            ivOpenIcon.setImageResource(R.drawable.message_offwork_big);
        }
        SpannableString spannableString = new SpannableString(tips);
        // The value is found by its first occurrence in the formatted text, and only that span is
        // enlarged to 16 dp.
        int start = tips.indexOf(selectedCount);
        spannableString.setSpan(new AbsoluteSizeSpan(DensityUtils.dip2px(this, 16.0F)), start, start + selectedCount.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tvCloseTip.setText(spannableString);
        tvOpenTip.setText(titleStr);
    }

    @Override
    public void setupTitleForMode(int disturbType) {
        if (disturbType == 1) {
            titleBar.setTopTitle(R.string.title_select_workday);
            titleBar.setRightBtnText(R.string.confirm);
            titleBar.setTopRightClickListener(this);
        } else if (disturbType == 2) {
            titleBar.setTopTitle(R.string.meeting_duration);
        }
    }

    @Override
    public void onItemChanged(BaseConfigInfo configInfo) {
        if (configInfo == null) {
            return;
        }
        // Rebinds every row after the change.
        adapter.notifyDataSetChanged();
        if (mode == 2) {
            saveMeetingDuration(configInfo);
        } else if (mode == 1) {
            // The confirm button stays enabled only while at least one day is selected, because an
            // empty selection string disables it.
            titleBar.getTopRightBtn().setEnabled(!TextUtils.isEmpty(adapter.getSelectedIndexString()));
        }
    }


    @Override
    public void onClick(View v) {
        if (v == titleBar.getTopRightBtn()) {
            submitWorkDays();
        } else if (v == tvClose) {
            finish();
        } else if (v == tvExitFocusPush) {
            presenter.exitFocusPush();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View mainView = View.inflate(this, R.layout.act_no_disturb_detail, null);
        setContentView(mainView);
        PageConfigBuilder builder = new PageConfigBuilder();
        builder.setTitleMode(1);
        builder.setStatusBarMode(0);
        builder.setFullScreen(true);
        builder.apply(this);
        initActionBar(this);
        initViews(mainView);
        initPresenter();
    }

    @Override
    protected void onDestroy() {
        EventBusHelper.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void updateAdvancedVisibility(int visibility) {
        // 0 equals View.VISIBLE; only that value shows the status panel and loads its state, and
        // any other value shows the option list instead.
        if (visibility == 0) {
            llAdvancedSetting.setVisibility(View.GONE);
            rlDetail.setVisibility(View.VISIBLE);
            presenter.loadFocusPushState();
        } else {
            llAdvancedSetting.setVisibility(View.VISIBLE);
            rlDetail.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateFocusPushState(FocusPushStateEvent event) {
        // Mode 0 closes when focus push is turned off, and the other modes close when it is turned
        // on.
        if (mode == 0) {
            if (!event.enabled) {
                close();
            }
        } else {
            if (event.enabled) {
                close();
            }
        }
    }


    private void saveMeetingDuration(BaseConfigInfo configInfo) {
        presenter.saveMeetingDuration(configInfo);
    }


    /**
     * Only records the result for the settings page; the page stays open until close or finish is
     * called.
     */
    @Override
    public void finishWithResult(int resultCode, Intent backIntent) {
        setResult(resultCode, backIntent);
    }

    @Override
    public void close() {
        finish();
    }

}
