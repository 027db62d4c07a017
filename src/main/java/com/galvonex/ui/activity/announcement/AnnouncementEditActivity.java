/*
 * Lets a user write a title and content for a new group announcement and publish it. A TextWatcher
 * keeps a remaining-character counter next to the content field. The publish button in the title
 * bar checks both fields before it submits. Submission sends the group id from the intent params
 * together with the two texts and shows a loading dialog. On success it posts an
 * AnnouncementChangedEvent, returns RESULT_OK and finishes; on failure the server's message is
 * shown as a toast and the typed inputs stay for another try.
 */
package com.galvonex.ui.activity.announcement;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import app.util.EventBusHolder;
import util.KeyboardUtils;
import util.ToastUtils;

import com.melvenix.android.ui.SwipeBackActivity;
import com.melvenix.android.util.V9LoadingDialog;
import com.nbg.melvenix.client.R;
import com.galvonex.networksdk.network.NetManager;
import com.galvonex.networksdk.network.Response;
import com.galvonex.request.CreateAnnounceRequest;
import com.galvonex.utils.dialog.DialogUtils;

import event.AnnouncementChangedEvent;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class AnnouncementEditActivity extends SwipeBackActivity {

    private TextView countTipsView;
    private EditText titleEditText;
    private EditText contentEditText;
    /**
     * Inclusive length limits in characters: a title must be 1 to 40 long and content 1 to 2000,
     * and the content maximum also drives the live counter.
     */
    private int minTitleLength = 1;
    private int maxTitleLength = 40;
    private int minContentLength = 1;
    private int maxContentLength = 2000;
    private V9LoadingDialog loadingDialog;
    private AnnouncementParams params;
    private Disposable publishDisposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_announcement_edit);
        initActionBar(this);
        initEditViews();
        // params are read only when publishing, so reading them after the views are built is
        // enough.
        readIntent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (publishDisposable != null) {
            publishDisposable.dispose();
        }
        dismissLoading();
    }

    private void initEditViews() {
        titleEditText = (EditText) findViewById(R.id.announcement_title);
        contentEditText = (EditText) findViewById(R.id.announcement_content);
        countTipsView = (TextView) findViewById(R.id.count_tips);
        // Focus and the keyboard are requested after 500 ms; if requestFocus returns false, no
        // keyboard is shown.
        titleEditText.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (titleEditText.requestFocus()) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(titleEditText, 0);
                }
            }
        }, 500);
        // The counter starts at the full 2000 before anything is typed.
        countTipsView.setText(maxContentLength + "");
        contentEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s == null) {
                    return;
                }
                int total = s.length();
                // With 2005 characters the counter turns fc4 and reads -5; with 1990 characters it
                // turns fc2 and reads 10.
                if (total > maxContentLength) {
                    countTipsView.setTextColor(getResources().getColor(R.color.fc4));
                    int minus = total - maxContentLength;
                    countTipsView.setText("-" + minus);
                } else {
                    int left = maxContentLength - total;
                    countTipsView.setTextColor(getResources().getColor(R.color.fc2));
                    countTipsView.setText(left + "");
                }
            }
        });
    }

    private void submitAnnouncement() {
        showLoading(getString(R.string.publish_announcement_loading));
        CreateAnnounceRequest request = new CreateAnnounceRequest(null);
        // Both texts are sent exactly as typed.
        request.setParam(params.getGroupId(), titleEditText.getText().toString(), contentEditText.getText().toString());
        publishDisposable = NetManager.getInstance().rxRequest(request).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Response<CreateAnnounceRequest.CreateAnnounceResponse>>() {
                    @Override
                    public void accept(Response<CreateAnnounceRequest.CreateAnnounceResponse> result) {

                        // Once the activity is finishing the callback returns, and onDestroy
                        // dismisses the dialog.
                        if (AnnouncementEditActivity.this.isFinishing()) {
                            return;
                        }
                        dismissLoading();
                        if (result == null) {
                            return;
                        }
                        if (result.isSuccess()) {
                            EventBusHolder.post(new AnnouncementChangedEvent());
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            ToastUtils.show(AnnouncementEditActivity.this, result.getError().getErrorMessage());
                        }
                    }
                });
    }

    private boolean validateInputs() {
        // && short-circuits, so content is checked only when the title passes, and each tap gives
        // at most one error toast and one focus change.
        return validateField(true, titleEditText.getText().toString())
                && validateField(false, contentEditText.getText().toString());
    }

    private boolean validateField(boolean isTitle, String content) {
        int minLength = isTitle ? minTitleLength : minContentLength;
        int maxLength = isTitle ? maxTitleLength : maxContentLength;
        // The content messages are loaded first and replaced by the title messages when isTitle is
        // set.
        String errorMessageNotEnough = getString(R.string.content_error_not_enough);
        String errorMessageTooMuch = getString(R.string.content_error_too_much);
        String errorMessageNull = getString(R.string.content_error_null);
        if (isTitle) {
            errorMessageNotEnough = getString(R.string.title_error_not_enough);
            errorMessageTooMuch = getString(R.string.title_error_too_much);
            errorMessageNull = getString(R.string.title_error_null);
        }
        // TextUtils.isEmpty counts null as empty, so both null and "" give length 0 and the
        // null-message branch.
        int length = TextUtils.isEmpty(content) ? 0 : content.length();
        String error = "";
        // Zero length is checked first, so it gets the null message even though 0 is also below
        // the minimum; while both minimums are 1 the not-enough branch is never reached. For
        // example, a 41-character title fails as too long and a 40-character title passes.
        if (length == 0) {
            error = errorMessageNull;
        } else if (length < minLength) {
            error = errorMessageNotEnough;
        } else if (length > maxLength) {
            error = errorMessageTooMuch;
        }
        if (TextUtils.isEmpty(error)) {
            return true;
        }
        // On failure the field that failed gets focus before the toast appears.
        focusField(isTitle);
        ToastUtils.show(this, error);
        return false;
    }

    private void focusField(boolean isTitle) {
        EditText target = isTitle ? titleEditText : contentEditText;
        // Moves the cursor to the end of the existing text.
        target.setSelection(target.length());
        if (target.requestFocus()) {
            //弹出软键盘
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(target, 0);
        } else {
            //隐藏软件盘
            KeyboardUtils.hideKeyboard(this);
        }
    }

    public void showLoading(String text) {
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

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        titleBarHelper.setTopTitle(getString(R.string.group_announcement_edit));
        titleBarHelper.setRightBtnText(getString(R.string.group_announcement_publish));
        titleBarHelper.setTopRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is sent unless both fields pass.
                if (validateInputs()) {
                    submitAnnouncement();
                }
            }
        });
    }

    private void readIntent() {
        params = getIntent().getParcelableExtra(AnnouncementParams.class.getName());
    }
}
