package com.galvonex.ui.activity.announcement;

import android.text.TextUtils;

import com.galvonex.networksdk.network.NetManager;
import com.galvonex.networksdk.network.Response;
import com.galvonex.request.GetAnnouncementListRequest;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

/**
 * Asks the server for a group's announcements, PAGE_SIZE at a time. A load without a last id
 * replaces the list; a load after a last id appends the next page to it.
 */
public class AnnouncementPresenterImpl implements AnnouncementPresenter {

    static final int PAGE_SIZE = 10;

    private final AnnouncementView view;
    private final List<AnnouncementEntity> entities = new ArrayList<>();

    public AnnouncementPresenterImpl(AnnouncementView view) {
        this.view = view;
        view.bindPresenter(this);
    }

    @Override
    public void start() {
    }

    @Override
    public void loadAnnouncements(final boolean refresh, String groupId, final String lastId) {
        final boolean more = !refresh && !TextUtils.isEmpty(lastId);
        if (refresh) {
            view.showRefreshing();
        } else if (more) {
            view.showLoadingMore();
        }
        GetAnnouncementListRequest request = new GetAnnouncementListRequest(null);
        request.setParam(groupId, more ? lastId : "", PAGE_SIZE);
        NetManager.getInstance().rxRequest(request).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Response<List<AnnouncementEntity>>>() {
                    @Override
                    public void accept(Response<List<AnnouncementEntity>> result) {
                        if (view.isViewFinished()) {
                            return;
                        }
                        // a page that failed leaves the rows shown, and the next scroll asks for it again
                        boolean hasMore = !entities.isEmpty();
                        if (result.isSuccess()) {
                            if (!more) {
                                entities.clear();
                            }
                            entities.addAll(result.getResult());
                            hasMore = result.getResult().size() >= PAGE_SIZE;
                            view.showAnnouncements(entities);
                        } else {
                            view.showErrorToast(result.getError().getErrorMessage());
                        }
                        if (more) {
                            view.onLoadMoreFinished(hasMore);
                        } else {
                            view.onRefreshFinished(hasMore);
                        }
                    }
                });
    }
}
