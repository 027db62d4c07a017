/*
 * Shows and edits a group's admin-only settings: the group id comes in through the "group_id"
 * extra, the cached Group is handed to AdminSettingPresenterImpl, and GroupInfoPresenter is
 * started against this activity. The activity acts as the JsOperation view, so the presenters push
 * state back through showGroupInfo and the set…Checked callbacks. Every click goes through one
 * shared listener that forwards to a presenter action; dissolving runs only after a two-button
 * confirmation dialog. The manager editor is opened for a result, and any return from it makes the
 * presenter refresh the group.
 */
package com.galvonex.ui.activity.chatSetting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.melvenix.android.ui.SwipeBackActivity;
import com.dornemex.eas.eclite.cache.Cache;
import com.dornemex.eas.eclite.model.Group;
import com.nbg.melvenix.client.R;
import com.galvonex.group.edit_manager.EditManagerActivity;
import com.galvonex.utils.dialog.DialogUtils;
import com.galvonex.utils.dialog.MyDialogBase;

import util.ToastUtils;

import java.util.ArrayList;

import groupsetting.AdminSettingPresenterImpl;
import groupsetting.GroupInfoPresenter;
import groupsetting.JsOperation;
import groupsetting.MainThreadOperation;

/**
 * 管理员设置页面
 */

public class AdminSettingActivity extends SwipeBackActivity implements JsOperation {

    /**
     * Read from the "group_id" extra in onCreate; may be null or empty, in which case no cached
     * group is looked up and opening the manager editor only shows an error toast.
     */
    private String groupId;

    private SwitchCompat switchOpenAddMemberByManager;
    private SwitchCompat switchAddMemberNeedsProve;
    private SwitchCompat switchBanned;
    private SwitchCompat switchNewViewHistory;
    private SwitchCompat switchGroupAddExtFriend;
    private SwitchCompat switchOnlyManagerEditGroupName;
    private SwitchCompat switchExitGroupNotice;
    private SwitchCompat switchOnlyManagerAt;
    private View dissolveButton;
    private View changeManagerLayout;
    private TextView changeManagerText;

    private View editGroupNameOnlyManagersLayout;
    private View editGroupNameDivider;
    private View groupAddExtFriendLayout;
    private View groupAddExtFriendLine;
    private View groupAddExtFriendTips;
    private View exitGroupNoticeLayout;
    private View exitGroupNoticeTips;
    private View unbindGroupView;

    /**
     * Built in onCreate before bindViews because bindViews calls its start(); released in finish.
     */
    private GroupInfoPresenter groupInfoPresenter;
    /**
     * Created in loadGroupInfo, after the views are bound; every click handler and dialog callback
     * calls it.
     */
    private MainThreadOperation presenter;

    /**
     * The extra key here must match the one read in onCreate, or groupId arrives null.
     */
    public static Intent createIntent(Context context, String groupId) {
        Intent intent = new Intent(context, AdminSettingActivity.class);
        intent.putExtra("group_id", groupId);
        return intent;
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        titleBar.setTopTitle(R.string.admin_setting);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_admin_setting);
        initActionBar(this);
        groupId = getIntent().getStringExtra("group_id");

        // Must be constructed before bindViews, which ends by calling groupInfoPresenter.start().
        groupInfoPresenter = new GroupInfoPresenter(groupId, this);

        bindViews();
        loadGroupInfo();
    }

    private void loadGroupInfo() {
        // The presenter exists only from here on, so the views are bound first and it can drive
        // them through the JsOperation callbacks once it has the group.
        presenter = new AdminSettingPresenterImpl(this);
        Group group = null;
        // With no id, a null group is passed on rather than querying the cache with an empty key.
        if (!TextUtils.isEmpty(groupId)) {
            group = Cache.getGroupById(groupId);
        }
        presenter.setGroup(group);
    }

    private void bindViews() {
        switchBanned = findViewById(R.id.switch_banned);
        switchBanned.setOnClickListener(onSettingClickListener);

        dissolveButton = findViewById(R.id.dissolveGroup);
        dissolveButton.setOnClickListener(onSettingClickListener);

        changeManagerLayout = findViewById(R.id.ll_change_manager);
        changeManagerText = findViewById(R.id.tv_change_manager);
        changeManagerLayout.setOnClickListener(onSettingClickListener);

        editGroupNameOnlyManagersLayout = findViewById(R.id.ll_edit_groupname_only_managers);

        switchOpenAddMemberByManager = findViewById(R.id.switch_open_addmember_by_manager);
        switchOpenAddMemberByManager.setOnClickListener(onSettingClickListener);
        switchAddMemberNeedsProve = findViewById(R.id.switch_add_member_needs_prove);
        switchAddMemberNeedsProve.setOnClickListener(onSettingClickListener);
        editGroupNameDivider = findViewById(R.id.divider_edit_groupname);
        switchGroupAddExtFriend = findViewById(R.id.switch_group_add_ext_friend);
        switchGroupAddExtFriend.setOnClickListener(onSettingClickListener);
        groupAddExtFriendLayout = findViewById(R.id.ll_group_add_ext_friend);
        groupAddExtFriendLine = findViewById(R.id.group_add_ext_friend_line);
        groupAddExtFriendTips = findViewById(R.id.group_add_ext_friend_tips);

        unbindGroupView = findViewById(R.id.unbind_group);
        unbindGroupView.setOnClickListener(onSettingClickListener);

        switchOnlyManagerEditGroupName = findViewById(R.id.switch_only_manager_edit_group_name);
        switchOnlyManagerEditGroupName.setOnClickListener(onSettingClickListener);

        switchExitGroupNotice = findViewById(R.id.switch_exit_group_notice);
        switchExitGroupNotice.setOnClickListener(onSettingClickListener);

        exitGroupNoticeLayout = findViewById(R.id.exit_group_notice);
        exitGroupNoticeTips = findViewById(R.id.exit_group_notice_tips);

        switchOnlyManagerAt = findViewById(R.id.switch_only_manager_at);
        switchOnlyManagerAt.setOnClickListener(onSettingClickListener);

        switchNewViewHistory = findViewById(R.id.switch_new_view_history);
        switchNewViewHistory.setOnClickListener(onSettingClickListener);
        // Started here, after all views are looked up, so any callback it triggers finds the
        // fields set.
        groupInfoPresenter.start();
    }

    public void openEditManager() {
        if (!TextUtils.isEmpty(groupId)) {
            // The same request code is checked in onActivityResult to trigger the refresh.
            EditManagerActivity.startForResult(this, groupId, editManagerRequestCode);
        } else {
            ToastUtils.showToast(this, "群组数据异常");
        }
    }

    /**
     * Public and mutable, so whatever value it holds when startForResult runs is what
     * onActivityResult must see.
     */
    public int editManagerRequestCode = 1;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code and data are ignored: cancelling the manager editor still refreshes the
        // group, which keeps the manager count current.
        if (requestCode == editManagerRequestCode) {
            presenter.refreshGroup();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Guarded because finish can run before onCreate has built the presenter.
        if (groupInfoPresenter != null) {
            groupInfoPresenter.release();
        }
    }

    @Override
    public void showGroupInfo(final Group group) {
        // A null group leaves every view as it was.
        if (group == null) {
            return;
        }

        //群组添加外部联系人
        groupAddExtFriendTips.setVisibility(View.GONE);
        // The external-contact row and the exit-notice row, with their tips, are hidden on every
        // refresh, whatever the group's flags say.
        groupAddExtFriendLayout.setVisibility(View.GONE);

        //退出群提醒
        exitGroupNoticeLayout.setVisibility(View.GONE);
        exitGroupNoticeTips.setVisibility(View.GONE);

        ArrayList<String> managerList = group.managerList;
        if (managerList != null) {
            // Shows used/limit, for example 3 managers against the limit as "3/" followed by
            // Group.MAX_MANAGER_COUNT; with a null list the previous text stays.
            changeManagerText.setText(String.format("%1$d/%2$d", managerList.size(), Group.MAX_MANAGER_COUNT));
        }

        //仅管理员可添加群成员及加人审批
        switchOpenAddMemberByManager.setChecked(group.isOnylManagerCanAddMember());
        switchAddMemberNeedsProve.setChecked(group.isAddMemberNeedsManagerApprove());
        //仅管理员允许@所有人
        switchOnlyManagerAt.setChecked(group.isOnlyManagerCanAtAll());
        //禁言
        switchBanned.setChecked(group.isGroupBanned());
        //新成员可查看历史记录
        switchNewViewHistory.setChecked(group.isNewMemberCanViewHistory());
        //禁止添加外部联系人
        switchGroupAddExtFriend.setChecked(!group.isCanAddExt());
        // The external-contact switch is inverted: it means "forbid", so a group that can add
        // external contacts shows it unchecked; setCanAddExt applies the same inversion.
        switchOnlyManagerEditGroupName.setChecked(group.isOnlyManagerCanEditGroupName());
        switchExitGroupNotice.setChecked(group.isExitGroupNotice());
        //解散群组
        if (group.isDepartGroup()) {
            ((Button) dissolveButton).setText(R.string.navorg_deptgroup_dissolve);
            // Department and role groups get their own dissolve label and hide the group-name
            // divider; only ordinary groups keep it visible.
            editGroupNameDivider.setVisibility(View.GONE);
        } else if (group.isRoleGroup()) {
            ((Button) dissolveButton).setText(R.string.navorg_rolegroup_dissolve);
            editGroupNameDivider.setVisibility(View.GONE);
        } else {
            ((Button) dissolveButton).setText(R.string.fag_xtchat_setting_footer_dissolveGroup_text);
            editGroupNameDivider.setVisibility(View.VISIBLE);
        }

        // The join-approval row is shown only while members other than managers may add people;
        // once only managers can add, approval is hidden.
        findViewById(R.id.vg_add_member_approve_container).setVisibility(group.isOnlyManagerCanAddMember() ? View.GONE : View.VISIBLE);

        // The presenter receives the same group after the views are updated, keeping both
        // presenters working on one snapshot.
        groupInfoPresenter.updateGroup(group);
    }

    @Override
    public void setOnlyManagerAtAllChecked(boolean checked) {
        switchOnlyManagerAt.setChecked(checked);
    }

    @Override
    public void setExitGroupNoticeChecked(boolean checked) {
        switchExitGroupNotice.setChecked(checked);
    }

    @Override
    public void setOnlyManagerEditGroupNameChecked(boolean checked) {
        switchOnlyManagerEditGroupName.setChecked(checked);
    }

    @Override
    public void setCanAddExt(boolean checked) {
        // Inverted for the same reason as in showGroupInfo: checked means adding external contacts
        // is forbidden.
        switchGroupAddExtFriend.setChecked(!checked);
    }

    @Override
    public void setNewMemberViewHistoryChecked(boolean checked) {
        switchNewViewHistory.setChecked(checked);
    }

    @Override
    public void setGroupBannedChecked(boolean checked) {
        switchBanned.setChecked(checked);
    }

    @Override
    public void setOnlyManagerAddMemberChecked(boolean checked) {
        switchOpenAddMemberByManager.setChecked(checked);
    }

    @Override
    public void setAddMemberNeedsApproveChecked(boolean checked) {
        switchAddMemberNeedsProve.setChecked(checked);
    }

    @Override
    public void sendLightAppShareBroadcast() {
        sendBroadcast(new Intent("light_app_share"));
    }

    @Override
    public void close() {
        finish();
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.showToast(this, msg);
    }

    @Override
    public boolean isPageFinishing() {
        return isFinishing();
    }

    @Override
    public void showDissolveGroupDialog() {
        // The cancel button has no listener, so it only closes the dialog; confirming calls
        // presenter.dissolveGroup.
        DialogUtils.showTwoButtonDialog(this, null,
                getString(R.string.ext_519),
                getString(R.string.cancel), null,
                getString(R.string.ext_520), new MyDialogBase.DialogClickListener() {

                    @Override
                    public void onClick(View view) {
                        presenter.dissolveGroup();
                    }
                });
    }

    @Override
    public void showDissolveDeptGroupDialog() {
        // Confirming calls dissolveBoundGroup rather than dissolveGroup; the role-group dialog
        // below ends in the same call with different texts.
        DialogUtils.showTwoButtonDialog(AdminSettingActivity.this, null,
                getString(R.string.navorg_dept_disbind_dept_group),
                getString(R.string.cancel), null,
                getString(R.string.navorg_deptgroup_dissolve), new MyDialogBase.DialogClickListener() {

                    @Override
                    public void onClick(View view) {
                        presenter.dissolveBoundGroup();
                    }
                });
    }

    @Override
    public void showDissolveRoleGroupDialog() {
        DialogUtils.showTwoButtonDialog(AdminSettingActivity.this, null,
                getString(R.string.navorg_dept_disbind_role_group),
                getString(R.string.cancel), null,
                getString(R.string.navorg_rolegroup_dissolve), new MyDialogBase.DialogClickListener() {

                    @Override
                    public void onClick(View view) {
                        presenter.dissolveBoundGroup();
                    }
                });
    }

    /**
     * One listener serves every clickable setting and dispatches on the view id; ids without a
     * case do nothing.
     */
    private View.OnClickListener onSettingClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.ll_change_manager:
                    openEditManager();
                    break;
                case R.id.switch_open_addmember_by_manager:
                    // The presenter is asked to toggle; the switch's own checked state is not read
                    // here, and the set…Checked callbacks are what change it.
                    presenter.toggleOnlyManagerAddMember();
                    break;
                case R.id.switch_add_member_needs_prove:
                    presenter.toggleAddMemberNeedsApprove();
                    break;
                case R.id.switch_banned:
                    presenter.toggleGroupBanned();
                    break;
                case R.id.switch_new_view_history:
                    presenter.toggleNewMemberViewHistory();
                    break;
                case R.id.switch_group_add_ext_friend:
                    presenter.toggleCanAddExt();
                    break;
                case R.id.switch_only_manager_edit_group_name:
                    presenter.toggleOnlyManagerEditGroupName();
                    break;
                case R.id.switch_exit_group_notice:
                    presenter.toggleExitGroupNotice();
                    break;
                case R.id.switch_only_manager_at:
                    presenter.toggleOnlyManagerAtAll();
                    break;
                case R.id.dissolveGroup:
                    // The presenter decides which confirmation dialog to show through the
                    // showDissolve… callbacks.
                    presenter.onDissolveClick();
                    break;
                default:
                    break;
            }
        }
    };
}
