/*
 * Searches the teams to join by name (opened from JoinCompanyAfterRegister's search row): tapping one
 * found asks to join it, says so and goes back; one the user is in, or already asked to join, says so instead.
 */
package com.melvenix.android.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.galvonex.networksdk.exception.NetworkException;
import com.galvonex.networksdk.network.NetManager;
import com.galvonex.networksdk.network.Response;
import com.galvonex.request.ApplyJoinCompanyRequest;
import com.galvonex.request.SearchCompanyRequest;
import com.melvenix.android.domain.CompanyContact;
import com.melvenix.android.ui.SwipeBackActivity;
import com.melvenix.android.ui.view.TitleBar;
import com.nbg.melvenix.client.R;

import java.util.ArrayList;
import java.util.List;

import prompt.ErrorToast;
import util.ToastUtils;

public class CompanySearchActivity extends SwipeBackActivity {

    private final List<CompanyContact> companies = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private EditText searchInput;
    protected TitleBar titleBar;

    /** Looks up its own TitleBar, as JoinCompanyAfterRegister does: onCreate calls it after setContentView. */
    @Override
    protected void initTitleBar() {
        titleBar = (TitleBar) findViewById(R.id.titlebar);
        titleBar.setBtnStyleDark(true);
        titleBar.setLeftBtnIconAndText(R.drawable.selector_nav_btn_back_dark, "");
        titleBar.setTopTitle(R.string.menu_left_join_team);
        titleBar.setTopLeftClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_company_search);
        initTitleBar();
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ListView list = (ListView) findViewById(R.id.company_search_list);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> join(companies.get(position)));
        searchInput = (EditText) findViewById(R.id.company_search_input);
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                search(s.toString().trim());
            }
        });
    }

    private void search(final String name) {
        companies.clear();
        adapter.clear();
        if (name.isEmpty()) {
            return;
        }
        NetManager.getInstance().sendRequest(new SearchCompanyRequest(name, new Response.Callback<List<CompanyContact>>() {
            @Override
            protected void onSuccess(List<CompanyContact> found) {
                if (!name.equals(searchInput.getText().toString().trim())) {
                    return; // the answer to words typed before
                }
                // the same words asked again (a keyboard's composing text committed) answer twice: the last answer is the list
                companies.clear();
                adapter.clear();
                companies.addAll(found);
                for (CompanyContact company : found) {
                    adapter.add(company.networkName);
                }
            }

            @Override
            protected void onFail(NetworkException error) {
                ErrorToast.show(CompanySearchActivity.this, error.getErrorMessage());
            }
        }));
    }

    private void join(CompanyContact company) {
        if ("JOINED".equals(company.unstatus) || "APPLYED".equals(company.unstatus)) {
            ToastUtils.show(this, "JOINED".equals(company.unstatus) ? R.string.account5_already_joined : R.string.account5_already_applied);
            return;
        }
        NetManager.getInstance().sendRequest(new ApplyJoinCompanyRequest(company.eid, new Response.Callback<Void>() {
            @Override
            protected void onSuccess(Void response) {
                ToastUtils.show(CompanySearchActivity.this, R.string.account5_apply_sent);
                finish();
            }

            @Override
            protected void onFail(NetworkException error) {
                ErrorToast.show(CompanySearchActivity.this, error.getErrorMessage());
            }
        }));
    }
}
