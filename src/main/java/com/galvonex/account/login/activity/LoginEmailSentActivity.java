package com.galvonex.account.login.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nbg.melvenix.client.R;

/**
 * Says the password-reset mail went to the address ("login_sent_email"); back to login answers
 * the address as "extra_email" so the login screen can fill it in.
 */
public class LoginEmailSentActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String email = getIntent().getStringExtra("login_sent_email");
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        content.setPadding(padding, padding, padding, padding);
        TextView message = new TextView(this);
        message.setText(getString(R.string.account_46, email == null ? "" : email));
        Button back = new Button(this);
        back.setText(R.string.login);
        back.setOnClickListener(v -> {
            setResult(RESULT_OK, new Intent().putExtra("extra_email", email));
            finish();
        });
        content.addView(message);
        content.addView(back);
        setContentView(content);
    }
}
