package com.galvonex.im.group.setting.ui;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.dornemex.eas.eclite.cache.Cache;
import com.dornemex.eas.eclite.message.openserver.MsgListRequest;
import com.dornemex.eas.eclite.message.openserver.MsgListResponse;
import com.dornemex.eas.eclite.message.openserver.NetworkGroupListRequest;
import com.dornemex.eas.eclite.message.openserver.NetworkGroupListResponse;
import com.dornemex.eas.eclite.model.Group;
import com.dornemex.eas.eclite.model.Me;
import com.dornemex.eas.eclite.support.net.NetworkClient;
import com.galvonex.im.chat.ui.ChatActivity;
import com.galvonex.im.chat.ui.OpenChats;
import com.galvonex.ui.activity.announcement.AnnouncementDetailActivity;
import com.galvonex.ui.activity.chatSetting.AdminSettingActivity;
import com.google.gson.Gson;
import com.melvenix.android.config.MelvenixApplication;
import com.melvenix.android.dao.XTMessageDataHelper;
import com.nbg.melvenix.client.R;

import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = MelvenixApplication.class)
public class GroupSettingActivityTest {

    @org.junit.Rule
    public final OpenChats chats = new OpenChats();

    private JSONObject serverGroup;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        StubServer.clear();
        Me me = new Me();
        me.id = "u1";
        me.name = "张三";
        Me.put(me);
        serverGroup = new JSONObject().put("groupId", "gs1").put("groupName", "项目群").put("groupType", 2)
                .put("members", new JSONArray().put("u1").put("q2")).put("managerList", new JSONArray().put("u1"));
        StubServer.table("groups").put("gs1", serverGroup);
        new XTMessageDataHelper(MelvenixApplication.getAppContext()).update(new Gson().fromJson(serverGroup.toString(), Group.class));
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    private Activity settingsFromChat() {
        return settingsScreenFromChat().get();
    }

    private org.robolectric.android.controller.ActivityController<GroupSettingActivity> settingsScreenFromChat() {
        Intent chatIntent = new Intent(MelvenixApplication.getAppContext(), ChatActivity.class).putExtra("groupId", "gs1");
        Activity chat = chats.open(chatIntent);
        chat.findViewById(R.id.btn_right).performClick();
        Intent next = shadowOf(chat).getNextStartedActivity();
        assertEquals(GroupSettingActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(GroupSettingActivity.class, next).setup();
    }

    /** The chat as the server lists it to userId (null: to the device's caller). */
    private static Group listedTo(String userId) {
        NetworkGroupListRequest request = new NetworkGroupListRequest();
        request.userId = userId;
        return ((NetworkGroupListResponse) NetworkClient.sendSync(request, new NetworkGroupListResponse())).groups.get(0);
    }

    private static AlertDialog dialog() {
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    private static boolean clickText(android.view.View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view.performClick();
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                if (clickText(((android.view.ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void theChatOpensItsSettingsWhoseSwitchesTheServerKeeps() throws Exception {
        StubServer.table("announcements").put("a1", new JSONObject().put("id", "a1").put("seq", 1).put("groupId", "gs1")
                .put("title", "周五聚餐").put("content", "六点楼下"));
        Activity settings = settingsFromChat();
        TextView announcement = settings.findViewById(R.id.announ_title);
        await(() -> "周五聚餐".equals(announcement.getText().toString()));
        assertEquals("项目群", ((TextView) settings.findViewById(R.id.tv_group_name)).getText().toString());

        settings.findViewById(R.id.switch_top).performClick();
        await(() -> "已置顶".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Group.STATUS_TOP, listedTo(null).status);
        assertTrue(Cache.getGroup("gs1").isTop());

        settings.findViewById(R.id.switch_push).performClick();
        await(() -> "已开启消息免打扰".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(Cache.getGroup("gs1").isEnablePush());

        // the server no longer knows the chat: the switch goes back and the failure is told
        StubServer.table("groups").remove("gs1");
        settings.findViewById(R.id.switch_collect).performClick();
        await(() -> "操作失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(((android.widget.CompoundButton) settings.findViewById(R.id.switch_collect)).isChecked());
    }

    @Test
    public void aSwitchTappedTwiceQuicklyEndsAsTheSecondTapLeftIt() throws Exception {
        java.util.Map<String, StubServer.Route> routes = org.robolectric.util.ReflectionHelpers.getStaticField(StubServer.class, "ROUTES");
        Object data = org.robolectric.util.ReflectionHelpers.getStaticField(StubServer.class, "TABLES"); // the server's lock, held by a call
        StubServer.Route setStatus = routes.get("xuntong/ecLite/convers/setGroupStatus");
        java.util.concurrent.atomic.AtomicInteger calls = new java.util.concurrent.atomic.AtomicInteger();
        java.util.concurrent.atomic.AtomicInteger handled = new java.util.concurrent.atomic.AtomicInteger();
        // the first tap's call is overtaken on its way by a call that comes while it waits
        StubServer.route("xuntong/ecLite/convers/setGroupStatus", call -> {
            if (calls.incrementAndGet() == 1) {
                data.wait(2000);
            } else {
                data.notifyAll();
            }
            Object answer = setStatus.handle(call);
            handled.incrementAndGet();
            return answer;
        });
        try {
            Activity settings = settingsFromChat();
            settings.findViewById(R.id.switch_top).performClick();
            settings.findViewById(R.id.switch_top).performClick(); // before the first answer: not on top after all
            await(() -> handled.get() == 2 && "已取消置顶".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(0, listedTo(null).status & Group.STATUS_TOP);
            assertFalse(Cache.getGroup("gs1").isTop());
            assertFalse(((android.widget.CompoundButton) settings.findViewById(R.id.switch_top)).isChecked());
        } finally {
            StubServer.route("xuntong/ecLite/convers/setGroupStatus", setStatus);
        }
    }

    @Test
    public void messagesThatCameWhileTheSettingsWereOpenStayOnTheChatsRowAfterASwitch() throws Exception {
        Activity settings = settingsFromChat();
        message.MessageManager.getInstance().fetch(); // the connection is up
        for (int seq = 1; seq <= 2; seq++) { // the chat behind the settings reads each as it comes
            StubServer.table("messages").put("n" + seq, new JSONObject().put("msgId", "n" + seq).put("seq", seq)
                    .put("groupId", "gs1").put("fromUserId", "q2").put("content", "消息" + seq).put("sendTime", "2026-12-21 09:0" + seq + ":00"));
            message.MessageManager.getInstance().fetch();
            shadowOf(getMainLooper()).idle();
        }
        settings.findViewById(R.id.switch_push).performClick();
        await(() -> "已开启消息免打扰".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("消息2", Cache.getGroup("gs1").lastMsgContent);
        await(() -> Cache.getGroup("gs1").unreadCount == 0); // read once the server keeps it so
    }

    @Test
    public void aPinIsTheMembersOwnAndTheOtherKeepsTheChatsStatus() throws Exception {
        serverGroup.put("status", 16);
        Activity settings = settingsFromChat();
        settings.findViewById(R.id.switch_top).performClick();
        await(() -> "已置顶".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(17, listedTo(null).status);
        // 李娜 set nothing: the chat is as it was for her
        assertEquals(16, listedTo("q2").status);
    }

    @Test
    public void aPinOutlivesTheGroupThatTheAdminSettingsKeep() throws Exception {
        org.robolectric.android.controller.ActivityController<GroupSettingActivity> screen = settingsScreenFromChat();
        Activity settings = screen.get();
        settings.findViewById(R.id.switch_top).performClick();
        await(() -> "已置顶".equals(ShadowToast.getTextOfLatestToast()));
        // a second manager on the server alone tells when the admin screen's own load has landed
        serverGroup.put("managerList", new JSONArray().put("u1").put("q2"));
        settings.findViewById(R.id.group_admin_setting).performClick();
        Activity admin = Robolectric.buildActivity(AdminSettingActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        TextView managers = admin.findViewById(R.id.tv_change_manager);
        await(() -> managers.getText().toString().startsWith("2/"));
        admin.findViewById(R.id.switch_banned).performClick();
        await(() -> Cache.getGroup("gs1").isGroupBanned());
        admin.finish();
        screen.pause().resume();
        assertTrue(Cache.getGroup("gs1").isTop());
        assertTrue(((android.widget.CompoundButton) settings.findViewById(R.id.switch_top)).isChecked());
    }

    @Test
    public void theLatestAnnouncementOpensItsDetailWhereTheManagerDeletesIt() throws Exception {
        StubServer.table("announcements").put("a1", new JSONObject().put("id", "a1").put("seq", 1).put("groupId", "gs1")
                .put("title", "周五聚餐").put("content", "六点楼下").put("publisher", "李娜"));
        Activity settings = settingsFromChat();
        TextView title = settings.findViewById(R.id.announ_title);
        await(() -> "周五聚餐".equals(title.getText().toString()));
        settings.findViewById(R.id.latest_announ_view).performClick();
        Intent open = shadowOf(settings).getNextStartedActivity();
        assertEquals(AnnouncementDetailActivity.class.getName(), open.getComponent().getClassName());
        Activity detail = Robolectric.buildActivity(AnnouncementDetailActivity.class, open).setup().get();
        assertEquals("李娜", ((TextView) detail.findViewById(R.id.announcement_publisher)).getText().toString());

        detail.findViewById(R.id.btn_right).performClick();
        await(detail::isFinishing);
        assertFalse(StubServer.table("announcements").containsKey("a1"));
        shadowOf(settings).receiveResult(open, Activity.RESULT_OK, null);
        await(() -> title.getVisibility() == android.view.View.GONE);
        settings.findViewById(R.id.latest_announ_view).performClick();
        assertNull(shadowOf(settings).getNextStartedActivity());
    }

    @Test
    public void recordsClearedInTheSettingsAreGoneFromTheChatOnReturn() throws Exception {
        StubServer.table("messages").put("m1", new JSONObject().put("msgId", "m1").put("seq", 1).put("groupId", "gs1")
                .put("fromUserId", "q2").put("content", "旧消息"));
        Intent chatIntent = new Intent(MelvenixApplication.getAppContext(), ChatActivity.class).putExtra("groupId", "gs1");
        Activity chat = chats.open(chatIntent);
        android.widget.ListView list = chat.findViewById(R.id.chat_list);
        await(() -> list.getAdapter().getCount() == 1);
        chat.findViewById(R.id.btn_right).performClick();
        Intent open = shadowOf(chat).getNextStartedActivity();
        Activity settings = Robolectric.buildActivity(GroupSettingActivity.class, open).setup().get();
        settings.findViewById(R.id.delGroupRecord).performClick();
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> "聊天记录已清空".equals(ShadowToast.getTextOfLatestToast()));
        shadowOf(chat).receiveResult(open, Activity.RESULT_CANCELED, null);
        await(() -> list.getAdapter().getCount() == 0);
        // only the device's user cleared his records: the other member's connection still brings them
        MsgListRequest others = new MsgListRequest();
        others.userId = "q2";
        assertEquals(1, ((MsgListResponse) NetworkClient.sendSync(others, new MsgListResponse())).messages.size());
    }

    @Test
    public void nameIsRefusedEmptyThenRenamedAndLeavingClosesTheSettings() throws Exception {
        Activity settings = settingsFromChat();
        settings.findViewById(R.id.ll_group_name).performClick();
        ((EditText) dialog().findViewById(R.id.chat_setting_input)).setText("  ");
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> "内容不能为空".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("项目群", serverGroup.getString("groupName"));

        settings.findViewById(R.id.ll_group_name).performClick();
        ((EditText) dialog().findViewById(R.id.chat_setting_input)).setText("新项目群");
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TextView name = settings.findViewById(R.id.tv_group_name);
        await(() -> "新项目群".equals(name.getText().toString()));
        assertEquals("新项目群", serverGroup.getString("groupName"));

        // the server out of reach: leaving fails and says so, the settings stay
        StubServer.stop();
        settings.findViewById(R.id.logoutGroup).performClick();
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> "操作失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(settings.isFinishing());
        StubServer.start();
        serverGroup.put("managerList", new JSONArray().put("u1").put("q2"));
        settings.findViewById(R.id.logoutGroup).performClick();
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(settings::isFinishing);
        assertEquals(new JSONArray().put("q2").toString(), serverGroup.getJSONArray("members").toString());
        assertEquals(new JSONArray().put("q2").toString(), serverGroup.getJSONArray("managerList").toString());
        assertTrue(shadowOf(settings).getResultIntent().getBooleanExtra("left_group", false));
    }

    @Test
    public void aMemberRenamesNothingOnceOnlyManagersMayNorOnceTakenOut() throws Exception {
        // u1, signed in, is a member; the manager q2 kept renaming to managers after the device kept the group
        serverGroup.put("managerList", new JSONArray().put("q2"));
        new XTMessageDataHelper(MelvenixApplication.getAppContext()).update(new Gson().fromJson(serverGroup.toString(), Group.class));
        serverGroup.put("onlyManagerCanEditGroupName", true);
        StubServer.table("accounts").put("13800000009", new JSONObject().put("userName", "13800000009").put("userId", "u1"));
        StubServer.table("tokens").put("toku1", new JSONObject().put("userName", "13800000009"));
        locator.ServiceLocator.getInstance().init(MelvenixApplication.getAppContext());
        store.LoginDataStore.getInstance().setAccessToken("toku1");
        Activity settings = settingsFromChat();
        settings.findViewById(R.id.ll_group_name).performClick();
        ((EditText) dialog().findViewById(R.id.chat_setting_input)).setText("摸鱼群");
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> "仅群管理员可修改群名称".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("项目群", serverGroup.getString("groupName"));
        assertEquals("项目群", ((TextView) settings.findViewById(R.id.tv_group_name)).getText().toString());

        // taken out by the manager while the settings stay open: he renames it no more, whoever may
        serverGroup.put("onlyManagerCanEditGroupName", false).put("members", new JSONArray().put("q2"));
        settings.findViewById(R.id.ll_group_name).performClick();
        ((EditText) dialog().findViewById(R.id.chat_setting_input)).setText("摸鱼群");
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> "你已不在该群组中".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("项目群", serverGroup.getString("groupName"));
    }

    @Test
    public void aClassificationSetAfterARenameOutlivesTheTopSwitch() throws Exception {
        Activity settings = settingsFromChat();
        settings.findViewById(R.id.ll_group_name).performClick();
        ((EditText) dialog().findViewById(R.id.chat_setting_input)).setText("新项目群");
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> "新项目群".equals(Cache.getGroup("gs1").groupName));

        settings.findViewById(R.id.group_classify).performClick();
        Intent open = shadowOf(settings).getNextStartedActivity();
        Activity classify = Robolectric.buildActivity(com.galvonex.ui.activity.GroupClassifyActivity.class, open).setup().get();
        ((EditText) classify.findViewById(R.id.classify_input)).setText("研发");
        classify.findViewById(R.id.classify_save).performClick();
        shadowOf(settings).receiveResult(open, Activity.RESULT_OK, shadowOf(classify).getResultIntent());
        settings.findViewById(R.id.switch_top).performClick();
        await(() -> "已置顶".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("研发", Cache.getGroup("gs1").classifyId);
    }

    @Test
    public void theManagerSetsARuleAndDissolvesTheGroup() throws Exception {
        org.robolectric.android.controller.ActivityController<GroupSettingActivity> screen = settingsScreenFromChat();
        Activity settings = screen.get();
        settings.findViewById(R.id.group_admin_setting).performClick();
        // the server has a second manager the device doesn't know yet: the screen's own group answer shows it
        serverGroup.put("managerList", new JSONArray().put("u1").put("q2"));
        Activity admin = Robolectric.buildActivity(AdminSettingActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        await(() -> "2/10".equals(((TextView) admin.findViewById(R.id.tv_change_manager)).getText().toString()));

        admin.findViewById(R.id.switch_banned).performClick();
        await(() -> serverGroup.optBoolean("groupBanned"));
        await(() -> Cache.getGroup("gs1").isGroupBanned());

        // an ordinary group is dissolved without unbinding anything
        admin.findViewById(R.id.dissolveGroup).performClick();
        clickText(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "解散");
        await(admin::isFinishing);
        assertFalse(StubServer.table("groups").containsKey("gs1"));
        assertEquals(null, Cache.getGroup("gs1"));
        // back on the settings of the dissolved group: they close, and the chat with them
        screen.pause().resume();
        assertTrue(settings.isFinishing());
        assertTrue(shadowOf(settings).getResultIntent().getBooleanExtra("left_group", false));
    }

    @Test
    public void managementHandedOnIsShownBackOnTheSettingsAndKeptThroughASwitch() throws Exception {
        org.robolectric.android.controller.ActivityController<GroupSettingActivity> screen = settingsScreenFromChat();
        Activity settings = screen.get();
        settings.findViewById(R.id.group_admin_setting).performClick();
        // 李娜 is made the only manager; the admin settings keep the group as the server has it
        serverGroup.put("managerList", new JSONArray().put("q2"));
        Activity admin = Robolectric.buildActivity(AdminSettingActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        await(() -> !Cache.getGroup("gs1").isGroupManagerIsMe());
        admin.finish();
        screen.pause().resume();
        assertEquals(android.view.View.GONE, settings.findViewById(R.id.group_admin_setting).getVisibility());
        settings.findViewById(R.id.switch_top).performClick();
        await(() -> "已置顶".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(Cache.getGroup("gs1").isGroupManagerIsMe());
    }

    @Test
    public void aNewAvatarAndTheRestoredDefaultAreKeptOnTheDevice() throws Exception {
        Activity settings = settingsFromChat();
        settings.findViewById(R.id.ll_group_avatar).performClick();
        shadowOf(dialog()).clickOnItem(0); // 从相册选择
        java.io.File picture = new java.io.File(settings.getCacheDir(), "face.png");
        java.nio.file.Files.write(picture.toPath(), new byte[]{1, 2, 3});
        shadowOf(settings).receiveResult(shadowOf(settings).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(android.net.Uri.fromFile(picture)));
        await(() -> Group.isCustomAvatar(Cache.loadGroup("gs1").headerUrl));
        settings.findViewById(R.id.ll_group_avatar).performClick();
        shadowOf(dialog()).clickOnItem(0); // 恢复默认头像
        await(() -> !Group.isCustomAvatar(Cache.loadGroup("gs1").headerUrl));
    }

    @Test
    public void aOneToOneChatsSettingsShowNoRowsOfAGroup() throws Exception {
        Group single = new Group();
        single.groupId = "gp1";
        single.groupName = "李娜";
        single.groupType = 1;
        new XTMessageDataHelper(MelvenixApplication.getAppContext()).update(single);
        Activity settings = Robolectric.buildActivity(GroupSettingActivity.class, new Intent(MelvenixApplication.getAppContext(),
                GroupSettingActivity.class).putExtra("groupId", "gp1")).setup().get();
        assertEquals(android.view.View.GONE, settings.findViewById(R.id.group_classify).getVisibility());
        assertEquals(android.view.View.GONE, settings.findViewById(R.id.group_nickname).getVisibility());
    }

    @Test
    public void aSpecialConcernIsSetOnTheServerAndStaysTheUsersOwn() throws Exception {
        r9.AppModeUtils.setTeamParam("orgMode", "1");
        Group single = new Group();
        single.groupId = "gp1";
        single.groupType = 1;
        single.members = new java.util.ArrayList<>(java.util.Arrays.asList("u1", "q2")); // as the server names them: he too
        store.LoginDataStore.getInstance().setUserId("u1");
        new XTMessageDataHelper(MelvenixApplication.getAppContext()).update(single);
        Intent intent = new Intent(MelvenixApplication.getAppContext(), GroupSettingActivity.class).putExtra("groupId", "gp1");
        Robolectric.buildActivity(GroupSettingActivity.class, intent).setup().get().findViewById(R.id.switch_set_concern).performClick();
        await(() -> "已设为特别关注".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(StubServer.table("concerns").keySet().stream().allMatch(key -> key.endsWith("/q2"))); // the other person, not he
        // another user on the device after him: the concern shown is his own
        Me.get().id = "u2";
        android.widget.CompoundButton concern = Robolectric.buildActivity(GroupSettingActivity.class, intent).setup().get()
                .findViewById(R.id.switch_set_concern);
        assertFalse(concern.isChecked());
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void aLongGroupNameLeavesItsRowsLabelAndArrowInView() throws Exception {
        serverGroup.put("groupName", "一个名字非常非常非常非常非常非常非常长的项目讨论群组");
        new XTMessageDataHelper(MelvenixApplication.getAppContext()).update(new Gson().fromJson(serverGroup.toString(), Group.class));
        Activity settings = Robolectric.buildActivity(GroupSettingActivity.class, new Intent(MelvenixApplication.getAppContext(),
                GroupSettingActivity.class).putExtra("groupId", "gs1")).setup().get();
        android.view.ViewGroup row = settings.findViewById(R.id.ll_group_name);
        row.measure(android.view.View.MeasureSpec.makeMeasureSpec(320, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(48, android.view.View.MeasureSpec.EXACTLY));
        row.layout(0, 0, 320, 48);
        assertTrue(row.getChildAt(0).getWidth() > 0);
        assertTrue(settings.findViewById(R.id.iv_group_name_arrow).getRight() <= 320);
    }

    @Test
    public void aRuleAnotherManagerSetIsSwitchedFromWhatTheScreenShows() throws Exception {
        // another manager banned all after the device kept the group
        serverGroup.put("groupBanned", true);
        Activity admin = Robolectric.buildActivity(AdminSettingActivity.class,
                AdminSettingActivity.createIntent(MelvenixApplication.getAppContext(), "gs1")).setup().get();
        android.widget.CompoundButton banned = admin.findViewById(R.id.switch_banned);
        await(banned::isChecked);
        banned.performClick();
        await(() -> !serverGroup.optBoolean("groupBanned"));
        await(() -> !banned.isChecked());
        // tapped twice quickly: on at the first answer, then off as the second tap left it
        banned.performClick();
        banned.performClick();
        for (int i = 0; i < 500 && !Cache.getGroup("gs1").isGroupBanned(); i++) {
            Thread.sleep(20);
            if (!shadowOf(getMainLooper()).isIdle()) {
                shadowOf(getMainLooper()).runOneTask(); // one task at a time: the first answer's ban is seen
            }
        }
        assertTrue(Cache.getGroup("gs1").isGroupBanned());
        await(() -> !Cache.getGroup("gs1").isGroupBanned());
        assertFalse(banned.isChecked());
    }

    @Test
    public void aManagerWhoHandedOnManagementSetsNoRuleFromTheAdminSettingsStillOpen() throws Exception {
        // u1, signed in, made 李娜 the only manager on another device; his admin settings stayed open
        StubServer.table("accounts").put("13800000009", new JSONObject().put("userName", "13800000009").put("userId", "u1"));
        StubServer.table("tokens").put("toku1", new JSONObject().put("userName", "13800000009"));
        locator.ServiceLocator.getInstance().init(MelvenixApplication.getAppContext());
        store.LoginDataStore.getInstance().setAccessToken("toku1");
        Activity admin = Robolectric.buildActivity(AdminSettingActivity.class,
                AdminSettingActivity.createIntent(MelvenixApplication.getAppContext(), "gs1")).setup().get();
        serverGroup.put("managerList", new JSONArray().put("q2"));
        admin.findViewById(R.id.switch_banned).performClick();
        await(() -> "仅群管理员可操作".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(serverGroup.optBoolean("groupBanned"));
    }

    @Test
    public void aManagerTheDeviceDidNotKnowComesPickedAndStaysAManager() throws Exception {
        // the managers, the user and 孙九, are people the device doesn't know yet: the picker fetches them
        serverGroup.put("members", new JSONArray().put("u1").put("q9")).put("managerList", new JSONArray().put("u1").put("q9"));
        new XTMessageDataHelper(MelvenixApplication.getAppContext()).update(new Gson().fromJson(serverGroup.toString(), Group.class));
        StubServer.table("persons").put("u1", new JSONObject().put("id", "u1").put("name", "张三").put("orgId", "d1"));
        StubServer.table("persons").put("q9", new JSONObject().put("id", "q9").put("name", "孙九").put("orgId", "d1"));
        Activity admin = Robolectric.buildActivity(AdminSettingActivity.class,
                AdminSettingActivity.createIntent(MelvenixApplication.getAppContext(), "gs1")).setup().get();
        admin.findViewById(R.id.ll_change_manager).performClick();
        Activity picker = Robolectric.buildActivity(com.galvonex.group.edit_manager.EditManagerActivity.class,
                shadowOf(admin).getNextStartedActivity()).setup().get();
        android.widget.Button confirm = ((com.dornemex.eas.eclite.ui.widget.BottomSelectedLayout)
                picker.findViewById(R.id.group_member_bottom)).getConfirmButton();
        await(() -> "确定(2)".contentEquals(confirm.getText()));
        confirm.performClick();
        await(picker::isFinishing);
        assertEquals(2, serverGroup.getJSONArray("managerList").length());
    }

    @Test
    public void managersAreChosenAmongTheMembersAndNoneOrALeaverIsRefused() throws Exception {
        com.dornemex.eas.eclite.model.PersonDetail lina = new com.dornemex.eas.eclite.model.PersonDetail();
        lina.id = "q2";
        lina.name = "李娜";
        com.melvenix.android.dao.PersonDao.getInstance().save(lina);
        Activity admin = Robolectric.buildActivity(AdminSettingActivity.class,
                AdminSettingActivity.createIntent(MelvenixApplication.getAppContext(), "gs1")).setup().get();
        admin.findViewById(R.id.ll_change_manager).performClick();
        Activity picker = Robolectric.buildActivity(com.galvonex.group.edit_manager.EditManagerActivity.class,
                shadowOf(admin).getNextStartedActivity()).setup().get();
        android.widget.Button confirm = ((com.dornemex.eas.eclite.ui.widget.BottomSelectedLayout)
                picker.findViewById(R.id.group_member_bottom)).getConfirmButton();
        confirm.performClick();
        assertEquals("至少保留一名管理员", ShadowToast.getTextOfLatestToast());

        androidx.recyclerview.widget.RecyclerView list = picker.findViewById(R.id.group_member_list);
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(480, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1600, android.view.View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        serverGroup.put("members", new JSONArray().put("u1")); // 李娜 left meanwhile: no manager of a group she is out of
        confirm.performClick();
        await(() -> "该成员已不在群组中".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(new JSONArray().put("u1").toString(), serverGroup.getJSONArray("managerList").toString());
        serverGroup.put("members", new JSONArray().put("u1").put("q2"));
        confirm.performClick();
        await(picker::isFinishing);
        assertEquals(new JSONArray().put("q2").toString(), serverGroup.getJSONArray("managerList").toString());
        assertEquals("q2", Cache.getGroup("gs1").managerList.get(0));
    }
}
