package pullrefresh;

import android.view.View;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * A pull-to-refresh handler in the app's terms: canRefresh says whether the content may be pulled
 * down, onRefresh starts the reload.
 */
public abstract class PullRefreshHandler implements PtrHandler {

    public abstract void onRefresh(PtrFrameLayout frame);

    public abstract boolean canRefresh(PtrFrameLayout frame, View content, View header);

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return canRefresh(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        onRefresh(frame);
    }
}
