package com.zennoria.shortcutproject;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.melvenix.android.config.MelvenixApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import lightapp.shortcut.LoginPrefs;
import locator.ServiceLocator;

/**
 * A light app's launcher shortcut opens the app when logged in, else the app's start.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MelvenixApplication.class)
public class ShortcutWakeupActivityTest {

    private Intent opened() {
        Intent shortcut = new Intent(RuntimeEnvironment.getApplication(), ShortcutWakeupActivity.class)
                .putExtra("appId", "10151");
        Activity activity = Robolectric.buildActivity(ShortcutWakeupActivity.class, shortcut).create().get();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void shortcutOpensTheLightAppOnlyWhenLoggedIn() {
        ServiceLocator.getInstance().init(RuntimeEnvironment.getApplication());
        LoginPrefs.INSTANCE.setLogin(true);
        assertEquals("cloudhub://web/new?appid=10151", opened().getDataString());
        LoginPrefs.INSTANCE.setLogin(false);
        assertEquals("nnbg://start", opened().getDataString());
    }
}
