package pullrefresh;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * The usual rule: the content may be pulled down when it is scrolled to its top.
 */
public final class PullRefreshDefaults {
    private PullRefreshDefaults() {
    }

    public static boolean canPullDown(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }
}
