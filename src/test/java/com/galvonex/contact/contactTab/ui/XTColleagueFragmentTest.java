package com.galvonex.contact.contactTab.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.dornemex.eas.eclite.model.Me;
import com.galvonex.contact.navorg.OrganStructureActivity;
import com.galvonex.contact.xtuserinfo.XTUserInfoFragmentNewActivity;
import com.nbg.melvenix.client.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import server.StubServer;

/** The colleagues tab: the company's people, the user's own departments, and no organisation tree offline. */
@RunWith(RobolectricTestRunner.class)
public class XTColleagueFragmentTest {
    private FragmentActivity host;
    private View root;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        StubServer.clear();
        Me me = new Me();
        me.id = "p2";
        me.name = "李娜";
        Me.put(me);
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        XTColleagueFragment fragment = new XTColleagueFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        root = fragment.getView();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private ListView list() {
        ListView list = root.findViewById(R.id.colleague_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list;
    }

    @Test
    public void theColleaguesAreListedAndOneOfMyDepartmentsOpensInTheTree() throws Exception {
        await(() -> list().getAdapter().getCount() == 1 + 4 + 1);
        ListView list = list();
        // the tab hears the app's own broadcasts, its receiver registered as Android 14 requires (else it throws)
        assertTrue(shadowOf(host.getApplication()).getRegisteredReceivers().stream().anyMatch(w ->
                w.intentFilter.hasAction("define_change_orgname") && w.flags == android.content.Context.RECEIVER_NOT_EXPORTED));
        TextView count = (TextView) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        assertEquals("4位同事", count.getText().toString());
        list.performItemClick(list.getChildAt(1), 1, 0);
        Intent profile = shadowOf(host).getNextStartedActivity();
        assertEquals(XTUserInfoFragmentNewActivity.class.getName(), profile.getComponent().getClassName());

        // The tab opens my departments by itself 400 ms after it starts (a click of its own).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        ViewGroup orgs = root.findViewById(R.id.ll_myorginfo_list);
        await(() -> orgs.getChildCount() == 1 && orgs.getChildAt(0).findViewById(R.id.tv_orginfo_name) != null
                && "研发部".equals(((TextView) orgs.getChildAt(0).findViewById(R.id.tv_orginfo_name)).getText().toString()));
        orgs.getChildAt(0).findViewById(R.id.rl_contain_root).performClick();
        Intent tree = shadowOf(host).getNextStartedActivity();
        assertEquals(OrganStructureActivity.class.getName(), tree.getComponent().getClassName());
        assertEquals("d1", tree.getStringExtra("orgId"));
    }

    @Test
    public void aColleagueRenamedWhileTheListShowedIsRenamedThereAfterHisProfile() throws Exception {
        await(() -> list().getAdapter().getCount() == 1 + 4 + 1);
        StubServer.table("persons").get("p4").put("name", "赵敏敏"); // another admin renames 赵敏 meanwhile
        list().performItemClick(list().getChildAt(4), 4, 0);
        Intent opened = shadowOf(host).getNextStartedActivity();
        android.app.Activity profile = Robolectric.buildActivity(XTUserInfoFragmentNewActivity.class, opened).setup().get();
        TextView name = profile.findViewById(R.id.userinfo_name);
        await(() -> "赵敏敏".equals(name.getText().toString()));
        profile.finish();
        shadowOf(host).receiveResult(opened, shadowOf(profile).getResultCode(), shadowOf(profile).getResultIntent());
        await(() -> "赵敏敏".equals(((com.dornemex.eas.eclite.model.PersonDetail) list().getAdapter().getItem(4)).name));
        assertEquals("赵敏敏", ((com.dornemex.eas.eclite.model.PersonDetail) list().getAdapter().getItem(4)).name);
    }

    @Test
    public void aColleagueMovedOutOfTheCompanyWhileTheListShowedIsGoneAfterHisProfile() throws Exception {
        await(() -> list().getAdapter().getCount() == 1 + 4 + 1);
        StubServer.table("persons").get("p4").put("status", 0); // another admin moves 赵敏 out meanwhile (移出公司)
        list().performItemClick(list().getChildAt(4), 4, 0);
        Intent opened = shadowOf(host).getNextStartedActivity();
        android.app.Activity profile = Robolectric.buildActivity(XTUserInfoFragmentNewActivity.class, opened).setup().get();
        await(() -> shadowOf(profile).getResultCode() == 4386);
        profile.finish();
        shadowOf(host).receiveResult(opened, shadowOf(profile).getResultCode(), shadowOf(profile).getResultIntent());
        await(() -> list().getAdapter().getCount() == 1 + 3 + 1);
        assertEquals(1 + 3 + 1, list().getAdapter().getCount());
    }

    @Test
    public void theColleaguesComeInTheOrderOfTheirIndexLetters() throws Exception {
        StubServer.table("persons").put("p6", new org.json.JSONObject().put("id", "p6").put("name", "Tom Lee").put("orgId", "d11"));
        StubServer.table("persons").put("p7", new org.json.JSONObject().put("id", "p7").put("name", "😀小明").put("orgId", "d11"));
        FragmentActivity other = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        XTColleagueFragment fragment = new XTColleagueFragment();
        other.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ListView list = fragment.getView().findViewById(R.id.colleague_list);
        await(() -> list.getAdapter().getCount() == 1 + 6 + 1);
        java.util.List<String> names = new java.util.ArrayList<>();
        for (int i = 1; i <= 6; i++) {
            names.add(((com.dornemex.eas.eclite.model.PersonDetail) list.getAdapter().getItem(i)).name);
        }
        assertEquals(java.util.Arrays.asList("李娜", "Tom Lee", "王强", "张伟", "赵敏", "😀小明"), names);
        // the emoji name's picture shows the whole emoji, not half of it
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        list.getAdapter().getView(6, null, list).findViewsWithText(found, "😀", View.FIND_VIEWS_WITH_TEXT);
        assertTrue(found.stream().anyMatch(v -> "😀".equals(((TextView) v).getText().toString())));
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void aLongCompanyNameKeepsClearOfTheTitleBarsMoreButton() throws Exception {
        Me.get().companyName = "星辰科技超长名称有限责任公司北京分公司第三研发中心";
        try {
            FragmentActivity other = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            other.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new XTColleagueFragment()).commitNow();
            shadowOf(Looper.getMainLooper()).idle();
            ViewGroup toolbar = (ViewGroup) ((com.galvonex.ui.titlebar.CommonTitleBar) other.findViewById(R.id.common_titlebar)).getToolbar();
            ViewGroup titleBox = (ViewGroup) toolbar.getChildAt(2);
            assertTrue(titleBox.getChildAt(0).getLeft() >= 0
                    && titleBox.getLeft() + titleBox.getChildAt(0).getRight() <= toolbar.getChildAt(1).getLeft());
        } finally {
            Me.get().companyName = null;
        }
    }

    @Test
    public void offlineTheOrganisationTreeIsNotOpened() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) host.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        root.findViewById(R.id.navOrgMenu).performClick();
        assertEquals("网络不可用，请检查网络", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(host).getNextStartedActivity() == null);
    }

    @Test
    public void theColleaguesThatFailedToLoadOfflineAreLoadedWhenTheConnectionComesBack() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) host.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        StubServer.stop();
        try {
            FragmentActivity other = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            XTColleagueFragment fragment = new XTColleagueFragment();
            other.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
            // the tab opens my departments by itself: their load failing offline shows its retry row
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
            TextView failed = fragment.getView().findViewById(R.id.tv_loading_title);
            await(() -> failed.isShown() && "加载失败，点击重试".equals(failed.getText().toString()));
            ListView list = fragment.getView().findViewById(R.id.colleague_list);
            assertEquals(1 + 0 + 1, list.getAdapter().getCount());
            shadowOf(cm).setActiveNetworkInfo(online);
            StubServer.start();
            org.robolectric.RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            await(() -> list.getAdapter().getCount() == 1 + 4 + 1);
            assertEquals(1 + 4 + 1, list.getAdapter().getCount());
        } finally {
            shadowOf(cm).setActiveNetworkInfo(online);
            StubServer.start();
        }
    }
}
