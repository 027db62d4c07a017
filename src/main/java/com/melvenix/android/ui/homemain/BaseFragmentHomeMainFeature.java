package com.melvenix.android.ui.homemain;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.melvenix.android.ui.KDBaseFragment;
import com.nbg.melvenix.client.R;

import hometab.HomeTabFragment;

/**
 * A home tab with the home title bar: binds the bar, and turns the tab bar's events (clicked or
 * selected again, back) into the tab's hooks.
 */
public abstract class BaseFragmentHomeMainFeature extends KDBaseFragment implements HomeTabFragment {
    protected FragmentActivity attachedActivity;
    protected HomeMainTitleBar titleBar;
    /** Whether the tab is shown; a tab clears it when it is hidden. */
    protected boolean visible = true;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        attachedActivity = (FragmentActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /** Finds the title bar in the tab's layout and sets it up. */
    protected void bindTitleBar(View layout) {
        titleBar = layout.findViewById(R.id.home_title_bar);
        if (titleBar != null) {
            initTitleBar();
        }
    }

    /** The views every home tab has: its title bar. */
    protected void initBaseViews(View layout) {
        bindTitleBar(layout);
    }

    protected abstract void initTitleBar();

    protected void onFeatureCreate() {
    }

    public void onRefreshView() {
    }

    /** True when the tab took the back key. */
    public boolean onBackPressed() {
        return false;
    }

    public void onTabDoubleTap(Activity activity) {
    }

    public void onTabReselected(Activity activity) {
    }

    /** Shows the workbench's unread count on the title's icon. */
    public void updateWorkBenchUnread(int count) {
        if (titleBar != null) {
            titleBar.getTitleIcon().setActivated(count > 0);
        }
    }

    protected void setUnReadCount(int count) {
        updateWorkBenchUnread(count);
    }

    @Override
    public void onTabSelectedAgain(Activity activity) {
        onTabReselected(activity);
    }

    @Override
    public void onTabClickedAgain(Activity activity) {
        onTabDoubleTap(activity);
    }

    @Override
    public boolean handleBack() {
        return onBackPressed();
    }
}
