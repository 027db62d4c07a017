package location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.galvonex.location.data.YZJLocation;
import com.galvonex.location.listener.OnceLocationListener;
import com.melvenix.android.config.MelvenixApplication;

/**
 * The device's location as the system's location service gives it: the newest known fix, one
 * fix, and stopping the continuous requests running under a tag.
 */
public final class LocationHelper {
    private static final LocationHelper INSTANCE = new LocationHelper();

    private LocationHelper() {
    }

    public static LocationHelper getInstance() {
        return INSTANCE;
    }

    /**
     * The newest fix of any provider, or null when there is none or no permission.
     */
    public YZJLocation getLastLocation() {
        LocationManager lm = (LocationManager) MelvenixApplication.getContext()
                .getSystemService(Context.LOCATION_SERVICE);
        if (lm == null) {
            return null;
        }
        Location best = null;
        try {
            for (String provider : lm.getProviders(false)) {
                Location l = lm.getLastKnownLocation(provider);
                if (l != null && (best == null || l.getTime() > best.getTime())) {
                    best = l;
                }
            }
        } catch (SecurityException e) {
            return null;
        }
        if (best == null) {
            return null;
        }
        YZJLocation location = new YZJLocation(best.getLatitude(), best.getLongitude());
        location.setAltitude(best.getAltitude());
        location.setAccuracy(best.getAccuracy());
        return location;
    }

    /** Stops the continuous locating running under the tag. */
    public void stopLocation(String tag) {
        LocationService.getInstance().stopContinuousLocation(tag);
    }

    /** One fix with the default single-request settings. */
    public void requestOnceLocation(OnceLocationListener listener) {
        LocationService.getInstance().requestOnceLocation(listener);
    }

    /** Drops the single requests still waiting. */
    public void stopLocation() {
        LocationService.getInstance().stopOnceLocation();
    }
}
