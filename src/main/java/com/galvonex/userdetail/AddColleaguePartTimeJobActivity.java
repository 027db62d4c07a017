package com.galvonex.userdetail;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dornemex.eas.eclite.model.publicaccount.PersonOrgInfo;
import com.dornemex.eas.eclite.ui.invites.DepartmentSelectActivity;
import com.galvonex.networksdk.exception.NetworkException;
import com.galvonex.networksdk.exception.ParseException;
import com.galvonex.networksdk.network.NetManager;
import com.galvonex.networksdk.network.Response;
import com.galvonex.networksdk.request.PureJSONRequest;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.melvenix.android.ui.SwipeBackActivity;
import com.melvenix.android.util.UrlUtils;
import com.nbg.melvenix.client.R;

import org.json.JSONException;
import org.json.JSONObject;

import util.ToastUtils;

/**
 * Adds a part-time post to a colleague ("add_parttime_job_personid"): a department from the
 * department picker and a job title; the saved post goes back as "select_parttimejob_result".
 */
public class AddColleaguePartTimeJobActivity extends SwipeBackActivity {
    private static final int REQ_DEPT = 1;
    private String personId;
    private String orgId;
    private String orgName;
    private TextView deptText;
    private EditText jobInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_add_parttimejob);
        setupTitleBar(this);
        getTitleBar().setTopTitle(R.string.parttimejob_add_title);
        getTitleBar().setRightBtnText(getString(R.string.contact_edit_namecard_save));
        getTitleBar().setTopRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        personId = getIntent().getStringExtra("add_parttime_job_personid");
        deptText = findViewById(R.id.tv_parttimejob_add_dept);
        jobInput = findViewById(R.id.et_parttimejob_add_job);
        findViewById(R.id.layout_parttimejob_add_dept).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(AddColleaguePartTimeJobActivity.this, DepartmentSelectActivity.class), REQ_DEPT);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQ_DEPT && resultCode == RESULT_OK && data != null) {
            orgId = data.getStringExtra("department_id");
            orgName = data.getStringExtra("department_name");
            deptText.setText(orgName);
        }
    }

    private void save() {
        final String jobTitle = jobInput.getText().toString().trim();
        if (TextUtils.isEmpty(orgId)) {
            ToastUtils.show(this, getString(R.string.parttimejob_add_no_dept));
            return;
        }
        NetManager.getInstance().sendRequest(new PureJSONRequest<PersonOrgInfo>(
                UrlUtils.buildUrl("openaccess/user/addPartTimeJob"), new Response.Listener<PersonOrgInfo>() {
            @Override
            protected void onSuccess(PersonOrgInfo info) {
                setResult(RESULT_OK, new Intent().putExtra("select_parttimejob_result", info));
                finish();
            }

            @Override
            protected void onFail(NetworkException exception) {
                ToastUtils.show(AddColleaguePartTimeJobActivity.this, exception.getErrorMessage());
            }
        }) {
            @Override
            public String getPureJSON() throws JSONException {
                return new JSONObject().put("personId", personId).put("orgId", orgId).put("orgName", orgName)
                        .put("jobTitle", jobTitle).toString();
            }

            @Override
            protected PersonOrgInfo parse(String data) throws ParseException {
                try {
                    return new Gson().fromJson(data, PersonOrgInfo.class);
                } catch (JsonParseException e) {
                    throw new ParseException(e);
                }
            }
        });
    }
}
