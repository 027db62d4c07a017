package personlist;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.dornemex.eas.eclite.model.Group;
import com.dornemex.eas.eclite.model.Me;
import com.dornemex.eas.eclite.model.PersonDetail;
import com.galvonex.contact.domain.PersonContactResultBackType;
import com.galvonex.contact.domain.PersonContactUIInfo;
import com.galvonex.contact.navorg.OrganStructureActivity;
import com.galvonex.ecosystem.data.EcoEntryController;
import com.galvonex.im.group.CreateGroupSettingActivity;
import com.melvenix.android.dao.PersonDao;
import com.nbg.melvenix.client.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import ak.PersonCacheManager;
import ak.SelectLimitChecker;
import app.util.ObjectHolder;
import contactselect.ContactSelectView;
import groupsetting.GroupRequests;

/**
 * The person picker's presenter. It lists the people to pick from (the ones of the opener's
 * white list, else the recent contacts), keeps the selection (started from the opener's people
 * when it asks so) within the most and fewest allowed, and on confirm hands the selection back to
 * the opener: the people in ObjectHolder with RESULT_OK, as the pickers' callers read them. A
 * confirm from a screen opened from the picker (the organisation tree), or the tree's close, adds its people first.
 * Picking one person with no result asked for opens the chat with that person; starting a group
 * chat (from the message list) with two or more goes through the group's settings and creates it.
 */
public class PersonListUtils {
    static final int REQUEST_ORGANIZATION = 301;
    static final int REQUEST_OTHER = 302;
    static final int REQUEST_SEARCH = 291;
    static final int REQUEST_CREATE_GROUP = 303;

    private final Activity activity;
    private final String indexKey;
    private PersonListView view;
    private boolean fromQuit;
    private boolean multi = true;
    private boolean needPersonListBack;
    private int maxSelect = -1;
    private int minSelect = -1;
    /** Whether the user may pick themself (the opener's ui info; the tree opened from here follows it). */
    private boolean showMe = true;
    private List<String> whitePersonIds;
    /** A light app's people (open ids) that this device doesn't know. */
    private ArrayList<String> unknownOpenIds;
    /** A light app's people (open ids) that can't be picked. */
    private ArrayList<String> ignoredOpenIds;
    private final List<PersonDetail> persons = new ArrayList<>();
    private final List<PersonDetail> selected = new ArrayList<>();

    public PersonListUtils(Activity activity, String indexKey) {
        this.activity = activity;
        this.indexKey = indexKey;
    }

    public void attachView(PersonListView view) {
        this.view = view;
    }

    public void setFromQuit(boolean fromQuit) {
        this.fromQuit = fromQuit;
    }

    public void initFromIntent(Intent intent) {
        multi = intent.getBooleanExtra("is_multiple_choice", true);
        PersonContactResultBackType backType =
                (PersonContactResultBackType) intent.getSerializableExtra("personcontactselect_needresult_type");
        needPersonListBack = backType != null && backType.isNeedPersonListBack();
        PersonContactUIInfo uiInfo =
                (PersonContactUIInfo) intent.getSerializableExtra("intent_personcontact_select_personcontactuiinfo");
        if (uiInfo != null) {
            maxSelect = uiInfo.getMaxSelect();
            whitePersonIds = uiInfo.getWhitePersonIds();
            showMe = uiInfo.isShowMe();
        }
        if (whitePersonIds != null) {
            selected.addAll(PersonDao.getInstance().getPersonsByIds(whitePersonIds));
        }
        ignoredOpenIds = intent.getStringArrayListExtra("extra_blacklist_lightapp");
        List<String> openIds = intent.getStringArrayListExtra("extra_whitelist_lightapp");
        if (openIds != null) {
            // a light app's people start the selection; those not known go back with the answer
            unknownOpenIds = new ArrayList<>(openIds);
            for (PersonDetail person : PersonDao.getInstance().queryByOpenIds(openIds)) {
                unknownOpenIds.remove(person.oid);
                selected.add(person);
            }
        }
        maxSelect = intent.getIntExtra("intent_maxselect_person_count", maxSelect);
        minSelect = intent.getIntExtra("intent_min_select_selectperson", -1);
        if (intent.getBooleanExtra("is_initselectpersononcreate_choice", false)) {
            Object initial = ObjectHolder.getInstance().getValue();
            if (initial instanceof List) {
                for (Object person : (List<?>) initial) {
                    if (person instanceof PersonDetail && !selected.contains(person)) {
                        selected.add((PersonDetail) person);
                    }
                }
            }
            ObjectHolder.getInstance().setValue(null);
        }
    }

    public void start() {
        view.setMultiSelect(multi);
        if (view instanceof ContactSelectView) {
            ((ContactSelectView) view).onEcoEntryLoaded(new EcoEntryController());
        }
        reload();
        view.onSelectedChanged(selected, idsOf(selected), 1);
    }

    /** Lists the people to pick from again. */
    public void reload() {
        persons.clear();
        if (whitePersonIds != null) {
            List<PersonDetail> known = PersonDao.getInstance().getPersonsByIds(whitePersonIds);
            persons.addAll(known);
            if (known.size() < whitePersonIds.size()) {
                PersonCacheManager.getInstance().requestPersons(whitePersonIds);
            }
            view.setContactType(indexKey);
        } else {
            persons.addAll(PersonDao.getInstance().getRecentPersons());
            view.setContactType("B");
        }
        view.enableFastScroll(whitePersonIds != null);
        view.onPersonListLoaded(new ArrayList<>(persons));
    }

    /** Shows the listed people whose name, pinyin or phone holds the key. */
    public void searchInRange(String key) {
        String lower = key.toLowerCase();
        List<PersonDetail> found = new ArrayList<>();
        for (PersonDetail person : persons) {
            if (contains(person.name, lower) || contains(person.pinyin, lower) || contains(person.defaultPhone, lower)) {
                found.add(person);
            }
        }
        view.onPersonListLoaded(found);
    }

    private static boolean contains(String text, String key) {
        return text != null && text.toLowerCase().contains(key);
    }

    /**
     * Picks the person, or lets them go when picked; a person given only by id is let go. In
     * single choice a pick replaces the selection.
     */
    public void togglePerson(String id, PersonDetail person, int refreshType, boolean isDisCheck, int position) {
        PersonDetail picked = findSelected(person != null ? person.id : id);
        if (picked != null) {
            selected.remove(picked);
        } else if (person != null && (ignoredOpenIds == null || !ignoredOpenIds.contains(person.oid))) {
            if (!multi) {
                selected.clear();
            } else if (SelectLimitChecker.getInstance().isOverLimit(activity, maxSelect, selected)) {
                return;
            }
            selected.add(person);
        }
        view.onSelectedChanged(selected, idsOf(selected), refreshType);
    }

    private PersonDetail findSelected(String id) {
        for (PersonDetail person : selected) {
            if (person != null && TextUtils.equals(person.id, id)) {
                return person;
            }
        }
        return null;
    }

    private static List<String> idsOf(List<PersonDetail> people) {
        List<String> ids = new ArrayList<>();
        for (PersonDetail person : people) {
            ids.add(person.id);
        }
        return ids;
    }

    public void confirmSelection() {
        if (SelectLimitChecker.getInstance().isBelowMinimum(activity, minSelect, selected)) {
            return;
        }
        // Starting a group chat with two or more people goes through the group's settings first.
        if (activity.getIntent().getBooleanExtra("is_new_msg_fragment_to_select", false) && selected.size() >= 2) {
            ObjectHolder.getInstance().setValue(new ArrayList<>(selected));
            activity.startActivityForResult(CreateGroupSettingActivity.createIntent(activity,
                    new ArrayList<>(idsOf(selected)), null), REQUEST_CREATE_GROUP);
            return;
        }
        if (!needPersonListBack && selected.size() == 1 && activity.getCallingActivity() == null
                && !Me.get().isCurrentMe(selected.get(0).id)) {
            Intent chat = new Intent();
            chat.putExtra("userId", selected.get(0).id);
            chat.putExtra("title", selected.get(0).name);
            view.openChat(chat, null, 0, null, false);
        }
        ObjectHolder.getInstance().setValue(new ArrayList<>(selected));
        Intent data = new Intent();
        data.putExtra("intent_is_confirm_to_end", true);
        data.putExtra("extra_whitelist_lightapp", unknownOpenIds);
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }

    /** The organisation tree, picking people with the selection so far. */
    public void openOrganization(Activity from, boolean showRole) {
        Intent intent = new Intent(from, OrganStructureActivity.class);
        intent.putExtra("intent_is_selectmodel", true);
        intent.putExtra("is_show_navorgactivity_role", showRole);
        intent.putExtra("intent_maxselect_person_count", maxSelect);
        intent.putExtra("is_multiple_choice", multi);
        intent.putStringArrayListExtra("extra_blacklist_lightapp", ignoredOpenIds);
        intent.putExtra("intent_is_showMe", showMe);
        ObjectHolder.getInstance().setValue(new ArrayList<>(selected));
        from.startActivityForResult(intent, REQUEST_ORGANIZATION);
    }

    private void openByName(Activity from, String className, Bundle extras) {
        Intent intent = new Intent().setClassName(from, className);
        // the limit and the single choice hold on the screens that go on picking (roles, linked spaces)
        intent.putExtra("intent_maxselect_person_count", maxSelect).putExtra("is_multiple_choice", multi);
        if (extras != null) {
            intent.putExtras(extras);
        }
        if (from.getPackageManager().resolveActivity(intent, 0) != null) {
            ObjectHolder.getInstance().setValue(new ArrayList<>(selected));
            from.startActivityForResult(intent, REQUEST_OTHER);
        }
    }

    public void openFileHelper(Activity from) {
        openByName(from, "com.galvonex.im.chat.ui.ChatActivity", null);
    }

    public void openGroupChats(Activity from, boolean shareToOther) {
        openByName(from, "com.dornemex.eas.eclite.ui.GroupSelectListActivity", null);
    }

    public void openOutsideFriends(Activity from) {
        Bundle extras = new Bundle();
        extras.putBoolean("isEditModle", true);
        openByName(from, "com.melvenix.android.ui.fragment.OutSideFriendsActivity", extras);
    }

    public void openCompanyRoleTags(Activity from) {
        openByName(from, "com.galvonex.contact.role.activitys.PersonContactRolesActivity", null);
    }

    public void openJobTitles(Activity from) {
        openByName(from, "com.galvonex.contact.role.activitys.PersonContactRolesActivity", null);
    }

    public void openRoleGroups(Activity from) {
        Bundle extras = new Bundle();
        extras.putBoolean("intent_from_personcontact_selected", true);
        openByName(from, "com.galvonex.contact.role.activitys.RoleGroupsMainActivity", extras);
    }

    public void openLinkSpace(Activity from, Bundle options) {
        openByName(from, "com.galvonex.contact.cooperativespace.activitys.LinkSpaceListActivity", options);
    }

    public void openMobileContacts() {
        openByName(activity, "com.galvonex.contact.MobileContactSelectorActivity", null);
    }

    public void inputPhoneInvite() {
        openByName(activity, "com.dornemex.eas.eclite.ui.invites.InvitesPhoneNumberActivity", null);
    }

    public void inviteWechatToExtGroup(Group group, String tip) {
        view.showToast(tip);
    }

    public void inviteWechatToGroup(String groupId, String shareText, String tip) {
        view.showToast(tip);
    }

    public void inviteWechatFriends(Group group, String tip) {
        view.showToast(tip);
    }

    /**
     * The people picked on a screen opened from here join the selection; its confirm ends the
     * picker too.
     */
    public void onActivityResult(Activity from, int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CREATE_GROUP) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                createGroup(data);
            }
            return;
        }
        Object value = ObjectHolder.getInstance().getValue();
        // the tree left with its 关闭 (onExitWithSelection) keeps its people in ObjectHolder without RESULT_OK
        boolean treeClosed = requestCode == REQUEST_ORGANIZATION && value instanceof List;
        if ((resultCode != Activity.RESULT_OK && !treeClosed) || (requestCode != REQUEST_ORGANIZATION && requestCode != REQUEST_OTHER && requestCode != REQUEST_SEARCH)) {
            return;
        }
        ObjectHolder.getInstance().setValue(null);
        if (value instanceof List) {
            selected.clear();
            for (Object person : (List<?>) value) {
                if (person instanceof PersonDetail && findSelected(((PersonDetail) person).id) == null) {
                    selected.add((PersonDetail) person);
                }
            }
        }
        view.onSelectedChanged(selected, idsOf(selected), 1);
        if (data != null && data.getBooleanExtra("intent_is_confirm_to_end", false)) {
            confirmSelection();
        }
    }

    /** Creates the group with the settings screen's answer; the view then opens its chat. */
    private void createGroup(Intent settings) {
        JSONObject body = new JSONObject();
        try {
            body.put("creatorId", Me.get().id).put("networkId", Me.get().open_eid) // made in the company the user is in
                    .put("personIds", new JSONArray(settings.getStringArrayListExtra("personIds")))
                    .put("groupName", settings.getStringExtra("groupName"))
                    .putOpt("groupClassifyId", settings.getStringExtra("groupClassifyId"))
                    .putOpt("customHeaderId", settings.getStringExtra("customHeaderId"))
                    .put("onlyManagerAtAll", settings.getBooleanExtra("onlyManagerAtAll", false))
                    .put("allowNewMemberViewHistory", settings.getBooleanExtra("allowNewMemberViewHistory", false));
        } catch (JSONException e) {
            return;
        }
        GroupRequests.send("xuntong/ecLite/convers/createGroup", body, (group, error) -> {
            if (view == null) {
                return;
            }
            if (group != null) {
                view.onGroupCreated(group, false);
            } else {
                view.showToast(error == null ? activity.getString(R.string.group_create_failed) : error.getErrorMessage());
            }
        });
    }

    public void destroy() {
        view = null;
    }
}
