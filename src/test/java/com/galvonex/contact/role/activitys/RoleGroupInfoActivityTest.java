package com.galvonex.contact.role.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galvonex.contact.domain.RoleInfo;
import com.nbg.melvenix.client.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class RoleGroupInfoActivityTest {

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        StubServer.clear();
    }

    private static View rowOf(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void picksOneRoleAndHandsItBackOnConfirm() throws Exception {
        Intent intent = new Intent().putExtra("intent_appid", "10001").putExtra("intent_groupid", "g1");
        RoleGroupInfoActivity activity = Robolectric.buildActivity(RoleGroupInfoActivity.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.mListView);
        for (int i = 0; i < 500 && list.getCount() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, list.getCount());
        TextView confirm = activity.findViewById(R.id.tv_department_bottom_btn_new);
        assertFalse(confirm.isEnabled());
        // single choice: checking the second role replaces the first
        ((ViewGroup) rowOf(list, 0)).getChildAt(0).performClick();
        ((ViewGroup) rowOf(list, 1)).getChildAt(0).performClick();
        assertTrue(confirm.isEnabled());
        confirm.performClick();
        Intent result = shadowOf(activity).getResultIntent();
        List<RoleInfo> roles = (List<RoleInfo>) result.getSerializableExtra("intent_selected_back");
        assertEquals(1, roles.size());
        assertTrue(result.getBooleanExtra("intent_confirm_end", false));
    }

    @Test
    public void aSearchWithNoMatchShowsTheEmptyText() throws Exception {
        Intent intent = new Intent().putExtra("intent_appid", "10001").putExtra("intent_groupid", "g1");
        RoleGroupInfoActivity activity = Robolectric.buildActivity(RoleGroupInfoActivity.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.mListView);
        for (int i = 0; i < 500 && list.getCount() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        ((EditText) activity.findViewById(R.id.txtSearchedit)).setText("不存在");
        assertEquals(0, list.getCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_empty_data).getVisibility());
    }
}
