/*
 * Shows the members of a secret department in an indexable list and lets the user add, remove and
 * search them, with the list work done by SecretDeptMembersPresenter. The presenter pushes results
 * back through onMembersLoaded, search text goes to presenter.search, and MemberRemoveEvent posts
 * from the Otto bus go to presenter.removeMember. Adding opens PersonContactsSelectActivity with
 * request code 11, and its result is forwarded to the presenter. Member lists move to and from
 * other screens through the ObjectHolder singleton rather than Intent extras. onCreate creates the
 * views and the list before binding listeners and starting the presenter, since both rely on them.
 */
package com.melvenix.android.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.melvenix.android.ui.SwipeBackActivity;
import com.melvenix.android.ui.view.IndexableListView;
import com.melvenix.android.ui.viewmodel.SecretDeptMembersPresenter;
import com.melvenix.android.ui.viewmodel.SecretDeptMembersView;
import com.dornemex.eas.eclite.model.PersonDetail;
import com.nbg.melvenix.client.R;
import com.squareup.otto.Subscribe;
import com.galvonex.contact.domain.PersonContactResultBackType;
import com.galvonex.contact.domain.PersonContactUIInfo;
import com.galvonex.contact.personselected.PersonContactsSelectActivity;

import app.widget.PersonListAdapter;
import event.MemberRemoveEvent;
import views.SecretDeptView;
import app.util.ActivityLauncher;
import app.util.ObjectHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 显示保密部门概览
 */

public class ShowSecretDeptMembersActivity extends SwipeBackActivity implements SecretDeptView {
    private IndexableListView memberListView;
    private TextView addMembersButton;
    private TextView searchButton;
    EditText searchEdit;
    /**
     * One list instance, created in initViews and shared with the adapter. It is refilled in
     * place, so the adapter always reads the current contents.
     */
    private List<PersonDetail> members;
    PersonListAdapter memberAdapter;
    private SecretDeptMembersView presenter;

    /**
     * currentMode holds the mode the next switchEditMode call will enter, not the one on screen.
     * It starts at modeEdit while the list is in view mode, so the first tap turns editing on and
     * stores modeView.
     */
    private final int modeView = 1;
    private final int modeEdit = 2;
    private int currentMode = modeEdit;

    private void bindListeners() {
        addMembersButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The current members go in as the selection the picker starts with.
                startPersonSelect(members);
            }
        });

        // The search button is hidden in initViews; searching runs through the text watcher
        // instead.
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        memberListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The click position is used directly as the index into members, because the list
                // adds no header views here.
                if (members == null) return;
                PersonDetail pd = members.get(i);
                if (pd != null) {
                    ActivityLauncher.openPersonDetail(ShowSecretDeptMembersActivity.this, pd);
                }
            }
        });

        memberListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
                // A long press toggles the mode just as the title bar's right button does;
                // returning true stops a normal click from following.
                switchEditMode(currentMode);
                return true;
            }
        });

        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Every change to the search text, including clearing it, is sent to the
                // presenter.
                presenter.search(charSequence.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }

    private void initPresenter() {
        // The view is attached before start so the presenter can report back to this activity.
        presenter = new SecretDeptMembersPresenter(this, getIntent());
        presenter.setView(this);
        presenter.start();
    }

    /**
     * Applies the requested mode and stores the opposite one. Edit mode hides the add button and
     * shows the confirm label; view mode shows the add button and the edit label.
     */
    private void switchEditMode(int mode) {
        switch (mode) {
            case modeView:
                memberAdapter.setEditMode(false);
                memberAdapter.notifyDataSetChanged();
                addMembersButton.setVisibility(View.VISIBLE);
                titleBar.setRightBtnText(getResources().getString(R.string.secret_dept_edit));
                currentMode = modeEdit;
                break;
            case modeEdit:
                memberAdapter.setEditMode(true);
                memberAdapter.notifyDataSetChanged();
                addMembersButton.setVisibility(View.GONE);
                titleBar.setRightBtnText(getResources().getString(R.string.secret_dept_confirm));
                currentMode = modeView;
                break;
        }

    }

    /**
     * The current members reach the picker through ObjectHolder. The flags ask it to start with
     * them selected, offer organisation and group views, and send the chosen person list back.
     */
    private void startPersonSelect(List<PersonDetail> persons) {
        Intent intent = new Intent(this, PersonContactsSelectActivity.class);
        intent.putExtra("is_initselectpersononcreate_choice", true);
        ObjectHolder.getInstance().setValue(persons);

        PersonContactUIInfo uiInfo = new PersonContactUIInfo();
        uiInfo.setTitle(getResources().getString(R.string.navorg_hide_person_text));
        uiInfo.setBottomBtnText(getResources().getString(R.string.personcontactselect_btnText_confirm));
        uiInfo.setShowOrganizationView(true);
        uiInfo.setShowGroupView(true);
        intent.putExtra(
                "intent_personcontact_select_personcontactuiinfo", uiInfo);
        PersonContactResultBackType resultBackType = new PersonContactResultBackType();
        resultBackType.setNeedPersonListBack(true);
        intent.putExtra(
                "personcontactselect_needresult_type", resultBackType);
        // Request code 11 is not checked here; onActivityResult hands every successful result to
        // the presenter.
        startActivityForResult(intent, 11);
    }


    @Override
    public void onMembersLoaded(List<PersonDetail> persons) {
        // A null result leaves the list unchanged. members is never null after initViews, so only
        // a null persons value is skipped.
        if (persons != null && members != null) {
            members.clear();
            members.addAll(persons);
            memberAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        titleBar.setTopTitle(getResources().getString(R.string.secret_dept_title));
        titleBar.setRightBtnText(getResources().getString(R.string.secret_dept_edit));
        titleBar.setTopLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The members go back through ObjectHolder while the result Intent stays empty.
                // The screen closes whether or not a result was set.
                if (members != null) {
                    Intent intent = new Intent();
                    ObjectHolder.getInstance().setValue(members);
                    setResult(RESULT_OK, intent);
                }
                finish();
            }
        });
        titleBar.setTopRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switchEditMode(currentMode);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results or results with no data never reach the presenter.
        if (data == null || resultCode != RESULT_OK) return;
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_show_secretdept_members);
        initSwipeBack(this);
        initViews();
        bindListeners();
        initPresenter();
    }

    private void initViews() {
        // Created before the adapter below, which is bound to this same list.
        members = new ArrayList<>();
        memberListView = (IndexableListView) findViewById(R.id.mListView);
        memberListView.setFastScrollEnabled(true);
        // remove the dividers between items
        memberListView.setDivider(null);
        memberListView.setDividerHeight(0);

        addMembersButton = (TextView) findViewById(R.id.tv_addmembers);

        searchButton = (TextView) findViewById(R.id.searchBtn);
        searchButton.setVisibility(View.GONE);
        searchEdit = (EditText) findViewById(R.id.txtSearchedit);
        searchEdit.setHint(R.string.contact_search_hint);

        memberAdapter = new PersonListAdapter(this, members, null, null);
        // Rows are checkable and show the index letters used by the fast-scroll list.
        memberAdapter.setCheckable(true);
        memberAdapter.setShowIndex(true);
        memberListView.setAdapter(memberAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        app.util.EventBusHolder.register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        app.util.EventBusHolder.unregister(this);
    }

    /**
     * 移除成员
     */
    @Subscribe
    public void doRevomeMembers(MemberRemoveEvent event) {
        // Otto calls this for each MemberRemoveEvent while this activity is registered on the bus;
        // the removal itself is left to the presenter.
        presenter.removeMember(event);
    }
}
