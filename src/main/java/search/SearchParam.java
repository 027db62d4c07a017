package search;

import android.content.Intent;

import java.io.Serializable;

/**
 * What a search looks for: the keyword, which kinds of hits (colleagues, external friends, groups,
 * departments, recent and shared), how many a page, and the picker's options (select mode, whether
 * the current user may be found).
 */
public class SearchParam implements Serializable {
    private static final long serialVersionUID = 1L;

    public static final int TYPE_COLLEAGUE = 120;
    public static final int TYPE_GROUP = 130;
    public static final int TYPE_EXT_FRIEND = 140;

    private String keyword;
    private boolean showTabs;
    private int displayCount;
    private int pageSize;
    private String groupId;
    private boolean searchColleague;
    private boolean searchExtFriend;
    private boolean searchGroup;
    private boolean searchDepartment;
    private boolean searchRecent;
    private boolean searchShared;
    private boolean showExtTag;
    private boolean selectMode;
    private boolean showMe = true;
    private boolean fromSelect;
    private transient Intent sourceIntent;

    public String getKeyword() { return keyword; }
    public void setKeyword(String keyword) { this.keyword = keyword; }
    public void setShowTabs(boolean showTabs) { this.showTabs = showTabs; }
    public int getDisplayCount() { return displayCount; }
    public void setDisplayCount(int displayCount) { this.displayCount = displayCount; }
    public int getPageSize() { return pageSize; }
    public void setPageSize(int pageSize) { this.pageSize = pageSize; }
    public String getGroupId() { return groupId; }
    public void setGroupId(String groupId) { this.groupId = groupId; }
    public boolean isSearchColleague() { return searchColleague; }
    public void setSearchColleague(boolean searchColleague) { this.searchColleague = searchColleague; }
    public boolean isSearchExtFriend() { return searchExtFriend; }
    public void setSearchExtFriend(boolean searchExtFriend) { this.searchExtFriend = searchExtFriend; }
    public void setSearchGroup(boolean searchGroup) { this.searchGroup = searchGroup; }
    public void setSearchDepartment(boolean searchDepartment) { this.searchDepartment = searchDepartment; }
    public void setSearchRecent(boolean searchRecent) { this.searchRecent = searchRecent; }
    public void setSearchShared(boolean searchShared) { this.searchShared = searchShared; }
    public void setShowExtTag(boolean showExtTag) { this.showExtTag = showExtTag; }
    public boolean isSelectMode() { return selectMode; }
    public void setSelectMode(boolean selectMode) { this.selectMode = selectMode; }
    public boolean isShowMe() { return showMe; }
    public void setShowMe(boolean showMe) { this.showMe = showMe; }
    public void setFromSelect(boolean fromSelect) { this.fromSelect = fromSelect; }
    public Intent getSourceIntent() { return sourceIntent; }
    public void setSourceIntent(Intent sourceIntent) { this.sourceIntent = sourceIntent; }

    /** The one kind searched (colleagues 120, groups 130, external friends 140); 0 when several. */
    public int getSearchType() {
        int kinds = (searchColleague ? 1 : 0) + (searchGroup ? 1 : 0) + (searchExtFriend ? 1 : 0);
        if (kinds != 1) {
            return 0;
        }
        return searchColleague ? TYPE_COLLEAGUE : searchGroup ? TYPE_GROUP : TYPE_EXT_FRIEND;
    }
}
