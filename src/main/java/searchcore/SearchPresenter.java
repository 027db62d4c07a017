package searchcore;

import com.galvonex.networksdk.exception.NetworkException;
import com.galvonex.networksdk.network.NetManager;
import com.galvonex.networksdk.network.Response;
import com.galvonex.search.entity.SearchInfo;
import com.melvenix.android.domain.KdFileInfo;
import com.melvenix.android.ui.view.LoadingFooter;

import java.util.ArrayList;
import java.util.List;

import searchrequest.SearchFileRequest;
import searchview.SearchEvent;
import searchview.SearchView;

/**
 * Runs file searches for a SearchView: a new keyword starts at page 0, loadMore asks for the next
 * page. A page shorter than the page size is the last one. Answers to an older keyword are dropped.
 */
public class SearchPresenter {
    private final SearchView view;
    private final SearchConfig config;
    private String keyword;
    private int nextPage;
    private String requestId;

    public SearchPresenter(SearchView view, SearchConfig config) {
        this.view = view;
        this.config = config;
    }

    public void start() {
    }

    public void search(String keyword) {
        this.keyword = keyword;
        nextPage = 0;
        NetManager.getInstance().cancelRequest(requestId);
        view.onSearchStart();
        view.onSearchEvent(new SearchEvent(keyword));
        send(keyword);
    }

    public void loadMore(SearchFileRequest request) {
        send(request.getKeyword());
    }

    private void send(final String key) {
        final int page = key != null && key.equals(keyword) ? nextPage : 0;
        SearchFileRequest request = new SearchFileRequest(key, new Response.Listener<List<KdFileInfo>>() {
            @Override
            protected void onSuccess(List<KdFileInfo> files) {
                if (key == null || !key.equals(keyword)) {
                    return;
                }
                nextPage = page + 1;
                List<SearchInfo> infos = new ArrayList<>();
                for (KdFileInfo file : files) {
                    SearchInfo info = new SearchInfo();
                    info.searchType = SearchInfo.TYPE_FILE;
                    info.fileInfo = file;
                    infos.add(info);
                }
                boolean hasMore = files.size() >= config.getPageSize();
                view.onSearchResult(page, infos, key, hasMore);
                view.onFooterStateChanged(hasMore ? LoadingFooter.State.Idle : LoadingFooter.State.TheEnd);
            }

            @Override
            protected void onFail(NetworkException exception) {
                view.onFooterStateChanged(LoadingFooter.State.Idle);
            }
        });
        request.setPage(page, config.getPageSize());
        requestId = NetManager.getInstance().sendRequest(request);
    }
}
