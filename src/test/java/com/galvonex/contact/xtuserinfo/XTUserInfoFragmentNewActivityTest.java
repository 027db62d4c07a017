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
import com.melvenix.android.ui.activity.MultiImagesFrameActivity;
import com.nbg.melvenix.client.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;

import ru.truba.touchgallery.bean.Picture;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class XTUserInfoFragmentNewActivityTest {

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        StubServer.clear();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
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
        waitFor(() -> rows.getAdapter().getItemCount() == 3);
        View dept = row(rows, 1);
        assertEquals("研发部", ((TextView) dept.findViewById(R.id.contact_value)).getText().toString());
        dept.findViewById(R.id.rl_orginfo_item_root).performClick();
        Intent opened = shadowOf(profile).getNextStartedActivity();
        assertEquals(OrganStructureActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("d1", opened.getStringExtra("orgId"));
        assertEquals("工程师", ((TextView) row(rows, 2).findViewById(R.id.contact_value)).getText().toString());
    }

    @Test
    public void theDirectLeaderSetOnTheEditScreenShowsAndOpensHisProfile() throws Exception {
        // kept as the edit screen's 直属上级 (setLeader) keeps it
        StubServer.table("leaders").put("p2", new JSONObject().put("leaderId", "p3").put("name", "王强"));
        Activity profile = Robolectric.buildActivity(XTUserInfoFragmentNewActivity.class,
                new Intent().putExtra("userId", "p2")).setup().get();
        RecyclerView rows = profile.findViewById(R.id.userinfo_org_list);
        waitFor(() -> rows.getAdapter().getItemCount() == 4);
        View leader = row(rows, 3);
        assertEquals("直属上级", ((TextView) leader.findViewById(R.id.contact_text)).getText().toString());
        assertEquals("王强", ((TextView) leader.findViewById(R.id.tv_parent_name)).getText().toString());
        leader.performClick();
        assertEquals("p3", shadowOf(profile).getNextStartedActivity().getStringExtra("userId"));
    }

    @Test
    public void aPhoneHiddenWithTheEditScreensSwitchIsNotShownToAColleague() throws Exception {
        // kept as the edit screen's 隐藏手机号 (hidePhone) keeps it
        StubServer.table("persons").put("p9", new JSONObject().put("id", "p9").put("name", "周婷").put("orgId", "d1")
                .put("defaultPhone", "13911112222").put("isHidePhone", 1));
        Activity profile = Robolectric.buildActivity(XTUserInfoFragmentNewActivity.class,
                new Intent().putExtra("userId", "p9")).setup().get();
        RecyclerView rows = profile.findViewById(R.id.userinfo_org_list);
        waitFor(() -> rows.getAdapter().getItemCount() == 3);
        assertEquals("", ((TextView) profile.findViewById(R.id.userinfo_phone)).getText().toString());
    }

    @Test
    public void theHeaderShowsTheColleagueAndItsPhotoOpensInTheViewer() throws Exception {
        StubServer.table("persons").put("p9", new JSONObject().put("id", "p9").put("name", "周婷").put("orgId", "d1")
                .put("jobTitle", "设计师").put("gender", 2).put("photoUrl", "http://127.0.0.1/p9.png")
                .put("workStatus", new JSONObject().put("status", "出差中").put("emoji", "").toString()));
        Activity profile = Robolectric.buildActivity(XTUserInfoFragmentNewActivity.class,
                new Intent().putExtra("userId", "p9")).setup().get();
        RecyclerView rows = profile.findViewById(R.id.userinfo_org_list);
        waitFor(() -> rows.getAdapter().getItemCount() == 3);
        View header = row(rows, 0);
        assertEquals("周婷", ((TextView) header.findViewById(R.id.user_name)).getText().toString());
        assertEquals("设计师", ((TextView) header.findViewById(R.id.tv_user_jobtitle)).getText().toString());
        assertEquals(View.VISIBLE, header.findViewById(R.id.user_gender).getVisibility());
        // a status without its emoji shows its text, without an icon
        assertEquals(View.VISIBLE, header.findViewById(R.id.contact_status_userinfo_ll_root).getVisibility());
        assertEquals("出差中", ((TextView) header.findViewById(R.id.contact_status_userinfo_tv_content)).getText().toString());
        assertEquals(View.GONE, header.findViewById(R.id.contact_status_userinfo_iv_icon).getVisibility());
        header.findViewById(R.id.user_portrait_icon_bg).performClick();
        Intent viewer = shadowOf(profile).getNextStartedActivity();
        assertEquals(MultiImagesFrameActivity.class.getName(), viewer.getComponent().getClassName());
        List<Picture> pictures = (List<Picture>) viewer.getSerializableExtra("pictures");
        assertEquals("http://127.0.0.1/p9.png?original=", pictures.get(0).original_pic);
    }

    @Test
    public void aSignedUpAccountOutsideTheDirectoryIsFound() throws Exception {
        // one who signed up (a chat member, a light app's openUserProfile), as personInfos knows him
        StubServer.table("accounts").put("13900000007", new JSONObject().put("userName", "13900000007").put("userId", "u7").put("name", "周新"));
        Activity profile = Robolectric.buildActivity(XTUserInfoFragmentNewActivity.class,
                new Intent().putExtra("userId", "u7")).setup().get();
        RecyclerView rows = profile.findViewById(R.id.userinfo_org_list);
        waitFor(() -> rows.getAdapter().getItemCount() == 3);
        assertEquals("周新", ((TextView) profile.findViewById(R.id.userinfo_name)).getText().toString());
        assertEquals("13900000007", ((TextView) profile.findViewById(R.id.userinfo_phone)).getText().toString());
    }

    @Test
    public void anOutsideFriendGetsTheOutsideHeaderAndWithoutPhotoTheDefaultPicture() throws Exception {
        // kept as the outside friends list's add keeps a friend (not among the company's persons)
        StubServer.table("extfriends").put("x1_ext", new JSONObject().put("id", "x1_ext").put("name", "孙立")
                .put("company_name", "远山咨询").put("defaultPhone", "13900000009"));
        Activity profile = Robolectric.buildActivity(XTUserInfoFragmentNewActivity.class,
                new Intent().putExtra("userId", "x1_ext")).setup().get();
        RecyclerView rows = profile.findViewById(R.id.userinfo_org_list);
        waitFor(() -> rows.getAdapter().getItemCount() == 3);
        View header = row(rows, 0);
        assertEquals("孙立", ((TextView) header.findViewById(R.id.tv_extheader_name)).getText().toString());
        assertEquals(View.INVISIBLE, header.findViewById(R.id.tv_extheader_jobtitle).getVisibility());
        header.findViewById(R.id.iv_extheader_photo).performClick();
        Intent viewer = shadowOf(profile).getNextStartedActivity();
        List<Picture> pictures = (List<Picture>) viewer.getSerializableExtra("pictures");
        assertEquals("drawable://" + R.drawable.common_img_people, pictures.get(0).original_pic);
        assertEquals(R.drawable.contact_tip_wai_label, shadowOf(header.findViewById(R.id.iv_extheader_status).getBackground()).getCreatedFromResId());
    }

    @Test
    public void anOutsidePersonNoLongerAFriendHasNoFriendsLabel() throws Exception {
        // one the user removed from 外部联系人 (or never added), opened from an old chat
        StubServer.table("extusers").put("13900000019_ext", new JSONObject().put("extId", "13900000019_ext")
                .put("phone", "13900000019").put("name", "钱进").put("company_name", ""));
        Activity profile = Robolectric.buildActivity(XTUserInfoFragmentNewActivity.class,
                new Intent().putExtra("userId", "13900000019_ext")).setup().get();
        RecyclerView rows = profile.findViewById(R.id.userinfo_org_list);
        waitFor(() -> rows.getAdapter().getItemCount() == 3);
        View header = row(rows, 0);
        assertEquals("钱进", ((TextView) header.findViewById(R.id.tv_extheader_name)).getText().toString());
        assertEquals(R.drawable.extfriend_tips_grey, shadowOf(header.findViewById(R.id.iv_extheader_status).getBackground()).getCreatedFromResId());
    }
}
