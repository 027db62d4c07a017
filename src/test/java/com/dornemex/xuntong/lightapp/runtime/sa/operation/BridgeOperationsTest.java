package com.dornemex.xuntong.lightapp.runtime.sa.operation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.galvonex.web.ui.LightAppUIHelper;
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
    private BridgeCalls bridge;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        bridge = new BridgeCalls(activity);
    }

    @Test
    public void deviceStateCallsAnswerWithData() throws Exception {
        JSONObject network = bridge.call(new GetNetworkTypeOperation(activity), "{}");
        assertEquals("true", network.getString("success"));
        assertTrue(network.getJSONObject("data").has("network_type"));

        JSONObject phone = bridge.call(new PhoneInfoOperation(activity), "{}");
        assertTrue(phone.getJSONObject("data").getString("phoneOsVersion").startsWith("Android"));

        bridge.call(new ClipboardBridge(activity), "{\"type\":\"setString\",\"string\":\"a b\"}");
        JSONObject clip = bridge.call(new ClipboardBridge(activity), "{\"type\":\"getString\"}");
        assertEquals("a+b", clip.getJSONObject("data").getString("string"));
    }

    @Test
    public void popMenuAnswersThePickedItem() throws Exception {
        com.galvonex.web.ui.LightAppActivity host = Robolectric.buildActivity(com.galvonex.web.ui.LightAppActivity.class).setup().get();
        BridgeCalls page = new BridgeCalls(host);
        page.start(new TitleBarOperation3(host, host), "{\"popTitle\":\"More\",\"popTitleCallBackId\":\"p1\","
                + "\"items\":[{\"text\":\"One\",\"callBackId\":\"c1\"},{\"text\":\"Two\",\"callBackId\":\"c2\",\"image\":\"data:image/png;base64,iVBORw0KGgo=\"}]}");
        android.view.View more = host.getTitleBar().getPopUpBtn();
        assertEquals("More", ((android.widget.TextView) more).getText().toString());
        more.performClick();
        assertEquals("p1", new JSONObject(page.webView.getLastAnswer()).getJSONObject("data").getString("callBackId"));
        android.widget.ListView menu = host.getTitleBar().getPopUpWindow().getListView();
        assertTrue(host.getTitleBar().getPopUpWindow().isShowing());
        menu.performItemClick(menu.getChildAt(1), 1, 1);
        assertEquals("c2", new JSONObject(page.webView.getLastAnswer()).getJSONObject("data").getString("callBackId"));
    }

    @Test
    public void topMenuAnswersOnlyThePick() throws Exception {
        com.galvonex.web.ui.LightAppActivity host = Robolectric.buildActivity(com.galvonex.web.ui.LightAppActivity.class).setup().get();
        BridgeCalls page = new BridgeCalls(host);
        String id = page.start(new ShowTopMenuOperation(host, host), "{\"menuList\":[{\"text\":\"A\",\"callBackId\":\"a1\"},{\"text\":\"B\",\"callBackId\":\"b1\"}]}");
        assertEquals(null, page.webView.getAnswer(id));
        android.widget.PopupMenu menu = org.robolectric.shadows.ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(1));
        assertEquals("b1", page.answer(id).getJSONObject("data").getString("callBackId"));
    }

    @Test
    public void workBenchLineIsStoredAndReadBack() throws Exception {
        bridge.call(new SetDoubleLineOperation(activity), "{\"isDoubleLine\":true}");
        assertTrue(bridge.call(new DoubleLineOperation(activity), "{}").getJSONObject("data").getBoolean("isDoubleLine"));
        bridge.call(new SetDoubleLineOperation(activity), "{\"isDoubleLine\":false}");
        assertEquals(false, bridge.call(new DoubleLineOperation(activity), "{}").getJSONObject("data").getBoolean("isDoubleLine"));
    }

    @Test
    public void navigationAndFilesOpenTheirScreens() throws Exception {
        assertEquals("true", bridge.call(new OpenWebUrlOperation(activity), "{\"url\":\"http://127.0.0.1/a.html\",\"title\":\"A\"}").getString("success"));
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.galvonex.web.ui.LightAppActivity", page.getComponent().getClassName());
        assertEquals("http://127.0.0.1/a.html", page.getStringExtra(LightAppUIHelper.EXTRA_URL));

        File file = File.createTempFile("John's note", ".txt", activity.getCacheDir());
        assertEquals("true", bridge.call(new LocalFileCheckOperation(activity), "{\"localId\":\"" + file.getPath() + "\"}").getString("success"));
        Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // another app is handed a content:// address (a file:// one is refused from Android 7)
        assertEquals("content", view.getData().getScheme());
        assertEquals("text/plain", view.getType());
        assertEquals("false", bridge.call(new LocalFileCheckOperation(activity), "{\"localId\":\"/no/such/file\"}").getString("success"));
    }

    @Test
    public void badCallsAnswerWithFailure() throws Exception {
        // JSON that can't be read
        JSONObject bad = bridge.call(new GetLanguageOperation(activity), "{not json");
        assertEquals("false", bad.getString("success"));
        // parameters missing or of an unknown kind
        assertEquals("false", bridge.call(new CallPhoneOperation(activity), "").getString("success"));
        assertEquals("false", bridge.call(new ClipboardBridge(activity), "{\"type\":\"cut\"}").getString("success"));
        // a group's member picker without the group: told at once
        assertEquals("群组ID不能为空", bridge.call(new SelectPersonsInGroupOperation(activity), "{\"limitCount\":2}").getString("error"));
        // an operation whose screen lacks what it needs names the missing type
        JSONObject typed = bridge.call(new SetOrientationOperation(activity), "{\"orientation\":\"landscape\"}");
        assertEquals("false", typed.getString("success"));
        assertTrue(typed.getString("error").contains("OrientationCallback"));
        // a device without a dialer (a tablet): callPhone says so instead of answering Android's exception
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        bridge.call(new CallPhoneOperation(activity), "{\"phone\":\"10086\"}");
        assertEquals(activity.getString(com.nbg.melvenix.client.R.string.crm_no_dialer), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }
}
