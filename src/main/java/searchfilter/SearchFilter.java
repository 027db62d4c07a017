package searchfilter;

import com.galvonex.search.entity.SearchInfo;

/** Keeps the hits of one kind (a SearchParam type); type 0 keeps all. */
public class SearchFilter {
    private final int type;

    public SearchFilter(int type) {
        this.type = type;
    }

    public boolean keepsAll() {
        return type == 0;
    }

    public boolean accept(SearchInfo info) {
        return info != null && (type == 0 || info.searchType == type);
    }
}
