package com.galvonex.ui.activity.announcement;

import java.util.List;

/**
 * The announcement list screen as its presenter sees it.
 */
public interface AnnouncementView {

    void bindPresenter(AnnouncementPresenter presenter);

    void showRefreshing();

    void showAnnouncements(List<AnnouncementEntity> announcements);

    void showLoadingMore();

    void showErrorToast(String error);

    void onRefreshFinished(boolean hasMore);

    void onLoadMoreFinished(boolean hasMore);

    boolean isViewFinished();
}
