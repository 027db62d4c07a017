/*
 * Binds a floating button to the shared show/hide logic by creating its controller the first time
 * the CoordinatorLayout asks layoutDependsOn. That call comes during layout, before nested scroll
 * events can reach the inherited onNestedPreScroll.
 */
package com.galvonex.search.ui.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import burger.FloatButtonHelper;

/**
 * 描述：悬浮按钮的 behavior
 */
public class ByeBurgerFloatButtonBehavior extends ByeBurgerBehavior {

    public ByeBurgerFloatButtonBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void applyScrollEffect(View child) {
    }


    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        if (needsBind) {
            this.controller = FloatButtonHelper.from(child);
            needsBind = false;
        }
        // The base implementation returns false, so the button depends on no sibling and this
        // method serves only as the binding hook.
        return super.layoutDependsOn(parent, child, dependency);
    }
}
