package com.galvonex.group.abs;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.core.util.Consumer;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.dornemex.eas.eclite.cache.Cache;
import com.dornemex.eas.eclite.model.Group;
import com.dornemex.eas.eclite.model.PersonDetail;
import com.melvenix.android.dao.PersonDao;

import java.util.ArrayList;
import java.util.List;

import executor.AppExecutors;
import sync.UserSyncManager;

/** The group whose members a member screen lists: the members and their count, as they change. */
public abstract class AbsGroupMemberViewModel extends AndroidViewModel {
    private Group group;
    private final MutableLiveData<List<PersonDetail>> membersLiveData = new MutableLiveData<>();
    private final MutableLiveData<Integer> countLiveData = new MutableLiveData<>();
    private Consumer<List<PersonDetail>> onMembersFetched;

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

    /**
     * The group of this id as the device knows it; none when it is unknown. Members the device
     * doesn't know yet are fetched from the server, and the list is shown again with them.
     */
    public void loadGroup(final String groupId) {
        Group known = Cache.getGroup(groupId);
        setGroup(known);
        if (known == null || known.paticipantIds == null) {
            return;
        }
        final List<String> unknown = new ArrayList<>(known.paticipantIds);
        for (PersonDetail person : known.paticipant) {
            unknown.remove(person.id);
        }
        if (unknown.isEmpty()) {
            return;
        }
        AppExecutors.background().execute(new Runnable() {
            @Override
            public void run() {
                final List<PersonDetail> fetched = UserSyncManager.fetch(unknown);
                if (fetched.isEmpty()) {
                    return;
                }
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        PersonDao.getInstance().savePersons(fetched, false);
                        if (onMembersFetched != null) {
                            onMembersFetched.accept(fetched);
                        }
                        setGroup(Cache.loadGroup(groupId));
                    }
                });
            }
        });
    }

    /** Hears the members that the device didn't know, once they are fetched and saved (before they are shown). */
    public void setOnMembersFetched(Consumer<List<PersonDetail>> onMembersFetched) {
        this.onMembersFetched = onMembersFetched;
    }

    public MutableLiveData<List<PersonDetail>> getMembersLiveData() {
        return membersLiveData;
    }

    public MutableLiveData<Integer> getCountLiveData() {
        return countLiveData;
    }
}
