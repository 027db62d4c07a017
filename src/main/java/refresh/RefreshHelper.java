package refresh;

import com.galvonex.chatfile.data.GroupFileAction;
import com.galvonex.chatfile.data.response.ListFileResult;
import com.galvonex.chatfile.ui.adapter.BaseGFTabAdapter;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import callback.FolderNavCallback;

/**
 * Pages a group-file list: a pull-down asks the page to reload the folder the adapter shows, a
 * pull-up the next page while the last one came full; each page that arrives replaces the list
 * (a reset) or goes at its end.
 */
public class RefreshHelper {
    protected final TwinklingRefreshLayout refreshLayout;
    protected final BaseGFTabAdapter adapter;
    @SuppressWarnings("rawtypes")
    private FolderNavCallback listener;
    private boolean resetAll;
    private GroupFileAction nextPage;

    public RefreshHelper(TwinklingRefreshLayout refreshLayout, BaseGFTabAdapter adapter) {
        this.refreshLayout = refreshLayout;
        this.adapter = adapter;
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout layout) {
                if (listener != null) {
                    listener.onFolderChanged(RefreshHelper.this.adapter.getGroupId(),
                            RefreshHelper.this.adapter.getFolderId(), RefreshHelper.this.adapter.getFolderName());
                }
            }

            @SuppressWarnings("unchecked")
            @Override
            public void onLoadMore(TwinklingRefreshLayout layout) {
                if (listener != null && nextPage != null && nextPage.hasMore) {
                    listener.onLoadMore(nextPage.folderId, nextPage.folderName, nextPage.groupId, nextPage);
                } else {
                    layout.finishLoadmore();
                }
            }
        });
    }

    public void setListener(@SuppressWarnings("rawtypes") FolderNavCallback listener) {
        this.listener = listener;
    }

    public void setResetAll(boolean resetAll) {
        this.resetAll = resetAll;
    }

    /** A page of a listing asked for count items: a full page means more may follow. */
    @SuppressWarnings("unchecked")
    public void loadData(int count, ListFileResult result) {
        if (resetAll) {
            adapter.replaceItems(result.files);
        } else {
            adapter.appendItems(result.files);
        }
        GroupFileAction page = new GroupFileAction();
        page.groupId = result.groupId;
        page.folderId = result.folderId;
        page.folderName = result.folderName;
        page.media = result.media;
        page.count = count;
        page.start = result.start + result.files.size();
        page.hasMore = result.files.size() >= count;
        nextPage = page;
        refreshLayout.setEnableLoadmore(page.hasMore);
    }

    public void finishRefresh() {
        refreshLayout.finishRefreshing();
        refreshLayout.finishLoadmore();
    }
}
