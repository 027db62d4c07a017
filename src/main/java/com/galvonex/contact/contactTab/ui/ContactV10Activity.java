package com.galvonex.contact.contactTab.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.melvenix.android.ui.SwipeBackActivity;
import com.melvenix.android.ui.fragment.ColleagueNewMembersActivity;
import com.melvenix.android.ui.fragment.XTNavOrgLastFragmentActivity;
import com.nbg.melvenix.client.R;

/**
 * The contacts page opened from the message list's title: the colleagues page
 * (XTColleagueFragmentFeatureV10), over two rows that open the newly joined colleagues and the
 * people in no department.
 */
public class ContactV10Activity extends SwipeBackActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_contact_v10);
        // the colleagues page brings its own title bar
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.contact_v10_container, new XTColleagueFragmentFeatureV10()).commitNow();
        }
        opens(R.id.contact_new_members, new Intent(this, ColleagueNewMembersActivity.class));
        opens(R.id.contact_unallot, new Intent(this, XTNavOrgLastFragmentActivity.class)
                .putExtra("orgName", getString(R.string.org_unallot_department)));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // the home bar's message-list buttons have nothing to do on this page
        findViewById(R.id.home_title_contact).setVisibility(View.GONE);
        findViewById(R.id.home_title_more).setVisibility(View.GONE);
    }

    private void opens(int id, final Intent intent) {
        findViewById(id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(intent);
            }
        });
    }
}
