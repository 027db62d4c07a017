package com.galvonex.room.search;

import com.galvonex.search.entity.SearchInfo;

/** One remembered search: the keyword, when, the kind of search and the hit chosen (by its id). */
public class SearchHistory {
    public Long id;
    public String keyWord;
    public long updateTime;
    public int searchType;
    public String searchInfoId;
    public SearchInfo searchInfo;

    public SearchHistory(Long id, String keyWord, long updateTime, int searchType, String searchInfoId, SearchInfo searchInfo) {
        this.id = id;
        this.keyWord = keyWord;
        this.updateTime = updateTime;
        this.searchType = searchType;
        this.searchInfoId = searchInfoId;
        this.searchInfo = searchInfo;
    }
}
