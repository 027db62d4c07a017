package bannerstate;

import androidx.fragment.app.FragmentActivity;

import banner.IMeetingBanner;

/**
 * No meeting is going on: the banner is hidden.
 */
public class HiddenBannerState extends IMeetingBanner {
    @Override
    public String getBannerState() {
        return "hidden";
    }

    @Override
    public String getText() {
        return "";
    }

    @Override
    public int getIcon() {
        return 0;
    }

    @Override
    public void performAction(FragmentActivity activity) {
    }
}
