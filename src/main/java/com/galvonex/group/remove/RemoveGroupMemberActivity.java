/*
 * Lets the user pick members to remove from a group, in one of two modes chosen by launch extras.
 * Launched through start, it works on an existing group: confirming shows a two-button dialog and
 * then asks the view model to remove the members, and the view model's result intent closes the
 * page with RESULT_OK. Launched through createIntent, it is select-only: the list comes from local
 * person records for the passed ids, wrapped in a temporary group, and confirming returns the
 * chosen ids without deleting anything. The mode flags are read in onCreate before the base setup
 * runs.
 */
package com.galvonex.group.remove;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import app.util.ResourceUtils;
import com.melvenix.android.dao.PersonDao;
import com.dornemex.eas.eclite.model.Group;
import com.dornemex.eas.eclite.model.PersonDetail;
import com.dornemex.eas.eclite.ui.widget.BottomSelectedLayout;
import com.nbg.melvenix.client.R;
import com.galvonex.group.abs.AbsGroupMemberActivity;
import com.galvonex.group.abs.AbsGroupMemberViewModel;
import com.galvonex.group.abs.AbsSelectGroupMemberActivity;
import com.galvonex.group.abs.AbsSelectGroupMemberAdapter;
import com.galvonex.group.abs.NormalSelectedGroupMemberAdapter;
import com.galvonex.utils.dialog.DialogUtils;
import com.galvonex.utils.dialog.MyDialogBase;

import config.AppConfig;

import java.util.ArrayList;
import java.util.List;

public class RemoveGroupMemberActivity extends AbsSelectGroupMemberActivity {

    /**
     * True only when the intent carries selectOnly=true, which createIntent sets; it decides
     * whether confirming deletes after a dialog or just returns ids.
     */
    private boolean selectOnly;
    private boolean showSelectAll = true;//是否显示全选

    private RemoveGroupMemberViewModel viewModel;

    /**
     * Builds a select-only launch with select-all hidden and no group id, so the member list comes
     * from the local records of selectedOpenIds in createViewModel.
     */
    public static Intent createIntent(Context context, ArrayList<String> selectedOpenIds) {
        Intent intent = new Intent(context, RemoveGroupMemberActivity.class);
        intent.putExtra("selectOnly", true);
        intent.putExtra("showSelectAll", false);
        intent.putStringArrayListExtra("personIds", selectedOpenIds);
        return intent;
    }

    /**
     * Launches normal removal mode: selectOnly falls back to false and showSelectAll to true
     * because neither extra is set.
     */
    public static void start(Activity activity, String groupId, int requestCode) {
        Intent intent = new Intent(activity, RemoveGroupMemberActivity.class);
        AbsGroupMemberActivity.putGroupId(intent, groupId);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected AbsGroupMemberViewModel createViewModel() {
        viewModel = RemoveGroupMemberViewModel.of(this);
        // The list is present only for createIntent launches; when it is absent, no temporary
        // group is set here.
        List<String> personIds = getIntent().getStringArrayListExtra("personIds");
        if(personIds != null){
            List<PersonDetail> personDetails = PersonDao.getInstance().queryByIds(personIds);
            // A null DAO result becomes an empty list, so the temporary group's participant list
            // is never null.
            if (personDetails == null) {
                personDetails = new ArrayList<>();
            }
            // an id carrying the external suffix marks the temporary group as external
            boolean hasExtMember = false;
            // Null or empty ids are skipped, and the scan stops at the first id with the suffix.
            for (int index = 0; index < personIds.size(); ++index) {
                String id = personIds.get(index);
                if (!TextUtils.isEmpty(id) && id.endsWith(AppConfig.EXT_ID_SUFFIX)) {
                    hasExtMember = true;
                    break;
                }
            }
            Group temp = new Group();
            temp.paticipant = personDetails;
            // The temporary group id is this class name, plus "_ext" when any id ends with
            // EXT_ID_SUFFIX, e.g. "com.galvonex.group.remove.RemoveGroupMemberActivity_ext".
            temp.groupId = getClass().getName();
            if (hasExtMember) {
                temp.groupId = temp.groupId + "_ext";
            }
            viewModel.setGroup(temp);
        }
        // Each intent the view model posts, even a null one, becomes a RESULT_OK result and closes
        // the page; observing with the activity as owner ties delivery to its lifecycle.
        viewModel.getResultLiveData().observe(this, new Observer<Intent>() {
            @Override
            public void onChanged(@Nullable Intent intent) {
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        return viewModel;
    }

    @Override
    protected void onConfirmSelected(final List<PersonDetail> selectedPersons) {
        if(!selectOnly) {
            String tip;
            // The tip needs at least one selected person: with one it names that person, and with
            // three it names the first person plus the count 3.
            if (selectedPersons.size() == 1) {
                tip = ResourceUtils.getString(R.string.group_member_tip_delete, selectedPersons.get(0).name);
            } else {
                tip = ResourceUtils.getString(R.string.group_member_tip_delete_mul, selectedPersons.get(0).name, selectedPersons.size());
            }
            DialogUtils.showTwoButtonDialog(RemoveGroupMemberActivity.this,
                    getString(R.string.tip), tip,
                    getString(R.string.dialog_resend_cancle),
                    null,
                    getString(R.string.sure),
                    new MyDialogBase.DialogClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Removal starts only from the dialog's confirm button, and its
                            // outcome comes back through the result observer set up in
                            // createViewModel.
                            viewModel.removeMembers(selectedPersons);
                        }
                    });
        }else{
            // Returns only the ids, skipping null persons and empty ids; for example, selecting
            // persons with ids "a" and "" returns ["a"].
            ArrayList<String> removedIds = new ArrayList<>();
            for(PersonDetail personDetail : selectedPersons){
                if(personDetail!=null&&!TextUtils.isEmpty(personDetail.id)){
                    removedIds.add(personDetail.id);
                }
            }
            Intent intent = new Intent();
            intent.putStringArrayListExtra("personIds", removedIds);
            setResult(RESULT_OK,intent);
            finish();
        }
    }

    @Override
    protected void setupTitle() {
        super.setupTitle();
        titleBar.setTopTitle(R.string.delete_group_member);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Both flags must be set before super.onCreate so any overridden method the base setup
        // calls, such as isSelectAllShown, sees the intent values.
        selectOnly = getIntent().getBooleanExtra("selectOnly",false);
        showSelectAll = getIntent().getBooleanExtra("showSelectAll",true);
        super.onCreate(savedInstanceState);

    }

    @Override
    protected boolean isSelectAllShown() {
        return showSelectAll;
    }

    @Override
    protected BottomSelectedLayout.BottomSelectedConfig getBottomSelectedConfig() {
        // Supplies the labels for the bottom selection bar: a plain confirm label and a format for
        // the confirm label.
        return new BottomSelectedLayout.BottomSelectedConfig(R.string.group_member_confirm_delete,
                R.string.group_member_confirm_delete_format);
    }

    @Override
    protected AbsSelectGroupMemberAdapter createSelectAdapter(List<PersonDetail> data) {
        return new NormalSelectedGroupMemberAdapter(this, data);
    }
}
