/*
 * Shows the user's external friends, meaning person rows with extstatus = 1 loaded through a
 * cursor loader sorted by sort letter and pinyin, and lets the user either browse them or pick
 * several and return the picks to the caller. Intent extras are read first and decide the mode;
 * the views, the cursor adapter, the header, the footer, the search box and the bottom bar are
 * built next; then the loader and the presenter start. The running selection lives in
 * selectedPersons. It moves in and out of this screen through the single shared ObjectHolder slot,
 * which each side clears after reading. Every change to the selection must refresh the confirm
 * label, the bottom bar and both adapters together.
 */
package com.melvenix.android.ui.fragment;

import ak.SelectLimitChecker;

import android.app.Activity;
import android.app.LoaderManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FilterQueryProvider;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.util.ActivityLauncher;
import app.util.ActivityUtils;
import app.util.EventBusHolder;
import app.util.ObjectHolder;
import app.util.ResourceUtils;
import util.StringUtils2;
import util.ToastUtils;
import app.widget.SelectedPersonAdapter;

import com.melvenix.android.dao.MelvenixProvider;
import com.melvenix.android.dao.XTPersonDataContentProviderHelper;
import com.melvenix.android.dao.YZJCursorLoader;
import com.melvenix.android.data.prefs.UserPrefs;
import com.melvenix.android.ui.SwipeBackActivity;
import com.melvenix.android.ui.activity.ExtraFriednLoacalContactActivity;
import com.melvenix.android.ui.view.IndexableListView;
import com.melvenix.android.ui.view.TitleBar;
import com.dornemex.eas.eclite.model.Group;
import com.dornemex.eas.eclite.model.PersonDetail;
import com.dornemex.eas.eclite.ui.invites.InvitesPhoneNumberActivity;
import com.nbg.melvenix.client.R;
import com.galvonex.common.ui.widget.HorizontalListView;
import com.galvonex.contact.MobileContactSelectorActivity;
import com.galvonex.contact.adapters.XTColleagueCommonCursorAdapter;
import com.galvonex.contact.extfriends.ExtraFriendRecommendActivity;
import com.galvonex.contact.extfriends.ShowExtFriendTagsActivity;
import com.galvonex.ui.presenter.OutSideFriendPresenter;
import com.galvonex.utils.dialog.DialogUtils;
import com.galvonex.utils.dialog.MyDialogBase;

import views.OutSideFriendView;

import bottombar.BottomSelectBar;

import account.AccountInfo;
import r9.AppModeUtils;

import tip.TipDialogFactory;

import config.AppConfig;

import events.ExtFriendRecommendEvent;

import presenters.IOutSideFriendPresenter;

import java.util.ArrayList;
import java.util.List;

public class OutSideFriendsActivity extends SwipeBackActivity implements View.OnClickListener, OutSideFriendView, LoaderManager.LoaderCallbacks<Cursor> {
    /**
     * Registered in onCreate and unregistered in onDestroy. An invite-to-group outcome goes to the
     * presenter along with the current shareGroup, and a recommend-count change redraws the badge.
     */
    private BroadcastReceiver contactReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The constant is put first in the equals call so that a null action cannot throw
            // here. The second branch calls equals on the action itself.
            if ("com.galvonex.share.invitejoingroup".equals(intent.getAction())) {
                boolean successful = intent.getBooleanExtra("isSuccess", false);
                presenter.onInviteJoinGroupResult(successful, shareGroup);
            } else if (intent.getAction().equals("define_change_recommendfriend_count")) {
                OutSideFriendsActivity.this.updateRecommendCount();
            }
        }
    };
    /**
     * Wraps the optional bottom selection bar. It gets the same list, flag and label each time the
     * selection changes.
     */
    BottomSelectBar bottomBarHelper = new BottomSelectBar(this);
    List<PersonDetail> tempPersons;
    private List<PersonDetail> colleagues;
    EditText searchEdit;
    /**
     * Holds the three LIKE patterns from the latest filter query, one each for name, phone and
     * pinyin.
     */
    String[] searchArgs;
    IOutSideFriendPresenter presenter;
    TitleBar titleBar;
    IndexableListView personListView;
    /**
     * Except footerView and mainLayout, these views are found inside the inflated header layout in
     * initHeader, not in the activity layout.
     */
    LinearLayout headerView, footerView, mobileContactsLayout, inputPhoneLayout, extFriendTabsLayout, addWayRoot, noDataLayout, mainLayout;
    RelativeLayout bottomSelectLayout;
    private HorizontalListView selectedPersonsList;
    XTColleagueCommonCursorAdapter contactAdapter;
    private SelectedPersonAdapter selectedAdapter;
    private ArrayList<PersonDetail> selectedPersons;
    private TextView inviteButton, confirmButton, emptyContentText, searchButton, recommendCountText;
    private ImageView searchClearButton, noDataImage;

    /**
     * True when the screen picks people rather than only browsing them. It is read from the intent
     * and forced on for light-app callers.
     */
    boolean editMode = false;
    private LinearLayout recommendsLayout;
    /**
     * Resolved once, when the class is first initialized.
     */
    public static final String UNACTIVE_TEXT = ResourceUtils.getStringRes(R.string.contact_extfriend_unactive);
    private String groupId;
    private Bundle extrasBundle;
    /**
     * multipleChoice defaults to true. When it is false, adding a person first clears the earlier
     * pick, so at most one stays selected.
     */
    private boolean chattingFlag = false, fromChatting = false, fromCreateGroup = false, multipleChoice = true;
    private boolean fromLightApp = false;

    private Group shareGroup = null;

    private boolean fromCreateGroupChat = false;
    //是否是点击转发选择人
    private boolean forwardMultiMode = false;
    // skips the next search text change after a programmatic clear
    private boolean suppressTextWatch = false;
    /**
     * When true, the confirm button stays enabled even with nothing selected.
     */
    private boolean showBottomWhenEmpty = false;
    private Intent forwardIntent = null;
    private String bottomText;
    /**
     * Read from the intent with -1 when the extra is absent, and handed unchanged to
     * SelectLimitChecker and to the tags screen.
     */
    private int maxSelectCount;
    private XTPersonDataContentProviderHelper dataHelper = null;

    /**
     * Ends the screen with RESULT_OK (-1) and the confirm-to-end flag. The caller can then stop as
     * well instead of returning to this picker.
     */
    private void returnResult() {
        Intent resultIntent = new Intent();
        // The selection goes back through the shared ObjectHolder slot, where the caller reads it.
        // Light-app callers also get it as an extra.
        ObjectHolder.getInstance().setValue(selectedPersons);

        if (fromLightApp) {
            resultIntent.putExtra("get_excutor_result_key", selectedPersons);
        }

        if (shareGroup != null) {
            resultIntent.putExtra("shareGroupId", shareGroup.groupId);
        }
        ObjectHolder.getInstance().setValue(selectedPersons);
        resultIntent.putExtra("intent_is_confirm_to_end", true);
        // In forward mode, the multi-send screen is launched with the forward intent that was
        // handed in, before this screen finishes.
        if (forwardMultiMode) {
            resultIntent.putExtra("forward_multi_send", true);
            ActivityLauncher.startForwardMultiSend(this, forwardIntent);
        }
        setResult(-1, resultIntent);
        // Calls super.finish() directly. The overridden finish() would, in edit mode, call
        // returnGroupResult and replace this result with one that lacks the confirm flag.
        super.finish();
    }

    /**
     * Light-app callers get only the person list as an extra plus the ObjectHolder value. All
     * other callers take the full returnResult path.
     */
    private void confirmSelection() {
        if (fromLightApp) {
            Intent resultIntent = new Intent();
            resultIntent.putExtra("get_excutor_result_key", selectedPersons);
            ObjectHolder.getInstance().setValue(selectedPersons);
            setResult(-1, resultIntent);
            finishActivity();
        } else {
            returnResult();
        }
    }

    /**
     * With isChange false, a person already selected is removed, so a second tap undoes the first.
     * With isChange true, an existing person is left as is, so the call only ever adds.
     */
    private void toggleSelection(PersonDetail person, boolean isChange) {
        int index;
        // contains and indexOf depend on PersonDetail equality, so a separately built object that
        // is equal to a selected one counts as selected.
        if (selectedPersons.contains(person)) {
            if (!isChange) {
                index = selectedPersons.indexOf(person);
                selectedPersons.remove(index);
            }
        } else if (person != null) {
            if (!multipleChoice) {
                selectedPersons.clear();
            }

            // Forwarding allows nine people at most. With 9 already picked, a tenth is refused
            // with a toast and nothing is refreshed.
            if (forwardMultiMode) {
                if (null != selectedPersons && selectedPersons.size() >= 9) {
                    ToastUtils.showToast(this, ResourceUtils.getStringRes(R.string.forward_max_count));
                    return;
                }
            }
            // The general limit check runs after the forward cap. If it reports the list is over
            // the limit, the person is not added.
            if (SelectLimitChecker.getInstance().isOverLimit(this, maxSelectCount, selectedPersons)) {
                return;
            }
            selectedPersons.add(person);
        }

        // After any change, the selected strip, the confirm label and state, the bottom bar and
        // the contact list are all redrawn, so they never disagree.
        selectedAdapter.notifyDataSetChanged();
        scrollSelectedToEnd();

        if (selectedPersons.size() > 0) {
            // For example, with bottomText "Send" and three people picked, the button reads
            // "Send(3)".
            confirmButton.setText(bottomText + "(" + selectedPersons.size() + ")");
            confirmButton.setEnabled(true);
        } else {
            confirmButton.setText(bottomText);
            confirmButton.setEnabled(false);
        }

        if (showBottomWhenEmpty) {
            confirmButton.setEnabled(true);
        }
        bottomBarHelper.update(selectedPersons, showBottomWhenEmpty, bottomText);

        contactAdapter.notifyDataSetChanged();
    }

    /**
     * Every listener is the activity itself. onClick tells them apart by comparing view identity.
     */
    private void setClickListeners() {
        confirmButton.setOnClickListener(OutSideFriendsActivity.this);
        inviteButton.setOnClickListener(OutSideFriendsActivity.this);
        mobileContactsLayout.setOnClickListener(OutSideFriendsActivity.this);
        inputPhoneLayout.setOnClickListener(OutSideFriendsActivity.this);
        extFriendTabsLayout.setOnClickListener(OutSideFriendsActivity.this);
        recommendsLayout.setOnClickListener(OutSideFriendsActivity.this);

    }

    /**
     * The guide is shown once. The account flag is cleared right after showing it, so later visits
     * skip it.
     */
    private void showGuideIfNeeded() {
        if (AccountInfo.isShowExtFriendGuide()) {
            TipDialogFactory.showExtFriendGuide(this);
            AccountInfo.setShowExtFriendGuide(false);
        }
    }

    /**
     * Only in edit mode, and only when the app mode enables it, the shared BottomSelectBar view
     * replaces the built-in bottom layout. Its confirm button uses the same confirmSelection path
     * as confirmButton.
     */
    private void initBottomBar() {
        if (AppModeUtils.isBottomSelectBarEnabled() && editMode) {
            bottomSelectLayout.setVisibility(View.GONE);
            ((RelativeLayout) findViewById(R.id.layout_detail_bottom)).setVisibility(View.VISIBLE);
            View view = bottomBarHelper.createView(new BottomSelectBar.BottomSelectBarCallback() {
                @Override
                public void onSelectedClick() {
                    bottomBarHelper.showSelectedPersons(OutSideFriendsActivity.this);
                }

                @Override
                public void onConfirmClick() {
                    confirmSelection();
                }
            });
            ((RelativeLayout) findViewById(R.id.layout_detail_bottom)).addView(view);
            bottomBarHelper.update(selectedPersons, showBottomWhenEmpty, bottomText);
        }

    }

    /**
     * Must run before initViews, which builds the adapters from editMode and selectedPersons and
     * labels the button with bottomText.
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        editMode = intent.getBooleanExtra("isEditModle", false);
        extrasBundle = intent.getExtras();
        if (extrasBundle != null) {
            fromLightApp = extrasBundle.getBoolean("intent_extra_from_lightapp", false);
            multipleChoice = extrasBundle.getBoolean("is_multiple_choice", true);
            // A light-app caller always gets selection mode, whatever isEditModle says.
            if (fromLightApp) {
                editMode = true;
            }
        }
        fromCreateGroup = intent.getBooleanExtra("is_come_from_create_group", false);
        // Takes the caller's pre-selected people from the shared slot and empties it at once, so a
        // stale list is not picked up by the next reader.
        selectedPersons = (ArrayList<PersonDetail>) ObjectHolder.getInstance().getValue();
        ObjectHolder.getInstance().setValue(null);
        fromChatting = intent.getBooleanExtra("intent_extra_from_chatting", false);
        if (selectedPersons == null) {
            selectedPersons = new ArrayList<PersonDetail>();
        }
        // groupId and chattingFlag are read only in edit mode. fromChatting reads the same extra
        // in every mode.
        if (editMode) {
            groupId = intent.getStringExtra("intent_extra_groupid");
            chattingFlag = intent.getBooleanExtra("intent_extra_from_chatting", false);
        }
        fromCreateGroupChat = intent.getBooleanExtra("is_from_create_groupchat", false);
        forwardMultiMode = intent.getBooleanExtra("forward_multi_mode", false);
        forwardIntent = intent.getParcelableExtra("forward_intent");
        showBottomWhenEmpty = intent.getBooleanExtra("is_show_bottom_btn_selected_empty", false);

        bottomText = intent.getStringExtra("intent_personcontact_bottom_text");
        maxSelectCount = intent.getIntExtra("intent_maxselect_person_count", -1);
        // An empty or missing label falls back to the default string resource.
        if (TextUtils.isEmpty(bottomText)) {
            bottomText = ResourceUtils.getStringRes(R.string.personcontactselect_default_btnText);
        }
    }

    /**
     * Wires the contact list, whose row positions include header views, and the horizontal strip
     * of selected people.
     */
    private void setListeners() {
        personListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position,
                                           long id) {
                // In selection mode, a long press is consumed and does nothing.
                if (editMode) {
                    return true;
                }
                PersonDetail item = null;
                if (view != OutSideFriendsActivity.this.headerView) {
                    // List positions count the header views first. With one header, position 1
                    // maps to adapter item 0; a negative result means a header row was pressed.
                    position = position - OutSideFriendsActivity.this.personListView.getHeaderViewsCount();
                    if (position < 0) {
                        return true;
                    }
                    item = (PersonDetail) OutSideFriendsActivity.this.contactAdapter.getItem(position);
                }
                if (item != null) {
                    final PersonDetail person = item;
                    // Removing the friendship only happens after the user confirms the dialog. The
                    // presenter then deletes the chosen person.
                    DialogUtils.showConfirmDialog(OutSideFriendsActivity.this,
                            OutSideFriendsActivity.this.getString(R.string.userinfo_destory_extfriendship),
                            OutSideFriendsActivity.this.getString(R.string.userinfo_destory_extfriendship_content),
                            OutSideFriendsActivity.this.getString(R.string.cancel), null,
                            OutSideFriendsActivity.this.getString(R.string.userinfo_destory),
                            new MyDialogBase.DialogClickListener() {
                                @Override
                                public void onClick(View view) {
                                    OutSideFriendsActivity.this.presenter.deleteExtFriend(person);
                                }
                            });
                }

                return true;
            }
        });
        personListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position,
                                    long id) {
                if (view != OutSideFriendsActivity.this.headerView) {
                    position = position - OutSideFriendsActivity.this.personListView.getHeaderViewsCount();
                    if (position < 0) {
                        return;
                    } else {
                        PersonDetail item = (PersonDetail) OutSideFriendsActivity.this.contactAdapter.getItem(position);
                        if (item == null) {
                            return;
                        }
                        if (OutSideFriendsActivity.this.editMode) {
                            // The presenter can refuse certain people. In that case nothing
                            // toggles and the search text stays as it is.
                            if (OutSideFriendsActivity.this.presenter.isSelectBlocked(item)) {
                                return;
                            }
                            toggleSelection(item, false);
                            // Set before the text is cleared. onTextChanged then returns early,
                            // and afterTextChanged resets the flag and skips filtering, so the
                            // pick does not re-run the query or redraw the header.
                            suppressTextWatch = true;
                            searchEdit.setText("");
                        } else {
                            // Outside edit mode, a tap opens the person's profile with request
                            // code 10. Edits or deletions made there come back in
                            // onActivityResult.
                            ActivityLauncher.gotoPersonInfo(OutSideFriendsActivity.this, item, 10);
                        }
                    }
                }
            }
        });

        personListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
                ActivityUtils.hideKeyboard(OutSideFriendsActivity.this);
                // Returns false so that scrolling and clicks still reach the list after the
                // keyboard is hidden.
                return false;
            }
        });

        selectedPersonsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position,
                                    long id) {
                // The bounds check guards against a tap on a row that no longer matches the list.
                // A valid tap removes that person, because they are already selected.
                if (position < selectedPersons.size()) {
                    PersonDetail person = selectedPersons.get(position);
                    if (person != null) {
                        toggleSelection(person, false);
                    }
                }
            }
        });
    }

    /**
     * The presenter receives the launching intent and this view before start, so it can read its
     * mode and call back into the view.
     */
    private void initPresenter() {
        presenter = new OutSideFriendPresenter(this);
        presenter.setIntent(getIntent());
        presenter.setView(this);
        presenter.start();
    }

    /**
     * Needs contactAdapter to exist already. Search filters it through a direct content-provider
     * query rather than the loader.
     */
    private void initSearch() {
        searchEdit = (EditText) findViewById(R.id.txtSearchedit);
        searchEdit.setHint(R.string.invite_colleague_hint_searchbox);
        searchEdit.setOnClickListener(this);
        searchClearButton = (ImageView) findViewById(R.id.search_header_clear);

        dataHelper = new XTPersonDataContentProviderHelper(this, true);

        contactAdapter.setFilterQueryProvider(new FilterQueryProvider() {
            @Override
            public Cursor runQuery(CharSequence fStr) {
                Cursor cur = null;
                // Every field uses a contains-match. Typing "li" gives "%li%" for name,
                // defaultPhone and pinyin alike.
                searchArgs = new String[]{"%" + fStr.toString() + "%", "%" + fStr.toString() + "%",
                        "%" + fStr.toString() + "%"};
                try {
                    cur = getContentResolver().query(MelvenixProvider.PERSON_URI, null,
                            "extstatus is not null and extstatus = 1 and (name like ? or defaultPhone like ? or pinyin like ?)",
                            searchArgs, "sortLetterSort ASC,pinyin ASC");
                } catch (Exception e) {
                    Log.e("OutSideFriendsActivity", "search query failed", e);
                }
                return cur;
            }

        });
        searchEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                if (suppressTextWatch) {
                    suppressTextWatch = false;
                    return;
                }
                if (contactAdapter != null) {
                    contactAdapter.getFilter().filter(s);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (suppressTextWatch) {
                    return;
                }
                // An empty or blank query brings back the tabs and the add-ways section. In edit
                // mode that section stays hidden when started from group-chat creation. The
                // placeholder image shows only when the current cursor is empty.
                if (StringUtils2.isBlank(searchEdit.getText().toString())) {
                    extFriendTabsLayout.setVisibility(View.VISIBLE);
                    searchClearButton.setVisibility(View.GONE);
                    if (editMode) {
                        addWayRoot.setVisibility(View.VISIBLE);
                    }
                    if (fromCreateGroupChat) {
                        addWayRoot.setVisibility(View.GONE);
                    }
                    if (contactAdapter.getCursor() != null && contactAdapter.getCursor().getCount() > 0) {
                        noDataLayout.setVisibility(View.GONE);
                        emptyContentText.setVisibility(View.GONE);
                        noDataImage.setVisibility(View.GONE);
                    } else {
                        noDataLayout.setVisibility(View.GONE);
                        noDataImage.setVisibility(View.VISIBLE);
                        emptyContentText.setVisibility(View.GONE);

                    }

                } else {
                    // While a query is typed, the tabs, the add-ways section and every empty-state
                    // view are hidden, so only the matches show.
                    searchClearButton.setVisibility(View.VISIBLE);
                    extFriendTabsLayout.setVisibility(View.GONE);
                    if (editMode) {
                        addWayRoot.setVisibility(View.GONE);
                    }
                    noDataLayout.setVisibility(View.GONE);
                    emptyContentText.setVisibility(View.GONE);
                    noDataImage.setVisibility(View.GONE);
                }
            }
        });
        searchClearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View paramView) {
                // Goes through the normal watcher path, unlike the suppressed clear after a pick,
                // so the full list and the header views come back.
                searchEdit.setText("");
            }
        });
    }

    private void scrollSelectedToEnd() {
        // Runs on the UI thread after 100 ms, after the data-change notification in
        // toggleSelection, and moves the strip to its last item so the newest pick is in view.
        selectedPersonsList.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (selectedAdapter != null && selectedAdapter.getCount() > 0) {
                    selectedPersonsList.setSelection(selectedAdapter.getCount() - 1);
                }
            }
        }, 100);
    }

    /**
     * A cursor with rows hides every placeholder and sets the normal background. A null or empty
     * cursor shows the empty text and image.
     */
    private void updateEmptyState(Cursor paramCursor) {
        if ((paramCursor != null) && (paramCursor.getCount() > 0)) {
            noDataImage.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.GONE);
            emptyContentText.setVisibility(View.GONE);
            mainLayout.setBackgroundColor(getResources().getColor(R.color.bg1));
            if (editMode) {
                refreshAdapters();
            }
            contactAdapter.notifyDataSetChanged();
        } else {
            emptyContentText.setVisibility(View.VISIBLE);
            noDataImage.setVisibility(View.VISIBLE);

        }
    }

    @Override
    public void enableConfirmButton() {
        this.confirmButton.setEnabled(true);
    }

    @Override
    public void updateContacts(List<PersonDetail> data, ArrayList<String> letters) {
        if (contactAdapter != null) {
            contactAdapter.setExtraPersons(data);
            contactAdapter.setSectionLetters(letters);
            contactAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The footer is added before setAdapter is called, the order ListView needs for footers on
     * older platform versions. It starts hidden.
     */
    protected void initInviteFooter() {
        footerView = (LinearLayout) ((LayoutInflater) getSystemService("layout_inflater")).inflate(R.layout.fag_invite_local_contact_search_null,
                null);

        inviteButton = (TextView) footerView.findViewById(R.id.invite_local_contact_search_null_btn_invite);
        inviteButton.setText(R.string.contact_extfriend_add_rightnow);
        personListView.addFooterView(footerView);
        personListView.setAdapter(contactAdapter);
        footerView.setVisibility(View.GONE);
    }

    /**
     * The header holds the search box, the add-way entries, the tabs, the recommend row and the
     * empty-state views. It is added to the list before initInviteFooter sets the adapter.
     */
    protected void initHeader() {
        headerView = (LinearLayout) ((LayoutInflater) getSystemService("layout_inflater"))
                .inflate(R.layout.act_outside_friends_header, null);
        addWayRoot = (LinearLayout) headerView.findViewById(R.id.ll_editmodel_add_way_root);
        inputPhoneLayout = (LinearLayout) headerView.findViewById(R.id.ll_editmodel_input_phonenumber);
        mobileContactsLayout = (LinearLayout) headerView.findViewById(R.id.ll_editmodel_to_mobile_contacts);
        searchEdit = (EditText) headerView.findViewById(R.id.txtSearchedit);
        noDataLayout = (LinearLayout) headerView.findViewById(R.id.ll_show_when_no_data);
        emptyContentText = (TextView) headerView.findViewById(R.id.tv_show_contact_content);
        noDataImage = (ImageView) headerView.findViewById(R.id.header_iv_recommend_divide);
        extFriendTabsLayout = (LinearLayout) headerView.findViewById(R.id.ll_extfriend_tabs);
        searchButton = (TextView) headerView.findViewById(R.id.searchBtn);
        searchButton.setVisibility(View.GONE);
        recommendsLayout = (LinearLayout) headerView.findViewById(R.id.ll_item_show_recommends);
        recommendCountText = (TextView) headerView.findViewById(R.id.tv_recommend_count);
        // Group-chat creation always hides the add-ways section. Otherwise it is visible only in
        // edit mode.
        if (fromCreateGroupChat) {
            addWayRoot.setVisibility(View.GONE);
        } else {
            if (editMode) {
                addWayRoot.setVisibility(View.VISIBLE);
            } else {
                addWayRoot.setVisibility(View.GONE);
            }
        }
        if (editMode) {
            recommendsLayout.setVisibility(View.GONE);

        }
        updateRecommendCount();
        personListView.addHeaderView(headerView);
    }

    /**
     * The badge shows the stored count. For example, 5 shows "5", 0 or less hides the badge, and
     * 99 or more shows it with empty text.
     */
    private void updateRecommendCount() {
        // Skipped until initHeader has found the badge, since a broadcast may arrive at any time.
        if (recommendCountText != null) {
            int recommendCount = UserPrefs.getRecommendExtFriendCount();
            if (recommendCount > 0) {
                recommendCountText.setVisibility(View.VISIBLE);
                if (recommendCount >= 99) {
                    recommendCountText.setText("");
                } else {
                    recommendCountText.setText("" + recommendCount);
                }
            } else {
                recommendCountText.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Must run before initViews, because the contact adapter is built around the colleagues list.
     */
    protected void initLists() {
        colleagues = new ArrayList<PersonDetail>();
        tempPersons = new ArrayList<PersonDetail>();
    }

    protected void initViews() {
        mainLayout = (LinearLayout) findViewById(R.id.ll_outside_friends_mainlayout);
        personListView = (IndexableListView) findViewById(R.id.colleague_list);
        personListView.setFastScrollEnabled(true);

        titleBar = (TitleBar) findViewById(R.id.titlebar);
        bottomSelectLayout = (RelativeLayout) findViewById(R.id.bottom_select_persons);
        confirmButton = (TextView) findViewById(R.id.confirm_btn);

        if (selectedPersons != null) {
            if (selectedPersons.size() == 0) {
                confirmButton.setEnabled(false);
                confirmButton.setText(bottomText);
            } else {
                confirmButton.setEnabled(true);
                confirmButton.setText(bottomText + "(" + selectedPersons.size() + ")");
            }
        }
        if (showBottomWhenEmpty) {
            confirmButton.setEnabled(true);
        }
        // In edit mode the adapter receives the live selectedPersons list and the bottom area is
        // shown. In browse mode the adapter gets null in place of that list.
        if (editMode) {
            bottomSelectLayout.setVisibility(View.VISIBLE);
            contactAdapter = new XTColleagueCommonCursorAdapter(this, colleagues, selectedPersons, true, true);
            contactAdapter.setExtFriendMode(true);
        } else {
            bottomSelectLayout.setVisibility(View.GONE);
            contactAdapter = new XTColleagueCommonCursorAdapter(this, colleagues, null, true, false);
            contactAdapter.setExtFriendMode(true);
        }
        contactAdapter.setShowCompany(true);
        contactAdapter.setShowRemark(true);
        contactAdapter.setShowHeaderLetter(true);

        selectedPersonsList = (HorizontalListView) findViewById(R.id.hlv_selected_person);
        // The strip adapter shares the same selectedPersons instance, so changing the list and
        // calling notifyDataSetChanged is enough to redraw it.
        selectedAdapter = new SelectedPersonAdapter(this, selectedPersons);
        selectedPersonsList.setAdapter(selectedAdapter);

        initHeader();
        initInviteFooter();
        initSearch();
        initBottomBar();
    }

    /**
     * Bypasses the overridden finish(), so a result already set is not replaced by
     * returnGroupResult.
     */
    private void finishActivity() {
        super.finish();
    }

    private void refreshAdapters() {
        selectedAdapter.notifyDataSetChanged();
        contactAdapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadFinished(Loader<Cursor> paramLoader, Cursor paramCursor) {
        contactAdapter.changeCursor(paramCursor);
        if (presenter != null) {
            presenter.onPersonsLoaded();
        }
        updateEmptyState(paramCursor);
    }

    @Override
    public void filterContacts(String key) {
        // An empty key is ignored. Otherwise the letter is added to the adapter's sections, and
        // the fast-scroll index is rebuilt from them.
        if (!TextUtils.isEmpty(key)) {
            contactAdapter.addSectionLetter(key);
            if (personListView.getmScroller() != null) {
                personListView.getmScroller().setSections((String[]) contactAdapter
                        .getSections());
            }
            contactAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void finish() {
        if (editMode) {
            returnGroupResult();
        }
        super.finish();
    }

    /**
     * Gives the selection back through ObjectHolder and reports RESULT_OK. It adds the share group
     * id when one has been set, but not the confirm-to-end flag.
     */
    private void returnGroupResult() {
        Intent localIntent = new Intent();
        ObjectHolder.getInstance().setValue(selectedPersons);
        if (shareGroup != null) {
            localIntent.putExtra("shareGroupId", shareGroup.groupId);
        }
        setResult(-1, localIntent);
    }

    @Override
    public void setShareGroup(Group sharedGroup) {
        this.shareGroup = sharedGroup;
    }

    @Override
    protected void initTitleBar() {
        titleBar = (TitleBar) findViewById(R.id.titlebar);
        titleBar.setBtnStyleDark(true);
        String strBack = getString(R.string.nav_back);
        titleBar.setLeftBtnIconAndText(R.drawable.selector_nav_btn_back_dark, "");
        // Selection mode shows the picker title and hides the right button. Browse mode shows the
        // friends title and an add button.
        if (editMode) {
            titleBar.setTopTitle(getString(R.string.personcontactselect_default_title));
            titleBar.setRightBtnStatus(View.INVISIBLE);
        } else {
            titleBar.setTopTitle(getString(R.string.contact_extfriends));
            titleBar.setRightBtnStatus(View.VISIBLE);
        }
        titleBar.setTopLeftClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View paramView) {
                OutSideFriendsActivity.this.finish();
            }
        });
        titleBar.setRightBtnText(getResources().getString(R.string.colleatue_tab_add));
        titleBar.setTopRightClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View paramView) {
                // Opens the phone-contact selector with a flag marking the add-friend entry point.
                // No result is awaited.
                Intent paramView_ = new Intent();
                paramView_.putExtra("intent_isfrom_newsmsgfragment_add_extfriend", true);
                paramView_.setClass(OutSideFriendsActivity.this,
                        MobileContactSelectorActivity.class);
                startActivity(paramView_);

            }
        });

    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with no data intent are ignored entirely, even on success.
        if (data == null) {
            return;
        }
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                // Request 291 comes from the phone-contacts entry and 12 from the tags screen.
                // Both hand back a full replacement selection through ObjectHolder.
                case 291:
                case 12:
                    List<PersonDetail> personList = new ArrayList<PersonDetail>();
                    List<PersonDetail> personList1 = (List<PersonDetail>) ObjectHolder.getInstance().getValue();
                    if (personList1 != null) {
                        personList.addAll(personList1);
                    }
                    // The shared slot is emptied after reading, so a stale list is not reused. The
                    // current selection is then replaced rather than merged.
                    ObjectHolder.getInstance().setValue(null);
                    selectedPersons.clear();
                    selectedPersons.addAll(personList);
                    refreshAdapters();
                    selectedAdapter.notifyDataSetChanged();
                    if (selectedPersons.size() > 0) {
                        confirmButton.setText(bottomText + "(" + selectedPersons.size() + ")");
                        confirmButton.setEnabled(true);
                    } else {
                        confirmButton.setText(bottomText);
                        confirmButton.setEnabled(false);
                    }

                    if (showBottomWhenEmpty) {
                        confirmButton.setEnabled(true);
                    }
                    bottomBarHelper.update(selectedPersons, showBottomWhenEmpty, bottomText);

                    // If the child screen confirmed, this screen returns at once with the new
                    // selection.
                    boolean intent_is_confirm_to_end = data.getBooleanExtra("intent_is_confirm_to_end", false);
                    if (intent_is_confirm_to_end) {
                        returnResult();
                    }
                    break;
                case 10:
                    if (resultCode == Activity.RESULT_OK) {
                        PersonDetail person = (PersonDetail) data
                                .getSerializableExtra("to_userinfo_persondetail");
                        boolean editmode = data.getBooleanExtra("edit_remark", false);
                        boolean needRefrsh = data.getBooleanExtra("need_refresh_view", false);
                        boolean deletemode = data.getBooleanExtra("delete_extfriend", false);
                        // Profile results update the local colleagues list only when no full
                        // refresh is asked for: a remark edit copies the new remark name, and a
                        // deletion removes the person.
                        if (person != null) {
                            if (!needRefrsh) {
                                if (editmode) {
                                    int index = colleagues.indexOf(person);
                                    if (index >= 0) {
                                        colleagues.get(index).remark_name = person.remark_name;
                                    }
                                } else if (deletemode) {
                                    colleagues.remove(person);
                                }
                            }
                        }
                        contactAdapter.notifyDataSetChanged();
                    }
                    break;
                case 101:
                    // Light-app callers get people through ObjectHolder, and only the first is
                    // added. Other callers get a userid and phone, from which a minimal
                    // PersonDetail with the default pinyin is built.
                    if (fromLightApp) {
                        List<PersonDetail> fetchedPersons = new ArrayList<PersonDetail>();
                        List<PersonDetail> persons = (List<PersonDetail>) ObjectHolder.getInstance().getValue();
                        if (persons != null) {
                            fetchedPersons.addAll(persons);
                        }
                        ObjectHolder.getInstance().setValue(null);
                        if (fetchedPersons.size() > 0) {
                            PersonDetail p = fetchedPersons.get(0);
                            // isChange is true here, so an already selected person is never
                            // removed by this path.
                            if (!selectedPersons.contains(p)) {
                                toggleSelection(p, true);
                            }
                        }
                    } else {
                        String userId = data.getStringExtra("userid");
                        String phone = data.getStringExtra("phone");
                        PersonDetail p = new PersonDetail();
                        p.id = userId;
                        p.defaultPhone = phone;
                        p.pinyin = AppConfig.DEFAULT_PINYIN;
                        if (!selectedPersons.contains(p)) {
                            toggleSelection(p, true);
                        }
                    }
                    break;
            }
        }
    }


    @Override
    public void onClick(View view) {
        // Each entry is matched against a stored view reference. The search box is matched only so
        // that clicks on it fall through with no action.
        if (view == mobileContactsLayout) {
            Bundle bundle = new Bundle();
            bundle.putString("intent_extra_groupid", groupId);
            bundle.putBoolean("intent_extra_from_chatting", chattingFlag);
            // The current selection goes to the contacts screen through the shared slot. Its
            // result comes back under request 291.
            ObjectHolder.getInstance().setValue(selectedPersons);
            if (fromLightApp) {
                bundle.putBoolean("intent_extra_from_lightapp", true);
            }
            ActivityLauncher.launchForResult(this, ExtraFriednLoacalContactActivity.class, bundle, 291);
        } else if (view == inputPhoneLayout) {
            // The phone-number invite passes fromChatting, while the footer invite button below
            // passes chattingFlag. The two are equal only in edit mode.
            InvitesPhoneNumberActivity.start(this, null, groupId, fromChatting, false, fromLightApp, getResources().getString(R.string.extraFriend));
        } else if (view == confirmButton) {
            confirmSelection();
        } else if (view == inviteButton) {
            InvitesPhoneNumberActivity.start(this, null, groupId, chattingFlag, false, fromLightApp, getResources().getString(R.string.extraFriend));

        } else if (view == searchEdit) {
            // clicks on the search box need no action here
        } else if (view == extFriendTabsLayout) {
            Intent intent = new Intent();
            // The tags screen gets the selection, the mode, the button label and the limit, so it
            // can keep selecting with the same rules. Its result comes back as request 12.
            ObjectHolder.getInstance().setValue(selectedPersons);
            if (editMode) {
                intent.putExtra("intent_is_selectmodel", true);
            } else {
                intent.putExtra("intent_is_selectmodel", false);
            }
            intent.putExtra("is_show_bottom_btn_selected_empty", showBottomWhenEmpty);
            intent.putExtra("intent_personcontact_bottom_text", bottomText);
            intent.putExtra("intent_maxselect_person_count", maxSelectCount);
            intent.setClass(this, ShowExtFriendTagsActivity.class);
            startActivityForResult(intent, 12);
        } else if (view == recommendsLayout) {
            // Opening recommendations clears both stored counts and hides the badge before
            // launching. An event is then posted so that other listeners refresh their counts.
            recommendCountText.setVisibility(View.GONE);
            UserPrefs.setRecommendExtFriendCount(0);
            UserPrefs.setExtFriendViewExtFriendCount(0);
            Intent intent = new Intent();
            intent.setClass(this, ExtraFriendRecommendActivity.class);

            startActivity(intent);
            EventBusHolder.post(new ExtFriendRecommendEvent());
        }
    }

    @Override
    protected void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.act_outside_friends_mainview);

        // The order matters: extras set the mode and selection, the lists feed the adapter, and
        // initViews builds the adapter used by the loader, the presenter and the listeners.
        readIntentExtras();
        initLists();
        initActionBar(this);
        initViews();

        // Loader id 0 with no arguments. Its rows come from onCreateLoader and arrive in
        // onLoadFinished.
        getLoaderManager().initLoader(0, null, this);
        initPresenter();
        setListeners();
        setClickListeners();
        showGuideIfNeeded();

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("define_extcontact_add_friend");
        intentFilter.addAction("com.galvonex.share.invitejoingroup");
        intentFilter.addAction("define_change_recommendfriend_count");
        // The receiver must be registered here so that it can be unregistered in onDestroy.
        if (android.os.Build.VERSION.SDK_INT >= 33) {
            registerReceiver(contactReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(contactReceiver, intentFilter);
        }

    }

    @Override
    public void onDestroy() {
        // The field is always set, so the receiver is always unregistered. The presenter is
        // released afterwards.
        if (contactReceiver != null) {
            unregisterReceiver(contactReceiver);
        }
        if (presenter != null) {
            presenter.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is routed through finish(), so in edit mode the selection is returned just as with
        // the title's back button.
        if (keyCode == 4) { //KeyEvent.KEYCODE_BACK
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // The same base condition as search, without the name, phone or pinyin match, and the same
        // sort order.
        return new YZJCursorLoader(this, MelvenixProvider.PERSON_URI, null,
                "extstatus is not null and extstatus = 1", null, "sortLetterSort ASC,pinyin ASC");
    }

    @Override
    public void onLoaderReset(Loader<Cursor> arg0) {
        // Drops the adapter's cursor when the loader is reset, so the adapter stops reading from
        // it.
        contactAdapter.changeCursor(null);

    }

}
