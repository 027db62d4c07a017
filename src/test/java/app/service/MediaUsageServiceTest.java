package app.service;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.didi.drouter.api.DRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.callbacks.AccountUnregisterListener;
import app.callbacks.MediaStatusProvider;
import meeting.callnotify.CallStatusManager;

/** The call state services, as DRouter hands them out. */
@RunWith(RobolectricTestRunner.class)
public class MediaUsageServiceTest {
    @Test
    public void mediaIsInUseDuringACallUntilTheAccountIsUnregistered() {
        MediaStatusProvider media = DRouter.build(MediaStatusProvider.class).getService();
        assertFalse(media.isUsingMedia());
        CallStatusManager.getInstance().setCallActive();
        assertTrue(media.isUsingMedia());
        for (AccountUnregisterListener listener : DRouter.build(AccountUnregisterListener.class).getAllService()) {
            listener.parseAccountUnRegister((Context) RuntimeEnvironment.getApplication());
        }
        assertFalse(media.isUsingMedia());
    }
}
