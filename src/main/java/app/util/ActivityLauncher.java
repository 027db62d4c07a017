package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dornemex.eas.eclite.model.PersonDetail;

/**
 * Opens screens. The callers use several names for the same few moves: start a screen (with
 * extras), start it for a result, start it with the slide-in transition, or start it afresh on top
 * of a cleared task.
 */
public final class ActivityLauncher {

    /** The request code of the "for result" starts that name none. */
    public static final int REQUEST_CODE_DEFAULT = 0;

    private ActivityLauncher() {
    }

    private static Intent intent(Context context, Class<?> target, Bundle extras) {
        Intent intent = new Intent(context, target);
        if (extras != null) {
            intent.putExtras(extras);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    public static void launch(Context context, Class<?> target, Bundle extras) {
        context.startActivity(intent(context, target, extras));
    }

    public static void launch(Context context, Class<?> target) {
        launch(context, target, null);
    }

    /** For a result when the context is an activity, else a plain start. */
    public static void launch(Context context, Class<?> target, Bundle extras, int requestCode) {
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent(context, target, extras), requestCode);
        } else {
            launch(context, target, extras);
        }
    }

    public static void start(Context context, Class<?> target, Bundle extras) {
        launch(context, target, extras);
    }

    public static void start(Context context, Class<?> target, Bundle extras, int requestCode) {
        launch(context, target, extras, requestCode);
    }

    public static void startActivity(Context context, Class<?> target) {
        launch(context, target, null);
    }

    public static void startActivity(Context context, Class<?> target, Bundle extras) {
        launch(context, target, extras);
    }

    public static void startActivity(Context context, Class<?> target, Bundle extras, int requestCode) {
        launch(context, target, extras, requestCode);
    }

    public static void startActivityOf(Context context, Class<?> target) {
        launch(context, target, null);
    }

    public static void startActivityForResult(Activity activity, Class<?> target, int requestCode) {
        launch(activity, target, null, requestCode);
    }

    public static void startActivityForResult(Activity activity, Class<?> target, Bundle extras, int requestCode) {
        launch(activity, target, extras, requestCode);
    }

    public static void startForResult(Activity activity, Class<?> target, int requestCode) {
        launch(activity, target, null, requestCode);
    }

    public static void startForResult(Activity activity, Class<?> target, Bundle extras, int requestCode) {
        launch(activity, target, extras, requestCode);
    }

    public static void launchForResult(Activity activity, Class<?> target, Bundle extras, int requestCode) {
        launch(activity, target, extras, requestCode);
    }

    /** Starts the screen sliding in from the right. */
    public static void startActivityWithAnim(Activity activity, Class<?> target, Bundle extras) {
        launch(activity, target, extras);
        activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.fade_out);
    }

    public static void startActivityWithAnim(Context context, Class<?> target, Bundle extras) {
        if (context instanceof Activity) {
            startActivityWithAnim((Activity) context, target, extras);
        } else {
            launch(context, target, extras);
        }
    }

    public static void startActivityForResultWithAnim(Activity activity, Class<?> target, Bundle extras) {
        launch(activity, target, extras, REQUEST_CODE_DEFAULT);
        activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.fade_out);
    }

    /** Starts the screen as the only one of a new task, and closes the current one. */
    public static void relaunch(Activity activity, Class<?> target, Bundle extras) {
        Intent intent = intent(activity, target, extras);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }

    /** Opens the login screen on a fresh task (the user is signed out). */
    /** Whether the company allows the change; when it doesn't, the person is told so. */
    public static boolean checkAllowed(Activity activity, boolean allowed) {
        if (!allowed) {
            util.ToastUtils.show(activity, activity.getString(com.nbg.melvenix.client.R.string.profile_change_not_allowed));
        }
        return allowed;
    }

    /** The same check, for a right a manager may have been given. */
    public static boolean hasPermission(Activity activity, boolean allowed) {
        return checkAllowed(activity, allowed);
    }

    /** In the personal space there are no colleagues to change: the person is told so. */
    public static boolean isRestricted(Activity activity) {
        boolean restricted = com.melvenix.android.data.prefs.UserPrefs.isPersonalSpace();
        if (restricted) {
            util.ToastUtils.show(activity, activity.getString(com.nbg.melvenix.client.R.string.profile_change_not_allowed));
        }
        return restricted;
    }

    public static void gotoLogin(Activity activity) {
        Intent intent = new Intent(activity, com.galvonex.account.login.activity.LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }

    // ---- a person's profile page (extras: "userId", and "header", the person when known)

    /** The profile page, named by class so that this helper does not depend on the contacts screens. */
    static final String PERSON_PAGE = "com.galvonex.contact.xtuserinfo.XTUserInfoFragmentNewActivity";

    /** Opens the person's profile; a request code of 0 or more asks for a result. */
    private static void openPerson(Activity activity, String userId, PersonDetail header,
                                   int requestCode) {
        if (activity == null || userId == null) {
            return;
        }
        Intent intent = new Intent().setClassName(activity, PERSON_PAGE);
        intent.putExtra("userId", userId);
        if (header != null) {
            intent.putExtra("header", header);
        }
        if (requestCode >= 0) {
            activity.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivity(intent);
        }
    }

    public static void openPersonDetail(Activity activity, PersonDetail person) {
        if (person != null) {
            openPerson(activity, person.id, person, -1);
        }
    }

    public static void openPersonDetail(Activity activity, PersonDetail person, int requestCode) {
        if (person != null) {
            openPerson(activity, person.id, person, requestCode);
        }
    }

    /** The person's detail; the flag (from a picker) changes nothing on the detail screen. */
    public static void openPersonDetail(Activity activity, PersonDetail person, boolean fromSelect) {
        openPersonDetail(activity, person);
    }

    public static void openPersonDetail(androidx.fragment.app.Fragment fragment, PersonDetail person, int requestCode) {
        openPersonDetailForResult(fragment, person, requestCode);
    }

    /** The company's org mode: people are invited by its admins only. */
    public static boolean isOrgModeEnabled() {
        return r9.AppModeUtils.isOrgMode();
    }

    /** The person's profile, its result going to the fragment. */
    public static void openPersonDetailForResult(androidx.fragment.app.Fragment fragment, PersonDetail person, int requestCode) {
        if (person != null && person.id != null) {
            Intent intent = new Intent().setClassName(fragment.requireContext(), PERSON_PAGE);
            intent.putExtra("userId", person.id);
            intent.putExtra("header", person);
            fragment.startActivityForResult(intent, requestCode);
        }
    }

    /** A page opened while the home screen runs is one of its tabs: it has no back button. */
    public static boolean isHideBackBtn() {
        return com.melvenix.android.ui.fragment.HomeMainFragmentActivity.isRunning();
    }

    public static void openPersonDetailForResult(Activity activity, PersonDetail person, int requestCode) {
        openPersonDetail(activity, person, requestCode);
    }

    public static void gotoPersonInfo(Activity activity, PersonDetail person, int requestCode) {
        openPersonDetail(activity, person, requestCode);
    }

    public static void openPersonProfile(Activity activity, PersonDetail person) {
        openPersonDetail(activity, person);
    }

    public static void showPersonDetail(Activity activity, PersonDetail person) {
        openPersonDetail(activity, person);
    }

    /** The person's detail; from names the opener (unused by the detail screen). */
    public static void showPersonDetail(Activity activity, PersonDetail person, String from) {
        openPersonDetail(activity, person);
    }

    public static void showPersonInfo(Activity activity, String userId, PersonDetail cached) {
        openPerson(activity, userId, cached, -1);
    }

    public static void startPersonDetail(Activity activity, PersonDetail person) {
        openPersonDetail(activity, person);
    }

    public static void openPersonInfo(Activity activity, String userId, PersonDetail cached) {
        openPerson(activity, userId, cached, -1);
    }

    public static void openPersonInfo(Activity activity, String userId, int requestCode) {
        openPerson(activity, userId, null, requestCode);
    }

    public static void openUserInfo(Activity activity, String userId, int requestCode) {
        openPerson(activity, userId, null, requestCode);
    }

    public static void openPersonById(Activity activity, String userId) {
        openPerson(activity, userId, null, -1);
    }

    public static void openPersonDetailById(Activity activity, String userId) {
        openPerson(activity, userId, null, -1);
    }

    public static void openPerson(Activity activity, String userId) {
        openPerson(activity, userId, null, -1);
    }

    /** Opens a public account's page. */
    public static void openPubAcc(Activity activity, PersonDetail person) {
        openPublicInfo(activity, person.id, person);
    }

    /** Opens the settings of the chat with a public account (nothing without its chat). */
    public static void openGroupSetting(Activity activity, com.dornemex.eas.eclite.model.Group group, String userId) {
        if (activity != null && group != null) {
            com.galvonex.im.group.setting.ui.GroupSettingActivity.start(activity, group.groupId, -1);
        }
    }

    /** Opens the page of a public account the user manages. */
    public static void openManagedPubAcc(Activity activity, String pubAccId) {
        openPublicInfo(activity, pubAccId, null);
    }

    private static void openPublicInfo(Activity activity, String userId, PersonDetail header) {
        if (activity == null || userId == null) {
            return;
        }
        Intent intent = new Intent().setClassName(activity, "com.dornemex.eas.eclite.ui.PublicInfoActivity");
        intent.putExtra("userId", userId);
        if (header != null) {
            intent.putExtra("header", header);
        }
        activity.startActivity(intent);
    }

    /** Opens the login screen with the extras (may be null), on a fresh task. */
    public static void startLogin(Activity activity, Bundle extras) {
        Intent intent = new Intent(activity, com.galvonex.account.login.activity.LoginActivity.class);
        if (extras != null) {
            intent.putExtras(extras);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }

    /** Back to the home screen, closing the screens above it; extras may be null. */
    public static void goToMain(Activity activity, Bundle extras) {
        Intent intent = new Intent().setClassName(activity, "com.melvenix.android.ui.fragment.HomeMainFragmentActivity");
        if (extras != null) {
            intent.putExtras(extras);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }

    /** Opens company creation, with the name to start from, where the user came from and the login's password (which the screen keeps again). */
    public static void startCreateCompany(Activity activity, String companyName, String fromWhere) {
        Intent intent = new Intent().setClassName(activity, "com.galvonex.account.login.activity.CreateEnterpriseActivity");
        intent.putExtra("BUNDLE_CREATE_COMPANY_NAME", companyName);
        intent.putExtra("INTENT_FROMWHERE", fromWhere);
        intent.putExtra("password", secure.AccountSecrets.getPassword());
        activity.startActivity(intent);
    }

    /** Fetches the people of a chat that the device knows only by id (PersonSyncEvent when done). */
    public static void fetchPersonInfo(com.dornemex.eas.eclite.model.Group group, java.util.List<String> personIds) {
        ak.PersonCacheManager.getInstance().requestPersons(new java.util.ArrayList<>(personIds));
    }

    public static void startForwardMultiSend(Activity activity, Intent forwardIntent) {
        startForward(activity, forwardIntent);
    }

    /** Sends on the shared message of a forward to the picked people: the chat screen with it. */
    public static void startForward(Activity activity, Intent forwardIntent) {
        if (forwardIntent != null) {
            activity.startActivity(new Intent(forwardIntent).setClassName(activity, CHAT_PAGE));
        }
    }

    /** The company lets its members invite outside friends only (no colleagues): team parameter "extFriendInviteOnly". */
    public static boolean isExtFriendInviteOnly() {
        return "1".equals(r9.AppModeUtils.getTeamParamString("extFriendInviteOnly"));
    }

    /** Shows whom an external-friend invite reached: their names and numbers. */
    public static void showInviteResult(Activity activity, java.util.List<com.melvenix.android.domain.ExtFriendInfo> friends) {
        StringBuilder names = new StringBuilder();
        if (friends != null) {
            for (com.melvenix.android.domain.ExtFriendInfo friend : friends) {
                names.append(names.length() > 0 ? "\n" : "").append(friend.name == null ? "" : friend.name)
                        .append(" ").append(friend.phone == null ? "" : friend.phone);
            }
        }
        com.galvonex.utils.dialog.DialogUtils.showTipDialog(activity,
                activity.getString(com.nbg.melvenix.client.R.string.contact_have_invited), names.toString(),
                activity.getString(com.nbg.melvenix.client.R.string.contact_iknow), null);
    }

    /** Tells a member that only the company's admins may invite colleagues. */
    public static void showNoInvitePermissionDialog(Activity activity) {
        com.galvonex.utils.dialog.DialogUtils.showTipDialog(activity,
                activity.getString(com.nbg.melvenix.client.R.string.invite_no_permission_title),
                activity.getString(com.nbg.melvenix.client.R.string.invite_no_permission_content),
                activity.getString(com.nbg.melvenix.client.R.string.contact_iknow), null);
    }

    /** Opens joining a team (after sign-up or from "my companies"), saying where the user came from. */
    public static void openJoinCompany(Activity activity, String fromWhere) {
        Intent intent = new Intent().setClassName(activity, "com.melvenix.android.ui.activity.JoinCompanyAfterRegister");
        intent.putExtra("fromwhere", fromWhere);
        activity.startActivity(intent);
    }

    /** Opens the search of companies to join, with the caller's tag; only where such a screen is registered. */
    public static void openCompanySearch(Activity activity, String tag) {
        Intent intent = new Intent().setClassName(activity, "com.melvenix.android.ui.activity.CompanySearchActivity");
        intent.putExtra("fromwhere", tag);
        if (activity.getPackageManager().resolveActivity(intent, 0) != null) {
            activity.startActivity(intent);
        }
    }

    /** Opens the invitation of colleagues, saying where the user came from. */
    public static void startAddColleague(Activity activity, String fromWhere) {
        Intent intent = new Intent().setClassName(activity, "com.melvenix.android.ui.activity.InviteColleagueActivity");
        intent.putExtra("fromwhere", fromWhere);
        if (activity.getPackageManager().resolveActivity(intent, 0) != null) {
            activity.startActivity(intent);
        }
    }

    public static void openCreateCompany(Activity activity, String companyName, String fromWhere) {
        startCreateCompany(activity, companyName, fromWhere);
    }

    public static void startCreateEnterprise(Activity activity, String companyName, String fromWhere) {
        startCreateCompany(activity, companyName, fromWhere);
    }

    /** "I already have a company": joining one instead, saying where the user came from. */
    public static void launchCompanySetting(Activity activity, String fromWhere) {
        openJoinCompany(activity, fromWhere);
    }

    /** The home screen of the company now logged in, opened afresh; then the callback (may be null). */
    public static void enterHome(Activity activity, Bundle extras, CompanySwitcher.CompleteCallback callback,
                                 boolean fromLogin, boolean clearTask) {
        Intent intent = new Intent().setClassName(activity, "com.melvenix.android.ui.fragment.HomeMainFragmentActivity");
        if (extras != null) {
            intent.putExtras(extras);
        }
        intent.addFlags(clearTask ? Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK
                : Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
        if (callback != null) {
            callback.onComplete();
        }
    }

    // ---- chats (extras: "userId" for a person's chat, "groupId", "msgId", "draft" for a group's)

    static final String CHAT_PAGE = "com.galvonex.im.chat.ui.ChatActivity";

    /** Opens the chat with the person; a request code of 0 or more asks for a result. */
    public static void openChat(Activity activity, String userId, int requestCode) {
        Intent intent = new Intent().setClassName(activity, CHAT_PAGE).putExtra("userId", userId);
        if (requestCode >= 0) {
            activity.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivity(intent);
        }
    }

    /** Opens the group's chat, at the message msgId and with a draft when given (either may be null). */
    public static void openChat(Activity activity, String groupId, String msgId, String draft) {
        Intent intent = new Intent().setClassName(activity, CHAT_PAGE).putExtra("groupId", groupId);
        if (msgId != null) {
            intent.putExtra("msgId", msgId);
        }
        if (draft != null) {
            intent.putExtra("draft", draft);
        }
        activity.startActivity(intent);
    }

    /** Signs out and forgets the account on this device: the session and the login data. */
    public static void clearAccount(android.content.Context context) {
        clearSession();
        session.LoginDataCleaner.clear(context);
    }

    /** Forgets the signed-in session: the saved person id and this process's (the launcher reads it). */
    public static void clearSession() {
        com.dornemex.eas.eclite.cache.Cache.savePersonId("");
        session.SessionInfo.personId = null;
    }

    // ---- the message list

    private static boolean relationHeaderShown;

    /** The header leading back to the user's own company was shown. */
    public static void onRelationHeaderShown() {
        relationHeaderShown = true;
    }

    /** Switches to another company of the user: the home screen opens again and moves into it (see CompanySwitcher.switchIfAsked). */
    public static void switchNetwork(Context activity, String networkId) {
        switchNetworkWithExtra(activity, networkId, null);
    }

    /** As switchNetwork; the extras (may be null) go to the home screen of the company switched to. */
    public static void switchNetworkWithExtra(Context activity, String networkId, Bundle extras) {
        com.melvenix.android.data.prefs.UserPrefs.setRelationNetworkId(com.melvenix.android.data.prefs.UserPrefs.getNetworkId());
        Intent intent = new Intent(activity, com.melvenix.android.ui.fragment.HomeMainFragmentActivity.class);
        if (extras != null) {
            intent.putExtras(extras);
        }
        intent.putExtra("networkId", networkId);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // the running home (singleTask) would take the intent in onNewIntent, which reads no networkId
        com.melvenix.android.ui.fragment.HomeMainFragmentActivity.finishCurrent();
        activity.startActivity(intent);
    }

    /** Tells the state of a company the user has not joined yet (his request waits for its admins). */
    public static void openCompanyStatus(Activity activity, com.melvenix.android.domain.CompanyContact company,
                                         int requestCode, String fromWhere) {
        com.galvonex.utils.dialog.DialogUtils.showTipDialog(activity, company.networkName,
                activity.getString(com.nbg.melvenix.client.R.string.my_company_applied_tips),
                activity.getString(com.nbg.melvenix.client.R.string.comm_str_know_it), null);
    }

    /** Opens the user's company with this id (a light app's switch): as switchNetwork. */
    public static void openEnterprise(Activity activity, String eid) {
        switchNetwork(activity, eid);
    }

    public static void switchToEnterprise(Activity activity, String eid) {
        switchNetwork(activity, eid);
    }

    /** The chats with unread messages of another company of the user. */
    public static void startRelationGroups(Activity activity, int listType, String title, String networkId) {
        Intent intent = new Intent(activity, com.melvenix.android.ui.activity.NewMsgActivity.class);
        intent.putExtra("listType", listType);
        intent.putExtra("title", title);
        intent.putExtra("networkId", networkId);
        activity.startActivity(intent);
    }

    /** The list a made-up chat stands for (e.g. the public accounts). */
    public static void startInventGroup(Activity activity, int listType) {
        Intent intent = new Intent(activity, com.melvenix.android.ui.activity.NewMsgActivity.class);
        intent.putExtra("listType", listType);
        activity.startActivity(intent);
    }

    /** Opens the chat, which counts its messages read. */
    public static void startChat(Activity activity, com.dornemex.eas.eclite.model.Group group,
                                 com.melvenix.android.dao.XTMessageDataHelper helper, String sessionTag, int listType) {
        Intent intent = new Intent(activity, com.galvonex.im.chat.ui.ChatActivity.class);
        intent.putExtra("groupId", group.groupId);
        intent.putExtra("sessionTag", sessionTag);
        intent.putExtra("listType", listType);
        activity.startActivity(intent);
    }

    /** Fetches the external persons of the ids (each ending in "_ext") into the local store, on the calling thread. */
    public static void loadPersons(java.util.List<String> ids) {
        if (sync.UserSyncManager.syncNow(ids, true)) {
            EventBusHolder.post(new uo.PersonSyncEvent());
        }
    }

    /** Opens the file's preview screen; forward hands the file to the chat picker instead (the forward of a file's sheet). */
    public static void launchFileViewer(Context context, com.melvenix.android.domain.KdFileInfo fileInfo, boolean forward, boolean fromWeb) {
        if (forward) {
            shareFiles(context, java.util.Collections.singletonList(fileInfo), false, false);
            return;
        }
        Intent intent = new Intent().setClassName(context, "com.dornemex.eas.eclite.ui.FilePreviewActivity");
        intent.putExtra("previewfile", fileInfo);
        intent.putExtra("forward", forward);
        intent.putExtra("fromWeb", fromWeb);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Opens the chat picker that forwards the message to the chat chosen there. */
    public static void sendMessage(Activity activity, com.dornemex.eas.eclite.model.SendMessageItem message,
                                   boolean showExt, boolean multiForward) {
        Intent intent = new Intent(activity, com.galvonex.im.forward.activity.ForwardingSelectActivity.class);
        intent.putExtra("ShareMsg", message);
        intent.putExtra("is_show_ext", showExt);
        intent.putExtra("is_show_multi_forwarding", multiForward);
        activity.startActivity(intent);
    }

    /** Sends the index-th part of a chat message on to a chat the user picks; showExt offers external chats too. */
    public static void forwardMsg(Activity activity, com.dornemex.eas.eclite.model.RecMessageItem message, int index,
                                  com.dornemex.eas.eclite.model.Group fromGroup, boolean showExt) {
        sendMessage(activity, com.dornemex.eas.eclite.model.SendMessageItem.fromRecMsgForShare(message, index), showExt, false);
    }

    /** The chat chooser that sends a message on ("ShareMsg"; several in "ShareMsgList"). */
    private static final String FORWARD_CHOOSER = "com.galvonex.im.forward.activity.ForwardingSelectActivity";

    /** A stored file as a file message (type 8): its name after the file text, its id, name, extension and size. */
    private static com.dornemex.eas.eclite.model.SendMessageItem fileMessage(com.melvenix.android.domain.KdFileInfo file) {
        com.dornemex.eas.eclite.model.SendMessageItem item = new com.dornemex.eas.eclite.model.SendMessageItem();
        item.msgType = 8;
        item.content = com.galvonex.im.chat.entity.ChatTexts.FILE_CONTENT + ":" + file.getFileName();
        try {
            item.param = new org.json.JSONObject().put("file_id", file.getFileId()).put("name", file.getFileName())
                    .put("ext", file.getFileExt()).put("size", String.valueOf(file.getFileLength())).toString();
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
        return item;
    }

    /** Lets the user pick a chat and sends the file there. */
    public static void forwardFile(Activity activity, com.melvenix.android.domain.KdFileInfo file, boolean toColleagues, boolean finishAfter) {
        activity.startActivity(new Intent().setClassName(activity, FORWARD_CHOOSER).putExtra("ShareMsg", fileMessage(file)));
    }

    /** Lets the user pick a chat and sends the files there, one message a file. */
    public static void shareFiles(Context context, java.util.List<com.melvenix.android.domain.KdFileInfo> files, boolean toColleagues, boolean multiple) {
        if (files == null || files.isEmpty()) {
            return;
        }
        java.util.ArrayList<com.dornemex.eas.eclite.model.SendMessageItem> messages = new java.util.ArrayList<>();
        for (com.melvenix.android.domain.KdFileInfo file : files) {
            if (!file.isFolder()) { // a folder is sent as no file (as the file picker and a folder's sheet send none)
                messages.add(fileMessage(file));
            }
        }
        if (messages.isEmpty()) {
            util.ToastUtils.show(context, com.nbg.melvenix.client.R.string.gf_tip_no_select);
            return;
        }
        context.startActivity(new Intent().setClassName(context, FORWARD_CHOOSER)
                .putExtra("ShareMsg", messages.get(0)).putExtra("ShareMsgList", messages));
    }
}
