package com.galvonex.web.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.dornemex.eas.eclite.model.PersonDetail;
import com.dornemex.eas.eclite.ui.FilePreviewActivity;
import com.galvonex.contact.CloudHubContactActivity;
import com.galvonex.contact.domain.RoleInfo;
import com.galvonex.contact.personselected.PersonContactsSelectActivity;
import com.galvonex.contact.role.activitys.RoleGroupsMainActivity;
import com.galvonex.room.base.AppCacheDatabase;
import com.melvenix.android.config.MelvenixApplication;
import com.melvenix.android.domain.KdFileInfo;
import com.melvenix.android.ui.activity.MyFileActivity;
import com.melvenix.android.ui.fragment.OutSideFriendsActivity;
import com.nbg.melvenix.client.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import app.util.ObjectHolder;

import server.StubServer;

/** The light-app host: the page's calls reach OperationFactory's operations by name. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MelvenixApplication.class)
public class LightAppActivityTest {
    private Application app;
    private LightAppActivity page;
    private int calls;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        StubServer.start();
        StubServer.clear();
        // signed in: the user's app cache is open (the page's app is looked up there)
        AppCacheDatabase.open(app, "p1");
        page = Robolectric.buildActivity(LightAppActivity.class,
                new Intent(app, LightAppActivity.class).putExtra(LightAppUIHelper.EXTRA_APP_ID, "a1")).setup().get();
    }

    @After
    public void tearDown() {
        AppCacheDatabase.close();
    }

    private String start(String name, String json) {
        page.callBridge(name, json);
        shadowOf(Looper.getMainLooper()).idle();
        return String.valueOf(++calls);
    }

    private JSONObject call(String name, String json) throws Exception {
        return answer(start(name, json));
    }

    /** The answer to the call, once the operation has sent it. */
    private JSONObject answer(String id) throws Exception {
        for (int i = 0; i < 250 && page.getWebView().getAnswer(id) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNotNull("no answer to call " + id, page.getWebView().getAnswer(id));
        return new JSONObject(page.getWebView().getAnswer(id));
    }

    @Test
    public void callsAreRoutedByTheirName() throws Exception {
        JSONObject known = call("checkJsApi", "{\"jsApiList\":[\"getLocation\",\"selectPersons\",\"noSuchCall\"]}");
        assertTrue(known.getJSONObject("data").getBoolean("getLocation"));
        assertTrue(known.getJSONObject("data").getBoolean("selectPersons"));
        assertFalse(known.getJSONObject("data").getBoolean("noSuchCall"));
        JSONObject unknown = call("noSuchCall", "{}");
        assertEquals("false", unknown.getString("success"));
        assertEquals(page.getString(R.string.unknown_js_call, "noSuchCall"), unknown.getString("error"));
    }

    @Test
    public void getLocationAsksForThePermissionThenAnswersTheNearestPlace() throws Exception {
        // refused: the page hears that the permission is missing
        String refused = start("getLocation", "{}");
        assertNotNull(shadowOf(page).getLastRequestedPermission());
        page.onRequestPermissionsResult(shadowOf(page).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(100, answer(refused).getInt("errorCode"));

        // allowed, with a fix: the map's search can't be reached, the company server's finds the place
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        StubServer.table("pois").put("b", new JSONObject().put("name", "总部大楼").put("address", "科技路 1 号")
                .put("latitude", 30.0005).put("longitude", 120.0));
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        String allowed = start("getLocation", "{}");
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.0);
        fix.setLongitude(120.0);
        fix.setTime(System.currentTimeMillis());
        shadowOf(manager).simulateLocation(fix);
        JSONObject place = answer(allowed).getJSONObject("data");
        assertEquals("总部大楼", place.getString("featureName"));
    }

    @Test
    public void fileCallsOpenTheirScreensAndThePickedFileGoesBack() throws Exception {
        // a file without its id, a merged record without its id: refused on the page
        assertEquals("false", call("showFile", "{}").getString("success"));
        assertEquals("false", call("mergeMsgRecord", "{}").getString("success"));
        JSONObject shown = call("showFile", "{\"fileId\":\"f1\",\"fileName\":\"budget.txt\",\"fileExt\":\"txt\",\"fileSize\":5}");
        assertEquals(shown.toString(), "true", shown.getString("success"));
        assertEquals(FilePreviewActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        String picked = start("selectFile", "{}");
        ShadowActivity.IntentForResult picker = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(MyFileActivity.class.getName(), picker.intent.getComponent().getClassName());
        KdFileInfo file = new KdFileInfo();
        file.setFileId("f1");
        file.setFileName("budget.txt");
        file.setFileExt("txt");
        ArrayList<KdFileInfo> files = new ArrayList<>(Collections.singletonList(file));
        shadowOf(page).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra("fileList", files));
        JSONObject chosen = answer(picked).getJSONObject("data").getJSONArray("files").getJSONObject(0);
        assertEquals("budget.txt", chosen.getString("fileName"));
        assertEquals("a1", chosen.getString("appId"));
    }

    private static PersonDetail person(String id, String oid, String name) {
        PersonDetail p = new PersonDetail();
        p.id = id;
        p.oid = oid;
        p.name = name;
        return p;
    }

    /** The picker the call opened, answered with the given result: the call's answer. */
    private JSONObject pick(String id, Class<?> screen, int resultCode, Intent result) throws Exception {
        ShadowActivity.IntentForResult picker = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(screen.getName(), picker.intent.getComponent().getClassName());
        shadowOf(page).receiveResult(picker.intent, resultCode, result);
        return answer(id);
    }

    @Test
    public void roleCallsOpenTheRolePickerAndAnswerThePickedRolesAndPeople() throws Exception {
        // no parameters at all: refused on the page
        assertEquals(page.getString(R.string.js_bridge_2), call("selectRoles", "").getString("error"));
        String roles = start("selectRoles", "{\"isMulti\":true,\"selected\":[{\"roleId\":\"r1\",\"roleName\":\"财务\"}],\"ignore\":[]}");
        assertEquals("r1", ((RoleInfo) ((ArrayList<?>) shadowOf(page).peekNextStartedActivityForResult().intent
                .getSerializableExtra("intent_white_list")).get(0)).getId());
        RoleInfo role = new RoleInfo();
        role.setId("r2");
        role.setRolename("出纳");
        role.setPersonCount("3");
        JSONObject picked = pick(roles, RoleGroupsMainActivity.class, Activity.RESULT_OK,
                new Intent().putExtra("intent_selected_back", new ArrayList<>(Collections.singletonList(role))));
        JSONObject r2 = picked.getJSONObject("data").getJSONArray("roles").getJSONObject(0);
        assertEquals("出纳", r2.getString("roleName"));
        assertEquals(3, r2.getInt("personCount"));

        // people of a role: one without an open id is left out; going back is a cancel
        String people = start("selectPersonsInRole", "{\"isMulti\":true,\"appIds\":\"a1\"}");
        ObjectHolder.getInstance().setValue(new ArrayList<>(Arrays.asList(person("p1", "o1", "张三"), person("p2", "", "李四"))));
        JSONObject inRole = pick(people, RoleGroupsMainActivity.class, Activity.RESULT_OK, new Intent());
        assertEquals(1, inRole.getJSONObject("data").getJSONArray("persons").length());
        assertEquals("o1", inRole.getJSONObject("data").getJSONArray("persons").getJSONObject(0).getString("openId"));
        String back = start("selectPersonsInRole", "{}");
        assertEquals(page.getString(R.string.user_cancel),
                pick(back, RoleGroupsMainActivity.class, Activity.RESULT_CANCELED, null).getString("error"));
    }

    @Test
    public void personCallsOpenTheirPickersAndAnswerThePickedPeople() throws Exception {
        assertEquals(page.getString(R.string.js_bridge_2), call("selectPersons", "").getString("error"));
        // blank ids in the ignore list are dropped before the picker opens
        String persons = start("selectPersons", "{\"isMulti\":true,\"ignore\":[\"p9\",\" \"]}");
        assertEquals(Collections.singletonList("p9"), shadowOf(page).peekNextStartedActivityForResult().intent
                .getStringArrayListExtra("extra_blacklist_lightapp"));
        ObjectHolder.getInstance().setValue(new ArrayList<>(Arrays.asList(person("p1", "o1", "张三"), person("p3", "o3", "王五"))));
        JSONObject chosen = pick(persons, PersonContactsSelectActivity.class, Activity.RESULT_OK, new Intent());
        assertEquals("王五", chosen.getJSONObject("data").getJSONArray("persons").getJSONObject(1).getString("name"));
        // outside friends only: their own picker, the answer carries their phone
        String outside = start("selectPersons", "{\"extra\":\"only\"}");
        PersonDetail friend = person("x1", "ox1", "赵六");
        friend.defaultPhone = "13800000001";
        ObjectHolder.getInstance().setValue(new ArrayList<>(Collections.singletonList(friend)));
        JSONObject friends = pick(outside, OutSideFriendsActivity.class, Activity.RESULT_OK, new Intent());
        assertEquals("13800000001", friends.getJSONObject("data").getJSONArray("persons").getJSONObject(0).getString("phone"));

        String contacts = start("selectCloudhubContact", "{}");
        JSONObject cloud = pick(contacts, CloudHubContactActivity.class, Activity.RESULT_OK, new Intent().putExtra(
                "select_cloudhub_contact_result", new ArrayList<>(Arrays.asList(person("p1", "o1", "张三"), person("p2", null, "李四")))));
        assertEquals(1, cloud.getJSONObject("data").getJSONArray("contacts").length());
    }
}
