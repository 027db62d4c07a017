package com.galvonex.contact.contactTab.ui;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.melvenix.android.ui.SwipeBackActivity;
import com.nbg.melvenix.client.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The contacts: the colleagues kept on this device.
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
        ((ListView) findViewById(R.id.group_select_list)).setAdapter(
                new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
    }
}
