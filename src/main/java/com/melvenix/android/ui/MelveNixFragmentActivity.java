package com.melvenix.android.ui;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.melvenix.android.ui.view.TitleBar;
import com.nbg.melvenix.client.R;

import statusbar.StatusBarUtils;

/**
 * A screen with the common title bar (a {@link TitleBar} with the id {@code titlebar} in its
 * content view). After setContentView the screen calls {@link #initActionBar(Activity)} (or one of
 * its other names); that hides the theme's action bar, finds the bar, makes its left button close
 * the screen, and then runs the set-up hooks the screens override ({@link #initTitleBar()} and the
 * others) in turn.
 */
public class MelveNixFragmentActivity extends KDBaseFragmentActivity {

    protected TitleBar titleBar;
    /** The same bar, under the other names the screens read it by. */
    protected TitleBar mTitleBar, titleBarHelper, titleBarView, topBar;

    public void initActionBar(Activity activity) {
        // the title bar stands in for the theme's action bar
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        initTitleBar();
        setupTitle();
        setupTitleBar();
        configTitleBar();
        initTopBar();
        setupTopBar();
        initTitleBarViews();
        initTopBarWidgetColor();
    }

    public void setupActionBar(Activity activity) { initActionBar(activity); }

    public void initBaseViews(Activity activity) { initActionBar(activity); }

    public void initSwipeBack(Activity activity) { initActionBar(activity); }

    public void initBase(Activity activity) { initActionBar(activity); }

    public void setupWindow(Activity activity) { initActionBar(activity); }

    public void bindActivity(Activity activity) { initActionBar(activity); }

    public void initTitleBar(Activity activity) { initActionBar(activity); }

    public void setupTitleBar(Activity activity) { initActionBar(activity); }

    public void registerEventBus(Activity activity) { initActionBar(activity); }

    /** Finds the title bar; its left button finishes the screen. */
    protected void initTitleBar() {
        titleBar = findViewById(R.id.titlebar);
        mTitleBar = titleBarHelper = titleBarView = topBar = titleBar;
        if (titleBar != null) {
            titleBar.setTopTitle(getTitle() == null ? "" : getTitle().toString());
            titleBar.setTopLeftClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    /** The animations of the screen change that was just asked for. */
    public void applyTransition(int enterAnim, int exitAnim) {
        overridePendingTransition(enterAnim, exitAnim);
    }

    /** Set-up hooks, run in this order after {@link #initTitleBar()}; empty here. */
    protected void setupTitle() { }

    protected void setupTitleBar() { }

    protected void configTitleBar() { }

    protected void initTopBar() { }

    protected void setupTopBar() { }

    protected void initTitleBarViews() { }

    protected void initTopBarWidgetColor() { }

    public TitleBar getTitleBar() {
        return titleBar;
    }

    public TitleBar getHeaderTitleHolder() {
        return titleBar;
    }

    /** Gives the status bar the colour, with dark icons on a light colour. */
    public void setStatusBarColorRes(int colorRes) {
        int c = ContextCompat.getColor(this, colorRes);
        boolean light = (Color.red(c) * 299 + Color.green(c) * 587 + Color.blue(c) * 114) / 1000 > 160;
        StatusBarUtils.setStatusBarColor(this, colorRes, light);
    }

    /** The screen's colour: the status bar takes it. */
    public void applyThemeColor(int colorRes) {
        setStatusBarColorRes(colorRes);
    }

    /** Finishes with the given transition (0, 0: none). */
    public void finishWithAnimation(int enterAnim, int exitAnim) {
        finish();
        overridePendingTransition(enterAnim, exitAnim);
    }
}
