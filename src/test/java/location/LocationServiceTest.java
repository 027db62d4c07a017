package location;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import com.galvonex.location.data.YZJLocation;
import com.galvonex.location.data.config.LocationConfig;
import com.galvonex.location.listener.ContinuousLocationListener;
import com.galvonex.location.listener.OnceLocationListener;
import com.melvenix.android.config.MelvenixApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Single fixes: refusals, the timeout, and a reset that makes the request wait for a new fix. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MelvenixApplication.class)
public class LocationServiceTest {

    private final List<String> heard = new ArrayList<>();

    private final OnceLocationListener once = new OnceLocationListener() {
        @Override
        public void onReceivedOnceLocation(int locType, LocationConfig config, YZJLocation location) {
            heard.add("fix " + location.getLatitude());
        }

        @Override
        public void onError(int locType, LocationConfig config, int errorCode, String errorMsg) {
            heard.add("error " + errorCode);
        }
    };

    private static LocationManager gpsOn() {
        Application app = RuntimeEnvironment.getApplication();
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        return lm;
    }

    private static void fix(LocationManager lm, double latitude) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(latitude);
        l.setLongitude(120.0);
        l.setTime(System.currentTimeMillis());
        l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(lm).simulateLocation(l);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void withoutPermissionOrFixTheRequestFails() {
        LocationManager lm = gpsOn();
        LocationService.getInstance().requestOnceLocation(LocationConfig.getDefaultOnce(), once);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("error " + LocationService.ERROR_NO_PERMISSION), heard);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationService.getInstance().requestOnceLocation(LocationConfig.getDefaultOnce(), once);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(LocationConfig.DEFAULT_ONCE_TIMEOUT + 1));
        assertEquals("error " + LocationService.ERROR_TIMEOUT, heard.get(1));
        // a fix after the timeout reaches nobody
        fix(lm, 31.0);
        assertEquals(2, heard.size());
    }

    @Test
    public void afterResetAFreshFixAnswersAndStopEndsContinuous() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = gpsOn();
        fix(lm, 30.0);
        LocationService.getInstance().resetLocation();
        LocationService.getInstance().requestOnceLocation(LocationConfig.getDefaultOnce(), once);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, heard.size());
        fix(lm, 30.5);
        assertEquals(List.of("fix 30.5"), heard);

        final List<YZJLocation> fixes = new ArrayList<>();
        LocationService.getInstance().startContinuous("JSContinuousLocation", new LocationConfig(),
                new ContinuousLocationListener() {
                    @Override
                    public void onReceivedContinuousLocation(int locType, LocationConfig config, YZJLocation location) {
                        fixes.add(location);
                    }

                    @Override
                    public void onError(int locType, LocationConfig config, int errorCode, String errorMsg) {
                        fixes.add(null);
                    }
                });
        fix(lm, 32.0);
        // the light app's stopLocation ends the continuous locating started under its tag
        LocationHelper.getInstance().stopLocation("JSContinuousLocation");
        fix(lm, 33.0);
        assertEquals(1, fixes.size());
        assertEquals(32.0, fixes.get(0).getLatitude(), 0.0);
    }
}
