package com.galvonex.newappcenter.ui.detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.galvonex.networksdk.exception.NetworkException;
import com.galvonex.networksdk.exception.ParseException;
import com.galvonex.networksdk.network.NetManager;
import com.galvonex.networksdk.network.Response;
import com.galvonex.networksdk.request.PureJSONRequest;
import com.melvenix.android.util.UrlUtils;
import com.nbg.melvenix.client.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Who may open an app of the app centre: everyone in the company, or the admins only; it shows
 * the app's range the server keeps, and "save" keeps the choice there.
 */
public class AppModifyScopeActivity extends Activity {
    private static final String EXTRA_APP_ID = "extra_app_id";
    private static final String EXTRA_APP_NAME = "extra_app_name";
    static final String SCOPE_ALL = "all";
    static final String SCOPE_ADMINS = "admins";

    public static void start(Context context, String appId, String appName, boolean fromLightApp) {
        Intent intent = new Intent(context, AppModifyScopeActivity.class)
                .putExtra(EXTRA_APP_ID, appId)
                .putExtra(EXTRA_APP_NAME, appName);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String appId = getIntent().getStringExtra(EXTRA_APP_ID);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView name = new TextView(this);
        name.setId(R.id.app_scope_name);
        name.setText(getIntent().getStringExtra(EXTRA_APP_NAME));
        final RadioGroup scopes = new RadioGroup(this);
        RadioButton all = new RadioButton(this);
        all.setId(R.id.app_scope_all);
        all.setText(R.string.app_scope_all);
        RadioButton admins = new RadioButton(this);
        admins.setId(R.id.app_scope_admins);
        admins.setText(R.string.app_scope_admins);
        scopes.addView(all);
        scopes.addView(admins);
        scopes.check(R.id.app_scope_all);
        // it opens at the range the app has now (else a save without a look widened it to everyone)
        NetManager.getInstance().sendRequest(new PureJSONRequest<String>(UrlUtils.buildUrl("app/scope/get"),
                new Response.Listener<String>() {
                    @Override
                    protected void onSuccess(String scope) {
                        scopes.check(SCOPE_ADMINS.equals(scope) ? R.id.app_scope_admins : R.id.app_scope_all);
                    }
                }) {
            @Override
            public String getPureJSON() throws JSONException {
                return new JSONObject().put("appId", appId).toString();
            }

            @Override
            protected String parse(String data) throws ParseException {
                try {
                    return new JSONObject(data).optString("scope");
                } catch (JSONException e) {
                    throw new ParseException(e);
                }
            }
        });
        final TextView status = new TextView(this);
        status.setId(R.id.app_scope_status);
        Button save = new Button(this);
        save.setId(R.id.app_scope_save);
        save.setText(R.string.company_name_save);
        save.setOnClickListener(v -> {
            final String scope = scopes.getCheckedRadioButtonId() == R.id.app_scope_admins ? SCOPE_ADMINS : SCOPE_ALL;
            NetManager.getInstance().sendRequest(new PureJSONRequest<String>(UrlUtils.buildUrl("app/scope"),
                    new Response.Listener<String>() {
                        @Override
                        protected void onSuccess(String result) {
                            setResult(RESULT_OK);
                            finish();
                        }

                        @Override
                        protected void onFail(NetworkException exception) {
                            status.setText(exception.getErrorMessage());
                        }
                    }) {
                @Override
                public String getPureJSON() throws JSONException {
                    return new JSONObject().put("appId", appId).put("scope", scope).toString();
                }

                @Override
                protected String parse(String data) throws ParseException {
                    return data;
                }
            });
        });
        root.addView(name);
        root.addView(scopes);
        root.addView(status);
        root.addView(save);
        setContentView(root);
    }
}
