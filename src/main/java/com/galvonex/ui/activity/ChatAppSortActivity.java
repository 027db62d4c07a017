package com.galvonex.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.galvonex.networksdk.exception.NetworkException;
import com.galvonex.networksdk.exception.ParseException;
import com.galvonex.networksdk.network.NetManager;
import com.galvonex.networksdk.network.Response;
import com.galvonex.networksdk.request.PureJSONRequest;
import com.melvenix.android.util.UrlUtils;
import com.nbg.melvenix.client.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Orders a group's apps: the group's apps come from the server in their order; choosing one
 * moves it to the top; "save" keeps the order and answers RESULT_OK.
 */
public class ChatAppSortActivity extends Activity {
    public static final String EXTRA_GROUP_ID = "extra_group_id";
    public static final String EXTRA_GROUP_RANGE = "extra_group_range";
    public static final String EXTRA_GROUP_TYPE = "extra_group_type";

    private final List<String> ids = new ArrayList<>();
    private final List<String> names = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private TextView status;
    private String groupId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        groupId = getIntent().getStringExtra(EXTRA_GROUP_ID);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        status = new TextView(this);
        status.setId(R.id.app_sort_status);
        status.setText(R.string.loading_wait);
        ListView list = new ListView(this);
        list.setId(R.id.app_sort_list);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            ids.add(0, ids.remove(position));
            names.add(0, names.remove(position));
            adapter.notifyDataSetChanged();
        });
        Button save = new Button(this);
        save.setId(R.id.app_sort_save);
        save.setText(R.string.company_name_save);
        save.setOnClickListener(v -> save());
        root.addView(status);
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(save);
        setContentView(root);
        NetManager.getInstance().sendRequest(new JsonCall(UrlUtils.buildUrl("group/apps"), groupId, null,
                new Response.Listener<String>() {
                    @Override
                    protected void onSuccess(String data) {
                        try {
                            JSONArray apps = new JSONArray(data);
                            for (int i = 0; i < apps.length(); i++) {
                                ids.add(apps.getJSONObject(i).optString("appId"));
                                names.add(apps.getJSONObject(i).optString("appName"));
                            }
                        } catch (JSONException e) {
                            status.setText(e.getMessage());
                            return;
                        }
                        status.setText(names.isEmpty() ? getString(R.string.no_data) : "");
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    protected void onFail(NetworkException exception) {
                        status.setText(exception.getErrorMessage());
                    }
                }));
    }

    private void save() {
        NetManager.getInstance().sendRequest(new JsonCall(UrlUtils.buildUrl("group/apps/sort"), groupId,
                new JSONArray(ids), new Response.Listener<String>() {
                    @Override
                    protected void onSuccess(String data) {
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    protected void onFail(NetworkException exception) {
                        status.setText(exception.getErrorMessage());
                    }
                }));
    }

    /** {groupId[, appIds]} to the server; the answer's data as text. */
    static final class JsonCall extends PureJSONRequest<String> {
        private final String groupId;
        private final JSONArray appIds;

        JsonCall(String url, String groupId, JSONArray appIds, Response.Listener<String> listener) {
            super(url, listener);
            this.groupId = groupId;
            this.appIds = appIds;
        }

        @Override
        public String getPureJSON() throws JSONException {
            JSONObject body = new JSONObject().put("groupId", groupId);
            if (appIds != null) {
                body.put("appIds", appIds);
            }
            return body.toString();
        }

        @Override
        protected String parse(String data) throws ParseException {
            return data;
        }
    }
}
