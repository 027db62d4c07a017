/*
 * Shows the user's phone contacts in an indexable list, under a header of other invite routes (QR
 * code, web import, phone number), and collects the people picked or invited into selectedPersons,
 * which it hands back to the host activity. The selection comes in through ObjectHolder in
 * restoreSelectedPersons and goes out through it in finishWithResult and onBackKeyDown, and the
 * holder is cleared after each read. Adapter callbacks change a contact's invite status through
 * updateInviteStatus and add people to the selection. refreshSelectedView then puts entries tagged
 * INVITED_TAG after the others and shows the count on the confirm button. Flags read from the
 * activity intent in onCreateView decide which header items show and whether the contact list runs
 * in select mode.
 */
package com.melvenix.android.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvenix.android.dao.PhonePeopleDataHelper;
import com.melvenix.android.data.prefs.UserPrefs;
import com.melvenix.android.domain.InviteLinkInfo;
import com.melvenix.android.domain.MediaMessage;
import com.melvenix.android.domain.PhonePeople;
import com.melvenix.android.ui.KDBaseFragment;
import com.melvenix.android.ui.activity.InviteWebImportActivity;
import com.melvenix.android.ui.activity.MobileBindInputActivity;
import com.melvenix.android.ui.view.IndexableListView;
import com.melvenix.android.util.SharedUtil;
import com.dornemex.eas.eclite.model.Me;
import com.dornemex.eas.eclite.model.PersonDetail;
import com.dornemex.eas.eclite.ui.GroupQRCodeActivity;
import com.dornemex.eas.eclite.ui.invites.InvitesPhoneNumberActivity;
import com.nbg.melvenix.client.R;
import com.galvonex.common.ui.widget.HorizontalListView;
import com.galvonex.utils.dialog.DialogUtils;
import com.galvonex.utils.dialog.MyDialogBase;
import com.galvonex.web.ui.LightAppUIHelper;

import app.util.ActivityLauncher;
import app.util.ActivityUtils;
import app.util.LoadingDialogHelper;
import app.util.ObjectHolder;
import util.ToastUtils;

import flags.FeatureFlags;

import config.AppConfig;
import com.galvonex.utils.ClickUtils;

import config.AppConfigManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.widget.PhoneContactAdapter;
import app.widget.SelectedPersonAdapter;

import account.AccountInfo;

import image.ImageLoader;

import task.AsyncTaskRunner;

/**
 * 本地联系人邀请
 */
public class InviteLocalContactFragment extends KDBaseFragment {
    private View permissionView;
    private View nullView;
    public IndexableListView listView;
    private ImageView alphabetIndexView;
    private TextView alphabetToastView;
    private PhoneContactAdapter contactAdapter;
    private List<PhonePeople> phoneContacts;
    private List<PhonePeople> listContact;
    private boolean isLoadNotFinished = false;
    private final int maxSelectCount = 3;
    /**
     * Holds the last PhonePeople whose invite status changed, keyed by getMapKey, so a later
     * status replaces the earlier entry for the same contact.
     */
    private HashMap<String, PhonePeople> inviteStatusMap = new HashMap<String, PhonePeople>();

    /**
     * Task ids that onDetach cancels; each starts at -1.
     */
    private int pendingIdOne = -1, pendingIdTwo = -1, pendingIdThree = -1;

    private boolean isAdmin = false;//当前用户是否为管理员
    /**
     * Cached by shareInviteLink, so a later wechat share reuses this link instead of requesting a
     * new one.
     */
    private InviteLinkInfo inviteLinkInfo = null;

    private String inviteMode = "0";//0 只有管理员 1所有人
    /**
     * Read from AppConfigManager in onCreateView and passed both to the phone invite screen and to
     * the invite link request.
     */
    private String inviteApprove = "1";
    private String fromWhere = "";//邀请入口
    private SharedUtil shareUtil = null;
    /**
     * Copied from the static ClickUtils.fromCreate flag, which onCreateView resets after reading,
     * so only the first screen created after it was set sees true.
     */
    private boolean fromCreate = false;

    private boolean isFromDeptAddManager = false;
    private boolean isFromSelectModel = false;
    /**
     * The selection returned to the caller. restoreSelectedPersons may replace this list with the
     * one from ObjectHolder, and both adapters then hold that instance. For this reason later code
     * clears and refills it in place rather than assigning a new list.
     */
    public List<PersonDetail> selectedPersons = new ArrayList<PersonDetail>();

    private HorizontalListView selectedListView;
    private SelectedPersonAdapter selectedPersonAdapter;
    private TextView confirmButton;
    private RelativeLayout bottomLayout;
    private View searchBoxView;

    /**
     * People picked in dept-add-manager mode, tagged with INVITED_TAG in pinyin. In that mode
     * contactAdapter.selectedPersons points at this same list, so the list is cleared and refilled
     * in place to keep the adapter in step.
     */
    private List<PersonDetail> selectedInvitedPersons = new ArrayList<PersonDetail>();
    private boolean isFromDeptAddPeople = false;

    /**
     * Request codes that onActivityResult uses to choose how to merge a child screen's result into
     * the selection.
     */
    private final int phoneRequestCode = 111;
    private final int peopleRequestCode = 110;//添加同事

    /**
     * Help pages opened by the two question buttons in the header.
     */
    private final String wxGuideUrl = AppConfig.BASE_URL
            + "/operate/guide/wxadd.html";
    private final String phoneGuideUrl = AppConfig.BASE_URL
            + "/operate/guide/phoneadd.html";

    /**
     * Inflated in initHeaderView and added to listView as a non-selectable header, so header rows
     * take the first list positions.
     */
    View        headerView;
    View        headerBodyLayout;

    /**
     * When true, the confirm button stays enabled even with nothing selected. It is read from the
     * host intent and passed on to the phone invite screen.
     */
    private boolean showEmptyBottomButton = false;

    /**
     * Puts the selection into ObjectHolder rather than the intent and finishes the host with
     * RESULT_OK. The intent carries only the confirm flag and finishFlag, so the caller must read
     * ObjectHolder to get the people.
     */
    private void finishWithResult(boolean finishFlag) {
        Intent intent = new Intent();

        ObjectHolder.getInstance().setValue(selectedPersons);
        intent.putExtra("intent_is_confirm_to_end", true);
        intent.putExtra("Finish", finishFlag);
        getHostActivity().setResult(Activity.RESULT_OK, intent);
        getHostActivity().finish();
    }

    /**
     * 分享链接
     */
    private void shareInviteLink(InviteLinkInfo linkInfo) {
        // Stores the argument before the null check, so a null argument also clears the cached
        // link and the next share requests a new one.
        inviteLinkInfo = linkInfo;
        if (inviteLinkInfo == null) {
            return;
        }
        MediaMessage ml = new MediaMessage();
        // With no title from the server, builds a localized title from the current user's name,
        // company name and job title.
        ml.shareTitle = TextUtils.isEmpty(inviteLinkInfo.title) ? InviteLocalContactFragment.this.getResources().getString(R.string.invite_link_friend, Me.get().name,
                Me.get().getCurrentCompanyName(), Me.get().jobTitle) : inviteLinkInfo.title;
        ml.shareUrl = inviteLinkInfo.url;
        ml.shareContent = TextUtils.isEmpty(inviteLinkInfo.description) ?
                getString(R.string.invite_share_wx_content) : inviteLinkInfo.description;
        ml.shareType = 3;
        ml.shareStatisticsType = 3;
        ml.shareStatisticsTraceTag = "invite_open";
        ml.shareTarget = 2;
        ml.shareIconUrl = ImageLoader.getSizedUrl(Me.get().photoUrl, 180);
        // Records the invite entry point in AccountInfo before the share starts.
        AccountInfo.setFromWhere(fromWhere);
        shareUtil.share(ml);
    }

    /**
     * Handles taps on the header items. Each of the four invite items needs admin rights or
     * inviteMode "1"; without either, only the no-permission dialog shows. The two question
     * buttons open help pages with no permission check.
     */
    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ll_qrcode_invite:
                    if (!isAdmin && !"1".equals(inviteMode)) {
                        showUnverifiedTip();
                        return;
                    }
                    Intent intent = new Intent();
                    intent.setClass(mActivity,
                            GroupQRCodeActivity.class);
                    intent.putExtra("intent_is_from_invite_qrcode", true);
                    startActivity(intent);

                    break;
                case R.id.invite_item_wechat:
                    if (!isAdmin && !"1".equals(inviteMode)) {
                        showUnverifiedTip();
                        return;
                    }
                    shareByWechat(R.id.invite_item_wechat);
                    break;
                case R.id.invite_item_webimport:
                    if (!isAdmin && !"1".equals(inviteMode)) {
                        showUnverifiedTip();
                        return;
                    }
                    startActivity(new Intent(mActivity, InviteWebImportActivity.class));

                    break;
                case R.id.invite_item_mobile:
                    if (!isAdmin && !"1".equals(inviteMode)) {
                        showUnverifiedTip();
                        return;
                    }
                    goToInvitePhone();
                    break;
                case R.id.invite_btn_wx_question://微信帮助
                    LightAppUIHelper.goToUrl(mActivity, wxGuideUrl, getResources().getString(R.string.invite_item_wechat));
                    break;
                case R.id.invite_btn_phone_question://手机号邀请帮助
                    LightAppUIHelper.goToUrl(mActivity, phoneGuideUrl, getResources().getString(R.string.invite_item_click_phone));
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * In dept-add-people or select mode, opens the phone screen for a result under
     * peopleRequestCode without checking for a bound phone. Otherwise a user with no bound phone
     * gets the bind prompt, and a user with one gets the screen opened without a result.
     */
    private void goToInvitePhone() {
        String phone = UserPrefs.getBindPhone();
        if (isFromDeptAddPeople || isFromSelectModel) {
            Intent intent = new Intent();
            intent.setClass(mActivity, InvitesPhoneNumberActivity.class);
            intent.putExtra("key_isinvitation_approve", inviteApprove);
            intent.putExtra("BUNDLE_FROMCREATE", fromCreate);
            intent.putExtra("IS_FROM_DEPT_ADD_PEOPLE", true);
            intent.putExtra("fromwhere", fromWhere);
            startActivityForResult(intent, peopleRequestCode);
            // Sets the slide-in transition; it has to follow the startActivity call it applies to.
            mActivity
                    .overridePendingTransition(
                            R.anim.activity_in_from_right,
                            R.anim.hold);
        } else {
            if (TextUtils.isEmpty(phone)) {
                promptBindPhone();
            } else {
                Intent intent = new Intent();
                intent.setClass(mActivity, InvitesPhoneNumberActivity.class);
                intent.putExtra("key_isinvitation_approve", inviteApprove);
                intent.putExtra("BUNDLE_FROMCREATE", fromCreate);
                intent.putExtra("is_show_bottom_btn_selected_empty", showEmptyBottomButton);

                startActivity(intent);
                mActivity
                        .overridePendingTransition(
                                R.anim.activity_in_from_right,
                                R.anim.hold);
            }
        }
    }


    View.OnClickListener confirmClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            finishWithResult(true);
        }
    };

    /**
     * A null intent returns at once, skipping the refresh at the end. A peopleRequestCode result
     * adds the one person returned. A phoneRequestCode result replaces the whole selection with
     * the list in ObjectHolder, clears the holder, and finishes with that selection if the child
     * set Finish.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data == null)
            return;
        if (requestCode == peopleRequestCode) {
            PersonDetail detail = (PersonDetail) data.getSerializableExtra("intent_selected_from");
            if (detail != null) {
                selectedPersons.add(detail);
            }
        } else if (requestCode == phoneRequestCode) {
            boolean finish = data.getBooleanExtra("Finish", false);

            List<PersonDetail> allSelectPerson = new ArrayList<>();
            // The child screen leaves its selection in ObjectHolder. If it leaves null, the
            // current selection is kept unchanged.
            List<PersonDetail> list = (List<PersonDetail>) ObjectHolder.getInstance().getValue();
            if (list != null) {
                allSelectPerson.addAll(list);
            }
            if (list != null) {
                selectedPersons.clear();
                selectedPersons.addAll(allSelectPerson);
            }

            // Clears the holder so the next screen that restores from it does not pick up this
            // list again.
            ObjectHolder.getInstance().setValue(null);

            if (finish) {
                finishWithResult(finish);
            }
        }

        // Every handled result ends here; refreshSelectedView reorders the selection and updates
        // the confirm button text.
        selectedPersonAdapter.notifyDataSetChanged();
        refreshSelectedView();
    }

    /**
     * Order matters here: isAdmin is read before initHeaderView uses it. The header is added
     * before listView.setAdapter, and restoreSelectedPersons runs before SelectedPersonAdapter is
     * built on selectedPersons.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(
                R.layout.fag_invite_local_contact, container, false);
        initSearchBox(rootView);

        // Must run before the SelectedPersonAdapter is created below, so that adapter wraps the
        // restored list.
        restoreSelectedPersons();

        permissionView = rootView.findViewById(R.id.invite_local_contact_permission);
        permissionView.setVisibility(View.GONE);

        nullView = rootView.findViewById(R.id.invite_local_contact_null);
        nullView.setVisibility(View.GONE);

        listView = (IndexableListView) (rootView
                .findViewById(R.id.invite_local_contact_listview));

        listView.setFastScrollEnabled(true);
        listView.setDividerHeight(0);
        listView.setDivider(null);

        isAdmin = Me.get().isAdmin();
        inviteMode = AppConfigManager.getInstance().getInviteMode();
        inviteApprove = AppConfigManager.getInstance().getInviteApprove();

        fromWhere = mActivity.getIntent().getStringExtra("fromwhere");

        isFromDeptAddManager = mActivity.getIntent().getBooleanExtra("IS_FROM_DEPT_ADD_MANAGER", false);
        isFromDeptAddPeople = mActivity.getIntent().getBooleanExtra("IS_FROM_DEPT_ADD_PEOPLE", false);
        isFromSelectModel = mActivity.getIntent().getBooleanExtra("intent_is_from_selectmodel", false);

        shareUtil = new SharedUtil(mActivity);

        // Adds the header view before setAdapter is called further down, since ListView header
        // views are added before the adapter is set.
        initHeaderView();

        // Takes the static flag once and resets it, so a later screen does not also see it.
        if (ClickUtils.fromCreate) {
            fromCreate = true;
            ClickUtils.fromCreate = false;
        }

        phoneContacts = new ArrayList<PhonePeople>();
        contactAdapter = new PhoneContactAdapter(mActivity,
                phoneContacts);

        if (isFromDeptAddPeople || isFromSelectModel) {
            contactAdapter.setSelectMode(true);
        }

        // Invite callbacks move a contact through statuses: 1 while sending, 3 on failure, 2 once
        // invited, or 5 when the returned link info has errorCode 5018.
        contactAdapter.setOnInviteListener(new PhoneContactAdapter.OnInviteListener() {

            @Override
            public void onFailed(PhonePeople phonePeople) {
                updateInviteStatus(phonePeople, 3);
            }

            @Override
            public void onInvited(PhonePeople phonePeople, String id, boolean isContact, InviteLinkInfo linkInfo) {
                if (linkInfo != null && linkInfo.errorCode == 5018) {
                    updateInviteStatus(phonePeople, 5);
                } else {
                    updateInviteStatus(phonePeople, 2);
                }
                // Each onInvited call also adds a new PersonDetail with status 1 to the selection,
                // without checking whether one already exists for this contact.
                PersonDetail p = new PersonDetail();
                p.wbUserId = id;
                p.name = phonePeople.getName();
                p.defaultPhone = phonePeople.getNumberFixed();
                p.status = 1;
                selectedPersons.add(p);
                refreshSelectedView();
            }

            @Override
            public void onSending(PhonePeople phonePeople) {
                updateInviteStatus(phonePeople, 1);
            }
        });
        // Dept-add-manager mode picks contacts instead of inviting them, so the adapter's invite
        // buttons are hidden.
        if (isFromDeptAddManager) {
            contactAdapter.setShowInvite(false);
        } else {
            contactAdapter.setShowInvite(true);
        }

        if (isFromDeptAddManager) {
            // Picked contacts get INVITED_TAG in pinyin so refreshSelectedView and
            // removeSelectedPerson can tell them apart from other selected people.
            contactAdapter.selectListener = new PhoneContactAdapter.OnPersonSelectListener() {

                @Override
                public void onSelected(PhonePeople phonePeople, String id) {
                    PersonDetail p = new PersonDetail();
                    p.id = id;
                    p.defaultPhone = phonePeople.getNumberFixed();
                    p.name = phonePeople.getName();
                    p.pinyin = AppConfig.INVITED_TAG;

                    // The duplicate check relies on PersonDetail.equals.
                    if (!selectedInvitedPersons.contains(p)) {
                        selectedInvitedPersons.add(p);
                    }
                    contactAdapter.notifyDataSetChanged();
                    refreshSelectedView();

                }

                @Override
                public void onUnselected(PhonePeople phonePeople, String id) {
                    // Removes only the first tagged entry matching the id or the fixed number. The
                    // break also stops the loop right after remove, which avoids a
                    // ConcurrentModificationException from the for-each iterator.
                    for (PersonDetail p : selectedInvitedPersons) {
                        if (p.id.equals(id) || phonePeople.getNumberFixed().equals(p.defaultPhone)) {
                            if (p.pinyin.equals(AppConfig.INVITED_TAG)) {
                                selectedInvitedPersons.remove(p);
                                break;
                            }
                        }
                    }
                    contactAdapter.notifyDataSetChanged();
                    refreshSelectedView();
                }
            };

            // Rebuilds the tagged list from the restored selection, so contacts picked earlier
            // show as picked. The adapter then gets this same list object.
            selectedInvitedPersons = new ArrayList<PersonDetail>();
            if (selectedPersons != null && !selectedPersons.isEmpty()) {
                for (PersonDetail p : selectedPersons) {
                    if (AppConfig.INVITED_TAG.equals(p.pinyin)) {
                        selectedInvitedPersons.add(p);
                    }
                }
            }
            contactAdapter.selectedPersons = selectedInvitedPersons;
        }

        listView.setAdapter(contactAdapter);


        alphabetIndexView = (ImageView) (rootView
                .findViewById(R.id.invite_local_contact_alphabet));
        alphabetToastView = (TextView) (rootView
                .findViewById(R.id.invite_local_contact_alphabet_toast));
        // The alphabet index image and its toast stay hidden on this screen.
        alphabetToastView.setVisibility(View.GONE);
        alphabetIndexView.setVisibility(View.GONE);

        bindHeaderClicks();

        // The button starts disabled; refreshSelectedView enables it once anything is selected or
        // showEmptyBottomButton is set.
        confirmButton = (TextView) rootView.findViewById(R.id.confirm_btn);
        confirmButton.setVisibility(View.VISIBLE);
        confirmButton.setEnabled(false);
        confirmButton.setOnClickListener(confirmClickListener);

        bottomLayout = (RelativeLayout) rootView.findViewById(R.id.person_select_bottom_layout);
        // The bottom bar with the selected chips only shows in dept-add-people or select mode.
        bottomLayout.setVisibility((isFromDeptAddPeople || isFromSelectModel) ? View.VISIBLE : View.GONE);
        selectedListView = (HorizontalListView) rootView.findViewById(R.id.hlv_selected_person);
        selectedPersonAdapter = new SelectedPersonAdapter(getHostActivity(), selectedPersons);
        selectedListView.setAdapter(selectedPersonAdapter);

        refreshSelectedView();

        // Tapping a chip removes that person; the position check skips taps past the end of the
        // list.
        selectedListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position < selectedPersons.size()) {
                    PersonDetail detail = selectedPersons.get(position);
                    if (detail != null) {
                        removeSelectedPerson(detail);
                    }
                }
            }
        });
        return rootView;
    }

    /**
     * Takes the selection handed over through ObjectHolder and clears the holder, so the list is
     * read only once. If nothing was held, an empty list is used.
     */
    private void restoreSelectedPersons() {
        selectedPersons = (List<PersonDetail>) ObjectHolder.getInstance().getValue();
        ObjectHolder.getInstance().setValue(null);

        showEmptyBottomButton = getHostActivity().getIntent().getBooleanExtra("is_show_bottom_btn_selected_empty", false);

        if (selectedPersons == null) {
            selectedPersons = new ArrayList<PersonDetail>();
        }
    }

    /**
     * The web import item and its divider show only for admins. The header is added with
     * isSelectable false, so its row cannot be selected as a list item.
     */
    private void initHeaderView() {
        headerView = LayoutInflater.from(mActivity).inflate(R.layout.act_invite_way_other, null);
        headerBodyLayout = (LinearLayout) headerView.findViewById(R.id.ll_invite_way_other_body);
        headerView.findViewById(R.id.invite_item_webimport)
                .setVisibility(isAdmin ? View.VISIBLE : View.GONE);
        headerView.findViewById(R.id.invite_item_webimport_diver)
                .setVisibility(isAdmin ? View.VISIBLE : View.GONE);
        listView.addHeaderView(headerView, null, false);
    }

    /**
     * Both mode branches hide the same header items, leaving only the phone invite in those modes.
     * The wechat item is hidden in every case below, though its listener is still attached.
     */
    private void bindHeaderClicks() {
        headerView.findViewById(R.id.ll_qrcode_invite).setOnClickListener(itemClickListener);
        if (isFromDeptAddManager) {
            headerView.findViewById(R.id.invite_item_wechat).setVisibility(View.GONE);
            headerView.findViewById(R.id.invite_item_webimport).setVisibility(View.GONE);
            headerView.findViewById(R.id.invite_item_webimport_diver).setVisibility(View.GONE);
            headerView.findViewById(R.id.ll_qrcode_invite).setVisibility(View.GONE);
            headerView.findViewById(R.id.iv_qr_code_line).setVisibility(View.GONE);
        }
        // 部门添加成员
        if (isFromDeptAddPeople || isFromSelectModel) {
            headerView.findViewById(R.id.invite_item_wechat).setVisibility(View.GONE);
            headerView.findViewById(R.id.invite_item_webimport).setVisibility(View.GONE);
            headerView.findViewById(R.id.invite_item_webimport_diver).setVisibility(View.GONE);
            headerView.findViewById(R.id.ll_qrcode_invite).setVisibility(View.GONE);
            headerView.findViewById(R.id.iv_qr_code_line).setVisibility(View.GONE);
        }

        // 微信邀请屏蔽
        headerView.findViewById(R.id.invite_item_wechat).setVisibility(View.GONE);
        headerView.findViewById(R.id.invite_item_wechat).setOnClickListener(itemClickListener);

        headerView.findViewById(R.id.invite_item_mobile).setOnClickListener(itemClickListener);
        headerView.findViewById(R.id.invite_item_webimport).setOnClickListener(itemClickListener);
        headerView.findViewById(R.id.invite_btn_wx_question).setOnClickListener(itemClickListener);
        headerView.findViewById(R.id.invite_btn_phone_question).setOnClickListener(itemClickListener);
        // Any touch on the list hides the soft keyboard. Returning false lets the list still
        // scroll and handle clicks.
        listView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View pView, MotionEvent pEvent) {
                ActivityUtils.hideKeyboard(mActivity);
                return false;
            }
        });
    }

    /**
     * The search box is found only to be hidden.
     */
    private void initSearchBox(View rootView) {
        searchBoxView = rootView.findViewById(R.id.invite_local_contact_searchbox);

        searchBoxView.setVisibility(View.GONE);
    }

    /**
     * Rebuilds selectedPersons in place: untagged people first, in their order, then every entry
     * of selectedInvitedPersons. For example [A, tagged X, B] with selectedInvitedPersons [X, Y]
     * becomes [A, B, X, Y]. Nothing happens while the activity is finishing.
     */
    private void refreshSelectedView() {
        if (ActivityUtils.isActivityFinishing(mActivity)) {
            return;
        }

        List<PersonDetail> selectedNoInvitedPersons = new ArrayList<PersonDetail>();
        for (PersonDetail detail : selectedPersons) {
            if (!AppConfig.INVITED_TAG.equals(detail.pinyin)) {
                selectedNoInvitedPersons.add(detail);
            }
        }
        if (selectedPersons != null) {
            selectedPersons.clear();
            selectedPersons.addAll(selectedNoInvitedPersons);
        }

        if (selectedInvitedPersons != null && !selectedInvitedPersons.isEmpty()) {
            selectedPersons.addAll(selectedInvitedPersons);
        }

        selectedPersonAdapter.notifyDataSetChanged();
        // With, say, four people selected, the button shows the count-format text with 4 and is
        // enabled; with none it shows the plain confirm text and is disabled.
        if (selectedPersons.size() > 0) {
            confirmButton.setText(mActivity.getString(R.string.personcontactselect_btn_text_with_size_confirm, selectedPersons.size()));
            confirmButton.setEnabled(true);
            bottomLayout.postInvalidate();
        } else {
            confirmButton.setText(mActivity.getString(R.string.confirm));
            confirmButton.setEnabled(false);
        }

        // Overrides the disabled state so the caller can confirm an empty selection.
        if (showEmptyBottomButton) {
            confirmButton.setEnabled(true);
        }
    }

    /**
     * Writes the status into the given contact and into every entry with the same map key in
     * phoneContacts and listContact. It also records the contact in inviteStatusMap and saves it
     * through PhonePeopleDataHelper. Matching by getMapKey updates separate objects for the same
     * contact together.
     */
    private void updateInviteStatus(PhonePeople phonePeople, int status) {
        phonePeople.inviteStauts = status;
        inviteStatusMap.put(phonePeople.getMapKey(), phonePeople);
        for (PhonePeople phone : phoneContacts) {
            if (phone.getMapKey().equals(phonePeople.getMapKey())) {
                phone.inviteStauts = status;
            }
        }
        contactAdapter.notifyDataSetChanged();

        if (listContact != null) {
            for (PhonePeople phoneTwo : listContact) {
                if (phoneTwo.getMapKey().equals(phonePeople.getMapKey())) {
                    phoneTwo.inviteStauts = status;
                }
            }
        }
        PhonePeopleDataHelper helper = new PhonePeopleDataHelper(mActivity);
        helper.update(phonePeople);
    }

    /**
     * Removes the first equal entry and updates the button. It then rebuilds
     * selectedInvitedPersons from the tagged entries left, so removing a tagged chip also unpicks
     * that contact in the contact adapter, which shares that list.
     */
    private void removeSelectedPerson(PersonDetail detail) {
        if (selectedPersons.contains(detail)) {
            int position = selectedPersons.indexOf(detail);

           selectedPersons.remove(position);
        }

        if (selectedPersons.size() > 0) {
            confirmButton.setText(getString(R.string.personcontactselect_btn_text_with_size_confirm, selectedPersons.size()));
            confirmButton.setEnabled(true);
        } else {
            confirmButton.setText(getString(R.string.confirm));
            confirmButton.setEnabled(false);
        }

        selectedPersonAdapter.notifyDataSetChanged();


        // 移除已邀请对象
        selectedInvitedPersons.clear();
        if (selectedPersons != null && !selectedPersons.isEmpty()) {
            for (PersonDetail p : selectedPersons) {
                if (AppConfig.INVITED_TAG.equals(p.pinyin))
                    selectedInvitedPersons.add(p);
            }
        }
        if (showEmptyBottomButton) {
            confirmButton.setEnabled(true);
        }

        contactAdapter.notifyDataSetChanged();
    }

    /**
     * Cancels, through the shared task manager, the tasks named by the three stored ids.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        AsyncTaskRunner.getInstance().getTaskManager().cancel(pendingIdOne, true);
        AsyncTaskRunner.getInstance().getTaskManager().cancel(pendingIdTwo, true);
        AsyncTaskRunner.getInstance().getTaskManager().cancel(pendingIdThree, true);
    }

    /**
     * Reuses the cached link when there is one. Otherwise it shows a loading dialog and requests a
     * link; onError dismisses the dialog and shows the message, and onSuccess dismisses it and
     * shares the link.
     */
    private void shareByWechat(int resId) {
        if (inviteLinkInfo != null) {
            shareInviteLink(inviteLinkInfo);
        } else {
            LoadingDialogHelper.getInstance().show(mActivity, getString(R.string.please_waiting), true, false);
            FeatureFlags.getInstance().getInviteLink(inviteApprove, "5", new FeatureFlags.InviteCallback() {
                @Override
                public void onError(String message) {
                    LoadingDialogHelper.getInstance().dismiss();
                    ToastUtils.show(mActivity, message);
                }

                @Override
                public void onSuccess(InviteLinkInfo linkInfo) {
                    LoadingDialogHelper.getInstance().dismiss();
                    shareInviteLink(linkInfo);
                }

                @Override
                public void onFail(String message, String errorcode) {
                }
            });
        }
    }


    /**
     * Returns RESULT_OK with the selection in ObjectHolder, like confirm, but the intent has no
     * intent_is_confirm_to_end or Finish extra. Returning true consumes the back key.
     */
    public boolean onBackKeyDown(int keyCode, KeyEvent event) {
        Intent intent = new Intent();


        ObjectHolder.getInstance().setValue(selectedPersons);

        getHostActivity().setResult(Activity.RESULT_OK, intent);
        getHostActivity().finish();
        return true;
    }

    /**
     * The later button has a null listener. The bind-now button opens the phone bind screen for
     * request code 108. That code matches no branch in onActivityResult, so with non-null data
     * only the selection refresh runs.
     */
    public void promptBindPhone() {

        String title = getString(R.string.personcontatselect_bindphone_title);

        MyDialogBase.OnDialogClickListener listener = new MyDialogBase.OnDialogClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity,
                        MobileBindInputActivity.class);
                startActivityForResult(intent, 108);
            }
        };

        DialogUtils.showDialog(mActivity, getString(R.string.personcontactselect_bindphone), title,
                getString(R.string.personcontactselect_bindphone_later), null,
                getString(R.string.personcontactselect_bindphone_right_now), listener);
    }

    /**
     * 未开通邀请权限提示框
     */
    private void showUnverifiedTip() {
        ActivityLauncher.showNoInvitePermissionDialog(mActivity);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
