/*
 * Drives the chat settings screen of a GroupSettingActivity. bindViews looks up the rows and
 * switches and registers this object as their click listener, then refreshAll and the single
 * refresh methods set each row's visibility and value from the Group held by
 * GroupSettingController. onClick routes each tap by view id, mostly to controller methods, while
 * special attention, avatar upload and the robot count send their own network requests from here
 * and update the views in the callbacks. Switch results come back through onSwitchCallback, which
 * resets the switch from the group model and shows a toast. bindViews must run before any refresh
 * or click, because every view field starts out null.
 */
package com.galvonex.im.group.setting.ui;

import android.content.Intent;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import com.bumptech.glide.Glide;
import com.melvenix.android.config.MelvenixApplication;
import com.melvenix.android.domain.KdFileInfo;
import com.dornemex.eas.eclite.cache.ChatTopCacheItem;
import com.dornemex.eas.eclite.cache.GroupNicknameStore;
import com.dornemex.eas.eclite.model.Group;
import com.dornemex.eas.eclite.model.Me;
import com.nbg.melvenix.client.R;
import com.galvonex.domain.ChatBannerBean;
import com.galvonex.domain.GroupClassifyEntity;
import com.galvonex.im.SpecialConcernHelper;
import com.galvonex.networksdk.exception.NetworkException;
import com.galvonex.networksdk.network.NetManager;
import com.galvonex.networksdk.network.Response;
import com.galvonex.request.CountAllGroupRobotRequest;
import com.galvonex.request.SendShareLocalFileRequest;
import com.galvonex.request.UpdateGroupHeaderRequest;
import com.galvonex.ui.activity.announcement.AnnouncementDetailActivity;
import com.galvonex.ui.activity.announcement.AnnouncementDetailParams;
import com.galvonex.ui.activity.announcement.AnnouncementEntity;
import com.galvonex.ui.common.CommonListItem;
import com.galvonex.utils.helper.MainThreadOperation;
import com.galvonex.utils.PathUtils;
import com.galvonex.web.miniapp.MiniAppParams;

import r9.AppModeUtils;
import miniapp.MiniAppLauncher;
import person.PersonDetailLoader;
import tag.TagHelper;
import app.util.ActivityLauncher;
import app.util.LoadingDialogHelper;
import util.ToastUtils;
import com.melvenix.android.util.UrlUtils;

import logging.Logger;

import java.io.File;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import org.json.JSONObject;

import transformations.CenterCropTransformation;
import transformations.CropCircleTransformation;

import image.FileHelper;
import image.ImageLoader;

public class GroupSettingLayout implements View.OnClickListener {
    private TextView groupNameText;
    private View groupNameRow;
    private TextView groupIconText;
    private CommonListItem classifyItem;
    private CommonListItem nicknameItem;
    private View qrCodeRow;
    private View searchRow;
    private SwitchCompat pushSwitch;
    private SwitchCompat collectSwitch;
    private View collectRow;
    private View concernRow;
    private SwitchCompat concernSwitch;
    private TextView topText;
    private SwitchCompat topSwitch;
    private View adminRow;
    private View logoutRow;
    private View viewHistoryRow;
    private View viewHistoryTipRow;

    private View complaintRow;
    private View announcementTitleBar;
    private View latestAnnouncementView;
    private TextView announcementTitleText;
    private TextView announcementContentText;
    private TextView announcementEmptyText;
    private View announcementContainer;
    /**
     * Announcement behind the latest-announcement view. loadAnnouncement clears it and sets it
     * only when the cache holds a non-deleted one, and the detail screen opens only while it is
     * non-null.
     */
    private AnnouncementEntity latestAnnouncement;
    private GroupSettingController controller;
    private ImageView avatarImage;
    private View nameArrow;
    private GroupSettingActivity activity;
    private View avatarArrow;
    private View avatarRow;
    /**
     * Robot count from the server. -1 means no count has arrived yet, and bindRobotCount shows
     * that as blank text with no arrow.
     */
    private int robotCount = -1;
    /**
     * Helper built on the activity. onClick uses it to show the avatar option dialog and to pick
     * the new avatar image file.
     */
    MainThreadOperation avatarDialog;

    public GroupSettingLayout(GroupSettingActivity activity, GroupSettingController controller) {
        this.activity = activity;
        this.controller = controller;
        avatarDialog = new MainThreadOperation(activity);
    }

    /**
     * Checked means push is off, so the switch shows the inverse of isEnablePush.
     */
    private void refreshPushSwitch() {
        if(isActivityFinished()) return;

        pushSwitch.setChecked(!controller.getGroup().isEnablePush());
    }

    private void refreshQrCodeRow() {
        if(isActivityFinished()) return;

        if (controller.getGroup() == null
                || controller.getGroup().groupType != 2
                || !(controller.getGroup().isGroupManagerIsMe() || !controller.getGroup().isOnlyManagerCanAddMember())) {
            qrCodeRow.setVisibility(View.GONE);
        } else {
            qrCodeRow.setVisibility(View.VISIBLE);
        }
    }

    private void refreshTopSwitch() {
        if(isActivityFinished()) return;
        if (controller == null || controller.getGroup() == null) {
            return;
        }
        // Type 2 uses the group top label and every other type uses the single-chat label. The
        // checked state mirrors isTop.
        topText.setText(controller.getGroup().groupType == 2
                ? R.string.chat_setting_session_top : R.string.chat_setting_session_top_single);
        topSwitch.setChecked(controller.getGroup().isTop());
    }

    private void refreshFavoriteRow() {
        if(isActivityFinished()) return;

        // Despite the method's name, this sets the complaint row: it is visible only for a normal
        // chat while AppModeUtils reports the feature enabled.
        if (controller.getGroup() != null
                && controller.getGroup().isChatNormal()
                && AppModeUtils.isFeatureEnabled()) {
            complaintRow.setVisibility(View.VISIBLE);
        } else {
            complaintRow.setVisibility(View.GONE);
        }
    }


    private void onCollectResult(boolean isSuccess) {
        // Reading the state back from the model comes before the toast, so after a failed request
        // the switch returns to the stored collected state instead of keeping the user's tap.
        collectSwitch.setChecked(controller.getGroup().isCollected());
        if (isSuccess) {
            //设置成功
            if (controller.getGroup().isCollected()) {
                ToastUtils.show(activity, R.string.setting_succ);
            } else {
                ToastUtils.show(activity, R.string.toast_65);
            }
        } else {
            ToastUtils.show(activity, R.string.toast_66);
        }
    }

    private void onPushResult(boolean isSuccess) {
        Logger.info("chatsetting", "pro: *SettingLayoutViewGroup* switchPushCallBack isSuccess:" + isSuccess);
        // Resets the inverted switch from the model first, so a failure leaves it showing the push
        // state still stored. On success the message depends on whether push ended up enabled.
        pushSwitch.setChecked(!controller.getGroup().isEnablePush());
        if (isSuccess) {
            //设置成功
            if (controller.getGroup().isEnablePush()) {
                Logger.info("chatsetting", "pro: *SettingLayoutViewGroup* switchPushCallBack " + activity.getString(R.string.ext_512));
                ToastUtils.show(activity, R.string.ext_512);
            } else {
                Logger.info("chatsetting", "pro: *SettingLayoutViewGroup* switchPushCallBack " + activity.getString(R.string.ext_513));
                ToastUtils.show(activity, R.string.ext_513);
            }
        } else {
            Logger.info("chatsetting", "pro: *SettingLayoutViewGroup* switchPushCallBack " + activity.getString(R.string.ext_514));
            ToastUtils.show(activity, R.string.ext_514);
        }
    }

    private void onTopResult(boolean isSuccess) {
        // Same pattern as the other results: the switch follows the model's isTop, and on success
        // the toast names the state the chat ended up in.
        topSwitch.setChecked(controller.getGroup().isTop());
        if (isSuccess) {
            int toastId = controller.getGroup().isTop() ? R.string.chat_setting_session_top_tip : R.string.chat_setting_session_untop_tip;
            ToastUtils.show(activity, toastId);
        } else {
            ToastUtils.show(activity, R.string.toast_66);
        }
    }


    /**
     * Three display states. -1 (not loaded) gives empty text and no arrow. 0 gives a not-created
     * message, worded for a manager or for a member, with the arrow only for the manager. Any
     * positive count shows the formatted number with the arrow.
     */
    private void bindRobotCount(TextView tvGroupRobotNum, View ivGroupRobotArrow) {
        if (robotCount < 0) {
            tvGroupRobotNum.setText("");
            ivGroupRobotArrow.setVisibility(View.GONE);
        } else if (robotCount == 0) {
            tvGroupRobotNum.setText(controller.getGroup().isGroupManagerIsMe() ? R.string.group_robot_not_created
                    : R.string.group_robot_manager_havent_created);
            ivGroupRobotArrow.setVisibility(controller.getGroup().isGroupManagerIsMe() ? View.VISIBLE : View.GONE);
        } else {
            tvGroupRobotNum.setText(activity.getString(R.string.group_robot_number_of_robots, robotCount));
            ivGroupRobotArrow.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Person whose special attention the concern switch controls. Only type 1 yields a value: a
     * fake group uses its own groupId, otherwise the first participant. Every other type returns
     * null.
     */
    private String getConcernTargetId(Group group) {
        int groupType = group.groupType;
        if (groupType == 1) {
            if (group.isFake) {
                return group.groupId;
            } else {
                // A null or empty participant list throws here and is swallowed, so the method
                // returns null and onClick skips the request.
                try {
                    return group.paticipantIds.get(0);
                } catch (Exception e) {
                    // no op
                }
            }
        }
        return null;
    }


    private void refreshAdminRow() {
        if(isActivityFinished()) return;

        if (controller.getGroup() == null
                || (controller.getGroup() != null && controller.getGroup().groupType != 2)
                || !controller.getGroup().isGroupManagerIsMe()) {
            adminRow.setVisibility(View.GONE);
        } else {
            adminRow.setVisibility(View.VISIBLE);
        }
    }

    private void refreshClassify() {
        if (isActivityFinished()) return;

        // For groups other than type 2, nothing changes, so the item keeps whatever visibility the
        // layout gave it. Type 2 shows the controller's classify name, or the no-classify text
        // when there is none.
        if (controller.getGroup() == null
                || (controller.getGroup() != null && controller.getGroup().groupType != 2)
                ) {
        } else {
            classifyItem.setVisibility(View.VISIBLE);
            GroupClassifyEntity classifyEntity = controller.getClassify();
            String classifyName = null;
            if (classifyEntity == null) {
                classifyName = activity.getString(R.string.no_classify);
            } else {
                classifyName = classifyEntity.name;
            }
            classifyItem.getSingleHolder().setValue(classifyName);
        }
    }


    public void onSwitchCallback(boolean result, String settingType) {
        // The keys match the ones onClick passes to controller.switchSetting. An empty key is
        // logged and dropped, and an unknown key is ignored.
        if (TextUtils.isEmpty(settingType)) {
            Logger.info("chatsetting", "error: *SettingLayoutViewGroup* switchSettingCallBack key is null");
            return;
        }

        switch (settingType) {
            case "favorite":
                onCollectResult(result);
                break;
            case "push":
                onPushResult(result);
                break;
            case "top":
                onTopResult(result);
                break;
            default:
                break;
        }
    }

    public void showRecordDeleteResult(boolean isSuccess) {
        // A failure shows its own toast and returns early, so only one of the two messages ever
        // appears.
        if (!isSuccess) {
            ToastUtils.show(activity, R.string.ext_511);
            return;
        }
        ToastUtils.show(activity, R.string.ext_510);
    }

    /**
     * Looks up each view once and attaches this listener. Every refresh method and onClick rely on
     * these fields, so this call must come before them.
     */
    public void bindViews() {
//------------------------------- view start ------------------------------------------------------------
        groupNameText = activity.findViewById(R.id.tv_group_name);
        groupIconText = activity.findViewById(R.id.tv_group_icon);
        groupNameRow = activity.findViewById(R.id.ll_group_name);
        groupNameRow.setOnClickListener(this);
        qrCodeRow = activity.findViewById(R.id.ll_groupQRcode);
        classifyItem = activity.findViewById(R.id.group_classify);
        nicknameItem = activity.findViewById(R.id.group_nickname);
        TextView valueView = nicknameItem.getSingleHolder().getValueView();
        // Zero width with weight 1 lets the nickname value view fill whatever space the row leaves
        // instead of sizing itself to its text.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) valueView.getLayoutParams();
        layoutParams.weight = 1;
        layoutParams.width = 0;
        valueView.setLayoutParams(layoutParams);

        qrCodeRow.setOnClickListener(this);
        searchRow = activity.findViewById(R.id.group_search);

        TextView leftTextView = searchRow.findViewById(R.id.left_text);
        // Keeps the current typeface of the search row's label and only adds bold.
        leftTextView.setTypeface(leftTextView.getTypeface(), Typeface.BOLD);

        pushSwitch = activity.findViewById(R.id.switch_push);
        pushSwitch.setOnClickListener(this);
        collectRow = activity.findViewById(R.id.enable_collect);
        collectSwitch = activity.findViewById(R.id.switch_collect);
        collectSwitch.setOnClickListener(this);
        concernRow = activity.findViewById(R.id.ll_set_concern);
        concernSwitch = activity.findViewById(R.id.switch_set_concern);
        concernSwitch.setOnClickListener(this);
        topText = activity.findViewById(R.id.tv_top);
        topSwitch = activity.findViewById(R.id.switch_top);
        topSwitch.setOnClickListener(this);
        adminRow = activity.findViewById(R.id.group_admin_setting);
        adminRow.setOnClickListener(this);
        viewHistoryRow = activity.findViewById(R.id.group_new_view_history);
        viewHistoryTipRow = activity.findViewById(R.id.tv_group_new_member_view_history_tips);

        classifyItem.setOnClickListener(this);
        nicknameItem.setOnClickListener(this);

        CommonListItem delGroupRecord = activity.findViewById(R.id.delGroupRecord);
        delGroupRecord.getSingleHolder().setStyle(4);
        delGroupRecord.setOnClickListener(this);
        logoutRow = activity.findViewById(R.id.logoutGroup);
        logoutRow.setOnClickListener(this);
        announcementContainer = activity.findViewById(R.id.ll_group_announcement);
        announcementTitleBar = announcementContainer.findViewById(R.id.announ_title_bar);
        latestAnnouncementView = announcementContainer.findViewById(R.id.latest_announ_view);
        announcementTitleText = announcementContainer.findViewById(R.id.announ_title);
        announcementContentText = announcementContainer.findViewById(R.id.announ_content);
        announcementEmptyText = announcementContainer.findViewById(R.id.announ_empty);
        announcementTitleBar.setOnClickListener(this);
        latestAnnouncementView.setOnClickListener(this);
        // The robot row is not kept in a field; refreshRobotRow finds it again by id each time.
        activity.findViewById(R.id.ll_group_robot).setOnClickListener(this);
        nameArrow = activity.findViewById(R.id.iv_group_name_arrow);
        avatarArrow = activity.findViewById(R.id.iv_group_avatar_arrow);
        avatarImage = (ImageView) activity.findViewById(R.id.iv_group_avatar);
        ((TextView) activity.findViewById(R.id.tv_group_avatar)).setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimensionPixelSize(R.dimen.common_font_fs3));
        avatarRow = activity.findViewById(R.id.ll_group_avatar);
        avatarRow.setOnClickListener(this);

        complaintRow = activity.findViewById(R.id.makeComplaint);
        complaintRow.setOnClickListener(this);
        //------------------------------- view end --------------------------------------------------------------
    }

    @Override
    public void onClick(View view) {
        // For the switches, SwitchCompat has already flipped its checked state when this listener
        // runs, so isChecked returns the new position.
        int i = view.getId();
        if (i == R.id.makeComplaint) {
            // Loads the person for this fixed id and opens their detail page. If the load yields
            // null, it falls back to opening the page by the id alone.
            new PersonDetailLoader().load("XT-10000", person -> {
                if (person != null) {
                    ActivityLauncher.openPersonDetail(activity, person);
                } else {
                    ActivityLauncher.openPersonById(activity, "XT-10000");
                }
            });
        } else if (i == R.id.group_classify) {
            controller.openClassify(activity, controller.getClassify());
        } else if (i == R.id.switch_push) {
            Logger.info("chatsetting", "pro: *SettingLayoutViewGroup* onClick switch_push");
            // Push sends the new position as it is (checked means push off), while favorite and
            // top below send the negation of their new position. Each result returns through
            // onSwitchCallback under the same key, which resets the switch from the model.
            controller.switchSetting(pushSwitch.isChecked(), "push");

        } else if (i == R.id.switch_collect) {
            controller.switchSetting(!collectSwitch.isChecked(), "favorite");
        } else if (i == R.id.switch_top) {
            controller.switchSetting(!topSwitch.isChecked(), "top");
        } else if (i == R.id.group_admin_setting) {
            controller.openAdminSetting();
        } else if (i == R.id.delGroupRecord) {
            controller.clearRecords();
        } else if (i == R.id.logoutGroup) {
            controller.quitGroup();
        } else if (i == R.id.announ_title_bar) {
            // Opens the announcement list with request code 116.
            controller.openAnnouncementList(116);
        } else if (i == R.id.latest_announ_view) {
            // Taps do nothing until loadAnnouncement has found a cached announcement that is not
            // deleted.
            if (latestAnnouncement != null) {
                Intent intent = new Intent(activity, AnnouncementDetailActivity.class);
                intent.putExtra("announcement_detail", latestAnnouncement);

                AnnouncementDetailParams params = new AnnouncementDetailParams();
                // With no group, the detail screen gets manager set to false and an empty group
                // id.
                params.setGroupManager(controller.getGroup() != null && controller.getGroup().isGroupManagerIsMe());
                params.setGroupId(controller.getGroup() != null ? controller.getGroup().groupId : "");
                params.setAnnouncementId(latestAnnouncement.getId());
                intent.putExtra(com.galvonex.ui.activity.announcement.AnnouncementParams.class.getName(), params);

                // Started for a result with request code 117.
                activity.startActivityForResult(intent, 117);
            }
        } else if (i == R.id.group_nickname) {
            controller.openNicknameEditor();
        } else if (i == R.id.ll_groupQRcode) {
            controller.openQrCode();
        } else if (i == R.id.switch_set_concern) {
            Group group = controller.getGroup();
            // These are the same conditions under which refreshConcernSwitch shows the row, and
            // they are checked again here for the click.
            if (group != null && group.groupType == 1 && !group.isExtGroup()) {
                String concernTargetId = getConcernTargetId(group);
                if (!TextUtils.isEmpty(concernTargetId)) {
                    boolean isConcern = concernSwitch.isChecked();
                    // The switch stays disabled until AttentionToggleCallback re-enables it, so a
                    // second tap cannot start another request while one is running.
                    concernSwitch.setEnabled(false);
                    // Checked after the flip means the user turned attention on, so set it;
                    // unchecked means cancel.
                    if (isConcern) {
                        SpecialConcernHelper.setConcern(concernTargetId, new AttentionToggleCallback(concernSwitch, true));
                    } else {
                        SpecialConcernHelper.cancelConcern(concernTargetId, new AttentionToggleCallback(concernSwitch, false));
                    }
                }
            }
        } else if (i == R.id.ll_group_avatar) {
            // Avatar editing uses the same isCanEditGroupName flag that refreshAvatar uses to show
            // the avatar arrow.
            if (controller != null && controller.getGroup() != null && controller.getGroup().isCanEditGroupName()) {

                // A custom avatar adds an option to restore the default. That option sends
                // UpdateGroupHeaderRequest with an empty file id and stores the headerUrl the
                // server returns.
                if (Group.isCustomAvatar(controller.getGroup().headerUrl)) {
                    avatarDialog.showOption(activity.getString(R.string.restore_default_group_avatar), new Runnable() {
                        @Override
                        public void run() {
                            final String currentGid = controller.getGroup().groupId;
                            LoadingDialogHelper.getInstance().show(activity, null, true, true);
                            NetManager.getInstance().sendRequest(new UpdateGroupHeaderRequest(currentGid, "", new Response.Callback<JSONObject>() {
                                @Override
                                protected void onError(NetworkException error) {
                                    LoadingDialogHelper.getInstance().dismiss();
                                    Toast.makeText(activity, error.getErrorMessage(), Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                protected void onSuccess(JSONObject data) {
                                    LoadingDialogHelper.getInstance().dismiss();
                                    // A null body or an empty headerUrl leaves the stored avatar
                                    // as it was, apart from dismissing the loading dialog.
                                    if (data != null) {
                                        String headerUrl = data.optString("headerUrl", "");
                                        if (!TextUtils.isEmpty(headerUrl)) {
                                            controller.getGroup().headerUrl = headerUrl;
                                            controller.save();
                                            refreshAvatar();
                                        }
                                    }
                                }

                            }));
                        }
                    });
                } else {
                    // Without a custom avatar, no extra option is offered.
                    avatarDialog.showOption(null, null);
                }

                // The pick callback is registered on each tap after the option dialog, and it runs
                // once the user has chosen an image file.
                avatarDialog.pickImage(new MainThreadOperation.FileCallback() {
                    @Override
                    public void onSuccess(final File tempFile) {
                        // Shows the picked image at once, center-cropped into a circle, before the
                        // upload has finished.
                        Glide.with(activity).load(tempFile).bitmapTransform(new CenterCropTransformation(activity), new CropCircleTransformation(activity)).into(avatarImage);

                        final String originalFilePath = tempFile.getAbsolutePath();
                        // Uploads a compressed copy made with the argument 300, not the picked
                        // file itself, tagged with a fresh local tag.
                        final String compressedPic = FileHelper.compressImage(originalFilePath, 300);
                        final String localTag = TagHelper.newTag("gavatar");

                        SendShareLocalFileRequest request = new SendShareLocalFileRequest(new Response.Callback<List<KdFileInfo>>() {
                            @Override
                            protected void onSuccess(List<KdFileInfo> data) {
                                // Goes on only when the upload returned at least one file with a
                                // non-empty file id.
                                if (data != null && data.size() > 0 && !TextUtils.isEmpty(data.get(0).getFileId())) {
                                    try {
                                        // Moves the temp file into the avatar cache directory
                                        // under a random UUID name. The result of renameTo is not
                                        // checked, and exceptions are only printed, so the header
                                        // update still goes ahead.
                                        File real = new File(PathUtils.getAvatarCacheDir(), UUID.randomUUID().toString());
                                        tempFile.renameTo(real);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    final String currentGid = controller.getGroup().groupId;
                                    final String fileId = data.get(0).getFileId();

                                    // The second request links the uploaded file id to the group;
                                    // only its returned headerUrl is saved to the group and shown.
                                    NetManager.getInstance().sendRequest(new UpdateGroupHeaderRequest(currentGid, fileId, new Response.Callback<JSONObject>() {
                                        @Override
                                        protected void onSuccess(JSONObject data) {
                                            //上传群头像成功，将群组头像链接放入group对象
                                            String headerUrl = data.optString("headerUrl", "");
                                            if (!TextUtils.isEmpty(headerUrl)) {
                                                controller.getGroup().headerUrl = headerUrl;
                                                controller.save();
                                                refreshAvatar();
                                            }
                                        }

                                        @Override
                                        protected void onError(NetworkException error) {
                                            Toast.makeText(activity, error.getErrorMessage(), Toast.LENGTH_SHORT).show();
                                        }
                                    }));


                                }
                            }

                            @Override
                            protected void onError(NetworkException error) {
                                Toast.makeText(activity, error.getErrorMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }, localTag);

                        request.setFilePaths(Collections.singletonList(compressedPic));
                        request.setBizType("gavatar");
                        NetManager.getInstance().sendRequest(request);
                    }
                });


            }
        } else if (i == R.id.ll_group_name) {
            // In a type 1 chat the name row opens a person page. A fake group uses its groupId as
            // the person id; otherwise the chat needs exactly one participant, and any other count
            // does nothing.
            if (isSingleChatGroup()) {
                if (controller.getGroup().isFake) {
                    openPersonPage(controller.getGroup().groupId);
                } else if (controller.getGroup().paticipantIds != null && controller.getGroup().paticipantIds.size() == 1) {
                    openPersonPage(controller.getGroup().paticipantIds.get(0));
                }
            } else if (canEditGroupName()) {
                controller.editGroupName();
            }
        } else if (i == R.id.ll_group_robot) {
            if (robotCount > 0 || controller.getGroup().isGroupManagerIsMe()) {
                String url = "miniapp://imbu/group/robot.html";
                // Only groupName is URL-encoded. groupId and the boolean manager flag are appended
                // as they are, and the URL ends with #/.
                url += ("?groupId=" +
                        controller.getGroup().groupId +
                        "&groupName=" +
                        UrlUtils.encode(controller.getGroup().groupName) +
                        "&groupAdmin=" +
                        controller.getGroup().isGroupManagerIsMe() +
                        "#/");
                MiniAppLauncher.open(activity, new MiniAppParams.Builder().setAppId("imbu").setUrl(url).setVersion("2"));
            }
        }
    }

    /**
     * On success, needFinish decides whether the controller is told the group was left. A failure
     * shows the generic failure toast.
     */
    public void onLeaveResult(boolean isSuccess, boolean needFinish) {
        if (isSuccess) {
            ToastUtils.show(activity, R.string.ext_509);
            if (needFinish) {
                controller.notifyLeft(null);
            }
        } else {
            ToastUtils.show(activity, R.string.toast_66);
        }
    }


    /**
     * Runs every refresh in turn. Each one checks its own conditions and group type, so this is
     * safe to call again whenever the group changes.
     */
    public void refreshAll() {
        refreshHeader();
        refreshAvatar();
        refreshQrCodeRow();
        refreshClassify();
        refreshNickname();
        refreshCollectRow();
        refreshConcernSwitch();
        refreshAdminRow();
        refreshTopSwitch();
        refreshPushSwitch();
        refreshComplaintRow();
        loadAnnouncement();
        refreshRobotRow();
        refreshViewHistory();
        refreshFavoriteRow();
    }


    protected void loadAnnouncement() {
        if (isActivityFinished()) return;

        // The multi header container and the announcement block show only for type 2 groups and
        // hide together otherwise.
        View multiGroupHeaderContainer = activity.findViewById(R.id.chatsetting_header_multi);
        if (controller.getGroup() != null && controller.getGroup().groupType == 2) {
            multiGroupHeaderContainer.setVisibility(View.VISIBLE);
            announcementContainer.setVisibility(View.VISIBLE);
            announcementTitleText.setVisibility(View.GONE);
            announcementContentText.setVisibility(View.GONE);
            announcementEmptyText.setVisibility(View.VISIBLE);
            announcementEmptyText.setText(R.string.no_announcement);
            // Resets to the empty state and clears latestAnnouncement before the async read, so an
            // earlier announcement cannot be opened while the cache is read.
            latestAnnouncement = null;

            // read the cached announcement off the main thread, then show it
            Observable.create(new ObservableOnSubscribe<ChatBannerBean>() {
                @Override
                public void subscribe(ObservableEmitter<ChatBannerBean> subscriber) throws Exception {
                    // With no cached announcement, nothing is emitted, and the empty text set
                    // above stays.
                    ChatBannerBean bean = ChatTopCacheItem.getAnnouncement(controller.getGroup().groupId);
                    if (bean != null) {
                        subscriber.onNext(bean);
                    }
                    subscriber.onComplete();
                }
            }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new io.reactivex.functions.Consumer<ChatBannerBean>() {
                @Override
                public void accept(ChatBannerBean chatBannerBean1) throws Exception {
                    // A deleted announcement also leaves the empty state. Otherwise parseParam
                    // runs before getAnnouncement, so the entity handed to the detail screen comes
                    // from the parsed banner.
                    if (!chatBannerBean1.isDeleted()) {
                        chatBannerBean1.parseParam();
                        latestAnnouncement = chatBannerBean1.getAnnouncement();
                        announcementTitleText.setVisibility(View.VISIBLE);
                        announcementContentText.setVisibility(View.VISIBLE);
                        announcementEmptyText.setVisibility(View.GONE);
                        announcementTitleText.setText(chatBannerBean1.getTitle());
                        announcementContentText.setText(chatBannerBean1.getContent());
                    }
                }
            });
        } else {
            announcementContainer.setVisibility(View.GONE);
            multiGroupHeaderContainer.setVisibility(View.GONE);
        }
    }

    public void refreshHeader() {
        // Unlike most refresh methods, this has no finishing-activity check, only the null guards.
        if (controller == null || controller.getGroup() == null) {
            return;
        }
        groupNameText.setText(controller.getGroup().groupName);
        nameArrow.setVisibility(controller.getGroup().isCanEditGroupName() ? View.VISIBLE : View.GONE);
        // Link-space and business groups get the same badge text and background. An external group
        // only makes the badge visible, keeping whatever text and background it already has.
        if (controller.getGroup().isLinkSpaceGroup()) {
            groupIconText.setVisibility(View.VISIBLE);
            groupIconText.setText(R.string.ext_588_2);
            groupIconText.setBackgroundResource(R.drawable.bg_linkspace_group_icon);
        } else if (controller.getGroup().isBusinessGroup()) {
            groupIconText.setVisibility(View.VISIBLE);
            groupIconText.setText(R.string.ext_588_2);
            groupIconText.setBackgroundResource(R.drawable.bg_linkspace_group_icon);
        } else if (controller.getGroup().isExtGroup()) {
            groupIconText.setVisibility(View.VISIBLE);
        } else {
            groupIconText.setVisibility(View.GONE);
        }
        // The name row shows only for type 2.
        groupNameRow.setVisibility(controller.getGroup().groupType == 2
                ? View.VISIBLE : View.GONE);
    }

    void refreshRobotRow() {
        if (isActivityFinished()) return;
        // Shows the last known count first, then asks the server again. An error keeps the earlier
        // display, and success stores the count and rebinds the same two views.
        if (controller.getGroup().groupType == 2) {
            activity.findViewById(R.id.ll_group_robot).setVisibility(View.VISIBLE);
            activity.findViewById(R.id.tv_group_robot_usage_tip).setVisibility(View.VISIBLE);
            TextView tvGroupRobotNum = activity.findViewById(R.id.tv_group_robot_num);
            View ivGroupRobotArrow = activity.findViewById(R.id.iv_group_robot_arrow);
            bindRobotCount(tvGroupRobotNum, ivGroupRobotArrow);
            NetManager.getInstance().sendRequest(new CountAllGroupRobotRequest(controller.getGroup().groupId, new Response.Callback<Integer>() {

                @Override
                protected void onSuccess(Integer result) {
                    robotCount = result;
                    bindRobotCount(tvGroupRobotNum, ivGroupRobotArrow);
                }

                @Override
                protected void onError(NetworkException error) {
                }
            }));
        } else {
            activity.findViewById(R.id.ll_group_robot).setVisibility(View.GONE);
            activity.findViewById(R.id.tv_group_robot_usage_tip).setVisibility(View.GONE);
        }
    }

    private void openPersonPage(String openId) {
        ActivityLauncher.openPerson(activity, openId);
    }

    private boolean canEditGroupName() {
        return controller.getGroup() != null && controller.getGroup().isCanEditGroupName();
    }

    private boolean isActivityFinished() {
        // A null activity counts as not finished, so refreshes still go ahead in that case.
        return activity != null && activity.isFinishing();
    }

    private boolean isSingleChatGroup() {
        return controller.getGroup() != null && controller.getGroup().groupType == 1;
    }

    public void setClassifyName(String className) {
        classifyItem.getSingleHolder().setValue(className);
    }

    public void showGroupIdMissing() {
        ToastUtils.show(activity, R.string.group_id_is_null);
    }

    /**
     * Callback for setting or cancelling special attention. enabled records which of the two was
     * requested, so the success toast can name it.
     */
    class AttentionToggleCallback extends Response.Callback<String> {

        SwitchCompat switchView;
        boolean enabled;

        public AttentionToggleCallback(SwitchCompat switchView, boolean enabled) {
            this.switchView = switchView;
            this.enabled = enabled;
        }

        @Override
        protected void onError(NetworkException error) {
            // Re-enables the switch and flips it back, so it shows the state it had before the
            // failed tap.
            switchView.setEnabled(true);
            switchView.toggle();
            // Uses the application context for the error toast instead of the activity.
            Toast.makeText(MelvenixApplication.getInstance(), error.getErrorMessage(), Toast.LENGTH_SHORT).show();
        }

        @Override
        protected void onSuccess(String data) {
            switchView.setEnabled(true);
            Toast.makeText(activity, activity.getString(
                    enabled
                            ? R.string.special_attention_added
                            : R.string.special_attention_canceled
            ), Toast.LENGTH_SHORT).show();
        }
    }

    private void refreshComplaintRow() {
        if (isActivityFinished()) return;

        // Despite the method's name, this sets the logout row: visible only for type 2 groups.
        if (controller.getGroup() == null
                || (controller.getGroup() != null
                && controller.getGroup().groupType != 2)
                ) {
            logoutRow.setVisibility(View.GONE);
        } else {
            logoutRow.setVisibility(View.VISIBLE);
        }

        // Runs after the type check, so a network group hides the logout row even when it is type
        // 2.
        if (controller.getGroup() != null && controller.getGroup().isNetworkGroup()) {
            logoutRow.setVisibility(View.GONE);
        }
    }


    public void refreshConcernSwitch() {
        if (isActivityFinished()) return;

        // Outside org mode, the concern row is always hidden.
        if (!AppModeUtils.isOrgMode()) {
            concernRow.setVisibility(View.GONE);
            return;
        }
        Group group = controller.getGroup();
        // Visible only for type 1 chats that are not external, checked when SpecialConcernHelper
        // reports the target person as concerned.
        if (group != null && group.groupType == 1 && !group.isExtGroup()) {
            concernRow.setVisibility(View.VISIBLE);
            concernSwitch.setChecked(SpecialConcernHelper.isConcerned(getConcernTargetId(group)));
        } else {
            concernRow.setVisibility(View.GONE);
        }
    }

    void refreshViewHistory() {
        if (isActivityFinished()) return;

        if (controller.getGroup() != null
                && controller.getGroup().isNewMemberCanViewHistory()
                && !controller.getGroup().isGroupManagerIsMe()) {
            viewHistoryRow.setVisibility(View.VISIBLE);
            viewHistoryTipRow.setVisibility(View.VISIBLE);
        } else {
            viewHistoryRow.setVisibility(View.GONE);
            viewHistoryTipRow.setVisibility(View.GONE);
        }
    }


    private void refreshAvatar() {
        if (controller == null || controller.getGroup() == null) {
            return;
        }
        Group group = controller.getGroup();
        avatarArrow.setVisibility(group.isCanEditGroupName() ? View.VISIBLE : View.GONE);

        // The displayed URL is adjusted from headerUrl using the group's type and tag, rather than
        // being used as stored.
        String avatarUrl = Group.getAdjustedAvatarUrl(group.headerUrl, group.groupType, group.tag);
        ImageLoader.display(activity, avatarUrl, avatarImage);
        // The avatar row shows only for type 2 groups.
        avatarRow.setVisibility(controller.getGroup().groupType == 2
                ? View.VISIBLE : View.GONE);
    }

    private void refreshCollectRow() {
        if(isActivityFinished()) return;

        // The favorite row and its switch apply only to type 2 groups, with the switch following
        // isCollected.
        if (null != controller.getGroup() && controller.getGroup().groupType == 2) {
            collectRow.setVisibility(View.VISIBLE);
            collectSwitch.setChecked(controller.getGroup().isCollected());
        } else {
            collectRow.setVisibility(View.GONE);
        }
    }

    public void refreshNickname() {
        if (isActivityFinished()) return;

        // Groups other than type 2 leave the nickname item's visibility untouched, as
        // refreshClassify does.
        if (controller.getGroup() == null
                || (controller.getGroup() != null && controller.getGroup().groupType != 2)
                ) {
        } else {
            this.nicknameItem.setVisibility(View.VISIBLE);
            Group group = controller.getGroup();
            // Looks up my nickname stored for this group, keyed by my person id or, for external
            // groups, my external id. If none is stored, it falls back to my own name.
            String nickname = GroupNicknameStore.getNicknameByGroupIdPersonId(group.groupId
                    , Me.get().getPersonIdOrExtId(group.isExtGroup()));
            if (TextUtils.isEmpty(nickname)) {
                nickname = Me.get().getMeName(group.isExtGroup());
            }
            nicknameItem.getSingleHolder().setValue(nickname);
        }
    }
}
