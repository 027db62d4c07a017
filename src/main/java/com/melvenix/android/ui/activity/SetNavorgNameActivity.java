package com.melvenix.android.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dornemex.eas.eclite.model.Me;
import com.galvonex.networksdk.exception.NetworkException;
import com.galvonex.networksdk.network.NetManager;
import com.galvonex.networksdk.network.Response;
import com.galvonex.request.CompanyRenameRequest;
import com.melvenix.android.data.prefs.UserPrefs;
import com.nbg.melvenix.client.R;

/**
 * Renames the company: the current name ("intent_old_companyName") is shown for editing; "save"
 * sends the new one. The company screen gets the new name back as "intent_old_companyName"; a
 * light app ("intent_is_from_light_app") gets "result_change_name_errorcode" (14300 when it
 * worked, else the server's code) and "result_change_name_newname". The new name becomes the
 * current company's name (Me), and "define_change_orgname" tells the colleague tabs to show it.
 */
public class SetNavorgNameActivity extends Activity {
    static final int RENAMED = 14300;

    private EditText nameView;
    private TextView errorView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        nameView = new EditText(this);
        nameView.setId(R.id.company_name_input);
        nameView.setHint(R.string.company_name_hint);
        String old = getIntent().getStringExtra("intent_old_companyName");
        if (old != null) {
            nameView.setText(old);
        }
        errorView = new TextView(this);
        errorView.setId(R.id.company_name_error);
        Button save = new Button(this);
        save.setId(R.id.company_name_save);
        save.setText(R.string.company_name_save);
        save.setOnClickListener(v -> save());
        root.addView(nameView);
        root.addView(errorView);
        root.addView(save);
        setContentView(root);
    }

    private void save() {
        final String name = nameView.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            errorView.setText(R.string.company_name_empty);
            return;
        }
        NetManager.getInstance().sendRequest(new CompanyRenameRequest(UserPrefs.getNetworkId(), name,
                new Response.Listener<String>() {
                    @Override
                    protected void onSuccess(String newName) {
                        Me.get().companyName = newName;
                        Me.put(Me.get());
                        sendBroadcast(new Intent("define_change_orgname"));
                        finishWith(RENAMED, newName);
                    }

                    @Override
                    protected void onFail(NetworkException exception) {
                        if (getIntent().getBooleanExtra("intent_is_from_light_app", false)) {
                            finishWith(exception.getErrorCode(), null);
                        } else {
                            errorView.setText(exception.getErrorMessage());
                        }
                    }
                }));
    }

    private void finishWith(int code, String newName) {
        Intent data = new Intent()
                .putExtra("result_change_name_errorcode", code)
                .putExtra("result_change_name_newname", newName)
                .putExtra("intent_old_companyName", newName);
        setResult(Activity.RESULT_OK, data);
        finish();
    }
}
