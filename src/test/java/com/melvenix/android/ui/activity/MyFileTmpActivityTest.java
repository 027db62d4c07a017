package com.melvenix.android.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.galvonex.room.base.AppCacheDatabase;
import com.galvonex.web.ui.LightAppActivity;
import com.galvonex.web.ui.LightAppUIHelper;
import com.melvenix.android.config.MelvenixApplication;
import com.nbg.melvenix.client.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import server.StubServer;

/** The "my files" guide, opened by its address (cloudhub://fileold/myfileguide) from a light app's commonRoute. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MelvenixApplication.class)
public class MyFileTmpActivityTest {

    @After
    public void tearDown() {
        AppCacheDatabase.close();
    }

    private static JSONObject call(LightAppActivity page, String json, int id) throws Exception {
        page.callBridge("commonRoute", json);
        for (int i = 0; i < 250 && page.getWebView().getAnswer(String.valueOf(id)) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNotNull(page.getWebView().getAnswer(String.valueOf(id)));
        return new JSONObject(page.getWebView().getAnswer(String.valueOf(id)));
    }

    @Test
    public void theGuideOpensByItsAddressAndHandsOnToMyFiles() throws Exception {
        StubServer.start();
        StubServer.clear();
        AppCacheDatabase.open(RuntimeEnvironment.getApplication(), "p1");
        LightAppActivity page = Robolectric.buildActivity(LightAppActivity.class,
                new Intent().putExtra(LightAppUIHelper.EXTRA_APP_ID, "a1")).setup().get();
        // an address no screen has: the page hears a failure, nothing opens
        assertEquals("false", call(page, "{\"uri\":\"cloudhub://nosuchpage\"}", 1).getString("success"));
        assertEquals(null, shadowOf(page).getNextStartedActivity());

        assertEquals("true", call(page, "{\"uri\":\"cloudhub://fileold/myfileguide\"}", 2).getString("success"));
        Intent opened = shadowOf(page).getNextStartedActivity();
        assertEquals(MyFileTmpActivity.class.getName(), opened.resolveActivity(page.getPackageManager()).getClassName());

        MyFileTmpActivity guide = Robolectric.buildActivity(MyFileTmpActivity.class, opened).setup().get();
        guide.findViewById(R.id.tv_use_myfile).performClick();
        Intent myFiles = shadowOf(guide).getNextStartedActivity();
        assertEquals(MyFileActivity.class.getName(), myFiles.getComponent().getClassName());
        assertTrue(myFiles.getBooleanExtra("fromApplication", false));
        assertTrue(guide.isFinishing());
    }
}
