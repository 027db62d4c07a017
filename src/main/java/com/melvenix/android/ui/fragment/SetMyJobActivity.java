/*
 * Lets the user edit a job title in a text field, with tappable tags that fill in the field, and
 * saves it in one of three ways chosen by intent extras. onCreate reads the extras and seeds the
 * field with the current job. It then either shows role strings passed in the intent as tags,
 * hiding the editor and the save button, or fetches suggested tags from the server. The save
 * button built in initTitleBar can return the trimmed text as a result, send it for another person
 * on the manager path, or update the current user's own job. The two network paths finish with
 * RESULT_OK only on success; otherwise they show the server's error, or a generic message when
 * that error is blank.
 */
package com.melvenix.android.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.melvenix.android.ui.SwipeBackActivity;
import com.melvenix.android.ui.view.LineLinearLayout;
import com.melvenix.android.ui.view.MyFlowLayout;
import com.melvenix.android.ui.view.TitleBar;
import com.dornemex.eas.eclite.message.openserver.CommonResponse;
import com.dornemex.eas.eclite.message.openserver.SetPersonJobRequest;
import com.dornemex.eas.eclite.support.net.NetClient;
import com.dornemex.eas.eclite.support.net.NetResponse;
import com.dornemex.emp.net.message.mcloud.JobTagsRequest;
import com.dornemex.emp.net.message.mcloud.JobTagsResponse;
import com.dornemex.emp.net.message.mcloud.SetJobRequest;
import com.dornemex.emp.net.message.mcloud.SetJobResponse;
import com.nbg.melvenix.client.R;
import com.galvonex.utils.dialog.DialogUtils;

import util.StringUtils2;
import store.AccountManager;
import callback.NetCallback;

import java.util.List;

/**
 * 用于设置个人的职务
 */
public class SetMyJobActivity extends SwipeBackActivity {

    protected TitleBar titleBar;
    EditText jobNameInput;
    /**
     * Job passed in "extra_setjob". onCreate turns null or blank into "", so the later length()
     * and equals() calls never see null.
     */
    String currentJob;
    /**
     * Background drawables for tags. addJobTag picks one by a random index from 0 to 4, so this
     * array must keep at least five entries.
     */
    int[] tagBackgrounds = new int[] {R.drawable.corner_view, R.drawable.corner_view1, R.drawable.corner_view2,
            R.drawable.corner_view3, R.drawable.corner_view4};
    MyFlowLayout jobFlowLayout;
    LineLinearLayout setJobLayout;// 设置我的职务的layout

    private boolean fromManager = false;// 是否是从管理员设置进入

    private String personId;// 若是管理员设置，需要传递被操作的联系人的id

    /**
     * When true, saving returns the input under "intent_job_result" without any network call.
     */
    private boolean onlyNeedResult = false;

    /**
     * When true, the screen only lists roleInfoList as tags, and editing and saving are hidden.
     */
    private boolean isFromRoleInfo = false;
    List<String> roleInfoList;

    /**
     * onCreate calls this before the intent flags are read. The save listener reads onlyNeedResult
     * and fromManager only when tapped, so by then they hold the intent values.
     */
    @Override
    protected void initTitleBar() {
        titleBar = (TitleBar) findViewById(R.id.titlebar);
        titleBar.setBtnStyleDark(true);
        getString(R.string.nav_back);
        if (getIntent() != null) {
            TextUtils.isEmpty(getIntent().getStringExtra("BUNDLE_TITLEBAR_TITLE"));
        }
        titleBar.setLeftBtnIconAndText(R.drawable.selector_nav_btn_back_dark, "");
        titleBar.setRightBtnText(getString(R.string.extfriend_save_remark));
        titleBar.setTopTitle(R.string.contact_colleague_myjob);
        titleBar.setTopLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
        titleBar.setTopRightClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // onlyNeedResult is checked before fromManager, so a caller that sets both gets
                // the text back without a server call. An empty string is accepted here, unlike in
                // the other two branches.
                if (onlyNeedResult) {
                    Intent intent = new Intent();
                    intent.putExtra("intent_job_result", jobNameInput.getText().toString().trim());
                    setResult(RESULT_OK, intent);
                    finish();
                } else if (fromManager) {
                    if (StringUtils2.isEmpty(jobNameInput.getText().toString().trim())) {
                        DialogUtils.showMessageDialog(SetMyJobActivity.this, null,
                                getString(R.string.contact_colleague_job_is_empty),
                                getString(R.string.confirm), null);

                    } else {
                        saveJobForPerson(jobNameInput.getText().toString().trim());
                    }
                } else {
                    if (StringUtils2.isEmpty(jobNameInput.getText().toString().trim())) {
                        DialogUtils.showMessageDialog(SetMyJobActivity.this, null,
                                getString(R.string.contact_colleague_job_is_empty),
                                getString(R.string.confirm), null);
                    } else {
                        // When the text equals the job passed in, the activity closes without a
                        // request and without setting a result, so the caller sees a cancel.
                        if (currentJob.equals(jobNameInput.getText().toString())) {
                            finish();
                        } else {
                            updateMyJob(jobNameInput.getText().toString().trim());
                        }
                    }
                }
            }
        });

    }

    @Override
    protected void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        setContentView(R.layout.act_setmyjob);
        initTitleBar();
        jobNameInput = (EditText) findViewById(R.id.input_jobname);
        Intent intent = getIntent();
        currentJob = intent.getStringExtra("extra_setjob");
        fromManager = intent.getBooleanExtra("FromManager", false);
        personId = intent.getStringExtra("PersonId");
        onlyNeedResult = intent.getBooleanExtra("intent_only_need_result", false);
        isFromRoleInfo = intent.getBooleanExtra("intent_is_from_roleinfo", false);
        roleInfoList = intent.getStringArrayListExtra("intent_roleinfo_data");
        // An absent extra gives null, and a whitespace-only extra would put blanks in the field.
        // Both become "", so the field starts empty and the cursor goes to position 0.
        if (StringUtils2.isBlank(currentJob)) {
            currentJob = "";
        }
        jobNameInput.setText(currentJob);
        // 设置焦点在文本后面
        jobNameInput.setSelection(currentJob.length());
        jobFlowLayout = (MyFlowLayout) findViewById(R.id.myflowlayout);
        setJobLayout = (LineLinearLayout) findViewById(R.id.set_job_lay);
        // In role mode no tags are fetched; only the passed list is shown, and the title changes
        // to the roles string.
        if (isFromRoleInfo) {
            addRoleTags(roleInfoList);
            setJobLayout.setVisibility(View.GONE);
            titleBar.getTopRightBtn().setVisibility(View.GONE);
            titleBar.setTopTitle(R.string.contact_colleague_roles);
        } else {
            loadJobTags();
        }
    }

    /**
     * Sends jobName for personId on behalf of the logged-in user. On success it returns the name
     * under "JOBNAME" and closes. On failure it shows the response error, or contact_error_server
     * when that is empty, and stays open so the user can save again.
     */
    private void saveJobForPerson(final String jobName) {

        SetPersonJobRequest request = new SetPersonJobRequest();
        request.userId = AccountManager.getInstance().getUserId();
        request.personId = personId;
        request.jobName = jobName;
        NetClient.send(request, new CommonResponse(), new NetCallback<NetResponse>() {
            @Override
            public void onResponse(NetResponse response) {
                if (response.isSuccess()) {
                    Intent intent = new Intent();
                    intent.putExtra("JOBNAME", jobName);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    String errorString = "";
                    if (TextUtils.isEmpty(response.getError())) {
                        errorString = getString(R.string.contact_error_server);
                    } else {
                        errorString = response.getError();
                    }

                    DialogUtils.showMessageDialog(SetMyJobActivity.this, null,
                            errorString,
                            getString(R.string.confirm), null);
                }
            }
        });
    }

    /**
     * A null or empty list adds nothing. Blank entries are dropped later by addJobTag.
     */
    private void addRoleTags(List<String> roleList) {
        if (roleList != null && roleList.size() > 0) {
            for (int i = 0; i < roleList.size(); i++) {
                addJobTag(roleList.get(i));
            }
        }
    }

    /**
     * Blank strings make no tag. Each tag is a centered TextView with 11sp text, full width and 52
     * pixels high, added to the end of jobFlowLayout.
     */
    private void addJobTag(final String tagstr) {
        if (StringUtils2.isBlank(tagstr)) {
            return;
        }
        final TextView tagView = new TextView(this);
        tagView.setTextColor(tagView.getResources().getColor(R.color.fc6));
        tagView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f);
        tagView.setLayoutParams(new MyFlowLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 52));
        tagView.setGravity(Gravity.CENTER);
        // 产生随机数 为了设置颜色
        int colorNum = (int) (Math.random() * 5);
        tagView.setText(tagstr);
        tagView.setBackgroundResource(tagBackgrounds[colorNum]);
        tagView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping replaces whatever was typed with the tag text and puts the cursor at its
                // end. The text is only saved when the save button is pressed.
                jobNameInput.setText(tagView.getText().toString());
                jobNameInput.setSelection(tagView.getText().toString().length());
            }
        });
        jobFlowLayout.addView(tagView);
    }

    /**
     * Same success and failure handling as saveJobForPerson, but for the current user, and the
     * result key is "jobname" in lower case. The cast is valid because the SetJobResponse given to
     * send is the object handed back.
     */
    private void updateMyJob(final String jobname) {
        SetJobRequest request = new SetJobRequest();
        request.setUserId(AccountManager.getInstance().getUserId());
        request.setJobName(jobname);
        NetClient.send(request, new SetJobResponse(), new NetCallback<NetResponse>() {

            @Override
            public void onResponse(NetResponse response) {
                SetJobResponse setJobResponse = (SetJobResponse) response;
                if (setJobResponse.isSuccess()) {
                    Intent intent = new Intent();
                    intent.putExtra("jobname", jobname);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    String errorString = "";
                    if (TextUtils.isEmpty(response.getError())) {
                        errorString = getString(R.string.contact_error_server);
                    } else {
                        errorString = response.getError();
                    }

                    DialogUtils.showMessageDialog(SetMyJobActivity.this, null,
                            errorString,
                            getString(R.string.confirm), null);
                }
            }
        });
    }

    /**
     * Fetches suggested tags for the current user and adds one tag per entry in server order. A
     * null or empty list leaves the flow layout empty, and no message is shown.
     */
    private void loadJobTags() {
        JobTagsRequest request = new JobTagsRequest();
        request.setUserId(AccountManager.getInstance().getUserId());
        NetClient.send(request, new JobTagsResponse(), new NetCallback<NetResponse>() {

            @Override
            public void onResponse(NetResponse response) {

                JobTagsResponse jobTagsRes = (JobTagsResponse) response;
                if (jobTagsRes.getTags() != null && jobTagsRes.getTags().size() > 0) {
                    for (int i = 0; i < jobTagsRes.getTags().size(); i++) {
                        // Each element is cast to String. A blank element is skipped by addJobTag.
                        addJobTag((String) jobTagsRes.getTags().get(i));
                    }
                }
            }
        });

    }

}
