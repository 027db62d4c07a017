package com.melvenix.android.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.nbg.melvenix.client.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The phone contacts of the outside friends: a search that matches nobody says so. */
@RunWith(RobolectricTestRunner.class)
public class ExtraFriednLoacalContactActivityTest {

    @Test
    public void aSearchMatchingNoContactShowsTheEmptyLine() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        ExtraFriednLoacalContactActivity activity = Robolectric.buildActivity(ExtraFriednLoacalContactActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.txtSearchedit)).setText("Wang");
        TextView empty = activity.findViewById(R.id.search_empty_view);
        for (int i = 0; i < 250 && empty.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(activity.getString(R.string.contact_search_empty, "Wang"), empty.getText().toString());
        ((EditText) activity.findViewById(R.id.txtSearchedit)).setText("");
        assertEquals(View.GONE, empty.getVisibility());
    }
}
