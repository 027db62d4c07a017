/*
 * Stand-in for the TwinklingRefreshLayout library (not served by the registry): a layout around one
 * list that asks for a refresh when the list, already at its top, is pulled down, and for the next
 * page when, at its end, it is pulled up or (with auto load) scrolled to its end. The caller ends
 * each with finishRefreshing / finishLoadmore. Called members only.
 */
package com.lcodecore.tkrefreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

public class TwinklingRefreshLayout extends FrameLayout {

    /** Where a pull is answered: the refresh at the top, the next page at the end. */
    public interface OnRefreshListener {
        void onRefresh(TwinklingRefreshLayout refreshLayout);

        void onLoadMore(TwinklingRefreshLayout refreshLayout);

        void onFinishRefresh();

        void onFinishLoadMore();
    }

    /** The view shown under the list while the next page loads. */
    public interface IBottomView {
        View getView();
    }

    private final int touchSlop;
    private OnRefreshListener listener;
    private boolean enableRefresh = true;
    private boolean enableLoadmore = true;
    private boolean autoLoadMore;
    private boolean enableOverScroll = true;
    private boolean overScrollBottomShow = true;
    private boolean refreshing;
    private boolean loadingMore;
    private View bottomView;
    private float downY;
    private final ViewTreeObserver.OnScrollChangedListener scrollWatcher = this::checkAutoLoad;

    public TwinklingRefreshLayout(Context context) {
        this(context, null);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public void setEnableRefresh(boolean enable) {
        enableRefresh = enable;
    }

    public void setEnableLoadmore(boolean enable) {
        enableLoadmore = enable;
    }

    public void setAutoLoadMore(boolean auto) {
        autoLoadMore = auto;
    }

    public void setEnableOverScroll(boolean enable) {
        enableOverScroll = enable;
    }

    public void setOverScrollBottomShow(boolean show) {
        overScrollBottomShow = show;
    }

    /** The view shown at the bottom while a page loads. */
    public void setBottomView(IBottomView view) {
        if (bottomView != null) {
            removeView(bottomView);
        }
        bottomView = view == null ? null : view.getView();
        if (bottomView != null) {
            bottomView.setVisibility(GONE);
            addView(bottomView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                    android.view.Gravity.BOTTOM));
        }
    }

    /** Starts a refresh as if the list had been pulled down. */
    public void startRefresh() {
        if (!enableRefresh || refreshing || listener == null) {
            return;
        }
        refreshing = true;
        listener.onRefresh(this);
    }

    /** Asks for the next page as if the list had been pulled up at its end. */
    public void startLoadMore() {
        if (!enableLoadmore || loadingMore || refreshing || listener == null) {
            return;
        }
        loadingMore = true;
        if (bottomView != null && overScrollBottomShow) {
            bottomView.setVisibility(VISIBLE);
        }
        listener.onLoadMore(this);
    }

    public void finishRefreshing() {
        if (refreshing) {
            refreshing = false;
            if (listener != null) {
                listener.onFinishRefresh();
            }
        }
    }

    public void finishLoadmore() {
        if (bottomView != null) {
            bottomView.setVisibility(GONE);
        }
        if (loadingMore) {
            loadingMore = false;
            if (listener != null) {
                listener.onFinishLoadMore();
            }
        }
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != bottomView) {
                return getChildAt(i);
            }
        }
        return null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnScrollChangedListener(scrollWatcher);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(scrollWatcher);
        super.onDetachedFromWindow();
    }

    private void checkAutoLoad() {
        View content = content();
        if (autoLoadMore && content != null && content.canScrollVertically(-1)
                && !content.canScrollVertically(1)) {
            startLoadMore();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View content = content();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (content != null && Math.abs(dy) > touchSlop
                        && ((dy > 0 && enableRefresh && !content.canScrollVertically(-1))
                        || (dy < 0 && enableLoadmore && enableOverScroll && !content.canScrollVertically(1)))) {
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_UP:
                float dy = ev.getY() - downY;
                if (dy > touchSlop) {
                    startRefresh();
                } else if (dy < -touchSlop) {
                    startLoadMore();
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }
}
