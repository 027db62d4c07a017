package com.melvenix.android.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.dornemex.eas.eclite.model.Me;
import com.galvonex.account.login.activity.ModifyPwdActivity;
import com.nbg.melvenix.client.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Account and safety: a bound phone is changed, none is bound; the password row opens its screen. */
@RunWith(RobolectricTestRunner.class)
public class AccountAndSafeActivityTest {

    @Test
    public void aBoundPhoneIsChangedAndTheRowsOpenTheirScreens() {
        Me me = new Me();
        me.defaultPhone = "13700137000";
        Me.put(me);
        AccountAndSafeActivity screen = Robolectric.buildActivity(AccountAndSafeActivity.class).setup().get();
        assertEquals("13700137000", ((TextView) screen.findViewById(R.id.tv_bind_phone)).getText().toString());

        screen.findViewById(R.id.rl_bind_phone).performClick();
        Intent bind = shadowOf(screen).getNextStartedActivity();
        assertEquals(MobileBindInputActivity.class.getName(), bind.getComponent().getClassName());
        assertEquals(2, bind.getIntExtra("MobileBindFromWhere", 0));
        assertEquals("13700137000", bind.getStringExtra("MobileBindPhoneNumber"));

        screen.findViewById(R.id.rl_set_pwd).performClick();
        assertEquals(ModifyPwdActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withoutAPhoneOneIsBound() {
        Me.put(new Me());
        AccountAndSafeActivity screen = Robolectric.buildActivity(AccountAndSafeActivity.class).setup().get();
        assertEquals(screen.getString(R.string.act_accountandsafe_phone_unbound),
                ((TextView) screen.findViewById(R.id.tv_bind_phone)).getText().toString());
        screen.findViewById(R.id.rl_bind_phone).performClick();
        assertFalse(shadowOf(screen).getNextStartedActivity().hasExtra("MobileBindFromWhere"));
    }
}
