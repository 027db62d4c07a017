package com.galvonex.group.abs;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.dornemex.eas.eclite.cache.Cache;
import com.dornemex.eas.eclite.model.Group;
import com.dornemex.eas.eclite.model.PersonDetail;

import java.util.ArrayList;
import java.util.List;

/** The group whose members a member screen lists: the members and their count, as they change. */
public abstract class AbsGroupMemberViewModel extends AndroidViewModel {
    private Group group;
    private final MutableLiveData<List<PersonDetail>> membersLiveData = new MutableLiveData<>();
    private final MutableLiveData<Integer> countLiveData = new MutableLiveData<>();

    public AbsGroupMemberViewModel(@NonNull Application application) {
        super(application);
    }

    public Group getGroup() {
        return group;
    }

    public void setGroup(Group group) {
        this.group = group;
        List<PersonDetail> members = group == null || group.paticipant == null
                ? new ArrayList<PersonDetail>() : new ArrayList<>(group.paticipant);
        membersLiveData.setValue(members);
        countLiveData.setValue(members.size());
    }

    /** The group of this id as the device knows it; none when it is unknown. */
    public void loadGroup(String groupId) {
        setGroup(Cache.getGroup(groupId));
    }

    public MutableLiveData<List<PersonDetail>> getMembersLiveData() {
        return membersLiveData;
    }

    public MutableLiveData<Integer> getCountLiveData() {
        return countLiveData;
    }
}
