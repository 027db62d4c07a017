package portal;

import android.app.Activity;

import r9.AppModeUtils;

/**
 * The app market entry of the portal: shown when the company allows it.
 */
public class PortalMarketUtils {
    private boolean enabled;

    public void init(Activity activity) {
        enabled = AppModeUtils.isMarketAuth();
    }

    public boolean isEnabled() {
        return enabled;
    }
}
