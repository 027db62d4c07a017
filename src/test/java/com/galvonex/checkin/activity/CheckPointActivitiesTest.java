package com.galvonex.checkin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.galvonex.checkin.domain.CheckPointInfo;
import com.galvonex.checkin.domain.SignPointInfo;
import com.galvonex.checkin.request.DAttendSavePointRequest;
import com.galvonex.networksdk.exception.NetworkException;
import com.galvonex.networksdk.network.NetManager;
import com.galvonex.networksdk.network.Response;
import com.melvenix.android.config.MelvenixApplication;
import com.nbg.melvenix.client.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.function.BooleanSupplier;

import server.StubServer;

/** A new check-in point: placed on the map, named on the detail page, kept among the company's check-in places. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MelvenixApplication.class)
public class CheckPointActivitiesTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        StubServer.start();
        StubServer.clear();
        StubServer.table("pois").put("b", new JSONObject().put("name", "总部大楼").put("address", "科技路 1 号")
                .put("latitude", 30.0005).put("longitude", 120.0));
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // an admin of company e1 is signed in
        StubServer.table("accounts").put("139001", new JSONObject().put("userName", "139001").put("eid", "e1").put("isAdmin", true));
        StubServer.table("tokens").put("tok1", new JSONObject().put("userName", "139001"));
        store.LoginDataStore.getInstance().setAccessToken("tok1");
        locator.ServiceLocator.getInstance().init(app);
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void aPointPlacedOnTheMapIsSavedAndHandedBackThroughTheMap() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        MobileSetCheckPointMapActivity.startForAdd(caller, "fromAdd", null, 7);
        Intent mapIntent = shadowOf(caller).getNextStartedActivity();
        MobileSetCheckPointMapActivity map = Robolectric.buildActivity(MobileSetCheckPointMapActivity.class, mapIntent)
                .setup().get();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.0);
        fix.setLongitude(120.0);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        TextView name = map.findViewById(R.id.tv_setcheckpoint_name);
        // the map's own search can't be reached: the nearest place known to the company server names the point
        waitFor(() -> "总部大楼".contentEquals(name.getText()));

        map.findViewById(R.id.set_checkpoint_bage_title).performClick();
        Intent detailIntent = shadowOf(map).getNextStartedActivity();
        MoBileSignSetCheckPointActivity detail = Robolectric.buildActivity(MoBileSignSetCheckPointActivity.class,
                detailIntent).setup().get();
        ((EditText) detail.findViewById(R.id.et_sign_remark)).setText("总部");
        detail.findViewById(R.id.btn_right).performClick();
        waitFor(detail::isFinishing);

        JSONObject saved = StubServer.table("attendSets").values().iterator().next();
        assertEquals("总部", saved.getString("positionName"));
        assertEquals(300, saved.getInt("offset"));
        // the detail page closes the map too, which hands the detail's own result code to its caller
        assertEquals(40, shadowOf(detail).getResultCode());
        shadowOf(map).receiveResult(detailIntent, 40, shadowOf(detail).getResultIntent());
        assertTrue(map.isFinishing());
        assertEquals(37, shadowOf(map).getResultCode());
        CheckPointInfo point = (CheckPointInfo) shadowOf(map).getResultIntent().getSerializableExtra("setcheckpointinfokey");
        assertEquals(saved.getString("id"), point.id);
        // the place is his company's; a member may not change it
        assertEquals("e1", saved.getString("eid"));
        StubServer.table("accounts").get("139001").put("isAdmin", false);
        String[] answer = new String[1];
        NetManager.getInstance().sendRequest(new DAttendSavePointRequest(point, new Response.Listener<String>() {
            @Override
            protected void onSuccess(String id) {
                answer[0] = "kept";
            }

            @Override
            protected void onFail(NetworkException e) {
                answer[0] = e.getErrorMessage();
            }
        }));
        waitFor(() -> answer[0] != null);
        assertEquals("没有管理员权限", answer[0]);
    }

    @Test
    public void aPlaceTheGroupAlreadyHasOrAnEmptyShortNameIsNotSaved() throws Exception {
        CheckPointInfo point = new CheckPointInfo();
        point.positionName = "总部大楼";
        point.address = "科技路 1 号";
        point.lat = 30.0005;
        point.lng = 120.0;
        SignPointInfo existing = new SignPointInfo();
        existing.id = "old";
        existing.positionName = "总部大楼";
        existing.lat = 30.0005;
        existing.lng = 120.0;
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        MoBileSignSetCheckPointActivity.start(caller, "fromAdd", point, Collections.singletonList(existing), 39);
        MoBileSignSetCheckPointActivity detail = Robolectric.buildActivity(MoBileSignSetCheckPointActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();

        ((EditText) detail.findViewById(R.id.et_sign_remark)).setText("");
        detail.findViewById(R.id.btn_right).performClick();
        assertEquals(app.getString(R.string.checkin_toast_2), ShadowToast.getTextOfLatestToast());

        ((EditText) detail.findViewById(R.id.et_sign_remark)).setText("总部");
        detail.findViewById(R.id.btn_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(StubServer.table("attendSets").isEmpty());
        assertTrue(!detail.isFinishing());
    }
}
