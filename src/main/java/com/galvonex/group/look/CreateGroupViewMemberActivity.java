package com.galvonex.group.look;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dornemex.eas.eclite.model.Me;
import com.dornemex.eas.eclite.model.PersonDetail;
import com.melvenix.android.dao.PersonDao;
import com.melvenix.android.ui.SwipeBackActivity;
import com.nbg.melvenix.client.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the members a group is about to be created with: the user first, then the picked people
 * the device knows.
 */
public class CreateGroupViewMemberActivity extends SwipeBackActivity {

    public static Intent createIntent(Context context, ArrayList<String> personIds) {
        Intent intent = new Intent(context, CreateGroupViewMemberActivity.class);
        intent.putStringArrayListExtra("personIds", personIds);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_create_group_view_member);
        initActionBar(this);
        titleBar.setTopTitle(R.string.group_create_members);
        List<String> names = new ArrayList<>();
        PersonDetail me = Me.get().getMe();
        if (me != null) {
            names.add(me.name);
        }
        ArrayList<String> ids = getIntent().getStringArrayListExtra("personIds");
        if (ids != null) {
            for (PersonDetail person : PersonDao.getInstance().queryByIds(ids)) {
                names.add(person.name);
            }
        }
        ((ListView) findViewById(R.id.group_member_list)).setAdapter(
                new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
    }
}
