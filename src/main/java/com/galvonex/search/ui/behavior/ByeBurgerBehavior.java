/*
 * Shows or hides a child of a CoordinatorLayout according to the direction of vertical nested
 * scrolling. Each subclass assigns controller and may do one-time setup in applyScrollEffect,
 * which runs at the start of every pre-scroll step. After that step, a negative dy shows a hidden
 * view and a positive dy hides a shown one. The controller must be assigned before the first
 * nested pre-scroll arrives, because it is read without a null check.
 */
package com.galvonex.search.ui.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import burger.BurgerVisibilityController;

/**
 * 描述：根据滚动方向显示或隐藏控件的behavior
 */
public abstract class ByeBurgerBehavior extends CoordinatorLayout.Behavior<View> {

    protected BurgerVisibilityController controller;
    protected abstract void applyScrollEffect(View child);

    protected boolean needsSetup = true;
    protected boolean needsBind = true;
    protected final int touchSlop;

    public ByeBurgerBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }


    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, View child,
            View directTargetChild, View target, int nestedScrollAxes) {
        // Only scrolls with a vertical component are accepted, so onNestedPreScroll is never
        // called for purely horizontal scrolling.
        return (nestedScrollAxes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, View child, View target,
            int dx, int dy, int[] consumed) {
        // This runs before the distance check, so a subclass's one-time setup happens even on a
        // tiny scroll step.
        applyScrollEffect(child);
        // Steps of 2 px or less are ignored in both directions, so dy = 2 changes nothing while dy
        // = 3 hides a shown view.
        if (Math.abs(dy) > 2) {
            // state 0: hidden, state 1: shown
            if (dy < 0) {
                if (controller.getState() == 0) {
                    controller.show();
                }
            } else if (dy > 0) {
                if (controller.getState() == 1) {
                    controller.hide();
                }
            }
        }
    }

}
