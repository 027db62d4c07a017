/*
 * Shows one department group as two horizontal person lists, managers and members, and lets the
 * user create the group or delete it. Intent extras set the mode: a non-blank group id means an
 * existing group, where delete is offered; otherwise the screen is in creation mode, with optional
 * preset manager ids. onCreate reads the extras before building views, because the views depend on
 * them, and starts the presenter last. The presenter reports back through onManagersLoaded,
 * onMembersLoaded, onMemberCountLoaded and setCreateEnabled. Picker screens return new manager
 * selections through onActivityResult, which rewrites managerPersons and managerIds together.
 */
package com.galvonex.contact;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvenix.android.ui.SwipeBackActivity;
import com.dornemex.eas.eclite.model.PersonDetail;
import com.nbg.melvenix.client.R;
import com.galvonex.ui.adapter.DeptGroupPersonAdapter;
import com.galvonex.ui.presenter.DeptGroupDetailPresenter;
import com.galvonex.utils.dialog.DialogUtils;
import com.galvonex.utils.dialog.MyDialogBase;

import contactview.MainThreadOperation;

import deptgroup.IDeptGroupDetailPresenter;

import guide.GuideDialogFactory;

import util.StringUtils2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import r9.AppModeUtils;

public class DeptGroupDetailActivity extends SwipeBackActivity implements View.OnClickListener, MainThreadOperation {
    private ImageView addManagersIcon;
    private TextView managerCountView;
    private TextView memberCountView;
    private RecyclerView addManagersRecycler;
    private RecyclerView membersRecycler;
    private RelativeLayout showAllMembersLayout;
    private LinearLayout showAllAdminLayout;
    private TextView deleteButton;
    private TextView createButton;
    private TextView deptNameView;
    private DeptGroupPersonAdapter managersAdapter;
    private DeptGroupPersonAdapter membersAdapter;
    /**
     * The adapters hold these exact list objects, so they are only cleared and refilled in place,
     * never reassigned, and each change is followed by notifyDataSetChanged.
     */
    private List<PersonDetail> managerPersons;
    private List<PersonDetail> memberPersons;
    /**
     * Holds the ids of managerPersons in the same order. initData guarantees it is an ArrayList,
     * which the ArrayList casts in onClick rely on.
     */
    private List<String> managerIds;

    /**
     * Request codes passed to startActivityForResult. Only REQUEST_ADMIN and
     * REQUEST_SELECT_PERSONS have cases in onActivityResult; other codes reach the default branch,
     * which does nothing.
     */
    public final int REQUEST_ADMIN = 1;
    public final int REQUEST_MEMBERS = 2;
    public final int REQUEST_SELECT_PERSONS = 3;

    private IDeptGroupDetailPresenter presenter;
    /**
     * Stays 0 until onMemberCountLoaded reports a positive count. The create check reads it, so
     * while it is 0 a create tap shows the fewer-than-three dialog.
     */
    private int memberCount = 0;

    /**
     * Keys the caller uses to pass the group id, org id, preset manager ids and department name.
     */
    public static String EXTRA_GROUP_ID = "intent_deptgroup_groupid";
    public static String EXTRA_ORG_ID = "intent_deptgroup_orgid";
    public static String EXTRA_MANAGER_IDS = "intent_deptgroup_managerids";
    public static String EXTRA_NAME = "intent_deptgroup_name";
    private String groupId;
    private String orgId;
    private String deptName;

    /**
     * Always returns RESULT_OK with an empty intent, whether or not anything changed. Back and the
     * title bar's left button both end here.
     */
    private void finishWithResult() {
        setResult(Activity.RESULT_OK, new Intent());
        finish();
    }

    @Override
    public void onBackPressed() {
        finishWithResult();
    }

    @Override
    protected void setupTitleBar() {
        super.setupTitleBar();
        titleBar.setTopTitle(getString(R.string.deptgroup));
        titleBar.setTopLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithResult();
            }
        });
        titleBar.setRightImageVisible(true);
        titleBar.setTitleRightImageViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The right-hand title icon reopens the same guide dialog that onCreate shows on
                // first use.
                GuideDialogFactory.create(DeptGroupDetailActivity.this).show();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_dept_group);
        initActionBar(this);
        // initData must run before initViews: initViews reads groupId, managerIds and deptName and
        // attaches the adapters that initData creates.
        initData();
        // The guide is shown automatically only while the stored flag is set, and the flag is
        // cleared straight away so it appears once.
        if ( AppModeUtils.shouldShowDeptGroupGuide() ){
            GuideDialogFactory.create(this).show();
            AppModeUtils.setShowDeptGroupGuide(false);
        }
        initViews();
        initListeners();
        // The presenter starts last because its callbacks write to views that initViews has
        // already found.
        initPresenterAndLoad();
    }

    private void initData() {
        managerPersons = new ArrayList<>();
        memberPersons = new ArrayList<>();
        managersAdapter = new DeptGroupPersonAdapter(managerPersons,this);
        membersAdapter = new DeptGroupPersonAdapter(memberPersons,this);
        // The same adapter class serves both lists; this flag sets managers to false and members
        // to true.
        managersAdapter.setMemberMode(false);
        membersAdapter.setMemberMode(true);

        if (getIntent() != null) {
            groupId = getIntent().getStringExtra(EXTRA_GROUP_ID);
            orgId = getIntent().getStringExtra(EXTRA_ORG_ID);
            managerIds = getIntent().getStringArrayListExtra(EXTRA_MANAGER_IDS);
            deptName = getIntent().getStringExtra(EXTRA_NAME);
        }
        // A missing extra or missing intent leaves managerIds null. Replacing it with an empty
        // list keeps the later clear/add calls and the casts working.
        if (managerIds == null)
            managerIds = new ArrayList<>();
    }

    private void initViews() {

        showAllAdminLayout = findViewById(R.id.rl_show_all_admin);
        showAllMembersLayout = findViewById(R.id.rl_show_all_members);
        managerCountView = findViewById(R.id.tv_group_manager_count);
        memberCountView = findViewById(R.id.tv_group_member_count);

        addManagersRecycler = findViewById(R.id.lv_add_managers);
        membersRecycler = findViewById(R.id.lv_show_members);

        createButton = findViewById(R.id.btn_create_deptgroup);
        addManagersIcon = findViewById(R.id.iv_to_addmanagers);
        deptNameView = findViewById(R.id.et_dept_name);
        deleteButton = findViewById(R.id.btn_delete_deptgroup);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        membersRecycler.setLayoutManager(linearLayoutManager);

        LinearLayoutManager managersLayoutManager = new LinearLayoutManager(this);
        managersLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        addManagersRecycler.setLayoutManager(managersLayoutManager);

        addManagersRecycler.setAdapter(managersAdapter);
        membersRecycler.setAdapter(membersAdapter);
        // Existing group: the add-managers icon and create button are hidden and only delete is
        // shown.
        if (!StringUtils2.isBlank(groupId)){
            addManagersIcon.setVisibility(View.GONE);
            createButton.setVisibility(View.GONE);
            deleteButton.setVisibility(View.VISIBLE);
        }else{
            // Creation mode: the add-managers icon is shown only when no manager ids were preset.
            if (managerIds == null || managerIds.isEmpty()){
                addManagersIcon.setVisibility(View.VISIBLE);
            }else{
                addManagersIcon.setVisibility(View.GONE);
            }
            createButton.setVisibility(View.VISIBLE);
            deleteButton.setVisibility(View.GONE);
        }
        // The name is written only when present; otherwise the view keeps its layout text.
        if (!StringUtils2.isBlank(deptName)){
            deptNameView.setText(deptName);
        }
    }

    private void initListeners() {
        showAllAdminLayout.setOnClickListener(this);
        showAllMembersLayout.setOnClickListener(this);
        createButton.setOnClickListener(this);
        addManagersIcon.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
    }

    private void initPresenterAndLoad() {
        presenter = new DeptGroupDetailPresenter(this);
        presenter.attachView(this);
        // An existing group loads its managers by org id. Creation mode instead resolves the
        // preset managerIds. Both branches request members with the same arguments.
        if (!StringUtils2.isBlank(groupId)){
             //管理员
            presenter.loadManagers(orgId);
            //成员
            presenter.loadMembers(orgId, 6);
        }
        else{
            presenter.loadMembers(orgId, 6);
            presenter.loadManagersByIds(managerIds);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_ADMIN:
                if (data != null && resultCode == Activity.RESULT_OK) {
                    // The whole manager selection is replaced by the returned list and the ids are
                    // rebuilt from it. For example, two returned persons make the count text "2"
                    // followed by the contact_people string.
                    List<PersonDetail> persons = (List<PersonDetail>) data.getSerializableExtra("intent_deptgroup_select_resultback");
                    if (persons != null) {
                        managerPersons.clear();
                        managerPersons.addAll(persons);
                        managerIds.clear();
                        for (int i = 0; i < managerPersons.size(); i++)
                            managerIds.add(managerPersons.get(i).id);
                        managersAdapter.notifyDataSetChanged();
                        managerCountView.setText(managerPersons.size() + getString(R.string.contact_people));
                        // The add icon reappears only when the returned selection is empty.
                        if ( managerIds.size() <= 0) {
                            addManagersIcon.setVisibility(View.VISIBLE);
                        }
                        else{
                            addManagersIcon.setVisibility(View.GONE);
                        }
                    }
                }
                break;
            case REQUEST_SELECT_PERSONS:
                if (data != null && resultCode == Activity.RESULT_OK) {
                    // Same handling as REQUEST_ADMIN, but the list is read under the picker's
                    // result key.
                    List<PersonDetail> persons = (List<PersonDetail>) data.getSerializableExtra("intent_select_persons_result");
                    if (persons != null) {
                        managerPersons.clear();
                        managerPersons.addAll(persons);
                        managerIds.clear();
                        for (int i = 0; i < managerPersons.size(); i++)
                            managerIds.add(managerPersons.get(i).id);
                        managersAdapter.notifyDataSetChanged();
                        managerCountView.setText(managerPersons.size() + getString(R.string.contact_people));
                        addManagersIcon.setVisibility(managerIds.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                }
                break;
            default:
                break;
        }
    }


    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.rl_show_all_admin:
                // For an existing group the managers row ignores taps.
                if (!StringUtils2.isBlank(groupId))
                    return;
                intent = new Intent();
                intent.setClass(this, ShowDeptGroupManagersActivity.class);
                intent.putStringArrayListExtra("intent_dept_group_managerids", (ArrayList<String>) managerIds);
                intent.putExtra("intent_dept_group_orgid", orgId);
                startActivityForResult(intent, REQUEST_ADMIN);
                break;
            case R.id.rl_show_all_members:
                intent = new Intent();
                intent.setClass(this, DeptGroupCommonPersonsActivity.class);
                intent.putStringArrayListExtra("intent_deptgroup_managerids", (ArrayList<String>) managerIds);
                intent.putExtra("intent_deptgroup_orgid", orgId);
                // Opens the shared person screen with the edit flag false. The add-managers path
                // below opens the same screen with it true.
                intent.putExtra("intent_is_from_editmodel", false);
                startActivityForResult(intent, REQUEST_MEMBERS);
                break;
            case R.id.iv_to_addmanagers:
                intent = new Intent();
                // The current managers go along so the picker can start from the existing
                // selection; its result comes back under REQUEST_SELECT_PERSONS.
                intent.putExtra("intent_deptgroup_selected_persons", (Serializable) managerPersons);
                intent.putExtra("intent_is_from_editmodel", true);
                intent.putExtra("intent_deptgroup_orgid", orgId);
                intent.setClass(this, DeptGroupCommonPersonsActivity.class);
                startActivityForResult(intent, REQUEST_SELECT_PERSONS);
                break;
            case R.id.btn_create_deptgroup:
                // Creating needs at least one manager, then a member count from 3 to 2000
                // inclusive. For example, 0 managers shows the set-managers dialog; 2 members or
                // 2001 members show a one-button notice and return; 150 members with one manager
                // calls createDeptGroup.
                if (managerPersons.size() <= 0) {
                    DialogUtils.showTwoButtonDialog(this, getString(R.string.deptgroup_create_fail),
                            getString(R.string.deptgrup_manager_empty), getString(R.string.cancel), null,
                            getString(R.string.deptgroup_manager_setting), new MyDialogBase.DialogClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent = new Intent();
                                    intent.putExtra("intent_deptgroup_selected_persons", (Serializable) managerPersons);
                                    intent.putExtra("intent_is_from_editmodel", true);
                                    intent.putExtra("intent_deptgroup_orgid", orgId);
                                    intent.setClass(DeptGroupDetailActivity.this, DeptGroupCommonPersonsActivity.class);
                                    startActivityForResult(intent, REQUEST_SELECT_PERSONS);
                                }
                            }, true, false);
                } else {
                    if (memberCount < 3){
                        DialogUtils.showOneButtonDialog(this,
                                getString(R.string.deptgroup_reminder),
                                getString(R.string.deptgroup_deptmember_less3),
                                getString(R.string.contact_iknow), null, true, false);
                        return;
                    }if (memberCount > 2000){
                        DialogUtils.showOneButtonDialog(this,
                                getString(R.string.deptgroup_reminder),
                                getString(R.string.deptgroup_deptmember_morethan_2000),
                                getString(R.string.contact_iknow), null, true, false);
                        return;
                    }
                    presenter.createDeptGroup(orgId, deptName, "", managerPersons);
                }
                break;
            case R.id.btn_delete_deptgroup:
                // Only the confirm button of this dialog calls deleteDeptGroup; cancel passes a
                // null listener.
                DialogUtils.showTwoButtonDialog(this, getString(R.string.deptgroup_reminder),
                        getString(R.string.deptgrop_warning_content),
                        getString(R.string.cancel), null,
                        getString(R.string.deptgroup_destory), new MyDialogBase.DialogClickListener() {
                            @Override
                            public void onClick(View view) {
                                presenter.deleteDeptGroup(orgId);
                            }
                        }, true, false);
                break;
            default:
                break;
        }
    }

    @Override
    public void setCreateEnabled(boolean isEnable) {
        // Disabled and enabled states change clickability, enabled state and background together,
        // so the button looks the way it behaves.
        if (!isEnable) {
            createButton.setClickable(false);
            createButton.setEnabled(false);
            createButton.setBackgroundResource(R.drawable.bg_invite_btn_enable);
        } else {
            createButton.setClickable(true);
            createButton.setEnabled(true);
            createButton.setBackgroundResource(R.drawable.bg_invite_btn_add);
        }
    }

    @Override
    public void onMemberCountLoaded(int memberCount) {
        // A count of zero or less hides the count text and leaves the stored memberCount
        // unchanged.
        if (memberCount > 0) {
            this.memberCount = memberCount;
            memberCountView.setText(memberCount + getString(R.string.contact_people));
        }
        else{
            memberCountView.setVisibility(View.GONE);
        }

    }

    @Override
    public void onManagersLoaded(List<PersonDetail> adminPersons) {
        // A null list is ignored and the current managers are kept. Otherwise managerIds is
        // rebuilt alongside the list, so later picker launches and the ArrayList casts see only
        // the managers that are shown.
        if (adminPersons != null) {
            managerPersons.clear();
            managerIds.clear();
            // only the first five managers are shown
            if (adminPersons.size() > 5) {
                for (int i = 0; i < 5; i++) {
                    managerPersons.add(adminPersons.get(i));
                    managerIds.add(adminPersons.get(i).id);
                }
            } else {
                managerPersons.addAll(adminPersons);
                for (int i = 0; i < adminPersons.size(); i++)
                    managerIds.add(adminPersons.get(i).id);
            }
            managersAdapter.notifyDataSetChanged();
            // The text shows the number of managers kept, not the number received: with 8 loaded
            // managers, 5 are kept and it reads "5" followed by contact_people.
            managerCountView.setText(managerPersons.size() + getString(R.string.contact_people));
        }
    }

    @Override
    public void onMembersLoaded(List<PersonDetail> memberPersons) {
        // Replaces the shared member list in place. The count text is set only by
        // onMemberCountLoaded, not from this list's size.
        if (memberPersons != null) {
            this.memberPersons.clear();
            this.memberPersons.addAll(memberPersons);
            membersAdapter.notifyDataSetChanged();
        }
    }
}
