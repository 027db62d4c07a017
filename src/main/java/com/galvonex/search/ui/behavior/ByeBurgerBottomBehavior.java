/*
 * Binds a bottom bar to the shared show/hide logic. It declares a dependency on every sibling, so
 * the first onDependentViewChanged callback creates the controller from the child. The same
 * callback records the child's current Y as the start position and selects bottom mode.
 */
package com.galvonex.search.ui.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import burger.BurgerBarHelper;

/**
 * 描述：底部栏的 behavior
 */
public class ByeBurgerBottomBehavior extends ByeBurgerBehavior {

    public ByeBurgerBottomBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Left empty because the controller is set up in onDependentViewChanged instead.
     */
    @Override
    protected void applyScrollEffect(View child) {
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        return true;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        // needsBind limits binding to the first callback, so the start Y is the child's position
        // at that moment and later moves do not overwrite it.
        if (needsBind) {
            needsBind = false;
            this.controller = BurgerBarHelper.from(child);
            this.controller.setStartY(child.getY());
            this.controller.setMode(BurgerBarHelper.MODE_BOTTOM);
        }
        return super.onDependentViewChanged(parent, child, dependency);
    }
}
