package com.galvonex.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.melvenix.android.ui.SwipeBackActivity;
import com.nbg.melvenix.client.R;

/**
 * Shows a long text (a chat's source, for debugging).
 */
public class DebugShowLongTextActivity extends SwipeBackActivity {

    public static Intent createIntent(Context context, String text) {
        return new Intent(context, DebugShowLongTextActivity.class).putExtra("text", text);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_debug_long_text);
        ((TextView) findViewById(R.id.debug_long_text)).setText(getIntent().getStringExtra("text"));
    }
}
