/*
 * Shows the companies the current person belongs to, lets the user pick one, and returns the pick
 * to the caller. onCreate creates the empty list and reads the caller's current company name, then
 * binds the list to an adapter that highlights that name, then asks the server for the company
 * list. A successful reply refills the same list in place so the adapter sees it. A tap marks the
 * tapped row as selected, and the title bar's right button returns it under
 * "intent_result_back_teaminfo" with RESULT_OK.
 */
package com.galvonex.contact;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.melvenix.android.ui.SwipeBackActivity;
import com.nbg.melvenix.client.R;
import com.galvonex.contact.domain.PersonTeamInfo;
import com.galvonex.contact.request.GetActivePersonInfoRequest;
import com.galvonex.networksdk.exception.NetworkException;
import com.galvonex.networksdk.network.NetManager;
import com.galvonex.networksdk.network.Response;

import util.ToastUtils;

import companylist.CompanyListAdapter;

import java.util.ArrayList;
import java.util.List;

public class ShowCurrentPersonCompanyListActivity extends SwipeBackActivity {

    private ListView companyListView;
    private List<PersonTeamInfo> companyList;
    private CompanyListAdapter companyAdapter;

    private Intent intent;
    private String currentCompanyName = null;
    private PersonTeamInfo selectedTeamInfo = null;

    private void initData() {
        // The list must exist before initViews hands it to the adapter; afterwards it is only
        // cleared and refilled, never replaced, so the adapter keeps holding the same instance.
        companyList = new ArrayList<PersonTeamInfo>();
        intent = getIntent();
        if (intent != null) {
            currentCompanyName = intent.getStringExtra("intent_from_current_companyname");
        }
    }

    private void initViews() {
        companyListView = (ListView) findViewById(R.id.lv_company_list);
        companyAdapter = new CompanyListAdapter(ShowCurrentPersonCompanyListActivity.this, companyList);
        // The caller's company is highlighted at first; it stays null when the caller sent no
        // intent.
        companyAdapter.setSelectedCompanyName(currentCompanyName);
        companyListView.setAdapter(companyAdapter);

        companyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (companyList == null || i < 0) {
                    return;
                }
                PersonTeamInfo info = companyList.get(i);
                if (info != null) {
                    // The tapped entry is kept for the save button, and its company name moves the
                    // highlight to that row.
                    selectedTeamInfo = info;
                    companyAdapter.setSelectedCompanyName(info.getCompanyName());
                    companyAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        titleBar.setTopTitle(R.string.contact_choose_company_list_title);
        titleBar.setRightBtnText(getString(R.string.contact_edit_namecard_save));
        titleBar.setTopRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                // selectedTeamInfo is set only by a row tap, so saving without tapping returns
                // RESULT_OK with a null team info.
                intent.putExtra("intent_result_back_teaminfo", selectedTeamInfo);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    private void loadActivePersons() {
        GetActivePersonInfoRequest request = new GetActivePersonInfoRequest(new Response.Listener<List<PersonTeamInfo>>() {
            @Override
            protected void onSuccess(List<PersonTeamInfo> personTeamInfos) {
                if (personTeamInfos != null) {
                    // Clearing and refilling keeps the adapter's list instance; a null reply
                    // leaves the current rows as they are.
                    companyList.clear();
                    companyList.addAll(personTeamInfos);
                    companyAdapter.notifyDataSetChanged();
                }
            }

            @Override
            protected void onFail(NetworkException networkException) {
                ToastUtils.showMessage(ShowCurrentPersonCompanyListActivity.this, networkException.getErrorMessage());
            }
        });
        NetManager.getInstance().sendRequest(request);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_show_personal_company_list);
        // initData runs before initViews because the adapter needs the list and the current name,
        // and loading comes last because its callback notifies the adapter.
        initActionBar(this);
        initData();
        initViews();
        loadActivePersons();
    }
}
