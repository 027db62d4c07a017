package com.melvenix.android.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.Button;

import com.galvonex.scan.CameraFetureBizActivity;
import com.galvonex.utils.dialog.MyDialogBase;
import com.nbg.melvenix.client.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class InviteWebImportActivityTest {

    @Test
    public void confirmingTheImportOpensTheScannerAndOffersAnotherScan() {
        InviteWebImportActivity activity = Robolectric.buildActivity(InviteWebImportActivity.class).setup().get();
        Button button = activity.findViewById(R.id.invite_web_import_btn);
        button.performClick();
        ((MyDialogBase) ShadowDialog.getLatestDialog()).getRightButton().performClick();
        assertEquals(CameraFetureBizActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(activity.getString(R.string.invite_web_import_btn_reset), button.getText().toString());
    }
}
