package com.galvonex.contact.extfriends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dornemex.eas.eclite.model.PersonInfo;
import com.galvonex.account.login.LoginContact;
import com.nbg.melvenix.client.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** An outside person's name card: the card's fields from the person and their remarks, and its QR code. */
@RunWith(RobolectricTestRunner.class)
public class ExtFriendNameCardActivityTest {

    @Test
    public void showsTheCardWithItsRemarksAndQrCode() {
        PersonInfo person = new PersonInfo();
        person.id = "13700000007_ext";
        person.name = "Wang Qiang";
        person.defaultPhone = "13700000007";
        LoginContact dept = new LoginContact();
        dept.name = "部门";
        dept.value = "Sales";
        person.customRemarks = new ArrayList<>();
        person.customRemarks.add(dept);
        Intent intent = new Intent().putExtra(ExtFriendNameCardActivity.PERSON_INFO_KEY, person);
        ExtFriendNameCardActivity activity = Robolectric.buildActivity(ExtFriendNameCardActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Wang Qiang", ((TextView) activity.findViewById(R.id.tv_myname)).getText().toString());
        assertEquals("Mobile：13700000007", ((TextView) activity.findViewById(R.id.tv_mymobile)).getText().toString());
        assertEquals("Sales", ((TextView) activity.findViewById(R.id.tv_mydept)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_myemail).getVisibility());
        ImageView qr = activity.findViewById(R.id.iv_myqrcode);
        assertNotNull(((BitmapDrawable) qr.getDrawable()).getBitmap());
    }
}
