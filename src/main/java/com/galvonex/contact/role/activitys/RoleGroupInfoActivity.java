/*
 * Lets the user pick roles of one group. A presenter loads the roles and reports back through the
 * view callbacks, and the chosen roles are returned to the caller when the screen closes. onCreate
 * finds the views first, because initData and bindListeners use them, and creates the presenter
 * last so it receives the black list and the selection already seeded from the white list. One
 * selectedRoles list is shared by both adapters and handed to the presenter, and it is only ever
 * changed in place. The selection comes back as extras on an intent that always carries RESULT_OK.
 */
package com.galvonex.contact.role.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.melvenix.android.ui.SwipeBackActivity;
import com.nbg.melvenix.client.R;
import com.galvonex.common.ui.widget.HorizontalListView;
import com.galvonex.contact.domain.RoleInfo;
import com.galvonex.contact.role.presenter.RoleGroupsInfoPresenter;

import app.util.LoadingDialogHelper;
import app.util.ResourceUtils;

import roleadapter.RoleListAdapter;
import roleadapter.SelectedRoleAdapter;

import rolegroup.RoleGroupsPresenter;
import rolegroup.RoleGroupsView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RoleGroupInfoActivity extends SwipeBackActivity implements RoleGroupsView, View.OnClickListener {
    private ListView listView;
    private HorizontalListView bottomListView;
    private TextView confirmButton;
    private TextView emptyView;
    private EditText searchEdit;
    private ImageView clearButton;
    /**
     * Base label for the confirm button, resolved once at construction; when roles are selected
     * the count is appended, e.g. three roles give the label followed by "(3)".
     */
    private String defaultButtonText = ResourceUtils.getStringRes(R.string.personcontactselect_default_btnText);
    private TextView searchButton;

    private RoleListAdapter roleAdapter;
    private SelectedRoleAdapter selectedAdapter;
    private List<RoleInfo> roleList;
    private List<RoleInfo> selectedRoles;
    //白名单
    private List<RoleInfo> whiteList;
    //黑名单
    private List<RoleInfo> blackList;
    private RoleGroupsPresenter presenter;
    private LinearLayout selectAllRoot;
    private LinearLayout selectAllLayout;
    private ImageView selectAllIcon;
    /**
     * Read from the intent in initData; it decides whether the select-all row can show and is
     * passed to the presenter.
     */
    private boolean isMultiChoice = false;
    /**
     * The value the next select-all tap sends to presenter.selectAll; it starts true, so the first
     * tap selects all, and it flips after each tap.
     */
    private boolean allSelected = true;
    private String appId;
    private String groupId;
    /**
     * Created at field initialisation on the thread building the activity; scrollToLastItem uses
     * it only to post a delayed Runnable.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_role_group_main);
        initActionBar(this);
        bindViews();
        initSearchViews();
        initData();
        bindListeners();
        initPresenter();

    }

    private void initData() {
        roleList = new ArrayList<>();
        selectedRoles = new ArrayList<>();
        // Both adapters get the same selectedRoles instance, so clear and addAll followed by
        // notify keeps them in step; assigning a new list to the field would leave the adapters
        // showing the old one.
        roleAdapter = new RoleListAdapter(this, roleList, selectedRoles);
        roleAdapter.setSelectable(true);
        // A tap on a row's selection control goes to presenter.toggleRole, and the updated
        // selection comes back through showSelectedRoles.
        roleAdapter.setOnRoleSelectListener(new RoleListAdapter.OnRoleSelectListener() {
            @Override
            public void onRoleSelected(RoleInfo roleInfo) {
                if (presenter != null) {
                    presenter.toggleRole(roleInfo);
                }
            }
        });
        listView.setAdapter(roleAdapter);

        selectedAdapter = new SelectedRoleAdapter(this, selectedRoles);
        bottomListView.setAdapter(selectedAdapter);
        //初始化
        groupId = getIntent().getStringExtra("intent_groupid");
        appId = getIntent().getStringExtra("intent_appid");
        isMultiChoice = getIntent().getBooleanExtra("intent_ismulti", false);
        if (isMultiChoice) {
            selectAllRoot.setVisibility(View.VISIBLE);

        } else {
            selectAllRoot.setVisibility(View.GONE);
        }
        // Unchecked cast of the serializable extra; when the white list is present and non-empty
        // its roles start out selected, otherwise the selection stays empty.
        whiteList = (List<RoleInfo>) getIntent().getSerializableExtra("intent_white_list");
        if (whiteList != null && !whiteList.isEmpty()) {
            selectedRoles.addAll(whiteList);
            selectedAdapter.notifyDataSetChanged();
        }

        // The black list is not shown; it is only handed to the presenter in initPresenter.
        blackList = (List<RoleInfo>) getIntent().getSerializableExtra("intent_black_list");
        // Same label rule as showSelectedRoles, e.g. two white-listed roles enable the button with
        // "(2)" appended, and no roles disable it with the bare label.
        if (selectedRoles == null || selectedRoles.isEmpty()) {
            confirmButton.setEnabled(false);
            confirmButton.setText(defaultButtonText);
        } else {
            confirmButton.setEnabled(true);
            confirmButton.setText(defaultButtonText + "(" + selectedRoles.size() + ")");
        }

    }

    private void bindViews() {
        listView = (ListView) findViewById(R.id.mListView);
        bottomListView = (HorizontalListView) findViewById(R.id.listview_department_bottom);
        confirmButton = (TextView) findViewById(R.id.tv_department_bottom_btn_new);
        selectAllRoot = (LinearLayout) findViewById(R.id.ll_selectall_root);
        selectAllLayout = (LinearLayout) findViewById(R.id.ll_select_all);
        selectAllIcon = (ImageView) findViewById(R.id.iv_selectAll);
        selectAllRoot.setVisibility(View.VISIBLE);

        confirmButton.setOnClickListener(this);
        selectAllLayout.setOnClickListener(this);
    }

    private void bindListeners() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Subtracting the header count maps a list position to a roleList index; taps on
                // header rows give a negative index and are ignored, and any other row opens the
                // role's member list with its name, id and app id.
                int index = position - listView.getHeaderViewsCount();
                if (index < 0) {
                    return;
                }
                RoleInfo role = roleList.get(index);
                Intent intent = new Intent();
                intent.setClass(RoleGroupInfoActivity.this, RoleAllPersonsActivity.class);
                intent.putExtra("intent_rolename", role.getRolename());
                intent.putExtra("intent_roleid", role.getId());
                intent.putExtra("intent_appid", role.getAppId());
                startActivity(intent);
            }
        });

        bottomListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (presenter != null) {
                    // A tap on a chip in the bottom strip passes that selected role to
                    // presenter.toggleRole.
                    int index = position - listView.getHeaderViewsCount();
                    if (index < 0) {
                        return;
                    }
                    RoleInfo roleInfo = selectedRoles.get(index);
                    presenter.toggleRole(roleInfo);
                }
            }
        });

        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text hides the clear button and the empty view and brings back the
                // select-all row in multi-choice mode. Any typed text hides that row.
                String word = searchEdit.getText().toString();
                if (word == null || word.length() <= 0) {
                    clearButton.setVisibility(View.GONE);
                    emptyView.setVisibility(View.GONE);
                    selectAllRoot.setVisibility(isMultiChoice ? View.VISIBLE : View.GONE);
                } else {
                    selectAllRoot.setVisibility(View.GONE);
                    clearButton.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every change, including clearing the field, sends the trimmed text to
                // presenter.search, so "  ab " is searched as "ab".
                String word = s.toString().trim();
                presenter.search(word);
            }
        });

        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires the watcher above, which hides this button, restores
                // the select-all row in multi-choice mode and searches with an empty word.
                searchEdit.setText("");
            }
        });
    }

    private void initPresenter() {
        // The context, multi-choice flag, black list and selection are all set before loadRoles,
        // so the first load already sees them.
        presenter = new RoleGroupsInfoPresenter(this);
        presenter.setContext(this);
        presenter.setMultiChoice(isMultiChoice);
        presenter.setBlackList(blackList);
        presenter.setSelectedRoles(selectedRoles);
        presenter.loadRoles(appId, groupId);
    }

    private void initSearchViews() {
        searchButton = (TextView) findViewById(R.id.searchBtn);
        // The search button stays hidden; searching runs from the text watcher as the user types.
        searchButton.setVisibility(View.GONE);
        searchEdit = (EditText) findViewById(R.id.txtSearchedit);
        searchEdit.setHint(R.string.contact_role_search_hint);
        clearButton = (ImageView) findViewById(R.id.search_header_clear);
        emptyView = (TextView) findViewById(R.id.tv_empty_data);
    }

    @Override
    public void showRoles(List<RoleInfo> all) {
        // A null list keeps the current rows but still refreshes the adapter.
        if (all != null) {
            roleList.clear();
            roleList.addAll(all);
        }
        roleAdapter.notifyDataSetChanged();

    }

    @Override
    public void showSelectedRoles(List<RoleInfo> selected) {
        // A null list keeps the current selection, but the label, both adapters and the scroll
        // position are still refreshed.
        if (selected != null) {
            selectedRoles.clear();
            selectedRoles.addAll(selected);
        }
        if (selectedRoles == null || selectedRoles.isEmpty()) {
            confirmButton.setEnabled(false);
            confirmButton.setText(defaultButtonText);
        } else {
            confirmButton.setEnabled(true);
            confirmButton.setText(defaultButtonText + "(" + selectedRoles.size() + ")");
        }
        selectedAdapter.notifyDataSetChanged();
        // The role list is refreshed too because its adapter reads selectedRoles to draw each
        // row's selection state.
        roleAdapter.notifyDataSetChanged();
        scrollToLastItem();
    }

    private void scrollToLastItem() {
        // Runs 100 ms later and selects the last chip so the newest selection is in view, e.g.
        // with four selected roles it selects index 3; an empty strip is left alone.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (selectedAdapter != null && selectedAdapter.getCount() > 0) {
                    bottomListView.setSelection(selectedAdapter.getCount() - 1);
                }
            }
        }, 100);
    }

    @Override
    public void showEmptyView(boolean isShowEmpty) {
        if (isShowEmpty) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showLoading(boolean isShow) {
        if (isShow) {
            // Shows the shared loading dialog with an empty message; showLoading(false) dismisses
            // it.
            LoadingDialogHelper.getInstance().show(this, "");
        } else {
            LoadingDialogHelper.getInstance().dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_department_bottom_btn_new) {
            // Confirming returns the selection with the confirm flag set to true.
            finishWithResult(true);
        } else if (id == R.id.ll_select_all) {
            if (presenter != null) {
                // The icon is set before selectAll and the flag flips afterwards, so taps
                // alternate between a checked icon with selectAll(true) and an unchecked icon with
                // selectAll(false); single toggles do not change the icon.
                if (allSelected) {
                    selectAllIcon.setImageResource(R.drawable.common_select_check);
                } else {
                    selectAllIcon.setImageResource(R.drawable.common_select_uncheck);
                }
                presenter.selectAll(allSelected);
                allSelected = !allSelected;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // finishWithResult already sets the result and calls finish; super.onBackPressed then runs
        // its own handling as well.
        finishWithResult(false);
        super.onBackPressed();
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        titleBar.setTopTitle(R.string.contact_role_main_title);
        // The title bar's left button closes the screen the same way as back, with the confirm
        // flag false.
        titleBar.setTopLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithResult(false);
            }
        });

    }

    /**
     * The result code is always RESULT_OK, so callers tell confirm from cancel by
     * "intent_confirm_end"; the current selection is attached in both cases, and the cast holds
     * because selectedRoles is always an ArrayList.
     */
    private void finishWithResult(boolean sureChoice) {
        Intent intent = new Intent();
        intent.putExtra("intent_selected_back", (Serializable) selectedRoles);
        intent.putExtra("intent_confirm_end", sureChoice);
        setResult(RESULT_OK, intent);
        finish();
    }
}
