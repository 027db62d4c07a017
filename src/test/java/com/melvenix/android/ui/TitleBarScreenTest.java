package com.melvenix.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.galvonex.utils.dialog.DialogUtils;
import com.galvonex.utils.dialog.MyDialogBase;
import com.melvenix.android.ui.view.TitleBar;
import com.nbg.melvenix.client.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The common screen: its title bar set up through the hooks, closing by back button or edge swipe; the input dialog. */
@RunWith(RobolectricTestRunner.class)
public class TitleBarScreenTest {

    public static class Screen extends SwipeBackActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
            LinearLayout root = new LinearLayout(this);
            TitleBar bar = new TitleBar(this);
            bar.setId(R.id.titlebar);
            root.addView(bar);
            setContentView(root);
            initActionBar(this);
        }

        @Override
        protected void configTitleBar() {
            super.configTitleBar();
            titleBar.setTopTitle("Settings");
        }
    }

    private static MotionEvent touch(int action, float x) {
        long t = SystemClock.uptimeMillis();
        return MotionEvent.obtain(t, t, action, x, 300, 0);
    }

    @Test
    public void titleBarIsSetUpAndItsLeftButtonClosesTheScreen() {
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        assertEquals("Settings", screen.getTitleBar().getTopTitle());
        screen.getTitleBar().getTopLeftBtn().performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void onlyASwipeFromTheLeftEdgeClosesTheScreen() {
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        int width = screen.getResources().getDisplayMetrics().widthPixels;
        screen.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, width / 2f));
        screen.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, width - 1));
        assertFalse(screen.isFinishing());
        screen.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 2));
        screen.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, width * 0.8f));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void inputDialogHandsTheTypedTextToTheButtonAndCloses() {
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        final String[] got = new String[1];
        MyDialogBase dialog = DialogUtils.showInputDialog(screen, "Rename", "name", "old", "Cancel", null,
                "OK", view -> got[0] = (String) view.getTag(), false);
        EditText input = dialog.getInputView();
        input.setText("new name");
        dialog.getRightButton().performClick();
        assertEquals("new name", got[0]);
        assertFalse(dialog.isShowing());
    }
}
