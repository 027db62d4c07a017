package com.galvonex.contact.xtuserinfo;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.dornemex.eas.eclite.model.PersonDetail;
import com.galvonex.networksdk.exception.NetworkException;
import com.galvonex.networksdk.exception.ParseException;
import com.galvonex.networksdk.network.NetManager;
import com.galvonex.networksdk.network.Response;
import com.galvonex.networksdk.request.PureJSONRequest;
import com.melvenix.android.ui.SwipeBackActivity;
import com.melvenix.android.util.UrlUtils;
import com.nbg.melvenix.client.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A colleague's profile: opened with the person's id as "userId" and, when the caller has it, the
 * PersonDetail as "header", shown at once; the server's copy of the person then replaces it.
 */
public class XTUserInfoFragmentNewActivity extends SwipeBackActivity {

    private TextView nameView;
    private TextView jobView;
    private TextView deptView;
    private TextView phoneView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_xtuserinfo);
        setupTitleBar(this);
        getTitleBar().setTopTitle(R.string.userinfo_title);
        nameView = (TextView) findViewById(R.id.userinfo_name);
        jobView = (TextView) findViewById(R.id.userinfo_job);
        deptView = (TextView) findViewById(R.id.userinfo_dept);
        phoneView = (TextView) findViewById(R.id.userinfo_phone);
        Object header = getIntent().getSerializableExtra("header");
        if (header instanceof PersonDetail) {
            show((PersonDetail) header);
        }
        String userId = getIntent().getStringExtra("userId");
        if (!TextUtils.isEmpty(userId)) {
            load(userId);
        }
    }

    private void show(PersonDetail person) {
        nameView.setText(person.name);
        jobView.setText(person.jobTitle);
        deptView.setText(person.department);
        phoneView.setText(person.defaultPhone);
    }

    private void load(final String userId) {
        NetManager.getInstance().sendRequest(new PureJSONRequest<PersonDetail>(
                UrlUtils.buildUrl("openaccess/user/getperson"), new Response.Listener<PersonDetail>() {
            @Override
            protected void onSuccess(PersonDetail person) {
                if (!isFinishing()) {
                    show(person);
                }
            }

            @Override
            protected void onError(NetworkException error) {
                if (TextUtils.isEmpty(nameView.getText())) {
                    nameView.setText(R.string.userinfo_not_found);
                }
            }
        }) {
            @Override
            public String getPureJSON() throws JSONException {
                return new JSONObject().put("userId", userId).toString();
            }

            @Override
            protected PersonDetail parse(String data) throws ParseException {
                try {
                    JSONObject json = new JSONObject(data);
                    PersonDetail person = new PersonDetail();
                    person.id = json.optString("id");
                    person.name = json.optString("name");
                    person.jobTitle = json.optString("jobTitle");
                    person.department = json.optString("department");
                    person.defaultPhone = json.optString("defaultPhone");
                    return person;
                } catch (JSONException e) {
                    throw new ParseException(e);
                }
            }
        });
    }
}
