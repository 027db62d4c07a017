package com.melvenix.android.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.dornemex.eas.eclite.model.Me;
import com.melvenix.android.domain.CompanyContact;

import com.melvenix.android.ui.view.TitleBar;
import com.nbg.melvenix.client.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import app.util.ActivityLauncher;
import server.StubServer;
import store.LoginDataStore;

@RunWith(RobolectricTestRunner.class)
public class JoinCompanyAfterRegisterTest {

    @Test
    public void opensFromTheLauncherWithItsTitleAndBackFinishes() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityLauncher.openJoinCompany(from, "MYCOMPANY");
        Intent opened = shadowOf(from).getNextStartedActivity();
        assertEquals(JoinCompanyAfterRegister.class.getName(), opened.getComponent().getClassName());

        JoinCompanyAfterRegister activity = Robolectric.buildActivity(JoinCompanyAfterRegister.class, opened).setup().get();
        TitleBar titleBar = activity.findViewById(R.id.titlebar);
        assertEquals(activity.getString(R.string.menu_left_join_team), titleBar.getTopTitle());
        titleBar.getTopLeftBtn().performClick();
        assertTrue(activity.isFinishing());
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void theRowSearchesACompanyByNameAndTappingItAsksToJoinIt() throws Exception {
        StubServer.start();
        StubServer.clear();
        StubServer.table("accounts").put("139011", new JSONObject().put("userName", "139011").put("userId", "u11").put("eid", "e11"));
        StubServer.table("teams").put("e11", new JSONObject().put("eid", "e11").put("companyName", "星河科技").put("members", new JSONArray().put("139011")));
        StubServer.table("teams").put("e12", new JSONObject().put("eid", "e12").put("companyName", "蓝海贸易").put("members", new JSONArray().put("139099")));
        StubServer.table("tokens").put("tok11", new JSONObject().put("userName", "139011"));
        LoginDataStore.getInstance().setAccessToken("tok11");
        Me me = new Me();
        me.userId = "u11";
        me.open_eid = "e11";
        Me.put(me);

        JoinCompanyAfterRegister join = Robolectric.buildActivity(JoinCompanyAfterRegister.class).setup().get();
        join.findViewById(R.id.ll_search_and_join_company).performClick();
        CompanySearchActivity search = Robolectric.buildActivity(CompanySearchActivity.class, shadowOf(join).getNextStartedActivity()).setup().get();
        ((EditText) search.findViewById(R.id.company_search_input)).setText("蓝海");
        // the same words once more (a keyboard's composing text committed): one list still, each company once
        ((EditText) search.findViewById(R.id.company_search_input)).setText("蓝海");
        ListView list = search.findViewById(R.id.company_search_list);
        okhttp3.Dispatcher requests = com.galvonex.networksdk.network.NetManager.getInstance().getClient().dispatcher();
        waitFor(() -> list.getAdapter().getCount() > 0 && requests.runningCallsCount() + requests.queuedCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("蓝海贸易", list.getAdapter().getItem(0));
        list.performItemClick(null, 0, 0);
        waitFor(search::isFinishing);
        assertEquals(search.getString(R.string.account5_apply_sent), ShadowToast.getTextOfLatestToast());

        MyCompanyActivity mine = Robolectric.buildActivity(MyCompanyActivity.class).setup().get();
        ListView companies = mine.findViewById(R.id.my_company_listview);
        waitFor(() -> companies.getAdapter() != null && companies.getAdapter().getCount() >= 2 + companies.getFooterViewsCount());
        assertEquals("APPLYED", ((CompanyContact) companies.getAdapter().getItem(1)).unstatus);
    }
}
