/*
 * Lets the user pick people through company roles. A presenter loads either the role list or, when
 * role ids are passed in, the people already chosen in those roles. Roles are shown in a list and
 * chosen people in a horizontal strip. Tapping a role opens a detail screen for picking people in
 * that role. The current selection moves between screens through the ObjectHolder singleton, not
 * through intent extras. Each hand-off stores the list before leaving, and the result handler
 * reads the list back and then clears the holder. When a child screen confirms, this screen passes
 * the confirmation up and finishes as well.
 */
package com.galvonex.contact.role.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvenix.android.ui.SwipeBackActivity;
import com.dornemex.eas.eclite.model.Me;
import com.dornemex.eas.eclite.model.PersonDetail;
import com.galvonex.common.ui.widget.HorizontalListView;
import com.galvonex.contact.extfriends.ExtfriendTagsDetailActivity;
import com.galvonex.contact.role.presenter.PersonContactRolesPresenter;
import com.galvonex.newappcenter.data.CompanyRoleTagInfo;

import roleview.PersonContactRolesView;

import app.util.ObjectHolder;
import app.util.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

import app.widget.SelectedPersonAdapter;

import ak.SelectLimitChecker;

import r9.AppModeUtils;

import roleadapter.RoleTagAdapter;

import bottombar.BottomSelectBar;

import tip.TipDialogFactory;

import rolepresenter.PersonContactPresenter;

public class PersonContactRolesActivity extends SwipeBackActivity implements
        PersonContactRolesView {
    private ListView roleListView;
    /**
     * 角色信息 - 角色列表
     */
    private List<CompanyRoleTagInfo> roleTags;
    private RoleTagAdapter roleAdapter;
    private PersonContactPresenter presenter;
    private TextView confirmButton;
    private SelectedPersonAdapter selectedPersonAdapter;
    private List<PersonDetail> selectedPersons;
    private HorizontalListView selectedPersonsView;
    /**
     * Request code for the role detail screen; onActivityResult also accepts 291.
     */
    public final int resultRequestCode = 1;
    private boolean showMe = false;
    private boolean multiChoice = true;
    private boolean showSelectAll = true;
    private String bottomBtnText;
    private String groupId;
    private String appId;
    private String selectedRoleIds;
    private List<String> fromSelectedPersonIds;
    // 需要忽略的人员id
    public static List<String> ignoredPersonIds;
    private boolean showEmptyBottomBtn = false;
    /**
     * -1 means the caller gave no value; it is passed on unchanged to the detail screen and the
     * minimum check.
     */
    private int maxSelectCount = -1;
    private int fromMiniSelected = -1;
    private boolean fromSelectPersonsInRole = false;

    // 底部的人员选择，按钮
    BottomSelectBar bottomBarHelper = new BottomSelectBar(this);

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        titleBarHelper.setTopTitle(com.nbg.melvenix.client.R.string.colleatue_roleinfo_title);
        titleBarHelper.setTopLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back still returns RESULT_OK with the current selection, with the confirm flag
                // false, so the caller gets the selection without the flow ending.
                finishWithResult(false);
            }
        });
        // 企业管理员，才能使用
        if (Me.get().isAdmin()) {
            titleBarHelper.showTitleRightImageView(true);
        } else {
            titleBarHelper.showTitleRightImageView(false);
        }
        titleBarHelper.setTitleRightImageViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The right image reopens the same role tip that onCreate shows once.
                TipDialogFactory.create(PersonContactRolesActivity.this).show();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.nbg.melvenix.client.R.layout.act_personcontact_rolse);
        initActionBar(this);
        findViews();
        initBottomBar();
        // initExtras must run before refreshBottomState and bindListeners. It creates
        // selectedPersons, the adapters and bottomBtnText, which both of those use.
        initExtras();
        refreshBottomState();
        // The tip is shown only to admins, and only once, because the flag is cleared right after
        // it is shown.
        if (AppModeUtils.isShowRoleTip() && Me.get().isAdmin()) {
            TipDialogFactory.create(this).show();
            AppModeUtils.setShowRoleTip(false);
        }
        bindListeners();
        loadData();
    }

    private void finishWithResult(boolean isConfirmBtn) {
        final Intent intent = new Intent();
        // The live selection list itself goes into the holder, and the caller reads it from there.
        ObjectHolder.getInstance().setValue(selectedPersons);
        intent.putExtra("intent_is_confirm_to_end", isConfirmBtn);
        setResult(RESULT_OK, intent);
        super.finish();
    }

    /**
     * 初始化底部按钮
     */
    private void initBottomBar() {
        // With the new bar disabled, the old layout stays, and confirmButton is the only way to
        // confirm.
        if (!AppModeUtils.isNewBottomBarEnabled()) {
            return;
        }
        findViewById(com.nbg.melvenix.client.R.id.person_select_bottom_layout).setVisibility(
                View.GONE);
        ((RelativeLayout) findViewById(com.nbg.melvenix.client.R.id.layout_detail_bottom))
                .setVisibility(View.VISIBLE);
        View bottomView = bottomBarHelper.createBottomView(new BottomSelectBar.BottomSelectBarCallback() {
            @Override
            public void onConfirmClick() {
                // Confirming is blocked while the selection is below fromMiniSelected; with the
                // default -1 the checker receives no set minimum.
                if (SelectLimitChecker.getInstance().isBelowMinimum(PersonContactRolesActivity.this, fromMiniSelected,
                        selectedPersons)) {
                    return;
                }
                finishWithResult(true);
            }

            @Override
            public void onPreviewClick() {
                bottomBarHelper.showPreview(PersonContactRolesActivity.this);
            }
        });
        ((RelativeLayout) findViewById(com.nbg.melvenix.client.R.id.layout_detail_bottom))
                .addView(bottomView);
    }

    private void findViews() {
        roleListView = (ListView) findViewById(com.nbg.melvenix.client.R.id.lv_roles);
        confirmButton = (TextView) findViewById(com.nbg.melvenix.client.R.id.confirm_btn);
        selectedPersonsView = (HorizontalListView) findViewById(com.nbg.melvenix.client.R.id.hlv_selected_person);
    }

    private void bindListeners() {
        selectedPersonsView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (selectedPersons == null || selectedPersons.size() <= 0) {
                    return;
                }
                // The strip has no header, so position indexes selectedPersons directly; tapping a
                // person removes them from the selection.
                PersonDetail person = selectedPersons.get(position);
                if (null == person) {
                    return;
                }
                selectedPersons.remove(position);
                selectedPersonAdapter.notifyDataSetChanged();
                refreshBottomState();
            }
        });
        roleListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps are ignored until roles have loaded.
                if (roleTags.size() > 0) {
                    int headViewCount = roleListView.getHeaderViewsCount();
                    // Header rows shift positions. With one header, tapping row 3 picks
                    // roleTags[2]; tapping the header gives -1, and the tap is ignored.
                    position = position - headViewCount;
                    if (position < 0) {
                        return;
                    }
                    CompanyRoleTagInfo companyRoleTagInfo = roleTags.get(position);

                    Intent msgi = new Intent();
                    // The child screen reads the current selection from the holder and returns its
                    // edited selection the same way; onActivityResult reads it back.
                    ObjectHolder.getInstance().setValue(selectedPersons);
                    msgi.setClass(PersonContactRolesActivity.this, ExtfriendTagsDetailActivity.class);
                    // Forwarding extras from this screen's own intent are passed through
                    // unchanged, so the child works in the same forward mode.
                    msgi.putExtra("forward_intent", (Intent) getIntent().getParcelableExtra("forward_intent"));
                    msgi.putExtra("forward_multi_mode", getIntent().getBooleanExtra("forward_multi_mode", false));
                    msgi.putExtra("intent_companyRole_tags_title", companyRoleTagInfo.getRolename());
                    msgi.putExtra("intent_companyRole_tags_id", companyRoleTagInfo.getId());
                    msgi.putExtra("intent_is_from_companyRole_tags", true);
                    msgi.putExtra("intent_is_select_model", true);
                    msgi.putExtra("intent_is_showme", showMe);
                    msgi.putExtra("intent_is_multi", multiChoice);
                    msgi.putExtra("intent_is_show_selectAll", showSelectAll);
                    msgi.putExtra("is_show_bottom_btn_selected_empty", showEmptyBottomBtn);
                    msgi.putExtra("intent_personcontact_bottom_text", bottomBtnText);
                    msgi.putExtra("intent_maxselect_person_count", maxSelectCount);
                    msgi.putExtra("intent_from_mini_selected", fromMiniSelected);

                    PersonContactRolesActivity.this.startActivityForResult(msgi, resultRequestCode);
                }
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The old-layout button finishes with the confirm flag set. Whether it can be
                // pressed is governed by refreshBottomState.
                if (SelectLimitChecker.getInstance().isBelowMinimum(PersonContactRolesActivity.this, fromMiniSelected,
                        selectedPersons)) {
                    return;
                }
                finishWithResult(true);
            }
        });
    }

    private void initExtras() {
        if (getIntent() != null) {
            showMe = getIntent().getBooleanExtra("intent_is_showme", false);
            // Multi-select is the default when the caller does not say.
            multiChoice = getIntent().getBooleanExtra("is_multiple_choice", true);
            showSelectAll = getIntent().getBooleanExtra("intent_is_show_selectAll", true);
            showEmptyBottomBtn = getIntent().getBooleanExtra(
                    "is_show_bottom_btn_selected_empty", false);
            bottomBtnText = getIntent().getStringExtra("intent_personcontact_bottom_text");
            maxSelectCount = getIntent().getIntExtra("intent_maxselect_person_count", -1);
            fromMiniSelected = getIntent().getIntExtra("intent_from_mini_selected", -1);
            // A missing or empty label falls back to the default button text.
            if (TextUtils.isEmpty(bottomBtnText)) {
                bottomBtnText = ResourceUtils
                        .getStringRes(com.nbg.melvenix.client.R.string.personcontactselect_default_btnText);
            }
            // 分组的id
            groupId = getIntent().getStringExtra("intent_groupid");
            // 应用的id
            appId = getIntent().getStringExtra("intent_appid");
            selectedRoleIds = getIntent().getStringExtra("intent_selected_role_ids");
            fromSelectPersonsInRole = getIntent().getBooleanExtra(
                    "intent_is_from_select_persons_in_role_js", false);
            fromSelectedPersonIds = getIntent().getStringArrayListExtra(
                    "intent_from_selected_person_ids");
            ignoredPersonIds = getIntent().getStringArrayListExtra("intent_from_ignores_person_ids");
        }
        // The adapters wrap these exact list instances. Later updates therefore use clear and
        // addAll rather than assigning new lists, which would disconnect the adapters.
        selectedPersons = new ArrayList<>();
        // the picker that opens this screen hands over its selection in the holder, as this screen hands back its own
        if (ObjectHolder.getInstance().getValue() instanceof List) {
            selectedPersons.addAll((List<PersonDetail>) ObjectHolder.getInstance().getValue());
            ObjectHolder.getInstance().setValue(null);
        }
        roleTags = new ArrayList<>();
        selectedPersonAdapter = new SelectedPersonAdapter(this, selectedPersons);
        roleAdapter = new RoleTagAdapter(this, roleTags);
        selectedPersonsView.setAdapter(selectedPersonAdapter);
        roleListView.setAdapter(roleAdapter);
    }

    private void loadData() {
        presenter = new PersonContactRolesPresenter(this);
        // 创建presenter时，实例化对象,传入presenter中
        presenter.setView(this);
        // Two modes. When role ids were passed in, the presenter works on those roles with the
        // caller's preselected ids. Otherwise it loads the roles for the current enterprise, group
        // and app.
        if (fromSelectPersonsInRole && !TextUtils.isEmpty(selectedRoleIds)) {
            presenter.setRoleIds(selectedRoleIds);
            presenter.setSelectedPersonIds(fromSelectedPersonIds);
        } else {
            presenter.setParams(Me.get().open_eid, groupId, appId);
        }
        presenter.start();
    }

    /**
     * 刷新底部按钮状态
     */
    private void refreshBottomState() {
        // With no selection, the button is disabled and shows its bare label. Otherwise the label
        // gets the count, for example three people show as label + "(3)".
        if (selectedPersons == null || selectedPersons.size() <= 0) {
            confirmButton.setEnabled(false);
            confirmButton.setClickable(false);
            confirmButton.setText(bottomBtnText);
        } else {
            confirmButton.setEnabled(true);
            confirmButton.setClickable(true);
            confirmButton.setText(bottomBtnText + "(" + selectedPersons.size() + ")");
        }
        // This re-enables the button even when nothing is selected, and makes it clickable again.
        if (showEmptyBottomBtn) {
            confirmButton.setEnabled(true);
            confirmButton.setClickable(true);
        }
        // 刷新底部控件状态
        bottomBarHelper.refreshState(selectedPersons, showEmptyBottomBtn, bottomBtnText);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results carrying data, from either request code, are handled.
        if ((requestCode == resultRequestCode || requestCode == 291)
                && data != null && RESULT_OK == resultCode) {

            // The child confirmed the whole flow, so this screen passes the confirmation up, adds
            // forward_multi_send when in forward multi mode, and closes.
            if (data.getBooleanExtra("intent_is_confirm_to_end", false)) {
                final Intent intent = new Intent();
                intent.putExtra("intent_is_confirm_to_end", true);
                if (getIntent().getBooleanExtra("forward_multi_mode", false)) {
                    intent.putExtra("forward_multi_send", true);
                }
                setResult(RESULT_OK, intent);
                finish();
            } else {
                // The holder may hold the very list that selectedPersons refers to, since that
                // list was stored there before the child started. Copying first keeps clear() from
                // wiping the returned selection.
                final List<PersonDetail> _selectPersons = new ArrayList<>();
                final List<PersonDetail> personDetailList = (List<PersonDetail>) ObjectHolder
                        .getInstance().getValue();
                if (personDetailList != null) {
                    _selectPersons.addAll(personDetailList);
                }
                // 传值完毕后初始化
                ObjectHolder.getInstance().setValue(null);
                selectedPersons.clear();
                selectedPersons.addAll(_selectPersons);
                selectedPersonAdapter.notifyDataSetChanged();
                refreshBottomState();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static ignore list so it does not outlive this screen.
        ignoredPersonIds = null;
    }

    @Override
    public void onPersonsLoaded(List<PersonDetail> personDetils) {
        // A null list leaves the current selection untouched, but the bottom state is refreshed
        // anyway.
        if (personDetils != null) {
            selectedPersons.clear();
            selectedPersons.addAll(personDetils);
            selectedPersonAdapter.notifyDataSetChanged();
        }
        // 刷新底部人员选择界面
        refreshBottomState();
    }

    @Override
    public void onRolesLoaded(List<CompanyRoleTagInfo> companyRoleTagInfoList) {
        // A null list keeps the roles already shown.
        if (companyRoleTagInfoList != null) {
            roleTags.clear();
            roleTags.addAll(companyRoleTagInfoList);
            roleAdapter.notifyDataSetChanged();
        }
    }
}
