package com.galvonex.im.group.setting.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;

import com.dornemex.eas.eclite.cache.Cache;
import com.dornemex.eas.eclite.cache.GroupNicknameStore;
import com.dornemex.eas.eclite.model.Group;
import com.dornemex.eas.eclite.model.Me;
import com.dornemex.eas.eclite.ui.GroupQRCodeActivity;
import com.galvonex.domain.GroupClassifyEntity;
import com.galvonex.networksdk.exception.NetworkException;
import com.galvonex.networksdk.network.NetManager;
import com.galvonex.networksdk.network.Response;
import com.galvonex.request.JSONRequest;
import com.galvonex.request.SetGroupStatusRequest;
import com.galvonex.ui.activity.GroupClassifyActivity;
import com.galvonex.ui.activity.announcement.AnnouncementListActivity;
import com.galvonex.ui.activity.announcement.AnnouncementParams;
import com.galvonex.ui.activity.chatSetting.AdminSettingActivity;
import com.melvenix.android.dao.XTMessageDataHelper;
import com.nbg.melvenix.client.R;

import org.json.JSONArray;
import org.json.JSONObject;

import util.ToastUtils;

/**
 * What the chat settings screen does for its rows: the chat's own switches (top, push, favourite)
 * kept on the server and on the device, the name, nickname and classification, clearing the
 * chat's records, leaving the group, and the screens of announcements, QR code and admin settings.
 */
public class GroupSettingController {

    static final int REQUEST_CLASSIFY = 114;

    private final GroupSettingActivity activity;
    private Group group;
    private GroupSettingLayout layout;

    public GroupSettingController(GroupSettingActivity activity, Group group) {
        this.activity = activity;
        this.group = group;
    }

    void setLayout(GroupSettingLayout layout) {
        this.layout = layout;
    }

    public Group getGroup() {
        return group;
    }

    void setGroup(Group group) {
        this.group = group;
    }

    public GroupClassifyEntity getClassify() {
        return TextUtils.isEmpty(group.classifyId) ? null : new GroupClassifyEntity(group.classifyId, group.classifyId);
    }

    public void openClassify(Activity from, GroupClassifyEntity classify) {
        GroupClassifyActivity.start(from, classify == null ? null : classify.id, group.groupId, REQUEST_CLASSIFY);
    }

    /** The current each switch was last tapped from while its answer is awaited: a tap meanwhile is sent once that answer comes. */
    private final java.util.Map<String, Boolean> asked = new java.util.HashMap<>();

    /** current is the setting as it stands; the server is asked for the other value. */
    public void switchSetting(boolean current, final String type) {
        if (asked.put(type, current) != null) {
            return;
        }
        SetGroupStatusRequest request = new SetGroupStatusRequest(new Response.Listener<SetGroupStatusRequest.Result>() {
            @Override
            protected void onSuccess(SetGroupStatusRequest.Result result) {
                group.status = result.status;
                save();
                if (asked.remove(type) != current) {
                    switchSetting(!current, type);
                    return;
                }
                layout.onSwitchCallback(true, type);
            }

            @Override
            protected void onError(NetworkException exception) {
                asked.remove(type);
                layout.onSwitchCallback(false, type);
            }
        });
        request.setParams(group.groupId, type, current ? 0 : 1);
        NetManager.getInstance().sendRequest(request);
    }

    /** Keeps the chat's settings on its row, with the last message and unread count that came while the screen was open. */
    void save() {
        Group kept = Cache.getGroup(group.groupId);
        if (kept != null) {
            group.lastMsgContent = kept.lastMsgContent;
            group.lastMsgSendTime = kept.lastMsgSendTime;
            group.unreadCount = kept.unreadCount;
        }
        new XTMessageDataHelper(activity).update(group);
    }

    public void openAdminSetting() {
        activity.startActivity(AdminSettingActivity.createIntent(activity, group.groupId));
    }

    public void openAnnouncementList(int requestCode) {
        AnnouncementParams params = new AnnouncementParams();
        params.setGroupId(group.groupId);
        params.setManager(group.isGroupManagerIsMe());
        Intent intent = new Intent(activity, AnnouncementListActivity.class);
        intent.putExtra(AnnouncementParams.class.getName(), params);
        activity.startActivityForResult(intent, requestCode);
    }

    public void openQrCode() {
        activity.startActivity(new Intent(activity, GroupQRCodeActivity.class).putExtra("intent_groupId", group.groupId));
    }

    public void clearRecords() {
        new AlertDialog.Builder(activity).setMessage(R.string.chat_setting_clear_confirm)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.btn_dialog_ok, (d, w) -> post("xuntong/ecLite/convers/clearMsgs",
                        body("groupId", group.groupId), error -> layout.showRecordDeleteResult(error == null)))
                .show();
    }

    public void quitGroup() {
        new AlertDialog.Builder(activity).setMessage(R.string.chat_setting_quit_confirm)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.btn_dialog_ok, (d, w) -> {
                    JSONObject body = body("groupId", group.groupId);
                    try {
                        body.put("userIds", new JSONArray().put(Me.get().id));
                    } catch (Exception ignored) {
                    }
                    post("xuntong/ecLite/convers/delGroupUser", body, error -> {
                        if (error == null) {
                            new XTMessageDataHelper(activity).delete(group.groupId);
                            layout.onLeaveResult(true, true);
                        } else {
                            ToastUtils.show(activity, R.string.toast_66); // the layout says 已退出群组 either way
                        }
                    });
                })
                .show();
    }

    /** The group was left: the settings screen and the chat behind it close. */
    public void notifyLeft(Object reason) {
        activity.setResult(Activity.RESULT_OK, new Intent().putExtra("left_group", true));
        activity.finish();
    }

    public void editGroupName() {
        ask(R.string.chat_setting_group_name, group.groupName, name -> post("xuntong/ecLite/convers/updateGroupName",
                body("groupId", group.groupId).put("groupName", name), error -> {
                    if (error == null) {
                        group.groupName = name;
                        save();
                        layout.refreshHeader();
                    } else { // the server's reason, as the avatar row under the same rule tells it
                        ToastUtils.show(activity, error.getErrorMessage());
                    }
                }));
    }

    public void openNicknameEditor() {
        String me = Me.get().getPersonIdOrExtId(group.isExtGroup());
        ask(R.string.chat_setting_nickname, GroupNicknameStore.getNicknameByGroupIdPersonId(group.groupId, me), name -> {
            GroupNicknameStore.setNickname(group.groupId, me, name);
            layout.refreshNickname();
        });
    }

    private interface TextAction {
        void run(String text) throws Exception;
    }

    /** Hears a post's end: no error when the server took it. */
    private interface Done {
        void run(NetworkException error);
    }

    /** Asks for a text; an empty one is refused with a toast. */
    private void ask(int title, String value, TextAction action) {
        final EditText input = new EditText(activity);
        input.setId(R.id.chat_setting_input);
        input.setText(value);
        new AlertDialog.Builder(activity).setTitle(title).setView(input)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.btn_dialog_ok, (d, w) -> {
                    String text = input.getText().toString().trim();
                    if (text.isEmpty()) {
                        ToastUtils.show(activity, R.string.chat_setting_empty_text);
                        return;
                    }
                    try {
                        action.run(text);
                    } catch (Exception ignored) {
                    }
                })
                .show();
    }

    private static JSONObject body(String key, String value) {
        try {
            return new JSONObject().put(key, value);
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    private void post(String path, JSONObject body, Done done) {
        NetManager.getInstance().sendRequest(new JSONRequest(path, body.toString(), new Response.Listener<String>() {
            @Override
            protected void onSuccess(String data) {
                done.run(null);
            }

            @Override
            protected void onError(NetworkException exception) {
                done.run(exception);
            }
        }));
    }
}
