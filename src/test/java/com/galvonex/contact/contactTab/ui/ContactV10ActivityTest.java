package com.galvonex.contact.contactTab.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dornemex.eas.eclite.model.Me;
import com.galvonex.contact.CommonInviteActivity;
import com.galvonex.contact.navorg.OrganStructureActivity;
import com.nbg.melvenix.client.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import server.StubServer;

/** The contacts page of the message list's title (the V10 colleagues page): the people, invite, my departments. */
@RunWith(RobolectricTestRunner.class)
public class ContactV10ActivityTest {

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static ListView laidOut(ListView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list;
    }

    @Test
    public void theColleaguesAreListedAndTheTitleAndMyDepartmentsOpenTheirPages() throws Exception {
        StubServer.start();
        StubServer.clear();
        Me me = new Me();
        me.id = "p2";
        me.name = "李娜";
        Me.put(me);
        ContactV10Activity page = Robolectric.buildActivity(ContactV10Activity.class).setup().get();
        ListView list = page.findViewById(R.id.colleague_list);
        await(() -> laidOut(list).getAdapter().getCount() == 1 + 4 + 1);
        TextView count = (TextView) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        assertEquals("4位同事", count.getText().toString());

        page.findViewById(R.id.home_title_right).performClick();
        assertEquals(CommonInviteActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        page.findViewById(R.id.rl_show_orglist_root).performClick();
        ViewGroup orgs = page.findViewById(R.id.ll_myorginfo_list);
        await(() -> orgs.getChildCount() == 1 && orgs.getChildAt(0).findViewById(R.id.tv_orginfo_name) != null);
        assertEquals("研发部", ((TextView) orgs.getChildAt(0).findViewById(R.id.tv_orginfo_name)).getText().toString());
        orgs.getChildAt(0).findViewById(R.id.rl_contain_root).performClick();
        Intent tree = shadowOf(page).getNextStartedActivity();
        assertEquals(OrganStructureActivity.class.getName(), tree.getComponent().getClassName());
        assertEquals("d1", tree.getStringExtra("orgId"));
    }

    @Test
    public void aChangeMadeFromTheTreeShowsInTheListOnReturn() throws Exception {
        StubServer.start();
        StubServer.clear();
        Me me = new Me();
        me.id = "p1";
        Me.put(me);
        ContactV10Activity page = Robolectric.buildActivity(ContactV10Activity.class).setup().get();
        ListView list = page.findViewById(R.id.colleague_list);
        await(() -> laidOut(list).getAdapter().getCount() == 1 + 4 + 1);
        page.findViewById(R.id.navOrgMenu).performClick();
        Intent opened = shadowOf(page).getNextStartedActivityForResult().intent;
        OrganStructureActivity tree = Robolectric.buildActivity(OrganStructureActivity.class, opened).setup().get();
        // an admin changes 李娜's job on the profile the tree opened, which answers "changed"
        StubServer.table("persons").get("p2").put("jobTitle", "高级工程师");
        org.robolectric.util.ReflectionHelpers.callInstanceMethod(tree, "onActivityResult",
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(int.class, 7),
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(int.class, 4386),
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(Intent.class, new Intent()));
        tree.onBackPressed();
        shadowOf(page).receiveResult(opened, shadowOf(tree).getResultCode(), shadowOf(tree).getResultIntent());
        java.util.function.Supplier<String> job = () -> {
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                Object row = list.getAdapter().getItem(i);
                if (row instanceof com.dornemex.eas.eclite.model.PersonDetail && "p2".equals(((com.dornemex.eas.eclite.model.PersonDetail) row).id)) {
                    return ((com.dornemex.eas.eclite.model.PersonDetail) row).jobTitle;
                }
            }
            return null;
        };
        await(() -> "高级工程师".equals(job.get()));
        assertEquals("高级工程师", job.get());
    }
}
