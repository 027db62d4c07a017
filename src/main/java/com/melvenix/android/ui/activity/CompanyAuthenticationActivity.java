/*
 * Shows the current team's enterprise authentication state and lets the user start an application,
 * retry one, or ask an admin. onCreate wires the views and then calls loadAuthStatus, which sends
 * one EnterpriseAuthRequest. The response sets authStatus and canReapply. updateStatusView turns
 * those two values into the visible panel (start, fail or success) and the bottom button's text,
 * and the button's click handler reads the same values later to choose its action. Feature or
 * failure rows are inflated into the panel that matches the status. When the type chooser launched
 * under request code 5 returns RESULT_OK, the private and fail lists are emptied and the status is
 * loaded again.
 */
package com.melvenix.android.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvenix.android.ui.SwipeBackActivity;
import com.dornemex.eas.eclite.support.net.NetClient;
import com.dornemex.eas.eclite.support.net.NetResponse;
import com.dornemex.emp.net.message.mcloud.EnterpriseAuthRequest;
import com.dornemex.emp.net.message.mcloud.EnterpriseAuthResponse;
import com.nbg.melvenix.client.R;

import app.util.ActivityLauncher;
import app.util.ActivityUtils;
import app.util.ResourceUtils;
import util.StringUtils2;

import util.ToastUtils;

import ib.PhoneDialer;

import common.ServiceConfig;

import launcher.AppLauncher;

import callback.NetCallback;

import span.ClickableSpanText;

import java.util.List;

public class CompanyAuthenticationActivity extends SwipeBackActivity {

    /**
     * Status codes as compared with EnterpriseAuthResponse.status. STATUS_NOT_APPLIED also serves
     * as the type flag that addFeatureItems tests.
     */
    private final int STATUS_NOT_APPLIED = -1;//未认证
    private final int STATUS_SUCCESS = 1;//认证通过
    private final int STATUS_FAILED = 2;//认证失败
    private final int STATUS_CHECKING = 0;//审核中

    private LinearLayout privateContentLayout;

    private LinearLayout failContentLayout;

    private LinearLayout successContentLayout;


    private TextView tipView;//谁能认证文案

    private TextView bottomButton;//底部申请按钮

    private TextView failSuggestText;//失败建议

    private LinearLayout failSuggestLayout;//失败建议整体布局


    private View startLayout;
    private View failLayout;
    private View successLayout;

    /**
     * Last status received from the server. Until the first response it stays 0, which equals
     * STATUS_CHECKING, so tapping the bottom button before then falls to the default case and does
     * nothing.
     */
    private int authStatus;

    /**
     * Inflates one text row per failure reason and appends it to container. A null or empty list
     * adds nothing, and if a row cannot be inflated the loop stops and keeps the rows already
     * added. Rows are only ever appended, so the caller must clear container before filling it
     * again.
     */
    private void addFailItems(LinearLayout container, List<String> items) {
        if (items == null || items.size() <= 0) {
            return;
        }
        for (int i = 0; i < items.size(); i++) {
            View container1 = inflateTextItem();
            if (container1 == null) {
                return;
            }
            TextView textView = container1.findViewById(R.id.tv_company_authentication_fail_content);
            textView.setText(items.get(i));
            container.addView(container1);
        }

    }


    /**
     * Same pattern for feature rows. A type of STATUS_NOT_APPLIED picks the plain feature row
     * layout, and any other value picks the success row layout; both layouts must contain
     * tv_feature. The callers pass -1 for the private panel and STATUS_SUCCESS for the success
     * panel.
     */
    private void addFeatureItems(LinearLayout container, List<String> items, int type) {
        if (items == null || items.size() <= 0) {
            return;
        }
        for (int i = 0; i < items.size(); i++) {
            View container1;
            if (type == STATUS_NOT_APPLIED) {
                container1 = inflateFeatureItem();
            } else {
                container1 = inflateSuccessItem();
            }
            if (container1 == null) {
                return;
            }
            TextView textView = container1.findViewById(R.id.tv_feature);
            textView.setText(items.get(i));
            container.addView(container1);
        }

    }

    /**
     * Rows are inflated with a null parent, so the item root's XML layout params are dropped and
     * the container's defaults apply when addView attaches the row.
     */
    private View inflateSuccessItem() {
        return LayoutInflater.from(CompanyAuthenticationActivity.this).inflate(R.layout.act_company_authentication_success_item, null);
    }

    private View inflateTextItem() {
        return LayoutInflater.from(CompanyAuthenticationActivity.this).inflate(R.layout.act_company_authentication_textview, null);
    }

    private View inflateFeatureItem() {
        return LayoutInflater.from(CompanyAuthenticationActivity.this).inflate(R.layout.act_company_authentication_item, null);
    }


    private void initViews() {

        startLayout = findViewById(R.id.ly_authentication_start);

        failLayout = findViewById(R.id.ly_authentication_fail);

        successLayout = findViewById(R.id.ly_authentication_success);

        bottomButton = findViewById(R.id.authentication_main_bottom);

        privateContentLayout = findViewById(R.id.ll_company_private_content);

        failContentLayout = findViewById(R.id.ll_company_fail_content);

        successContentLayout = findViewById(R.id.ll_authentication_success_content);

        failSuggestLayout = findViewById(R.id.ll_authentication_fail_suggest_root);

        failSuggestText = findViewById(R.id.tv_company_authentication_fail_suggest);

        tipView = findViewById(R.id.tv_show_tip);

        // The action depends on the state saved from the latest response. Not applied opens the
        // type chooser when reapplying is allowed and otherwise contacts the admin. Failed opens
        // the chooser only when reapplying is allowed. Checking and success do nothing.
        bottomButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (authStatus) {
                    case STATUS_NOT_APPLIED:
                        if (canReapply) {//申请认证
                            // Request code 5 must match the check in onActivityResult, which
                            // reloads the status when the chooser returns RESULT_OK.
                            ActivityLauncher.startForResult(
                                    CompanyAuthenticationActivity.this,
                                    EnterpriseAuthTypeActivity.class,
                                    5);
                        } else {//联系管理员认证
                            contactAdmin();
                        }
                        break;
                    case STATUS_FAILED:
                        if (canReapply) {
                            ActivityLauncher.startForResult(
                                    CompanyAuthenticationActivity.this,
                                    EnterpriseAuthTypeActivity.class,
                                    5);
                        }
                        break;
                    default:
                        break;
                }
            }
        });

        // The tip text embeds the first configured service phone number, and that same number is
        // passed as the span text. The span is drawn in colour fc5, and tapping it dials the
        // number.
        String tipString = ResourceUtils.formatString(R.string.company_authentication_tip, ServiceConfig.servicePhones[0]);

        SpannableString ss = new SpannableString(tipString);

        ActivityUtils.setClickableSpan(CompanyAuthenticationActivity.this, tipView, ss,
                ServiceConfig.servicePhones[0],
                new ClickableSpanText.OnSpanClickListener() {
                    @Override
                    public void onSpanClick(String spanContent) {
                        //拨打
                        PhoneDialer.dial(CompanyAuthenticationActivity.this,
                                ServiceConfig.servicePhones[0]);
                    }
                }, R.color.fc5
        );
    }


    /**
     * Maps a status to panel visibility and button text. Checking, and failed without reapply,
     * both keep the start panel and disable the button under the checking label. Failed with
     * reapply shows the fail panel with the reapply label, and success hides the button entirely.
     * A status value outside the four constants leaves every view as it was.
     */
    private void updateStatusView(int status, boolean canReapply) {
        switch (status) {
            case STATUS_NOT_APPLIED:
                startLayout.setVisibility(View.VISIBLE);
                failLayout.setVisibility(View.GONE);
                successLayout.setVisibility(View.GONE);
                if (canReapply) {
                    bottomButton.setText(R.string.company_authentication_apply_auth);
                } else {
                    bottomButton.setText(R.string.company_authentication_notify_admin_auth);
                }
                break;
            case STATUS_CHECKING:
                startLayout.setVisibility(View.VISIBLE);
                failLayout.setVisibility(View.GONE);
                successLayout.setVisibility(View.GONE);
                bottomButton.setText(R.string.company_authentication_checking);
                bottomButton.setEnabled(false);
                bottomButton.setClickable(false);
                bottomButton.setFocusable(false);
                break;
            case STATUS_SUCCESS:
                successLayout.setVisibility(View.VISIBLE);
                startLayout.setVisibility(View.GONE);
                failLayout.setVisibility(View.GONE);
                bottomButton.setVisibility(View.GONE);
                break;
            case STATUS_FAILED:
                successLayout.setVisibility(View.GONE);
                if (canReapply) {
                    startLayout.setVisibility(View.GONE);
                    failLayout.setVisibility(View.VISIBLE);
                    bottomButton.setText(R.string.company_authentication_re_apply_auth);
                } else {
                    startLayout.setVisibility(View.VISIBLE);
                    failLayout.setVisibility(View.GONE);
                    bottomButton.setText(R.string.company_authentication_checking);
                    bottomButton.setEnabled(false);
                    bottomButton.setClickable(false);
                    bottomButton.setFocusable(false);
                }
                break;
        }
    }

    /**
     * Whether the server allows a new application. It is set together with authStatus in the
     * response handler and read by both the click handler and updateStatusView.
     */
    private boolean canReapply;

    /**
     * Fetches the status asynchronously. On success it stores the status and the reapply flag,
     * refreshes the panels, and then fills one list: features into the private panel for not
     * applied, checking, or failed without reapply; features into the success panel for success;
     * or failure reasons plus an optional suggestion for failed with reapply. On error it shows
     * the server's message as a toast, or a generic server-error string when that message is
     * empty.
     */
    private void loadAuthStatus() {
        NetClient.send(
                this,
                EnterpriseAuthRequest.create(),
                new EnterpriseAuthResponse(),
                new NetCallback<NetResponse>() {

                    @Override
                    public void onResponse(NetResponse nr) {
                        if (nr.isSuccess()) {
                            EnterpriseAuthResponse resp = (EnterpriseAuthResponse) nr;
                            authStatus = resp.status;
                            canReapply = resp.canReapply;
                            updateStatusView(authStatus, canReapply);
                            if (authStatus == STATUS_NOT_APPLIED
                                    || authStatus == STATUS_CHECKING) {//私有和待认证状态需要显示公共特权
                                addFeatureItems(privateContentLayout, resp.features, -1);
                            } else {
                                if (authStatus == STATUS_SUCCESS) {//认证状态需要显示公共特权
                                    addFeatureItems(successContentLayout, resp.features, STATUS_SUCCESS);
                                } else if (authStatus == STATUS_FAILED) {
                                    if (canReapply) {//失败可以重新提交需要显示失败信息
                                        addFailItems(failContentLayout, resp.failReasons);
                                        // An empty suggestion hides its whole block, so no empty
                                        // suggestion area is left on screen.
                                        if (StringUtils2.isEmpty(resp.failSuggestion)) {
                                            failSuggestLayout.setVisibility(View.GONE);
                                        } else {
                                            failSuggestLayout.setVisibility(View.VISIBLE);
                                            failSuggestText.setText(resp.failSuggestion);
                                        }
                                    } else {//失败不可以重新提交需要显示公共特权
                                        addFeatureItems(privateContentLayout, resp.features, -1);
                                    }
                                }
                            }
                        } else {
                            String errMsg = nr.getError();
                            if (StringUtils2.isEmpty(errMsg)) {
                                errMsg = ResourceUtils.getString(R.string.request_server_error);
                            }
                            ToastUtils.show(CompanyAuthenticationActivity.this, errMsg);
                        }
                    }
                });
    }


    @Override
    protected void setupTitleBar() {
        // Dark back icon with empty text. Tapping it only finishes the activity and sets no
        // result.
        titleBar.setBtnStyleDark(true);
        titleBar.setLeftBtnIconAndText(R.drawable.selector_nav_btn_back_dark, "");
        titleBar.setTopTitle(R.string.company_authentication);
        titleBar.setTopLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CompanyAuthenticationActivity.this.finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Only a completed application (code 5 with RESULT_OK) triggers a reload. The private and
        // fail lists are cleared first because the add helpers append rather than replace.
        if (requestCode == 5 && resultCode == RESULT_OK) {
            if (privateContentLayout != null) {
                privateContentLayout.removeAllViews();
            }
            if (failContentLayout != null) {
                failContentLayout.removeAllViews();
            }
            loadAuthStatus();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_company_authentication_main);

        initTitleBar(this);

        initViews();

        loadAuthStatus();

    }


    /**
     * Opens a message screen through AppLauncher with the fixed argument "3".
     */
    private void contactAdmin() {
        AppLauncher.launchSendMessage(this, "3");
    }


}
