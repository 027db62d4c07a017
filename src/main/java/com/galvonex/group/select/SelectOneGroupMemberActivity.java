/*
 * Shows a group's members read-only, with the member count in the title, and returns the first
 * member tapped. The tap sends the current group and that person as a Pair to the router callback
 * named by callback_id. Leaving any other way sends false with null.
 */
package com.galvonex.group.select;

import android.util.Pair;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import app.util.ResourceUtils;
import com.dornemex.eas.eclite.model.Group;
import com.dornemex.eas.eclite.model.PersonDetail;
import com.nbg.melvenix.client.R;
import com.galvonex.framework.router.RouterHelper;
import com.galvonex.group.abs.AbsGroupMemberActivity;
import com.galvonex.group.abs.AbsGroupMemberAdapter;
import com.galvonex.group.abs.AbsGroupMemberViewModel;
import com.galvonex.group.look.LookGroupMemberAdapter;
import com.galvonex.group.look.LookMemberViewModel;

import java.util.List;

public class SelectOneGroupMemberActivity extends AbsGroupMemberActivity {

    private LookMemberViewModel viewModel;

    /***
     * Hands the result to the router callback and closes the page.
     */
    private void finishWithResult(boolean result, Pair<Group, PersonDetail> group){
        RouterHelper.sendResult(result, getIntent().getStringExtra("callback_id"),group);
        // Bypasses this class's finish override so only one result is sent.
        super.finish();
    }

    @Override
    protected AbsGroupMemberViewModel createViewModel() {
        viewModel = LookMemberViewModel.of(this);
        viewModel.getCountLiveData().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer count) {
                // The title is rebuilt on each count update; a count of 12 is passed into the
                // count format string.
                titleBar.setTopTitle(ResourceUtils.getString(R.string.group_member_format_count, count));
            }
        });
        return viewModel;
    }

    @Override
    protected AbsGroupMemberAdapter createAdapter(List<PersonDetail> data) {
        LookGroupMemberAdapter adapter = new LookGroupMemberAdapter(this, data);
        adapter.setItemClickListener(new AbsGroupMemberAdapter.ItemClickListener() {
            @Override
            public void onItemClick(PersonDetail person, int type, int position) {
                // The group is read from the view model at tap time, so the pair holds whatever
                // group it has then.
                finishWithResult(true,Pair.create(viewModel.getGroup(),person));
            }
        });
        return adapter;
    }

    @Override
    public void finish() {
        // Back presses and other plain finishes report failure with no selection.
        finishWithResult(false, null);
    }
}
