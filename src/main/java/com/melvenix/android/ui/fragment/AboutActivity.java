/*
 * Shows the About screen, which is registered as a DRouter route. onCreate inflates the layout,
 * initViews hides several sections (some always, some by account or config), and setListeners
 * wires each row to its action. onResume refreshes the version label. Rapid taps on that label
 * count down toward switching on developer mode and opening ColorEggsActivity.
 */
package com.melvenix.android.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.didi.drouter.annotation.Router;
import com.melvenix.android.ui.SwipeBackActivity;
import com.nbg.melvenix.client.R;
import com.galvonex.guide.GuideActivity;
import com.galvonex.log.LogHelper;
import com.galvonex.ui.activity.ColorEggsActivity;
import com.galvonex.ui.common.CommonListItem;
import com.galvonex.web.ui.LightAppUIHelper;

import app.util.ActivityLauncher;
import app.util.ResourceUtils;
import util.ToastUtils;

import gb.DevConfig;

import account.AccountUtils;

import r9.AppModeUtils;

import rw.UpdateHelper;

@Router(uri = "cloudhub://setting/about")
public class AboutActivity extends SwipeBackActivity {
    View checkLayout;
    View welcomeLayout;
    TextView versionText;
    ImageView logoView;

    Boolean clickCountEnabled = false;
    /**
     * Times of the latest and the previous tap on the version label, in epoch milliseconds; their
     * difference decides whether a tap continues the countdown.
     */
    private long lastClickTime = 0L;
    private long previousClickTime = 0L;
    /**
     * Static, so all instances of this screen share the remaining tap count, and it survives
     * leaving and reopening the screen within the process. 5 is the reset value.
     */
    private static int versionClickCount = 5;
    /**
     * Longest gap in milliseconds between two taps that still counts as consecutive.
     */
    private static int clickIntervalMillis = 1000;

    View userProtocolLayout;
    private View privacyAgreementLayout;

    TextView companyText;
    private CommonListItem sendDevLogItem;

    @Override
    protected void configTitleBar() {
        super.configTitleBar();
        titleBar.setTitleBgColorAndStyle(R.color.theme_fc18, false, true);
        titleBar.setTopTitle(R.string.ext_319);
        titleBar.setRightBtnStatus(View.INVISIBLE);
        titleBar.setSystemStatusBg(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about);
        initActionBar(this);
        initViews();
        setListeners();
    }

    @Override
    protected void onResume() {
        // Runs on every resume, so the label is rebuilt each time the screen returns to the front.
        updateVersionText();
        super.onResume();
    }

    public void initViews() {
        checkLayout = findViewById(R.id.layoutCheck);
        welcomeLayout = findViewById(R.id.layout_about_welcome);
        versionText = (TextView) findViewById(R.id.tv_yzjversion);
        userProtocolLayout = findViewById(R.id.about_user_protocol_ll);
        privacyAgreementLayout = findViewById(R.id.about_privacy_agreement);
        companyText = (TextView) findViewById(R.id.yzj_company_text);
        sendDevLogItem = (CommonListItem) findViewById(R.id.layout_send_dev_log);
        sendDevLogItem.setVisibility(View.GONE);
        logoView = (ImageView) findViewById(R.id.logo_iv);
        findViewById(R.id.about_yzj_introduction_ll).setVisibility(View.GONE);

        // Private cloud accounts never see the company text.
        if (AccountUtils.isPrivateCloud()) {
            companyText.setVisibility(View.GONE);
        }

        findViewById(R.id.yzj_copyright_text).setVisibility(View.GONE);
        userProtocolLayout.setVisibility(View.GONE);
        privacyAgreementLayout.setVisibility(View.GONE);

        // DevConfig can switch off the manual update check row.
        if (DevConfig.isHideCheck()) {
            checkLayout.setVisibility(View.GONE);
        }
    }

    public void setListeners() {
        checkLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap creates a new UpdateHelper bound to this activity.
                UpdateHelper updateHelper = new UpdateHelper(AboutActivity.this);
                updateHelper.checkUpdate(true);
            }
        });

        versionText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleVersionClick();
            }
        });

        welcomeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GuideActivity.start(AboutActivity.this, true, false);
            }
        });

        userProtocolLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the URL held in string resource ext_320 through LightAppUIHelper.
                LightAppUIHelper.goToUrl(AboutActivity.this, "", ResourceUtils.getStringRes(R.string.ext_320));
            }
        });

        privacyAgreementLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LightAppUIHelper.goToUrl(AboutActivity.this, "", getString(R.string.privacy_agreement_text));
            }
        });

        sendDevLogItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogHelper.getInstance().sendDevLog(AboutActivity.this);
            }
        });
    }

    /**
     * A tap within clickIntervalMillis of the previous one decrements the shared count and shows a
     * toast with the remaining number. A slower tap resets the count to 5 without a toast. When
     * the count reaches 1, the count and both timestamps are reset, developer mode is switched on
     * and ColorEggsActivity opens. For example, five quick taps: the first only resets the count,
     * the next four show 4, 3, 2 and 1, and the fifth also triggers developer mode.
     */
    private void handleVersionClick() {
        lastClickTime = System.currentTimeMillis();
        // While previousClickTime is 0, a tap is always far outside the interval, so the first tap
        // of a series only resets the count.
        if (lastClickTime - previousClickTime <= clickIntervalMillis) {
            ToastUtils.show(this, getString(R.string.contact_develop_setting_count_down, --versionClickCount));
        } else {
            //恢复默认步数
            versionClickCount = 5;
        }
        // Updated on every tap, so each gap is measured from the tap just before it and not from
        // the first tap of the series.
        previousClickTime = lastClickTime;

        if (versionClickCount == 1) {
            versionClickCount = 5;
            // Zeroing both timestamps makes the next tap start a fresh series.
            lastClickTime = 0L;
            previousClickTime = 0L;
            AppModeUtils.setDevMode(true);
            ActivityLauncher.launch(this, ColorEggsActivity.class);

            Toast.makeText(this, "cName = " + DevConfig.getCName(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    public void updateVersionText() {
        // ext_321 is used as a format string with the version name as its only argument.
        versionText.setText(String.format(getString(R.string.ext_321), ResourceUtils.getVersionName()));
    }
}
