package com.dornemex.eas.eclite.ui;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.dornemex.eas.eclite.model.Me;
import com.galvonex.contact.CommonInviteActivity;
import com.melvenix.android.config.MelvenixApplication;
import com.nbg.melvenix.client.R;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = MelvenixApplication.class)
public class GroupQRCodeActivityTest {

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        StubServer.clear();
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
        }
    }

    private static GroupQRCodeActivity open(String groupId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupQRCodeActivity.class);
        if (groupId != null) {
            intent.putExtra("intent_groupId", groupId);
        }
        return Robolectric.buildActivity(GroupQRCodeActivity.class, intent).setup().get();
    }

    @Test
    public void showsTheGroupsJoinCodeAndSwitchesToPermanent() throws Exception {
        GroupQRCodeActivity activity = open("g42");
        ImageView code = activity.findViewById(R.id.im_qrcode_preview);
        RadioButton validity = activity.findViewById(R.id.tv_show_invalid_time);
        await(() -> code.getDrawable() != null);
        assertNotNull(code.getDrawable());
        assertTrue(validity.getText().toString(), validity.getText().toString().startsWith("7天内("));
        String sevenDays = StubServer.table("groupqr").get("g42/0").getString("url");

        ((RadioButton) activity.findViewById(R.id.tv_permanent_valid_time)).setChecked(true);
        await(() -> !ShadowDialog.getLatestDialog().isShowing()); // the answer reached the screen, not a later test
        shadowOf(getMainLooper()).idle();
        assertTrue(validity.getText().toString().startsWith("7天内("));
        assertTrue(!sevenDays.equals(StubServer.table("groupqr").get("g42/1").getString("url")));

        // a code the server fails to give leaves no other validity's code to save or share
        StubServer.stop();
        ((RadioButton) activity.findViewById(R.id.tv_show_invalid_time)).setChecked(true);
        await(() -> code.getDrawable() == null);
        StubServer.start();
        assertNull(code.getDrawable());
        activity.findViewById(R.id.tv_qrcode_share).performClick();
        shadowOf(getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void afterASaveTheValidityCanStillBeChanged() throws Exception {
        GroupQRCodeActivity activity = open("g42");
        ImageView code = activity.findViewById(R.id.im_qrcode_preview);
        await(() -> code.getDrawable() != null);
        RadioButton permanent = activity.findViewById(R.id.tv_permanent_valid_time);
        assertEquals(android.view.View.VISIBLE, permanent.getVisibility());

        // the card is drawn with the validity as plain text, then the choice shows again
        activity.findViewById(R.id.tv_qrcode_saveimage).performClick();
        shadowOf(getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        assertTrue(ShadowToast.getTextOfLatestToast().contains("group_qrcode_g42.png"));
        assertEquals(android.view.View.GONE, activity.findViewById(R.id.shot_view).getVisibility());
        assertEquals(android.view.View.VISIBLE, permanent.getVisibility());
        permanent.performClick();
        await(() -> !ShadowDialog.getLatestDialog().isShowing()); // the answer reached the screen, not a later test
        assertTrue(StubServer.table("groupqr").containsKey("g42/1"));
    }

    @Test
    public void withoutAGroupNoCodeIsShown() throws Exception {
        GroupQRCodeActivity activity = open(null);
        shadowOf(getMainLooper()).idle();
        assertNull(((ImageView) activity.findViewById(R.id.im_qrcode_preview)).getDrawable());
        assertEquals("没有指定群组", ShadowToast.getTextOfLatestToast());
        assertTrue(StubServer.table("groupqr").isEmpty());
    }

    @Test
    public void theInvitePagesFaceToFaceRowShowsTheCompanysInviteLink() throws Exception {
        Me me = new Me();
        me.isAdmin = true;
        Me.put(me);
        CommonInviteActivity invite = Robolectric.buildActivity(CommonInviteActivity.class).setup().get();
        invite.findViewById(R.id.ll_qrcode_invite).performClick();
        Intent open = shadowOf(invite).getNextStartedActivity();
        GroupQRCodeActivity activity = Robolectric.buildActivity(GroupQRCodeActivity.class, open).setup().get();
        ImageView code = activity.findViewById(R.id.im_qrcode_preview);
        await(() -> code.getDrawable() != null);
        assertNotNull(code.getDrawable());
        assertEquals(1, StubServer.table("invitelinks").size());
        assertTrue(StubServer.table("groupqr").isEmpty());
    }
}
