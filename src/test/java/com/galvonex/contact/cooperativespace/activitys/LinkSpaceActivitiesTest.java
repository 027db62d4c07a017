package com.galvonex.contact.cooperativespace.activitys;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.galvonex.contact.commperson.CommonPersonListActivity;
import com.galvonex.contact.commperson.persondatas.PersonInitData;
import com.galvonex.contact.domain.SpaceInfo;
import com.nbg.melvenix.client.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LinkSpaceActivitiesTest {

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        StubServer.clear();
        StubServer.table("spaces").put("s1", new JSONObject().put("id", "s1").put("name", "华东合作空间").put("userType", "1"));
        StubServer.table("spaces").put("s2", new JSONObject().put("id", "s2").put("name", "供应商空间").put("userType", "0"));
        StubServer.table("spacepartners").put("s1/e7", new JSONObject().put("spaceId", "s1").put("eid", "e7").put("name", "星河科技"));
        StubServer.table("spacepartners").put("s1/e8", new JSONObject().put("spaceId", "s1").put("eid", "e8").put("name", "云帆物流"));
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void aSpaceOfPartnersOpensItsPartnersAndAPartnerItsPeople() throws Exception {
        LinkSpaceListActivity spaces = Robolectric.buildActivity(LinkSpaceListActivity.class).setup().get();
        ListView list = spaces.findViewById(R.id.contact_linkspace_lv);
        await(() -> list.getCount() == 2);
        list.performItemClick(null, 1, 1);
        Intent opened = shadowOf(spaces).getNextStartedActivity();
        assertEquals(LinkSpacePartnersActivity.class.getName(), opened.getComponent().getClassName());

        LinkSpacePartnersActivity partners = Robolectric.buildActivity(LinkSpacePartnersActivity.class, opened).setup().get();
        ListView partnerList = partners.findViewById(R.id.contact_linkspace_lv);
        await(() -> partnerList.getAdapter().getCount() - partnerList.getFooterViewsCount() == 2);
        partnerList.performItemClick(null, 1, 1);
        Intent people = shadowOf(partners).getNextStartedActivity();
        assertEquals(CommonPersonListActivity.class.getName(), people.getComponent().getClassName());
        SpaceInfo space = (SpaceInfo) ((PersonInitData) people.getSerializableExtra("intent_from_data")).getObject();
        assertEquals("s1", space.getId());
        assertEquals("e7", space.getEid());
    }

    @Test
    public void aSearchWithoutMatchSaysSo() throws Exception {
        LinkSpaceListActivity spaces = Robolectric.buildActivity(LinkSpaceListActivity.class).setup().get();
        View empty = spaces.findViewById(R.id.tv_empty_data);
        ((EditText) spaces.findViewById(R.id.txtSearchedit)).setText("没有");
        await(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, empty.getVisibility());
    }
}
