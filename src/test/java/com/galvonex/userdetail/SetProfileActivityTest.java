package com.galvonex.userdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dornemex.eas.eclite.model.Me;
import com.galvonex.ui.common.CommonListItem;
import com.melvenix.android.ui.activity.SettingContactTagsActivity;
import com.nbg.melvenix.client.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import profile.ProfileController;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SetProfileActivityTest {

    private JSONObject person;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        StubServer.clear();
        person = new JSONObject().put("id", "u2").put("name", "李四").put("orgId", "").put("jobTitle", "工程师")
                .put("hireDate", "2020-3-1")
                .put("mLoginContacts", new JSONArray().put(new JSONObject().put("name", "工作邮箱")
                        .put("value", "lisi@example.com").put("type", "E").put("permission", "W")));
        StubServer.table("persons").put("u2", person);
        StubServer.table("orgs").put("d9", new JSONObject().put("id", "d9").put("orgName", "x"));
        Me me = new Me();
        me.id = "u2";
        me.name = "李四";
        Me.put(me);
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static String right(Activity activity, int rowId) {
        return ((CommonListItem) activity.findViewById(rowId)).getSingleHolder().getRightText();
    }

    @Test
    public void showsTheServersCardAndSavesTheContactRowsAsEdited() throws Exception {
        // the me page's name opens the profile screen
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        View mePage = home.getLayoutInflater().inflate(R.layout.fragment_me, null);
        ProfileController mePageController = new ProfileController(home);
        mePageController.initView(mePage);
        mePage.findViewById(R.id.me_name).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult profile = shadowOf(home).getNextStartedActivityForResult();
        Intent opened = profile.intent;
        assertEquals(SetProfileActivity.class.getName(), opened.getComponent().getClassName());
        com.melvenix.android.data.prefs.UserPrefs.setUser(new com.melvenix.android.domain.User()); // as a login keeps it
        SetProfileActivity activity = Robolectric.buildActivity(SetProfileActivity.class, opened).setup().get();
        LinearLayout contacts = activity.findViewById(R.id.ll_profile_contacts);
        waitFor(() -> contacts.getChildCount() > 0);
        assertEquals("2020-3-1", right(activity, R.id.layout_user_hiredate));
        assertEquals("李四", right(activity, R.id.layout_set_team_name));
        assertEquals("lisi@example.com", ((TextView) contacts.getChildAt(0).findViewById(R.id.tv_contact_value)).getText().toString());

        activity.findViewById(R.id.btn_right).performClick();
        EditText field = contacts.getChildAt(0).findViewById(R.id.et_contact_value);
        assertEquals(View.VISIBLE, field.getVisibility());
        field.setText("li.si@example.com");
        // a new phone row: its tag from the tag list (request 8), its value typed
        contacts.getChildAt(2).performClick();
        Intent tags = shadowOf(activity).getNextStartedActivity();
        assertEquals(SettingContactTagsActivity.class.getName(), tags.getComponent().getClassName());
        assertEquals("P", tags.getStringExtra("extra_contact_mode"));
        shadowOf(activity).receiveResult(tags, Activity.RESULT_OK, new Intent().putExtra("extra_contact_tag", "办公电话"));
        ((EditText) contacts.getChildAt(2).findViewById(R.id.et_contact_value)).setText("010-6666");
        activity.findViewById(R.id.btn_right).performClick();
        waitFor(() -> person.optJSONArray("mLoginContacts").length() == 2);

        JSONArray saved = person.getJSONArray("mLoginContacts");
        assertEquals("li.si@example.com", saved.getJSONObject(0).getString("value"));
        assertEquals("办公电话", saved.getJSONObject(1).getString("name"));
        assertEquals("P", saved.getJSONObject(1).getString("type"));

        // a job set from the profile (its job page answers 5) shows on the me page once the profile is left
        org.robolectric.util.ReflectionHelpers.callInstanceMethod(activity, "onActivityResult",
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(int.class, 5),
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(int.class, Activity.RESULT_OK),
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(Intent.class, new Intent().putExtra("jobname", "测试经理")));
        activity.finish();
        mePageController.onActivityResult(profile.requestCode, shadowOf(activity).getResultCode(), null);
        assertEquals("测试经理", ((TextView) mePage.findViewById(R.id.me_job)).getText().toString());
        // and after the app's process is started again, from the user kept on the device
        org.robolectric.util.ReflectionHelpers.setStaticField(Me.class, "instance", null);
        mePageController.refresh();
        assertEquals("测试经理", ((TextView) mePage.findViewById(R.id.me_job)).getText().toString());
    }

    @Test
    public void aTapOnThePictureAsksThePicturesAppForANewOne() throws Exception {
        // no app is named to the PackageManager here, as from Android 11 none is that our manifest's <queries> leaves out
        SetProfileActivity activity = Robolectric.buildActivity(SetProfileActivity.class).setup().get();
        activity.findViewById(R.id.iv_profile_avatar).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(android.net.Uri.parse("content://media/external/images/1")));
        assertEquals("content://media/external/images/1", Me.get().photoUrl);
    }

    @Test
    public void changesOnlyWhatTheCompanyAllows() throws Exception {
        StubServer.table("profilerights").put("company", new JSONObject().put("identityId", true));
        ActivityController<SetProfileActivity> controller = Robolectric.buildActivity(SetProfileActivity.class).setup();
        SetProfileActivity activity = controller.get();
        waitFor(() -> "2020-3-1".equals(right(activity, R.id.layout_user_hiredate)));
        // the company's rights come in their own answer
        waitFor(() -> !((java.util.Map<?, ?>) org.robolectric.util.ReflectionHelpers.getField(activity, "permissionMap")).isEmpty());

        // the hire date is not open to change: a note, no picker
        activity.findViewById(R.id.layout_user_hiredate).performClick();
        assertEquals(activity.getString(R.string.profile_change_not_allowed), ShadowToast.getTextOfLatestToast());

        // the id number is: a number of the wrong length is refused before it is sent
        activity.findViewById(R.id.layout_user_idcard_number).performClick();
        EditText input = findEditText(activity);
        assertNotNull(input);
        input.setText("12345");
        clickDialogButton(activity, activity.getString(R.string.set_profile_4));
        assertEquals(activity.getString(R.string.toast_37), ShadowToast.getTextOfLatestToast());
        assertFalse(person.has("identityId"));

        activity.findViewById(R.id.layout_user_idcard_number).performClick();
        findEditText(activity).setText("11010519491231002X");
        clickDialogButton(activity, activity.getString(R.string.set_profile_4));
        waitFor(() -> person.has("identityId"));
        assertEquals("11010519491231002X", person.getString("identityId"));
        waitFor(() -> right(activity, R.id.layout_user_idcard_number).contains("*"));
        assertEquals("1101**********002X", right(activity, R.id.layout_user_idcard_number));
        // with no birthday set, the number's date of birth becomes it
        waitFor(() -> StubServer.table("birthdays").containsKey("u2"));
        assertEquals("1949-12-31", StubServer.table("birthdays").get("u2").getString("birthday"));
        waitFor(() -> right(activity, R.id.layout_user_birthday).startsWith("1949"));
        assertEquals("1949年12月31日", right(activity, R.id.layout_user_birthday));
    }

    @Test
    public void aMembersOwnMoveWaitsForTheHeadOfTheDepartmentAsked() throws Exception {
        StubServer.table("profilerights").put("company", new JSONObject().put("department", true));
        StubServer.table("orgs").put("d8", new JSONObject().put("id", "d8").put("orgName", "市场部"));
        StubServer.table("persons").put("u5", new JSONObject().put("id", "u5").put("name", "周八").put("orgId", "d8")
                .put("jobTitle", "经理").put("manager", 1));
        SetProfileActivity activity = Robolectric.buildActivity(SetProfileActivity.class).setup().get();
        waitFor(() -> activity.findViewById(R.id.layout_set_department).isEnabled()
                && !((java.util.Map<?, ?>) org.robolectric.util.ReflectionHelpers.getField(activity, "permissionMap")).isEmpty());
        activity.findViewById(R.id.layout_set_department).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putExtra("department_id", "d8").putExtra("department_name", "市场部"));
        waitFor(() -> right(activity, R.id.layout_set_department).contains("调动中"));
        assertEquals("市场部（调动中）", right(activity, R.id.layout_set_department));
        assertEquals("", person.getString("orgId"));
        // until the head has answered, the department is not changed again: the tip says who has it
        activity.findViewById(R.id.layout_set_department).performClick();
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        View tip = findText(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                "周八（经理）正在处理调往市场部的申请，审批完成前不能再改部门");
        assertNotNull(tip);
    }

    @Test
    public void anAdminsOwnMoveShowsTheNewDepartmentAtOnceAndAfterAReopening() throws Exception {
        Me.get().isAdmin = true;
        StubServer.table("accounts").put("13900000012", new JSONObject().put("userName", "13900000012").put("userId", "u2").put("isAdmin", true));
        StubServer.table("tokens").put("tok12", new JSONObject().put("userName", "13900000012"));
        store.LoginDataStore.getInstance().setAccessToken("tok12");
        StubServer.table("orgs").put("d7", new JSONObject().put("id", "d7").put("orgName", "研发部"));
        SetProfileActivity activity = Robolectric.buildActivity(SetProfileActivity.class).setup().get();
        // both answers landed: the move status (the row enabled) and the person info (isAdmin, the name)
        waitFor(() -> activity.findViewById(R.id.layout_set_department).isEnabled()
                && "李四".equals(right(activity, R.id.layout_set_team_name)));
        activity.findViewById(R.id.layout_set_department).performClick();
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("department_id", "d7").putExtra("department_name", "研发部"));
        waitFor(() -> "研发部".equals(right(activity, R.id.layout_set_department)));
        assertEquals("研发部", right(activity, R.id.layout_set_department));
        assertEquals("d7", person.getString("orgId"));
        // 个人信息 opened again shows it whichever of its two answers lands first
        SetProfileActivity again = Robolectric.buildActivity(SetProfileActivity.class).setup().get();
        waitFor(() -> again.findViewById(R.id.layout_set_department).isEnabled());
        assertEquals("研发部", right(again, R.id.layout_set_department));
    }

    @Test
    public void aSignedUpUserChangesHisNameInTheCompany() throws Exception {
        // a user who signed up himself: an account of the company, no row of its directory yet
        StubServer.table("accounts").put("13900000009", new JSONObject().put("userName", "13900000009").put("userId", "u9").put("name", "孙九"));
        Me.get().id = "u9";
        Me.get().isAdmin = true; // he made the company himself
        SetProfileActivity activity = Robolectric.buildActivity(SetProfileActivity.class).setup().get();
        waitFor(() -> "孙九".equals(right(activity, R.id.layout_set_team_name)));
        activity.findViewById(R.id.layout_set_team_name).performClick();
        findEditText(activity).setText("孙小九");
        clickDialogButton(activity, activity.getString(R.string.confirm));
        waitFor(() -> "孙小九".equals(Me.get().name));
        assertEquals("孙小九", StubServer.table("persons").get("u9").getString("name"));
        // the screen's head shows the new name as well
        assertEquals("孙小九", ((TextView) activity.findViewById(R.id.tv_profile_name)).getText().toString());
    }

    private static EditText findEditText(Activity activity) {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        return dialog == null ? null : find(dialog.getWindow().getDecorView(), EditText.class);
    }

    private static void clickDialogButton(Activity activity, String text) {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        View button = findText(dialog.getWindow().getDecorView(), text);
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View findText(View root, String text) {
        if (root instanceof TextView && !(root instanceof EditText) && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
