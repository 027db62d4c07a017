package com.dornemex.eas.eclite.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dornemex.eas.eclite.model.Me;
import com.galvonex.utils.pullfresh.PtrV9TopLoadingFrameLayout;
import com.nbg.melvenix.client.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class CrmContactActivityTest {

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        StubServer.clear();
        Me me = new Me();
        me.id = "u2";
        Me.put(me);
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void client(String id, String name, String owner) throws Exception {
        StubServer.table("crmclients").put(id, new JSONObject().put("id", id).put("name", name)
                .put("owner", owner).put("members", new JSONArray()).put("followers", new JSONArray()));
    }

    @Test
    public void listsTheClientsByTheUsersPartInThem() throws Exception {
        client("c1", "华东贸易", "u2");
        client("c2", "北方机械", "u9");
        CrmContactActivity activity = Robolectric.buildActivity(CrmContactActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        // the clients and the footer
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        assertEquals(3, list.getAdapter().getItemCount());

        ((ViewGroup) activity.findViewById(R.id.tag_layout)).getChildAt(1).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(2, list.getAdapter().getItemCount());

        ((ViewGroup) activity.findViewById(R.id.tag_layout)).getChildAt(3).performClick();
        ((ViewGroup) activity.findViewById(R.id.tag_layout)).getChildAt(0).performClick(); // while 3's page loads
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        assertEquals(3, list.getAdapter().getItemCount());
        ((ViewGroup) activity.findViewById(R.id.tag_layout)).getChildAt(3).performClick();
        waitFor(() -> activity.findViewById(R.id.view_tag_nodata).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.common_ptr_layout).getVisibility());
    }

    @Test
    public void aPullWhileTheNextPageLoadsShowsTheFirstPageAgain() throws Exception {
        for (int i = 10; i < 35; i++) {
            client("c" + i, "客户" + i, "u2");
        }
        CrmContactActivity activity = Robolectric.buildActivity(CrmContactActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        waitFor(() -> list.getAdapter().getItemCount() == 21);
        list.scrollToPosition(20);
        shadowOf(Looper.getMainLooper()).idle();
        long t = SystemClock.uptimeMillis(); // a slow drag up at the end: the next page is asked for when it stops
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 300, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, 100, 200, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, 100, 200, 0));
        PtrV9TopLoadingFrameLayout ptr = activity.findViewById(R.id.common_ptr_layout);
        ptr.setLoadingMinTime(0); // the frame's own animations take no time here
        ptr.setDurationToCloseHeader(0);
        ptr.autoRefresh(true, 0);
        waitFor(() -> !ptr.isRefreshing());
        assertFalse(ptr.isRefreshing());
        assertEquals(21, list.getAdapter().getItemCount());
    }

    @Test
    public void aCompanyWithoutClientsSeesTheIntroduction() throws Exception {
        CrmContactActivity activity = Robolectric.buildActivity(CrmContactActivity.class).setup().get();
        waitFor(() -> activity.findViewById(R.id.rl_guide).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_guide).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_content).getVisibility());
    }

    @Test
    public void callingAClientOnADeviceWithoutADialerSaysSo() throws Exception {
        client("c1", "华东贸易", "u2");
        StubServer.table("crmclients").get("c1").put("phone", "13912345678");
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).checkActivities(true); // no app takes ACTION_DIAL here
        CrmContactActivity activity = Robolectric.buildActivity(CrmContactActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        list.getChildAt(0).findViewById(R.id.tv_crm_call).performClick();
        assertEquals(activity.getString(R.string.crm_no_dialer), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }
}
