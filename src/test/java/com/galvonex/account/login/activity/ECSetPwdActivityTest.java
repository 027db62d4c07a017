package com.galvonex.account.login.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.nbg.melvenix.client.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.AccountRoutes;
import server.StubServer;
import session.SessionInfo;

/** Registration's password screen keeps the password of the code's number and logs in with it. */
@RunWith(RobolectricTestRunner.class)
public class ECSetPwdActivityTest {

    @Test
    public void aNumberOfAnotherCountryIsRegisteredAndLogsIn() throws Exception {
        StubServer.start();
        StubServer.clear();
        SessionInfo.personId = null;
        String phone = "+852-61234567"; // as the registration screen sends a number picked under 中国香港
        String code = AccountRoutes.issueCode(phone);
        com.melvenix.android.data.prefs.UserPrefs.setCurrentInputUserName("13800001111"); // typed at this device's login before
        Intent open = new Intent().putExtra("mPhone", phone).putExtra("mCheckCode", code).putExtra("action", "register");
        ECSetPwdActivity screen = Robolectric.buildActivity(ECSetPwdActivity.class, open).setup().get();
        ((EditText) screen.findViewById(R.id.pwd_et_component)).setText("hkpass852");
        screen.findViewById(R.id.btn_next).performClick();
        for (int i = 0; i < 500 && shadowOf(screen).peekNextStartedActivity() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals("hkpass852", StubServer.table("accounts").get(phone).getString("password"));
        assertEquals("com.melvenix.android.ui.fragment.HomeMainFragmentActivity",
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // the company he then creates lists him as its first member, not the number typed at the login before
        CreateEnterpriseActivity create = Robolectric.buildActivity(CreateEnterpriseActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        android.view.View first = ((androidx.recyclerview.widget.RecyclerView) create.findViewById(R.id.lv_add_members)).getChildAt(0);
        assertEquals(phone, ((android.widget.TextView) first.findViewById(R.id.tv_member_name)).getText().toString());
    }
}
