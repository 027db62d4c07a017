package com.melvenix.android.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.melvenix.android.domain.ChatRecord;
import com.melvenix.android.ui.SwipeBackActivity;
import com.nbg.melvenix.client.R;

/**
 * One message of a merged chat record in full: who sent it, when, and its text
 * (extra "bundle_key_chatRecord").
 */
public class TagDetailsActivity extends SwipeBackActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_tag_details);
        initBase(this);
        ChatRecord record = (ChatRecord) getIntent().getSerializableExtra("bundle_key_chatRecord");
        if (record == null) {
            finish();
            return;
        }
        ((TextView) findViewById(R.id.tag_details_owner)).setText(record.title);
        ((TextView) findViewById(R.id.tag_details_time)).setText(record.updateTime);
        ((TextView) findViewById(R.id.tag_details_content)).setText(record.media == null ? "" : record.media.text);
    }
}
