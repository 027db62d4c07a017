package com.galvonex.account.login.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.dornemex.eas.eclite.support.net.NetworkClient;
import com.melvenix.android.ui.MelveNixFragmentActivity;
import com.nbg.melvenix.client.R;

import store.AccountManager;
import store.LoginDataStore;

/**
 * Hosts the login fragments of com.galvonex.account.login.fragment. The launch extra
 * "extra_show_fagment" names the fragment to show by its simple class name; the fragments switch
 * among themselves through switchFragment.
 */
public class LoginActivity extends MelveNixFragmentActivity {

    private static final String FRAGMENT_PACKAGE = "com.galvonex.account.login.fragment.";
    private static final String DEFAULT_FRAGMENT = "XTLoginFragment";

    /** Where the server address chosen on the login screen is kept; LoginDataStore reads it. */
    public static final String ENVIRONMENT_PREFS = "environment";
    public static final String KEY_SERVER_URL = "server_url";

    private String shownFragment;
    private boolean phoneLoginShown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_login);
        if (savedInstanceState == null) {
            String name = getIntent().getStringExtra("extra_show_fagment");
            switchFragment(TextUtils.isEmpty(name) ? defaultFragment() : name);
        } else {
            // made again (the device turned): the form shown is the one the fragment manager brought back
            shownFragment = getSupportFragmentManager().findFragmentById(R.id.login_fragment_container).getTag();
        }
    }

    /** As the home screen's kick-out chooses: the account login greets a remembered account, else the phone login. */
    private static String defaultFragment() {
        return TextUtils.isEmpty(AccountManager.getInstance().getString("login_user_name")) ? "PhoneLoginFragment" : DEFAULT_FRAGMENT;
    }

    /** Shows the login fragment with this simple class name in place of the current one. */
    public void switchFragment(String simpleName) {
        Fragment fragment = getSupportFragmentManager().getFragmentFactory()
                .instantiate(getClassLoader(), FRAGMENT_PACKAGE + simpleName);
        if (getSupportFragmentManager().findFragmentById(R.id.login_fragment_container) != null) {
            // the launch's message (a kick-out's reason) was told by the first form: not again at each switch
            getIntent().removeExtra("extra_error_msg");
        }
        fragment.setArguments(getIntent().getExtras());
        phoneLoginShown = false;
        shownFragment = simpleName;
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.login_fragment_container, fragment, simpleName)
                .commitAllowingStateLoss();
    }

    /** Called by the phone login fragment when it shows. */
    public void showPhoneLogin(boolean shown) {
        phoneLoginShown = shown;
    }

    /** Lays the content under a transparent status bar. */
    public void setImmersive(boolean immersive) {
        Window window = getWindow();
        View decor = window.getDecorView();
        if (immersive) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.setStatusBarColor(android.graphics.Color.TRANSPARENT);
        } else {
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
    }

    public void setImmersiveMode(boolean immersive) {
        setImmersive(immersive);
    }

    /** Hides the status bar while the login form shows. */
    public void setFullScreenMode(boolean fullScreen) {
        if (fullScreen) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * Lets the view change the server environment: a long press asks for the backend address and
     * keeps it as the app's server setting.
     */
    public void addChangeEnvironment(View view) {
        if (view == null) {
            return;
        }
        view.setOnLongClickListener(v -> {
            showEnvironmentDialog();
            return true;
        });
    }

    private void showEnvironmentDialog() {
        final SharedPreferences prefs = getSharedPreferences(ENVIRONMENT_PREFS, MODE_PRIVATE);
        LoginDataStore.Config config = LoginDataStore.get().getConfig();
        final EditText input = new EditText(this);
        input.setText(prefs.getString(KEY_SERVER_URL, config == null ? "" : config.serverUrl));
        new AlertDialog.Builder(this)
                .setTitle(R.string.login_change_environment)
                .setView(input)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    prefs.edit().putString(KEY_SERVER_URL, input.getText().toString().trim()).apply();
                    NetworkClient.init(LoginDataStore.get().forContext(this).getConfig());
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /** The fragments open some screens from this activity (the email login's forgotten password): the shown one gets their result. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Fragment shown = getSupportFragmentManager().findFragmentByTag(shownFragment);
        if (shown != null) {
            shown.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // The phone login is reached from the account login (the launcher's, or the one a kick-out names): back returns there.
        String named = getIntent().getStringExtra("extra_show_fagment");
        if (phoneLoginShown && !defaultFragment().equals(shownFragment)
                && (named == null || DEFAULT_FRAGMENT.equals(named))) {
            switchFragment(DEFAULT_FRAGMENT);
            return;
        }
        super.onBackPressed();
    }
}
