package com.galvonex.ui.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.dornemex.eas.eclite.model.Me;
import com.melvenix.android.config.MelvenixApplication;
import com.nbg.melvenix.client.R;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = MelvenixApplication.class)
public class DebugCoroutineActivityTest {

    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void eachRequestStyleReportsTheServersAnswer() throws Exception {
        StubServer.start();
        Me.put(new Me()); // no company signed in, whatever an earlier class left
        DebugCoroutineActivity activity = Robolectric.buildActivity(DebugCoroutineActivity.class).setup().get();
        TextView log = activity.findViewById(R.id.debug_log);
        // no company is signed in: the stand-in refuses the empty eid, and each style reports it
        activity.findViewById(R.id.debug_defer1).performClick();
        await(() -> log.getText().toString().contains("2 eid is required"));
        activity.findViewById(R.id.debug_defer3).performClick();
        await(() -> log.getText().toString().contains("4 eid is required"));
    }
}
