package com.galvonex.chatfile.data;

import com.galvonex.chatfile.data.response.GFSearchResult;

/** The next page of a group-file listing or search. */
public class GFPage extends FileTarget {

    /** The page after a search result of count items a page. */
    public static GFPage from(GFSearchResult result, int count) {
        GroupFileAction page = new GroupFileAction();
        page.pageIndex = result.pageIndex;
        page.count = count;
        page.hasMore = result.hasMore;
        return page;
    }
}
