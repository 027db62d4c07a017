/*
 * Lets the user pick company roles, or persons reached through roles, and returns the choice to
 * the screen that launched it. It runs in one of two modes set by the
 * "intent_from_personcontact_selected" extra. Role mode keeps RoleInfo objects in selectedRoles
 * and returns them as a serializable extra. Person mode keeps PersonDetail objects in
 * selectedPersons and hands them over through the ObjectHolder singleton. A RoleGroupPresenter
 * loads the group list and search results and calls back into the RoleGroupsView2 methods here.
 * Tapping a group or a search hit opens a child screen for result, and onActivityResult either
 * merges the child's choice or finishes the whole chain back to the caller.
 */
package com.galvonex.contact.role.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import rolemodel.RoleCategory;

import com.melvenix.android.ui.SwipeBackActivity;
import com.dornemex.eas.eclite.model.PersonDetail;
import com.dornemex.eas.eclite.model.SendMessageItem;
import com.nbg.melvenix.client.R;
import com.galvonex.common.ui.widget.HorizontalListView;
import com.galvonex.contact.domain.RoleInfo;
import com.galvonex.contact.extfriends.ExtfriendTagsDetailActivity;
import com.galvonex.contact.role.presenter.RoleGroupPresenter;

import app.util.ImageUtils;
import app.util.LoadingDialogHelper;
import app.util.ObjectHolder;
import app.util.ResourceUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.widget.SelectedPersonAdapter;

import roleadapter.RoleListAdapter2;

import rolecontract.RoleGroupsView2;

import r9.AppModeUtils;

import ak.SelectLimitChecker;

import bottombar.BottomSelectBar;

import roleadapter.RoleGroupAdapter;

import roleadapter.SelectedRoleAdapter;

import rolecontract.RolePresenter;

import rolemodel.RoleGroup;

import rolemodel.RoleSubGroup;

public class RoleGroupsMainActivity extends SwipeBackActivity implements RoleGroupsView2 {
    /**
     * Request code for RoleGroupInfoActivity. Person-mode child screens use the literal 291
     * instead, and onActivityResult branches on these two values.
     */
    public final int REQUEST_CODE = 0x1;
    private ListView mListView;
    private HorizontalListView selectedListView;
    private TextView bottomButton;
    /**
     * groups and subGroups are created once and shared by reference with groupAdapter, so
     * showGroups refills them in place rather than assigning new lists.
     */
    private List<RoleGroup> groups;
    private List<RoleSubGroup> subGroups;
    /**
     * Role-mode selection. The same list object is given to selectedAdapter and roleListAdapter,
     * so every change is followed by notifyDataSetChanged on them.
     */
    private java.util.List<RoleInfo> selectedRoles;
    private SelectedRoleAdapter selectedAdapter;
    private RoleGroupAdapter groupAdapter;
    private RolePresenter presenter;
    private RelativeLayout emptyRoleLayout;
    private LinearLayout searchCommonHeader;
    /**
     * Search results shared with roleListAdapter and refilled in place by showRolesAndCategories.
     */
    private java.util.List<RoleInfo> roleList;
    private java.util.List<RoleCategory> categoryList;
    private RoleListAdapter2 roleListAdapter;
    private EditText searchEdit;
    private ImageView clearButton;
    private TextView searchButton;
    private TextView emptyDataView;
    private ListView searchListView;
    /**
     * App id filter read from the intent and passed unchanged to both the group load and every
     * search.
     */
    private String reqAppIds = "";
    /**
     * Person-mode selection. It is put into ObjectHolder before each child screen opens, and it is
     * rebuilt from ObjectHolder when that child returns.
     */
    private List<PersonDetail> selectedPersons;
    private SelectedPersonAdapter personAdapter;
    private boolean multiSelect = false;
    private boolean fromPersonContact = false;
    private boolean showMe = false;
    private boolean multipleChoice = true;
    private boolean showSelectAll = true;
    private String bottomText;
    /**
     * Built in the constructor, before any view exists. Only initBottomBar attaches its view to
     * the layout.
     */
    BottomSelectBar bottomBarHelper;
    private boolean showEmptyBottomButton = false;
    private boolean forwardMultiMode = false;
    /**
     * Read from the intent and only forwarded to child screens; this class never compares a count
     * against it.
     */
    private int maxSelectCount = -1;
    private List<String> selectedPersonIds = null;
    private List<RoleInfo> whiteList;
    private List<RoleInfo> blackList;

    private boolean fromJsBridge = false;

    /**
     * Static, so other code can read it while this screen is alive. onDestroy resets it to null.
     */
    public static List<String> ignoredPersonIds = null;

    /**
     * Checked only by the new bottom bar's confirm, and only when greater than zero, so the
     * default -1 turns the check off.
     */
    private int miniSelectedCount = -1;

    /**
     * Resolved when the object is built. Role mode and openPersonContactRoles use this text, while
     * refreshBottomButton uses bottomText.
     */
    private String defaultBtnText = ResourceUtils.getStringRes(R.string.personcontactselect_default_btnText);

    public RoleGroupsMainActivity() {
        bottomBarHelper = new BottomSelectBar(this);
    }

    /**
     * Builds the lists and adapters and applies any preselection from the intent. It must run
     * after initViews, readIntentExtras and initSearchViews, because it uses mListView,
     * searchListView, bottomButton and fromPersonContact.
     */
    private void initData() {
        groups = new ArrayList<>();
        subGroups = new ArrayList<>();
        selectedRoles = new ArrayList<>();
        roleList = new ArrayList<>();
        categoryList = new ArrayList<>();
        selectedPersons = new ArrayList<>();
        groupAdapter = new RoleGroupAdapter(this, groups, subGroups);
        groupAdapter.setSelectMode(false);
        mListView.setAdapter(groupAdapter);
        personAdapter = new SelectedPersonAdapter(this, selectedPersons);
        selectedAdapter = new SelectedRoleAdapter(this, selectedRoles);
        // The bottom strip shows persons in person mode and roles otherwise; only one of the two
        // adapters is ever attached.
        if (fromPersonContact) {
            selectedListView.setAdapter(personAdapter);
        } else {
            selectedListView.setAdapter(selectedAdapter);
        }
        roleListAdapter = new RoleListAdapter2(this, roleList, categoryList, selectedRoles);
        // In person mode, tapping a search hit opens that role's members instead of toggling it,
        // so the adapter's select mode is off.
        if (fromPersonContact) {
            roleListAdapter.setSelectMode(false);
        } else {
            roleListAdapter.setSelectMode(true);
        }
        searchListView.setAdapter(roleListAdapter);
        searchListView.setVisibility(View.GONE);
        whiteList = (List<RoleInfo>) getIntent().getSerializableExtra("intent_white_list");
        multiSelect = getIntent().getBooleanExtra("intent_ismulti", false);
        reqAppIds = getIntent().getStringExtra("intent_req_appids");
        // Roles passed in as a white list start out selected. For example, a two-role list makes
        // the button read defaultBtnText + "(2)".
        if (whiteList != null && !whiteList.isEmpty()) {
            selectedRoles.addAll(whiteList);
            selectedAdapter.notifyDataSetChanged();
        }
        blackList = (List<RoleInfo>) getIntent().getSerializableExtra("intent_black_list");
        // Runs after the white list merge, so the count includes preselected roles. With no roles
        // the button is disabled and shows the bare text.
        if (selectedRoles != null && !selectedRoles.isEmpty()){
            bottomButton.setEnabled(true);
            String text = defaultBtnText+"("+selectedRoles.size()+")";
            bottomButton.setText(text);
        } else {
            bottomButton.setEnabled(false);
            bottomButton.setText(defaultBtnText);
        }
        if (fromPersonContact) {
            // Check if return value from back activity.
            List<PersonDetail> origSelPersons = (List<PersonDetail>) ObjectHolder.getInstance().getValue();
            if (origSelPersons != null && origSelPersons.size() > 0) {
                selectedPersons.clear();
                selectedPersons.addAll(origSelPersons);
                // Clearing the holder after copying stops a later read from picking up the same
                // list again.
                ObjectHolder.getInstance().clear();
            }
            // In person mode this replaces the role-based label set above with bottomText and the
            // person count.
            refreshBottomButton();
        }

        // selectedPersonIds and fromJsBridge must be set here, because initPresenter reads them
        // right after initData.
        ignoredPersonIds = getIntent().getStringArrayListExtra("intent_from_ignores_person_ids");
        selectedPersonIds = getIntent().getStringArrayListExtra("intent_from_selected_person_ids");
        fromJsBridge = getIntent().getBooleanExtra("intent_from_js_bridge", false);
    }

    /**
     * Swaps in the newer bottom bar only in person mode with the feature switch on. Otherwise the
     * layout's own bottom button stays in use.
     */
    private void initBottomBar() {
        if (fromPersonContact && AppModeUtils.isNewBottomBarEnabled()) {
            // Hide old bottom bar.
            findViewById(R.id.person_select_bottom_layout).setVisibility(View.GONE);
            RelativeLayout bottomRoot = findViewById(R.id.layout_detail_bottom);
            bottomRoot.setVisibility(View.VISIBLE);
            View bottomBarView = bottomBarHelper.createView(new BottomSelectBar.BottomSelectBarCallback() {
                @Override
                public void onConfirm() {
                    // Click select
                    if (fromPersonContact) {
                        // A positive minimum is first checked against selectedPersons, and if the
                        // checker reports the count is too low the screen stays open. Both
                        // finishing paths pass finishAll true.
                        if (miniSelectedCount > 0) {
                            if (SelectLimitChecker.getInstance().isBelowMinimum(RoleGroupsMainActivity.this, miniSelectedCount, selectedPersons))
                                return;
                            finishWithResult(true);
                        } else {
                            finishWithResult(true);
                        }
                    } else {
                        finishWithSelected();
                    }
                }

                @Override
                public void onSelectedClick() {
                    bottomBarHelper.showSelectedList(RoleGroupsMainActivity.this);
                }
            });
            RelativeLayout layoutBar = findViewById(R.id.layout_detail_bottom);
            layoutBar.addView(bottomBarView);
        }
    }

    /**
     * Finds the main list, the bottom strip and the button. It must run before readIntentExtras,
     * which sets the divider width on selectedListView.
     */
    private void initViews() {
        mListView = (ListView) findViewById(R.id.mListView);
        selectedListView = (HorizontalListView) findViewById(R.id.listview_department_bottom);
        bottomButton = (TextView) findViewById(R.id.tv_department_bottom_btn_new);
        emptyRoleLayout = (RelativeLayout) findViewById(R.id.layout_empty_role);
        searchCommonHeader = (LinearLayout) findViewById(R.id.search_common_header);
        emptyRoleLayout.setVisibility(View.GONE);
        bottomButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming passes finishAll true in person mode, so a caller that handles the
                // result the way onActivityResult does here closes as well.
                if (fromPersonContact) {
                    finishWithResult(true);
                } else {
                    finishWithSelected();
                }
            }
        });
    }

    /**
     * Reads the mode flags and limits. When an extra is missing the defaults apply: not person
     * mode, multiple choice on, select-all shown, and -1 for both counts. An empty or missing
     * bottom text falls back to the default button string.
     */
    private void readIntentExtras() {
        if (getIntent() != null) {
            fromPersonContact = getIntent().getBooleanExtra("intent_from_personcontact_selected", false);
            showMe = getIntent().getBooleanExtra("intent_is_showme", false);
            multipleChoice = getIntent().getBooleanExtra("is_multiple_choice", true);
            showSelectAll = getIntent().getBooleanExtra("intent_is_show_selectAll", true);
            showEmptyBottomButton = getIntent().getBooleanExtra("is_show_bottom_btn_selected_empty", false);
            bottomText = getIntent().getStringExtra("intent_personcontact_bottom_text");
            maxSelectCount = getIntent().getIntExtra("intent_maxselect_person_count", -1);
            miniSelectedCount = getIntent().getIntExtra("intent_from_mini_selected", -1);
            forwardMultiMode = getIntent().getBooleanExtra("forward_multi_mode", false);
            if (TextUtils.isEmpty(bottomText))
                bottomText = ResourceUtils.getStringRes(R.string.personcontactselect_default_btnText);
            if (fromPersonContact) {
                selectedListView.setDividerWidth(ImageUtils.dpToPx(this, 12.0F));
            }
        }
    }

    private void setListeners() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list may have header views, so the adapter index is the position minus their
                // count. A tap on a header gives a negative index and is ignored.
                int pos = position - mListView.getHeaderViewsCount();
                if (pos < 0) {
                    return;
                }
                RoleGroup group = groups.get(pos);
                if (group != null) {
                    // Person mode opens the group's members for picking persons. Role mode opens
                    // the group's roles along with the current selection.
                    if (fromPersonContact) {
                        openPersonContactRoles(group.getAppId(), group.getGroupId(), RoleGroupsMainActivity.this);
                    } else {
                        openRoleGroupInfo(group);
                    }
                }
            }
        });
        selectedListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int idx, long l) {
                if (fromPersonContact) {
                    // Tapping a chip removes that person; idx indexes selectedPersons directly.
                    if (selectedPersons != null && selectedPersons.size() > 0) {
                        PersonDetail detail = selectedPersons.get(idx);
                        if (detail != null) {
                            selectedPersons.remove(idx);
                            personAdapter.notifyDataSetChanged();
                            refreshBottomButton();
                        }
                    }
                } else {
                    if (presenter != null) {
                        // Role mode subtracts the main list's header count from the tapped index,
                        // then toggles that role. This removes it in multi mode and makes it the
                        // only role in single mode.
                        int pos = idx - mListView.getHeaderViewsCount();
                        if (pos < 0) {
                            return;
                        }
                        RoleInfo role = selectedRoles.get(pos);
                        toggleRoleSelection(role);
                    }
                }
            }
        });
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any non-empty text, even spaces, swaps the group list for the search list.
                // Clearing the text swaps back and hides the empty-data note.
                String edit = searchEdit.getText().toString();
                if (edit != null && edit.length() > 0) {
                    clearButton.setVisibility(View.VISIBLE);
                    mListView.setVisibility(View.GONE);
                    searchListView.setVisibility(View.VISIBLE);
                } else {
                    clearButton.setVisibility(View.GONE);
                    mListView.setVisibility(View.VISIBLE);
                    searchListView.setVisibility(View.GONE);
                    emptyDataView.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // A query runs only for text that is non-empty after trimming, so typing only
                // spaces shows the search list without a new search. Every other edit starts a
                // fresh presenter search.
                String text = s.toString().trim();
                if (!TextUtils.isEmpty(text)) {
                    presenter.searchRoles(text, reqAppIds);
                }
            }
        });
        roleListAdapter.setOnRoleClickListener(new RoleListAdapter2.RoleClickListener() {
            @Override
            public void onRoleClick(RoleInfo info) {
                if (info != null) {
                    if (fromPersonContact) {
                        openRoleTags(info);
                    } else {
                        toggleRoleSelection(info);
                    }
                }
            }
        });
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text goes through the TextWatcher above, which brings the group
                // list back.
                searchEdit.setText("");
            }
        });
    }

    /**
     * Must run last in onCreate. reqAppIds and selectedPersonIds are filled by initData, and the
     * presenter's callbacks touch adapters built there. Persons for the given ids are loaded only
     * for JS bridge callers.
     */
    private void initPresenter() {
        presenter = new RoleGroupPresenter(this);
        presenter.attachView(this);
        presenter.loadRoleGroups(reqAppIds);
        if (fromJsBridge)
            presenter.loadSelectedPersons(selectedPersonIds);
    }

    private void initSearchViews() {
        searchListView = (ListView) findViewById(R.id.mListView_Search);
        searchButton = (TextView) findViewById(R.id.searchBtn);
        searchButton.setVisibility(View.GONE);
        searchEdit = (EditText) findViewById(R.id.txtSearchedit);
        searchEdit.setHint(R.string.contact_role_search_hint);
        clearButton = (ImageView) findViewById(R.id.search_header_clear);
        emptyDataView = (TextView) findViewById(R.id.tv_empty_data);
    }

    /**
     * Multi select toggles membership through contains and remove, which rely on RoleInfo
     * equality; single select replaces the list. For example, with [A] selected, tapping B gives
     * [A, B] in multi mode and [B] in single mode. Tapping A again in multi mode from [A] gives []
     * and disables the button.
     */
    private void toggleRoleSelection(RoleInfo info) {
        if (selectedRoles == null) {
            selectedRoles = new ArrayList<>();
        }
        if (multiSelect) {
            if (selectedRoles.contains(info)) {
                selectedRoles.remove(info);
            } else {
                selectedRoles.add(info);
            }
        } else {
            selectedRoles.clear();
            selectedRoles.add(info);
        }
        //刷新ListView处理
        selectedAdapter.notifyDataSetChanged();
        roleListAdapter.notifyDataSetChanged();
        if (selectedRoles != null && !selectedRoles.isEmpty()){
            bottomButton.setEnabled(true);
            String text = defaultBtnText+"("+selectedRoles.size()+")";
            bottomButton.setText(text);
        } else {
            bottomButton.setEnabled(false);
            bottomButton.setText(defaultBtnText);
        }
        // 选中后滑动到底部处理
        scrollToLastSelected();
    }

    /**
     * Sets the person-mode label to bottomText plus the count, so three persons give bottomText +
     * "(3)". With no one selected the button is disabled and not clickable.
     */
    private void refreshBottomButton() {
        String text = null;
        if (selectedPersons != null && selectedPersons.size() > 0) {
            bottomButton.setEnabled(true);
            bottomButton.setClickable(true);
            text = bottomText + "(" + selectedPersons.size() + ")";
            bottomButton.setText(text);
        } else {
            bottomButton.setEnabled(false);
            bottomButton.setClickable(false);
            bottomButton.setText(bottomText);
        }
        // showEmptyBottomButton enables the button and makes it clickable even with nothing
        // selected.
        if (showEmptyBottomButton) {
            bottomButton.setEnabled(true);
            bottomButton.setClickable(true);
        }

        // The new bottom bar gets the same list and text, so both displays agree.
        if (AppModeUtils.isNewBottomBarEnabled() && fromPersonContact) {
            bottomBarHelper.updateSelected(selectedPersons, showEmptyBottomButton, bottomText);
        }
    }

    /**
     * Hands selectedPersons back through ObjectHolder rather than the intent. finishAll tells the
     * caller whether the user confirmed (true) or backed out (false).
     */
    private void finishWithResult(boolean finishAll) {
        Intent data = new Intent();
        ObjectHolder.getInstance().setValue(selectedPersons);
        data.putExtra("intent_is_confirm_to_end", finishAll);
        setResult(Activity.RESULT_OK, data);
        super.finish();
    }

    /**
     * Waits 100 ms so the strip has laid out the newly added item before scrolling to the last
     * one. The handler serves only as the target for this post.
     */
    private void scrollToLastSelected() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (selectedAdapter != null && selectedAdapter.getCount() > 0) {
                    selectedListView.setSelection(selectedAdapter.getCount() - 1);
                }
            }
        }, 100L);
    }

    /**
     * A null argument keeps the current roles, but the strip and button are still refreshed.
     */
    private void updateSelectedRoles(List<RoleInfo> infos) {
        if (infos != null) {
            selectedRoles.clear();
            selectedRoles.addAll(infos);
        }
        selectedAdapter.notifyDataSetChanged();
        if (selectedRoles != null && !selectedRoles.isEmpty()){
            bottomButton.setEnabled(true);
            String text = defaultBtnText+"("+selectedRoles.size()+")";
            bottomButton.setText(text);
        } else {
            bottomButton.setEnabled(false);
            bottomButton.setText(defaultBtnText);
        }
    }

    /**
     * Returns the roles under "intent_selected_back", the same key that onActivityResult reads
     * from a role child.
     */
    private void finishWithSelected() {
        Intent data = new Intent();
        data.putExtra("intent_selected_back", (Serializable) selectedRoles);
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * The current roles go to the child as its white list, so it opens with them already selected.
     * The black list read at start is passed through. The child's answer comes back with
     * REQUEST_CODE.
     */
    private void openRoleGroupInfo(RoleGroup group) {
        Intent intent = new Intent();
        intent.putExtra("intent_white_list", (Serializable) selectedRoles);
        intent.putExtra("intent_appid", group.getAppId());
        intent.putExtra("intent_groupid", group.getGroupId());
        intent.putExtra("intent_ismulti", multiSelect);
        intent.putExtra("intent_black_list", (Serializable) blackList);
        intent.setClass(this, RoleGroupInfoActivity.class);
        startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * Saves the selection first, then opens the tag detail screen for the role's members. It
     * copies over the incoming forward intent and the display options, and its result comes back
     * with code 291.
     */
    private void openRoleTags(RoleInfo info) {
        Intent intent = new Intent();
        // 保存已选list
        ObjectHolder.getInstance().setValue(selectedPersons);
        intent.setClass(this, ExtfriendTagsDetailActivity.class);
        intent.putExtra("forward_intent", (Intent) getIntent().getParcelableExtra("forward_intent"));
        intent.putExtra("forward_multi_mode", getIntent().getBooleanExtra("forward_multi_mode", false));
        intent.putExtra("intent_companyRole_tags_title", info.getRolename());
        intent.putExtra("intent_companyRole_tags_id", info.getId());
        intent.putExtra("intent_is_from_companyRole_tags", true);
        intent.putExtra("intent_is_select_model", true);
        intent.putExtra("intent_is_showme", showMe);
        intent.putExtra("intent_is_multi", multiSelect);
        intent.putExtra("intent_is_show_selectAll", showSelectAll);
        intent.putExtra("is_show_bottom_btn_selected_empty", showEmptyBottomButton);
        intent.putExtra("intent_personcontact_bottom_text", bottomText);
        intent.putExtra("intent_maxselect_person_count", maxSelectCount);
        startActivityForResult(intent, 291);
    }

    /**
     * Works like openRoleTags but for a whole group. It builds a fresh forward intent that holds
     * only ShareMsg and ShareMergeMsgs from the incoming intent, and it passes defaultBtnText as
     * the bottom text. It starts the child from act, so the result goes to act's onActivityResult.
     */
    public void openPersonContactRoles(String appId, String groupId, Activity act) {
        Intent intent = new Intent();
        // 保存已选list
        ObjectHolder.getInstance().setValue(selectedPersons);
        intent.setClass(this, PersonContactRolesActivity.class);

        intent.putExtra("intent_is_showme", showMe);
        intent.putExtra("is_multiple_choice", multipleChoice);
        intent.putExtra("intent_is_show_selectAll", showSelectAll);
        intent.putExtra("intent_appid", appId);
        intent.putExtra("intent_groupid", groupId);
        intent.putExtra("intent_from_mini_selected", miniSelectedCount);

        Intent forwardIntent = new Intent();
        SendMessageItem fItem = (SendMessageItem) getIntent().getSerializableExtra("ShareMsg");
        List<?> mergeMsgList = (List<?>) getIntent().getSerializableExtra("ShareMergeMsgs");
        if (fItem != null) {
            forwardIntent.putExtra("ShareMsg", fItem);
        }
        if (mergeMsgList != null) {
            forwardIntent.putExtra("ShareMergeMsgs", (Serializable)mergeMsgList);
        }
        intent.putExtra("forward_intent", forwardIntent);

        intent.putExtra("intent_maxselect_person_count", maxSelectCount);
        intent.putExtra("forward_multi_mode", forwardMultiMode);
        intent.putExtra("is_show_bottom_btn_selected_empty", showEmptyBottomButton);
        intent.putExtra("intent_personcontact_bottom_text", defaultBtnText);
        act.startActivityForResult(intent, 291);
    }

    /**
     * Shows or hides the empty-role layout, which initViews starts hidden.
     */
    @Override
    public void setEmptyRoleVisible(boolean visible) {
        if (visible) {
            emptyRoleLayout.setVisibility(View.VISIBLE);
        } else {
            emptyRoleLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void setEmptyDataVisible(boolean visible) {
        if (visible) {
            emptyDataView.setVisibility(View.VISIBLE);
        } else {
            emptyDataView.setVisibility(View.GONE);
        }
    }

    /**
     * The title's back action cancels in person mode (finishAll false), but in role mode it still
     * returns the current roles.
     */
    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        titleBar.setTopTitle(R.string.contact_role_main_title);
        titleBar.setTopLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fromPersonContact) {
                    finishWithResult(false);
                } else {
                    finishWithSelected();
                }
            }
        });
    }

    /**
     * Search results replace the lists in place; a null argument leaves that list unchanged.
     */
    @Override
    public void showRolesAndCategories(List<RoleInfo> roles, List<RoleCategory> categories) {
        if (roles != null) {
            roleList.clear();
            roleList.addAll(roles);
        }
        if (categories != null) {
            categoryList.clear();
            categoryList.addAll(categories);
        }
        roleListAdapter.notifyDataSetChanged();
    }

    /**
     * Applies only to JS bridge callers. A null or empty result leaves the current selection as it
     * is.
     */
    @Override
    public void onPersonsLoaded(List<PersonDetail> personList) {
        if (fromJsBridge) {
            if (personList != null && !personList.isEmpty()) {
                selectedPersons.clear();
                selectedPersons.addAll(personList);
                refreshBottomButton();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Role child: when its "intent_confirm_end" flag is set, the returned roles become the
        // selection and this screen finishes with them. Otherwise they replace the selection and
        // the user stays here.
        if (requestCode == REQUEST_CODE) {
            if (data != null && Activity.RESULT_OK == resultCode) {
                Serializable infos = data.getSerializableExtra("intent_selected_back");
                boolean finishAll = data.getBooleanExtra("intent_confirm_end", false);
                if (finishAll) {
                    if (infos != null) {
                        selectedRoles.clear();
                        selectedRoles.addAll((List<RoleInfo>) infos);
                    }
                    finishWithSelected();
                } else {
                    updateSelectedRoles((List<RoleInfo>) infos);
                }
            }
        } else if (requestCode == 291) {
            // Person child: a confirm flag finishes this screen too, passing the flag upward plus
            // forward_multi_send in forward multi mode. The person list stays in ObjectHolder for
            // the caller.
            if (data != null && Activity.RESULT_OK == resultCode) {
                boolean isConfirmToEnd = data.getBooleanExtra("intent_is_confirm_to_end", false);
                if (isConfirmToEnd) {
                    Intent it = new Intent();
                    it.putExtra("intent_is_confirm_to_end", true);
                    boolean forwardMultiSend = getIntent().getBooleanExtra("forward_multi_mode", false);
                    if (forwardMultiSend)
                        it.putExtra("forward_multi_send", true);
                    setResult(RESULT_OK, it);
                    finish();
                } else {
                    // Otherwise the child's list in ObjectHolder replaces the selection and the
                    // holder is cleared. If the holder is empty, the selection ends up empty.
                    List<PersonDetail> personList = new ArrayList<>();
                    List<PersonDetail> orig = (List<PersonDetail>) ObjectHolder.getInstance().getValue();
                    if (orig != null)
                        personList.addAll(orig);
                    ObjectHolder.getInstance().setValue(null);
                    selectedPersons.clear();
                    selectedPersons.addAll(personList);
                    personAdapter.notifyDataSetChanged();
                    // 更新bottom
                    refreshBottomButton();
                }
            }
        }
    }

    /**
     * Back works like the title's back: person mode returns with finishAll false, and role mode
     * returns the roles. The result comes first: the caller gets the one set when the screen finishes.
     */
    @Override
    public void onBackPressed() {
        if (fromPersonContact) {
            finishWithResult(false);
        } else {
            finishWithSelected();
        }
        super.onBackPressed();
    }

    /**
     * The order matters: views first, then the intent flags that the views and data need, then the
     * search views, bottom bar, data, listeners, and last the presenter, whose callbacks use
     * everything before it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_role_group_main);
        initActionBar(this);
        initViews();
        readIntentExtras();
        initSearchViews();
        initBottomBar();
        initData();
        setListeners();
        initPresenter();
    }

    /**
     * Resets the static ignore list so a later reader doesn't see ids from this screen.
     */
    @Override
    protected void onDestroy() {
        ignoredPersonIds = null;
        super.onDestroy();
    }

    /**
     * Group results replace the lists in place; a null argument leaves that list unchanged.
     */
    @Override
    public void showGroups(List<RoleGroup> groupList, List<RoleSubGroup> subGroupList) {
        if (groupList != null) {
            groups.clear();
            groups.addAll(groupList);
        }
        if (subGroupList != null) {
            subGroups.clear();
            subGroups.addAll(subGroupList);
        }
        groupAdapter.notifyDataSetChanged();
    }

    /**
     * Shows the shared loading dialog with an empty message, or dismisses it.
     */
    @Override
    public void showLoading(boolean visible) {
        if (visible) {
            LoadingDialogHelper.getInstance().show(this, "");
        } else {
            LoadingDialogHelper.getInstance().dismiss();
        }
    }

    /**
     * Handles no messages. It is created on the thread that builds the activity and serves only to
     * run the delayed scroll in scrollToLastSelected.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

            }
        }
    };

}
