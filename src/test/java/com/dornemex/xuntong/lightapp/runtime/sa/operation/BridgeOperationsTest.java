package com.dornemex.xuntong.lightapp.runtime.sa.operation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.galvonex.web.ui.LightAppUIHelper;
import com.galvonex.web.view.ClearCacheWebView;
import com.melvenix.android.config.MelvenixApplication;

import java.io.File;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Bridge calls as the light-app page makes them: the operation answers its callback with JSON.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MelvenixApplication.class)
public class BridgeOperationsTest {
    private Activity activity;
    private ClearCacheWebView webView;
    private int callbackId;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        webView = new ClearCacheWebView(activity);
    }

    private JSONObject call(BaseJsOperation operation, String json) throws Exception {
        String id = String.valueOf(++callbackId);
        operation.setWebView(webView);
        operation.handle(json, "test", id);
        shadowOf(Looper.getMainLooper()).idle();
        return new JSONObject(webView.getAnswer(id));
    }

    @Test
    public void deviceStateCallsAnswerWithData() throws Exception {
        JSONObject network = call(new GetNetworkTypeOperation(activity), "{}");
        assertEquals("true", network.getString("success"));
        assertTrue(network.getJSONObject("data").has("network_type"));

        JSONObject phone = call(new PhoneInfoOperation(activity), "{}");
        assertTrue(phone.getJSONObject("data").getString("phoneOsVersion").startsWith("Android"));

        call(new ClipboardBridge(activity), "{\"type\":\"setString\",\"string\":\"a b\"}");
        JSONObject clip = call(new ClipboardBridge(activity), "{\"type\":\"getString\"}");
        assertEquals("a+b", clip.getJSONObject("data").getString("string"));
    }

    @Test
    public void workBenchLineIsStoredAndReadBack() throws Exception {
        call(new SetDoubleLineOperation(activity), "{\"isDoubleLine\":true}");
        assertTrue(call(new DoubleLineOperation(activity), "{}").getJSONObject("data").getBoolean("isDoubleLine"));
        call(new SetDoubleLineOperation(activity), "{\"isDoubleLine\":false}");
        assertEquals(false, call(new DoubleLineOperation(activity), "{}").getJSONObject("data").getBoolean("isDoubleLine"));
    }

    @Test
    public void navigationAndFilesOpenTheirScreens() throws Exception {
        assertEquals("true", call(new OpenWebUrlOperation(activity), "{\"url\":\"http://127.0.0.1/a.html\",\"title\":\"A\"}").getString("success"));
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.galvonex.web.ui.LightAppActivity", page.getComponent().getClassName());
        assertEquals("http://127.0.0.1/a.html", page.getStringExtra(LightAppUIHelper.EXTRA_URL));

        File file = File.createTempFile("note", ".txt");
        assertEquals("true", call(new LocalFileCheckOperation(activity), "{\"localId\":\"" + file.getPath() + "\"}").getString("success"));
        assertEquals(Intent.ACTION_VIEW, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
        assertEquals("false", call(new LocalFileCheckOperation(activity), "{\"localId\":\"/no/such/file\"}").getString("success"));
    }

    @Test
    public void badCallsAnswerWithFailure() throws Exception {
        // JSON that can't be read
        JSONObject bad = call(new GetLanguageOperation(activity), "{not json");
        assertEquals("false", bad.getString("success"));
        // parameters missing or of an unknown kind
        assertEquals("false", call(new CallPhoneOperation(activity), "").getString("success"));
        assertEquals("false", call(new ClipboardBridge(activity), "{\"type\":\"cut\"}").getString("success"));
        // an operation whose screen lacks what it needs names the missing type
        JSONObject typed = call(new SetOrientationOperation(activity), "{\"orientation\":\"landscape\"}");
        assertEquals("false", typed.getString("success"));
        assertTrue(typed.getString("error").contains("OrientationCallback"));
    }
}
