package com.galvonex.contact.extfriends;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dornemex.eas.eclite.model.PersonDetail;
import com.galvonex.domain.ExtFriendTagInfo;
import com.galvonex.networksdk.exception.NetworkException;
import com.galvonex.networksdk.network.NetManager;
import com.galvonex.networksdk.network.Response;
import com.galvonex.request.JSONRequest;
import com.melvenix.android.ui.SwipeBackActivity;
import com.nbg.melvenix.client.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.util.ObjectHolder;
import util.ToastUtils;

/**
 * The user's outside-friend tags with the number of friends of each. A tag opens its people
 * (ExtfriendTagsDetailActivity); in select mode the people picked there come back to the opener
 * through ObjectHolder, at once when they were confirmed, else on back.
 */
public class ShowExtFriendTagsActivity extends SwipeBackActivity {
    private final List<ExtFriendTagInfo> tags = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private TextView emptyText;
    private boolean selectMode;
    private List<PersonDetail> selectedPersons;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_show_extfriend_tags);
        selectMode = getIntent().getBooleanExtra("intent_is_selectmodel", false);
        selectedPersons = (List<PersonDetail>) ObjectHolder.getInstance().getValue();
        ObjectHolder.getInstance().setValue(null);
        if (selectedPersons == null) {
            selectedPersons = new ArrayList<>();
        }
        initActionBar(this);
        emptyText = (TextView) findViewById(R.id.tv_extfriend_tags_empty);
        ListView listView = (ListView) findViewById(R.id.lv_extfriend_tags);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openTag(tags.get(position));
            }
        });
        loadTags();
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        titleBar.setTopTitle(R.string.extfriend_tags);
        titleBar.setRightBtnStatus(View.GONE);
    }

    private void loadTags() {
        NetManager.getInstance().sendRequest(new JSONRequest("openaccess/extfriend/tags", null, new Response.Listener<String>() {
            @Override
            protected void onSuccess(String data) {
                tags.clear();
                adapter.clear();
                try {
                    JSONArray list = new JSONArray(data);
                    for (int i = 0; i < list.length(); i++) {
                        JSONObject json = list.getJSONObject(i);
                        ExtFriendTagInfo tag = new ExtFriendTagInfo();
                        tag.name = json.getString("name");
                        tag.count = json.optInt("count");
                        tags.add(tag);
                        adapter.add(tag.name + " (" + tag.count + ")");
                    }
                } catch (Exception e) {
                    ToastUtils.show(ShowExtFriendTagsActivity.this, R.string.contact_error_server);
                }
                emptyText.setVisibility(tags.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            protected void onFail(NetworkException exception) {
                ToastUtils.show(ShowExtFriendTagsActivity.this, exception.getMessage());
            }
        }));
    }

    private void openTag(ExtFriendTagInfo tag) {
        Intent intent = new Intent(this, ExtfriendTagsDetailActivity.class);
        intent.putExtra("intent_set_extfriendtags_values", tag.name);
        intent.putExtra("intent_from_preview_taginfo", tag);
        intent.putExtra("intent_is_select_model", selectMode);
        intent.putExtra("is_show_bottom_btn_selected_empty", getIntent().getBooleanExtra("is_show_bottom_btn_selected_empty", false));
        intent.putExtra("intent_personcontact_bottom_text", getIntent().getStringExtra("intent_personcontact_bottom_text"));
        intent.putExtra("intent_maxselect_person_count", getIntent().getIntExtra("intent_maxselect_person_count", -1));
        if (selectMode) {
            ObjectHolder.getInstance().setValue(new ArrayList<>(selectedPersons));
        }
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (!selectMode) {
            loadTags();
            return;
        }
        List<PersonDetail> result = (List<PersonDetail>) ObjectHolder.getInstance().getValue();
        ObjectHolder.getInstance().setValue(null);
        if (resultCode != RESULT_OK || result == null) {
            return;
        }
        selectedPersons = new ArrayList<>(result);
        if (data != null && data.getBooleanExtra("intent_is_confirm_to_end", false)) {
            returnSelection(true);
        }
    }

    private void returnSelection(boolean confirmed) {
        ObjectHolder.getInstance().setValue(selectedPersons);
        setResult(RESULT_OK, new Intent().putExtra("intent_is_confirm_to_end", confirmed));
        super.finish();
    }

    @Override
    public void finish() {
        if (selectMode) {
            returnSelection(false);
        } else {
            super.finish();
        }
    }
}
