package refresh;

import com.galvonex.chatfile.ui.adapter.BaseGFTabAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

/** The paging of the move-folder picker's list, which knows the folder the moved files come from and its parent. */
public class FolderRefreshManager extends RefreshHelper {
    public final String sourceFolderId;
    public final String sourceFatherId;

    public FolderRefreshManager(TwinklingRefreshLayout refreshLayout, BaseGFTabAdapter adapter, String folderId, String fatherId) {
        super(refreshLayout, adapter);
        this.sourceFolderId = folderId;
        this.sourceFatherId = fatherId;
    }
}
