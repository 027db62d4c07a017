package com.melvenix.android.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dornemex.eas.eclite.model.Me;
import com.galvonex.im.chat.ui.ChatActivity;
import com.melvenix.android.domain.ImageUrl;
import com.melvenix.android.domain.StatusAttachment;
import com.nbg.melvenix.client.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import server.StubServer;
import store.LoginDataStore;

/** A company's admin applies for its authentication; the state screen follows the server's answer. */
@RunWith(RobolectricTestRunner.class)
public class CompanyAuthenticationActivityTest {

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void signIn(String phone, boolean admin) throws Exception {
        StubServer.table("accounts").put(phone, new JSONObject().put("userName", phone).put("eid", "e1")
                .put("isAdmin", admin));
        StubServer.table("tokens").put("tok-" + phone, new JSONObject().put("userName", phone));
        LoginDataStore.getInstance().setAccessToken("tok-" + phone);
    }

    /** A picture chosen through the photo filter, as the filter hands it back. */
    private static void pick(Activity input, int requestCode) throws Exception {
        File file = File.createTempFile("auth", ".png");
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        ArrayList<StatusAttachment> chosen = new ArrayList<>();
        ImageUrl image = new ImageUrl(file.getPath());
        image.setThumbUrl(file.getPath());
        chosen.add(image);
        ReflectionHelpers.callInstanceMethod(input, "onActivityResult", ClassParameter.from(int.class, requestCode),
                ClassParameter.from(int.class, Activity.RESULT_OK),
                ClassParameter.from(Intent.class, new Intent().putExtra("sl", chosen)));
    }

    private static void choose(Activity input, int row) {
        input.findViewById(row).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(dialog).clickOnItem(1);
    }

    private static void fillCompanyPage(Activity input) {
        ((EditText) input.findViewById(R.id.et_name)).setText("示例科技有限公司");
        ((EditText) input.findViewById(R.id.et_zzjg)).setText("MA1234567");
        ((EditText) input.findViewById(R.id.et_company_organCode)).setText("330100000012345");
        ((EditText) input.findViewById(R.id.et_fddbr)).setText("赵六");
        choose(input, R.id.rl_hangye);
        choose(input, R.id.rl_guimo);
        ((EditText) input.findViewById(R.id.tv_address)).setText("杭州");
    }

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        StubServer.clear();
        StubServer.table("authfeatures").put("1", new JSONObject().put("text", "认证标识"));
    }

    @Test
    public void anAdminAppliesAndTheCompanyIsThenBeingChecked() throws Exception {
        signIn("13900000003", true);
        Activity state = Robolectric.buildActivity(CompanyAuthenticationActivity.class).setup().get();
        waitFor(() -> ((LinearLayout) state.findViewById(R.id.ll_company_private_content)).getChildCount() == 1);
        assertEquals("申请认证", text(state, R.id.authentication_main_bottom));

        state.findViewById(R.id.authentication_main_bottom).performClick();
        Intent types = shadowOf(state).getNextStartedActivityForResult().intent;
        Activity typeList = Robolectric.buildActivity(EnterpriseAuthTypeActivity.class, types).setup().get();
        ListView list = typeList.findViewById(R.id.listview);
        list.getAdapter().getView(0, null, list).findViewById(R.id.ll_clicked).performClick();
        Intent form = shadowOf(typeList).getNextStartedActivityForResult().intent;
        assertEquals("企业", form.getStringExtra("choose_type"));

        Activity input = Robolectric.buildActivity(EnterpriseAuthInputActivity.class, form).setup().get();
        fillCompanyPage(input);
        input.findViewById(R.id.btn_next).performClick();
        assertEquals("请上传营业执照照片", ShadowToast.getTextOfLatestToast());
        pick(input, 5);
        pick(input, 8);
        input.findViewById(R.id.btn_next).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        ((EditText) input.findViewById(R.id.et_person_name)).setText("王五");
        ((EditText) input.findViewById(R.id.et_id_no)).setText("33010019900101123");
        input.findViewById(R.id.btn_next).performClick();
        assertEquals("请输入正确的18位身份证号", ShadowToast.getTextOfLatestToast());
        ((EditText) input.findViewById(R.id.et_id_no)).setText("33010019900101123X");
        pick(input, 4);
        input.findViewById(R.id.btn_next).performClick();
        waitFor(input::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(input).getResultCode());
        JSONObject applied = StubServer.table("companyauths").get("e1");
        assertEquals("示例科技有限公司", applied.getString("enterpriseName"));
        assertEquals("制造业", applied.getString("enterpriseType"));
        assertEquals(3, StubServer.table("files").size());
        assertTrue(StubServer.table("files").containsKey(applied.getString("licensePicId")));

        shadowOf(typeList).receiveResult(form, Activity.RESULT_OK, null);
        assertTrue(typeList.isFinishing());
        shadowOf(state).receiveResult(types, shadowOf(typeList).getResultCode(), null);
        waitFor(() -> "认证审核中".equals(text(state, R.id.authentication_main_bottom)));
        assertEquals("认证审核中", text(state, R.id.authentication_main_bottom));
        assertFalse(state.findViewById(R.id.authentication_main_bottom).isEnabled());
    }

    @Test
    public void theFormTurnedOnItsPersonPageStillSendsTheCompanysPictures() throws Exception {
        signIn("13900000003", true);
        ActivityController<EnterpriseAuthInputActivity> controller = Robolectric.buildActivity(
                EnterpriseAuthInputActivity.class, new Intent().putExtra("choose_type", "企业")).setup();
        fillCompanyPage(controller.get());
        pick(controller.get(), 5);
        pick(controller.get(), 8);
        controller.get().findViewById(R.id.btn_next).performClick();
        controller.recreate();
        Activity input = controller.get();
        ((EditText) input.findViewById(R.id.et_person_name)).setText("王五");
        ((EditText) input.findViewById(R.id.et_id_no)).setText("33010019900101123X");
        pick(input, 4);
        input.findViewById(R.id.btn_next).performClick();
        waitFor(input::isFinishing);
        assertTrue(StubServer.table("files").containsKey(StubServer.table("companyauths").get("e1").getString("orgPicId")));
    }

    @Test
    public void aFailureShowsItsReasonsAndAMemberCanOnlyAskTheAdmin() throws Exception {
        StubServer.table("companyauths").put("e1", new JSONObject().put("status", 2)
                .put("failReasons", new JSONArray().put("营业执照不清晰")).put("failSuggestion", ""));
        signIn("13900000003", true);
        Activity failed = Robolectric.buildActivity(CompanyAuthenticationActivity.class).setup().get();
        waitFor(() -> ((LinearLayout) failed.findViewById(R.id.ll_company_fail_content)).getChildCount() == 1);
        assertEquals("重新申请认证", text(failed, R.id.authentication_main_bottom));
        assertEquals(View.VISIBLE, failed.findViewById(R.id.ly_authentication_fail).getVisibility());
        assertEquals(View.GONE, failed.findViewById(R.id.ll_authentication_fail_suggest_root).getVisibility());

        // a member asks the admin (王强, open id op3) in his chat
        StubServer.table("companyauths").clear();
        StubServer.table("accounts").get("13900000003").put("openId", "op3");
        StubServer.table("persons").put("p3", new JSONObject().put("id", "p3").put("name", "王强").put("oid", "op3"));
        signIn("13900000004", false);
        Me me = Me.get();
        me.open_eid = "e1";
        Me.put(me);
        Activity member = Robolectric.buildActivity(CompanyAuthenticationActivity.class).setup().get();
        waitFor(() -> "联系管理员认证".equals(text(member, R.id.authentication_main_bottom)));
        member.findViewById(R.id.authentication_main_bottom).performClick();
        waitFor(() -> shadowOf(member).peekNextStartedActivity() != null);
        Intent next = shadowOf(member).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("p3", next.getStringExtra("userId"));
        assertEquals("王强", next.getStringExtra("title"));
    }
}
