/*
 * Stand-in for SmartRefreshLayout (a pull-to-refresh layout not served to this build): a plain
 * FrameLayout that keeps what the app sets and runs the refresh listener when refresh() is asked.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.impl.ScrollBoundaryDeciderAdapter;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private ScrollBoundaryDeciderAdapter decider;
    private OnRefreshListener listener;
    private boolean enableRefresh = true;
    private boolean refreshing;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RefreshLayout setScrollBoundaryDecider(ScrollBoundaryDeciderAdapter decider) {
        this.decider = decider;
        return this;
    }

    public RefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
        return this;
    }

    /** Pulls down: refreshes when allowed and the content may refresh. */
    public boolean autoRefresh() {
        View content = getChildCount() > 0 ? getChildAt(getChildCount() - 1) : null;
        if (!enableRefresh || (decider != null && !decider.canRefresh(content))) {
            return false;
        }
        refreshing = true;
        if (listener != null) {
            listener.onRefresh(this);
        }
        return true;
    }

    @Override
    public RefreshLayout finishRefresh(int delayed, boolean success) {
        refreshing = false;
        return this;
    }

    public boolean isRefreshing() {
        return refreshing;
    }
}
