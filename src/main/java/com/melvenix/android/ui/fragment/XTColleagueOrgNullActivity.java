/*
 * Shown when an organization has no structure yet; the text and the action button depend on
 * whether the viewer is an admin. onCreate reads the extras, then calls setupTitleBar, bindViews,
 * updateViews and setActionListener in that order, because updateViews and setActionListener use
 * the views that bindViews finds. Admins go to OrganStructureActivity in edit mode, while others
 * confirm a dialog that opens a message-sending screen. When the screen is opened from a scheme,
 * an extra close button sends a broadcast and returns to the home screen with a cleared stack.
 */
package com.melvenix.android.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvenix.android.ui.SwipeBackActivity;
import com.dornemex.eas.eclite.ui.invites.DepartmentSelectActivity;
import com.nbg.melvenix.client.R;
import com.galvonex.contact.navorg.OrganStructureActivity;
import com.galvonex.utils.dialog.DialogUtils;
import com.galvonex.utils.dialog.MyDialogBase;

import app.util.ActivityUtils;
import org.apache.commons.lang3.StringUtils;
import launcher.AppLauncher;

public class XTColleagueOrgNullActivity extends SwipeBackActivity {

    private Activity activity;
    /**
     * Defaults to true when the extra is missing, so a caller that leaves out "IsAdmin" gets the
     * admin text and action.
     */
    private boolean isAdmin;
    private String parentOrgId;
    /**
     * Simple class name of the launching screen, compared with DepartmentSelectActivity in
     * onActivityResult.
     */
    private String fromActivity;
    /**
     * When not blank, it replaces the title text that updateViews picks from isAdmin.
     */
    private String tipsContent;
    /**
     * initTitleBar reads this to choose whether the close button appears. onCreate sets it before
     * setupTitleBar.
     */
    private boolean isFromScheme;

    private TextView personContentText;
    private TextView manageTitleText;
    private TextView manageTipsText;
    private TextView manageContentText;
    private Button actionButton;
    private LinearLayout manageLayout;
    private LinearLayout includeLayout;

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        getTitleBar().setTopTitle(getString(R.string.org_root_title));
        getTitleBar().setRightBtnStatus(View.INVISIBLE);
        getTitleBar().setRightBtnText(getString(R.string.contact_close));
        getTitleBar().setTopLeftClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View paramView) {
                finish();
            }
        });
        getTitleBar().setTopRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        if (isFromScheme) {
            getTitleBar().setBtnClose(View.VISIBLE);
            getTitleBar().getBtn_close().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View paramView) {
                    finishToHome();
                }
            });
        } else {
            getTitleBar().setBtnClose(View.GONE);
        }
    }

    /**
     * Only request code 101 with RESULT_OK is handled; any other code or a canceled result is
     * ignored. If the screen was launched from DepartmentSelectActivity it just closes. Otherwise
     * it opens OrganStructureActivity in edit mode and finishes through ActivityUtils.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 101:
                if (DepartmentSelectActivity.class.getSimpleName().equals(fromActivity)) {
                    finish();
                } else {
                    Intent openintent = new Intent();
                    openintent.putExtra("intent_is_editModel", true);
                    openintent.setClass(activity, OrganStructureActivity.class);
                    startActivity(openintent);
                    ActivityUtils.finishActivity(XTColleagueOrgNullActivity.this);
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.colleague_org_null_include_layout);
        activity = XTColleagueOrgNullActivity.this;

        // getExtras() returns null when the intent carries no extras, so callers must pass at
        // least one extra before the bundle reads below.
        Bundle bundle = getIntent().getExtras();
        isAdmin = bundle.getBoolean("IsAdmin", true);
        parentOrgId = bundle.getString("ParentOrgId");
        fromActivity = bundle.getString("from_activity");
        tipsContent = bundle.getString("TipsContent");
        isFromScheme = bundle.getBoolean("intent_isform_scheme", false);
        tipsContent = bundle.getString("TipsContent");
        isFromScheme = bundle.getBoolean("intent_isform_scheme", false);

        setupTitleBar(this);
        bindViews();
        updateViews();
        setActionListener();
    }

    /**
     * For a non-admin with blank TipsContent, the title shows the person-content string and the
     * button shows the notice text. A non-blank TipsContent replaces only the title; the button
     * keeps the text chosen by isAdmin.
     */
    public void updateViews() {
        includeLayout.setBackgroundColor(getResources().getColor(R.color.bg1));
        if (isAdmin) {
            manageTitleText.setText(R.string.colleague_org_str_title);
            actionButton.setText(R.string.colleague_org_str_add);
        } else {
            manageTitleText.setText(R.string.colleague_org_str_person_content);
            actionButton.setText(R.string.colleague_org_str_btn_notice);
        }
        if (!StringUtils.isBlank(tipsContent)) {
            manageTitleText.setText(tipsContent);
        }
    }

    /**
     * FLAG_ACTIVITY_CLEAR_TOP brings an existing HomeMainFragmentActivity forward and removes the
     * activities above it. FLAG_ACTIVITY_NEW_TASK lets ctx be a context that is not an activity.
     */
    public void startHomeMain(Context ctx) {
        Intent intent = new Intent();
        intent.setClass(ctx, HomeMainFragmentActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ctx.startActivity(intent);
    }

    /**
     * Must run before updateViews and setActionListener, which use these fields directly.
     */
    public void bindViews() {
        personContentText = (TextView) findViewById(R.id.tv_person_content);
        manageTitleText = (TextView) findViewById(R.id.tv_manage_title);
        manageTipsText = (TextView) findViewById(R.id.tv_manage_ts);
        manageContentText = (TextView) findViewById(R.id.tv_manage_content);
        actionButton = (Button) findViewById(R.id.btn_manage_set);
        manageLayout = (LinearLayout) findViewById(R.id.ly_manage);
        includeLayout = (LinearLayout) findViewById(R.id.ly_include);
    }

    /**
     * Opens the structure screen in edit mode with "fromwhere" set to this class name, then
     * finishes so Back does not return here.
     */
    private void openOrganStructure() {
        Intent openintent = new Intent();
        openintent.putExtra("NavorgEditModle", true);
        openintent.putExtra("intent_is_editModel", true);
        openintent.setClass(XTColleagueOrgNullActivity.this, OrganStructureActivity.class);
        openintent.putExtra("fromwhere", "XTColleagueOrgNullActivity");
        startActivity(openintent);
        finish();
    }

    /**
     * Sends the define_change_homemain_fragment broadcast before starting the home screen, then
     * closes this screen.
     */
    private void finishToHome() {
        sendBroadcast(new Intent("define_change_homemain_fragment"));
        startHomeMain(XTColleagueOrgNullActivity.this);
        finish();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Admins open the organization editor directly. Others get a confirm dialog where only the
     * confirm button has a listener, which launches the message screen with "1". Cancel passes no
     * listener.
     */
    public void setActionListener() {
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isAdmin) {
                    openOrganStructure();
                } else {
                    DialogUtils.showConfirmDialog(activity, getString(R.string.warm_tips_im), getString(R.string.contact_are_you_sure_to_send_msgtomanage_to_setnavorg), getString(R.string.cancel), null, getString(R.string.confirm), new MyDialogBase.DialogClickListener() {
                        @Override
                        public void onClick(View view) {
                            AppLauncher.launchSendMessage(activity, "1");
                        }
                    });
                }
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
    }

}
