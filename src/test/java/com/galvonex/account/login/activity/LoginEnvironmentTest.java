package com.galvonex.account.login.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;

import com.dornemex.eas.eclite.support.net.NetworkClient;
import com.nbg.melvenix.client.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import store.LoginDataStore;

/** The server address chosen on the login screen (a long press) is where the app then sends. */
@RunWith(RobolectricTestRunner.class)
public class LoginEnvironmentTest {

    @Test
    public void chosenServerAddressIsTheAppsServer() {
        String override = System.clearProperty(NetworkClient.SERVER_PROPERTY);
        try {
            LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            login.findViewById(R.id.tv_galvonex).performLongClick();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            ((EditText) shadowOf(dialog).getView()).setText("http://127.0.0.1:8123/");
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();

            assertEquals("http://127.0.0.1:8123/", NetworkClient.getBaseUrl());
            login.getSharedPreferences(LoginActivity.ENVIRONMENT_PREFS, 0).edit().clear().commit();
            NetworkClient.init(LoginDataStore.get().forContext(login).getConfig());
        } finally {
            if (override != null) {
                System.setProperty(NetworkClient.SERVER_PROPERTY, override);
            }
        }
    }
}
