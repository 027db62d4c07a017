/*
 * Lets the user pick one or several phone contacts, optionally starting from a preselection passed
 * in as JSON, and returns them to the caller. parseIntent reads the mode and limits before any
 * view is built, because initHeader and initAdapters branch on multiSelect. The presenter loads
 * and searches contacts and reports back through onContactsLoaded, which refills the shared
 * contacts list. In multi-select mode, selectedContacts holds the current picks and
 * preselectedContacts mirrors it to drive the list's check marks. toggleContact keeps both lists,
 * the select-all icon and the confirm button in step, and it matches contacts by fixed number, not
 * by object identity.
 */
package com.galvonex.contact;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvenix.android.domain.PhonePeople;
import com.melvenix.android.ui.SwipeBackActivity;
import com.melvenix.android.ui.view.IndexableListView;
import com.nbg.melvenix.client.R;
import com.galvonex.common.ui.widget.HorizontalListView;
import com.galvonex.contact.Presenter.LocalMobileContactPresenter;

import app.util.ActivityUtils;
import util.StringUtils2;
import util.ToastUtils;
import views.LocalContactView;
import adapters.ContactListAdapter;
import widgets.SelectedContactAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * 本地手机联系人或个人手机手机联系人
 */
@Deprecated
public class LocalMobileContactActivty extends SwipeBackActivity implements LocalContactView, View.OnClickListener {
    EditText searchEdit;
    IndexableListView listView;
    ImageView clearSearchButton;
    TextView searchButton; // 搜索按钮
    TextView inviteButton;
    LinearLayout headerView;
    LinearLayout outsideFriendsLayout;// 到外部联系人按钮
    LinearLayout footerView;
    View permissionView;// 引导用户授予联系人权限

    ContactListAdapter contactAdapter;
    /**
     * List shared with contactAdapter. onContactsLoaded fills it in place, and item clicks index
     * into it.
     */
    List<PhonePeople> contacts;
    LocalMobileContactPresenter presenter;


    /**
     * 是否多选
     */
    private boolean multiSelect = false;

    private RelativeLayout bottomLayout;
    private TextView confirmButton;
    private int minCount;
    private int maxCount;
    /**
     * The current picks, shown in the horizontal strip. This list is what gets returned and what
     * the min and max checks count.
     */
    private List<PhonePeople> selectedContacts;
    /**
     * 预选联系人
     */
    private List<PhonePeople> preselectedContacts;
    private HorizontalListView selectedList;
    private SelectedContactAdapter selectedAdapter;
    /**
     * Raw JSON array of objects with phone and name fields, taken from the intent and parsed into
     * preselectedContacts.
     */
    private String selectedJson;
    private LinearLayout selectAllLayout;
    private ImageView selectAllIcon;
    /**
     * Mirrors the select-all icon. Change it only through setSelectAll so the icon stays in step.
     */
    private boolean selectAll = false;
    /**
     * Set just before the code clears the search box itself. The next afterTextChanged then skips
     * one search and resets the flag.
     */
    private boolean skipTextChange = false;
    private TextView localText;
    /**
     * Makes a back press clear the search instead of closing the screen.
     */
    private boolean searching = false;
    private boolean onlyMobileNumber = false;

    @Override
    public void onContactsLoaded(List<PhonePeople> contacts, boolean forceReset) {
        // 设置全选
        if (multiSelect && contacts != null && !contacts.isEmpty()) {
            // The select-all box is checked only when the loaded list is the same size as the
            // preselection, for example 5 contacts and 5 preselected. Only the sizes are compared,
            // not the members.
            if (preselectedContacts != null && contacts.size() == preselectedContacts.size()) {
                setSelectAll(true);
            } else {
                setSelectAll(false);
            }
        } else {
            setSelectAll(false);
        }
        // A non-empty result hides the footer and replaces the list contents. An empty or null
        // result shows the footer and clears the list only when forceReset is set.
        if (contacts != null && !contacts.isEmpty()) {
            footerView.setVisibility(View.GONE);
            if (this.contacts != null) {
                this.contacts.clear();
                this.contacts.addAll(contacts);
            }
        } else {
            footerView.setVisibility(View.VISIBLE);
            if (forceReset) {
                if (this.contacts != null) {
                    this.contacts.clear();
                }
            }
        }
        contactAdapter.notifyDataSetChanged();
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        titleBar.setTopTitle(R.string.contact_local_mobile_contact);
        titleBar.setRightBtnStatus(View.INVISIBLE);
        titleBar.setTopLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LocalMobileContactActivty.this.finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // While searching, back restores the header's normal state and empties the box, which
        // fires afterTextChanged and runs a search with empty text.
        if (searching) {
            clearSearchButton.setVisibility(View.GONE);
            selectAllIcon.setVisibility(View.VISIBLE);
            localText.setVisibility(View.VISIBLE);
            searchEdit.setText("");
            searching = false;
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_cloudhub_contact_main);
        initActionBar(this);
        // Must run before the view setup, which reads multiSelect and preselectedContacts.
        parseIntent();
        initViews();
        initHeader();
        initFooter();
        initAdapters();
        initListeners();
        bindSearchInput();
        initPresenter();
    }

    private void initViews() {
        listView = (IndexableListView) findViewById(R.id.lv_cloudhub_all);
        permissionView = findViewById(R.id.invite_local_contact_permission);
        bottomLayout = (RelativeLayout) findViewById(R.id.person_select_bottom_layout);
        selectedList = (HorizontalListView) findViewById(R.id.hlv_selected_person);
        confirmButton = (TextView) findViewById(R.id.confirm_btn);
        listView.setDivider(null);
        listView.setDividerHeight(0);
        listView.setFastScrollEnabled(true);
    }

    private void initFooter() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        footerView = (LinearLayout) inflater.inflate(R.layout.fag_invite_local_contact_search_null, null);
        inviteButton = (TextView) footerView.findViewById(R.id.invite_local_contact_search_null_btn_invite);
        inviteButton.setText(getString(R.string.contact_extfriend_add_rightnow));
        inviteButton.setOnClickListener(this);
        listView.addFooterView(footerView);
        footerView.setVisibility(View.GONE);
    }

    private void initHeader() {
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        headerView = (LinearLayout) layoutInflater.inflate(R.layout.cloudhub_contact_headerview, null);
        outsideFriendsLayout = (LinearLayout) headerView.findViewById(R.id.ll_to_outside_friends);
        searchButton = (TextView) headerView.findViewById(R.id.searchBtn);
        searchButton.setVisibility(View.GONE);
        outsideFriendsLayout.setVisibility(View.GONE);
        searchEdit = (EditText) headerView.findViewById(R.id.txtSearchedit);
        clearSearchButton = (ImageView) headerView.findViewById(R.id.search_header_clear);
        listView.addHeaderView(headerView);
        outsideFriendsLayout.setOnClickListener(this);
        clearSearchButton.setOnClickListener(this);
        selectAllLayout = (LinearLayout) headerView.findViewById(R.id.ll_select_all);
        selectAllIcon = (ImageView) headerView.findViewById(R.id.im_select_all);
        localText = (TextView) headerView.findViewById(R.id.txt_local);
        // The select-all row is shown only in multi-select mode; setSelectAllVisible can hide it
        // later.
        if (multiSelect) {
            selectAllLayout.setVisibility(View.VISIBLE);
        }
        selectAllIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the flag first and then rebuilds both lists from it. Selecting all copies
                // every loaded contact into the preselection and then into the selections;
                // deselecting empties both.
                setSelectAll(!selectAll);
                if (selectAll) {
                    preselectedContacts.clear();
                    selectedContacts.clear();
                    if (contacts != null && preselectedContacts != null) {
                        preselectedContacts.addAll(contacts);
                    }
                    if (preselectedContacts != null && selectedContacts != null) {
                        selectedContacts.addAll(preselectedContacts);
                    }
                } else {
                    preselectedContacts.clear();
                    selectedContacts.clear();
                }
                contactAdapter.notifyDataSetChanged();
                selectedAdapter.notifyDataSetChanged();
                // The button's count comes from preselectedContacts, which holds the same entries
                // as selectedContacts at this point.
                updateConfirmButton(preselectedContacts);
            }
        });
    }

    public void setSelectAll(boolean isSelected) {
        this.selectAll = isSelected;
        if (isSelected) {
            selectAllIcon.setImageResource(R.drawable.common_select_check);
        } else {
            selectAllIcon.setImageResource(R.drawable.common_select_uncheck);
        }
    }

    @Override
    public void setSelectAllVisible(boolean visible) {
        if (selectAllLayout == null) {
            return;
        }
        // Outside multi-select mode the row stays hidden, whatever the presenter asks.
        if (!multiSelect) {
            return;
        }
        selectAllLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void bindSearchInput() {
        searchEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
                String strSearch = searchEdit.getText().toString();
                if (strSearch != null && strSearch.length() > 0) {
                    clearSearchButton.setVisibility(View.VISIBLE);
                } else {
                    clearSearchButton.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // An item tap clears the box itself and sets this flag first, so that one change
                // is not sent to the presenter.
                if (skipTextChange) {
                    skipTextChange = false;
                    return;
                }
                String query = s.toString().trim();
                if (query.length() == 0) {
                    searching = false;
                } else {
                    searching = true;
                }
                // The presenter receives every trimmed query, including an empty one, and answers
                // through onContactsLoaded.
                presenter.search(query);
            }
        });
    }

    private void parseIntent() {
        preselectedContacts = new ArrayList<PhonePeople>();
        if (getIntent() == null) {
            return;
        }
        multiSelect = getIntent().getBooleanExtra("req_select_mobile_contact_ismulti", false);
        // Both limits are -1 when the caller sets none.
        minCount = getIntent().getIntExtra("req_select_mobile_contact_min", -1);
        maxCount = getIntent().getIntExtra("req_select_mobile_contact_max", -1);
        selectedJson = getIntent().getStringExtra("req_select_mobile_contact_selected");
        onlyMobileNumber = getIntent().getBooleanExtra("REQ_SELECT_ONLY_MOBILENUMBER", false);
        // Each array entry is read as an object with phone and name fields. Any parse error is
        // swallowed, and entries added before the error are kept.
        if (!StringUtils2.isBlank(selectedJson)) {
            try {
                JSONArray jsonArray = new JSONArray(selectedJson);
                if (jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        PhonePeople people = new PhonePeople();
                        people.setNumber(jsonArray.optJSONObject(i).optString("phone").toString());
                        people.setName(jsonArray.optJSONObject(i).optString("name").toString());
                        preselectedContacts.add(people);
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    private void initAdapters() {
        // 初始化联系人适配器
        contacts = new ArrayList<PhonePeople>();

        // selectedAdapter is bound to this same list object, so changes to it appear after
        // notifyDataSetChanged.
        selectedContacts = new ArrayList<PhonePeople>();
        selectedAdapter = new SelectedContactAdapter(this, selectedContacts);
        selectedList.setAdapter(selectedAdapter);

        contactAdapter = new ContactListAdapter(this, contacts);
        contactAdapter.setShowInviteButton(false);
        if (multiSelect) {
            bottomLayout.setVisibility(View.VISIBLE);
            // In multi-select mode the adapter draws its check marks from preselectedContacts, and
            // the selected strip starts with the same entries.
            contactAdapter.setShowCheckBox(true);
            contactAdapter.setDisabledContacts(null);
            if (preselectedContacts != null) {
                contactAdapter.setSelectedContacts(preselectedContacts);
                selectedContacts.addAll(preselectedContacts);
            }
            updateConfirmButton(selectedContacts);
        } else {
            bottomLayout.setVisibility(View.GONE);
            // Single-select shows no check boxes and keeps no selection state; a tap returns the
            // contact at once.
            contactAdapter.setSelectedContacts(null);
            contactAdapter.setDisabledContacts(null);
            contactAdapter.setShowCheckBox(false);
        }
        selectedAdapter.notifyDataSetChanged();
        listView.setAdapter(contactAdapter);
    }

    private void initListeners() {
        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ActivityUtils.hideKeyboard(LocalMobileContactActivty.this);
                return false;
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (view != headerView) {
                    int reviseId = position - listView.getHeaderViewsCount();
                    if (reviseId < 0) {
                        return;
                    }
                    // The position counts header rows, so it is shifted back: with one header,
                    // position 2 is contacts entry 1.
                    PhonePeople person = contacts.get(reviseId);
                    if (person == null) {
                        return;
                    }
                    if (multiSelect) {
                        // The search box is cleared before toggling and the full list is requested
                        // once here; the flag stops that clear from starting a second search.
                        skipTextChange = true;
                        searchEdit.setText("");
                        presenter.search("");
                        searching = false;
                        toggleContact(person);
                    } else {
                        List<PhonePeople> contacts = new ArrayList<PhonePeople>();
                        contacts.add(person);
                        Intent intent = new Intent();
                        // Single-select returns a one-element list under the same key the confirm
                        // button uses.
                        intent.putExtra("select_mobile_contact_result", (Serializable) contacts);
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }
                }
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pick count is checked against the intent's limits before returning. The
                // minimum message is formatted with minCount and the maximum message with
                // maxCount.
                if (selectedContacts.size() < minCount) {
                    ToastUtils.showToast(LocalMobileContactActivty.this, String.format(LocalMobileContactActivty.this.getString(R.string.toast_75), minCount));
                    return;
                }
                if (maxCount >= 0 && selectedContacts.size() > maxCount) {
                    ToastUtils.showToast(LocalMobileContactActivty.this, LocalMobileContactActivty.this.getString(R.string.contact_choose_members_limit, maxCount));
                    return;
                }
                if (multiSelect && selectedContacts != null) {
                    List<PhonePeople> contacts = new ArrayList<PhonePeople>();
                    contacts.addAll(selectedContacts);
                    Intent intent = new Intent();
                    intent.putExtra("select_mobile_contact_result", (Serializable) contacts);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            }
        });
        // Every contact in the strip is already selected, so tapping one there toggles it off.
        selectedList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (selectedContacts != null && selectedContacts.size() > 0 && position >= 0) {
                    PhonePeople people = selectedContacts.get(position);
                    toggleContact(people);
                }
            }
        });
    }

    private void initPresenter() {
        presenter = new LocalMobileContactPresenter(this);
        presenter.setView(this);
        presenter.setOnlyMobileNumber(onlyMobileNumber);
        // Loading starts only after the view and the only-mobile flag have been given to the
        // presenter.
        presenter.loadContacts();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.invite_local_contact_search_null_btn_invite) {
            presenter.inviteFromSearch(searchEdit);
        } else if (id == R.id.search_header_clear) {
            searchEdit.setText("");
        }
    }

    /**
     * Enables the button and shows the count when anything is picked; otherwise the button is
     * disabled and shows the default text.
     */
    private void updateConfirmButton(List<PhonePeople> contacts) {
        if (contacts != null && contacts.size() > 0) {
            confirmButton.setEnabled(true);
            confirmButton.setClickable(true);
            confirmButton.setFocusable(true);
            confirmButton.setText(getString(R.string.personcontactselect_btn_text_with_size, contacts.size()));
        } else {
            confirmButton.setEnabled(false);
            confirmButton.setClickable(false);
            confirmButton.setFocusable(false);
            confirmButton.setText(getString(R.string.personcontactselect_default_btnText));
        }
    }

    private void toggleContact(PhonePeople phone) {
        if (phone == null) {
            return;
        }
        // Membership is checked by fixed number, so a contact from the loaded list and one parsed
        // from JSON match when their numbers agree.
        boolean contains = containsContact(phone, selectedContacts);
        if (contains) {
            // Removing any contact unchecks select-all. Adding one checks it once the picks reach
            // the loaded list's size, for example 10 of 10.
            if (multiSelect) {
                setSelectAll(false);
            }
            removeContact(phone, selectedContacts);
        } else {
            selectedContacts.add(phone);
            if (multiSelect && contacts != null && selectedContacts.size() == contacts.size()) {
                setSelectAll(true);
            }
        }
        // preselectedContacts is rebuilt as a copy of the selections and handed back to the
        // adapter, so the list's check marks match the strip.
        if (preselectedContacts != null && selectedContacts != null) {
            preselectedContacts.clear();
            preselectedContacts.addAll(selectedContacts);
            contactAdapter.setSelectedContacts(preselectedContacts);
        }
        updateConfirmButton(selectedContacts);
        contactAdapter.notifyDataSetChanged();
        selectedAdapter.notifyDataSetChanged();
    }

    private boolean containsContact(PhonePeople phone, List<PhonePeople> contacts) {
        if (phone == null || contacts == null || contacts.isEmpty()) {
            return false;
        }
        for (int i = 0; i < contacts.size(); i++) {
            // Compares getNumberFixed results with equals, and the first match ends the scan.
            if (phone.getNumberFixed().equals(contacts.get(i).getNumberFixed())) {
                return true;
            }
        }
        return false;
    }

    private void removeContact(PhonePeople phone, List<PhonePeople> contacts) {
        if (phone == null || contacts == null || contacts.isEmpty()) {
            return;
        }
        for (int i = 0; i < contacts.size(); i++) {
            // After a removal the index steps back, so the element that slid into slot i is
            // checked too. Every entry with the same number is removed; for example, two entries
            // sharing one number both go.
            if (i >= 0 && phone.getNumberFixed().equals(contacts.get(i).getNumberFixed())) {
                contacts.remove(i);
                i--;
            }
        }
    }
}
