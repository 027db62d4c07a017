/*
 * Stand-in for the TwinklingRefreshLayout library: a listener whose callbacks all do nothing, for
 * callers that answer only some of them.
 */
package com.lcodecore.tkrefreshlayout;

public abstract class RefreshListenerAdapter implements TwinklingRefreshLayout.OnRefreshListener {
    @Override
    public void onRefresh(TwinklingRefreshLayout refreshLayout) {
    }

    @Override
    public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
    }

    @Override
    public void onFinishRefresh() {
    }

    @Override
    public void onFinishLoadMore() {
    }
}
