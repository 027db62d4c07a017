/*
 * Lists the device's local contacts so the user can invite, recommend or add them as external
 * friends. When opened from a chat or a light app, the user can also pick contacts into a
 * selection that goes back to the caller. The caller's selection arrives through the ObjectHolder
 * slot in onCreate and returns through the same slot on back or confirm. selectedPeople is the
 * full list shown in the bottom strip; newlySelectedPeople holds only entries flagged with
 * AppConfig.EXT_FRIEND_FLAG. Adapter callbacks, request codes 101 and 5, and the search box all
 * update these lists, then refresh the adapter and the confirm button.
 */
package com.melvenix.android.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.widget.PhoneContactAdapter;
import app.widget.SelectedPersonAdapter;
import config.AppConfig;
import search.ContactSearchHelper;
import task.AsyncTaskRunner;
import app.util.ActivityUtils;
import app.util.LocalContactUtils;
import app.util.ObjectHolder;
import app.util.ResourceUtils;
import util.StringUtils2;

import com.melvenix.android.domain.InviteLinkInfo;
import com.melvenix.android.domain.PhonePeople;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.ui.SwipeBackActivity;
import com.melvenix.android.ui.view.IndexableListView;
import com.dornemex.eas.eclite.model.PersonDetail;
import com.galvonex.common.ui.widget.HorizontalListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 外部联系人 本地联系人
 */
public class ExtraFriednLoacalContactActivity extends SwipeBackActivity {
    /**
     * 从哪个页面进入
     */
    public static String EXTRA_FROM_WHERE ="INTENT_FROMWHERE";
    private Activity activity;
    private View searchBoxView;
    private EditText searchEdit;
    private ImageView searchClearButton;

    private View permissionView;
    private IndexableListView listView; // 列表

    /**
     * The list the adapter displays; search and clearing replace its contents in place so the
     * adapter keeps the same reference.
     */
    private List<PhonePeople> contacts;
    private List<PhonePeople> pendingContacts;
    private List<PhonePeople> invitedContacts;
    private PhoneContactAdapter contactAdapter;
    /**
     * Source for keyword filtering and for restoring the full list on an empty keyword; while it
     * is null, clearing the keyword leaves contacts untouched.
     */
    private List<PhonePeople> allContacts;// 本地通讯录联系人

    // table右侧导航字母
    private ImageView alphabetIcon;
    private TextView alphabetToast;

    private String groupId;

    /** 后台操作异步操作任务id **/
    private int savedTaskId = -1;
    /**
     * Id of the last search task, -1 before any search; passed to createTask before each new
     * search and again in onDestroy.
     */
    private int searchTaskId = -1;

    private ContactSearchHelper searchHelper;
    private TextView confirmButton;

    private HorizontalListView selectedListView;
    private SelectedPersonAdapter selectedAdapter;
    private RelativeLayout bottomLayout;
    /**
     * Shared with SelectedPersonAdapter, so after the adapter is built it is changed in place with
     * clear, addAll and remove, keeping the strip in step.
     */
    private List<PersonDetail> selectedPeople;
    /** 新选中的外部联系人，与上一页面传入的已选中人区分开来 **/
    private List<PersonDetail> newlySelectedPeople;

    private boolean fromChatting = false;
    private boolean fromLightApp = false;//从轻应用调用

    private String fromWhere;//从哪个页面创建跳转的

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        activity = this;
        groupId = getIntent().getStringExtra("intent_extra_groupid");
        fromChatting = getIntent().getBooleanExtra("intent_extra_from_chatting", false);
        fromWhere=getIntent().getStringExtra(EXTRA_FROM_WHERE);
        // The caller leaves its current selection in the shared ObjectHolder slot; resetting the
        // slot to null after reading keeps the list from being picked up again by the next reader.
        selectedPeople = (List<PersonDetail>) ObjectHolder.getInstance().getValue();
        ObjectHolder.getInstance().setValue(null);

        fromLightApp = getIntent().getBooleanExtra("intent_extra_from_lightapp", false);

        // A missing selection becomes an empty list so later code can iterate and size it without
        // null checks.
        if (selectedPeople == null) {
            selectedPeople = new ArrayList<PersonDetail>();
        }

        setContentView(com.nbg.melvenix.client.R.layout.act_extrafriend_local_contact);
        initActionBar(this);

        // initViews must run after the extras are read, because the adapter, the selection lists
        // and the bottom strip are configured from fromChatting and fromLightApp.
        initViews();
        initTouchListener();
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        // 去掉更多按钮
        titleBar.setRightBtnStatus(4);

        titleBar.setTopTitle(com.nbg.melvenix.client.R.string.contact_add_extfriend);

        titleBar.setTopLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // In chat mode the selection goes back through ObjectHolder with RESULT_OK and an
                // empty Intent; in other modes the screen closes with no result.
                if (fromChatting) {
                    Intent i = new Intent();
                    ObjectHolder.getInstance().setValue(selectedPeople);
                    ExtraFriednLoacalContactActivity.this.setResult(Activity.RESULT_OK, i);
                }
                ExtraFriednLoacalContactActivity.this.finish();
            }
        });

        setupTitleHint();
    }

    private void setupTitleHint() {
        String titleHintContent = getString(com.nbg.melvenix.client.R.string.nav_back);

        if (getIntent() != null)
            titleHintContent = getIntent().getStringExtra("BUNDLE_TITLEBAR_TITLE");

        if (!TextUtils.isEmpty(titleHintContent)) {
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled. ExtraFriendAddRemarksActivity's back button returns result
        // code 5, which is not RESULT_OK, so it is passed to super and no list changes.
        if (resultCode != RESULT_OK) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }

        switch (requestCode) {
            case 101:// 添加联系人跳转请求码
                // In light-app mode the chosen person comes through ObjectHolder and only the
                // first element is used; the slot is cleared right after reading.
                if (fromLightApp) {
                    List<PersonDetail> lightData = (ArrayList<PersonDetail>) ObjectHolder.getInstance().getValue();
                    ObjectHolder.getInstance().setValue(null);
                    if (lightData != null && lightData.size() > 0) {
                        PersonDetail person = lightData.get(0);
                        if (!newlySelectedPeople.contains(person)) {
                            newlySelectedPeople.add(person);
                        }
                    }
                } else {
                    // Otherwise a flagged PersonDetail is built from the "userid" and "phone"
                    // extras; the contains check relies on PersonDetail equality to avoid adding
                    // the same person twice.
                    String id = data.getStringExtra("userid");
                    String phone = data.getStringExtra("phone");

                    PersonDetail person = new PersonDetail();
                    person.id = id;
                    person.defaultPhone = phone;
                    person.pinyin = AppConfig.EXT_FRIEND_FLAG;

                    if (!newlySelectedPeople.contains(person)) {
                        newlySelectedPeople.add(person);
                    }
                }

                contactAdapter.notifyDataSetChanged();
                refreshConfirmButton();
                break;
            // Successful result from ExtraFriendAddRemarksActivity: its extras carry the
            // PhonePeople and the extId, plus the typed name and company in light-app mode.
            case 5:// 外部联系人填写了信息，被添加为了外粉，本地列表需改变外粉状态
                if (data == null) break;

                PhonePeople phonePeople = (PhonePeople) data.getSerializableExtra("EXTFRIEND_REMARK_PHONEPEOPLE");
                String extId = data.getStringExtra("extfriend_extid");
                String remarkName = data.getStringExtra("EXTFRIEND_REMARK_NAME");
                String remarkCompany = data.getStringExtra("EXTFRIEND_REMARK_COMPANY");
                if (phonePeople != null) {
                    // Status 2 is the value onAdded also sets, so the row shows the added state in
                    // both the visible and the full list.
                    setInviteStatus(phonePeople, 2);
                    if (fromLightApp) {
                        PersonDetail person = new PersonDetail();
                        person.id = extId;
                        person.defaultPhone = phonePeople.getNumberFixed();
                        person.name = phonePeople.getName();
                        person.pinyin = AppConfig.EXT_FRIEND_FLAG;
                        // Empty remark fields are stored as "" rather than null.
                        person.remark_name = StringUtils2.isEmpty(remarkName)?"":remarkName;
                        person.remark_companyname = StringUtils2.isEmpty(remarkCompany)?"":remarkCompany;
                        if (!newlySelectedPeople.contains(person)) {
                            newlySelectedPeople.add(person);
                        }

                        contactAdapter.notifyDataSetChanged();
                        refreshConfirmButton();
                    }
                }
                break;
            default:
                break;
        }
    }

    private void initViews() {
        // 初始化搜索框
        initSearchBox();

        permissionView = findViewById(com.nbg.melvenix.client.R.id.invite_local_contact_permission);
        listView = (IndexableListView) findViewById(com.nbg.melvenix.client.R.id.invite_local_contact_listview);
        listView.setDivider(null);
        listView.setDividerHeight(0);
        listView.setFastScrollEnabled(true);

        contacts = new ArrayList<>();
        pendingContacts = new ArrayList<>();
        invitedContacts = new ArrayList<>();

        // The adapter holds the contacts reference, so each later change to contacts is made in
        // place and followed by notifyDataSetChanged.
        contactAdapter = new PhoneContactAdapter(activity, contacts);
        contactAdapter.setFromWhere(fromWhere);
        // Each callback maps an action to an inviteStauts value: invited 1, added 2, recommended
        // 3. In light-app mode onAdded also records the person as selected.
        contactAdapter.setRecommendActionListener(new PhoneContactAdapter.RecommendActionListener() {

            @Override
            public void onAdded(PhonePeople person, String personId, boolean isLightApp, InviteLinkInfo model) {
                setInviteStatus(person, 2); //change the textview

                if (fromLightApp) {
                    addToNewlySelected(person, personId);
                }
            }

            @Override
            public void onInvited(PhonePeople person) {
                setInviteStatus(person, 1);
            }

            @Override
            public void onRecommended(PhonePeople person) {
                setInviteStatus(person, 3);
            }

        });
        contactAdapter.setShowIndexer(false);
        contactAdapter.setGroupId(groupId);
        contactAdapter.setFromChatting(fromChatting);
        contactAdapter.setFromLightApp(fromLightApp);

        // Selection is wired up only for chat and light-app entry; in other modes rows get no
        // selection listener and newlySelectedPeople stays null.
        if (fromChatting || fromLightApp) {
            contactAdapter.selectListener = new PhoneContactAdapter.OnPersonSelectListener() {
                @Override
                public void onSelected(PhonePeople people, String userId) {
                    // The picked row becomes a PersonDetail flagged with EXT_FRIEND_FLAG, so
                    // refreshConfirmButton can tell it apart from the caller's other preselected
                    // people.
                    PersonDetail person = new PersonDetail();
                    person.id = userId;
                    person.defaultPhone = people.getNumberFixed();
                    person.name = people.getName();
                    person.pinyin = AppConfig.EXT_FRIEND_FLAG;

                    if (!newlySelectedPeople.contains(person)) {
                        newlySelectedPeople.add(person);
                    }
                    contactAdapter.notifyDataSetChanged();
                    refreshConfirmButton();
                }

                @Override
                public void onUnselected(PhonePeople people, String userId) {
                    // Finds the flagged entry matching either the user id or the fixed phone
                    // number; if none matches, person stays null and remove(null) leaves the list
                    // unchanged.
                    PersonDetail person = null;
                    for (PersonDetail presetPerson : newlySelectedPeople) {
                        if (presetPerson.id.equals(userId) || people.getNumberFixed().equals(presetPerson.defaultPhone)) {
                            if (presetPerson.pinyin.equals(AppConfig.EXT_FRIEND_FLAG)) {
                                person = presetPerson;
                                break;
                            }
                        }
                    }

                    newlySelectedPeople.remove(person);

                    contactAdapter.notifyDataSetChanged();
                    refreshConfirmButton();
                }
            };
            // Seeds the list with the flagged entries already in the caller's selection, so
            // earlier picks show as selected and survive the rebuild in refreshConfirmButton.
            newlySelectedPeople = new ArrayList<PersonDetail>();
            if (selectedPeople != null && !selectedPeople.isEmpty()) {
                for (PersonDetail person : selectedPeople) {
                    if (AppConfig.EXT_FRIEND_FLAG.equals(person.pinyin)) {
                        newlySelectedPeople.add(person);
                    }
                }
            }
            // The adapter shares this list and reads current selections straight from it.
            contactAdapter.selectedPersons = newlySelectedPeople;
        }
        listView.setAdapter(contactAdapter);

        alphabetIcon = (ImageView) findViewById(com.nbg.melvenix.client.R.id.invite_local_contact_alphabet);
        alphabetIcon.setVisibility(View.GONE);
        alphabetToast = (TextView) findViewById(com.nbg.melvenix.client.R.id.invite_local_contact_alphabet_toast);
        alphabetToast.setVisibility(View.GONE);

        // Here the helper only shows or hides the no-result view; the filtering itself runs in
        // searchContacts.
        searchHelper = new ContactSearchHelper(activity, null, searchEdit, ContactSearchHelper.TYPE_LOCAL_CONTACT,
                fromLightApp);
        searchHelper.setGroupId(groupId);
        searchHelper.setFromChatting(fromChatting);

        confirmButton = (TextView) findViewById(com.nbg.melvenix.client.R.id.confirm_btn);
        confirmButton.setVisibility(View.VISIBLE);
        confirmButton.setEnabled(false);
        confirmButton.setOnClickListener(confirmClickListener);

        bottomLayout = (RelativeLayout) findViewById(com.nbg.melvenix.client.R.id.person_select_bottom_layout);
        // The bottom selection strip is shown only in chat or light-app mode.
        bottomLayout.setVisibility(fromChatting ? View.VISIBLE : View.GONE);
        if (fromLightApp) {
            bottomLayout.setVisibility(View.VISIBLE);
        }
        selectedListView = (HorizontalListView) findViewById(com.nbg.melvenix.client.R.id.hlv_selected_person);
        selectedAdapter = new SelectedPersonAdapter(this, selectedPeople);
        selectedListView.setAdapter(selectedAdapter);
        // Runs once now so the button text and enabled state match the initial selection. In modes
        // where newlySelectedPeople is null, this also drops flagged entries from selectedPeople.
        refreshConfirmButton();
        selectedListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap on a person in the strip removes that person from the selection; the bound
                // check skips positions outside the list.
                if (position < selectedPeople.size()) {
                    PersonDetail person = selectedPeople.get(position);
                    if (person != null) {
                        removeSelectedPerson(person);
                    }
                }
            }
        });
    }

    private void removeSelectedPerson(PersonDetail personDetail) {
        // The index comes from equality, so the first equal entry is the one removed.
        if (selectedPeople.contains(personDetail)) {
            int index = selectedPeople.indexOf(personDetail);
            selectedPeople.remove(index);
        }

        // Same labelling as refreshConfirmButton: with 3 people left the button shows the
        // formatted count 3 and is enabled; with 0 it shows the default text and is disabled.
        if (selectedPeople.size() > 0) {
            confirmButton.setText(ResourceUtils.formatString(com.nbg.melvenix.client.R.string.personcontactselect_btn_text_with_size, selectedPeople.size()));
            confirmButton.setEnabled(true);
        } else {
            confirmButton.setText(ResourceUtils.getString(com.nbg.melvenix.client.R.string.personcontactselect_default_btnText));
            confirmButton.setEnabled(false);
        }

        selectedAdapter.notifyDataSetChanged();

        // newlySelectedPeople is rebuilt from the flagged entries still in selectedPeople, so a
        // removed external friend also shows as unselected in the contact list.
        newlySelectedPeople.clear();
        if (selectedPeople != null && !selectedPeople.isEmpty()) {
            for (PersonDetail person : selectedPeople) {
                if (AppConfig.EXT_FRIEND_FLAG.equals(person.pinyin)) {
                    newlySelectedPeople.add(person);
                }
            }
        }

        contactAdapter.notifyDataSetChanged();
    }

    private void initSearchBox() {
        searchBoxView = findViewById(com.nbg.melvenix.client.R.id.invite_local_contact_searchbox);
        searchEdit = (EditText) findViewById(com.nbg.melvenix.client.R.id.txtSearchedit);
        searchEdit.setHint(com.nbg.melvenix.client.R.string.invite_colleague_hint_searchbox);
        searchClearButton = (ImageView) findViewById(com.nbg.melvenix.client.R.id.search_header_clear);
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only toggles the clear button here; the list update happens in afterTextChanged.
                // An empty box also hides the no-result view.
                String searched = searchEdit.getText().toString();
                if (searched != null && searched.length() > 0) {
                    searchClearButton.setVisibility(View.VISIBLE);
                } else {
                    searchClearButton.setVisibility(View.GONE);
                    searchHelper.hideEmptyView();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The keyword is trimmed, so input of only spaces restores the full list instead
                // of starting a search.
                String keyword = s.toString().trim();
                contactAdapter.setKeyword(keyword);
                if (StringUtils2.isBlank(keyword)) {
                    // 关键字为空，显示全部联系人
                    if (allContacts != null) {
                        contacts.clear();
                        contacts.addAll(allContacts);
                        contactAdapter.notifyDataSetChanged();
                        listView.setSelection(0);
                    }
                } else {
                    searchContacts(keyword);
                }
            }
        });

        searchClearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires the watcher, which restores the full list.
                searchEdit.setText("");
            }
        });
    }

    /** 检索联系人 */
    private void searchContacts(final String keyword) {
        // Called with the previous task id before a new search starts; onDestroy makes the same
        // call with the last id.
        AsyncTaskRunner.getInstance().getPool().createTask(searchTaskId, true);
        searchTaskId = AsyncTaskRunner.execute(null, new AsyncTaskRunner.TaskCallback<String>() {
            // Filled in doInBackground and read in onSuccess; a null or empty result shows the
            // no-result view for the keyword.
            private List<PhonePeople> result = null;

            @Override
            public void onSuccess(String v) {
                if (!keyword.equals(searchEdit.getText().toString().trim())) {
                    return;
                }
                contacts.clear();
                // 检索结果为空，显示无结果提示
                if (result == null || result.isEmpty()) {
                    searchHelper.showEmptyView(keyword);
                } else {
                    searchHelper.hideEmptyView();
                    contacts.addAll(result);
                    listView.setSelection(0);
                }
                contactAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(String v, AbsException e) {
            }

            @Override
            public void doInBackground(String v) throws AbsException {
                // 检查权限
                LocalContactUtils.checkPermission(activity);
                result = LocalContactUtils.filterContacts(allContacts, keyword);
            }
        });
    }

    private void setInviteStatus(PhonePeople person, int status) {
        // The passed object may not be a list row itself; for example, the one from the result
        // Intent is deserialized. So rows in contacts and allContacts are matched by getMapKey and
        // updated too.
        person.inviteStauts = status;

        for (PhonePeople p : contacts) {
            if (p.getMapKey().equals(person.getMapKey())) {
                p.inviteStauts = status;
            }
        }
        contactAdapter.notifyDataSetChanged();

        // allContacts is updated as well, so the new status is still shown after the search is
        // cleared.
        if (allContacts != null) {
            for (PhonePeople p : allContacts) {
                if (p.getMapKey().equals(person.getMapKey())) {
                    p.inviteStauts = status;
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In chat mode the back key returns the selection like the title-bar back button and
        // consumes the event; in other modes default back handling applies.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (fromChatting) {
                Intent i = new Intent();
                ObjectHolder.getInstance().setValue(selectedPeople);
                ExtraFriednLoacalContactActivity.this.setResult(Activity.RESULT_OK, i);
                ExtraFriednLoacalContactActivity.this.finish();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (allContacts == null) {
            allContacts = LocalContactUtils.readContacts(this);
            contacts.addAll(allContacts);
            contactAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Same call as in searchContacts, with the id of the last search started.
        AsyncTaskRunner.getInstance().getPool().createTask(searchTaskId, true);
    }

    private void initTouchListener() {

        listView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // 点击列表时隐藏键盘
                ActivityUtils.hideKeyboard(activity);

                // Returning false lets the list still handle the touch for scrolling and clicks
                // after the keyboard is hidden.
                return false;
            }
        });

    }

    View.OnClickListener confirmClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            confirmSelection();
        }
    };

    private void confirmSelection() {
        // Unlike the two back paths, confirm sets "intent_is_confirm_to_end" to true on the result
        // Intent.
        Intent i = new Intent();
        ObjectHolder.getInstance().setValue(selectedPeople);
        i.putExtra("intent_is_confirm_to_end", true);
        ExtraFriednLoacalContactActivity.this.setResult(Activity.RESULT_OK, i);
        super.finish();
    }

    private void refreshConfirmButton() {
        // Rebuilds selectedPeople: the caller's non-flagged entries are kept in order, then
        // newlySelectedPeople is appended. Example: selected [A, X] with X flagged and newly [X,
        // Y] gives temp [A], then [A, X, Y], and the button shows a count of 3.
        List<PersonDetail> temp = new ArrayList<PersonDetail>();
        for (PersonDetail person : selectedPeople) {
            if (!AppConfig.EXT_FRIEND_FLAG.equals(person.pinyin)) {
                temp.add(person);
            }
        }

        if (selectedPeople != null) {
            selectedPeople.clear();
            selectedPeople.addAll(temp);
        }
        if (newlySelectedPeople != null && !newlySelectedPeople.isEmpty()) {
            selectedPeople.addAll(newlySelectedPeople);
        }

        // 刷新HorizontalListview
        selectedAdapter.notifyDataSetChanged();

        if (selectedPeople.size() > 0) {
            confirmButton.setText(ResourceUtils.formatString(com.nbg.melvenix.client.R.string.personcontactselect_btn_text_with_size, selectedPeople.size()));
            confirmButton.setEnabled(true);
            bottomLayout.postInvalidate();
        } else {
            confirmButton.setText(ResourceUtils.getString(com.nbg.melvenix.client.R.string.personcontactselect_default_btnText));
            confirmButton.setEnabled(false);
        }
    }

    private void addToNewlySelected(PhonePeople person, String personId) {
        // Builds the same flagged PersonDetail as onSelected, using the id returned by the add
        // action.
        PersonDetail temp = new PersonDetail();
        temp.id = personId;
        temp.defaultPhone = person.getNumberFixed();
        temp.name = person.getName();
        temp.pinyin = AppConfig.EXT_FRIEND_FLAG;

        if (!newlySelectedPeople.contains(temp)) {
            newlySelectedPeople.add(temp);
        }

        contactAdapter.notifyDataSetChanged();
        refreshConfirmButton();
    }
}
