package location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import com.galvonex.location.data.YZJLocation;
import com.galvonex.location.data.config.LocationConfig;
import com.galvonex.location.listener.ContinuousLocationListener;
import com.galvonex.location.listener.OnceLocationListener;
import com.melvenix.android.config.MelvenixApplication;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The app's locating: single fixes and continuous fixes under a tag, from the system's location
 * service (the device's providers; under Robolectric its LocationManager shadow), each fix filled
 * with its address when the system's geocoder knows one. Results arrive on the main thread.
 */
public final class LocationService {
    public static final int ERROR_NO_PERMISSION = 1;
    public static final int ERROR_NO_PROVIDER = 2;
    public static final int ERROR_TIMEOUT = 3;

    /** A cached fix older than this is not given to a single request. */
    static final long MAX_CACHED_AGE = 2 * 60 * 1000L;

    private static final LocationService INSTANCE = new LocationService();
    private static int sdkType = 1;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<LocationListener> onceRequests = new ArrayList<>();
    private final Map<String, LocationListener> continuous = new HashMap<>();
    /** Fixes taken up to this time (ms) don't answer a single request. */
    private long resetTime;

    private LocationService() {
    }

    public static LocationService getInstance() {
        return INSTANCE;
    }

    /** The map SDK the results are reported as (the first argument of each callback). */
    public static void setSdkType(int type) {
        sdkType = type;
    }

    public static int getSdkType() {
        return sdkType;
    }

    public static String getSdkVersion() {
        return "android-" + Build.VERSION.SDK_INT;
    }

    public void requestOnceLocation(OnceLocationListener listener) {
        requestOnceLocation(LocationConfig.getDefaultOnce(), listener);
    }

    public void startOnceLocation(OnceLocationListener listener) {
        requestOnceLocation(LocationConfig.getDefaultOnce(), listener);
    }

    public void startOnceLocation(LocationConfig config, OnceLocationListener listener) {
        requestOnceLocation(config, listener);
    }

    /**
     * One fix: a recent cached fix of the provider when there is one taken since the last
     * reset, else the next fix it reports; an error when the permission is missing (and checked),
     * no provider is on, or no fix comes within the config's timeout.
     */
    public void requestOnceLocation(final LocationConfig config, final OnceLocationListener listener) {
        final LocationConfig cfg = config == null ? LocationConfig.getDefaultOnce() : config;
        final LocationManager lm = locationManager();
        String error = check(cfg);
        final String provider = error == null ? pickProvider(lm, cfg) : null;
        if (error == null && provider == null) {
            error = "定位服务未开启";
        }
        if (error != null) {
            final int code = error.startsWith("没有定位权限") ? ERROR_NO_PERMISSION : ERROR_NO_PROVIDER;
            final String msg = error;
            handler.post(() -> listener.onError(sdkType, cfg, code, msg));
            return;
        }
        try {
            Location last = lm.getLastKnownLocation(provider);
            if (last != null && last.getTime() > resetTime
                    && System.currentTimeMillis() - last.getTime() <= MAX_CACHED_AGE) {
                final YZJLocation fix = toYZJLocation(last, cfg);
                handler.post(() -> listener.onReceivedOnceLocation(sdkType, cfg, fix));
                return;
            }
            final Runnable[] timeout = new Runnable[1];
            final LocationListener once = new SimpleListener() {
                @Override
                public void onLocationChanged(Location location) {
                    if (!finishOnce(lm, this)) {
                        return;
                    }
                    handler.removeCallbacks(timeout[0]);
                    listener.onReceivedOnceLocation(sdkType, cfg, toYZJLocation(location, cfg));
                }
            };
            timeout[0] = () -> {
                if (finishOnce(lm, once)) {
                    listener.onError(sdkType, cfg, ERROR_TIMEOUT, "定位超时");
                }
            };
            synchronized (onceRequests) {
                onceRequests.add(once);
            }
            lm.requestLocationUpdates(provider, 0L, 0f, once, Looper.getMainLooper());
            handler.postDelayed(timeout[0], cfg.getTimeout());
        } catch (SecurityException e) {
            handler.post(() -> listener.onError(sdkType, cfg, ERROR_NO_PERMISSION, "没有定位权限"));
        }
    }

    /** Forgets the fixes known so far: the next single request waits for a new one. */
    public void resetLocation() {
        stopOnceLocation();
        resetTime = System.currentTimeMillis();
    }

    /** Drops the single requests still waiting; their listeners hear nothing more. */
    public void stopOnceLocation() {
        List<LocationListener> pending;
        synchronized (onceRequests) {
            pending = new ArrayList<>(onceRequests);
            onceRequests.clear();
        }
        LocationManager lm = locationManager();
        for (LocationListener l : pending) {
            lm.removeUpdates(l);
        }
        handler.removeCallbacksAndMessages(null);
    }

    public void startContinuousLocation(String tag, LocationConfig config, ContinuousLocationListener listener) {
        startContinuous(tag, config, listener);
    }

    /**
     * Fixes every config interval until stopContinuousLocation(tag); a new request under the same
     * tag replaces the old one.
     */
    public void startContinuous(String tag, final LocationConfig config, final ContinuousLocationListener listener) {
        final LocationConfig cfg = config == null ? new LocationConfig() : config;
        stopContinuousLocation(tag);
        LocationManager lm = locationManager();
        String error = check(cfg);
        String provider = error == null ? pickProvider(lm, cfg) : null;
        if (error == null && provider == null) {
            error = "定位服务未开启";
        }
        if (error != null) {
            final int code = error.startsWith("没有定位权限") ? ERROR_NO_PERMISSION : ERROR_NO_PROVIDER;
            final String msg = error;
            handler.post(() -> listener.onError(sdkType, cfg, code, msg));
            return;
        }
        LocationListener updates = new SimpleListener() {
            @Override
            public void onLocationChanged(Location location) {
                listener.onReceivedContinuousLocation(sdkType, cfg, toYZJLocation(location, cfg));
            }
        };
        try {
            lm.requestLocationUpdates(provider, Math.max(0L, cfg.getLocatingInterval()), 0f, updates,
                    Looper.getMainLooper());
            synchronized (continuous) {
                continuous.put(tag, updates);
            }
        } catch (SecurityException e) {
            handler.post(() -> listener.onError(sdkType, cfg, ERROR_NO_PERMISSION, "没有定位权限"));
        }
    }

    public void stopContinuousLocation(String tag) {
        LocationListener old;
        synchronized (continuous) {
            old = continuous.remove(tag);
        }
        if (old != null) {
            locationManager().removeUpdates(old);
        }
    }

    /** Stops every request, single and continuous. */
    public void stop() {
        stopOnceLocation();
        List<String> tags;
        synchronized (continuous) {
            tags = new ArrayList<>(continuous.keySet());
        }
        for (String tag : tags) {
            stopContinuousLocation(tag);
        }
    }

    private boolean finishOnce(LocationManager lm, LocationListener once) {
        boolean pending;
        synchronized (onceRequests) {
            pending = onceRequests.remove(once);
        }
        lm.removeUpdates(once);
        return pending;
    }

    /** Null when the request may go on, else why not. */
    private String check(LocationConfig config) {
        if (config.isCheckGlobalLocPerm() && !hasPermission()) {
            return "没有定位权限";
        }
        return null;
    }

    static boolean hasPermission() {
        Context context = MelvenixApplication.getContext();
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
    }

    /** GPS alone when asked; else GPS for high accuracy, the network for low, whichever is on. */
    private static String pickProvider(LocationManager lm, LocationConfig config) {
        List<String> enabled = lm.getProviders(true);
        if (config.isOnlyGps()) {
            return enabled.contains(LocationManager.GPS_PROVIDER) ? LocationManager.GPS_PROVIDER : null;
        }
        String first = config.isEnableLowAccuracy() ? LocationManager.NETWORK_PROVIDER : LocationManager.GPS_PROVIDER;
        String second = config.isEnableLowAccuracy() ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
        if (enabled.contains(first)) {
            return first;
        }
        if (enabled.contains(second)) {
            return second;
        }
        return enabled.contains(LocationManager.PASSIVE_PROVIDER) ? LocationManager.PASSIVE_PROVIDER : null;
    }

    private static LocationManager locationManager() {
        return (LocationManager) MelvenixApplication.getContext().getSystemService(Context.LOCATION_SERVICE);
    }

    /** The fix as the app's location, with its address when the geocoder has one. */
    static YZJLocation toYZJLocation(Location location, LocationConfig config) {
        YZJLocation result = new YZJLocation(location.getLatitude(), location.getLongitude());
        result.setAltitude(location.getAltitude());
        result.setAccuracy(location.getAccuracy());
        Bundle extras = location.getExtras();
        if (extras != null) {
            result.setSatelliteNumber(extras.getInt("satellites"));
        }
        if (Geocoder.isPresent()) {
            try {
                List<Address> addresses = new Geocoder(MelvenixApplication.getContext(), Locale.getDefault())
                        .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                if (addresses != null && !addresses.isEmpty()) {
                    Address a = addresses.get(0);
                    result.setProvince(a.getAdminArea());
                    result.setCity(a.getLocality());
                    result.setFeatureName(a.getFeatureName());
                    result.setAddress(a.getMaxAddressLineIndex() >= 0 ? a.getAddressLine(0) : null);
                    result.setAdCode(a.getPostalCode());
                }
            } catch (IOException | IllegalArgumentException e) {
                // no address for this fix: the coordinates alone are given
            }
        }
        return result;
    }

    private abstract static class SimpleListener implements LocationListener {
        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    }
}
