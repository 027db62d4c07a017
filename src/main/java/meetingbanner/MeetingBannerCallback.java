package meetingbanner;

import android.view.View;
import android.view.ViewGroup;

import com.didi.drouter.router.Result;
import com.didi.drouter.router.RouterCallback;

import router.RouterViewHost;

/**
 * Puts the view that the meeting banner route made into the screen's container, then lets it
 * start; the container shows only when the route answered with a view.
 */
public class MeetingBannerCallback implements RouterCallback {
    private final View container;

    public MeetingBannerCallback(View container) {
        this.container = container;
    }

    @Override
    public void onResult(Result result) {
        if (container == null) {
            return;
        }
        View banner = result == null ? null : result.getView();
        if (banner == null || !(container instanceof ViewGroup)) {
            container.setVisibility(View.GONE);
            return;
        }
        ((ViewGroup) container).removeAllViews();
        ((ViewGroup) container).addView(banner);
        container.setVisibility(View.VISIBLE);
        if (banner instanceof RouterViewHost) {
            ((RouterViewHost) banner).initRouterView();
        }
    }
}
