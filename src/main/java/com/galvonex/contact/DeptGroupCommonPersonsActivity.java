/*
 * Lists the members of one department or group and, in edit mode, lets the user pick managers and
 * return them to the caller. The members are loaded by a presenter for the org id passed in the
 * intent. onCreate must run initData first, because it creates allPersons, selectedPersons and the
 * list adapter that initViews then configures; initPresenter runs last and starts the load. The
 * presenter reports back through the PersonsView callbacks onPersonsLoaded and
 * onSearchTextChanged. Both adapters are given the shared lists, which are changed in place and
 * followed by notifyDataSetChanged. Outside edit mode the selection bar is hidden and tapping a
 * person opens the detail page instead.
 */
package com.galvonex.contact;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util.ListUtils;
import util.StringUtils2;
import util.ToastUtils;
import app.util.ActivityLauncher;
import app.widget.PersonListAdapter;
import app.widget.SelectedPersonAdapter;

import com.melvenix.android.ui.SwipeBackActivity;
import com.melvenix.android.ui.view.IndexableListView;
import com.dornemex.eas.eclite.model.Group;
import com.dornemex.eas.eclite.model.PersonDetail;
import com.nbg.melvenix.client.R;
import com.galvonex.common.ui.widget.HorizontalListView;
import com.galvonex.ui.presenter.DeptGroupCommonPersonsPresenter;

import contract.PersonsView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import presenter.PersonPresenter;

public class DeptGroupCommonPersonsActivity extends SwipeBackActivity
        implements PersonsView {

    /**
     * Every loaded member; refilled in place by onPersonsLoaded and indexed by position when a row
     * is tapped.
     */
    private List<PersonDetail> allPersons;
    /**
     * Current picks: seeded from initialSelectedPersons in edit mode, kept between 1 and
     * Group.MAX_MANAGER_COUNT by togglePerson, and returned by the confirm button.
     */
    private List<PersonDetail> selectedPersons;
    /**
     * 部门(群组)用户
     */
    private List<PersonDetail> initialSelectedPersons;
    private String orgId;
    /**
     * Read from the intent and handed unchanged to the presenter; null if the extra is missing.
     */
    private List<String> managerIds;
    private IndexableListView personsListView;
    private HorizontalListView selectedPersonsList;
    PersonListAdapter adapter;
    private EditText searchEdit;
    ImageView clearSearchBtn;
    TextView confirmBtn;

    private SelectedPersonAdapter selectedPersonsAdapter;

    PersonPresenter presenter;
    private boolean isFromShowMembers = false;
    private boolean isEditMode = false;

    private TextView searchBtn;

    private LinearLayout bottomLayout;

    /**
     * 初始化包装类（代表方案Presenter+View）
     */
    private void initPresenter() {
        presenter = new DeptGroupCommonPersonsPresenter(this);
        presenter.attachView(this);
        presenter.setManagerIds(managerIds);
        //是否是编辑模式：true：编辑模式（带选中）
        if(isEditMode){
            presenter.setEditMode(true);
        }else{
            presenter.setEditMode(false);
        }
        // Loading starts only after the manager ids and edit mode are set on the presenter.
        presenter.loadPersons(orgId);
    }

    // 更新按钮状态
    private void updateConfirmButton(List<PersonDetail> selectedList) {
        // A null or empty list disables the button; otherwise the count sits between the two
        // string resources, so 3 picks give prefix, then 3, then suffix.
        if (selectedList != null && selectedList.size() > 0) {
            confirmBtn.setEnabled(true);
            confirmBtn.setClickable(true);
            confirmBtn.setFocusable(true);
            confirmBtn.setText(getString(R.string.personcontactselect_btnText_circle) + selectedList.size() + getString(R.string.personcontactselect_only_circle));
        } else {
            confirmBtn.setEnabled(false);
            confirmBtn.setClickable(false);
            confirmBtn.setFocusable(false);
            confirmBtn.setText(getString(R.string.personcontactselect_default_btnText));
        }
    }

    /**
     * Adds or removes one person and refreshes both lists and the button, but does nothing until
     * members have loaded. Removing the last remaining pick is refused with a toast, so one always
     * stays selected. Adding when the list already holds Group.MAX_MANAGER_COUNT is refused the
     * same way. Both refusals return before any refresh.
     */
    private void togglePerson(PersonDetail person) {
        if(allPersons != null && !allPersons.isEmpty()){
            if (ListUtils.containsPerson(person, selectedPersons)) {
                int index = ListUtils.indexOfPerson(person, selectedPersons);
                // If containsPerson matches but no index is found, nothing is removed and the
                // views are still refreshed.
                if (-1 != index) {
                    //已选择的人数不得少于1人
                    if (selectedPersons.size() > 1) {
                        selectedPersons.remove(index);
                    } else {
                        ToastUtils.showToast(DeptGroupCommonPersonsActivity.this, getString(R.string.deptgroup_manager_less_1));
                        return;
                    }
                }
            } else {
                if(selectedPersons.size() < Group.MAX_MANAGER_COUNT){
                    selectedPersons.add(person);
                }else{
                    ToastUtils.showToast(DeptGroupCommonPersonsActivity.this, getString(R.string.deptgroup_member_less_3, Group.MAX_MANAGER_COUNT));
                    return;
                }
            }

            adapter.notifyDataSetChanged();
            selectedPersonsAdapter.notifyDataSetChanged();

            updateConfirmButton(selectedPersons);
        }
    }

    private void initData() {
        allPersons = new ArrayList<PersonDetail>();
        selectedPersons = new ArrayList<PersonDetail>();
        adapter = new PersonListAdapter(this, allPersons, selectedPersons);
        Intent argHolder = getIntent();
        if (argHolder != null) {
            isFromShowMembers = argHolder.getBooleanExtra(
                    "intent_is_from_show_members", false);
            isEditMode = argHolder.getBooleanExtra("intent_is_from_editmodel", false);
            managerIds = argHolder.getStringArrayListExtra(
                    "intent_deptgroup_managerids");
            orgId = argHolder.getStringExtra("intent_deptgroup_orgid");
            // Unchecked cast of the serialized list; null when the caller sent none.
            initialSelectedPersons = (List<PersonDetail>) argHolder.getSerializableExtra("intent_deptgroup_selected_persons");
        }

    }

    private void initViews() {
        personsListView = (IndexableListView) findViewById(R.id.lv_persons);
        personsListView.setDivider(null);
        personsListView.setDividerHeight(0);
        personsListView.setFastScrollEnabled(true);

        searchBtn = (TextView) findViewById(R.id.searchBtn);
        searchBtn.setVisibility(View.GONE);

        searchEdit = (EditText)findViewById(R.id.txtSearchedit);

        selectedPersonsList = (HorizontalListView) findViewById(R.id.hlv_selected_person);

        confirmBtn = (TextView)findViewById(R.id.confirm_btn);

        clearSearchBtn = (ImageView) findViewById(R.id.search_header_clear);

        bottomLayout = (LinearLayout)findViewById(R.id.person_select_bottom_layout);

        selectedPersonsAdapter = new SelectedPersonAdapter(this,
                selectedPersons);
        adapter.setShowIndex(true);
        // Edit mode hides the per-row detail; extra info is hidden in both modes.
        if (isEditMode) {
            adapter.setShowDetail(false);
            adapter.setShowExtra(false);
        } else {
            adapter.setShowDetail(true);
            adapter.setShowExtra(false);
        }

        selectedPersonsList.setAdapter(selectedPersonsAdapter);
        personsListView.setAdapter(adapter);

        //是否是编辑模式
        if(isEditMode){
            bottomLayout.setVisibility(View.VISIBLE);
            // The button is set from the incoming list before that list is copied into
            // selectedPersons, so a null list leaves it disabled.
            updateConfirmButton(initialSelectedPersons);//默认初始
            if(initialSelectedPersons != null){
                selectedPersons.addAll(initialSelectedPersons);
                adapter.notifyDataSetChanged();
                selectedPersonsAdapter.notifyDataSetChanged();
            }
        }else{
            bottomLayout.setVisibility(View.GONE);
        }
    }

    private void bindListeners() {
        clearSearchBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                searchEdit.setText("");
            }
        });

        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                String searchedit = searchEdit.getText().toString();
                if (searchedit != null && searchedit.length() > 0) {
                    clearSearchBtn.setVisibility(View.VISIBLE);
                } else {
                    clearSearchBtn.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Text is trimmed first, so input of only spaces searches with an empty key.
                String key = s.toString().trim();
                presenter.search(key);
            }
        });

        personsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PersonDetail person = allPersons.get(position);
                if (person == null) {
                    return;
                }
                // In edit mode a tap toggles selection instead of opening the detail page.
                if(isEditMode){
                    if (selectedPersons != null) {
                        if (selectedPersons.size() >= Group.MAX_MANAGER_COUNT) {
                            ToastUtils.showToast(DeptGroupCommonPersonsActivity.this, getResources().getString(R.string.deptgroup_member_less_3, Group.MAX_MANAGER_COUNT));
                        }
                    }
                    togglePerson(person);
                    return;
                }
                ActivityLauncher.startPersonDetail(DeptGroupCommonPersonsActivity.this, person);
            }
        });

        selectedPersonsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap in the selected strip removes that person through togglePerson, so the
                // last pick cannot be removed here either.
                PersonDetail person = selectedPersons.get(position);
                if (person == null) {
                    return;
                }
                togglePerson(person);
            }
        });

        confirmBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                // The cast works because selectedPersons is always an ArrayList, which is
                // Serializable.
                data.putExtra("intent_select_persons_result", (Serializable)selectedPersons);
                setResult(Activity.RESULT_OK, data);
                finish();
            }
        });
    }

    @Override
    public void onPersonsLoaded(List<PersonDetail> allPersonList) {
        // A null result is ignored and the old list stays; otherwise the contents are swapped in
        // place, so the adapter and click handlers keep the same list object.
        if (allPersonList != null) {
            allPersons.clear();
            allPersons.addAll(allPersonList);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        // Reads isEditMode, which initData sets, to pick the manager-change title or the
        // member-list title.
        if(isEditMode){
            titleBar.setTopTitle(getResources().getString(R.string.chat_setting_changer_manager));
        }else{
            titleBar.setTopTitle(getResources().getString(R.string.dept_group_member_title));
        }
    }

    @Override
    public void onSearchTextChanged(String text) {
        // Blank text resets the keyword so the full list shows again. The null checks cover a
        // call before the views or adapter exist.
        if(personsListView != null && adapter != null){
            adapter.setKeyword(text);
            if (personsListView.getmScroller() != null) {
                // Section labels for fast scrolling are taken again from the adapter after the
                // keyword changes.
                personsListView.getmScroller().setSections((String[])adapter.getSections());
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initActionBar comes between initData and initViews. The views and listeners need the
        // lists and adapter from initData, and the presenter starts only after the listeners
        // exist.
        setContentView(R.layout.act_deptgroup_common_persons);
        initData();
        initActionBar(this);
        initViews();
        bindListeners();
        initPresenter();//init model & view
    }

}
