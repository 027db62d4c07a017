package com.galvonex.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dornemex.eas.eclite.model.Me;
import com.galvonex.ui.common.CommonListItem;
import com.galvonex.utils.dialog.MyDialogBase;
import com.nbg.melvenix.client.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.function.BooleanSupplier;

import server.StubServer;
import store.LoginDataStore;

/** The signed-in person edits the name card that outside contacts see, and renames himself. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ResultAtFinish.class)
public class EditMyNameCardActivityTest {
    private static final String PHONE = "13900000010";

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        StubServer.clear();
        StubServer.table("accounts").put(PHONE, new JSONObject().put("userName", PHONE).put("userId", "u10")
                .put("name", "陈晨").put("eid", "e1"));
        StubServer.table("teams").put("e1", new JSONObject().put("eid", "e1").put("companyName", "星河科技"));
        StubServer.table("tokens").put("tok-10", new JSONObject().put("userName", PHONE));
        LoginDataStore.getInstance().setAccessToken("tok-10");
        Me me = new Me();
        me.id = "u10";
        me.name = "陈晨";
        me.open_eid = "e1";
        Me.put(me);
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder all = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all.append(texts(((ViewGroup) view).getChildAt(i))).append('|');
        }
        return all.toString();
    }

    private static String row(Activity activity, int id) {
        return ((CommonListItem) activity.findViewById(id)).getSingleHolder().getContent();
    }

    @Test
    public void aNewJobTitleIsSavedOnTheCardAndTheCallerToldOfTheChange() throws Exception {
        EditMyNameCardActivity card = Robolectric.buildActivity(EditMyNameCardActivity.class).setup().get();
        await(() -> "星河科技".equals(row(card, R.id.layout_namecard_company)));
        assertEquals("陈晨", ((TextView) card.findViewById(R.id.tv_setting_person_name)).getText().toString());
        assertEquals("未设置", row(card, R.id.layout_namecard_department));

        ReflectionHelpers.callInstanceMethod(card, "onActivityResult", ClassParameter.from(int.class, card.REQ_JOB_TITLE),
                ClassParameter.from(int.class, Activity.RESULT_OK),
                ClassParameter.from(Intent.class, new Intent().putExtra("intent_job_result", "产品经理")));
        card.getTitleBar().getTopRightBtn().performClick();
        await(() -> StubServer.table("cards").containsKey("u10"));
        JSONObject saved = StubServer.table("cards").get("u10");
        assertEquals("产品经理", saved.getString("jobTitle"));
        assertEquals("星河科技", saved.getString("companyName"));
        // the "unset" placeholder goes out as nothing
        assertEquals("", saved.getString("department"));
        await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("名片已保存", ShadowToast.getTextOfLatestToast());

        // the back key tells the card screen of the change too (it reads the card again)
        card.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(card).getResultCode());
    }

    @Test
    public void anEmptyNameIsRefusedAndANewOneRenamesTheAccount() throws Exception {
        EditMyNameCardActivity card = Robolectric.buildActivity(EditMyNameCardActivity.class).setup().get();
        await(() -> "星河科技".equals(row(card, R.id.layout_namecard_company)));
        card.findViewById(R.id.edit_group_name).performClick();
        MyDialogBase input = (MyDialogBase) ShadowDialog.getLatestDialog();
        input.getInputView().setText("");
        input.getRightButton().performClick();
        MyDialogBase tip = (MyDialogBase) ShadowDialog.getLatestDialog();
        assertTrue(texts(tip.getWindow().getDecorView()).contains("姓名不能为空"));
        assertEquals("陈晨", StubServer.table("accounts").get(PHONE).getString("name"));

        card.findViewById(R.id.edit_group_name).performClick();
        input = (MyDialogBase) ShadowDialog.getLatestDialog();
        input.getInputView().setText("陈小晨");
        input.getRightButton().performClick();
        TextView name = card.findViewById(R.id.tv_setting_person_name);
        await(() -> "陈小晨".equals(name.getText().toString()));
        assertEquals("陈小晨", StubServer.table("accounts").get(PHONE).getString("name"));
        assertEquals("陈小晨", Me.get().userName);
        // the app starts again: Me is read back from the device
        ReflectionHelpers.setStaticField(Me.class, "instance", null);
        assertEquals("陈小晨", Me.get().userName);
    }
}
