package com.galvonex.account.login.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.galvonex.account.login.activity.LoginActivity;
import com.nbg.melvenix.client.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import server.AccountRoutes;
import server.StubServer;
import session.SessionInfo;

/** The cloud-account login, picked under "more" on the phone login. */
@RunWith(RobolectricTestRunner.class)
public class CirrusCloudLoginFragmentTest {

    private static void login(LoginActivity screen, String account, String password) {
        ((EditText) screen.findViewById(R.id.et_number)).setText(account);
        ((EditText) screen.findViewById(R.id.password)).setText(password);
        screen.findViewById(R.id.btn_login_next).performClick();
    }

    @Test
    public void cloudAccountPickedUnderMoreLogsInWithItsPassword() throws Exception {
        StubServer.start();
        StubServer.clear();
        SessionInfo.personId = null;
        // a cloud account name may hold a dash (only Chinese and special characters are refused)
        AccountRoutes.register("cloud-li", "secret1", "Li");
        Intent intent = new Intent().putExtra("extra_show_fagment", "PhoneLoginFragment");
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        screen.findViewById(R.id.tv_more).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog more = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(more).clickOnItem(Arrays.asList(shadowOf(more).getItems()).indexOf(screen.getString(R.string.login_type_cloud)));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(CirrusCloudLoginFragment.class,
                screen.getSupportFragmentManager().findFragmentById(R.id.login_fragment_container).getClass());
        // an account name, no country code before it
        assertEquals(android.view.View.GONE, screen.findViewById(R.id.ll_choose_code).getVisibility());

        login(screen, "li", "secret1");
        assertEquals(screen.getString(R.string.account_toast_3), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).peekNextStartedActivity());

        login(screen, "cloud-li", "secret1");
        for (int i = 0; i < 500 && shadowOf(screen).peekNextStartedActivity() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("com.melvenix.android.ui.fragment.HomeMainFragmentActivity",
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
