package searchhost;

import com.galvonex.search.entity.SearchInfo;
import com.melvenix.android.ui.view.LoadingFooter;

import java.util.List;

/** The screen a SearchLoader reports to. */
public interface ActivityHost {
    void onSearchResult(int index, List<SearchInfo> data, String keyword, boolean screenSearch);

    void onSearchExtra(SearchExtra extra);

    void onMoreSearchResult(List<SearchInfo> data, String keyword);

    void onLoadingStateChanged(LoadingFooter.State state);

    void onSearchReset();

    boolean isActivityFinished();
}
