package com.dornemex.eas.eclite.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dornemex.eas.eclite.cache.Cache;
import com.dornemex.eas.eclite.model.Me;
import com.galvonex.account.login.request.BaseLoginRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.appcenter.AppCacheManager;

import session.SessionInfo;
import store.AccountManager;
import store.LoginDataStore;

/** The Application's start readies the stores that switching accounts and the next start rest on. */
@RunWith(RobolectricTestRunner.class)
public class EContactApplicationTest {

    private static BaseLoginRequest.LoginInfo login(String userId, String name) {
        BaseLoginRequest.LoginInfo info = new BaseLoginRequest.LoginInfo();
        info.userId = userId;
        info.name = name;
        info.photoUrl = "http://127.0.0.1/photo/" + userId + ".png";
        return info;
    }

    @Test
    public void switchAccountKeepsEveryPersonIdAndTheLastForTheNextStart() {
        EContactApplication app = (EContactApplication) RuntimeEnvironment.getApplication();
        // the start read the login data (the server's address) from the manifest
        assertEquals("http://127.0.0.1:8080/", LoginDataStore.get().getConfig().serverUrl);

        AccountManager.get().putString("Login_Personid_list", ""); // an earlier test may have logged in

        app.switchAccount(login("p1", "Ann"));
        app.switchAccount(login("p2", "Bo"));

        // a login that another test left running may still land first
        String ids = AccountManager.get().getString("Login_Personid_list");
        assertTrue(ids, ids.equals("p1,p2") || ids.endsWith(",p1,p2"));
        assertEquals("p2", Cache.restorePersonId());
        assertEquals("p2", SessionInfo.personId);
        assertEquals("Bo", Me.get().name);
        assertEquals("p2.png", Me.get().photoId);
    }

    @Test
    public void anotherPersonsLoginKeepsNothingOfTheOneBefore() {
        EContactApplication app = (EContactApplication) RuntimeEnvironment.getApplication();
        app.switchAccount(login("p1", "Ann"));
        // her name card renamed her for outside contacts (as EditMyNameCardActivity keeps it on Me)
        Me.get().userName = "Ann (card)";
        // she is logged out and Bo logs in on the device
        app.onLoginSuccess(boLogin());

        // the name his outside groups show for him (a group's settings) is his, not her card's
        assertEquals("Bo", Me.get().getMeName(true));
        assertEquals("e2", Me.get().open_eid);
    }

    @Test
    public void aRestartGoesOnWithTheSameLoginCompanyAndChats() throws Exception {
        EContactApplication app = (EContactApplication) RuntimeEnvironment.getApplication();
        app.onLoginSuccess(boLogin());
        com.dornemex.eas.eclite.model.Group chat = new com.dornemex.eas.eclite.model.Group();
        chat.groupId = "g1";
        chat.groupName = "项目组";
        new com.melvenix.android.dao.XTMessageDataHelper(app).update(chat);
        // the process ends: what memory held is gone; it starts again
        java.lang.reflect.Field me = Me.class.getDeclaredField("instance");
        me.setAccessible(true);
        me.set(null, null);
        SessionInfo.personId = null;
        datacache.DataCache.clear();
        app.onCreate();

        startpage.StartPageActivity start = org.robolectric.Robolectric.buildActivity(startpage.StartPageActivity.class).setup().get();
        assertEquals("com.melvenix.android.ui.fragment.HomeMainFragmentActivity",
                org.robolectric.Shadows.shadowOf(start).getNextStartedActivity().getComponent().getClassName());
        assertEquals("e2", Me.get().open_eid);
        assertEquals("t2", AccountManager.get().getToken());
        assertEquals("项目组", Cache.getGroup("g1").groupName);
    }

    @Test
    public void anotherPersonsLoginEmptiesTheChatsAndOpensHisOwnAppCache() {
        EContactApplication app = (EContactApplication) RuntimeEnvironment.getApplication();
        app.switchAccount(login("p1", "Ann"));
        com.dornemex.eas.eclite.model.Group chat = new com.dornemex.eas.eclite.model.Group();
        chat.groupId = "g1";
        new com.melvenix.android.dao.XTMessageDataHelper(app).update(chat);
        assertNotNull(Cache.getGroup("g1"));
        com.galvonex.room.appcenter.AppEntity notes = new com.galvonex.room.appcenter.AppEntity();
        notes.setAppId("a1");
        com.galvonex.room.base.AppCacheDatabase.getInstance().save(notes);

        app.switchAccount(login("p2", "Bo"));
        assertNull(Cache.getGroup("g1"));
        assertNull(AppCacheManager.getAppById("a1"));
        // Ann's apps are hers again when she logs in again
        app.switchAccount(login("p1", "Ann"));
        assertNotNull(AppCacheManager.getAppById("a1"));
    }

    @Test
    public void anotherPersonsHomeScreenLoadsHisOwnAttendanceRules() throws Exception {
        server.StubServer.start();
        EContactApplication app = (EContactApplication) RuntimeEnvironment.getApplication();
        server.StubServer.table("settings").put("smart", new org.json.JSONObject().put("enabled", true));
        Me.get().oId = "o1";
        com.galvonex.checkin.homepage.CheckinHomeHelper.getInstance().refresh(true);
        for (int i = 0; i < 250 && !smartatt.SmartAttHelper.isEnabled(); i++) {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(smartatt.SmartAttHelper.isEnabled());
        // Bo logs in on the device the same day: his company has no smart attendance
        server.StubServer.table("settings").put("smart", new org.json.JSONObject().put("enabled", false));
        app.onLoginSuccess(boLogin());
        com.galvonex.checkin.homepage.CheckinHomeHelper.getInstance().refresh(false); // as his home screen does
        for (int i = 0; i < 250 && smartatt.SmartAttHelper.isEnabled(); i++) {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(false, smartatt.SmartAttHelper.isEnabled());
    }

    @Test
    public void anotherPersonsHomeScreenFetchesHisOwnRecordAtOnce() throws Exception {
        server.StubServer.start();
        EContactApplication app = (EContactApplication) RuntimeEnvironment.getApplication();
        app.switchAccount(login("p1", "Ann"));
        com.galvonex.utils.PeriodicFetcher.refresh(true);
        // Bo logs in on the device minutes later: his home screen asks for his own record
        app.onLoginSuccess(boLogin());
        assertTrue(com.galvonex.utils.PeriodicFetcher.refresh(false));
        for (int i = 0; i < 250 && Cache.getPersonDetail("p2") == null; i++) {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(server.StubServer.table("persons").get("p2").getString("name"), Cache.getPersonDetail("p2").name);
    }

    /** Bo's login (token t2, company e2) as the server answers it. */
    private static BaseLoginRequest.Result boLogin() {
        BaseLoginRequest.Result result = new BaseLoginRequest.Result();
        result.token = "t2";
        result.eid = "e2";
        result.openId = "o2";
        result.loginInfo = login("p2", "Bo");
        return result;
    }
}
