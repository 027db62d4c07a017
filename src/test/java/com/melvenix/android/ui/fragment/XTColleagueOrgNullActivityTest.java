package com.melvenix.android.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import com.galvonex.contact.navorg.OrganStructureActivity;
import com.galvonex.im.chat.ui.ChatActivity;
import com.galvonex.utils.dialog.MyDialogBase;
import com.melvenix.android.config.MelvenixApplication;
import com.nbg.melvenix.client.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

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
    public void memberSeesNoticeAndAdminOpensEditor() {
        XTColleagueOrgNullActivity member = open(false);
        assertEquals(member.getString(R.string.colleague_org_str_btn_notice),
                ((Button) member.findViewById(R.id.btn_manage_set)).getText().toString());
        assertEquals(member.getString(R.string.colleague_org_str_person_content),
                ((TextView) member.findViewById(R.id.tv_manage_title)).getText().toString());
        // a member asks the admin, once he has confirmed, in the message screen
        member.findViewById(R.id.btn_manage_set).performClick();
        assertEquals(null, shadowOf(member).getNextStartedActivity());
        ((MyDialogBase) ShadowDialog.getLatestDialog()).getRightButton().performClick();
        Intent chat = shadowOf(member).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("1", chat.getStringExtra("groupId"));

        XTColleagueOrgNullActivity admin = open(true);
        admin.findViewById(R.id.btn_manage_set).performClick();
        Intent next = shadowOf(admin).getNextStartedActivity();
        assertEquals(OrganStructureActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("NavorgEditModle", false));
        assertTrue(admin.isFinishing());
    }
}
