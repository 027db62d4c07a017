package com.galvonex.ui.activity.f2fCreateGroup;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputType;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.dornemex.eas.eclite.model.Me;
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

import util.ToastUtils;

/**
 * Face-to-face group: the people in one room enter the same four digits and join that code's group
 * on the server; the screen lists who has joined so far.
 */
public class F2FCreateGroupActivity extends Activity {
    private final List<String> members = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        final EditText code = new EditText(this);
        code.setHint(R.string.f2f_code_hint);
        code.setInputType(InputType.TYPE_CLASS_NUMBER);
        root.addView(code);
        Button join = new Button(this);
        join.setText(R.string.f2f_join);
        root.addView(join);
        ListView list = new ListView(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, members);
        list.setAdapter(adapter);
        root.addView(list);
        setContentView(root);
        join.setOnClickListener(v -> {
            String digits = code.getText().toString().trim();
            if (!digits.matches("\\d{4}")) {
                ToastUtils.show(this, getString(R.string.f2f_code_hint));
                return;
            }
            NetManager.getInstance().sendRequest(new JoinRequest(digits, new Response.Listener<List<String>>() {
                @Override
                protected void onSuccess(List<String> names) {
                    members.clear();
                    members.addAll(names);
                    adapter.notifyDataSetChanged();
                }

                @Override
                protected void onFail(NetworkException e) {
                    ToastUtils.show(F2FCreateGroupActivity.this, e.getMessage());
                }
            }));
        });
    }

    /** Joins the group of a code; answers the names of its members. */
    static final class JoinRequest extends PureJSONRequest<List<String>> {
        private final String code;

        JoinRequest(String code, Response.Listener<List<String>> listener) {
            super(UrlUtils.buildUrl("openaccess/group/f2fjoin"), listener);
            this.code = code;
        }

        @Override
        public String getPureJSON() throws JSONException {
            Me me = Me.get();
            return new JSONObject().put("code", code).put("personId", me.id).put("name", me.name).toString();
        }

        @Override
        protected List<String> parse(String data) throws ParseException {
            try {
                JSONArray array = new JSONArray(data);
                List<String> names = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    names.add(array.getString(i));
                }
                return names;
            } catch (JSONException e) {
                throw new ParseException(e);
            }
        }
    }
}
