package banner;

import bannerstate.BannerState;

/**
 * A meeting banner event: the state the banner is to take, posted on the app's event bus. It is a
 * class, not an interface, because the bus delivers by class.
 */
public abstract class IMeetingBanner implements BannerState {
    /** A short name of the state, for the log. */
    public abstract String getBannerState();
}
