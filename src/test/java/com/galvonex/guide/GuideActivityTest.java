package com.galvonex.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.galvonex.account.login.activity.LoginActivity;
import com.nbg.melvenix.client.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import session.SessionInfo;

/** The five-page guide: swiped to its end it offers the start (login) and a replay. */
@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {

    private static GuideActivity open(boolean hideOperatorBtn) {
        // nobody signed in, as on a fresh install (the session's statics outlive an earlier test)
        SessionInfo.personId = null;
        Intent intent = new Intent().putExtra("Hide_Operator_Btn", hideOperatorBtn);
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return guide;
    }

    /** Drags across the touch view by the given share of its width (right to left when positive). */
    private static void swipe(GuideActivity guide, float share) {
        View touch = guide.findViewById(R.id.act_main_touch);
        float from = touch.getWidth() * 0.9f;
        float to = from - touch.getWidth() * share;
        long t = SystemClock.uptimeMillis();
        touch.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, 100, 0));
        touch.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, to, 100, 0));
        touch.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, to, 100, 0));
    }

    private static String title(GuideActivity guide) {
        return ((TextView) guide.findViewById(R.id.guide_page_title)).getText().toString();
    }

    private static void pass(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void swipedToTheLastPageTheGuideEndsAndStartOpensThePhoneLogin() {
        GuideActivity guide = open(false);
        String[] titles = guide.getResources().getStringArray(R.array.guide_page_titles);
        assertEquals(titles[0], title(guide));
        for (int page = 1; page < 5; page++) {
            swipe(guide, 0.5f);
            assertEquals(titles[page], title(guide));
        }
        pass(1500);
        assertEquals(View.VISIBLE, guide.findViewById(R.id.guide_end).getVisibility());
        assertEquals(View.GONE, guide.findViewById(R.id.guide_skip).getVisibility());

        guide.findViewById(R.id.guide_start).performClick();
        Intent next = shadowOf(guide).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("PhoneLoginFragment", next.getStringExtra("extra_show_fagment"));
    }

    @Test
    public void aShortDragKeepsThePageAndLeavingTheLastPageStopsTheEnd() {
        GuideActivity guide = open(true);
        String[] titles = guide.getResources().getStringArray(R.array.guide_page_titles);
        swipe(guide, 0.1f);
        assertEquals(titles[0], title(guide));

        for (int page = 1; page < 5; page++) {
            swipe(guide, 0.5f);
        }
        // back to the fourth page before the closing animation is over: no end panel
        swipe(guide, -0.5f);
        pass(1500);
        assertEquals(titles[3], title(guide));
        assertEquals(View.GONE, guide.findViewById(R.id.guide_end).getVisibility());

        // opened from the about page (start hidden), the skip link ends it and start only closes
        guide.findViewById(R.id.guide_skip).performClick();
        pass(1000);
        guide.findViewById(R.id.guide_start).performClick();
        assertTrue(guide.isFinishing());
        assertNull(shadowOf(guide).getNextStartedActivity());
    }
}
