package com.galvonex.todonoticenew;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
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
 * The user's to-dos of one kind ("intent_key_todo_type", 0 for all) from the server, each shown
 * as its title; an empty list says so.
 */
public class TodoNoticeActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final int todoType = getIntent().getIntExtra("intent_key_todo_type", 0);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        final TextView status = new TextView(this);
        status.setId(R.id.todo_status);
        status.setText(R.string.loading_wait);
        final ListView list = new ListView(this);
        list.setId(R.id.todo_list);
        root.addView(status);
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        NetManager.getInstance().sendRequest(new TodoListRequest(todoType, new Response.Listener<List<String>>() {
            @Override
            protected void onSuccess(List<String> titles) {
                status.setText(titles.isEmpty() ? getString(R.string.no_data) : "");
                list.setAdapter(new ArrayAdapter<>(TodoNoticeActivity.this, android.R.layout.simple_list_item_1, titles));
            }

            @Override
            protected void onFail(NetworkException exception) {
                status.setText(exception.getErrorMessage());
            }
        }));
    }

    /** The titles of the user's to-dos of a kind. */
    static final class TodoListRequest extends PureJSONRequest<List<String>> {
        private final int todoType;

        TodoListRequest(int todoType, Response.Listener<List<String>> listener) {
            super(UrlUtils.buildUrl("todo/list"), listener);
            this.todoType = todoType;
        }

        @Override
        public String getPureJSON() {
            return "{\"todoType\":" + todoType + "}";
        }

        @Override
        protected List<String> parse(String data) throws ParseException {
            try {
                JSONArray rows = new JSONArray(data);
                List<String> titles = new ArrayList<>();
                for (int i = 0; i < rows.length(); i++) {
                    JSONObject row = rows.getJSONObject(i);
                    titles.add(row.optString("title"));
                }
                return titles;
            } catch (JSONException e) {
                throw new ParseException(e);
            }
        }
    }
}
