package com.dornemex.eas.eclite.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.melvenix.android.ui.SwipeBackActivity;
import com.nbg.melvenix.client.R;

/**
 * Edits a group's name: starts from the "groupname" extra and answers the new name under the
 * same key. An empty name is refused.
 */
public class ChatSettingGroupNameModifyActivity extends SwipeBackActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_group_name_modify);
        initActionBar(this);
        titleBar.setTopTitle(R.string.chat_setting_group_name);
        final EditText input = findViewById(R.id.group_name_input);
        input.setText(getIntent().getStringExtra("groupname"));
        findViewById(R.id.group_name_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = input.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    Toast.makeText(v.getContext(), R.string.chat_setting_empty_text, Toast.LENGTH_SHORT).show();
                    return;
                }
                setResult(RESULT_OK, new Intent().putExtra("groupname", name));
                finish();
            }
        });
    }
}
