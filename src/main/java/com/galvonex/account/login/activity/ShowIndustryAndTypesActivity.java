package com.galvonex.account.login.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dornemex.eas.eclite.message.openserver.IndustryListRequest;
import com.dornemex.eas.eclite.message.openserver.IndustryListResponse;
import com.dornemex.eas.eclite.support.net.NetClient;
import com.melvenix.android.domain.IndustryBean;
import com.melvenix.android.ui.SwipeBackActivity;
import com.nbg.melvenix.client.R;

import java.util.ArrayList;
import java.util.List;

import callback.NetCallback;
import util.ToastUtils;

/**
 * Picks one choice for a new company from the server's list: its scale ("intent_get_scale") or
 * else its industry. The pick goes back as the IndustryBean "intent_get_industry_bean".
 */
public class ShowIndustryAndTypesActivity extends SwipeBackActivity {

    protected final List<IndustryBean> choices = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_industry_choices);
        initActionBar(this);
        titleBar.setTopTitle(getString(isScale() ? R.string.enterprise_pick_scale : R.string.enterprise_pick_type));
        ListView list = (ListView) findViewById(R.id.lv_choices);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setResult(Activity.RESULT_OK, result(choices.get(position)));
                finish();
            }
        });
        IndustryListRequest request = new IndustryListRequest();
        request.type = isScale() ? "scale" : "industry";
        NetClient.send(this, request, new IndustryListResponse(), new NetCallback<IndustryListResponse>() {
            @Override
            public void onResult(IndustryListResponse response) {
                if (!response.isSuccess()) {
                    ToastUtils.show(ShowIndustryAndTypesActivity.this, response.getError());
                    return;
                }
                choices.addAll(response.industryList);
                for (IndustryBean bean : response.industryList) {
                    adapter.add(bean.name);
                }
            }
        });
    }

    protected boolean isScale() {
        return getIntent().getBooleanExtra("intent_get_scale", false);
    }

    protected Intent result(IndustryBean bean) {
        return new Intent().putExtra("intent_get_industry_bean", bean);
    }
}
