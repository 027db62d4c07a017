/*
 * Shows an indexed, searchable list of phone contacts with header shortcuts, keeps the user's
 * picks in two parallel selections, and passes searches, invites and section taps to a
 * ContactPresenter that answers through the ContactSelectorView callbacks. onViewCreated finds the
 * views, adds the header and footer and builds the adapters in that order, then creates the
 * presenter and registers a receiver for the group-invite broadcast, which onDestroyView
 * unregisters. Tapping a contact toggles it both in the PhonePeople list behind the list
 * checkmarks and in the PersonDetail list shown in the horizontal strip. Numbers entered in
 * InvitesPhoneNumberActivity go only into the PersonDetail list, whose size sets the confirm
 * button's text and enabled state.
 */
package com.galvonex.ui.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.melvenix.android.domain.PhonePeople;
import com.melvenix.android.ui.KDBaseFragment;
import com.melvenix.android.ui.view.IndexableListView;
import com.dornemex.eas.eclite.model.Group;
import com.dornemex.eas.eclite.model.PersonDetail;
import com.dornemex.eas.eclite.ui.invites.InvitesPhoneNumberActivity;
import com.nbg.melvenix.client.R;
import com.galvonex.common.ui.widget.HorizontalListView;
import com.galvonex.scan.CameraFetureBizActivity;
import com.galvonex.ui.presenter.MobileContactSelectorPresenter;

import selectorview.ContactSelectorView;

import app.util.ActivityUtils;
import util.StringUtils2;
import util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import app.widget.SelectedPersonAdapter;

import account.AccountUtils;

import selectorpresenter.ContactPresenter;

import contactlist.ContactListAdapter;

/**
 * Lets the user pick phone contacts and invite them as external friends.
 */
public class InviteExtfriendFragment extends KDBaseFragment implements View.OnClickListener, ContactSelectorView {
    /**
     * Inflated in onCreateView; initViews looks up every list and search view from it, so it must
     * be set before onViewCreated runs.
     */
    private View rootView;
    IndexableListView contactListView;
    private View headerView;
    TextView searchButton;
    ImageView searchClearButton;
    EditText searchEdit;
    private View searchHeaderLayout;
    private HorizontalListView selectedPersonList;
    ContactListAdapter contactAdapter;
    private SelectedPersonAdapter selectedAdapter;
    List<PhonePeople> contacts;
    /**
     * Selections shown in the horizontal strip and counted on the confirm button; holds both
     * toggled contacts and manually entered numbers.
     */
    private ArrayList<PersonDetail> selectedDetails;
    /**
     * Selected phone contacts handed to contactAdapter for its checkmarks; entries added here
     * carry the suffixed ids set in toggleSelectPeople.
     */
    private List<PhonePeople> selectedPeople;
    LinearLayout footerView;
    ContactPresenter presenter;
    LinearLayout permissionRootLayout;
    RelativeLayout bottomLayout;
    TextView confirmButton;
    LinearLayout headerRootLayout;
    LinearLayout inputPhoneInviteLayout;
    LinearLayout wechatInviteLayout;
    LinearLayout invitePhoneLayout;
    LinearLayout addNamecardLayout;
    private TextView mobileTipText;
    public final int sourceType = 1;
    /**
     * Set through setGroup and passed back to the presenter on WeChat invites and on invite
     * broadcasts; it stays null until setGroup is called.
     */
    private Group group;
    /**
     * Receives the group-invite broadcast registered in onViewCreated; the isSuccess extra
     * defaults to false when absent, and the result goes to the presenter together with the
     * current group.
     */
    private BroadcastReceiver inviteReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.galvonex.share.invitejoingroup".equals(intent.getAction())) {
                boolean isSuccess = intent.getBooleanExtra("isSuccess", false);
                presenter.onInviteJoinGroupResult(isSuccess,group);
            }
        }
    };

    public InviteExtfriendFragment() {
    }

    /**
     * Runs on a tap in the horizontal strip: drops the detail, refreshes the strip, then removes
     * at most the first PhonePeople whose id equals detail.id so its list checkmark clears as
     * well. A manually entered number has a time-based id that matches no contact, so only the
     * strip entry goes.
     */
    private void removeSelectedDetail(PersonDetail detail) {
        if (detail == null || selectedDetails == null) {
            return;
        }
        if (selectedDetails.contains(detail)) {
            selectedDetails.remove(detail);
        }
        selectedAdapter.notifyDataSetChanged();
        String removedId = detail.id;
        if (StringUtils2.isBlank(removedId))
            return;

        if (selectedPeople != null) {
            for (int i = 0; i < selectedPeople.size(); i++) {
                if (selectedPeople.get(i).getId().equals(removedId)) {
                    selectedPeople.remove(i);
                    break;
                }
            }
            contactAdapter.setSelectedContacts(selectedPeople);
            contactAdapter.notifyDataSetChanged();
        }
        updateConfirmButton(selectedDetails);
    }

    /**
     * The contact adapter is built over the contacts list object in multi-select mode;
     * showContacts later refills that same object in place instead of assigning a new list.
     * initViews must already have found both list views.
     */
    private void initAdapters() {
        contacts = new ArrayList<>();
        selectedDetails = new ArrayList<PersonDetail>();
        selectedPeople = new ArrayList<PhonePeople>();
        contactAdapter = new ContactListAdapter(mActivity, contacts);
        contactAdapter.setSelectMode(true);
        contactAdapter.setSingleChoice(false);
        contactListView.setAdapter(contactAdapter);

        selectedAdapter = new SelectedPersonAdapter(mActivity, selectedDetails);
        selectedPersonList.setAdapter(selectedAdapter);
    }

    /**
     * The permission footer starts hidden and is attached to the list before initAdapters sets the
     * adapter.
     */
    private void addFooter() {
        footerView = (LinearLayout) ((LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.mobile_contact_selector_permission, null);
        permissionRootLayout = footerView.findViewById(R.id.ll_mobile_permission_root);
        permissionRootLayout.setVisibility(View.GONE);
        contactListView.addFooterView(footerView);
    }

    /**
     * Relies on initViews having run, since it uses contactListView and bottomLayout. The namecard
     * shortcut is shown unless AccountUtils reports namecards disabled, and the bottom selection
     * bar is hidden.
     */
    private void addHeader() {
        headerView = ((LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_extfriend_selector_header, null);
        headerRootLayout = headerView.findViewById(R.id.ll_selector_header_root);
        invitePhoneLayout = headerView.findViewById(R.id.ll_invite_phone_number);
        wechatInviteLayout = headerView.findViewById(R.id.ll_wechat_invite);
        inputPhoneInviteLayout = headerView.findViewById(R.id.ll_input_phoneinvite);
        mobileTipText = headerView.findViewById(R.id.tv_mobile_contactinvite_tip);
        addNamecardLayout = headerView.findViewById(R.id.ll_add_extraf_namecard);
        mobileTipText.setVisibility(View.VISIBLE);
        contactListView.addHeaderView(headerView);
        mobileTipText.setVisibility(View.GONE);
        if(AccountUtils.isNameCardDisabled()){
            addNamecardLayout.setVisibility(View.GONE);
        }else {
            addNamecardLayout.setVisibility(View.VISIBLE);
        }
        bottomLayout.setVisibility(View.GONE);
    }

    /**
     * Hides the global search header and the search button, and starts the confirm button
     * disabled, the same state updateConfirmButton gives an empty selection.
     */
    private void initViews() {
        contactListView = (IndexableListView) rootView.findViewById(R.id.lv_cloudhub_all);
        contactListView.setDivider(null);
        contactListView.setDividerHeight(0);
        contactListView.setFastScrollEnabled(true);
        searchHeaderLayout = rootView.findViewById(R.id.ll_global_search_header);
        searchHeaderLayout.setVisibility(View.GONE);
        searchButton = (TextView) rootView.findViewById(R.id.searchBtn);
        searchButton.setVisibility(View.GONE);
        searchEdit = (EditText) rootView.findViewById(R.id.txtSearchedit);
        searchClearButton = (ImageView) rootView.findViewById(R.id.search_header_clear);
        selectedPersonList = (HorizontalListView) rootView.findViewById(R.id.hlv_selected_person);
        confirmButton = (TextView) rootView.findViewById(R.id.confirm_btn);
        bottomLayout = (RelativeLayout) rootView.findViewById(R.id.person_select_bottom_layout);
        confirmButton.setFocusable(false);
        confirmButton.setClickable(false);
        confirmButton.setEnabled(false);


        addSearchWatcher();
        // Returning false hides the keyboard on every touch while still letting the list scroll
        // and handle item clicks.
        contactListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ActivityUtils.hideKeyboard(mActivity);
                return false;
            }
        });
    }

    /**
     * Needs the header views from addHeader and contactAdapter from initAdapters; the listeners
     * read presenter only when an event arrives.
     */
    private void setListeners() {
        wechatInviteLayout.setOnClickListener(this);
        inputPhoneInviteLayout.setOnClickListener(this);
        searchClearButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        invitePhoneLayout.setOnClickListener(this);
        addNamecardLayout.setOnClickListener(this);
        contactListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (view == headerView)
                    return;

                if (contacts.size() > 0) {
                    // Positions include header rows, so with one header view position 1 maps to
                    // contacts index 0.
                    int headerCount = contactListView.getHeaderViewsCount();
                    int index = position - headerCount;
                    PhonePeople item = contacts.get(index);
                    if (item != null) {
                        toggleSelectPeople(item);
                    }
                }
            }
        });
        selectedPersonList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Strip positions map directly onto selectedDetails, the list the strip adapter
                // was built over.
                removeSelectedDetail(selectedDetails.get(position));
            }
        });
        contactAdapter.setOnSectionSelectedListener(new ContactListAdapter.SectionSelectedListener() {
            @Override
            public void onSectionSelected(int sectionIndex) {
                // Negative indexes and an empty list are ignored; otherwise the index is used
                // directly as a position in contacts.
                if (sectionIndex < 0)
                    return;
                if (contacts.isEmpty())
                    return;
                PhonePeople item = contacts.get(sectionIndex);
                if (item != null) {
                    presenter.onSectionSelected(item);
                }
            }
        });
    }

    /**
     * Created after setListeners; no listener reads presenter until an event fires, which happens
     * after onViewCreated returns.
     */
    private void initPresenter() {
        presenter = new MobileContactSelectorPresenter(mActivity);
        presenter.setView(this);
        presenter.setInviteMode(true);
        presenter.setOnlyRegistered(false);
    }

    @Override
    public boolean isActivityFinishing() {
        return mActivity == null || mActivity.isFinishing();
    }

    /**
     * Agrees with setSingleChoice(false) in initAdapters: the selector works in multi-select mode.
     */
    public boolean isSingleChoice() {
        return false;
    }

    /**
     * The suffix is written onto the same PhonePeople object held in contacts, so for id 123 the
     * first tap stores 123_yzjend and later taps see the suffix and leave it. Both selection lists
     * are then toggled by id, and the list, strip and button are refreshed.
     */
    private void toggleSelectPeople(PhonePeople phonePeople) {
        if (phonePeople == null || selectedPeople == null)
            return;
        // Selected phone contacts carry the "_yzjend" id suffix
        if (!phonePeople.getId().endsWith("_yzjend")) {
            phonePeople.setId(phonePeople.getId() + "_yzjend");
        }
        // The presenter decides whether the contact counts as selected; the loop then removes the
        // first entry with an equal id, and nothing is removed if none matches.
        if (presenter.isContactSelected(phonePeople, selectedPeople)) {
            int removedIndex = -1;
            for (int i = 0; i < selectedPeople.size(); i++) {
                if (selectedPeople.get(i).getId().equals(phonePeople.getId())) {
                    removedIndex = i;
                    break;
                }
            }
            if (removedIndex != -1) {
                selectedPeople.remove(removedIndex);
            }
        } else {
            selectedPeople.add(phonePeople);
        }
        contactAdapter.setSelectedContacts(selectedPeople);
        contactAdapter.notifyDataSetChanged();

        // The detail list is toggled separately from the contact list and keyed on detail.id; a
        // null detail leaves the strip unchanged, but the button is still updated.
        PersonDetail detail = presenter.toPersonDetail(phonePeople);
        if (detail != null && selectedDetails != null) {
            if (presenter.isPersonSelected(detail, selectedDetails)) {
                int removedIndex = -1;
                for (int j = 0; j < selectedDetails.size(); j++) {
                    if (selectedDetails.get(j).id.equals(detail.id)) {
                        removedIndex = j;
                        break;
                    }
                }
                if (removedIndex != -1) {
                    selectedDetails.remove(removedIndex);
                }
            } else {
                selectedDetails.add(detail);
            }
            selectedAdapter.notifyDataSetChanged();
        }
        updateConfirmButton(selectedDetails);
    }

    /**
     * A null or empty selection disables the button and shows the default text. Otherwise the text
     * is the count between two strings, so three selections read as the first string, then 3, then
     * the second.
     */
    private void updateConfirmButton(List<PersonDetail> selections) {
        if (selections == null || selections.size() <= 0) {
            confirmButton.setEnabled(false);
            confirmButton.setClickable(false);
            confirmButton.setFocusable(false);
            confirmButton.setText(getString(R.string.personcontactselect_default_btnText));
        } else {
            confirmButton.setEnabled(true);
            confirmButton.setClickable(true);
            confirmButton.setFocusable(true);
            confirmButton.setText(getString(R.string.personcontactselect_btnText_circle) + selections.size() + getString(R.string.personcontactselect_only_circle));
        }
    }

    @Override
    public void showMessage(String errorInfo) {
        // Blank messages are dropped without a toast.
        if (!StringUtils2.isBlank(errorInfo))
            ToastUtils.show(mActivity, errorInfo);
    }

    @Override
    public void setGroup(Group group) {
        this.group = group;
    }

    @Override
    public void onInvited(PhonePeople phonePeople) {
        if (phonePeople == null || contacts == null)
            return;
        for (int i = 0; i < contacts.size(); i++) {
            if (phonePeople.getId().equals(contacts.get(i).getId())) {
                // The status is written on the loaded list's contact with that id, which the list shows.
                contacts.get(i).inviteStauts = 2;
                break;
            }
        }
        contactAdapter.notifyDataSetChanged();
    }

    @Override
    public void showContacts(List<PhonePeople> extData, boolean isList) {
        if (extData == null || extData.size() <= 0) {
            if (isList) {
                if (contacts != null) {
                    contacts.clear();
                }
            }
        } else {
            if (contacts != null) {
                contacts.clear();
                contacts.addAll(extData);
            }
        }
        contactAdapter.notifyDataSetChanged();
    }

    @Override
    public void filterByLetter(String searchObj) {
        if (contactListView == null || contactAdapter == null)
            return;

        if (!StringUtils2.isBlank(searchObj)) {
            contactAdapter.setFilter(searchObj);
            if (contactListView.getmScroller() != null) {
                contactListView.getmScroller().setSections((String[]) contactAdapter.getSections());
            }
            contactAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the one onClick uses to start InvitesPhoneNumberActivity.
        if (requestCode == 1 && data != null && resultCode == Activity.RESULT_OK) {
            String name = data.getStringExtra("result_name_back");
            String number = data.getStringExtra("result_phone_back");
            PersonDetail detail = new PersonDetail();
            // The current time in milliseconds becomes the id, so this entry matches no
            // PhonePeople and exists only in selectedDetails; a blank name falls back to the
            // number.
            detail.id = System.currentTimeMillis() + "";
            detail.defaultPhone = number;
            detail.name = StringUtils2.isBlank(name) ? number : name;
            if (selectedDetails == null) {
                selectedDetails = new ArrayList<>();
            }
            selectedDetails.add(detail);
            selectedAdapter.notifyDataSetChanged();
            updateConfirmButton(selectedDetails);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the ids listed in these cases act on a click; any other id does nothing.
        switch (v.getId()) {
            case R.id.ll_invite_phone_number:
                Intent intent = new Intent();
                intent.setClass(mActivity, InvitesPhoneNumberActivity.class);
                intent.putExtra("intent_is_from_mobilecontactselector", true);
                startActivityForResult(intent, 1);
                break;
            case R.id.ll_wechat_invite:
                presenter.inviteByWechat(group);
                break;
            case R.id.search_header_clear:
                // Clearing the text fires the search watcher, which hides the clear button and
                // sends an empty search to the presenter.
                searchEdit.setText("");
                break;
            case R.id.ll_input_phoneinvite:
                presenter.inviteByPhoneInput();
                break;
            case R.id.ll_add_extraf_namecard:
                CameraFetureBizActivity.startCodeScan(mActivity);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_invite_extfriends, container, false);
        return rootView;

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The steps run in a fixed order: addHeader uses views found by initViews, the header and
        // footer are added before the adapter is set, and setListeners needs both the header views
        // and contactAdapter.
        super.onViewCreated(view, savedInstanceState);
        initViews();
        addHeader();
        addFooter();
        initAdapters();
        setListeners();

        initPresenter();
        // From API 33 the receiver is registered with RECEIVER_NOT_EXPORTED, so other apps cannot
        // reach it; older versions use the plain form.
        if (android.os.Build.VERSION.SDK_INT >= 33) {
            mActivity.registerReceiver(inviteReceiver, new IntentFilter("com.galvonex.share.invitejoingroup"), Context.RECEIVER_NOT_EXPORTED);
        } else {
            mActivity.registerReceiver(inviteReceiver, new IntentFilter("com.galvonex.share.invitejoingroup"));
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onViewCreated, so each created view registers the
        // receiver once and this call removes it.
        mActivity.unregisterReceiver(inviteReceiver);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    /**
     * onTextChanged shows the clear button only while there is text; afterTextChanged sends the
     * trimmed text to the presenter, so "  ab " searches for ab.
     */
    private void addSearchWatcher() {
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String search = searchEdit.getText().toString();
                if ((search != null) && (search.length() > 0)) {
                    searchClearButton.setVisibility(View.VISIBLE);
                } else {
                    searchClearButton.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String search = s.toString().trim();
                // Runs on every edit, including when the text becomes empty.
                presenter.search(search);
            }
        });
    }
}
