package com.galvonex.account.login.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.nbg.melvenix.client.R;

/** Tells what to do when the code sent by SMS does not arrive. */
public class LoginCheckCodeHelpActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.account_4);
        TextView help = new TextView(this);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        help.setPadding(padding, padding, padding, padding);
        help.setText(R.string.login_check_code_help);
        setContentView(help);
    }
}
