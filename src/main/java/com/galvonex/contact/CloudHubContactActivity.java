/*
 * Shows a sorted, searchable contact list read from a content provider: external contacts when
 * opened from the external-friend screen, internal persons otherwise. A tapped person is either
 * returned to the caller or, in select mode, toggled into a running selection. The intent flags
 * read first in onCreate decide which header rows, bottom bar, adapter and data source are used.
 * The cursor loader feeds personAdapter; in secret mode for internal contacts the loader is
 * skipped and the presenter fills the persons list shown through contactAdapter. The selection
 * lives in selectedPersons, shared by both list adapters and the selected-person strip, and is
 * handed back through ObjectHolder, while single picks go back as a Serializable intent extra.
 */
package com.galvonex.contact;

import android.app.Activity;
import android.app.LoaderManager;
import android.content.Context;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FilterQueryProvider;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvenix.android.dao.MelvenixProvider;
import com.melvenix.android.data.prefs.UserPrefs;
import com.melvenix.android.ui.SwipeBackActivity;
import com.melvenix.android.ui.view.IndexableListView;
import com.dornemex.eas.eclite.model.PersonDetail;
import com.dornemex.eas.eclite.ui.invites.InvitesPhoneNumberActivity;
import com.nbg.melvenix.client.R;
import com.squareup.otto.Subscribe;
import com.galvonex.common.ui.widget.HorizontalListView;
import com.galvonex.contact.adapters.PersonChooseCursorAdapter;
import com.galvonex.contact.request.CheckMobileVisibleRangeByTokenRequest;
import com.galvonex.networksdk.exception.NetworkException;
import com.galvonex.networksdk.network.NetManager;
import com.galvonex.networksdk.network.Response;
import com.galvonex.ui.common.CommonListItem;

import app.util.ActivityLauncher;
import app.util.ActivityUtils;
import app.util.EventBusHolder;
import app.util.ImageUtils;
import app.util.LoadingDialogHelper;
import app.util.ObjectHolder;
import app.util.ResourceUtils;
import util.StringUtils2;
import util.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import popup.AdminTipPopup;

import app.widget.PersonListAdapter;
import app.widget.SelectedPersonAdapter;

import bottombar.BottomSelectBar;

import r9.AppModeUtils;

import view.ContactView;

import presenter.ContactPresenter;

import event.ExtFriendEvent;
import event.ExtFriendRefreshEvent;

/**
 * Acts as the presenter's ContactView, the click handler for header and bottom-bar views, and the
 * callback owner for the single cursor loader with id 0.
 */
public class CloudHubContactActivity extends SwipeBackActivity implements ContactView, View.OnClickListener, LoaderManager.LoaderCallbacks<Cursor> {
    private AdminTipPopup tipPopup;
    private View inviteLocalPermissionView;
    /**
     * Request code for the external friend screen; the mobile input screen uses the literal 30 in
     * both openMobileInput and onActivityResult.
     */
    final private int extFriendRequestCode = 1;
    /**
     * Set from the intent before any view is built; it picks the provider URI, title, header rows,
     * presenter type and empty-state behaviour, so changing it after onCreate leaves those out of
     * step.
     */
    private boolean fromExtFriend = false;
    IndexableListView contactListView;
    PersonListAdapter contactAdapter;

    // 联系人数据
    List<PersonDetail> persons;
    /**
     * Cursor-backed adapter used whenever the list is not in secret mode for internal contacts; it
     * also owns the search filter installed in initSearch.
     */
    PersonChooseCursorAdapter personAdapter;
    LinearLayout outsideFriendsView;
    LinearLayout mobileInputView;
    ContactPresenter presenter;
    TextView searchBtn;
    EditText searchEdit;
    ImageView searchClear;
    TextView emptyView;
    LinearLayout headerView;
    /**
     * Rebuilt on every filter run from the typed constraint; queryArgs fills three LIKE
     * placeholders and queryArgsWithPinyin fills four.
     */
    String[] queryArgs;
    String[] queryArgsWithPinyin;
    // 选择参数
    private boolean selectMode = false;
    private String groupId;

    /**
     * Read from the intent with a default of true; when false, toggleSelectedPerson keeps at most
     * one person selected.
     */
    private boolean multiSelect = true;
    // 未选择成员时是否仍可点击底部按钮
    private boolean showEmptySelectedButton = false;
    // 是否显示自己
    private boolean showMyself = false;
    // 已选择的成员
    private List<PersonDetail> selectedPersons;
    /**
     * Adapter for the horizontal strip of selected people; it holds the same selectedPersons list,
     * so it only needs a notify after the list changes.
     */
    private SelectedPersonAdapter selectedAdapter;
    private HorizontalListView selectedListView;

    // 选人页面底部操作栏
    private RelativeLayout bottomLayout;
    private String bottomBtnText;
    TextView confirmButton;

    Intent intent;
    /**
     * Used only when the detail bottom bar mode is on and select mode is active; it then replaces
     * the default bottom layout.
     */
    BottomSelectBar bottomBarController = new BottomSelectBar(this);// 底部视图

    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                default:
                    break;
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The steps run in a fixed order: extras first because the flags drive every later step,
        // the list view before the header because the header is added to it, the bottom bar before
        // the adapters because refreshConfirmButton needs confirmButton and selectedListView, the
        // adapters before search because the filter is installed on personAdapter, and the loader
        // last so its callbacks find the adapter and presenter ready.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_cloudhub_contact_main);
        readIntentExtras();
        initActionBar(this);
        initListView();
        initHeaderView();
        initBottomBar();
        setupAdapters();
        initSearch();
        initPresenter();
        getLoaderManager().initLoader(0, null, this);
        // Registers for ExtFriendEvent delivery to doAddExtFriends; onDestroy unregisters it.
        EventBusHolder.register(this);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Both branches sort by sortLetterSort then pinyin, which the sort headers and fast-scroll
        // sections rely on.
        Loader<Cursor> loader;
        if (fromExtFriend) {
            loader = new CursorLoader(this, MelvenixProvider.EXT_CONTACT_URI, null,
                    "ctFlag=1 and contactUserStatus ='ACTIVE'", null, "sortLetterSort ASC,pinyin ASC");
        } else {
            // In secret mode for internal contacts no loader is created; the empty state is shown
            // and the presenter supplies the list through onPersonsLoaded instead.
            if (AppModeUtils.isSecretMode()) {
                showEmptyState();
                return null;
            } else {
                // Same selection as the non-secret search query in initSearch, minus the LIKE
                // clause, so searching narrows exactly this set.
                loader = new CursorLoader(this, MelvenixProvider.PERSON_URI, null,
                        "personId != 'XT-10000' and ((status)&1)==1 and sychFlag=1 and personId not like 'EXT_%' and personId not like 'XT_%'",
                        null, "sortLetterSort ASC,pinyin ASC");
            }
        }
        return loader;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing a still-showing popup here keeps it from outliving the activity window.
        if (tipPopup != null && tipPopup.isShowing()) {
            tipPopup.dismiss();
        }
        EventBusHolder.unregister(this);
    }

    // 触摸列表时隐藏键盘，不消费触摸事件
    View.OnTouchListener overlistener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            ActivityUtils.hideKeyboard(CloudHubContactActivity.this);
            return false;
        }
    };

    AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            // Taps on the inflated header row are ignored before any position arithmetic.
            if (view == headerView)
                return;
            // Positions from the list include header rows; with one header a tap at position 1
            // becomes index 0 in the data, and a negative result means a header was hit.
            position = position - contactListView.getHeaderViewsCount();
            if (position < 0)
                return;
            PersonDetail personDetail = null;
            // The data source must match the adapter chosen in setupAdapters: the persons list for
            // secret-mode internal contacts, the cursor adapter otherwise.
            if (!fromExtFriend && AppModeUtils.isSecretMode()) {
                personDetail = persons.get(position);
            } else {
                personDetail = (PersonDetail) personAdapter.getItem(position);
            }
            if (personDetail == null) {
                return;
            }
            // Disabled external contacts cannot be toggled in select mode; the presenter decides
            // which ones are disabled.
            if (fromExtFriend && selectMode &&
                    presenter.isPersonDisabled(personDetail)) {
                return;
            }

            // Set on every tapped person before any branch, so the returned, opened or toggled
            // object carries this status.
            personDetail.contactUserStatus = "ACTIVE";
            if (fromExtFriend) {
                if (selectMode) {
                    toggleSelectedPerson(personDetail);
                } else {
                    // A non-empty id without the suffix added in handleMobileContactResult opens
                    // the person's detail page; an empty id or a suffixed one goes to the
                    // presenter as a type 3 event with its data position.
                    if (!TextUtils.isEmpty(personDetail.id) &&
                            !personDetail.id.endsWith("_yzjend")) {
                        ActivityLauncher.openPersonDetail(CloudHubContactActivity.this, personDetail);
                        return;
                    }
                    ExtFriendEvent event = new ExtFriendEvent();
                    event.setPosition(position);
                    event.setPerson(personDetail);
                    event.setType(3);
                    presenter.openEvent("EXTDETAIL", "TXLSHOUQUAN", event);
                }
            } else {
                // When the visibility check is skipped the person is returned at once in a
                // single-item list.
                if (AppModeUtils.skipMobileVisibleCheck()) {
                    List<PersonDetail> persons = new ArrayList<PersonDetail>();
                    persons.add(personDetail);
                    returnSelectedPersons(persons);
                    return;
                }
                final PersonDetail person = personDetail;
                // The check runs asynchronously; the person is returned only when the server
                // answers true, a false answer shows a hidden-phone toast, and a network failure
                // shows the exception's message.
                CheckMobileVisibleRangeByTokenRequest request = new CheckMobileVisibleRangeByTokenRequest(new Response.Listener<Boolean>() {
                    @Override
                    protected void onSuccess(Boolean hasRight) {
                        if (hasRight) {
                            List<PersonDetail> persons = new ArrayList<>();
                            persons.add(person);
                            returnSelectedPersons(persons);
                        } else {
                            ToastUtils.show(CloudHubContactActivity.this, ResourceUtils.getStringRes(R.string.contact_cloudhub_empty_hide_phone_error));
                        }
                    }

                    @Override
                    protected void onFail(NetworkException exception) {
                        ToastUtils.show(CloudHubContactActivity.this, exception.getErrorMessage());
                    }
                });
                // Only the tapped person's id is sent, so the answer covers just that person.
                request.setCheckedPersonIds(personDetail.id);
                NetManager.getInstance().sendRequest(request);
            }
        }
    };

    private void returnCancelResult() {
        // In select mode the result is still RESULT_OK with the current selection in ObjectHolder;
        // the confirm flag set to false is what tells the caller it was a cancel.
        if (selectMode) {
            Intent intent = new Intent();
            ObjectHolder.getInstance().setValue(selectedPersons);
            intent.putExtra("intent_is_confirm_to_end", false);
            setResult(Activity.RESULT_OK, intent);
        }
        finish();
    }

    // 设置适配器
    private void setupAdapters() {
        // All three adapters receive the same persons and selectedPersons lists, so changes made
        // elsewhere to those lists show up after a notify without re-passing them.
        personAdapter = new PersonChooseCursorAdapter(this, persons, selectedPersons, null);
        selectedAdapter = new SelectedPersonAdapter(this, selectedPersons);
        contactAdapter = new PersonListAdapter(this, persons, selectedPersons, null);

        personAdapter.setShowSortHeader(true);
        personAdapter.setCheckable(true);
        contactAdapter.setShowSortHeader(false);
        if (fromExtFriend) {
            personAdapter.setExtFriendMode(true);
        }
        // This block sets the final checkable state, so both adapters end up non-checkable in
        // select mode and checkable otherwise, whatever was set above.
        if (selectMode) {
            personAdapter.setCheckable(false);
            contactAdapter.setCheckable(false);
        } else {
            personAdapter.setCheckable(true);
            contactAdapter.setCheckable(true);
        }

        // The adapter choice here must agree with the data source read in onItemClick and the
        // filtering path in afterTextChanged.
        if (fromExtFriend || !AppModeUtils.isSecretMode()) {
            contactListView.setAdapter(personAdapter);
        } else {
            contactListView.setAdapter(contactAdapter);
        }

        contactListView.setOnItemClickListener(onItemClickListener);
        selectedListView.setAdapter(selectedAdapter);
        // Sets the initial button text and state, which may already include a count from
        // preselected people.
        refreshConfirmButton();
    }

    private void setupDetailBottomBar() {
        // Applies only in select mode with the detail bottom bar mode enabled; the default bottom
        // layout is hidden and the controller's view is added in its place.
        if (AppModeUtils.isDetailBottomBarEnabled() && selectMode) {
            final View bottom = findViewById(R.id.person_select_bottom_layout);
            bottom.setVisibility(View.GONE);

            final RelativeLayout bottomLayout = (RelativeLayout) findViewById(R.id.layout_detail_bottom);
            bottomLayout.setVisibility(View.VISIBLE);

            // 添加底部选择栏视图
            View sendMeetBottom = bottomBarController.createBottomView(
                    new BottomSelectBar.BottomSelectBarCallback() {
                        @Override
                        public void onConfirm() {
                            Intent intent = new Intent();
                            ObjectHolder.getInstance().setValue(selectedPersons);
                            intent.putExtra("intent_is_confirm_to_end", true);
                            setResult(Activity.RESULT_OK, intent);
                            finish();
                        }

                        @Override
                        public void onSelectedClick() {
                            bottomBarController.showSelectedList(CloudHubContactActivity.this);
                        }
                    });
            bottomLayout.addView(sendMeetBottom);
        }
    }

    private void initListView() {
        contactListView = (IndexableListView) findViewById(R.id.lv_cloudhub_all);
        inviteLocalPermissionView = findViewById(R.id.invite_local_contact_permission);
        emptyView = (TextView) findViewById(R.id.tv_empty_data);
        contactListView.setDivider(null);
        contactListView.setDividerHeight(0);
        contactListView.setFastScrollEnabled(true);
        contactListView.setOnTouchListener(overlistener);

        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    private void initBottomBar() {
        confirmButton = (TextView) findViewById(R.id.confirm_btn);
        selectedListView = (HorizontalListView) findViewById(R.id.hlv_selected_person);
        bottomLayout = (RelativeLayout) findViewById(R.id.person_select_bottom_layout);
        // The bottom bar exists only in select mode; outside it confirmButton is still wired but
        // hidden.
        if (selectMode) {
            bottomLayout.setVisibility(View.VISIBLE);
            findViewById(R.id.bottom_select_persons).setVisibility(View.VISIBLE);
        } else {
            bottomLayout.setVisibility(View.GONE);
            findViewById(R.id.bottom_select_persons).setVisibility(View.GONE);
        }

        selectedListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position < 0)
                    return;
                // The position indexes selectedPersons directly because the strip adapter is
                // backed by that list; in multi-select mode tapping a chip removes that person.
                PersonDetail personDetail = selectedPersons.get(position);
                if (personDetail == null) {
                    return;
                }
                toggleSelectedPerson(personDetail);
            }
        });
        confirmButton.setOnClickListener(this);

        // Runs last so it can hide the bottom layout just made visible above.
        setupDetailBottomBar();
    }

    private void initHeaderView() {
        LayoutInflater mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent; the header is attached to the list only through addHeaderView
        // below, which is why onItemClick subtracts the header count.
        headerView = (LinearLayout) mInflater.inflate(R.layout.cloudhub_contact_headerview, null);

        outsideFriendsView = (LinearLayout) headerView.findViewById(R.id.ll_to_outside_friends);
        mobileInputView = (LinearLayout) headerView.findViewById(R.id.ll_to_mobile_input);

        searchBtn = (TextView) headerView.findViewById(R.id.searchBtn);
        searchBtn.setVisibility(View.GONE);

        searchEdit = (EditText) headerView.findViewById(R.id.txtSearchedit);
        searchEdit.setHint(R.string.contact_extfriend_mobile_contact_search_hint);

        searchClear = (ImageView) headerView.findViewById(R.id.search_header_clear);
        // External contacts never show the entry row that leads to the external friend screen.
        if (fromExtFriend) {
            outsideFriendsView.setVisibility(View.GONE);
        }

        // The manual mobile-number entry row is offered only when building a selection, since its
        // result is toggled into selectedPersons.
        if (selectMode) {
            mobileInputView.setVisibility(View.VISIBLE);
        } else {
            mobileInputView.setVisibility(View.GONE);
        }

        contactListView.addHeaderView(headerView);

        outsideFriendsView.setOnClickListener(this);
        searchClear.setOnClickListener(this);
        mobileInputView.setOnClickListener(this);
    }

    private void readIntentExtras() {
        intent = this.getIntent();
        // Both lists are created even when there is no intent, so the adapters built later never
        // receive null lists.
        persons = new ArrayList<>();
        selectedPersons = new ArrayList<>();
        if (intent != null) {
            fromExtFriend = intent.getBooleanExtra("intent_from_extfriend_activity", false);
            selectMode = intent.getBooleanExtra("intent_is_selected_model", false);
            multiSelect = intent.getBooleanExtra("intent_is_multi", true);
            // 未选择成员时是否仍可点击底部按钮
            showEmptySelectedButton = intent.getBooleanExtra("is_show_bottom_btn_selected_empty", false);
            // 是否显示自己
            showMyself = intent.getBooleanExtra("intent_is_show_myself", false);
            groupId = intent.getStringExtra("intent_extra_groupid");
            if (fromExtFriend) {
                // Posts a refresh request as soon as the external contact screen opens; the
                // subscriber is not in this class.
                EventBusHolder.post(new ExtFriendRefreshEvent());
            }
            if (selectMode) {
                // A preselection handed over through ObjectHolder is copied in and then cleared,
                // so the holder does not carry a stale value to the next screen.
                List<PersonDetail> list = (List<PersonDetail>) ObjectHolder.getInstance().getValue();
                if (list != null) {
                    selectedPersons.addAll(list);
                    ObjectHolder.getInstance().clear();
                }
            }

            bottomBtnText = intent.getStringExtra("intent_personcontact_bottom_text");
            // Falls back to a default resource string when the caller gives no button text, so
            // refreshConfirmButton always has a base label.
            if (TextUtils.isEmpty(bottomBtnText)) {
                bottomBtnText = ResourceUtils.getStringRes(R.string.personcontactselect_default_btnText);
            }
        }
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // The cursor is handed to the adapter before the presenter is told and the empty check
        // runs, so both see the new data.
        personAdapter.changeCursor(data);
        if (presenter != null) {
            presenter.onCursorLoaded();
        }
        // 数据为空
        if (data == null || data.getCount() <= 0) {
            showEmptyState();
        } else {
            emptyView.setVisibility(View.GONE);

            if (fromExtFriend) {
                outsideFriendsView.setVisibility(View.GONE);
            } else {
                outsideFriendsView.setVisibility(View.VISIBLE);
            }
        }
        personAdapter.notifyDataSetChanged();
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        personAdapter.changeCursor(null);
    }

    @Override
    public void showContactList(boolean isShow) {
        // Whatever isShow is, the list is made visible and the permission and empty views are
        // hidden.
        contactListView.setVisibility(View.VISIBLE);
        inviteLocalPermissionView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
    }

    @Override
    public void showLoading() {
        // Shows the shared loading dialog with an empty message; onLoadComplete dismisses it only
        // if it is still showing.
        LoadingDialogHelper.getInstance().show(this, "");
    }

    @Override
    public void onLoadComplete() {
        if (LoadingDialogHelper.getInstance().isShowing()) {
            LoadingDialogHelper.getInstance().dismiss();
        }
    }

    @Override
    public void updateFilterText(String text) {
        // Both branches push the filter text into the adapter, then hand its refreshed sections to
        // the fast-scroll indexer when one exists, since the section letters depend on the
        // filtered rows; empty text clears the filter.
        if (!TextUtils.isEmpty(text)) {
            personAdapter.setFilterText(text);
            if (contactListView.getmScroller() != null) {
                contactListView.getmScroller().setSections((String[]) personAdapter
                        .getSections());
            }
            personAdapter.notifyDataSetChanged();
        } else {
            personAdapter.setFilterText("");
            if (contactListView.getmScroller() != null) {
                contactListView.getmScroller().setSections((String[]) personAdapter
                        .getSections());
            }
            personAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void updatePersons(List<PersonDetail> result) {
        if (personAdapter != null) {
            personAdapter.setPersons(result);
            personAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPersonsLoaded(List<PersonDetail> reloadList, final boolean isReload) {
        // Non-empty results replace the contents of the shared persons list in place, so
        // contactAdapter sees them without being given a new list.
        if (reloadList == null || reloadList.isEmpty()) {
            showEmptyState();
        } else {
            emptyView.setVisibility(View.GONE);
            persons.clear();
            persons.addAll(reloadList);
            contactAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe
    public void doAddExtFriends(ExtFriendEvent event) {
        if (presenter != null && event != null) {
            // Type 2 adds an external friend and type 1 removes one; other types and a missing
            // presenter are ignored.
            if (event.getType() == 2) {
                presenter.addExtFriend(event);
            } else if (event.getType() == 1) {
                presenter.removeExtFriend(event);
            }
        }
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        if (fromExtFriend) {
            titleBar.setTopTitle(R.string.extfriend_mobile_contact);
        } else {
            titleBar.setTopTitle(R.string.contact_yzj_contact);
        }
        // The right title-bar button is hidden, and the left one behaves like the back key through
        // returnCancelResult.
        titleBar.setRightBtnStatus(View.INVISIBLE);

        titleBar.setTopLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnCancelResult();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // A selection from the external friend screen ends this screen too, passing that list
            // back unchanged.
            case extFriendRequestCode:
                if (resultCode == RESULT_OK && data != null) {
                    List<PersonDetail> selected = (List<PersonDetail>) data.getSerializableExtra("goto_extrafriend_contact_result");
                    returnSelectedPersons(selected);
                }
                break;
            case 30:
                // Request 30 needs both data and a resultCode of -1, the value of
                // Activity.RESULT_OK, before the picked number is added to the selection.
                if (data == null)
                    return;
                if (-1 != resultCode) {
                    return;
                }

                handleMobileContactResult(data);
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // returnCancelResult sets the result and finishes before the default back handling runs.
        returnCancelResult();
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_to_outside_friends:
                // Started for a result so its selection can be forwarded in onActivityResult.
                Intent intent = new Intent(this, ExtraFrendContactActivity.class);
                startActivityForResult(intent, extFriendRequestCode);
                break;
            case R.id.ll_to_mobile_input:
                openMobileInput();
                break;
            case R.id.search_header_clear:
                searchEdit.setText("");
                break;
            case R.id.invite_local_contact_search_null_btn_invite:
                // Hands the search field to the presenter so it can use the typed text as a phone
                // number.
                presenter.inviteByPhone(searchEdit);
                break;
            case R.id.confirm_btn:
                // The selection travels through ObjectHolder rather than the intent; the caller
                // reads it from there together with the confirm flag set to true.
                Intent confirmIntent = new Intent();
                ObjectHolder.getInstance().setValue(selectedPersons);
                confirmIntent.putExtra("intent_is_confirm_to_end", true);
                setResult(Activity.RESULT_OK, confirmIntent);
                finish();
                break;
            default:
                break;
        }
    }

    private void createTipPopup(int layout, int id) {
        // Builds a non-focusable, wrap-content popup with a transparent background from the given
        // layout and view id.
        tipPopup = new AdminTipPopup(this, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, R.style.adminlocation_popupwindow_anim, layout, id);
        tipPopup.setFocusable(false);
        tipPopup.setBackgroundDrawable(getResources().getDrawable(R.color.transparent));
    }


    private void initPresenter() {
        // The presenter's type argument is 3 for external contacts and 2 for internal ones; its
        // flags and group id are set before init runs.
        if (fromExtFriend) {
            presenter = new ContactPresenter(this, 3);
        } else {
            presenter = new ContactPresenter(this, 2);
        }
        presenter.setSelectMode(selectMode);
        presenter.setShowMyself(showMyself);
        presenter.setView(this);
        presenter.setGroupId(groupId);
        presenter.init();
    }

    private void initSearch() {
        // Each filter run re-queries the provider with the same base selection as the loader plus
        // a substring match; typing "li" gives the pattern "%li%" for every placeholder, three for
        // persons and four for external contacts, which also match contactName.
        personAdapter.setFilterQueryProvider(new FilterQueryProvider() {
            public Cursor runQuery(CharSequence constraint) {
                queryArgs = new String[]{"%" + constraint.toString() + "%", "%" + constraint.toString() + "%", "%" + constraint.toString() + "%"};
                queryArgsWithPinyin = new String[]{"%" + constraint.toString() + "%", "%" + constraint.toString() + "%",
                        "%" + constraint.toString() + "%", "%" + constraint.toString() + "%"};
                Cursor cursor = null;
                if (fromExtFriend) {
                    cursor = getContentResolver().query(MelvenixProvider.EXT_CONTACT_URI, null, "ctFlag=1 and contactUserStatus ='ACTIVE' and (contactName like ? or name like ? or defaultPhone like ? or pinyin like ?)", queryArgsWithPinyin, "sortLetterSort ASC,pinyin ASC");
                } else if (AppModeUtils.isSecretMode()){
                    cursor = getContentResolver().query(MelvenixProvider.SECRET_PERSON_URI, null, "(name like ? or defaultPhone like ? or pinyin like ?)", queryArgs, "sortLetterSort ASC,pinyin ASC");
                } else {
                    cursor = getContentResolver().query(MelvenixProvider.PERSON_URI, null, "personId != 'XT-10000' and ((status)&1)==1 and sychFlag=1 and personId not like 'EXT_%' and personId not like 'XT_%' and (name like ? or defaultPhone like ? or pinyin like ?)", queryArgs, "sortLetterSort ASC,pinyin ASC");
                }
                return cursor;
            }
        });
        searchEdit.addTextChangedListener(new TextWatcher() {
            // The clear icon is shown only while the field holds text.
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String keyword = searchEdit.getText().toString();
                if (keyword != null && keyword.length() > 0) {
                    searchClear.setVisibility(View.VISIBLE);
                } else {
                    searchClear.setVisibility(View.GONE);
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
                // The trimmed keyword goes to the cursor filter whenever personAdapter backs the
                // list; in secret mode for internal contacts the presenter filters instead, and an
                // empty keyword just shows the empty state.
                String keyword = s.toString().trim();
                if (fromExtFriend || !AppModeUtils.isSecretMode()) {
                    if (personAdapter != null) {
                        personAdapter.getFilter().filter(keyword);
                    }
                } else {
                    if (TextUtils.isEmpty(keyword)) {
                        // 关键字为空时显示空状态
                        showEmptyState();
                        return;
                    }
                    presenter.filterByKeyword(keyword);
                }
            }
        });
    }

    public void openMobileInput() {
        Intent contactTo = new Intent();
        contactTo.setClass(this, InvitesPhoneNumberActivity.class);
        contactTo.putExtra("intent_is_from_mobilecontactselector", true);
        // Request code 30 is matched in onActivityResult, which passes the returned name and phone
        // to handleMobileContactResult.
        startActivityForResult(contactTo, 30);
    }

    private void handleMobileContactResult(Intent data) {
        String resultName = data.getStringExtra("result_name_back");
        String resultPhone = data.getStringExtra("result_phone_back");

        // Builds a stand-alone person from the picked name and phone; a blank name falls back to
        // the phone for both display fields.
        PersonDetail temp = new PersonDetail();
        temp.defaultPhone = resultPhone;
        temp.name = StringUtils2.isBlank(resultName) ? resultPhone : resultName;
        temp.contactName = StringUtils2.isBlank(resultName) ? resultPhone : resultName;
        // 用于实现跟其它外部联系人p_id不重复的特殊id
        String id = !TextUtils.isEmpty(resultName) ?
                "" + resultName : "" + resultPhone;
        // The id is the phone, then the hash of the name or, when the name is empty, of the phone,
        // then the suffix: phone "123" with no name gives "123" + 48690 + "_yzjend", that is
        // "12348690_yzjend". The suffix makes onItemClick route such people to the presenter
        // instead of a detail page.
        temp.id = temp.defaultPhone + id.hashCode() + "_yzjend";
        toggleSelectedPerson(temp);
    }

    // 更新底部按钮状态
    private void refreshConfirmButton() {
        // With selections the count is appended to the base label, for example "OK" with two
        // people gives "OK(2)"; with none the button is disabled and shows the bare label.
        if (selectedPersons != null && selectedPersons.size() > 0) {
            confirmButton.setEnabled(true);
            confirmButton.setClickable(true);
            // 显示已选中数量
            confirmButton.setText(bottomBtnText + "(" + selectedPersons.size() + ")");
        } else {
            confirmButton.setEnabled(false);
            confirmButton.setClickable(false);
            confirmButton.setText(bottomBtnText);
        }
        // This flag overrides the empty case so the button stays tappable with nothing selected.
        if (this.showEmptySelectedButton) {
            confirmButton.setEnabled(true);
            confirmButton.setEnabled(true);
            confirmButton.setClickable(true);
        }
        // Keeps the alternate bottom bar in step with the same list, flag and label.
        if (this.selectMode&&AppModeUtils.isDetailBottomBarEnabled()) {
            bottomBarController.update(selectedPersons, showEmptySelectedButton, bottomBtnText);
        }
    }

    private void toggleSelectedPerson(PersonDetail person) {
        // People whose isShowInSelectViewBottm flag is false are never added or removed.
        if (person != null && person.isShowInSelectViewBottm) {
            // 单选状态，始终只有一个选中项
            if (!multiSelect) {
                // Single-select replaces the whole selection, so tapping the selected person again
                // leaves it selected.
                selectedPersons.clear();
                selectedPersons.add(person);
            } else {
                // 已存在列表中，移除
                if (presenter.isPersonSelected(person, selectedPersons)) {
                    int index = selectedPersons.indexOf(person);
                    if (index >= 0) {
                        selectedPersons.remove(person);
                    }
                }
                // 不存在列表中，添加
                else {
                    selectedPersons.add(person);
                }
            }
            // All three views depending on selectedPersons are refreshed after each change.
            selectedAdapter.notifyDataSetChanged();
            personAdapter.notifyDataSetChanged();
            refreshConfirmButton();
        }
    }

    private void returnSelectedPersons(List<PersonDetail> persons) {
        // A null list is ignored, leaving the screen open; otherwise the list is cast to
        // Serializable for the intent extra and the screen finishes with RESULT_OK.
        if (persons == null) return;
        Intent intent = new Intent();
        intent.putExtra("select_cloudhub_contact_result", (Serializable) persons);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void showFreeCallTip() {
        // The preference is cleared before the popup is built, so the tip counts as shown even if
        // no anchor is found below.
        UserPrefs.showContactExtPersonFreeCallTip(false);
        createTipPopup(R.layout.tip_contact_extperson_freecall, R.id.layout_add_deptmanager_dialog);
        tipPopup.getTipText().setText(getResources().getString(R.string.contact_extperson_free_call_tips));
        // The popup appears only when it is not already showing, the cursor has rows and a second
        // visible list child exists; it is anchored under that row's right icon with zero offset.
        if (!tipPopup.isShowing() && personAdapter.getCursor() != null && personAdapter.getCursor().getCount() > 0 && contactListView.getChildAt(1) != null) {
            final CommonListItem commonListItem = (CommonListItem) contactListView.getChildAt(1).findViewById(R.id.common_list_item);
            if (commonListItem != null) {
                ImageView button = commonListItem.getContactInfoHolder().getRightIcon();
                if (button != null) {
                    tipPopup.showAsDropDown(button, ImageUtils.dpToPx(this,0), ImageUtils.dpToPx(this,0));
                }
            }
        }
    }

    private Runnable tipRunnable = new Runnable() {

        @Override
        public void run() {
            showFreeCallTip();
        }
    };

    private void showEmptyState() {
        // Pushes the empty view down 110dp, converted to pixels for the device density.
        RelativeLayout.LayoutParams layoutParam = (RelativeLayout.LayoutParams) emptyView.getLayoutParams();
        layoutParam.setMargins(0, ImageUtils.dpToPx(this, 110), 0, 0);
        emptyView.setLayoutParams(layoutParam);
        // External contacts never show the empty text; internal ones show a different message in
        // secret mode.
        if (!fromExtFriend) {
            emptyView.setVisibility(View.VISIBLE);
            if (AppModeUtils.isSecretMode()) {
                emptyView.setText(R.string.contact_cloudhub_empty_secret);
            } else {
                emptyView.setText(R.string.contact_cloudhub_empty_default);
            }
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }
}
