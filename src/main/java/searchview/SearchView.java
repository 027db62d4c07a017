package searchview;

import com.galvonex.search.entity.SearchInfo;
import com.melvenix.android.ui.view.LoadingFooter;

import java.util.List;

/** A screen that shows a SearchPresenter's results. */
public interface SearchView {
    void onSearchEvent(SearchEvent event);

    void onSearchInfos(List<SearchInfo> infoList, String key);

    void onSearchResult(int requestType, List<SearchInfo> list, String extra, boolean hasMore);

    void onSearchStart();

    void onFooterStateChanged(LoadingFooter.State state);
}
