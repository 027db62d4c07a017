/*
 * Binds a title bar to the shared show/hide logic in two stages. layoutDependsOn creates the
 * controller once during layout. The first scroll step then passes through applyScrollEffect,
 * which records the bar's Y and selects title mode.
 */
package com.galvonex.search.ui.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import burger.BurgerBarHelper;

/**
 * 描述：标题栏的 behavior
 */
public class ByeBurgerTitleBehavior extends ByeBurgerBehavior {

    public ByeBurgerTitleBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void applyScrollEffect(View child) {
        // needsSetup makes this run once, so the start Y is the bar's position at the first scroll
        // step and is not overwritten on later steps.
        if (needsSetup) {
            needsSetup = false;
            this.controller.setStartY(child.getY());
            this.controller.setMode(BurgerBarHelper.MODE_TITLE);
        }

    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent,
            View child, View dependency) {
        if (needsBind) {
            this.controller = BurgerBarHelper.from(child);
            needsBind = false;
        }
        // The base implementation returns false, so the title bar depends on no sibling.
        return super.layoutDependsOn(parent, child, dependency);
    }
}
