package com.galvonex.group.abs;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dornemex.eas.eclite.model.PersonDetail;
import com.melvenix.android.ui.SwipeBackActivity;
import com.nbg.melvenix.client.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the members of a group: the one the view model holds, else the one named by the
 * "groupId" extra. Subclasses make the view model and the rows' adapter.
 */
public abstract class AbsGroupMemberActivity extends SwipeBackActivity {
    static final String EXTRA_GROUP_ID = "groupId";

    protected final List<PersonDetail> members = new ArrayList<>();
    protected AbsGroupMemberViewModel groupViewModel;
    protected AbsGroupMemberAdapter memberAdapter;

    public static void putGroupId(Intent intent, String groupId) {
        intent.putExtra(EXTRA_GROUP_ID, groupId);
    }

    protected abstract AbsGroupMemberViewModel createViewModel();

    protected abstract AbsGroupMemberAdapter createAdapter(List<PersonDetail> data);

    /** The title bar's title; subclasses set their own after this. */
    protected void setupTitle() {
        titleBar.setTopTitle(R.string.group_member_title);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_group_members);
        initActionBar(this);
        RecyclerView list = findViewById(R.id.group_member_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        groupViewModel = createViewModel();
        memberAdapter = createAdapter(members);
        list.setAdapter(memberAdapter);
        groupViewModel.getMembersLiveData().observe(this, persons -> {
            members.clear();
            if (persons != null) {
                members.addAll(persons);
            }
            memberAdapter.notifyDataSetChanged();
        });
        if (groupViewModel.getGroup() == null) {
            groupViewModel.loadGroup(getIntent().getStringExtra(EXTRA_GROUP_ID));
        }
        setupTitle();
    }
}
