package app.service;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.galvonex.delegate.DelegateHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import meeting.callnotify.CallStatusManager;

/** The call state services, as the delegate registry reaches them through DRouter's table. */
@RunWith(RobolectricTestRunner.class)
public class MediaUsageServiceTest {
    @Test
    public void mediaIsInUseDuringACallUntilTheAccountIsUnregistered() {
        DelegateHelper delegates = DelegateHelper.INSTANCE;
        assertFalse(delegates.isUsingMedia());
        CallStatusManager.getInstance().setCallActive();
        assertTrue(delegates.isUsingMedia());
        delegates.parseAccountUnRegister((Context) RuntimeEnvironment.getApplication());
        assertFalse(delegates.isUsingMedia());
    }
}
