package com.galvonex.contact.xtuserinfo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvonex.contact.navorg.OrganStructureActivity;
import com.nbg.melvenix.client.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class XTUserInfoFragmentNewActivityTest {

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        StubServer.clear();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void theDepartmentRowOpensTheOrganisationTreeThere() throws Exception {
        Activity profile = Robolectric.buildActivity(XTUserInfoFragmentNewActivity.class,
                new Intent().putExtra("userId", "p2")).setup().get();
        RecyclerView rows = profile.findViewById(R.id.userinfo_org_list);
        waitFor(() -> rows.getAdapter().getItemCount() == 2);
        View dept = row(rows, 0);
        assertEquals("研发部", ((TextView) dept.findViewById(R.id.contact_value)).getText().toString());
        dept.findViewById(R.id.rl_orginfo_item_root).performClick();
        Intent opened = shadowOf(profile).getNextStartedActivity();
        assertEquals(OrganStructureActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("d1", opened.getStringExtra("orgId"));
        assertEquals("工程师", ((TextView) row(rows, 1).findViewById(R.id.contact_value)).getText().toString());
    }
}
