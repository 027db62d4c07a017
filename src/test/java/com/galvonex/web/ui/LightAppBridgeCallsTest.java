package com.galvonex.web.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dornemex.eas.eclite.model.Group;
import com.dornemex.eas.eclite.model.Me;
import com.dornemex.eas.eclite.model.OrgInfo;
import com.dornemex.eas.eclite.model.PersonDetail;
import com.dornemex.eas.eclite.ui.EContactApplication;
import com.dornemex.eas.eclite.ui.GroupSelectListActivity;
import com.dornemex.eas.eclite.ui.invites.DepartmentSelectActivity;
import com.galvonex.checkin.homepage.DailyAttendHomePageActivity;
import com.galvonex.chatfile.ui.GroupFileMainActivity;
import com.galvonex.contact.navorg.OrganStructureActivity;
import com.galvonex.contact.personselected.PersonContactsSelectActivity;
import com.galvonex.im.chat.ui.ChatActivity;
import com.galvonex.log_utils.log.LogUtils;
import com.galvonex.mediapicker.bean.BMediaFile;
import com.galvonex.newappcenter.ui.detail.AppModifyScopeActivity;
import com.galvonex.room.base.AppCacheDatabase;
import com.galvonex.scan.CameraFetureBizActivity;
import com.melvenix.android.config.MelvenixApplication;
import com.melvenix.android.dao.PersonDao;
import com.melvenix.android.dao.XTMessageDataHelper;
import com.melvenix.android.domain.ImageUrl;
import com.melvenix.android.ui.activity.PhotoFilterActivity;
import com.melvenix.android.ui.activity.MultiImagesFrameActivity;
import com.melvenix.android.ui.fragment.HomeMainFragmentActivity;
import com.nbg.melvenix.client.R;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetupTest;

import org.json.JSONArray;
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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import app.util.ObjectHolder;

import database.MessageDatabase;

import picker.MediaPickActivity;

import app.appcenter.AppCacheManager;
import server.StubServer;
import store.LoginDataStore;

/** Bridge calls of the light-app page that open the app's pickers and screens, by their call names. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MelvenixApplication.class)
public class LightAppBridgeCallsTest {
    private Application app;
    private LightAppActivity page;
    private int calls;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        StubServer.start();
        StubServer.clear();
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

    private JSONObject answer(String id) throws Exception {
        for (int i = 0; i < 250 && page.getWebView().getAnswer(id) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNotNull("no answer to call " + id, page.getWebView().getAnswer(id));
        return new JSONObject(page.getWebView().getAnswer(id));
    }

    /** Waits until the call's picker has opened: the opener hands the preselected people over as it opens it. */
    private void awaitPicker() throws InterruptedException {
        for (int i = 0; i < 250 && shadowOf(page).peekNextStartedActivityForResult() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** The picker the call opened (waiting while it opens after background work), answered with the result. */
    private JSONObject pick(String id, Class<?> screen, int resultCode, Intent result) throws Exception {
        ShadowActivity.IntentForResult picker = shadowOf(page).getNextStartedActivityForResult();
        for (int i = 0; i < 250 && picker == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            picker = shadowOf(page).getNextStartedActivityForResult();
        }
        assertNotNull("no picker opened for call " + id, picker);
        assertEquals(screen.getName(), picker.intent.getComponent().getClassName());
        shadowOf(page).receiveResult(picker.intent, resultCode, result);
        return answer(id);
    }

    private static PersonDetail person(String id, String oid, String name) {
        PersonDetail p = new PersonDetail();
        p.id = id;
        p.oid = oid;
        p.name = name;
        return p;
    }

    private static OrgInfo org(String id, String name) {
        OrgInfo o = new OrgInfo();
        o.id = id;
        o.name = name;
        return o;
    }

    @Test
    public void pickerCallsAnswerThePickedPeopleDepartmentsAndGroups() throws Exception {
        // selectPerson: no parameters refused; people without an id are left out
        assertEquals(page.getString(R.string.js_bridge_2), call("selectPerson", "").getString("error"));
        String persons = start("selectPerson", "{\"isMulti\":true}");
        awaitPicker();
        ObjectHolder.getInstance().setValue(new ArrayList<>(Arrays.asList(person("p1", "o1", "张三"), person(" ", "o2", "无名"))));
        JSONArray people = pick(persons, PersonContactsSelectActivity.class, Activity.RESULT_OK, new Intent())
                .getJSONObject("data").getJSONArray("persons");
        assertEquals(1, people.length());
        assertEquals("张三", people.getJSONObject(0).getString("personName"));

        // selectDepts: the picked departments, then the page's own white list
        String depts = start("selectDepts", "{\"isMulti\":true,\"whitelist\":[\"d9\",\"\"]}");
        assertEquals(Collections.singletonList("d9"), shadowOf(page).peekNextStartedActivityForResult().intent
                .getStringArrayListExtra("extra_whitelist_lightapp"));
        JSONArray orgs = pick(depts, DepartmentSelectActivity.class, Activity.RESULT_OK, new Intent()
                .putExtra("department_names_list", new ArrayList<>(Arrays.asList(org("d1", "研发部"), org("", "空"))))
                .putStringArrayListExtra("extra_whitelist_lightapp", new ArrayList<>(Collections.singletonList("d9"))))
                .getJSONObject("data").getJSONArray("persons");
        assertEquals(2, orgs.length());
        assertEquals("研发部", orgs.getJSONObject(0).getString("name"));
        assertEquals("d9", orgs.getJSONObject(1).getString("orgId"));

        // selectOrg: one department picked by id answers its id alone
        String one = start("selectOrg", "{\"isMulti\":false}");
        JSONObject picked = pick(one, DepartmentSelectActivity.class, Activity.RESULT_OK,
                new Intent().putExtra("department_id", "d2").putExtra("department_name", "市场部"));
        assertEquals("d2", picked.getJSONObject("data").getJSONArray("orgids").getString(0));

        // selectGroups: the chats holding the keyword are listed; the ticked ones, confirmed, come back
        MessageDatabase.deleteAll();
        for (String[] g : new String[][]{{"g1", "项目组"}, {"g2", "周报群"}, {"g3", "项目周报"}}) {
            Group chat = new Group();
            chat.groupId = g[0];
            chat.groupName = g[1];
            new XTMessageDataHelper(app).update(chat);
        }
        String groups = start("selectGroups", "{\"isMulti\":true,\"keyword\":\"周报\"}");
        awaitPicker();
        GroupSelectListActivity list = Robolectric.buildActivity(GroupSelectListActivity.class,
                shadowOf(page).peekNextStartedActivityForResult().intent).setup().get();
        ListView rows = list.findViewById(R.id.group_select_list);
        assertEquals(2, rows.getCount());
        rows.performItemClick(null, 0, 0);
        rows.performItemClick(null, 1, 1);
        list.findViewById(R.id.group_select_confirm).performClick();
        JSONArray chosen = pick(groups, GroupSelectListActivity.class, shadowOf(list).getResultCode(),
                shadowOf(list).getResultIntent()).getJSONObject("data").getJSONArray("groups");
        Set<String> chats = new HashSet<>();
        for (int i = 0; i < chosen.length(); i++) {
            chats.add(chosen.getJSONObject(i).getString("groupId") + chosen.getJSONObject(i).getString("groupName"));
        }
        assertEquals(new HashSet<>(Arrays.asList("g2周报群", "g3项目周报")), chats);
    }

    @Test
    public void groupPickerTicksThePagesPersonOnceTheGroupsMembersArrive() throws Exception {
        // selectPersonsInGroup preselects 赵敏 (op4), a member the device doesn't know yet
        Group chat = new Group();
        chat.groupId = "g4";
        chat.groupType = 2;
        chat.members = Collections.singletonList("p4");
        new XTMessageDataHelper(app).update(chat);
        start("selectPersonsInGroup", "{\"groupId\":\"g4\",\"selected\":[\"op4\"]}");
        Activity picker = Robolectric.buildActivity(com.galvonex.group.select.DefaultSelectGroupMemberActivity.class,
                shadowOf(page).getNextStartedActivity()).setup().get();
        TextView confirm = ((com.dornemex.eas.eclite.ui.widget.BottomSelectedLayout)
                picker.findViewById(R.id.group_member_bottom)).getConfirmButton();
        for (int i = 0; i < 250 && PersonDao.getInstance().getPersonById("p4") == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("确定(1)", confirm.getText().toString());
    }

    @Test
    public void organisationCallsOpenTheTreeAndAnswerItsPeople() throws Exception {
        // selectConcernPersons: the tree opens after the chosen people are read; people without an open id are left out
        String concern = start("selectConcernPersons", "{\"isMulti\":true,\"ignore\":[\"p9\"]}");
        awaitPicker();
        ObjectHolder.getInstance().setValue(new ArrayList<>(Arrays.asList(person("p3", "o3", "王五"), person("p4", "", "赵六"))));
        JSONArray people = pick(concern, OrganStructureActivity.class, Activity.RESULT_OK, new Intent())
                .getJSONObject("data").getJSONArray("persons");
        assertEquals(1, people.length());
        assertEquals("o3", people.getJSONObject(0).getString("openId"));

        // setDepartmentHeader: a department is needed; the heads saved in its settings, which the tree opens, come back with it
        assertEquals(page.getString(R.string.params_orgId_empty), call("setDepartmentHeader", "{}").getString("error"));
        String header = start("setDepartmentHeader", "{\"orgId\":\"d1\"}");
        Intent opened = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals("d1", opened.getStringExtra("intent_isfrom_lightapp_orgid"));
        Activity tree = Robolectric.buildActivity(OrganStructureActivity.class, opened).setup().get();
        TextView bar = (TextView) ((android.view.ViewGroup) tree.findViewById(R.id.ll_bottom_setting)).getChildAt(0);
        for (int i = 0; i < 250 && !bar.getText().toString().contains("人"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        bar.performClick();
        Intent opensSettings = shadowOf(tree).getNextStartedActivityForResult().intent;
        Activity settings = Robolectric.buildActivity(com.melvenix.android.ui.activity.AddSonDepartmentActivity.class, opensSettings).setup().get();
        settings.findViewById(R.id.btn_right).performClick();
        for (int i = 0; i < 250 && !settings.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(tree).receiveResult(opensSettings, shadowOf(settings).getResultCode(), shadowOf(settings).getResultIntent());
        shadowOf(page).receiveResult(opened, shadowOf(tree).getResultCode(), shadowOf(tree).getResultIntent());
        JSONObject dept = answer(header).getJSONObject("data");
        assertEquals("研发部", dept.getString("orgName"));
        assertEquals("p3", dept.getJSONArray("headers").getJSONObject(0).getString("personId"));
    }

    @Test
    public void scanCallAnswersTheScannedCode() throws Exception {
        String scan = start("scan", "{\"needResult\":1}");
        JSONObject code = pick(scan, CameraFetureBizActivity.class, Activity.RESULT_OK,
                new Intent().putExtra("qrcode_string_data", "https://127.0.0.1/join?g=1").putExtra("code_type", "qrcode"));
        assertEquals("https://127.0.0.1/join?g=1", code.getJSONObject("data").getString("qrcode_str"));
        // a second scan's code goes to the second call alone: the answered first one no longer listens
        String again = start("scan", "{\"needResult\":1}");
        pick(again, CameraFetureBizActivity.class, Activity.RESULT_OK, new Intent().putExtra("qrcode_string_data", "g=2"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(page.getWebView()).getLastEvaluatedJavascript().contains("(\"" + again + "\","));
    }

    @Test
    public void personCallsOpenTheChatOfAKnownColleague() throws Exception {
        assertEquals(page.getString(R.string.js_bridge_3), call("gotoChat", "{\"userId\":\"nobody\"}").getString("error"));
        PersonDao.getInstance().save(person("p8", "o8", "孙悦"));
        call("gotoChat", "{\"userId\":\"p8\"}");
        Intent chat = shadowOf(app).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("孙悦", chat.getStringExtra("title"));
    }

    @Test
    public void pageDataCallsAnswerTheThemeAndTheUsersDepartment() throws Exception {
        JSONObject style = call("getTheme", "{}").getJSONObject("data").getJSONObject("style");
        String fc18 = Integer.toHexString(page.getResources().getColor(R.color.theme_fc18)).toUpperCase();
        assertEquals("#" + fc18.substring(2), style.getString("FC18"));

        String before = Me.get().id;
        try {
            Me.get().id = "p5";
            StubServer.table("orgs").put("d1", new JSONObject().put("id", "d1").put("orgName", "研发部"));
            StubServer.table("persons").put("p5", new JSONObject().put("id", "p5").put("name", "钱程").put("orgId", "d1"));
            JSONObject dept = call("getPersonDepartment", "{}").getJSONObject("data");
            assertEquals("d1", dept.getString("orgId"));
            assertEquals("研发部", dept.getString("department"));
            Me.get().id = "nobody";
            assertEquals(page.getString(R.string.js_bridge_9), call("getPersonDepartment", "{}").getString("error"));
        } finally {
            Me.get().id = before;
        }
        call("closeWebView", "{}");
        assertTrue(page.isFinishing());
    }

    @Test
    public void cardScanAnswersTheCardWithItsPictureAndAFailedScanSaysSo() throws Exception {
        File picture = new File(app.getCacheDir(), "card.jpg");
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        String card = start("scanBizCard", "{}");
        JSONObject data = pick(card, CameraFetureBizActivity.class, Activity.RESULT_OK, new Intent()
                .putExtra("INFO_CARD_JSON_DATA", "{\"name\":\"张三\"}").putExtra("INFO_CARD_CUT_IMG_PATH", picture.getPath()))
                .getJSONObject("data");
        assertEquals("张三", data.getString("name"));
        assertEquals("AQID", data.getString("imgData").trim());
        String failed = start("scanBizCard", "{}");
        assertEquals(page.getString(R.string.card_recognize_error),
                pick(failed, CameraFetureBizActivity.class, Activity.RESULT_CANCELED, null).getString("error"));
    }

    @Test
    public void shareCallsHandTheContentToTheSystemsSharingAndTheInviteSheetAnswersItsOutcome() throws Exception {
        assertEquals(page.getString(R.string.js_bridge_2), call("share", "{}").getString("error"));
        assertEquals("true", call("share", "{\"title\":\"周报\",\"content\":\"本周完成\",\"url\":\"http://127.0.0.1/r\"}")
                .getString("success"));
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("本周完成\nhttp://127.0.0.1/r", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT))
                .getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(page.getString(R.string.local_file_not_exist),
                call("shareFile", "{\"filePath\":\"/no/such/file.pdf\"}").getString("error"));

        String invite = start("screenShare", "{\"shareWay\":\"wechat\"}");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        app.sendBroadcast(new Intent("com.galvonex.share.invitejoingroup").putExtra("isSuccess", true));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("true", answer(invite).getString("success"));
    }

    @Test
    @Config(application = EContactApplication.class) // the app's own start registers the runtime service that signs requests
    public void companyCallsLeaveOrSwitchTheCompany() throws Exception {
        // the signed-in user leaves a company he is a member of; the company stays for the others
        StubServer.table("accounts").put("139011", new JSONObject().put("userName", "139011").put("userId", "u11")
                .put("eid", "e11"));
        StubServer.table("teams").put("e9", new JSONObject().put("eid", "e9").put("companyName", "旧公司")
                .put("admin", "139099").put("members", new JSONArray(Arrays.asList("139011", "139099"))));
        StubServer.table("tokens").put("tok11", new JSONObject().put("userName", "139011"));
        LoginDataStore.getInstance().setAccessToken("tok11");
        assertEquals("e9", call("quitCompany", "{\"eid\":\"e9\"}").getJSONObject("data").getString("eid"));
        assertEquals(new JSONArray(Collections.singletonList("139099")).toString(),
                StubServer.table("teams").get("e9").getJSONArray("members").toString());
        assertEquals(14302, call("quitCompany", "{\"eid\":\"e9\"}").getInt("errorCode"));

        assertEquals(page.getString(R.string.js_bridge_2), call("switchCompany", "{}").getString("error"));
        call("switchCompany", "{\"eid\":\"e2\"}");
        Intent home = shadowOf(app).getNextStartedActivity();
        assertEquals(HomeMainFragmentActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("e2", home.getStringExtra("networkId"));

        // the band's page closes with the company it joined, which opens
        call("joinBandCallback", "{\"success\":true,\"data\":{\"eId\":\"e3\"}}");
        assertEquals("e3", shadowOf(app).getNextStartedActivity().getStringExtra("networkId"));
        assertTrue(page.isFinishing());
    }

    @Test
    public void inviteSheetLeftWithBackAnswersThatTheUserCancelled() throws Exception {
        String invite = start("screenShare", "{\"shareWay\":\"sms\"}");
        ShadowDialog.getLatestDialog().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(page.getString(R.string.user_cancel), answer(invite).getString("error"));
    }

    @Test
    public void openerCallsOpenThePageTheAppRangeThePicturesAndTheProfile() throws Exception {
        assertEquals(page.getString(R.string.js_bridge_2), call("startLightApp", "{}").getString("error"));
        call("startLightApp", "{\"url\":\"http://127.0.0.1/c.html\",\"title\":\"C\"}");
        assertEquals(LightAppActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        start("gotoOpenAppRangeView", "{\"appId\":\"a1\",\"appName\":\"Demo\"}");
        assertEquals(AppModifyScopeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // pictures: none named is refused; blank addresses are left out and the current one is shown first
        assertEquals(page.getString(R.string.analyse_error_without_urls), call("previewImage", "{}").getString("error"));
        start("previewImage", "{\"urls\":[\"http://127.0.0.1/a.jpg\",\"\",\"http://127.0.0.1/b.jpg\"],"
                + "\"current\":\"http://127.0.0.1/b.jpg\"}");
        Intent viewer = shadowOf(app).getNextStartedActivity();
        assertEquals(MultiImagesFrameActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(2, ((ArrayList<?>) viewer.getSerializableExtra("pictures")).size());
        assertEquals(1, viewer.getIntExtra("click_positon", -1));

        StubServer.table("persons").put("p5", new JSONObject().put("id", "p5").put("name", "钱程").put("oid", "o5"));
        assertEquals("true", call("extPersonInfo", "{\"openId\":\"o5\"}").getString("success"));
        assertEquals("p5", shadowOf(app).getNextStartedActivity().getStringExtra("userId"));
    }

    @Test
    public void theAppRangeScreenOpensAtTheRangeTheAppHas() throws Exception {
        // an admin kept the app for the admins before
        StubServer.table("appscopes").put("a1", new JSONObject().put("appId", "a1").put("scope", "admins"));
        start("gotoOpenAppRangeView", "{\"appId\":\"a1\",\"appName\":\"审批\"}");
        org.robolectric.android.controller.ActivityController<AppModifyScopeActivity> screen = Robolectric.buildActivity(
                AppModifyScopeActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        AppModifyScopeActivity range = screen.get();
        RadioGroup scopes = (RadioGroup) range.findViewById(R.id.app_scope_admins).getParent();
        for (int i = 0; i < 250 && scopes.getCheckedRadioButtonId() != R.id.app_scope_admins; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(R.id.app_scope_admins, scopes.getCheckedRadioButtonId());
        // a member (no admin) may not open it to everyone; the range picked stays when the device turns
        range.findViewById(R.id.app_scope_all).performClick();
        android.content.res.Configuration turned = new android.content.res.Configuration(range.getResources().getConfiguration());
        turned.orientation = android.content.res.Configuration.ORIENTATION_LANDSCAPE;
        screen.configurationChange(turned);
        range = screen.get();
        scopes = (RadioGroup) range.findViewById(R.id.app_scope_admins).getParent();
        for (int i = 0; i < 50 && scopes.getCheckedRadioButtonId() == R.id.app_scope_all; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(R.id.app_scope_all, scopes.getCheckedRadioButtonId());
        range.findViewById(R.id.app_scope_save).performClick();
        TextView status = range.findViewById(R.id.app_scope_status);
        for (int i = 0; i < 250 && status.getText().length() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals("没有管理员权限", status.getText().toString());
        assertEquals("admins", StubServer.table("appscopes").get("a1").getString("scope"));
    }

    @Test
    @Config(application = EContactApplication.class) // the app's own start registers the runtime service that signs requests
    public void anAppKeptForTheAdminsOfOneCompanyStaysInTheOthersWorkbench() throws Exception {
        // the admin of e2 keeps the app for the admins there; he is a member of e1 too
        StubServer.table("accounts").put("139021", new JSONObject().put("userName", "139021").put("userId", "u21").put("eid", "e2"));
        StubServer.table("teams").put("e2", new JSONObject().put("eid", "e2").put("admin", "139021"));
        StubServer.table("tokens").put("tok21", new JSONObject().put("userName", "139021"));
        StubServer.table("apps").put("a1", new JSONObject().put("appId", "a1").put("appName", "审批").put("supportType", 4));
        LoginDataStore.getInstance().setAccessToken("tok21");
        start("gotoOpenAppRangeView", "{\"appId\":\"a1\",\"appName\":\"审批\"}");
        AppModifyScopeActivity range = Robolectric.buildActivity(AppModifyScopeActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        range.findViewById(R.id.app_scope_admins).performClick();
        range.findViewById(R.id.app_scope_save).performClick();
        for (int i = 0; i < 250 && !range.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(range.isFinishing());
        // in e1, where he is a member, the home start still puts the app in his workbench
        StubServer.table("accounts").get("139021").put("eid", "e1");
        HomeMainFragmentActivity home = Robolectric.buildActivity(HomeMainFragmentActivity.class).setup().get();
        for (int i = 0; i < 250 && AppCacheManager.getAppById("a1") == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals("审批", AppCacheManager.getAppById("a1").getAppName());
        home.finish();
    }

    @Test
    public void loadingCallShowsTheWaitAndItsCloseIsAnswered() throws Exception {
        String shown = start("showLoading", "{\"show\":true,\"title\":\"稍候\"}");
        Dialog waiting = ShadowDialog.getLatestDialog();
        assertTrue(waiting.isShowing());
        start("showLoading", "{\"show\":false}");
        assertFalse(waiting.isShowing());
        assertEquals("true", answer(shown).getJSONObject("data").getString("onFlashPopDismiss"));
    }

    @Test
    public void wifiCallAnswersTheConnectedNetworkOnlyWithWifiOn() throws Exception {
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(false);
        JSONObject off = call("getWiFi", "{}");
        assertEquals("false", off.getString("success"));
        assertFalse(off.getJSONObject("data").has("list"));
        wifi.setWifiEnabled(true);
        WifiInfo office = ShadowWifiInfo.newInstance();
        shadowOf(office).setSSID("office");
        shadowOf(wifi).setConnectionInfo(office);
        JSONObject on = call("getWiFi", "{}");
        assertEquals("office", on.getJSONObject("data").getJSONArray("list").getJSONObject(0).getString("ssid"));
    }

    @Test
    @Config(application = EContactApplication.class) // the app's own start registers the runtime service the call reads
    public void aBridgeModulesCallReachesItsOperationAndMailsTheLog() throws Exception {
        GreenMail mail = new GreenMail(ServerSetupTest.SMTP.dynamicPort());
        mail.start();
        try {
            mail.setUser("sender@mail.example", "sender", "YOUR_SMTP_PASSWORD");
            System.setProperty("log.smtp.host", "127.0.0.1");
            System.setProperty("log.smtp.port", String.valueOf(mail.getSmtp().getPort()));
            shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            LogUtils.INSTANCE.initLog(app, "t", true);
            String upload = start("logger.upload", "{}");
            for (int i = 0; i < 1000 && page.getWebView().getAnswer(upload) == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            assertEquals("true", answer(upload).getString("success"));
            assertTrue(mail.getReceivedMessages()[0].getSubject().endsWith("的日志"));
        } finally {
            mail.stop();
        }
    }

    @Test
    public void photoCallUploadsThePickedPictureAndAnswersItsAddress() throws Exception {
        File picture = new File(app.getCacheDir(), "site.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        String photos = start("selectPhoto", "{\"maxSelectCount\":2}");
        ArrayList<BMediaFile> picked = new ArrayList<>(Collections.singletonList(
                new BMediaFile(picture.getPath(), "image/png", picture.length())));
        JSONArray urls = pick(photos, MediaPickActivity.class, Activity.RESULT_OK,
                new Intent().putExtra("EXTRA_MEDIA_PICK_DATA", picked)).getJSONObject("data").getJSONArray("urls");
        assertEquals(1, urls.length());
        String stored = StubServer.table("files").keySet().iterator().next();
        assertTrue(urls.getString(0), urls.getString(0).contains(stored));

        // chooseImage from the album: the original is copied into the app's folder and named for the page
        String chosen = start("chooseImage", "{\"count\":2,\"sourceType\":[\"album\"]}");
        JSONObject copies = pick(chosen, MediaPickActivity.class, Activity.RESULT_OK, new Intent()
                .putExtra("EXTRA_MEDIA_PICK_DATA", picked).putExtra("EXTRA_OPEN_ORIGIN", true)).getJSONObject("data");
        assertEquals(picture.length(), copies.getJSONArray("tempFiles").getJSONObject(0).getLong("size"));
        assertTrue(new File(copies.getJSONArray("tempFiles").getJSONObject(0).getString("path")).isFile());
        assertTrue(copies.getJSONArray("tempFilePaths").getString(0).startsWith("yzjLocalResource://img?id="));
        // the page shows the chosen picture by the address it was given
        String chosenPicture = copies.getJSONArray("tempFilePaths").getString(0);
        start("previewImage", new JSONObject().put("current", chosenPicture)
                .put("images", new JSONArray().put(new JSONObject().put("url", chosenPicture))).toString());
        assertEquals("file://" + copies.getJSONArray("tempFiles").getJSONObject(0).getString("path"), ((ru.truba.touchgallery.bean.Picture)
                ((ArrayList<?>) shadowOf(app).getNextStartedActivity().getSerializableExtra("pictures")).get(0)).thumbnail_pic);
        // and reads its data by that address
        assertTrue(call("getLocalImgData", new JSONObject().put("localId", chosenPicture).toString())
                .getJSONObject("data").getString("localData").length() > 0);

        String left = start("selectPhoto", "{}");
        assertEquals(14401, pick(left, MediaPickActivity.class, Activity.RESULT_CANCELED, null).getInt("errorCode"));
    }

    @Test
    public void voiceCallsPlayPauseAndStopALocalRecording() throws Exception {
        assertEquals(page.getString(R.string.local_file_not_exist),
                call("playVoice", "{\"localId\":\"/no/such.amr\"}").getString("error"));
        File voice = new File(app.getCacheDir(), "v1.amr");
        Files.write(voice.toPath(), new byte[]{1});
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voice.getPath()), new ShadowMediaPlayer.MediaInfo(1000, 0));
        assertEquals(0, call("playVoice", "{\"localId\":\"" + voice.getPath() + "\"}").getJSONObject("data").getInt("playStatus"));
        assertEquals("true", call("pauseVoice", "{}").getString("success"));
        assertEquals("true", call("stopVoice", "{}").getString("success"));
        // nothing plays any more
        assertEquals("false", call("stopVoice", "{}").getString("success"));
    }

    @Test
    public void actionAndAppCallsOpenTheAppsScreenForTheirAddress() throws Exception {
        // gotoApp: the address up to "p?" is opened, its query comes along as extras
        assertEquals(page.getString(R.string.js_bridge_2), call("gotoApp", "{}").getString("error"));
        call("gotoApp", "{\"data\":\"cloudhub://signinp?from=portal\"}");
        Intent app1 = shadowOf(app).getNextStartedActivity();
        assertEquals("cloudhub://signin", app1.getDataString());
        assertEquals("portal", app1.getStringExtra("from"));

        assertEquals(page.getString(R.string.js_bridge_2), call("localFunction", "{\"name\":\"\"}").getString("error"));
        call("localFunction", "{\"name\":\"signin\",\"param\":{\"autosign\":true}}");
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals("cloudhub://signin", opened.getDataString());
        // the page signs by itself when asked (it reads a boolean)
        assertTrue(opened.getBooleanExtra("autosign", false));
        assertEquals(DailyAttendHomePageActivity.class.getName(),
                app.getPackageManager().resolveActivity(opened, 0).activityInfo.name);
        // a screen's @Router address opens it; a whole number comes as an int (the group files' tab)
        call("localFunction", "{\"name\":\"chatFiles\",\"param\":{\"EXTRA_GROUP_ID\":\"g1\",\"EXTRA_ANCHOR_TAB_POS\":1}}");
        Intent files = shadowOf(app).getNextStartedActivity();
        assertEquals(GroupFileMainActivity.class.getName(),
                app.getPackageManager().resolveActivity(files, 0).activityInfo.name);
        assertEquals(1, files.getIntExtra("EXTRA_ANCHOR_TAB_POS", 0));
        assertEquals("true", call("commonRoute", "{\"uri\":\"cloudhub://scan\"}").getString("success"));
        // an address's query reaches the screen as the extras it reads (my files' group, user and title)
        call("commonRoute", "{\"uri\":\"cloudhub://file/myAllFiles?groupId=g1&userId=p2&userName=李娜\"}");
        assertEquals("李娜", shadowOf(app).getNextStartedActivity().getExtras().getString("userName"));
    }

    @Test
    public void resetTakesThePageMenuOffTheTitleBar() throws Exception {
        start("createPop", "{\"popTitle\":\"More\",\"popTitleCallBackId\":\"p1\"}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(android.view.View.VISIBLE, page.getTitleBar().getPopUpBtn().getVisibility());
        assertEquals("true", call("resetTitlePopAndDefBack", "{}").getString("success"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(android.view.View.GONE, page.getTitleBar().getPopUpBtn().getVisibility());
    }

    @Test
    public void pageCallsChangeTheWebView() throws Exception {
        assertEquals("true", call("disableUseWideViewPort", "{}").getString("success"));
        assertFalse(page.getWebView().getSettings().getUseWideViewPort());
        start("reloadWebView", "{\"clearCache\":true}");
        assertTrue(shadowOf(page.getWebView()).wasClearCacheCalled());
        assertEquals(1, shadowOf(page.getWebView()).getReloadInvocations());
    }

    @Test
    public void ownDepartmentPickerOffersThePagesDepartmentsAndAnswersThePickedOnes() throws Exception {
        assertEquals("原始数据为空！", call("selectDIYOrg", "{\"isMulti\":true}").getString("error"));
        String diy = start("selectDIYOrg", "{\"isMulti\":true,\"originalData\":[{\"id\":\"d1\",\"name\":\"研发部\"},"
                + "{\"id\":\"d2\",\"name\":\"市场部\"}],\"selectedOrgs\":[{\"orgId\":\"d2\",\"orgName\":\"市场部\"}]}");
        Intent offered = shadowOf(page).peekNextStartedActivityForResult().intent;
        assertEquals(2, ((ArrayList<?>) offered.getSerializableExtra("DIYOrgData")).size());
        assertEquals(Collections.singletonList("d2"), offered.getSerializableExtra("extra_whitelist_lightapp"));
        JSONArray orgs = pick(diy, DepartmentSelectActivity.class, Activity.RESULT_OK, new Intent()
                .putExtra("department_names_list", new ArrayList<>(Arrays.asList(org("d1", "研发部"), org("d2", "市场部")))))
                .getJSONObject("data").getJSONArray("orgs");
        assertEquals(2, orgs.length());
        assertEquals("研发部", orgs.getJSONObject(0).getString("name"));
    }

    /** What the device's speech recognizer hears, for the voice input listening through it. */
    private static void hear(String text) {
        android.os.Bundle heard = new android.os.Bundle();
        heard.putStringArrayList(android.speech.SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Collections.singletonList(text)));
        shadowOf(org.robolectric.shadows.ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnResults(heard);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void voiceCallsAnswerWhatTheRecognizerHeard() throws Exception {
        assertEquals(100, call("voiceRecognize", "{}").getInt("errorCode"));
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        android.content.pm.ResolveInfo recognizer = new android.content.pm.ResolveInfo();
        recognizer.serviceInfo = new android.content.pm.ServiceInfo();
        recognizer.serviceInfo.packageName = "speech";
        recognizer.serviceInfo.name = "speech.Recognizer";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(android.speech.RecognitionService.SERVICE_INTERFACE), recognizer);
        String heard = start("voiceRecognize", "{}");
        Dialog voice = ShadowDialog.getLatestDialog();
        // nothing heard yet: "done" keeps listening
        voice.findViewById(R.id.voice_done).performClick();
        assertTrue(voice.isShowing());
        hear("明天开会");
        voice.findViewById(R.id.voice_done).performClick();
        assertEquals("明天开会", answer(heard).getJSONObject("data").getString("text"));

        // the assistant shows the page's prompt and says which app asked
        String assistant = start("voiceAssistant", "{\"tips\":\"找谁？\"}");
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.speech_assistant_tips).getParent());
        hear("找张三");
        ShadowDialog.getLatestDialog().findViewById(R.id.voice_done).performClick();
        assertEquals("a1", answer(assistant).getJSONObject("data").getString("appId"));
        String mixed = start("mixSpeechInput", "{}");
        ShadowDialog.getLatestDialog().findViewById(R.id.voice_cancel).performClick();
        assertEquals("false", answer(mixed).getString("success"));

        // listening without a dialog, ended by the page: what was heard still comes
        assertEquals("false", call("stopSpeechRecognize", "{}").getString("success"));
        String first = start("startSpeechRecognize", "{}");
        String listening = start("startSpeechRecognize", "{}");
        // the second listening ends the first, whose call is answered
        assertEquals("false", answer(first).getString("success"));
        assertEquals("true", call("stopSpeechRecognize", "{}").getString("success"));
        hear("再见");
        assertEquals("再见", answer(listening).getJSONObject("data").getString("text"));
    }

    /** The system's chooser that the call opened (no screen of the app), answered with the result. */
    private JSONObject chosen(String id, int resultCode, Intent result) throws Exception {
        Intent chooser = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(null, chooser.getComponent());
        shadowOf(page).receiveResult(chooser, resultCode, result);
        return answer(id);
    }

    @Test
    public void pictureCallsAnswerThePickedPictureInBase64() throws Exception {
        File picture = new File(app.getCacheDir(), "face.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Intent gallery = new Intent().setData(Uri.fromFile(picture));
        assertEquals(page.getString(R.string.js_bridge_1), chosen(start("selectPic", "{\"type\":\"photo\"}"), Activity.RESULT_CANCELED, null).getString("error"));
        JSONObject pic = chosen(start("selectPic", "{}"), Activity.RESULT_OK, gallery).getJSONObject("data");
        assertEquals("jpg", pic.getString("fileExt"));
        assertTrue(pic.getString("fileData").length() > 0);

        // a local file goes through the photo filter first
        assertEquals("false", chosen(start("selectLocalFile", "{\"type\":\"file\"}"), Activity.RESULT_CANCELED, null).getString("success"));
        String file = start("selectLocalFile", "{\"type\":\"file\"}");
        shadowOf(page).receiveResult(shadowOf(page).getNextStartedActivityForResult().intent, Activity.RESULT_OK, gallery);
        ImageUrl filtered = new ImageUrl(picture.getPath());
        filtered.setThumbUrl(picture.getPath());
        assertTrue(pick(file, PhotoFilterActivity.class, Activity.RESULT_OK, new Intent().putExtra("sl",
                new ArrayList<>(Collections.singletonList(filtered)))).getJSONObject("data").getString("fileData").length() > 0);

        // the avatar: from the album, through the app's media picker
        String avatar = start("fetchAvatar", "{}");
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        JSONObject face = pick(avatar, MediaPickActivity.class, Activity.RESULT_OK, new Intent().putExtra("EXTRA_MEDIA_PICK_DATA",
                new ArrayList<>(Collections.singletonList(new BMediaFile(picture.getPath(), "image/jpeg", picture.length())))));
        assertEquals("jpg", face.getJSONObject("data").getString("fileExt"));
        // or from the camera, its picture then cropped by the system's editor
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        String camera = start("fetchAvatar", "{}");
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        page.onRequestPermissionsResult(1002, new String[]{Manifest.permission.CAMERA}, new int[]{0});
        Intent capture;
        do {
            capture = shadowOf(page).getNextStartedActivityForResult().intent;
        } while (!android.provider.MediaStore.ACTION_IMAGE_CAPTURE.equals(capture.getAction()));
        try (java.io.OutputStream out = app.getContentResolver().openOutputStream(capture.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT))) {
            Files.copy(picture.toPath(), out);
        }
        shadowOf(page).receiveResult(capture, Activity.RESULT_OK, new Intent());
        assertEquals("jpg", chosen(camera, Activity.RESULT_OK, new Intent()).getJSONObject("data").getString("fileExt"));
    }

    @Test
    public void chooseImageLeftInTheCameraAnswersThePage() throws Exception {
        // the camera left without a picture: the page is told
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        String id = start("chooseImage", "{\"count\":1,\"sourceType\":[\"camera\"]}");
        Intent capture = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        shadowOf(page).receiveResult(capture, Activity.RESULT_CANCELED, null);
        assertEquals("false", answer(id).getString("success"));
    }

    @Test
    public void avatarCameraLeftWithoutAPictureAnswersThePage() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        String id = start("fetchAvatar", "{}");
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        page.onRequestPermissionsResult(1002, new String[]{Manifest.permission.CAMERA}, new int[]{0});
        Intent capture = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        shadowOf(page).receiveResult(capture, Activity.RESULT_CANCELED, null);
        assertEquals("false", answer(id).getString("success"));
    }

    @Test
    public void recognizePhotoTakesAPhotoWithTheCamera() throws Exception {
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        start("recognizePhoto", "{}");
        ShadowActivity.IntentForResult capture = shadowOf(page).getNextStartedActivityForResult();
        assertNotNull(capture);
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
    }

    @Test
    public void startLocationAnswersEachFixOfTheDevice() throws Exception {
        org.robolectric.android.controller.ActivityController<LightAppActivity> screen =
                Robolectric.buildActivity(LightAppActivity.class, page.getIntent()).setup();
        page = screen.get();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // each fix of the device, a second apart, goes to the page as it comes (as taken: "offline")
        String started = start("startLocation", "{\"interval\":1,\"enableOffline\":true}");
        for (double latitude : new double[]{30.0, 30.001}) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            fix.setLatitude(latitude);
            fix.setLongitude(120.0);
            fix.setTime(System.currentTimeMillis());
            fix.setElapsedRealtimeNanos(android.os.SystemClock.elapsedRealtimeNanos());
            shadowOf(manager).simulateLocation(fix);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(latitude, new JSONObject(page.getWebView().getLastAnswer()).getJSONObject("data").getDouble("latitude"), 1e-9);
        }
        assertNotNull(answer(started));
        // the page is closed: the device no longer locates for it
        screen.pause().stop().destroy();
        assertTrue(shadowOf(manager).getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void menuCallsCloseThePagesMenu() throws Exception {
        for (String close : new String[]{"closePop", "hideOptionMenu"}) {
            start("createPop", "{\"popTitle\":\"More\",\"popTitleCallBackId\":\"p1\",\"items\":[{\"text\":\"One\",\"callBackId\":\"c1\"}]}");
            page.getTitleBar().getPopUpBtn().performClick();
            assertTrue(page.getTitleBar().getPopUpWindow().isShowing());
            assertEquals("true", call(close, "{}").getString("success"));
            assertFalse(close, page.getTitleBar().getPopUpWindow().isShowing());
            assertEquals(android.view.View.GONE, page.getTitleBar().getPopUpBtn().getVisibility());
        }
    }

    @Test
    public void screenshotRecordNeedsWhatTheScreenshotShows() throws Exception {
        assertEquals(page.getString(R.string.js_bridge_2), call("recordScreenshotsInfo", "{}").getString("error"));
        assertEquals("true", call("recordScreenshotsInfo", "{\"title\":\"周报\"}").getString("success"));
    }

    @Test
    public void calendarEventCallOpensTheEventScreenWithThePagesEvent() throws Exception {
        start("addCalendarEvent", "{\"title\":\"评审\",\"startDate\":\"2026-12-21 10:00:00\",\"end\":\"2026-12-21\",\"notes\":\"带电脑\"}");
        Intent set = shadowOf(page).getNextStartedActivity();
        assertEquals(com.melvenix.android.ui.activity.SetCalendarActivity.class.getName(), set.getComponent().getClassName());
        com.melvenix.android.domain.MarkInfo event = (com.melvenix.android.domain.MarkInfo) set.getSerializableExtra("bundle_key_markinfo");
        assertEquals("带电脑", event.titleDesc);
        assertEquals(new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").parse("2026-12-21 10:00").getTime(), event.createTime);
        // 添加到日历 hands the device's calendar an event that ends with its end day, after it begins
        android.app.Activity screen = Robolectric.buildActivity(com.melvenix.android.ui.activity.SetCalendarActivity.class, set).setup().get();
        screen.findViewById(R.id.calendar_add).performClick();
        Intent insert = shadowOf(screen).getNextStartedActivity();
        assertEquals(new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").parse("2026-12-22 00:00").getTime(),
                insert.getLongExtra(android.provider.CalendarContract.EXTRA_EVENT_END_TIME, 0));
        // a start without its seconds can't be read: nothing opens
        start("addCalendarEvent", "{\"title\":\"周会\",\"startDate\":\"2026-12-21 10:00\",\"end\":\"2026-12-21\"}");
        assertEquals(null, shadowOf(page).getNextStartedActivity());
        // the next event without notes has none, not the last event's
        start("addCalendarEvent", "{\"title\":\"周会\",\"startDate\":\"2026-12-22 09:00:00\",\"end\":\"2026-12-22\"}");
        event = (com.melvenix.android.domain.MarkInfo) shadowOf(page).getNextStartedActivity().getSerializableExtra("bundle_key_markinfo");
        assertEquals("周会", event.title);
        assertEquals("", event.titleDesc);
    }

    @Test
    public void watermarkCallAnswersTheUsersNameAndJobNumber() throws Exception {
        Me me = Me.get();
        String[] before = {me.name, me.jobNo};
        try {
            me.name = "李娜";
            me.jobNo = "A7";
            JSONObject marks = call("getWaterMarkText", "{}").getJSONObject("data");
            assertEquals("李娜", marks.getString("firstWatermark"));
            assertEquals("A7", marks.getString("secondWatermark"));
            assertFalse(marks.getBoolean("lightAppWaterMarkEnable"));
        } finally {
            me.name = before[0];
            me.jobNo = before[1];
        }
    }

    @Test
    public void screenshotCallsSaveThePageAndAnEditedCopy() throws Exception {
        JSONObject saved = call("webViewScreenshot", "{}").getJSONObject("data");
        assertTrue(new File(com.galvonex.utils.PathUtils.getDirPath("a1") + saved.getString("localId")).isFile());
        // the page reads the picture by its local id
        assertTrue(call("getLocalImgData", saved.toString()).getJSONObject("data").getString("localData").length() > 0);
        String edited = start("webViewScreenshotAdvanced", "{}");
        ShadowActivity.IntentForResult editor = null;
        for (int i = 0; i < 250 && (editor = shadowOf(page).getNextStartedActivityForResult()) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        camera.ImageEditActivity screen = Robolectric.buildActivity(camera.ImageEditActivity.class, editor.intent).setup().get();
        screen.findViewById(R.id.image_edit_done).performClick();
        shadowOf(page).receiveResult(editor.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        JSONObject editedCopy = answer(edited).getJSONObject("data");
        assertTrue(new File(editedCopy.getString("localId")).isFile());
        assertTrue(call("getLocalImgData", editedCopy.toString()).getJSONObject("data").getString("localData").length() > 0);
        // and shows it by its local id
        start("previewImage", new JSONObject().put("current", editedCopy.getString("localId"))
                .put("images", new JSONArray().put(new JSONObject().put("url", editedCopy.getString("localId")))).toString());
        Intent preview;
        do {
            preview = shadowOf(app).getNextStartedActivity();
        } while (!MultiImagesFrameActivity.class.getName().equals(preview.getComponent().getClassName()));
        assertEquals("file://" + editedCopy.getString("localId"), ((ru.truba.touchgallery.bean.Picture)
                ((ArrayList<?>) preview.getSerializableExtra("pictures")).get(0)).thumbnail_pic);
    }
}
