package com.galvonex.checkin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.TextView;

import com.melvenix.android.config.MelvenixApplication;
import com.nbg.melvenix.client.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The location test screen: a single fix, the continuous fixes until stopped, and clearing. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MelvenixApplication.class)
public class ContLocationTestActivityTest {

    private static void fix(LocationManager lm, double latitude, double longitude) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(latitude);
        l.setLongitude(longitude);
        l.setTime(System.currentTimeMillis());
        l.setElapsedRealtimeNanos(android.os.SystemClock.elapsedRealtimeNanos());
        shadowOf(lm).simulateLocation(l);
        // the continuous requests ask for a fix every few seconds
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(7));
    }

    @Test
    public void fixesAreLoggedNewestFirstUntilStoppedAndCleared() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        ActivityController<ContLocationTestActivity> controller = Robolectric.buildActivity(ContLocationTestActivity.class).setup();
        ContLocationTestActivity page = controller.get();
        TextView log = page.findViewById(R.id.tv_trisomic_location);
        assertTrue(((TextView) page.findViewById(R.id.tv_loc_setting)).getText().toString().contains("应用定位权限开启:true"));

        page.findViewById(R.id.btn_start_location).performClick();
        fix(lm, 30.0, 120.0);
        fix(lm, 30.1, 120.1);
        page.findViewById(R.id.btn_stop_location).performClick();
        fix(lm, 30.2, 120.2);
        String[] lines = log.getText().toString().split("\n");
        assertEquals(2, lines.length);
        assertTrue(lines[0].startsWith("持续定位:") && lines[0].contains("30.1"));
        assertTrue(lines[1].contains("30.0"));

        page.findViewById(R.id.btn_once).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(log.getText().toString().startsWith("单次定位:") && log.getText().toString().contains("30.2"));

        page.findViewById(R.id.btn_clean).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", log.getText().toString());

        // a fix the location service can't take is told in the screen's language
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        page.findViewById(R.id.btn_once).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("单次定位:没有定位权限\n", log.getText().toString());
        controller.pause().stop().destroy();
    }
}
