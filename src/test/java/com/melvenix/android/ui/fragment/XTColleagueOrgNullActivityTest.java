package com.melvenix.android.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import com.dornemex.eas.eclite.model.Me;
import com.galvonex.contact.navorg.OrganStructureActivity;
import com.galvonex.im.chat.ui.ChatActivity;
import com.galvonex.utils.dialog.MyDialogBase;
import com.melvenix.android.config.MelvenixApplication;
import com.nbg.melvenix.client.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import server.StubServer;

/** The screen for a company without an organisation tree: text by role, admin opens the editor. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MelvenixApplication.class)
public class XTColleagueOrgNullActivityTest {

    private XTColleagueOrgNullActivity open(boolean admin) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), XTColleagueOrgNullActivity.class)
                .putExtra("IsAdmin", admin);
        return Robolectric.buildActivity(XTColleagueOrgNullActivity.class, intent).setup().get();
    }

    @Test
    public void memberSeesNoticeAndAdminOpensEditor() throws Exception {
        StubServer.start();
        StubServer.clear();
        StubServer.table("teams").put("e1", new JSONObject().put("eid", "e1").put("admin", "13900000003"));
        StubServer.table("accounts").put("13900000003", new JSONObject().put("userName", "13900000003").put("openId", "op3"));
        StubServer.table("persons").put("p3", new JSONObject().put("id", "p3").put("name", "王强").put("oid", "op3"));
        Me me = Me.get();
        me.open_eid = "e1";
        Me.put(me);
        XTColleagueOrgNullActivity member = open(false);
        assertEquals(member.getString(R.string.colleague_org_str_btn_notice),
                ((Button) member.findViewById(R.id.btn_manage_set)).getText().toString());
        assertEquals(member.getString(R.string.colleague_org_str_person_content),
                ((TextView) member.findViewById(R.id.tv_manage_title)).getText().toString());
        // a member asks the admin, once he has confirmed, in the message screen
        member.findViewById(R.id.btn_manage_set).performClick();
        assertEquals(null, shadowOf(member).getNextStartedActivity());
        ((MyDialogBase) ShadowDialog.getLatestDialog()).getRightButton().performClick();
        for (int i = 0; i < 500 && shadowOf(member).peekNextStartedActivity() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Intent chat = shadowOf(member).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("p3", chat.getStringExtra("userId"));

        XTColleagueOrgNullActivity admin = open(true);
        admin.findViewById(R.id.btn_manage_set).performClick();
        Intent next = shadowOf(admin).getNextStartedActivity();
        assertEquals(OrganStructureActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("NavorgEditModle", false));
        assertTrue(admin.isFinishing());
    }
}
