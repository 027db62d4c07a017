package com.melvenix.android.ui.homemain;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.melvenix.android.ui.homemain.menu.MenuType;
import com.melvenix.android.ui.homemain.menu.data.TabMenuItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the home screen's tab fragments in one container: each is created on first use (or on
 * preload), then hidden and shown as the tabs switch.
 */
public class HomeFragmentDelegate {
    private final FragmentActivity activity;
    private final int containerId;
    private final List<TabMenuItem> menuItems = new ArrayList<>();
    private String currentTag;

    public HomeFragmentDelegate(FragmentActivity activity, int containerId) {
        this.activity = activity;
        this.containerId = containerId;
    }

    public void setMenuItems(List<TabMenuItem> items) {
        menuItems.clear();
        menuItems.addAll(items);
    }

    public String getCurrentTag() {
        return currentTag;
    }

    public Fragment getCurrentFragment() {
        return currentTag == null ? null : fm().findFragmentByTag(currentTag);
    }

    /** Creates the fragment of the first tab of this type, hidden, if it does not exist yet. */
    public void initFragment(MenuType type) {
        for (TabMenuItem item : menuItems) {
            if (item.menuType == type) {
                ensure(item, false);
                return;
            }
        }
    }

    public void preload(TabMenuItem item, int index) {
        ensure(item, false);
    }

    public void switchTo(TabMenuItem item, int pos) {
        FragmentTransaction tx = fm().beginTransaction();
        Fragment target = fm().findFragmentByTag(item.getFragmentTag());
        // every other tab is hidden, also those that a screen made again restored as they were shown
        for (Fragment other : fm().getFragments()) {
            if (other != target && other.getId() == containerId) {
                tx.hide(other);
            }
        }
        if (target == null) {
            target = create(item);
            tx.add(containerId, target, item.getFragmentTag());
        } else {
            tx.show(target);
        }
        tx.commitNowAllowingStateLoss();
        currentTag = item.getFragmentTag();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Fragment fg = getCurrentFragment();
        if (fg != null) {
            fg.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void release() {
        menuItems.clear();
        currentTag = null;
    }

    private void ensure(TabMenuItem item, boolean show) {
        if (activity.isFinishing() || fm().isDestroyed() || fm().findFragmentByTag(item.getFragmentTag()) != null) {
            return;
        }
        Fragment fragment = create(item);
        FragmentTransaction tx = fm().beginTransaction().add(containerId, fragment, item.getFragmentTag());
        if (!show) {
            tx.hide(fragment);
        }
        tx.commitNowAllowingStateLoss();
    }

    private Fragment create(TabMenuItem item) {
        Fragment fragment = fm().getFragmentFactory().instantiate(activity.getClassLoader(), item.fragmentClass);
        Bundle args = new Bundle();
        args.putString("url", item.url);
        args.putString("title", item.title);
        fragment.setArguments(args);
        return fragment;
    }

    private FragmentManager fm() {
        return activity.getSupportFragmentManager();
    }
}
