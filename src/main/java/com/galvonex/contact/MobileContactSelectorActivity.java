/*
 * An Android screen that lists the phone's contacts for multi-selection and passes the chosen
 * people back to its caller or on to a presenter. onCreate reads boolean intent extras first,
 * because the header layout, adapter modes, loading call and confirm behaviour all branch on them;
 * it then builds views, header and footer, adapters, listeners and the presenter in that order.
 * Tapping a contact row toggles it in two parallel lists: selectedPhoneContacts drives the check
 * state in the main list, and selectedPersons fills the horizontal strip and the confirm count.
 * Numbers entered by hand return through onActivityResult, and a receiver registered in onCreate
 * and removed in onDestroy forwards group-invite results to the presenter.
 */
package com.galvonex.contact;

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
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.didi.drouter.annotation.Router;
import com.melvenix.android.domain.PhonePeople;
import com.melvenix.android.ui.SwipeBackActivity;
import com.melvenix.android.ui.view.IndexableListView;
import com.dornemex.eas.eclite.model.Group;
import com.dornemex.eas.eclite.model.PersonDetail;
import com.dornemex.eas.eclite.ui.invites.InvitesPhoneNumberActivity;
import com.nbg.melvenix.client.R;
import com.galvonex.common.ui.widget.HorizontalListView;
import com.galvonex.framework.router.RouterHelper;
import com.galvonex.scan.CameraFetureBizActivity;
import com.galvonex.ui.presenter.MobileContactSelectorPresenter;

import selectorview.ContactSelectorView;

import app.util.ActivityUtils;
import app.util.ObjectHolder;
import app.util.ResourceUtils;
import util.StringUtils2;
import util.ToastUtils;

import app.widget.SelectedPersonAdapter;

import account.AccountUtils;

import contactlist.ContactListAdapter;

import selectorpresenter.ContactPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers the activity with the router under this URI, so it can be opened by route instead of
 * by class.
 */
@Router(uri = "cloudhub://mobile/select/data/back")
public class MobileContactSelectorActivity extends SwipeBackActivity implements ContactSelectorView, View.OnClickListener {

    /**
     * Built in initAdapters around phoneContacts, the same list the activity later refills.
     */
    ContactListAdapter contactAdapter;//手机联系人
    /**
     * Passed to contactAdapter at construction; showContacts refills this object in place rather
     * than assigning a new list, and click handlers index into it.
     */
    List<PhonePeople> phoneContacts;//手机联系人列表
    TextView confirmButton;
    ImageView searchClearIcon;
    EditText searchEdit;
    TextView searchButton;//搜索按钮
    IndexableListView contactListView;//手机联系人列表+邀请列表一起的listview
    LinearLayout inputPhoneInviteLayout, wechatInviteLayout;
    private HorizontalListView selectedListView;//已选联系人

    /**
     * Kept in step with selectedPersons; entries are matched by id, which toggleContact gives the
     * "_yzjend" suffix before any comparison.
     */
    private List<PhonePeople> selectedPhoneContacts;//选中的手机联系人
    private ArrayList<PersonDetail> selectedPersons;
    private SelectedPersonAdapter selectedAdapter;
    private boolean isFromPersonSelect = false;//是否来自人员选择界面
    private boolean isFromCreateCompany = false;//是否来自创建公司
    private boolean isFromAddExtFriend = false;//是否来自于添加外部好友
    /**
     * When true, updateConfirmButton leaves the button enabled even with zero selections, though
     * its text stays the default.
     */
    private boolean showBottomBtnWhenEmpty = false;// 当没有选中项的时候，底部的确定按钮是否可点击
    private boolean isFromCreateOrAddInGroup = false;//是否来自创建群组/群成员添加

    /**
     * Filled by the presenter through setGroup and handed back on confirm, WeChat invite and the
     * invite broadcast; it stays null until set.
     */
    private Group group;
    private boolean isFromJsAndMeeting = false;//是否来自JS，参加会议

    //来自添加外部好友，需要绑定的控件
    LinearLayout addNameCardLayout;

    LinearLayout invitePhoneLayout, permissionLayout;
    LinearLayout headerRootLayout;
    LinearLayout globalSearchHeader;
    LinearLayout permissionView;
    RelativeLayout bottomLayout;
    ContactPresenter presenter;
    /**
     * Request code for launching InvitesPhoneNumberActivity; onActivityResult accepts only results
     * carrying it.
     */
    public final int resultRequestCode = 1;
    private View headerView;
    private TextView inviteTipText;

    /**
     * Adds the permission layout as a list footer with both root and inner layout hidden. It needs
     * contactListView from initViews, and runs before initAdapters, so the footer exists before
     * setAdapter is called.
     */
    private void initPermissionView() {
        permissionView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.mobile_contact_selector_permission, null);
        permissionLayout = permissionView.findViewById(R.id.ll_mobile_permission_root);
        permissionLayout.setVisibility(View.GONE);
        permissionView.setVisibility(View.GONE);
        contactListView.addFooterView(permissionView);
    }

    /**
     * Needs the flags from readIntentFlags and the views from initViews, since the ext-friend
     * branch hides globalSearchHeader and bottomLayout. The blocks run in order and later ones can
     * override earlier ones: with both the create-company and group flags set, the last block
     * still sets the tip text to the ext-friend string.
     */
    private void initHeaderView() {
        headerView = LayoutInflater.from(this).inflate(R.layout.layout_extfriend_selector_header, null);
        headerRootLayout = headerView.findViewById(R.id.ll_selector_header_root);
        invitePhoneLayout = headerView.findViewById(R.id.ll_invite_phone_number);
        wechatInviteLayout = headerView.findViewById(R.id.ll_wechat_invite);
        inputPhoneInviteLayout = headerView.findViewById(R.id.ll_input_phoneinvite);
        inviteTipText = headerView.findViewById(R.id.tv_mobile_contactinvite_tip);
        addNameCardLayout = headerView.findViewById(R.id.ll_add_extraf_namecard);
        inviteTipText.setVisibility(View.VISIBLE);
        contactListView.addHeaderView(headerView);
        if (isFromPersonSelect) {
            headerRootLayout.setVisibility(View.GONE);
        }
        if (isFromCreateCompany) {
            headerRootLayout.setVisibility(View.GONE);
            invitePhoneLayout.setVisibility(View.VISIBLE);
        }
        if (isFromAddExtFriend) {
            inviteTipText.setVisibility(View.GONE);
            // The name-card row appears only when the account does not disable name cards.
            addNameCardLayout.setVisibility(AccountUtils.isNameCardDisabled() ? View.GONE : View.VISIBLE);
            globalSearchHeader.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
        }
        if (isFromCreateOrAddInGroup || isFromJsAndMeeting) {
            headerRootLayout.setVisibility(View.GONE);
            invitePhoneLayout.setVisibility(View.VISIBLE);
            inviteTipText.setVisibility(View.VISIBLE);
            inviteTipText.setText(ResourceUtils.getStringRes(R.string.extfriend_mobile_contact));
        }
    }

    /**
     * 读取打开这个Activity时的参数
     */
    private void readIntentFlags() {
        // With no intent every flag keeps its false default, so the screen runs in plain mode:
        // full header, loadContacts(false), and confirm routed to the presenter.
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        isFromPersonSelect = intent.getBooleanExtra("intent_isfrom_personcontactselect", false);
        isFromCreateCompany = intent.getBooleanExtra("intent_isfrom_create_company", false);
        isFromAddExtFriend = intent.getBooleanExtra("intent_isfrom_newsmsgfragment_add_extfriend", false);
        showBottomBtnWhenEmpty = intent.getBooleanExtra("is_show_bottom_btn_selected_empty", false);
        isFromCreateOrAddInGroup = intent.getBooleanExtra("intent_is_from_create_or_addperson_in_group", false);
        isFromJsAndMeeting = intent.getBooleanExtra("INTENT_IS_FORM_JS_AND_MEETING", false);
    }

    /**
     * Must run before initHeaderView and initAdapters, which use contactListView, bottomLayout and
     * the search views found here.
     */
    private void initViews() {
        contactListView = findViewById(R.id.lv_cloudhub_all);
        contactListView.setDivider(null);
        contactListView.setDividerHeight(0);
        contactListView.setFastScrollEnabled(true);
        globalSearchHeader = findViewById(R.id.ll_global_search_header);
        bottomLayout = findViewById(R.id.person_select_bottom_layout);
        searchButton = findViewById(R.id.searchBtn);
        searchButton.setVisibility(View.GONE);
        searchEdit = findViewById(R.id.txtSearchedit);
        searchClearIcon = findViewById(R.id.search_header_clear);
        selectedListView = findViewById(R.id.hlv_selected_person);
        confirmButton = findViewById(R.id.confirm_btn);
        confirmButton.setFocusable(false);
        confirmButton.setClickable(false);
        // The button starts disabled; showBottomBtnWhenEmpty takes effect only when
        // updateConfirmButton first runs.
        confirmButton.setEnabled(false);
        // The watcher calls presenter.search, and presenter is only assigned in initPresenter, so
        // the search text must not change before that runs.
        bindSearchWatcher();

        contactListView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves the touch unconsumed, so the list still scrolls and
                // receives item clicks after the keyboard is hidden.
                ActivityUtils.hideKeyboard(MobileContactSelectorActivity.this);
                return false;
            }
        });

    }

    /**
     * Needs the header views from initHeaderView and contactAdapter from initAdapters, so it runs
     * after both.
     */
    private void bindListeners() {
        wechatInviteLayout.setOnClickListener(this);
        inputPhoneInviteLayout.setOnClickListener(this);
        searchClearIcon.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        invitePhoneLayout.setOnClickListener(this);
        addNameCardLayout.setOnClickListener(this);
        contactListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //点击头部无响应
                if (view == headerView) {
                    return;
                }
                if (phoneContacts.size() > 0) {
                    // Item positions count header views, so the header count is subtracted to
                    // index phoneContacts; with one header, position 1 maps to
                    // phoneContacts.get(0).
                    int offset = contactListView.getHeaderViewsCount();
                    PhonePeople phoneObj = phoneContacts.get(position - offset);
                    if (phoneObj != null) {
                        toggleContact(phoneObj);
                    }
                }
            }

        });

        selectedListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Strip positions map straight onto selectedPersons, because selectedAdapter was
                // built on that list.
                PersonDetail person = selectedPersons.get(position);
                removeSelectedPerson(person);
            }
        });
        contactAdapter.setOnSectionSelectedListener(new ContactListAdapter.SectionSelectedListener() {

            @Override
            public void onSectionSelected(int sectionIndex) {
                // The section index is used directly as an index into phoneContacts; negative
                // indexes and an empty list are ignored.
                if (sectionIndex >= 0 && !phoneContacts.isEmpty()) {
                    PhonePeople phoneObj = phoneContacts.get(sectionIndex);
                    if (phoneObj != null) {
                        presenter.onSectionSelected(phoneObj);
                    }
                }
            }
        });
    }

    /**
     * Group and meeting modes load group-specific contacts; ext-friend mode sets the presenter
     * flag before loading so the load runs in that mode. Loaded rows arrive through showContacts.
     */
    private void initPresenter() {
        presenter = new MobileContactSelectorPresenter(this);
        presenter.setView(this);
        if (isFromCreateOrAddInGroup || isFromJsAndMeeting) {
            presenter.loadContactsForGroup();
        } else if (isFromAddExtFriend) {
            presenter.setFromAddExtFriend(true);
            presenter.loadContacts(false);
        } else {
            presenter.loadContacts(false);
        }
    }

    /**
     * Only person-select mode sets RESULT_OK; the selection travels through the ObjectHolder
     * singleton, not as an intent extra, so the result intent is empty. Every other mode just
     * finishes.
     */
    private void finishWithResult() {
        if (isFromPersonSelect) {
            Intent intent = new Intent();
            if (selectedPersons != null) {
                ObjectHolder.getInstance().setValue(selectedPersons);
            }
            setResult(RESULT_OK, intent);
        }
        finish();
    }

    /**
     * 切换选中项
     */
    private void toggleContact(PhonePeople phoneObj) {
        if (phoneObj == null || selectedPhoneContacts == null) {
            return;
        }
        // The id gets the "_yzjend" suffix once, so later toggles compare the same form: "123"
        // becomes "123_yzjend" and a second call leaves it unchanged. This changes the PhonePeople
        // object held in phoneContacts itself.
        String phoneId = phoneObj.getId();
        if (!phoneId.endsWith("_yzjend")) {
            phoneObj.setId(phoneId + "_yzjend");
        }
        // The presenter decides membership; removal then drops only the first entry whose id
        // matches.
        boolean isSelected = presenter.isContactSelected(phoneObj, selectedPhoneContacts);
        if (isSelected) {
            for (int i = 0; i < selectedPhoneContacts.size(); i++) {
                PhonePeople p = selectedPhoneContacts.get(i);
                if (p.getId().equals(phoneObj.getId())) {
                    selectedPhoneContacts.remove(i);
                    break;
                }
            }
        } else {
            selectedPhoneContacts.add(phoneObj);
        }
        // Passing the selected list lets the adapter draw each row's check state before the
        // redraw.
        contactAdapter.setSelectedContacts(selectedPhoneContacts);
        contactAdapter.notifyDataSetChanged();

        // The converted person is toggled in selectedPersons by its own id and membership check,
        // separately from the phone-contact toggle above.
        PersonDetail person = presenter.toPersonDetail(phoneObj);
        if (person != null && selectedPersons != null) {
            if (presenter.isPersonSelected(person, selectedPersons)) {
                for (int i = 0; i < selectedPersons.size(); i++) {
                    PersonDetail p = selectedPersons.get(i);
                    if (p.id.equals(person.id)) {
                        selectedPersons.remove(i);
                        break;
                    }
                }
            } else {
                selectedPersons.add(person);
            }
            selectedAdapter.notifyDataSetChanged();
        }
        updateConfirmButton(selectedPersons);
    }


    /**
     * 改变按钮
     */
    private void updateConfirmButton(List<PersonDetail> selectedPersons) {
        // With three selections the button is enabled and shows the count format with 3; with none
        // it is disabled and shows the default text. The showBottomBtnWhenEmpty block after it
        // re-enables the button in either case.
        if (selectedPersons != null && selectedPersons.size() > 0) {
            confirmButton.setEnabled(true);
            confirmButton.setClickable(true);
            confirmButton.setFocusable(true);
            confirmButton.setText(getString(R.string.personcontactselect_btn_text_with_size, selectedPersons.size()));
        } else {
            confirmButton.setEnabled(false);
            confirmButton.setClickable(false);
            confirmButton.setFocusable(false);
            confirmButton.setText(getString(R.string.personcontactselect_default_btnText));
        }
        if (showBottomBtnWhenEmpty) {
            confirmButton.setEnabled(true);
            confirmButton.setClickable(true);
            confirmButton.setFocusable(true);
        }
    }

    /**
     * Removes the tapped person from the strip, then clears any phone contact whose id equals
     * person.id. Manual entries from onActivityResult carry timestamp ids and so match no list
     * row.
     */
    private void removeSelectedPerson(PersonDetail person) {
        if (person == null || selectedPersons == null) {
            return;
        }
        if (selectedPersons.contains(person)) {
            selectedPersons.remove(person);
        }
        selectedAdapter.notifyDataSetChanged();

        String personId = person.id;
        // A blank id returns here, after the strip has been updated but before the phone list and
        // confirm button are touched.
        if (StringUtils2.isBlank(personId)) {
            return;
        }
        if (selectedPhoneContacts != null) {
            for (int i = 0; i < selectedPhoneContacts.size(); i++) {
                PhonePeople p = selectedPhoneContacts.get(i);
                if (p.getId().equals(personId)) {
                    selectedPhoneContacts.remove(i);
                    break;
                }
            }

            contactAdapter.setSelectedContacts(selectedPhoneContacts);
            contactAdapter.notifyDataSetChanged();
        }
        updateConfirmButton(selectedPersons);

    }

    /**
     * The three lists are created here, and the adapters receive these same references, which the
     * rest of the activity changes in place.
     */
    private void initAdapters() {
        phoneContacts = new ArrayList<>();
        selectedPersons = new ArrayList<>();
        selectedPhoneContacts = new ArrayList<>();
        contactAdapter = new ContactListAdapter(this, phoneContacts);
        contactAdapter.setAddMode(false);
        contactAdapter.setSelectMode(true);
        contactListView.setAdapter(contactAdapter);

        selectedAdapter = new SelectedPersonAdapter(this, selectedPersons);
        // Ext-friend mode switches the contact adapter from the select-mode defaults set above to
        // add mode.
        if (isFromAddExtFriend) {
            contactAdapter.setAddMode(true);
            contactAdapter.setSelectMode(false);
        }
        selectedListView.setAdapter(selectedAdapter);
    }

    @Override
    public void onInvited(PhonePeople people) {
        // Marks the first row whose id equals the invited person's id by setting inviteStauts to
        // 2, then redraws the list.
        if (people == null || phoneContacts == null) {
            return;
        }
        for (int i = 0; i < phoneContacts.size(); i++) {
            PhonePeople p = phoneContacts.get(i);
            if (people.getId().equals(p.getId())) {
                p.inviteStauts = 2;
                break;
            }
        }
        contactAdapter.notifyDataSetChanged();
    }

    @Override
    public void showContacts(List<PhonePeople> list, boolean forceRefresh) {
        if (list != null && list.size() > 0) {
            if (phoneContacts != null) {
                phoneContacts.clear();
                phoneContacts.addAll(list);
            }
        } else if (forceRefresh) {
            if (phoneContacts != null) {
                phoneContacts.clear();
            }
        }
        contactAdapter.notifyDataSetChanged();
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        mTitleBar.setTopTitle(getString(R.string.personcontactselect_default_title));
        mTitleBar.setRightBtnStatus(View.INVISIBLE);
        // The title-bar back arrow goes through finishWithResult, the same path as the back key.
        mTitleBar.setTopLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithResult();
            }
        });
    }

    @Override
    public void filterByLetter(String filter) {
        // Blank filters are ignored. After the adapter filters, the fast scroller's sections are
        // reset from the adapter so the index letters match the rows shown.
        if (StringUtils2.isBlank(filter) || contactListView == null || contactAdapter == null) {
            return;
        }

        contactAdapter.setFilter(filter);
        if (contactListView.getmScroller() != null) {
            contactListView.getmScroller().setSections((String[]) contactAdapter.getSections());
        }
        contactAdapter.notifyDataSetChanged();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == resultRequestCode && intent != null && resultCode == RESULT_OK) {
            String name = intent.getStringExtra("result_name_back");
            String phonenum = intent.getStringExtra("result_phone_back");
            PersonDetail person = new PersonDetail();
            person.id = System.currentTimeMillis() + "";
            person.defaultPhone = phonenum;
            person.name = StringUtils2.isBlank(name) ? phonenum : name;
            if (selectedPersons == null) {
                selectedPersons = new ArrayList<>();
            }
            selectedPersons.add(person);
            selectedAdapter.notifyDataSetChanged();
            updateConfirmButton(selectedPersons);
        }
    }

    @Override
    public void onBackPressed() {
        // finishWithResult sets any result and calls finish before the default back handling runs.
        finishWithResult();
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_input_phoneinvite:
                // Ext-friend mode lets the presenter handle phone entry; the other modes open the
                // number entry screen, whose result returns through onActivityResult.
                if (isFromAddExtFriend) {
                    presenter.inviteByPhoneInput();
                } else {
                    Intent intent3 = new Intent();
                    intent3.setClass(MobileContactSelectorActivity.this, InvitesPhoneNumberActivity.class);
                    intent3.putExtra("intent_is_from_mobilecontactselector", true);
                    startActivityForResult(intent3, resultRequestCode);
                }
                break;
            case R.id.ll_invite_phone_number:
                Intent intent2 = new Intent();
                intent2.setClass(MobileContactSelectorActivity.this, InvitesPhoneNumberActivity.class);
                intent2.putExtra("intent_is_from_mobilecontactselector", true);
                startActivityForResult(intent2, resultRequestCode);
                break;
            case R.id.search_header_clear:
                searchEdit.setText("");
                break;
            case R.id.confirm_btn:
                // Person-select and meeting modes return the selection through ObjectHolder and
                // report success to the router callback named by the launching intent's
                // "callback_id" extra. Other modes set the group on the presenter first, then hand
                // it the selection.
                if (isFromPersonSelect || isFromJsAndMeeting) {
                    Intent intent = new Intent();
                    ObjectHolder.getInstance().setValue(selectedPersons);
                    intent.putExtra("intent_is_confirm_to_end", true);
                    setResult(RESULT_OK, intent);
                    finish();
                    RouterHelper.sendResult(true, getIntent().getStringExtra("callback_id"), null);
                } else {
                    presenter.setGroup(group);
                    presenter.confirmSelection(selectedPersons);
                }
                break;
            case R.id.ll_wechat_invite:
                if (isFromAddExtFriend) {
                    presenter.inviteExtFriendByWechat();
                } else {
                    presenter.inviteByWechat(group);
                }
                break;
            case R.id.ll_add_extraf_namecard:
                // Opens code scanning to add a name card.
                CameraFetureBizActivity.startCodeScan(this);
                break;
            default:
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_mobilecontact_selector);
        initActionBar(this);
        readIntentFlags();
        initViews();
        initHeaderView();
        initPermissionView();
        initAdapters();
        bindListeners();
        initPresenter();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.galvonex.share.invitejoingroup");
        // The flag overload of registerReceiver exists from API 33; RECEIVER_NOT_EXPORTED stops
        // other apps from delivering this action.
        if (android.os.Build.VERSION.SDK_INT >= 33) {
            registerReceiver(inviteJoinReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(inviteJoinReceiver, filter);
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate; each lifecycle registers once and unregisters
        // once.
        unregisterReceiver(inviteJoinReceiver);
        super.onDestroy();
    }

    @Override
    public void showMessage(String message) {
        // Blank messages are dropped rather than shown as empty toasts.
        if (StringUtils2.isBlank(message)) {
            return;
        }
        ToastUtils.showToast(this, message);
    }

    /**
     * 绑定搜索框触发的事件
     */
    private void bindSearchWatcher() {
        searchEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon shows only while the box holds text.
                String charString = searchEdit.getText().toString();
                if (charString != null && charString.length() > 0) {
                    searchClearIcon.setVisibility(View.VISIBLE);
                } else {
                    searchClearIcon.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The trimmed text goes to the presenter on every change, including the empty
                // string after the clear icon is tapped.
                final String filter = s.toString().trim();
                presenter.search(filter);
            }
        });
    }

    @Override
    public void setGroup(Group group) {
        // Called by the presenter; the stored group is reused by confirm, WeChat invite and the
        // broadcast handler.
        this.group = group;
    }

    @Override
    public boolean isActivityFinishing() {
        // Exposes the activity's finishing state through the view interface.
        return isFinishing();
    }

    /**
     * 接收群分享消息之后的通知，用于更新界面
     */
    private BroadcastReceiver inviteJoinReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the invite action is handled; a missing "isSuccess" extra counts as failure,
            // and group may still be null.
            String action = intent.getAction();
            if ("com.galvonex.share.invitejoingroup".equals(action)) {
                boolean result = intent.getBooleanExtra("isSuccess", false);
                presenter.onInviteJoinGroupResult(result, group);
            }
        }
    };
}
