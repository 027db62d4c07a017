package com.galvonex.contact.contactTab.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.melvenix.android.ui.SwipeBackActivity;
import com.melvenix.android.ui.fragment.ColleagueNewMembersActivity;
import com.melvenix.android.ui.fragment.XTNavOrgLastFragmentActivity;
import com.nbg.melvenix.client.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The contacts: the colleagues kept on this device, under two rows that open the newly joined
 * colleagues and the people in no department.
 */
public class ContactV10Activity extends SwipeBackActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_group_select);
        List<String> names = new ArrayList<>();
        android.database.Cursor c = database.MessageDatabase.getDatabase().query(database.MessageDatabase.TABLE_PERSON,
                new String[]{"name"}, null, null, null, null, "pinyin");
        try {
            while (c.moveToNext()) {
                names.add(c.getString(0));
            }
        } finally {
            c.close();
        }
        ListView list = findViewById(R.id.group_select_list);
        addHeader(list, R.id.contact_new_members, getString(R.string.ext_280),
                new Intent(this, ColleagueNewMembersActivity.class));
        addHeader(list, R.id.contact_unallot, getString(R.string.org_unallot_department),
                new Intent(this, XTNavOrgLastFragmentActivity.class).putExtra("orgName", getString(R.string.org_unallot_department)));
        list.setAdapter(
                new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
    }

    private void addHeader(ListView list, int id, String text, final Intent intent) {
        TextView row = (TextView) getLayoutInflater().inflate(android.R.layout.simple_list_item_1, list, false);
        row.setId(id);
        row.setText(text);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(intent);
            }
        });
        list.addHeaderView(row);
    }
}
