/*
 * Generic member picker launched through the router: the chosen people go back to the router
 * callback named by the callback_id extra. Confirming sends true with the selected list, and every
 * other way of finishing sends false with null. Members preselected through the selectedOpenIds
 * extra go into the view model's selected list, which is handed to the adapter. Members who load
 * later are added to that list when their fetch arrives.
 */
package com.galvonex.group.select;

import android.text.TextUtils;

import com.dornemex.eas.eclite.model.PersonDetail;
import com.nbg.melvenix.client.R;
import com.galvonex.framework.router.RouterHelper;
import com.galvonex.group.abs.AbsGroupMemberViewModel;
import com.galvonex.group.abs.AbsSelectGroupMemberActivity;
import com.galvonex.group.abs.AbsSelectGroupMemberAdapter;
import com.galvonex.group.abs.NormalSelectedGroupMemberAdapter;

import java.util.ArrayList;
import java.util.List;

public final class DefaultSelectGroupMemberActivity extends AbsSelectGroupMemberActivity {

    private DefaultSelectGroupMemberViewModel viewModel;


    /***
     * Hands the result to the router callback and closes the page.
     */
    private void finishWithResult(boolean result, List<PersonDetail> group){
        RouterHelper.sendResult(result, getIntent().getStringExtra("callback_id"),group);
        // Calls super.finish directly, because this class's overridden finish would send a second,
        // failed result.
        super.finish();
    }

    @Override
    protected AbsGroupMemberViewModel createViewModel() {
        viewModel = DefaultSelectGroupMemberViewModel.of(this);
        // Preselection happens only when the extra exists; without it the selected list starts
        // empty.
        if(getIntent().hasExtra("selectedOpenIds")){
            ArrayList<String> selectedOpenIds = getIntent().getStringArrayListExtra("selectedOpenIds");
            viewModel.loadSelectedMembers(selectedOpenIds);
            // Members not on the device yet are picked when their fetch lands.
            final List<PersonDetail> selected = viewModel.getSelectedMembers();
            viewModel.setOnMembersFetched(fetched -> {
                for (PersonDetail person : fetched) {
                    // Matches on open id; the contains check on selected avoids adding the same
                    // person twice.
                    if (selectedOpenIds.contains(person.oid) && !selected.contains(person)) {
                        selected.add(person);
                    }
                }
            });
        }
        return viewModel;
    }

    @Override
    protected AbsSelectGroupMemberAdapter createSelectAdapter(List<PersonDetail> data) {
        return new NormalSelectedGroupMemberAdapter(this, data, viewModel.getSelectedMembers());
    }

    @Override
    protected void setupTitle() {
        super.setupTitle();
        String title = getIntent().getStringExtra("title");
        // Falls back to the default title when the extra is missing or empty.
        if(TextUtils.isEmpty(title)) {
            titleBar.setTopTitle(R.string.person_select_choose_item);
        }else{
            titleBar.setTopTitle(title);
        }
    }

    @Override
    protected boolean isSelectAllShown() {
        return getIntent().getBooleanExtra("showSelectAll",true);
    }

    @Override
    protected void onConfirmSelected(final List<PersonDetail> selectedPersons) {
        finishWithResult(true, selectedPersons);
    }

    @Override
    protected int getMaxSelectCount() {
        // Without the extra, the limit is Integer.MAX_VALUE, so selection is unbounded in
        // practice.
        return getIntent().getIntExtra("maxSelectCount", Integer.MAX_VALUE);
    }

    @Override
    public void finish() {
        // Back presses and other plain finishes report failure with no members.
        finishWithResult(false, null);
    }
}
