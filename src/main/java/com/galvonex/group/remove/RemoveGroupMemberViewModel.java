package com.galvonex.group.remove;

import android.app.Application;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProviders;

import com.dornemex.eas.eclite.model.Group;
import com.dornemex.eas.eclite.model.PersonDetail;
import com.galvonex.group.abs.AbsGroupMemberViewModel;
import com.galvonex.networksdk.exception.NetworkException;
import com.galvonex.networksdk.exception.ParseException;
import com.galvonex.networksdk.network.NetManager;
import com.galvonex.networksdk.network.Response;
import com.galvonex.networksdk.request.PureJSONRequest;
import com.melvenix.android.util.UrlUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import database.MessageDatabase;
import util.ToastUtils;

/**
 * Takes members out of a group on the server; once it is done, the result (the removed ids, under
 * "personIds") is posted for the screen to hand back, and the group's members shown change.
 */
public class RemoveGroupMemberViewModel extends AbsGroupMemberViewModel {
    private final MutableLiveData<Intent> resultLiveData = new MutableLiveData<>();

    public RemoveGroupMemberViewModel(@NonNull Application application) {
        super(application);
    }

    public static RemoveGroupMemberViewModel of(FragmentActivity activity) {
        return ViewModelProviders.of(activity).get(RemoveGroupMemberViewModel.class);
    }

    public MutableLiveData<Intent> getResultLiveData() {
        return resultLiveData;
    }

    public void removeMembers(List<PersonDetail> persons) {
        final Group group = getGroup();
        if (group == null || persons == null || persons.isEmpty()) {
            return;
        }
        final ArrayList<String> ids = new ArrayList<>();
        for (PersonDetail person : persons) {
            ids.add(person.id);
        }
        NetManager.getInstance().sendRequest(new RemoveRequest(group.groupId, ids, new Response.Listener<Void>() {
            @Override
            protected void onSuccess(Void nothing) {
                List<PersonDetail> left = new ArrayList<>();
                for (PersonDetail member : group.paticipant) {
                    if (!ids.contains(member.id)) {
                        left.add(member);
                    }
                }
                group.paticipant = left;
                group.paticipantIds.removeAll(ids);
                for (String id : ids) {
                    MessageDatabase.getDatabase().delete(MessageDatabase.TABLE_PARTICIPANT,
                            "groupId = ? AND personId = ?", new String[]{group.groupId, id});
                }
                setGroup(group);
                resultLiveData.setValue(new Intent().putStringArrayListExtra("personIds", ids));
            }

            @Override
            protected void onFail(NetworkException exception) {
                ToastUtils.show(getApplication(), exception.getMessage());
            }
        }));
    }

    /** Takes the people out of the group. */
    static final class RemoveRequest extends PureJSONRequest<Void> {
        private final String groupId;
        private final List<String> personIds;

        RemoveRequest(String groupId, List<String> personIds, Response.Listener<Void> listener) {
            super(UrlUtils.buildUrl("xuntong/ecLite/convers/delGroupUser"), listener);
            this.groupId = groupId;
            this.personIds = personIds;
        }

        @Override
        public String getPureJSON() throws JSONException {
            return new JSONObject().put("groupId", groupId).put("userIds", new JSONArray(personIds)).toString();
        }

        @Override
        protected Void parse(String data) throws ParseException {
            return null;
        }
    }
}
