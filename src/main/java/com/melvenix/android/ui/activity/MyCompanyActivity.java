package com.melvenix.android.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.melvenix.android.data.prefs.UserPrefs;
import com.melvenix.android.ui.SwipeBackActivity;
import com.melvenix.android.ui.fragment.MyCompanyFragment;
import com.nbg.melvenix.client.R;

import app.util.ActivityLauncher;
import app.util.CompanySwitcher;

/**
 * "My companies": hosts MyCompanyFragment. switchExtra (the opener's "switch_extra" bundle) goes
 * with a switch to the home screen of the company picked. When the list shows that the server no
 * longer has the user in the company the app is in (he left or dissolved it here), going back
 * enters the network the server has him in, instead of that company's home.
 */
public class MyCompanyActivity extends SwipeBackActivity {
    public Bundle switchExtra;
    private boolean isCurrentNetwork = true;
    private MyCompanyFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_my_company_host);
        initActionBar(this);
        titleBar.setTopTitle(R.string.my_company_title);
        titleBar.setTopLeftClickListener(v -> onBackPressed());
        switchExtra = getIntent().getBundleExtra("switch_extra");
        // made again on a turn of the device, the screen keeps the list that the system put back
        fragment = (MyCompanyFragment) getSupportFragmentManager().findFragmentById(R.id.my_company_container);
        if (fragment == null) {
            fragment = new MyCompanyFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.my_company_container, fragment).commitNow();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        fragment.onNewIntent(intent);
    }

    public void setIsCurrentNetwork(boolean isCurrentNetwork) {
        this.isCurrentNetwork = isCurrentNetwork;
    }

    @Override
    public void onBackPressed() {
        if (isCurrentNetwork) {
            super.onBackPressed();
            return;
        }
        CompanySwitcher.switchCompany(this, UserPrefs.getToken(), UserPrefs.getTokenSecret(), "", null,
                new CompanySwitcher.SwitchCallback() {
                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onSuccess() {
                        ActivityLauncher.enterHome(MyCompanyActivity.this, null, null, false, true);
                        finish();
                    }

                    @Override
                    public void onFailure(String msg) {
                        finish();
                    }
                }, false);
    }
}
