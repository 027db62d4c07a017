/*
 * Holds the picker's list of selected members in a view model scoped to the activity, so picks
 * survive recreation. The list is created lazily, either as an empty list on first read or from
 * the local person records of the preselected open ids.
 */
package com.galvonex.group.select;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import com.melvenix.android.dao.PersonDao;
import com.dornemex.eas.eclite.model.PersonDetail;
import com.galvonex.group.abs.AbsGroupMemberViewModel;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;

public class DefaultSelectGroupMemberViewModel extends AbsGroupMemberViewModel {

    /**
     * Stays null until it is first read or loaded; the null check in loadSelectedMembers depends
     * on this.
     */
    private List<PersonDetail> selectedMembers;

    public List<PersonDetail> getSelectedMembers() {
        // Also covers a null result from queryByOpenIds, so callers always get a list.
        if(selectedMembers == null){
            selectedMembers = new ArrayList<>();
        }
        return selectedMembers;
    }

    public void loadSelectedMembers(List<String> selectedIds){
        // Does nothing once the list exists, even as an empty list from getSelectedMembers, or
        // when the ids are null or empty.
        if (selectedMembers == null && CollectionUtils.isNotEmpty(selectedIds)) { // once: a turn keeps the picks made since
            selectedMembers = PersonDao.getInstance().queryByOpenIds(selectedIds);
        }
    }

    public DefaultSelectGroupMemberViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Returns the same instance for the same activity, including after it is recreated.
     */
    public static DefaultSelectGroupMemberViewModel of(FragmentActivity activity){
        return ViewModelProviders.of(activity).get(DefaultSelectGroupMemberViewModel.class);
    }
}
