package com.melvenix.android.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.galvonex.log_utils.log.LogUtils;
import com.galvonex.ui.activity.ColorEggsActivity;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetupTest;
import com.melvenix.android.config.MelvenixApplication;
import com.nbg.melvenix.client.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import r9.AppModeUtils;

/** The about page: its version label, the taps that switch on developer mode, and the developer log sent by mail. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MelvenixApplication.class)
public class AboutActivityTest {

    @Test
    public void quickVersionTapsCountDownToDeveloperMode() {
        AppModeUtils.setDevMode(false);
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        TextView version = about.findViewById(R.id.tv_yzjversion);
        assertEquals("版本 1.0.0", version.getText().toString());

        version.performClick(); // the first tap of a series only resets the count
        assertNull(ShadowToast.getLatestToast());
        for (int i = 0; i < 3; i++) {
            version.performClick();
        }
        assertEquals("再点击2次进入开发者模式", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(about).getNextStartedActivity());

        version.performClick();
        Intent eggs = shadowOf(about).getNextStartedActivity();
        assertEquals(ColorEggsActivity.class.getName(), eggs.getComponent().getClassName());
        TextView said = Robolectric.buildActivity(ColorEggsActivity.class, eggs).setup().get().findViewById(R.id.color_eggs_text);
        assertTrue(said.getText().toString().startsWith("开发者模式已开启"));
    }

    @Test
    public void developerLogRowMailsTheLog() throws Exception {
        GreenMail mail = new GreenMail(ServerSetupTest.SMTP.dynamicPort());
        mail.start();
        try {
            mail.setUser("sender@mail.example", "sender", "YOUR_SMTP_PASSWORD");
            System.setProperty("log.smtp.host", "127.0.0.1");
            System.setProperty("log.smtp.port", String.valueOf(mail.getSmtp().getPort()));
            Application app = RuntimeEnvironment.getApplication();
            shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
            LogUtils.INSTANCE.initLog(app, "t", true);
            LogUtils.INSTANCE.i("about page", "T");

            AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
            about.findViewById(R.id.layout_send_dev_log).performClick();
            for (int i = 0; i < 200 && ShadowToast.getLatestToast() == null; i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(about.getString(R.string.home_dev_log_sent), ShadowToast.getTextOfLatestToast());
            assertEquals(app.getPackageName() + " dev log", mail.getReceivedMessages()[0].getSubject());
        } finally {
            mail.stop();
        }
    }
}
