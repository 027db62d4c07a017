package com.melvenix.android.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dornemex.eas.eclite.model.PersonDetail;
import com.galvonex.contact.domain.PersonContactResultBackType;
import com.galvonex.contact.domain.PersonContactUIInfo;
import com.galvonex.contact.personselected.PersonContactsSelectActivity;
import com.galvonex.networksdk.exception.NetworkException;
import com.galvonex.networksdk.network.NetManager;
import com.galvonex.networksdk.network.Response;
import com.galvonex.networksdk.request.PureJSONRequest;
import com.melvenix.android.ui.SwipeBackActivity;
import com.melvenix.android.util.UrlUtils;
import com.nbg.melvenix.client.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

import app.util.ObjectHolder;
import util.ToastUtils;

/**
 * A colleague's direct leader ("INTENT_PERSONID"): the one the server keeps is shown; choosing
 * another in the people picker makes him the leader.
 */
public class EstablishLeaderActivity extends SwipeBackActivity {
    private static final int REQ_PICK = 1;
    private String personId;
    private TextView leaderText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_establish_leader);
        setupTitleBar(this);
        getTitleBar().setTopTitle(R.string.establish_leader_title);
        personId = getIntent().getStringExtra("INTENT_PERSONID");
        leaderText = findViewById(R.id.tv_leader_name);
        findViewById(R.id.layout_choose_leader).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPicker();
            }
        });
        send("openaccess/user/getLeader", null);
    }

    private void openPicker() {
        Intent intent = new Intent(this, PersonContactsSelectActivity.class);
        PersonContactUIInfo uiInfo = new PersonContactUIInfo();
        uiInfo.setTitle(getString(R.string.establish_leader_title));
        uiInfo.setBottomBtnText(getString(R.string.personcontactselect_btnText_confirm));
        uiInfo.setShowOrganizationView(true);
        intent.putExtra("intent_personcontact_select_personcontactuiinfo", uiInfo);
        PersonContactResultBackType backType = new PersonContactResultBackType();
        backType.setNeedPersonListBack(true);
        intent.putExtra("personcontactselect_needresult_type", backType);
        startActivityForResult(intent, REQ_PICK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQ_PICK || resultCode != RESULT_OK) {
            return;
        }
        List<PersonDetail> picked = (List<PersonDetail>) ObjectHolder.getInstance().getValue();
        ObjectHolder.getInstance().setValue(null);
        if (picked != null && !picked.isEmpty()) {
            send("openaccess/user/setLeader", picked.get(0).id);
        }
    }

    /** Reads the leader (leaderId null) or sets it; the answer is the leader kept, shown by name. */
    private void send(String path, final String leaderId) {
        NetManager.getInstance().sendRequest(new PureJSONRequest<String>(UrlUtils.buildUrl(path),
                new Response.Listener<String>() {
                    @Override
                    protected void onSuccess(String name) {
                        leaderText.setText(name.isEmpty() ? getString(R.string.navorg_unsetting) : name);
                    }

                    @Override
                    protected void onFail(NetworkException exception) {
                        ToastUtils.show(EstablishLeaderActivity.this, exception.getErrorMessage());
                    }
                }) {
            @Override
            public String getPureJSON() throws JSONException {
                return new JSONObject().put("personId", personId).put("leaderId", leaderId).toString();
            }

            @Override
            protected String parse(String data) {
                try {
                    return new JSONObject(data).optString("name");
                } catch (JSONException e) {
                    return "";
                }
            }
        });
    }
}
