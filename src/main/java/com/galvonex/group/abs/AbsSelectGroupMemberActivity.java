package com.galvonex.group.abs;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.dornemex.eas.eclite.model.PersonDetail;
import com.dornemex.eas.eclite.ui.widget.BottomSelectedLayout;
import com.nbg.melvenix.client.R;

import java.util.ArrayList;
import java.util.List;

import util.ToastUtils;

/**
 * Picks members of a group: taps pick or let go (within getMaxSelectCount), the select-all row
 * picks them all, and the bottom bar's button, which shows the count, confirms the picks.
 */
public abstract class AbsSelectGroupMemberActivity extends AbsGroupMemberActivity {
    private BottomSelectedLayout bottomLayout;

    protected abstract AbsSelectGroupMemberAdapter createSelectAdapter(List<PersonDetail> data);

    protected abstract void onConfirmSelected(List<PersonDetail> selectedPersons);

    protected boolean isSelectAllShown() {
        return true;
    }

    protected int getMaxSelectCount() {
        return Integer.MAX_VALUE;
    }

    protected BottomSelectedLayout.BottomSelectedConfig getBottomSelectedConfig() {
        return new BottomSelectedLayout.BottomSelectedConfig(R.string.personcontactselect_default_btnText,
                R.string.group_member_confirm_format);
    }

    @Override
    protected final AbsGroupMemberAdapter createAdapter(List<PersonDetail> data) {
        final AbsSelectGroupMemberAdapter adapter = createSelectAdapter(data);
        adapter.setMaxSelectCount(getMaxSelectCount());
        adapter.setSelectionListener(new AbsSelectGroupMemberAdapter.SelectionListener() {
            @Override
            public void onSelectionChanged(List<PersonDetail> selected) {
                bottomLayout.setSelected(getBottomSelectedConfig(), selected.size());
            }

            @Override
            public void onOverLimit(int max) {
                ToastUtils.show(AbsSelectGroupMemberActivity.this, getString(R.string.navorg_select_limit, max));
            }
        });
        return adapter;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final AbsSelectGroupMemberAdapter adapter = (AbsSelectGroupMemberAdapter) memberAdapter;
        bottomLayout = findViewById(R.id.group_member_bottom);
        bottomLayout.setVisibility(View.VISIBLE);
        bottomLayout.setSelected(getBottomSelectedConfig(), adapter.getSelected().size());
        groupViewModel.getMembersLiveData().observe(this,
                persons -> bottomLayout.setSelected(getBottomSelectedConfig(), adapter.getSelected().size()));
        bottomLayout.getConfirmButton().setOnClickListener(
                v -> onConfirmSelected(new ArrayList<>(adapter.getSelected())));
        View selectAll = findViewById(R.id.group_member_select_all);
        selectAll.setVisibility(isSelectAllShown() ? View.VISIBLE : View.GONE);
        selectAll.setOnClickListener(v -> adapter.toggleAll());
    }
}
