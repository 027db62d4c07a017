package com.melvenix.android.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.galvonex.account.login.activity.ModifyPwdActivity;
import com.galvonex.account.logout.AccountDeleteActivity;
import com.melvenix.android.data.prefs.UserPrefs;
import com.melvenix.android.ui.SwipeBackActivity;
import com.nbg.melvenix.client.R;

/**
 * 账号与安全: the bound phone (binding one, or changing it), changing the password and deleting
 * the account.
 */
public class AccountAndSafeActivity extends SwipeBackActivity {

    private TextView phoneText;

    public static void start(Context context) {
        Intent intent = new Intent(context, AccountAndSafeActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        titleBar.setRightBtnStatus(View.INVISIBLE);
        titleBar.setTopTitle(R.string.act_accountandsafe_title);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_accountandsafe);
        initActionBar(this);
        phoneText = (TextView) findViewById(R.id.tv_bind_phone);
        findViewById(R.id.rl_bind_phone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openMobileBind();
            }
        });
        findViewById(R.id.rl_set_pwd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(AccountAndSafeActivity.this, ModifyPwdActivity.class));
            }
        });
        findViewById(R.id.rl_account_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(AccountAndSafeActivity.this, AccountDeleteActivity.class));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // a number bound or changed on the bind screens shows on return
        String phone = UserPrefs.getBindPhone();
        phoneText.setText(TextUtils.isEmpty(phone) ? getString(R.string.act_accountandsafe_phone_unbound) : phone);
    }

    /** A bound number is changed (MobileBindFromWhere 2), otherwise one is bound. */
    private void openMobileBind() {
        Intent intent = new Intent(this, MobileBindInputActivity.class);
        String phone = UserPrefs.getBindPhone();
        if (!TextUtils.isEmpty(phone)) {
            intent.putExtra("MobileBindFromWhere", 2);
            intent.putExtra("MobileBindPhoneNumber", phone);
        }
        startActivity(intent);
    }
}
