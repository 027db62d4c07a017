package refresh;

import com.galvonex.chatfile.ui.adapter.BaseGFTabAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

/** The pull-down of an empty listing's placeholder: it reloads the folder the adapter shows. */
public class EmptyRefreshHelper extends RefreshHelper {

    public EmptyRefreshHelper(TwinklingRefreshLayout refreshLayout, BaseGFTabAdapter adapter) {
        super(refreshLayout, adapter);
    }
}
