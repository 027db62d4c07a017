package com.dornemex.eas.eclite.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;

import com.melvenix.android.config.MelvenixApplication;
import com.nbg.melvenix.client.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = MelvenixApplication.class)
public class DialogShareSuccessActivityTest {

    private static DialogShareSuccessActivity open(Intent intent) {
        intent.setClass(RuntimeEnvironment.getApplication(), DialogShareSuccessActivity.class);
        return Robolectric.buildActivity(DialogShareSuccessActivity.class, intent).setup().get();
    }

    @Test
    public void lightAppShareStaysInTheGroupChat() {
        DialogShareSuccessActivity activity = open(new Intent()
                .putExtra("groupId", "g7").putExtra("shareType", "lightapp"));
        Button stay = activity.findViewById(R.id.stay_in_paper);
        assertEquals(View.GONE, activity.findViewById(R.id.back_to_applications).getVisibility());
        assertEquals("确定", stay.getText().toString());

        stay.performClick();

        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals("g7", chat.getStringExtra("groupId"));
        assertTrue(activity.isFinishing());
        assertEquals("light_app_share",
                shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getAction());
    }

    @Test
    public void backToTheAppNamedInTheLinkClosesWithoutAnAppId() {
        DialogShareSuccessActivity activity = open(new Intent()
                .setData(Uri.parse("share://done?appName=Docs")).putExtra("extra_show_success", true));
        Button back = activity.findViewById(R.id.back_to_applications);
        assertEquals("返回Docs", back.getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_share_suc).getVisibility());

        back.performClick();

        assertTrue(activity.isFinishing());
        assertEquals("light_app_share",
                shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getAction());
    }

    @Test
    public void backToTheAppClosesThePersonPickerThatTheShareCameFrom() {
        Robolectric.buildActivity(com.galvonex.contact.personselected.PersonContactsSelectActivity.class).setup();
        DialogShareSuccessActivity activity = open(new Intent().putExtra("appId", "a1"));

        activity.findViewById(R.id.back_to_applications).performClick();

        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertTrue(picker.getBooleanExtra("cmdFinish", false));
        assertTrue(activity.isFinishing());
    }
}
