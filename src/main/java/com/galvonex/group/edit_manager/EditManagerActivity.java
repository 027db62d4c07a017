package com.galvonex.group.edit_manager;

import android.app.Activity;
import android.content.Intent;

import com.dornemex.eas.eclite.cache.Cache;
import com.dornemex.eas.eclite.model.Group;
import com.dornemex.eas.eclite.model.PersonDetail;
import com.galvonex.group.abs.AbsGroupMemberViewModel;
import com.galvonex.group.abs.AbsSelectGroupMemberActivity;
import com.galvonex.group.abs.AbsSelectGroupMemberAdapter;
import com.galvonex.group.abs.NormalSelectedGroupMemberAdapter;
import com.galvonex.group.select.DefaultSelectGroupMemberViewModel;
import com.galvonex.networksdk.exception.NetworkException;
import com.galvonex.networksdk.network.NetManager;
import com.galvonex.networksdk.network.Response;
import com.galvonex.request.JSONRequest;
import com.google.gson.Gson;
import com.melvenix.android.dao.PersonDao;
import com.melvenix.android.dao.XTMessageDataHelper;
import com.nbg.melvenix.client.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

import person.PersonDetailLoader;

import util.ToastUtils;

/**
 * Picks the managers of a group among its members (the current ones picked first, at most
 * Group.MAX_MANAGER_COUNT, at least one); the server keeps them and the screen answers RESULT_OK.
 */
public class EditManagerActivity extends AbsSelectGroupMemberActivity {

    private DefaultSelectGroupMemberViewModel viewModel;

    public static void startForResult(Activity activity, String groupId, int requestCode) {
        Intent intent = new Intent(activity, EditManagerActivity.class);
        putGroupId(intent, groupId);
        activity.startActivityForResult(intent, requestCode);
    }

    private String groupId() {
        return getIntent().getStringExtra("groupId");
    }

    @Override
    protected AbsGroupMemberViewModel createViewModel() {
        viewModel = DefaultSelectGroupMemberViewModel.of(this);
        Group group = Cache.getGroup(groupId());
        if (group != null && viewModel.getSelectedMembers().isEmpty()) {
            viewModel.getSelectedMembers().addAll(PersonDao.getInstance().getPersonsByIds(group.managerList));
        }
        // members this device doesn't know yet are asked from the server, and the list read again (a manager among them picked)
        if (group != null && group.paticipant.size() < group.paticipantIds.size()) {
            for (String id : group.paticipantIds) {
                if (PersonDao.getInstance().getPersonById(id) == null) {
                    new PersonDetailLoader().load(id, person -> {
                        if (person != null) {
                            runOnUiThread(() -> {
                                if (group.managerList != null && group.managerList.contains(person.id)
                                        && !viewModel.getSelectedMembers().contains(person)) {
                                    viewModel.getSelectedMembers().add(person);
                                }
                                viewModel.setGroup(Cache.loadGroup(groupId()));
                            });
                        }
                    });
                }
            }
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
        titleBar.setTopTitle(R.string.deptgroup_manager_setting);
    }

    @Override
    protected boolean isSelectAllShown() {
        return false;
    }

    @Override
    protected int getMaxSelectCount() {
        return Group.MAX_MANAGER_COUNT;
    }

    @Override
    protected void onConfirmSelected(List<PersonDetail> selectedPersons) {
        if (selectedPersons == null || selectedPersons.isEmpty()) {
            ToastUtils.show(this, R.string.deptgroup_manager_less_1);
            return;
        }
        JSONArray ids = new JSONArray();
        for (PersonDetail person : selectedPersons) {
            ids.put(person.id);
        }
        String body;
        try {
            body = new JSONObject().put("groupId", groupId()).put("managerIds", ids).toString();
        } catch (Exception e) {
            return;
        }
        NetManager.getInstance().sendRequest(new JSONRequest("xuntong/ecLite/convers/setManagers", body, new Response.Listener<String>() {
            @Override
            protected void onSuccess(String data) {
                new XTMessageDataHelper(EditManagerActivity.this).update(new Gson().fromJson(data, Group.class));
                setResult(RESULT_OK);
                finish();
            }

            @Override
            protected void onError(NetworkException exception) {
                ToastUtils.show(EditManagerActivity.this, exception.getErrorMessage());
            }
        }));
    }
}
