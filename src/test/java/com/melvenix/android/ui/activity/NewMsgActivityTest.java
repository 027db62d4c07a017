package com.melvenix.android.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.melvenix.android.config.MelvenixApplication;
import com.nbg.melvenix.client.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

import database.MessageDatabase;
import server.StubServer;

/** A message list of one kind on a screen of its own (the public accounts' list of the message tab). */
@RunWith(RobolectricTestRunner.class)
@Config(application = MelvenixApplication.class)
public class NewMsgActivityTest {

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void thePublicAccountsListTurnedWithTheDeviceStaysThatList() throws Exception {
        StubServer.start();
        StubServer.clear();
        MessageDatabase.deleteAll();
        ActivityController<NewMsgActivity> screen = Robolectric.buildActivity(NewMsgActivity.class,
                new Intent().putExtra("listType", 3)).setup();
        waitFor(() -> screen.get().findViewById(R.id.nodate_view).getVisibility() == View.VISIBLE);
        // no public account: the list says so, and says so again once the device has turned
        screen.recreate();
        waitFor(() -> screen.get().findViewById(R.id.nodate_view).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, screen.get().findViewById(R.id.nodate_view).getVisibility());
    }
}
