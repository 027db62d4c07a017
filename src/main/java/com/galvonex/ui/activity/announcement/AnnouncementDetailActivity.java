/*
 * Shows one announcement passed in the launching intent and offers one of two actions: a jump to
 * the full announcement list, or deletion for managers. Intent extras are read before the views
 * are built because initViews and updateRightButton both depend on them. Deletion sends a request
 * keyed by the params' last announcement id and shows a loading dialog while it runs. On success
 * it posts an AnnouncementChangedEvent, returns RESULT_OK and closes; on failure the server's
 * error message is shown as a toast.
 */
package com.galvonex.ui.activity.announcement;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import app.util.EventBusHolder;
import util.ToastUtils;

import com.melvenix.android.ui.SwipeBackActivity;
import com.melvenix.android.util.V9LoadingDialog;
import com.nbg.melvenix.client.R;
import com.galvonex.networksdk.network.NetManager;
import com.galvonex.networksdk.network.Response;
import com.galvonex.request.DelAnnouncementRequest;
import com.galvonex.utils.dialog.DialogUtils;

import event.AnnouncementChangedEvent;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class AnnouncementDetailActivity extends SwipeBackActivity {

    private AnnouncementEntity announcement;
    private boolean showMoreButton;
    private TextView titleView;
    private TextView contentView;
    private TextView publisherView;
    private TextView publishTimeView;
    private V9LoadingDialog loadingDialog;
    private AnnouncementParams params;
    private Disposable deleteDisposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_announcement_detail);
        initActionBar(this);
        readIntent();
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here stops the dialog from outliving the activity when the activity closes
        // while a request is still running.
        if (deleteDisposable != null) {
            deleteDisposable.dispose();
        }
        dismissLoading();
    }

    private void sendDeleteRequest() {
        showLoading(getString(R.string.delete_announcement_loading));
        DelAnnouncementRequest request = new DelAnnouncementRequest(null);
        // The id comes from params, not from the announcement on screen; the list page sets it to
        // the tapped entity's id before it opens this page.
        request.setParam(params.getLastAnnouncementId());
        deleteDisposable = NetManager.getInstance().rxRequest(request).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Response<DelAnnouncementRequest.DelAnnouncementResponse>>() {
                    @Override
                    public void accept(Response<DelAnnouncementRequest.DelAnnouncementResponse> result) throws Exception {
                        // Once the activity is finishing the callback does nothing, and onDestroy
                        // dismisses the dialog.
                        if (AnnouncementDetailActivity.this.isFinishing()) {
                            return;
                        }
                        dismissLoading();
                        // A null result dismisses the dialog but shows no message and keeps the
                        // page open.
                        if (result == null) {
                            return;
                        }
                        if (result.isSuccess()) {
                            EventBusHolder.post(new AnnouncementChangedEvent());
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            ToastUtils.show(AnnouncementDetailActivity.this, result.getError().getErrorMessage());
                        }
                    }
                });
    }

    private void readIntent() {
        params = getIntent().getParcelableExtra(AnnouncementParams.class.getName());
        announcement = getIntent().getParcelableExtra("announcement_detail");
        // The flag defaults to false, so when the extra is missing the page uses the manager and
        // delete behaviour.
        showMoreButton = getIntent().getBooleanExtra("show_more_btn", false);
    }

    private void initViews() {
        titleView = (TextView) findViewById(R.id.announcement_title);
        contentView = (TextView) findViewById(R.id.announcement_content);
        publisherView = (TextView) findViewById(R.id.announcement_publisher);
        publishTimeView = (TextView) findViewById(R.id.announcement_publish_time);

        // Lets long content scroll inside its own TextView.
        contentView.setMovementMethod(new ScrollingMovementMethod());
        setTextIfNotEmpty(titleView, announcement.getTitle());
        setTextIfNotEmpty(contentView, announcement.getContent());
        // When there is no publisher, the publish time is shown in the publisher slot and the
        // separate time view is left untouched.
        if (TextUtils.isEmpty(announcement.getPublisher())) {
            setTextIfNotEmpty(publisherView, announcement.getPublishTime());
        } else {
            setTextIfNotEmpty(publisherView, announcement.getPublisher());
            setTextIfNotEmpty(publishTimeView, announcement.getPublishTime());
        }
        updateRightButton();
        //设置文字可被选择
        contentView.setTextIsSelectable(true);

    }

    private void setTextIfNotEmpty(TextView textView, String text) {
        if (!TextUtils.isEmpty(text)) {
            textView.setText(text);
        }
    }

    private void updateRightButton() {
        // In more-button mode the right button opens the list whatever the manager flag says, and
        // this page finishes so it is not left behind on the back stack.
        if (showMoreButton) {
            titleBarHelper.setRightBtnStatus(View.VISIBLE);
            titleBarHelper.setRightBtnText(getString(R.string.more_announcement));
            titleBarHelper.setTopRightClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(AnnouncementDetailActivity.this, AnnouncementListActivity.class);
                    intent.putExtra(AnnouncementParams.class.getName(), params);
                    startActivity(intent);
                    finish();
                }
            });
            return;
        }
        // Non-managers get no visible right button, so they cannot reach the delete listener set
        // in initTitleBar.
        if (params.isManager()) {
            titleBarHelper.setRightBtnStatus(View.VISIBLE);
            titleBarHelper.setRightBtnTextColor(R.color.fc4);
            titleBarHelper.setRightBtnText(getString(R.string.group_announcement_del));
        } else {
            titleBarHelper.setRightBtnStatus(View.GONE);
        }
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        titleBarHelper.setTopTitle(getString(R.string.group_announcement_detail));
        titleBarHelper.setTopRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendDeleteRequest();
            }
        });
    }

    public void showLoading(String text) {
        // A second call while a dialog is already showing is ignored and keeps the first text.
        if (null == loadingDialog) {
            loadingDialog = DialogUtils.createLoadingDialog(this, text);
            loadingDialog.show();
        }
    }

    public void dismissLoading() {
        if (null != loadingDialog) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }
}
