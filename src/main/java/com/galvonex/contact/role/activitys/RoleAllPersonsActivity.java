/*
 * Shows everyone who holds one role within an app. App id, role id and role name come from the
 * intent. GetPersonByRoleIdRequest fetches the people, scoped to the current user's open_eid, and
 * the result fills a list whose rows open that person's profile. initData reads roleName before
 * initActionBar runs, and initTitleBar uses it as the title.
 */
package com.galvonex.contact.role.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.melvenix.android.ui.SwipeBackActivity;
import com.dornemex.eas.eclite.model.Me;
import com.nbg.melvenix.client.R;
import com.galvonex.contact.domain.RolePersonInfo;
import com.galvonex.contact.role.requests.GetPersonByRoleIdRequest;
import com.galvonex.contact.xtuserinfo.XTUserInfoFragmentNewActivity;
import com.galvonex.networksdk.exception.NetworkException;
import com.galvonex.networksdk.network.NetManager;
import com.galvonex.networksdk.network.Response;

import app.util.LoadingDialogHelper;
import util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import roleperson.RolePersonAdapter;

public class RoleAllPersonsActivity extends SwipeBackActivity {
    private ListView personsListView;
    private RelativeLayout emptyLayout;
    private List<RolePersonInfo> persons;
    private RolePersonAdapter adapter;
    // 应用ID
    private String appId;
    // 角色ID
    private String roleId;
    private String roleName;

    private void initViews() {
        personsListView = (ListView) findViewById(R.id.mListView);
        emptyLayout = (RelativeLayout) findViewById(R.id.layout_empty_person);
        // Hidden at start; the load callbacks show it when the load fails or returns nothing.
        emptyLayout.setVisibility(View.GONE);

        personsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int headerCount = personsListView.getHeaderViewsCount();
                // Header rows are subtracted. With one header, row 2 maps to persons[1], and a tap
                // on the header itself is ignored.
                position = position - headerCount;
                if (position < 0) {
                    return;
                }
                RolePersonInfo person = persons.get(position);
                final Intent intent = new Intent();
                intent.setClass(RoleAllPersonsActivity.this, XTUserInfoFragmentNewActivity.class);
                // Only the person's id is passed; the profile screen receives it as userId.
                intent.putExtra("userId", person.getId());
                startActivity(intent);
            }
        });
    }

    private void initData() {
        persons = new ArrayList<>();
        appId = getIntent().getStringExtra("intent_appid");
        roleId = getIntent().getStringExtra("intent_roleid");
        roleName = getIntent().getStringExtra("intent_rolename");
        adapter = new RolePersonAdapter(this, persons);
        personsListView.setAdapter(adapter);
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        titleBarHelper.setTopTitle(roleName);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.role_show_all_persons_list);
        initViews();
        initData();
        initActionBar(this);
        loadPersons();
    }

    /**
     * 获取当前角色下的人员信息
     */
    private void loadPersons() {
        // The loading dialog is dismissed in both callbacks, so every load path closes it.
        LoadingDialogHelper.getInstance().showLoading(this, "");
        GetPersonByRoleIdRequest request = new GetPersonByRoleIdRequest(new Response.ResponseCallback<List<RolePersonInfo>>() {
            @Override
            protected void onFail(NetworkException e) {
                // On failure the list keeps whatever it already showed, and the empty layout is
                // shown over it.
                ToastUtils.showMessage(RoleAllPersonsActivity.this, e.getErrorMessage());
                LoadingDialogHelper.getInstance().dismissLoading();
                emptyLayout.setVisibility(View.VISIBLE);
            }

            @Override
            protected void onSuccess(List<RolePersonInfo> rolePersonInfos) {
                // A null or empty reply shows the empty layout and leaves earlier rows in place;
                // only a non-empty reply replaces the list.
                if (rolePersonInfos != null && !rolePersonInfos.isEmpty()) {
                    emptyLayout.setVisibility(View.GONE);
                    persons.clear();
                    persons.addAll(rolePersonInfos);
                    adapter.notifyDataSetChanged();
                } else {
                    emptyLayout.setVisibility(View.VISIBLE);
                }
                LoadingDialogHelper.getInstance().dismissLoading();
            }
        });
        request.setAppId(appId);
        // The enterprise scope is the signed-in user's open_eid, not a value from the intent.
        request.setEid(Me.get().open_eid);
        request.setRoleId(roleId);
        // The send is asynchronous, so the list and dialog are updated later in the callbacks.
        NetManager.getInstance().sendRequest(request);
    }
}
