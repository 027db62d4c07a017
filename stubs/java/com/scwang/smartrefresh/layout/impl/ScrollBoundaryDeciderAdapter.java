/*
 * Stand-in for SmartRefreshLayout's ScrollBoundaryDeciderAdapter (see SmartRefreshLayout): the
 * content may refresh when it is scrolled to its top.
 */
package com.scwang.smartrefresh.layout.impl;

import android.view.View;

public class ScrollBoundaryDeciderAdapter {
    public boolean canRefresh(View content) {
        return content == null || !content.canScrollVertically(-1);
    }
}
