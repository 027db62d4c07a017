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
import android.widget.ListView;
import android.widget.TextView;

import com.galvonex.location.data.YZJLocation;
import com.galvonex.web.ui.LightAppActivity;
import com.galvonex.web.ui.LightAppUIHelper;
import com.melvenix.android.config.MelvenixApplication;
import com.melvenix.android.ui.activity.SearchCheckPointActivity;
import com.melvenix.android.ui.view.TitleBar;
import com.nbg.melvenix.client.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.function.BooleanSupplier;

import server.StubServer;

/** The check-in place picker a light app opens: the places near the fix come from the server, nearest first. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MelvenixApplication.class)
public class CheckinSelectLocationActivityTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        StubServer.start();
        StubServer.clear();
        StubServer.table("pois").put("a", new JSONObject().put("name", "研发中心").put("address", "科技路 2 号")
                .put("latitude", 30.002).put("longitude", 120.0));
        StubServer.table("pois").put("b", new JSONObject().put("name", "总部大楼").put("address", "科技路 1 号")
                .put("latitude", 30.0005).put("longitude", 120.0));
        StubServer.table("pois").put("c", new JSONObject().put("name", "机场").put("address", "远郊")
                .put("latitude", 30.3).put("longitude", 120.3));
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void aLightAppsSelectAnyLocationListsTheNearbyPlacesAndAnswersTheChosenOne() throws Exception {
        LightAppActivity lightApp = Robolectric.buildActivity(LightAppActivity.class,
                new Intent(app, LightAppActivity.class).putExtra(LightAppUIHelper.EXTRA_APP_ID, "a1")).setup().get();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.0);
        fix.setLongitude(120.0);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        lightApp.callBridge("selectAnyLocation", "{}");
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult opened = shadowOf(lightApp).getNextStartedActivityForResult();
        CheckinSelectLocationActivity page = Robolectric.buildActivity(CheckinSelectLocationActivity.class,
                opened.intent).setup().get();
        ListView list = page.findViewById(R.id.list_address);
        // the picker opens at the device's fix; the map's POI search can't be reached, so the company server's search answers
        waitFor(() -> list.getAdapter().getCount() == 2 + list.getFooterViewsCount());
        assertEquals("总部大楼", ((YZJLocation) list.getAdapter().getItem(0)).getFeatureName());
        assertEquals("研发中心", ((YZJLocation) list.getAdapter().getItem(1)).getFeatureName());
        // both places on the first page: the list's end says there are no more places
        TextView end = (TextView) ((android.view.ViewGroup) list.getAdapter().getView(2, null, list)).getChildAt(1);
        assertEquals(app.getString(R.string.ext_155), end.getText().toString());

        ((TitleBar) page.findViewById(R.id.titlebar)).getTopRightBtn().performClick();
        assertTrue(page.isFinishing());
        shadowOf(lightApp).receiveResult(opened.intent, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        waitFor(() -> lightApp.getWebView().getAnswer("1") != null);
        JSONObject answer = new JSONObject(lightApp.getWebView().getAnswer("1"));
        assertEquals("总部大楼", answer.getJSONObject("data").getString("name"));
        assertEquals(30.0005, answer.getJSONObject("data").getDouble("latitude"), 1e-6);

        // backing out of the picker answers the light app with the user's cancel
        lightApp.callBridge("selectAnyLocation", "{}");
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(lightApp).receiveResult(shadowOf(lightApp).getNextStartedActivityForResult().intent,
                Activity.RESULT_CANCELED, null);
        waitFor(() -> lightApp.getWebView().getAnswer("2") != null);
        answer = new JSONObject(lightApp.getWebView().getAnswer("2"));
        assertEquals("false", answer.getString("success"));
        assertEquals(app.getString(R.string.user_cancel), answer.getString("error"));
    }

    @Test
    public void theSearchFieldLooksPlacesUpByKeywordAndItsPickIsTheAnswer() throws Exception {
        CheckinSelectLocationActivity page = Robolectric.buildActivity(CheckinSelectLocationActivity.class,
                new Intent(app, CheckinSelectLocationActivity.class)
                        .putExtra("sign_location", new YZJLocation(30.0, 120.0))).setup().get();
        page.findViewById(R.id.txtSearchedit).performClick();
        ShadowActivity.IntentForResult opened = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(SearchCheckPointActivity.class.getName(), opened.intent.getComponent().getClassName());
        // the manifest names it, so a device opens it (else NameNotFoundException here, ActivityNotFoundException there)
        app.getPackageManager().getActivityInfo(opened.intent.getComponent(), 0);
        SearchCheckPointActivity search = Robolectric.buildActivity(SearchCheckPointActivity.class, opened.intent)
                .setup().get();
        TextView none = search.findViewById(R.id.tv_search_checkpoint_empty);
        ((EditText) search.findViewById(R.id.et_search_checkpoint)).setText("咖啡");
        search.findViewById(R.id.btn_search_checkpoint).performClick();
        waitFor(() -> none.getVisibility() == android.view.View.VISIBLE);
        assertEquals(app.getString(R.string.checkin_point_search_none), none.getText().toString());

        ((EditText) search.findViewById(R.id.et_search_checkpoint)).setText("研发");
        search.findViewById(R.id.btn_search_checkpoint).performClick();
        ListView found = search.findViewById(R.id.lv_search_checkpoint);
        waitFor(() -> found.getAdapter().getCount() == 1);
        // a search that fails offline leaves none of the places the keyword before found
        StubServer.stop();
        ((EditText) search.findViewById(R.id.et_search_checkpoint)).setText("总部");
        search.findViewById(R.id.btn_search_checkpoint).performClick();
        waitFor(() -> app.getString(R.string.request_no_network_1).equals(none.getText().toString()));
        assertEquals(0, found.getAdapter().getCount());
        StubServer.start();
        ((EditText) search.findViewById(R.id.et_search_checkpoint)).setText("研发");
        search.findViewById(R.id.btn_search_checkpoint).performClick();
        waitFor(() -> found.getAdapter().getCount() == 1);
        found.performItemClick(null, 0, 0);
        shadowOf(page).receiveResult(opened.intent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        assertTrue(page.isFinishing());
        assertEquals("研发中心", ((YZJLocation) shadowOf(page).getResultIntent().getSerializableExtra("location"))
                .getFeatureName());
    }
}
