package com.galvonex.contact.extfriends;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.galvonex.networksdk.exception.NetworkException;
import com.galvonex.networksdk.network.NetManager;
import com.galvonex.networksdk.network.Response;
import com.galvonex.request.JSONRequest;
import com.melvenix.android.ui.SwipeBackActivity;
import com.nbg.melvenix.client.R;

import org.json.JSONObject;

import util.StringUtils2;
import util.ToastUtils;

/**
 * Names an outside-friend tag. Opened from a tag's people, saving renames the tag on the server;
 * the new name goes back to the opener as "intent_new_tags_back". An empty name is refused.
 */
public class SetExtFriendTags extends SwipeBackActivity {
    private EditText nameEdit;
    private String previous;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_set_extfriend_tags);
        previous = getIntent().getStringExtra("intent_previous_values");
        initActionBar(this);
        nameEdit = (EditText) findViewById(R.id.et_extfriend_tag);
        nameEdit.setText(previous);
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        titleBar.setTopTitle(R.string.extfriend_set_tags);
        titleBar.setRightBtnStatus(View.VISIBLE);
        titleBar.setRightBtnText(R.string.extfriend_tags_save);
        titleBar.setTopRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    private void save() {
        final String name = nameEdit.getText().toString().trim();
        if (StringUtils2.isBlank(name)) {
            ToastUtils.show(this, R.string.extfriend_tags_name_empty);
            return;
        }
        if (!getIntent().getBooleanExtra("intent_is_from_tagsdetail", false) || name.equals(previous)) {
            done(name);
            return;
        }
        String body;
        try {
            body = new JSONObject().put("name", previous).put("newName", name).toString();
        } catch (Exception e) {
            return;
        }
        NetManager.getInstance().sendRequest(new JSONRequest("openaccess/extfriend/tag/rename", body, new Response.Listener<String>() {
            @Override
            protected void onSuccess(String data) {
                done(name);
            }

            @Override
            protected void onFail(NetworkException exception) {
                ToastUtils.show(SetExtFriendTags.this, exception.getMessage());
            }
        }));
    }

    private void done(String name) {
        setResult(RESULT_OK, new Intent().putExtra("intent_new_tags_back", name));
        finish();
    }
}
