package com.galvonex.web.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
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
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;


import com.dornemex.eas.eclite.model.Me;
import com.dornemex.eas.eclite.model.OrgInfo;
import com.dornemex.eas.eclite.model.PersonDetail;
import com.dornemex.eas.eclite.ui.FilePreviewActivity;
import com.dornemex.eas.eclite.ui.MyFileListActivity;
import com.dornemex.eas.eclite.ui.invites.DepartmentSelectActivity;
import com.galvonex.contact.navorg.OrganStructureActivity;
import com.galvonex.contact.xtuserinfo.XTUserInfoFragmentNewActivity;
import com.galvonex.im.chat.ui.ChatActivity;
import com.galvonex.scan.CameraFetureBizActivity;
import com.galvonex.contact.CloudHubContactActivity;
import com.galvonex.contact.domain.RoleInfo;
import com.galvonex.contact.personselected.PersonContactsSelectActivity;
import com.galvonex.contact.role.activitys.RoleGroupsMainActivity;
import com.galvonex.room.base.AppCacheDatabase;
import com.melvenix.android.config.MelvenixApplication;
import com.melvenix.android.domain.KdFileInfo;
import com.melvenix.android.ui.activity.MyFileActivity;
import com.melvenix.android.ui.fragment.HomeMainFragmentActivity;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import app.appcenter.AppCacheManager;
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
        ObjectHolder.getInstance().clear();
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
    public void aSecondCallMadeWhileThePermissionIsAskedIsAnsweredToo() throws Exception {
        String first = start("getLocation", "{}");
        String second = start("getLocation", "{}");
        ShadowActivity.PermissionsRequest asked = shadowOf(page).getLastRequestedPermission();
        shadowOf(app).grantPermissions(asked.requestedPermissions);
        page.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.0);
        fix.setLongitude(120.0);
        fix.setTime(System.currentTimeMillis());
        shadowOf(manager).simulateLocation(fix);
        // both are told where the device is (no place is kept near it)
        assertEquals(answer(second).toString(), answer(first).toString());
    }

    @Test
    public void twoCalendarCallsMadeWhileThePermissionIsAskedAreBothAnswered() throws Exception {
        String events = start("getCalenderEvent", "{}");
        String accounts = start("queryCalenderAccounts", "{}");
        page.onRequestPermissionsResult(shadowOf(page).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.READ_CALENDAR}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(16302, answer(accounts).getInt("errorCode"));
        assertEquals(16302, answer(events).getInt("errorCode"));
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

    @Test
    public void aTurnOfTheDeviceWhileAPickerIsOpenKeepsTheCallThatWaits() throws Exception {
        ActivityController<LightAppActivity> screen = Robolectric.buildActivity(LightAppActivity.class,
                new Intent(app, LightAppActivity.class).putExtra(LightAppUIHelper.EXTRA_APP_ID, "a1")).setup();
        page = screen.get();
        String picked = start("selectFile", "{}");
        Intent picker = shadowOf(page).getNextStartedActivityForResult().intent;
        android.content.res.Configuration turned = new android.content.res.Configuration(page.getResources().getConfiguration());
        turned.orientation = android.content.res.Configuration.ORIENTATION_LANDSCAPE;
        screen.configurationChange(turned);
        page = screen.get();
        KdFileInfo file = new KdFileInfo();
        file.setFileName("budget.txt");
        shadowOf(page).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putExtra("fileList", new ArrayList<>(Collections.singletonList(file))));
        assertEquals("budget.txt", answer(picked).getJSONObject("data").getJSONArray("files").getJSONObject(0).getString("fileName"));
    }

    @Test
    public void aFileOrPictureChoiceLeftOrWithNoAppToTakeItEndsThePagesWait() throws Exception {
        // the page's file input: the user leaves the chooser, and the input is told so (it takes another tap)
        java.util.List<android.net.Uri[]> chosen = new ArrayList<>();
        shadowOf(page.getWebView()).getWebChromeClient().onShowFileChooser(page.getWebView(), chosen::add, null);
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(page).receiveResult(shadowOf(page).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals(1, chosen.size());
        assertNull(chosen.get(0));
        // no app on the device takes the choice: the page's call is answered, not left waiting
        shadowOf(app).checkActivities(true);
        assertEquals("false", call("selectLocalFile", "{}").getString("success"));
        assertEquals("false", call("selectPic", "{\"type\":\"camera\"}").getString("success"));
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
        // roles to hide, with none chosen before: the picker hides them all the same
        start("selectRoles", "{\"ignore\":[{\"roleId\":\"r9\"}]}");
        assertEquals("r9", ((RoleInfo) ((ArrayList<?>) shadowOf(page).getNextStartedActivityForResult().intent
                .getSerializableExtra("intent_black_list")).get(0)).getId());
    }

    @Test
    public void aCallMadeTwiceIsAnsweredByItsOwnScreenOnly() throws Exception {
        // the page's button is tapped twice: two role pickers open, the second over the first
        String first = start("selectRoles", "{\"isMulti\":true}");
        String second = start("selectRoles", "{\"isMulti\":true}");
        RoleInfo role = new RoleInfo();
        role.setId("r2");
        role.setRolename("出纳");
        Intent picked = new Intent().putExtra("intent_selected_back", new ArrayList<>(Collections.singletonList(role)));
        assertEquals("r2", pick(second, RoleGroupsMainActivity.class, Activity.RESULT_OK, picked)
                .getJSONObject("data").getJSONArray("roles").getJSONObject(0).getString("roleId"));
        assertNull(page.getWebView().getAnswer(first));
        // back on the first picker with no role ticked: a cancel
        Intent opened = shadowOf(page).getNextStartedActivityForResult().intent;
        RoleGroupsMainActivity picker = Robolectric.buildActivity(RoleGroupsMainActivity.class, opened).setup().get();
        picker.onBackPressed();
        shadowOf(page).receiveResult(opened, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals(page.getString(R.string.user_cancel), answer(first).getString("error"));
        // two apps opened from the page: the data of the one on top goes back to its own call only
        start("gotoLightApp", "{\"appId\":\"a2\",\"urlParam\":\"http://127.0.0.1/b.html\",\"callBackId\":\"cb1\"}");
        start("gotoLightApp", "{\"appId\":\"a2\",\"urlParam\":\"http://127.0.0.1/c.html\",\"callBackId\":\"cb2\"}");
        shadowOf(page).receiveResult(shadowOf(page).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("extra_light_app_call_back", "order-8"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("cb2", new JSONObject(page.getWebView().getLastAnswer()).getJSONObject("data").getString("callBackId"));
    }

    @Test
    public void personCallsOpenTheirPickersAndAnswerThePickedPeople() throws Exception {
        assertEquals(page.getString(R.string.js_bridge_2), call("selectPersons", "").getString("error"));
        // blank ids in the ignore list are dropped before the picker opens
        String persons = start("selectPersons", "{\"isMulti\":true,\"ignore\":[\"p9\",\" \"]}");
        assertEquals(Collections.singletonList("p9"), shadowOf(page).peekNextStartedActivityForResult().intent
                .getStringArrayListExtra("extra_blacklist_lightapp"));
        // without isShowMe, the organisation tree opened from that picker keeps the user out too
        PersonContactsSelectActivity picker = Robolectric.buildActivity(PersonContactsSelectActivity.class,
                shadowOf(page).peekNextStartedActivityForResult().intent).setup().get();
        picker.findViewById(R.id.message_lxr_organization_layout).performClick();
        assertFalse(shadowOf(picker).getNextStartedActivityForResult().intent.getBooleanExtra("intent_is_showMe", true));
        picker.finish();
        ObjectHolder.getInstance().setValue(new ArrayList<>(Arrays.asList(person("p1", "o1", "张三"), person("p3", "o3", "王五"))));
        JSONObject chosen = pick(persons, PersonContactsSelectActivity.class, Activity.RESULT_OK, new Intent());
        assertEquals("王五", chosen.getJSONObject("data").getJSONArray("persons").getJSONObject(1).getString("name"));
        // an outside friend picked there has no open id: the server's copy answers for it
        StubServer.table("extfriends").put("137_ext", new JSONObject().put("id", "137_ext").put("name", "王强"));
        String ext = start("selectPersons", "{\"isShowExt\":true}");
        ObjectHolder.getInstance().setValue(new ArrayList<>(Collections.singletonList(person("137_ext", "", "王强"))));
        JSONObject extPicked = pick(ext, PersonContactsSelectActivity.class, Activity.RESULT_OK, new Intent());
        assertEquals("王强", extPicked.getJSONObject("data").getJSONArray("persons").getJSONObject(0).getString("name"));
        // with needEmail each picked person is the server's copy: its open id and e-mail
        StubServer.table("persons").put("p2", new JSONObject().put("id", "p2").put("oid", "o2").put("name", "李娜").put("email", "lina@mail.example"));
        String mailed = start("selectPersons", "{\"needEmail\":true}");
        ObjectHolder.getInstance().setValue(new ArrayList<>(Collections.singletonList(person("p2", "o2", "李娜"))));
        JSONObject withMail = pick(mailed, PersonContactsSelectActivity.class, Activity.RESULT_OK, new Intent())
                .getJSONObject("data").getJSONArray("persons").getJSONObject(0);
        assertEquals("o2 lina@mail.example", withMail.optString("openId") + " " + withMail.getString("email"));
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

    @Test
    public void adminOpenIdsAreTheAdminsOfTheUsersCompany() throws Exception {
        String before = Me.get().open_eid;
        try {
            Me.get().open_eid = "e1";
            // none yet: refused on the page
            assertEquals(page.getString(R.string.js_bridge_10), call("getAdminOpenId", "{}").getString("error"));
            StubServer.table("accounts").put("a", new JSONObject().put("openId", "o3").put("eid", "e1").put("isAdmin", true));
            StubServer.table("accounts").put("b", new JSONObject().put("openId", "o4").put("eid", "e1"));
            StubServer.table("accounts").put("c", new JSONObject().put("openId", "o5").put("eid", "e2").put("isAdmin", true));
            assertEquals("o3", call("getAdminOpenId", "{}").getJSONObject("data").getString("adminOpenIds"));
            // the company's maker stays its admin while he is in his other company
            StubServer.table("teams").put("e1", new JSONObject().put("eid", "e1").put("admin", "13900000006"));
            StubServer.table("accounts").put("d", new JSONObject().put("userName", "13900000006").put("openId", "o6").put("eid", "e2"));
            assertEquals(new java.util.HashSet<>(Arrays.asList("o3", "o6")), new java.util.HashSet<>(Arrays.asList(
                    call("getAdminOpenId", "{}").getJSONObject("data").getString("adminOpenIds").split(","))));
        } finally {
            Me.get().open_eid = before;
        }
    }

    @Test
    public void titleCallsChangeTheShownBarAndItsButtonsAnswerThePage() throws Exception {
        String bar = start("defTitleBar", "{\"right\":{\"type\":1,\"text\":\"Save\",\"callBackId\":\"r1\"}}");
        assertEquals("Save", page.getRightButton().getText().toString());
        page.getRightButton().performClick();
        assertEquals("r1", new JSONObject(page.getWebView().getLastAnswer()).getJSONObject("data").getString("callBackId"));
        assertEquals("true", answer(bar).getString("success"));

        call("setWebViewTitle", "{\"title\":\"Budget\"}");
        assertEquals("Budget", page.getTitleBar().getTopTitle());
        call("hideWebViewTitle", "{}");
        assertEquals("", page.getTitleBar().getTopTitle());
    }

    @Test
    public void aScreenMadeAgainKeepsItsPageAndTitle() throws Exception {
        ActivityController<LightAppActivity> screen = Robolectric.buildActivity(LightAppActivity.class,
                new Intent(app, LightAppActivity.class).putExtra(LightAppUIHelper.EXTRA_URL, "http://127.0.0.1/approve/")).setup();
        // a link followed on the page, which then names itself; the device turns
        shadowOf(screen.get().getWebView()).pushEntryToHistory("http://127.0.0.1/approve/");
        shadowOf(screen.get().getWebView()).pushEntryToHistory("http://127.0.0.1/approve/12");
        screen.get().callBridge("setWebViewTitle", "{\"title\":\"报销单 12 号\"}");
        shadowOf(Looper.getMainLooper()).idle();
        screen.recreate();
        assertEquals("http://127.0.0.1/approve/12", shadowOf(screen.get().getWebView()).getLastLoadedUrl());
        assertEquals("报销单 12 号", screen.get().getTitleBar().getTopTitle());
    }

    @Test
    public void callBackDataGoesBackToThePageThatOpenedTheApp() throws Exception {
        String opened = start("gotoLightApp", "{\"appId\":\"a2\",\"urlParam\":\"http://127.0.0.1/b.html\",\"callBackId\":\"cb1\"}");
        assertEquals("true", answer(opened).getString("success"));
        ShadowActivity.IntentForResult second = shadowOf(page).getNextStartedActivityForResult();
        LightAppActivity other = Robolectric.buildActivity(LightAppActivity.class, second.intent).setup().get();
        assertEquals("true", new JSONObject(other.callBridge("setCallBackData", "{\"callBackData\":\"order-7\"}")).getString("success"));
        shadowOf(page).receiveResult(second.intent, shadowOf(other).getResultCode(), shadowOf(other).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        JSONObject back = new JSONObject(page.getWebView().getLastAnswer()).getJSONObject("data");
        assertEquals("cb1", back.getString("callBackId"));
        assertEquals("order-7", back.getString("callBackData"));
    }

    @Test
    public void anAppOpenedByItsIdShowsItsHomePageWithTheQuery() throws Exception {
        AppCacheDatabase.getInstance().save(new com.google.gson.Gson().fromJson(
                "{\"appId\":\"10171\",\"appName\":\"勋章\",\"accessControlIndexUrl\":\"http://127.0.0.1/medal/index.html\"}",
                com.galvonex.room.appcenter.AppEntity.class));
        LightAppUIHelper.goToAppUrl(page, "10171", "source=newbie");
        LightAppActivity medal = Robolectric.buildActivity(LightAppActivity.class,
                shadowOf(page).getNextStartedActivity()).setup().get();
        assertEquals("http://127.0.0.1/medal/index.html?source=newbie", shadowOf(medal.getWebView()).getLastLoadedUrl());
        assertEquals("勋章", medal.getTitleBar().getTopTitle());
        // a home page with its own query and route: the app's query joins the page's, before the route
        AppCacheDatabase.getInstance().save(new com.google.gson.Gson().fromJson("{\"appId\":\"10172\","
                + "\"accessControlIndexUrl\":\"http://127.0.0.1/medal/?from=menu#/home\"}", com.galvonex.room.appcenter.AppEntity.class));
        LightAppUIHelper.goToAppUrl(page, "10172", "source=newbie");
        assertEquals("http://127.0.0.1/medal/?from=menu&source=newbie#/home", shadowOf(Robolectric.buildActivity(LightAppActivity.class,
                shadowOf(page).getNextStartedActivity()).setup().get().getWebView()).getLastLoadedUrl());
    }

    @Test
    public void theWorkbenchListsTheServersAppsAndATapOpensTheAppsPage() throws Exception {
        StubServer.table("apps").put("a1", new JSONObject().put("appId", "a1").put("appName", "审批")
                .put("categoryName", "办公").put("supportType", 4).put("accessControlIndexUrl", "http://127.0.0.1/approve/"));
        StubServer.table("apps").put("a2", new JSONObject().put("appId", "a2").put("appName", "报销")
                .put("categoryName", "财务").put("supportType", -1).put("accessControlIndexUrl", "http://127.0.0.1/expense/"));
        // an app that an admin keeps for the admins is not in a member's workbench
        StubServer.table("apps").put("a3", new JSONObject().put("appId", "a3").put("appName", "薪资")
                .put("categoryName", "办公").put("supportType", 4).put("seq", 3));
        StubServer.table("appscopes").put("a3", new JSONObject().put("appId", "a3").put("scope", "admins"));
        HomeMainFragmentActivity home = Robolectric.buildActivity(HomeMainFragmentActivity.class).setup().get();
        ListView list = tapWorkbench(home, 2);
        View row = list.getAdapter().getView(1, null, list);
        assertEquals(2, list.getCount());
        assertEquals("报销", ((TextView) row.findViewById(android.R.id.text1)).getText().toString());
        assertEquals("财务", ((TextView) row.findViewById(android.R.id.text2)).getText().toString());
        list.performItemClick(row, 1, 1);
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals("a2", opened.getStringExtra(LightAppUIHelper.EXTRA_APP_ID));
        LightAppActivity expense = Robolectric.buildActivity(LightAppActivity.class, opened).setup().get();
        assertEquals("http://127.0.0.1/expense/", shadowOf(expense.getWebView()).getLastLoadedUrl());
        assertEquals("报销", expense.getTitleBar().getTopTitle());
        // an app the server no longer gives leaves the workbench at the next start
        StubServer.table("apps").remove("a1");
        HomeMainFragmentActivity again = Robolectric.buildActivity(HomeMainFragmentActivity.class).setup().get();
        for (int i = 0; i < 250 && AppCacheManager.INSTANCE.getAppCount() != 1; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals("a2", AppCacheManager.getAppById("a2").getAppId());
        assertNull(AppCacheManager.getAppById("a1"));
        again.finish();
    }

    @Test
    public void aSecondTapOnTheWorkbenchFetchesItsAppsAgain() throws Exception {
        StubServer.table("apps").put("a1", new JSONObject().put("appId", "a1").put("appName", "审批").put("supportType", 4));
        StubServer.table("apps").put("a2", new JSONObject().put("appId", "a2").put("appName", "报销").put("supportType", 4));
        HomeMainFragmentActivity home = Robolectric.buildActivity(HomeMainFragmentActivity.class).setup().get();
        tapWorkbench(home, 2);
        // the admin removes an app while the user is on the workbench
        StubServer.table("apps").remove("a1");
        ListView list = tapWorkbench(home, 1);
        assertEquals(1, list.getCount());
        assertEquals("报销", ((com.galvonex.room.appcenter.AppEntity) list.getItemAtPosition(0)).getAppName());
    }

    /** Taps the home's 工作台 tab, and waits until its list shows that many apps. */
    private static ListView tapWorkbench(HomeMainFragmentActivity home, int apps) throws InterruptedException {
        com.melvenix.android.ui.fragment.HomeScreenTest.tapTab(home, 1);
        ListView list = home.findViewById(R.id.app_center_list);
        for (int i = 0; i < 250 && list.getCount() != apps; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return list;
    }

    @Test
    public void aPlayedVoiceTellsThePageWhenItEndsAndALaterOneStopsWhenThePageIsLeft() throws Exception {
        ActivityController<LightAppActivity> screen = Robolectric.buildActivity(LightAppActivity.class,
                new Intent(app, LightAppActivity.class).putExtra(LightAppUIHelper.EXTRA_APP_ID, "a1")).setup();
        page = screen.get();
        java.io.File voice = new java.io.File(app.getCacheDir(), "v2.amr");
        java.io.File later = new java.io.File(app.getCacheDir(), "v3.amr");
        for (java.io.File file : new java.io.File[]{voice, later}) {
            java.nio.file.Files.write(file.toPath(), new byte[]{1});
            org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(org.robolectric.shadows.util.DataSource.toDataSource(file.getPath()),
                    new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(1000, 0));
        }
        String play = start("playVoice", "{\"localId\":\"" + voice.getPath() + "\"}");
        assertEquals(0, answer(play).getJSONObject("data").getInt("playStatus"));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertEquals(1, new JSONObject(page.getWebView().getLastAnswer()).getJSONObject("data").getInt("playStatus"));
        // the page plays another voice, and the user leaves the page while it plays
        assertEquals(0, answer(start("playVoice", "{\"localId\":\"" + later.getPath() + "\"}")).getJSONObject("data").getInt("playStatus"));
        screen.pause().stop();
        assertFalse(services.DownloadManager.getVoicePlayer().isPlaying(later.getPath()));
    }

    @Test
    public void resetGivesTheBackButtonAndKeyBackToTheScreen() throws Exception {
        start("defTitleBar", "{\"left\":{\"type\":1,\"text\":\"Close_it\",\"callBackId\":\"l1\"}}");
        start("defback", "{\"intercept\":true}");
        call("resetTitlePopAndDefBack", "{}");
        page.getLeftButton().performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void screenCallsChangeTheHostScreen() throws Exception {
        assertEquals(page.getString(R.string.js_bridge_2), call("keepScreenOn", "{}").getString("error"));
        call("keepScreenOn", "{\"turnOn\":true}");
        assertTrue((page.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        call("setWebViewTitleBar", "{\"isShow\":false}");
        assertEquals(View.GONE, page.getTitleBar().getVisibility());
        // the page takes the back key: a press reaches the page and the screen stays
        String back = start("defback", "{\"intercept\":true}");
        page.onBackPressed();
        assertEquals("true", answer(back).getString("success"));
        assertFalse(page.isFinishing());
        call("close", "{}");
        assertTrue(page.isFinishing());
    }

    @Test
    public void openerCallsOpenTheirScreensAndCancelledPickersSaySo() throws Exception {
        JSONObject noTag = call("gotoMyFile", "{}");
        assertEquals(page.getString(R.string.params_empty), noTag.getString("error"));
        assertEquals("false", noTag.getString("success"));
        // the tag's list opens: 我下载的
        call("gotoMyFile", "{\"tag\":\"mydownload\"}");
        Intent files = shadowOf(app).getNextStartedActivity();
        assertEquals(MyFileActivity.class.getName(), files.getComponent().getClassName());
        Robolectric.buildActivity(MyFileActivity.class, files).setup();
        assertEquals(MyFileListActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // not an admin: the organisation can't be managed
        Me.put(new Me()); // an earlier class may have left an admin
        assertEquals(13501, call("orgManage", "{}").getInt("errorCode"));
        String orgs = start("selectOrgs", "{\"isMulti\":true}");
        assertEquals(page.getString(R.string.user_cancel),
                pick(orgs, DepartmentSelectActivity.class, Activity.RESULT_CANCELED, null).getString("error"));
        String people = start("selectPersonsInOrg", "{\"isMulti\":true}");
        assertEquals(page.getString(R.string.user_cancel),
                pick(people, OrganStructureActivity.class, Activity.RESULT_CANCELED, null).getString("error"));
        // the department pickers of selectDepts and selectDIYOrg: a cancel is no success either
        String depts = start("selectDepts", "{\"isMulti\":true}");
        JSONObject left = pick(depts, DepartmentSelectActivity.class, Activity.RESULT_CANCELED, null);
        assertEquals(page.getString(R.string.user_cancel), left.getString("error"));
        assertEquals("false", left.getString("success"));
        String own = start("selectDIYOrg", "{\"originalData\":[{\"id\":\"d1\",\"name\":\"研发部\"}]}");
        assertEquals("false", pick(own, DepartmentSelectActivity.class, Activity.RESULT_CANCELED, null).getString("success"));
        String groups = start("selectGroups", "{}");
        assertEquals("false", pick(groups, com.dornemex.eas.eclite.ui.GroupSelectListActivity.class, Activity.RESULT_CANCELED, null)
                .getString("success"));
    }

    @Test
    public void callsMissingTheirParametersAnswerTheirError() throws Exception {
        JSONObject noDepartment = call("setDepartmentHeader", "{}");
        assertEquals(page.getString(R.string.params_orgId_empty), noDepartment.getString("error"));
        assertEquals("false", noDepartment.getString("success"));
        assertEquals("false", call("selectDIYOrg", "{}").getString("success"));
        // these had set their answer for later before they found the parameter missing
        assertEquals(page.getString(R.string.js_bridge_2), call("extPersonInfo", "{\"openId\":\"\"}").getString("error"));
        assertEquals(page.getString(R.string.js_bridge_2), call("selectBusinessUnits", "").getString("error"));
        assertEquals(page.getString(R.string.js_bridge_2), call("validate", "").getString("error"));
        assertEquals(page.getString(R.string.analyse_params_error), call("rotateUI", "").getString("error"));
    }

    @Test
    public void personCallsOpenTheProfileOrTheChatOfTheOpenId() throws Exception {
        String before = Me.get().open_eid;
        try {
            Me.get().open_eid = "e1";
            StubServer.table("persons").put("p5", new JSONObject().put("id", "p5").put("name", "钱程").put("oid", "o5").put("eid", "e1"));
            assertEquals(page.getString(R.string.js_bridge_2), call("personInfo", "{}").getString("error"));
            call("personInfo", "{\"openId\":\"o5\"}");
            Intent profile = null;
            for (int i = 0; i < 250 && (profile = shadowOf(app).getNextStartedActivity()) == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            assertEquals(XTUserInfoFragmentNewActivity.class.getName(), profile.getComponent().getClassName());
            assertEquals("true", call("chat", "{\"openId\":\"o5\",\"draft\":\"hi\"}").getString("success"));
            assertEquals(ChatActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
            // an open id the server knows no one by is answered so (the call never answered)
            assertEquals(page.getString(R.string.js_bridge_3), call("chat", "{\"openId\":\"o9\"}").getString("error"));
            assertEquals("false", call("extPersonInfo", "{\"openId\":\"o9\"}").getString("success"));
            // a group the device doesn't hold yet is fetched first, then opened; one the server doesn't know fails
            StubServer.table("groups").put("lapp-g1", new JSONObject().put("groupId", "lapp-g1").put("groupName", "新群").put("groupType", 2));
            assertEquals("true", call("chat", "{\"groupId\":\"lapp-g1\"}").getString("success"));
            assertEquals("新群", com.dornemex.eas.eclite.cache.Cache.getGroup("lapp-g1").groupName);
            assertEquals(page.getString(R.string.js_bridge_4), call("chat", "{\"groupId\":\"lapp-g2\"}").getString("error"));
        } finally {
            Me.get().open_eid = before;
        }
    }

    @Test
    public void departmentPickerAnswersThePickedDepartments() throws Exception {
        String units = start("selectBusinessUnits", "{\"isMulti\":true,\"selectBusinessUnits\":[{\"orgId\":\"d1\",\"orgName\":\"研发部\"}]}");
        OrgInfo market = new OrgInfo();
        market.id = "d2";
        market.name = "市场部";
        market.personCount = "2";
        JSONObject picked = pick(units, DepartmentSelectActivity.class, Activity.RESULT_OK,
                new Intent().putExtra("intent_select_dept_list", new ArrayList<>(Collections.singletonList(market))));
        JSONObject org = picked.getJSONObject("data").getJSONArray("orgs").getJSONObject(0);
        assertEquals("d2", org.getString("orgId"));
        assertEquals("2", org.getString("personCount"));
    }

    @Test
    public void shareCallOffersTheWaysAndAnswersTheChosenOne() throws Exception {
        // a thumbnail over 32 KB is refused before anything is offered
        String big = java.util.Base64.getEncoder().encodeToString(new byte[33000]);
        assertEquals(413, call("socialShare", new JSONObject().put("shareType", 3)
                .put("shareContent", new JSONObject().put("thumbData", big).toString()).toString()).getInt("errorCode"));
        String shared = start("socialShare", "{\"shareType\":1,\"shareWay\":\"sms\",\"shareContent\":\"{\\\"text\\\":\\\"hello\\\"}\"}");
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewWithTag("sms").performClick();
        assertEquals("sms", answer(shared).getJSONObject("data").getString("shareWay"));
        assertEquals("hello", shadowOf(app).getNextStartedActivity().getStringExtra("sms_body"));
        // the invite sheet's cancel, in the sheet's language
        String invite = start("screenShare", "{\"shareWay\":\"wechat\"}");
        android.widget.TextView cancel = ShadowDialog.getLatestDialog().findViewById(R.id.share_cancel);
        assertEquals("取消", cancel.getText().toString());
        cancel.performClick();
        assertEquals(page.getString(R.string.user_cancel), answer(invite).getString("error"));
        // a page that asked first whether the call is served, then invites by SMS
        assertTrue(call("checkJsApi", "{\"jsApiList\":[\"screenShare\"]}").getJSONObject("data").getBoolean("screenShare"));
        String sms = start("screenShare", "{\"shareWay\":\"sms\"}");
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewWithTag("sms").performClick();
        assertEquals(page.getString(R.string.share_success), answer(sms).getString("error"));
    }

    @Test
    public void personInfoCallAnswersTheSignedInUser() throws Exception {
        Me me = Me.get();
        String[] before = {me.open_eid, me.oId, me.erpId, me.erpName, me.photoUrl, me.open_photoUrl};
        try {
            me.open_eid = "e1";
            me.oId = "o2";
            // the photo the login gave is the page's photoUrl
            com.galvonex.account.login.request.BaseLoginRequest.LoginInfo login = new com.galvonex.account.login.request.BaseLoginRequest.LoginInfo();
            login.userId = me.userId;
            login.name = me.name;
            login.department = me.department;
            login.defaultPhone = me.defaultPhone;
            login.jobNo = me.jobNo;
            login.jobTitle = me.jobTitle;
            login.email = me.email;
            login.isAdmin = me.isAdmin;
            login.photoUrl = "http://127.0.0.1/p2.png";
            new com.dornemex.eas.eclite.ui.EContactApplication().saveMeInfo(login);
            assertEquals("http://127.0.0.1/p2.png", call("getPersonInfo", "{}").getJSONObject("data").getString("photoUrl"));
            // erp id 100 is no erp at all
            me.erpId = "100";
            JSONObject user = call("getPersonInfo", "{}").getJSONObject("data");
            assertEquals("o2", user.getString("openId"));
            assertEquals("e1", user.getString("eid"));
            assertFalse(user.has("erpId"));
            me.erpId = "E7";
            me.erpName = "财务系统";
            assertEquals("财务系统", call("getPersonInfo", "{}").getJSONObject("data").getString("erpName"));
        } finally {
            me.open_eid = before[0];
            me.oId = before[1];
            me.erpId = before[2];
            me.erpName = before[3];
            me.photoUrl = before[4];
            me.open_photoUrl = before[5];
        }
    }

    @Test
    public void scanCallOpensTheScannerAndALeftScanFails() throws Exception {
        String scan = start("scanQRCode", "{\"needResult\":1}");
        assertEquals("1", pick(scan, CameraFetureBizActivity.class, Activity.RESULT_CANCELED, null).getString("errorCode"));
    }

    @Test
    public void callsThatCannotBeServedHereAreRefused() throws Exception {
        // no WeChat client: no mini program, and a payment comes back unpaid
        assertEquals(page.getString(R.string.toast_56), call("launchMiniprogram", "{\"userName\":\"gh_1\",\"path\":\"/a\"}").getString("error"));
        // (its first answer was a success, before anything was paid)
        assertEquals(40101, call("wxPay", "{\"partnerId\":\"1\",\"prepayId\":\"2\",\"nonceStr\":\"n\",\"timestamp\":\"1\",\"package\":\"p\",\"paySign\":\"s\"}")
                .getInt("errorCode"));
        // the phone's own contacts are switched off for pages
        assertEquals(page.getString(R.string.tip_local_contact_js_api_off), call("getMobileContact", "{}").getString("error"));
        assertEquals(page.getString(R.string.tip_local_contact_js_api_off), call("selectMobileContact", "{}").getString("error"));
        // no fix yet: stopping the location answers that it failed
        assertEquals(page.getString(R.string.js_bridge_11), call("stopLocation", "{}").getString("error"));
    }
}
