package com.melvenix.android.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.melvenix.android.ui.view.TitleBar;
import com.nbg.melvenix.client.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.util.ActivityLauncher;

@RunWith(RobolectricTestRunner.class)
public class JoinCompanyAfterRegisterTest {

    @Test
    public void opensFromTheLauncherWithItsTitleAndBackFinishes() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityLauncher.openJoinCompany(from, "MYCOMPANY");
        Intent opened = shadowOf(from).getNextStartedActivity();
        assertEquals(JoinCompanyAfterRegister.class.getName(), opened.getComponent().getClassName());

        JoinCompanyAfterRegister activity = Robolectric.buildActivity(JoinCompanyAfterRegister.class, opened).setup().get();
        TitleBar titleBar = activity.findViewById(R.id.titlebar);
        assertEquals(activity.getString(R.string.menu_left_join_team), titleBar.getTopTitle());
        titleBar.getTopLeftBtn().performClick();
        assertTrue(activity.isFinishing());
    }
}
