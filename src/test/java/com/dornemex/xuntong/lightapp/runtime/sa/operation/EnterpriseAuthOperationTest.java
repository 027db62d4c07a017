package com.dornemex.xuntong.lightapp.runtime.sa.operation;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.melvenix.android.config.MelvenixApplication;
import com.melvenix.android.ui.activity.EnterpriseAuthTypeActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/** The page's "enterpriseAuth" call opens the authentication types and answers once the user is back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MelvenixApplication.class)
public class EnterpriseAuthOperationTest {

    @Test
    public void thePageIsAnsweredWhenTheAuthScreensReturn() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BridgeCalls bridge = new BridgeCalls(activity);
        EnterpriseAuthOperation operation = (EnterpriseAuthOperation) OperationFactory.createOperation(activity, "enterpriseAuth");
        String id = bridge.start(operation, "{}");

        ShadowActivity.IntentForResult opened = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(EnterpriseAuthTypeActivity.class.getName(), opened.intent.getComponent().getClassName());
        assertEquals(null, bridge.webView.getAnswer(id));

        operation.onActivityResult(opened.requestCode, Activity.RESULT_CANCELED, null);
        assertEquals("true", new JSONObject(bridge.webView.getAnswer(id)).getString("success"));
    }
}
