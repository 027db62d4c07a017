package com.dornemex.eas.eclite.ui;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.galvonex.networksdk.exception.NetworkException;
import com.galvonex.networksdk.network.NetManager;
import com.galvonex.networksdk.network.Response;
import com.galvonex.networksdk.request.PureJSONRequest;
import com.melvenix.android.ui.SwipeBackActivity;
import com.melvenix.android.util.UrlUtils;
import com.nbg.melvenix.client.R;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

import app.util.ActivityLauncher;
import util.ToastUtils;

/** The public accounts the user follows; a tap opens one's page (PublicInfoActivity). */
public class PublicSubscriptionActivity extends SwipeBackActivity {
    private final List<String> names = new ArrayList<>();
    private final List<String> ids = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_public_subscription);
        setupTitleBar(this);
        getTitleBar().setTopTitle(R.string.colleague_entry_pubacc);
        ListView list = findViewById(R.id.pubacc_list);
        list.setEmptyView(findViewById(R.id.pubacc_empty));
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) ->
                ActivityLauncher.openManagedPubAcc(this, ids.get(position)));
    }

    @Override
    protected void onResume() {
        super.onResume();
        NetManager.getInstance().sendRequest(new PureJSONRequest<JSONArray>(UrlUtils.buildUrl("openaccess/pubacc/list"),
                new Response.Listener<JSONArray>() {
                    @Override
                    protected void onSuccess(JSONArray rows) {
                        names.clear();
                        ids.clear();
                        for (int i = 0; i < rows.length(); i++) {
                            names.add(rows.optJSONObject(i).optString("name"));
                            ids.add(rows.optJSONObject(i).optString("id"));
                        }
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    protected void onFail(NetworkException exception) {
                        ToastUtils.show(PublicSubscriptionActivity.this, exception.getErrorMessage());
                    }
                }) {
            @Override
            public String getPureJSON() {
                return "{}";
            }

            @Override
            protected JSONArray parse(String data) {
                try {
                    return new JSONArray(data);
                } catch (JSONException e) {
                    return new JSONArray();
                }
            }
        });
    }
}
