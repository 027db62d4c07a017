package com.galvonex.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.galvonex.domain.UserProtocolInfo;
import com.melvenix.android.ui.SwipeBackActivity;
import com.nbg.melvenix.client.R;

import r9.AppModeUtils;
import session.SessionInfo;

/**
 * Shows the new user agreement; agreeing records it for this user and closes the page.
 */
public class AgreementActivity extends SwipeBackActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_agreement);
        UserProtocolInfo info = (UserProtocolInfo) getIntent().getSerializableExtra("userProtocolInfo");
        TextView title = findViewById(R.id.agreement_title);
        if (info != null) {
            title.setText(info.title + "\n" + info.url);
        }
        findViewById(R.id.agreement_agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppModeUtils.setProtocolAgreed(SessionInfo.getCurrentId());
                finish();
            }
        });
    }
}
