/*
 * Stand-in for SmartRefreshLayout's RefreshHeader (see SmartRefreshLayout): a header view told when
 * the pull that shows it is let go.
 */
package com.scwang.smartrefresh.layout.api;

public interface RefreshHeader {
    void onReleased(RefreshLayout refreshLayout, int height, int maxDragHeight);
}
