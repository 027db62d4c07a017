package com.galvonex.checkin.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.galvonex.networksdk.exception.NetworkException;
import com.galvonex.networksdk.exception.ParseException;
import com.galvonex.networksdk.network.NetManager;
import com.galvonex.networksdk.network.Response;
import com.galvonex.networksdk.request.PureJSONRequest;
import com.melvenix.android.util.UrlUtils;
import com.nbg.melvenix.client.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Explains an exceptional check-in: the user picks one of the reasons offered and may add a
 * remark; "submit" sends the feedback for the sign record, and the screen answers RESULT_OK.
 */
public class MobileCheckInFeedbackActivity extends Activity {
    private static final String EXTRA_SIGN_ID = "sign_id";
    private static final String EXTRA_TYPE = "feedback_type";
    private static final String EXTRA_REASONS = "reasons";

    private RadioGroup reasonGroup;
    private EditText remarkView;
    private TextView errorView;

    public static void startForResult(Activity activity, String signId, String feedbackType,
                                      ArrayList<String> reasons, int requestCode) {
        activity.startActivityForResult(new Intent(activity, MobileCheckInFeedbackActivity.class)
                .putExtra(EXTRA_SIGN_ID, signId)
                .putExtra(EXTRA_TYPE, feedbackType)
                .putStringArrayListExtra(EXTRA_REASONS, reasons), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        reasonGroup = new RadioGroup(this);
        reasonGroup.setId(R.id.feedback_reasons);
        ArrayList<String> reasons = getIntent().getStringArrayListExtra(EXTRA_REASONS);
        for (int i = 0; reasons != null && i < reasons.size(); i++) {
            RadioButton option = new RadioButton(this);
            option.setId(i + 1);
            option.setText(reasons.get(i));
            reasonGroup.addView(option);
        }
        remarkView = new EditText(this);
        remarkView.setId(R.id.feedback_remark);
        remarkView.setHint(R.string.feedback_remark_hint);
        errorView = new TextView(this);
        errorView.setId(R.id.feedback_error);
        Button submit = new Button(this);
        submit.setId(R.id.feedback_submit);
        submit.setText(R.string.feedback_submit);
        submit.setOnClickListener(v -> submit());
        root.addView(reasonGroup);
        root.addView(remarkView);
        root.addView(errorView);
        root.addView(submit);
        setContentView(root);
    }

    private void submit() {
        RadioButton chosen = reasonGroup.findViewById(reasonGroup.getCheckedRadioButtonId());
        final String remark = remarkView.getText().toString().trim();
        final String reason = chosen != null ? chosen.getText().toString() : remark;
        if (TextUtils.isEmpty(reason)) {
            errorView.setText(R.string.feedback_reason_empty);
            return;
        }
        final String signId = getIntent().getStringExtra(EXTRA_SIGN_ID);
        final String type = getIntent().getStringExtra(EXTRA_TYPE);
        NetManager.getInstance().sendRequest(new PureJSONRequest<String>(UrlUtils.buildUrl("attendance/feedback"),
                new Response.Listener<String>() {
                    @Override
                    protected void onSuccess(String result) {
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    protected void onFail(NetworkException exception) {
                        errorView.setText(exception.getErrorMessage());
                    }
                }) {
            @Override
            public String getPureJSON() throws JSONException {
                return new JSONObject().put("signId", signId).put("feedbackType", type)
                        .put("reason", reason).put("remark", remark).toString();
            }

            @Override
            protected String parse(String data) throws ParseException {
                return data;
            }
        });
    }
}
