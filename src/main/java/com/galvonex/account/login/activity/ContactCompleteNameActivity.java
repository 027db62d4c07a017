package com.galvonex.account.login.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.dornemex.eas.eclite.model.Me;
import com.melvenix.android.ui.SwipeBackActivity;
import com.nbg.melvenix.client.R;

/**
 * Asks a user who first logged in with a phone number and has no name yet for a name.
 */
public class ContactCompleteNameActivity extends SwipeBackActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_complete_name);
        final EditText name = findViewById(R.id.complete_name_input);
        findViewById(R.id.complete_name_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = name.getText().toString().trim();
                if (TextUtils.isEmpty(text)) {
                    name.setError(getString(R.string.home_name_empty));
                    return;
                }
                Me me = Me.get();
                me.userName = text;
                me.name = text;
                Me.put(me);
                finish();
            }
        });
    }
}
