package meetingbanner;

import android.view.View;

import com.didi.drouter.router.Result;
import com.didi.drouter.router.RouterCallback;

/**
 * Shows the meeting banner's container only when the meeting route answered.
 */
public class MeetingBannerCallback implements RouterCallback {
    private final View container;

    public MeetingBannerCallback(View container) {
        this.container = container;
    }

    @Override
    public void onResult(Result result) {
        if (container != null) {
            container.setVisibility(result != null && result.isActivityStarted() ? View.VISIBLE : View.GONE);
        }
    }
}
