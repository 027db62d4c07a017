package com.galvonex.chatfile.data.response;

/** One page (from 1) of the files and folders of a group whose name holds the keyword. */
public class GFSearchResult extends ListFileResult {
    public int pageIndex;
    public boolean hasMore;
}
