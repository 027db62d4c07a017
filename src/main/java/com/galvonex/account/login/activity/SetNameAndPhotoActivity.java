package com.galvonex.account.login.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.nbg.melvenix.client.R;

import account.AccountInfo;
import app.util.ResourceUtils;

/** After an account is activated: asks the user's name, keeps it and returns to log in. */
public class SetNameAndPhotoActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        content.setPadding(padding, padding, padding, padding);
        final EditText name = new EditText(this);
        name.setHint(R.string.set_name_hint);
        Button done = new Button(this);
        done.setText(R.string.btn_dialog_ok);
        done.setOnClickListener(v -> {
            String typed = name.getText().toString().trim();
            if (TextUtils.isEmpty(typed)) {
                ResourceUtils.showToast(getString(R.string.set_name_hint));
                return;
            }
            AccountInfo.setName(typed);
            setResult(RESULT_OK);
            finish();
        });
        content.addView(name);
        content.addView(done);
        setContentView(content);
    }
}
