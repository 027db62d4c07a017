/*
 * Collects a name and company for a phone contact and registers it as an external friend on the
 * server, then returns the outcome to the contact list. Outside light-app mode, the add button
 * first queries the server for the contact's extId, then sends the add request with it. In
 * light-app mode the query runs when the screen opens: it pre-fills the fields and stores extId,
 * and the add button later sends the request with that stored id. A successful add finishes with
 * RESULT_OK and extras read by the contact list's request-code-5 branch.
 */
package com.melvenix.android.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import flags.FeatureFlags;
import callback.NetCallback;
import util.StringUtils2;
import app.util.TipDisplayer;
import util.ToastUtils;

import com.melvenix.android.domain.ExtFriendInfo;
import com.melvenix.android.domain.PhonePeople;
import com.melvenix.android.ui.SwipeBackActivity;
import com.dornemex.eas.eclite.message.openserver.AddExtFriendRequest;
import com.dornemex.eas.eclite.message.openserver.CommonResponse;
import com.dornemex.eas.eclite.message.openserver.ExtFriendQueryResponse;
import com.dornemex.eas.eclite.support.net.NetClient;
import com.dornemex.eas.eclite.support.net.NetResponse;
import com.nbg.melvenix.client.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 添加外部联系人（填写信息）
 */

public class ExtraFriendAddRemarksActivity extends SwipeBackActivity {

    private EditText nameEdit;// 名字
    private EditText remarkEdit;// 公司名称
    private Button addButton;// 添加按钮
    private PhonePeople person;
    private String groupId;// 组ID

    /**
     * Set only by the light-app branch of queryExtFriend; the other path hands its extId straight
     * to addExtFriend without storing it.
     */
    private String extId; //添加时查询的extId

    private boolean fromLightApp = false;//从轻应用调用

    private String fromWhere="";//从哪个页面创建跳转的

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_extfriend_addremark);
        initActionBar(this);

        // readIntent must run first, because initViews reads fromLightApp and person.
        readIntent();
        initViews();
    }

    private void readIntent() {
        Intent intent = getIntent();
        person = (PhonePeople) intent.getSerializableExtra("intent_phone_people");
        groupId = intent.getStringExtra("groupId");

        fromLightApp = intent.getBooleanExtra("intent_extra_from_lightapp", false);
        fromWhere=getIntent().getStringExtra("fromwhere");
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        titleBar.setTopTitle(R.string.contact_please_input_information);
        titleBar.setLeftBtnIconAndText(R.drawable.selector_nav_btn_back_dark, "");
        titleBar.setTopLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Back returns result code 5, not RESULT_OK, with the unchanged person.
                Intent intent = new Intent();
                intent.putExtra("intent_phone_people", person);
                setResult(5, intent);
                finish();
            }
        });
    }

    private void initViews() {
        nameEdit = (EditText) findViewById(R.id.et_extfriend_name);
        remarkEdit = (EditText) findViewById(R.id.et_extfriend_remark);
        addButton = (Button) findViewById(R.id.btn_extfriend_add);

        // In light-app mode the contact is looked up at once, so the form opens pre-filled.
        if (fromLightApp) {
            queryExtFriend(person, groupId);
        }

        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String remarkString = nameEdit.getText().toString();
                String companyString = remarkEdit.getText().toString();
                // Both fields are required, and whitespace-only input counts as empty.
                if (StringUtils2.isBlank(remarkString) || StringUtils2.isBlank(companyString)) {
                    ToastUtils.show(ExtraFriendAddRemarksActivity.this, getString(R.string.contact_extfriend_company_and_name_isempty));
                } else {
                    // The typed name is written onto person before the query, so both the query
                    // map and the returned PhonePeople carry it.
                    person.setName(nameEdit.getText().toString().trim());
                    if (fromLightApp && !StringUtils2.isEmpty(extId)) {
                        addExtFriend(person, extId);
                    } else {
                        queryExtFriend(person, groupId);
                    }
                }
            }
        });
    }

    private void queryExtFriend(final PhonePeople person, String groupId) {
        if (person == null) return;
        Map<String, String> params = new HashMap<>();
        // Params map the contact's fixed number to its name; only the first returned result is
        // considered.
        params.put(person.getNumberFixed(), person.getName());
        FeatureFlags.queryExtFriends(this, params, null,
                groupId, new NetCallback<NetResponse>() {
                    @Override
                    public void onResponse(NetResponse response) {
                        if (response.isSuccess()) {
                            ExtFriendQueryResponse res = (ExtFriendQueryResponse) response;
                            if (res.results != null && res.results.size() > 0) {
                                // A result counts only when its success flag is set and extId is
                                // non-empty; anything else, including a failed response, falls
                                // through to the error toast.
                                if (res.results.get(0).success && !StringUtils2.isEmpty(res.results.get(0).extId)) {
                                    ExtFriendInfo extInfo = res.results.get(0);
                                    if (fromLightApp) {
                                        // Company comes from personInfo.company_name, or else from
                                        // remarkBean.companyName. extId is stored only when
                                        // personInfo is present, and either way the method returns
                                        // without adding.
                                        if (extInfo.personInfo != null) {
                                            nameEdit.setText(extInfo.personInfo.name);
                                            if (!StringUtils2.isEmpty(extInfo.personInfo.company_name)) {
                                                remarkEdit.setText(extInfo.personInfo.company_name);
                                            } else if (extInfo.personInfo.remarkBean != null) {
                                                remarkEdit.setText(StringUtils2.isEmpty(extInfo.personInfo.remarkBean.companyName) ? "" : extInfo.personInfo.remarkBean.companyName);
                                            }

                                            extId = res.results.get(0).extId;
                                        }
                                        return;
                                    }
                                    // This local extId shadows the field, which stays unset on
                                    // this path.
                                    String extId = res.results.get(0).extId;
                                    addExtFriend(person, extId);
                                    return;
                                }
                            }
                        }
                        // The server's error text is shown when present, otherwise a generic
                        // server-error string.
                        String msg = getString(R.string.contact_error_server);
                        if (!StringUtils2.isEmpty(response.getError())) {
                            msg = response.getError();
                        }
                        ToastUtils.show(ExtraFriendAddRemarksActivity.this, msg);
                    }
                }
        );
    }

    private void addExtFriend(final PhonePeople person, final String extId) {
        AddExtFriendRequest addRequest = new AddExtFriendRequest();
        addRequest.extId = extId;
        // The remark is always sent empty; name and company are the trimmed field values.
        addRequest.remark = "";
        addRequest.name = nameEdit.getText().toString().trim();
        addRequest.companyName = remarkEdit.getText().toString().trim();
        NetClient.send(addRequest, new CommonResponse(), new NetCallback<NetResponse>() {
            @Override
            public void onResponse(NetResponse response) {
                if (response.isSuccess()) {
                    Intent intent = new Intent();
                    intent.putExtra("EXTFRIEND_REMARK_PHONEPEOPLE", person);
                    intent.putExtra("extfriend_extid", extId);
                    // Name and company are returned only in light-app mode, where the contact list
                    // builds a PersonDetail from them.
                    if (fromLightApp) {
                        intent.putExtra("EXTFRIEND_REMARK_NAME", nameEdit.getText().toString().trim());
                        intent.putExtra("EXTFRIEND_REMARK_COMPANY", remarkEdit.getText().toString().trim());
                    }
                    TipDisplayer.show(ExtraFriendAddRemarksActivity.this, getString(R.string.extfriend_recommend_have_add), "");
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    String msg = getString(R.string.contact_error_server);
                    if (!StringUtils2.isEmpty(response.getError())) {
                        msg = response.getError();
                    }
                    ToastUtils.show(ExtraFriendAddRemarksActivity.this, msg);
                }
            }
        });
    }
}
