/*
 * Stand-in for SmartRefreshLayout (a pull-to-refresh layout not served to this build): a FrameLayout
 * around a header and a list. Pulling the list down from its top (when refresh is on and the
 * boundary decider lets the content refresh) and letting go tells the header views that they were
 * released and runs the refresh listener.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.impl.ScrollBoundaryDeciderAdapter;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private final int touchSlop;
    private ScrollBoundaryDeciderAdapter decider;
    private OnRefreshListener listener;
    private boolean enableRefresh = true;
    private float downY;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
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

    @Override
    public RefreshLayout finishRefresh(int delayed, boolean success) {
        return this;
    }

    /** Takes over a downward drag that starts with the content at its top. */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
            return false;
        }
        return event.getActionMasked() == MotionEvent.ACTION_MOVE && event.getY() - downY > touchSlop
                && enableRefresh && (decider == null ? !content().canScrollVertically(-1) : decider.canRefresh(content()));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP && event.getY() - downY > touchSlop) {
            for (int i = 0; i < getChildCount(); i++) {
                if (getChildAt(i) instanceof RefreshHeader) {
                    ((RefreshHeader) getChildAt(i)).onReleased(this, (int) (event.getY() - downY), getHeight());
                }
            }
            if (listener != null) {
                listener.onRefresh(this);
            }
        }
        return true;
    }

    private View content() {
        return getChildAt(getChildCount() - 1);
    }
}
