package banner;

import bannerstate.BannerState;

/**
 * A meeting banner event: the state the banner is to take, posted on the app's event bus.
 */
public interface IMeetingBanner extends BannerState {
    /** A short name of the state, for the log. */
    String getBannerState();
}
