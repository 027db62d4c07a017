package ptr;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

/** A pull-to-refresh handler that refreshes when the content is scrolled to its top. */
public abstract class RefreshHandler extends PtrDefaultHandler {

    public abstract void onRefresh(PtrFrameLayout frame);

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        onRefresh(frame);
    }
}
