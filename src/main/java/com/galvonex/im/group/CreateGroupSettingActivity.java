/*
 * Collects the settings for a group that is about to be created and hands them back to the caller
 * as an activity result. The member ids arrive in the starting intent. The name, the
 * classification, member additions and member removals each come back from another screen through
 * onActivityResult, which updates a field and redraws the matching view. refreshParticipants loads
 * member details on a pool thread, then on the UI thread fills the two-row grid and redraws the
 * round avatar. That avatar is either a picked image or a composite of up to four member photos.
 * Finishing needs a name, and with a picked image the image is uploaded first and its returned
 * file id joins the result.
 */
package com.galvonex.im.group;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

import com.melvenix.android.dao.PersonDao;
import com.melvenix.android.domain.KdFileInfo;
import com.melvenix.android.ui.SwipeBackActivity;
import com.dornemex.eas.eclite.model.Me;
import com.dornemex.eas.eclite.model.PersonDetail;
import com.dornemex.eas.eclite.ui.ChatSettingGroupNameModifyActivity;
import com.nbg.melvenix.client.R;
import com.galvonex.contact.domain.PersonContactUIInfo;
import com.galvonex.contact.personselected.PersonContactsSelectActivity;
import com.galvonex.domain.GroupClassifyEntity;
import com.galvonex.group.look.CreateGroupViewMemberActivity;
import com.galvonex.group.remove.RemoveGroupMemberActivity;
import com.galvonex.im.group.setting.ui.GridColumnHelper;
import com.galvonex.im.group.setting.ui.SimpleGridView;
import com.galvonex.networksdk.exception.NetworkException;
import com.galvonex.networksdk.network.NetManager;
import com.galvonex.networksdk.network.Response;
import com.galvonex.request.SendShareLocalFileRequest;
import com.galvonex.ui.activity.GroupClassifyActivity;
import com.galvonex.ui.common.CommonListItem;
import com.galvonex.utils.PathUtils;
import com.galvonex.utils.TitleBarConfig;
import com.galvonex.utils.dialog.DialogUtils;
import com.galvonex.utils.dialog.MyDialogBase;
import com.galvonex.utils.helper.MainThreadOperation;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;

import app.util.ActivityLauncher;
import app.util.LoadingDialogHelper;
import app.util.ObjectHolder;

import holder.SingleHolder;

import net.UrlHelper;

import settings.MessageConverter;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import com.bumptech.glide.request.target.SimpleTarget;

import thread.ThreadPoolHelper;

import transformations.CenterCropTransformation;
import transformations.CropCircleTransformation;

import image.FileHelper;
import image.ImageLoader;

/**
 * All screen state lives in the fields below and is read back only when onClickCompleteCreate
 * builds the result intent.
 */
public class CreateGroupSettingActivity extends SwipeBackActivity {

    /**
     * The classification screen uses the literal 2, both in onClickGroupClass and in
     * onActivityResult, so codes 1, 2, 3 and 4 stay distinct only while those two places agree.
     */
    private static final int REQUEST_CODE_MODIFY_GROUP_NAME = 1;
    private static final int REQUEST_CODE_ADD_POSON = 3;
    private static final int REQUEST_CODE_DEL_GROUP_MEMBER = 4;

    /**
     * 每一行主要显示participant的个数
     */
    private final int columnCount = GridColumnHelper.getColumnCount();

    private TextView participantCountView;
    private TextView groupNameView;

    private CommonListItem groupClassItem;
    private SimpleGridView participantGrid;
    private SwitchCompat onlyManagerAtSwitch;
    private SwitchCompat viewHistorySwitch;

    private View groupNameBlinkMask;

    private ImageView groupAvatarView;

    /**
     * Ids of the chosen members. The creator is not read from here but added from Me, so the count
     * shown is this size plus one. Every edit screen receives and rewrites this list.
     */
    private ArrayList<String> personIds;
    /**
     * Grid model built by refreshParticipants: self first, then members, then two entries with the
     * ids "+add" and "-del". It is null until the first background load finishes.
     */
    private List<PersonDetail> participants;

    private String groupName;
    /**
     * Null means no classification has been chosen, and then no classify id goes into the result.
     */
    private GroupClassifyEntity groupClassify;

    /**
     * backBitmap and frontBitmap are the two buffers that showGroupAvatar alternates between, so
     * the bitmap being drawn is never the one the ImageView currently shows.
     */
    private Bitmap backBitmap;
    private Bitmap frontBitmap;
    /**
     * Drawn in every composite slot until that member's photo arrives.
     */
    private Bitmap defaultAvatar;

    private MainThreadOperation avatarPicker;
    /**
     * Null means the avatar is the member composite. Otherwise it holds the picked image, which is
     * uploaded on completion.
     */
    private File customAvatarFile;

    /**
     * Pixel side of the composite avatar; onCreate replaces this starting value with a dimension
     * resource before any drawing.
     */
    private int avatarSize = 96;


    @Override
    protected void setupTitle() {
        super.setupTitle();
        titleBar.setTopTitle(R.string.group_create_setting);
        titleBar.setRightBtnStatus(View.INVISIBLE);
    }

    /**
     * The extra keys "personIds" and "expectedGroupName" must match the ones onCreate reads. A
     * null list is accepted, because onCreate falls back to an empty one.
     */
    public static Intent createIntent(Context context,
                                      ArrayList<String> grouptPersonIds,
                                      String expectedGroupName) {
        Intent intent = new Intent(context, CreateGroupSettingActivity.class);
        intent.putStringArrayListExtra("personIds", grouptPersonIds);
        intent.putExtra("expectedGroupName", expectedGroupName);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_create_group);

        TitleBarConfig config = new TitleBarConfig();
        config.setTitleStyle(1);
        config.setColorStyle(0);
        config.setImmersive(true);
        config.apply(this);
        initActionBar(this);

        ((TextView) findViewById(R.id.tv_group_members)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
        participantCountView = (TextView) findViewById(R.id.group_participant_count);
        groupNameView = (TextView) findViewById(R.id.tv_group_name);
        Intent intent = this.getIntent();
        // May be null or empty; updateGroupNameView then shows the unset text, and
        // onClickCompleteCreate refuses to finish.
        groupName = intent.getStringExtra("expectedGroupName");
        groupClassItem = (CommonListItem) findViewById(R.id.line_group_class);
        participantGrid = (SimpleGridView) findViewById(R.id.simple_grid_participants);
        onlyManagerAtSwitch = (SwitchCompat) findViewById(R.id.switch_only_manager_at);
        // The only-manager switch starts from the converter's default, while the history switch
        // keeps its layout state.
        onlyManagerAtSwitch.setChecked(MessageConverter.isOnlyManagerAtAllDefault());
        viewHistorySwitch = (SwitchCompat) findViewById(R.id.switch_new_view_history);
        groupNameBlinkMask = findViewById(R.id.group_name_blink_mask);
        groupAvatarView = (ImageView) findViewById(R.id.iv_group_avatar);

        participantGrid.setNumColumns(columnCount);

        findViewById(R.id.group_participant_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = CreateGroupViewMemberActivity.createIntent(v.getContext(), personIds);
                startActivity(intent);
            }
        });

        findViewById(R.id.ll_group_avatar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickGroupAvatar(v);
            }
        });

        personIds = intent.getStringArrayListExtra("personIds");
        if (personIds == null) {
            personIds = new ArrayList<String>();
        }

        // defaultAvatar and avatarSize must be set before refreshParticipants, because its
        // UI-thread callback draws the composite with both.
        defaultAvatar = BitmapFactory.decodeResource(this.getResources(), R.drawable.common_img_people);
        avatarSize = this.getResources().getDimensionPixelSize(R.dimen.group_setting_group_avatar_dimen);

        avatarPicker = new MainThreadOperation(this);
        refreshParticipants();
        updateGroupNameView();
        updateGroupClassView();
    }

    public void onClickGroupAvatar(View notUse) {
        // When a custom image is set, the picker offers an extra entry that clears it and falls
        // back to the member composite. Otherwise any extra entry left from an earlier call is
        // removed.
        if (customAvatarFile != null) {
            avatarPicker.setExtraAction(getString(R.string.restore_default_group_avatar), new Runnable() {
                @Override
                public void run() {
                    customAvatarFile = null;
                    refreshGroupAvatar();
                }
            });
        } else {
            avatarPicker.setExtraAction(null, null);
        }
        // A picked file replaces the current one and is shown at once, cropped to a circle;
        // nothing is uploaded until completion.
        avatarPicker.selectFile(new MainThreadOperation.FileSelectListener() {
            @Override
            public void onSuccess(File result) {
                customAvatarFile = result;
                refreshGroupAvatar();
            }
        });
    }

    /**
     * Opens the contact picker with the current ids as white person ids and with showMe off. The
     * picked people come back through ObjectHolder, which onActivityResult reads under
     * REQUEST_CODE_ADD_POSON.
     */
    private void startAddPerson() {
        Bundle bundle = new Bundle();
        PersonContactUIInfo personContactUIInfo = new PersonContactUIInfo();
        personContactUIInfo.setShowOrganizationView(true);
        personContactUIInfo.setShowGroupView(true);
        personContactUIInfo.setShowMe(false);
        personContactUIInfo.setBottomBtnText(
                this.getString(R.string.personcontactselect_btnText_confirm));
        personContactUIInfo.setShowExtraFriendView(true);
        personContactUIInfo.setWhitePersonIds(personIds);
        bundle.putSerializable(
                "intent_personcontact_select_personcontactuiinfo",
                personContactUIInfo);
        Intent intent = new Intent(this, PersonContactsSelectActivity.class);
        intent.putExtra("intent_extra_extfriend", true);
        intent.putExtra("is_show_ext_recent_list", true);
        intent.putExtras(bundle);
        startActivityForResult(intent, REQUEST_CODE_ADD_POSON);
    }

    /**
     * Clips the bitmap to an oval, fills it white and scales the first four avatars into the
     * top-left, top-right, bottom-left and bottom-right quadrants. With avatarSize 96 each
     * quadrant is 48 by 48. With 97 the halves split at 48, so the right and bottom quadrants are
     * one pixel wider. Extra avatars are ignored, and an empty array leaves a plain white circle.
     * A given outBitmap is reused; otherwise a new one is allocated.
     */
    private Bitmap drawGroupAvatar(Bitmap[] avatars, Bitmap outBitmap) {
        if (outBitmap == null) {
            outBitmap = Bitmap.createBitmap(avatarSize, avatarSize, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(outBitmap);
        Path clipPath = new Path();
        clipPath.addOval(0, 0, avatarSize, avatarSize, Path.Direction.CW);
        canvas.clipPath(clipPath);
        canvas.drawColor(Color.WHITE);

        int num = Math.min(avatars.length, 4);
        for (int i = 0; i < num; i++) {
            Rect rect = null;
            switch (i) {
                case 0:
                    rect = new Rect(0, 0, avatarSize / 2, avatarSize / 2);
                    break;
                case 1:
                    rect = new Rect(avatarSize / 2, 0, avatarSize, avatarSize / 2);
                    break;
                case 2:
                    rect = new Rect(0, avatarSize / 2, avatarSize / 2, avatarSize);
                    break;
                case 3:
                    rect = new Rect(avatarSize / 2, avatarSize / 2, avatarSize, avatarSize);
                    break;
            }
            if (rect != null) {
                canvas.drawBitmap(avatars[i], null, rect, null);
            }
        }
        return outBitmap;
    }

    /**
     * participants.size() - 2 leaves out the two trailing add and remove entries, and only three
     * or more real entries produce photos. Example: self plus three members gives 6 entries, 4 of
     * them real, so indices 0 to 3 are used, self included. Self plus one member gives 4 entries,
     * 2 real, so the array stays empty and a white circle is drawn.
     */
    private void loadMemberAvatars() {
        List<PersonDetail> pds = new ArrayList<>();
        if (participants != null && participants.size() - 2 >= 3) {
            for (int i = 0; i < Math.min(4, participants.size() - 2); i++) {
                if (participants.get(i) != null) {
                    pds.add(participants.get(i));
                }
            }
        }
        final Bitmap[] avatarBitmaps = new Bitmap[pds.size()];
        // Every slot starts with the default picture and the composite is drawn at once. Each
        // finished load then replaces its own slot and redraws, so photos appear one at a time, in
        // whatever order they arrive.
        Arrays.fill(avatarBitmaps, defaultAvatar);

        showGroupAvatar(avatarBitmaps);

        for (int i = 0; i < pds.size(); i++) {
            final int index = i;
            String avatar = ImageLoader.getSizedUrl(pds.get(i).getPhotoUrl(), 180);
            // The target size is one quadrant, avatarSize / 2 on each side.
            Glide.with(this).load(avatar)
                    .asBitmap().dontAnimate().into(new SimpleTarget<Bitmap>(avatarSize / 2, avatarSize / 2) {

                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> transition) {
                    avatarBitmaps[index] = resource;
                    showGroupAvatar(avatarBitmaps);
                }
            });
        }
    }

    /**
     * A picked file goes straight into the ImageView through Glide with a center crop and a circle
     * crop, bypassing the two composite buffers. Without one, the composite is rebuilt from the
     * member list.
     */
    private void refreshGroupAvatar() {
        if (customAvatarFile == null) {
            loadMemberAvatars();
        } else {
            Glide.with(this)
                    .load(customAvatarFile).bitmapTransform(new CenterCropTransformation(this), new CropCircleTransformation(this))
                    .into(groupAvatarView);
        }
    }

    /**
     * Draws into the back buffer, shows it, then swaps. Trace: the first call allocates A and
     * keeps it as front. The second allocates B, moves A to back and B to front. The third draws
     * into A again. From then on the two bitmaps alternate, and the one on screen is never drawn
     * over while it is shown.
     */
    private void showGroupAvatar(Bitmap[] avatars) {
        Bitmap bitmap = drawGroupAvatar(avatars, backBitmap);
        groupAvatarView.setImageBitmap(bitmap);
        if (frontBitmap != null) {
            backBitmap = frontBitmap;
        }
        frontBitmap = bitmap;
    }

    private void refreshParticipants() {
        // Set at once from the ids, plus one for the creator, before the slower detail lookup
        // finishes.
        participantCountView.setText(String.valueOf(personIds.size() + 1));

        ThreadPoolHelper.getExecutor().execute(new Runnable() {
            @Override
            public void run() {

                // Runs on a pool thread because it queries the database.
                final List<PersonDetail> listFromDB =
                        PersonDao.getInstance().queryByIds(personIds);
                List<PersonDetail> list =
                        (listFromDB != null) ? listFromDB : new ArrayList<PersonDetail>();
                // Fewer rows than ids means some chosen people are not stored yet. They are taken
                // from the picker list held in ObjectHolder, skipping nulls, entries without an id
                // and entries already in the list. Ids ending in "_ext" are saved with the flag
                // true and the others with false. They are then appended after the database rows.
                if (list.size() < personIds.size()) {
                    List<PersonDetail> tempList = new ArrayList<>();
                    List<PersonDetail> existList = new ArrayList<>();
                    List<PersonDetail> extList = new ArrayList<>();

                    List<PersonDetail> targetList =
                            (List<PersonDetail>) ObjectHolder.getInstance().getValue();
                    if (targetList != null) {
                        for (PersonDetail personDetail : targetList) {
                            if (personDetail != null && personDetail.id != null
                                    && !list.contains(personDetail)) {
                                tempList.add(personDetail);
                                if (personDetail.id.endsWith("_ext")) {
                                    extList.add(personDetail);
                                } else {
                                    existList.add(personDetail);
                                }
                            }
                        }
                    }

                    if (tempList.size() > 0) {
                        if (existList.size() > 0) {
                            PersonDao.getInstance().savePersons(existList, false);
                        }
                        if (extList.size() > 0) {
                            PersonDao.getInstance().savePersons(extList, true);
                        }
                        list.addAll(tempList);
                    }
                }

                participants = new ArrayList<>();
                PersonDetail self = Me.get().getMe();
                participants.add(self);
                // Fills at most two grid rows: self, then up to columnCount * 2 - 3 members, then
                // the two action entries. With 5 columns, 7 members fit, giving 1 + 7 + 2 = 10
                // cells. Further members are counted in the header but not drawn.
                int end = columnCount * 2 - 3;
                end = Math.min(end, list.size());
                participants.addAll(list.subList(0, end));

                // ParticipantGridAdapter recognises these two entries by id, draws icons for them
                // and starts the add or remove screen from them.
                PersonDetail add = new PersonDetail();
                add.id = "+add";
                PersonDetail del = new PersonDetail();
                del.id = "-del";
                participants.add(add);
                participants.add(del);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The user may have left meanwhile: the image loads refuse a destroyed screen.
                        if (isDestroyed()) {
                            return;
                        }
                        participantGrid.setAdapter(new ParticipantGridAdapter());
                        refreshGroupAvatar();
                    }
                });
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The avatar picker gets every successful result, with its request code, before the
        // branches below.
        if (resultCode == RESULT_OK) {
            avatarPicker.handleActivityResult(requestCode, data);
        }

        if (requestCode == REQUEST_CODE_MODIFY_GROUP_NAME && resultCode == RESULT_OK
                && data != null) {
            groupName = data.getStringExtra("groupname");
            updateGroupNameView();
        } else if (requestCode == 2 && resultCode == RESULT_OK && data != null) {
            groupClassify = (GroupClassifyEntity) data.getSerializableExtra("classify");
            updateGroupClassView();
        } else if (requestCode == REQUEST_CODE_ADD_POSON && resultCode == RESULT_OK) {
            List<PersonDetail> list =
                    (List<PersonDetail>) ObjectHolder.getInstance().getValue();
            // The picker result replaces the member list rather than adding to it. Null entries
            // and empty ids are dropped. The list stays in ObjectHolder: refreshParticipants saves
            // from it the picked people the device doesn't know yet, as after the first pick.
            this.personIds.clear();
            if (list != null) {
                for (PersonDetail item : list) {
                    if (item != null && !TextUtils.isEmpty(item.id)) {
                        this.personIds.add(item.id);
                    }
                }
            }
            refreshParticipants();
        } else if (requestCode == REQUEST_CODE_DEL_GROUP_MEMBER && resultCode == RESULT_OK
                && data != null) {
            List<String> delPersonIds =
                    data.getStringArrayListExtra("personIds");
            if (delPersonIds != null) {
                // At least two ids must remain, so with the creator the group keeps three people.
                // Example: four ids minus three removals leaves one, so a toast is shown and
                // nothing is removed. Four minus two leaves two, and the removal goes through. The
                // check counts the returned ids, not how many of them are actually in the list.
                if (personIds.size() - delPersonIds.size() < 2) {
                    Toast.makeText(this, R.string.group_chat_cannot_less_3, Toast.LENGTH_SHORT)
                            .show();
                } else {
                    for (String delPersonId : delPersonIds) {
                        personIds.remove(delPersonId);
                    }
                    refreshParticipants();
                }
            }
        }
    }

    private void updateGroupClassView() {
        SingleHolder singleHolder = groupClassItem.getSingleHolder();
        // Shows the chosen classification's name, or the unset text when none has been chosen.
        singleHolder.setText(
                groupClassify == null ? getString(R.string.group_name_unset) :
                        groupClassify.name);
    }

    private void updateGroupNameView() {
        groupNameView.setText(
                TextUtils.isEmpty(groupName) ? getString(R.string.group_name_unset) : groupName);
    }

    public void onClickGroupName(View v) {
        Intent intent = new Intent(this, ChatSettingGroupNameModifyActivity.class);
        // The current name is passed in, and the edited one returns under "groupname" with
        // REQUEST_CODE_MODIFY_GROUP_NAME.
        intent.putExtra("groupname", groupName);
        startActivityForResult(intent, REQUEST_CODE_MODIFY_GROUP_NAME);
    }

    public void onClickGroupClass(View v) {
        GroupClassifyActivity.startForResult(this, groupClassify, null, true, 2);
    }

    public void onClickLineOnlyAtAll(View v) {
        // The whole row toggles the switch; its state is read only when the result is built.
        onlyManagerAtSwitch.toggle();
    }

    public void onClickLineViewHistory(View v) {
        viewHistorySwitch.toggle();
    }

    public void onClickCompleteCreate(View v) {
        // Without a name, a tip dialog is shown. After it is confirmed and 350 ms have passed, the
        // mask over the name row fades in and out. A repeat count of 2 means three 500 ms plays,
        // 1.5 s in total. No result is set.
        if (TextUtils.isEmpty(groupName)) {
            DialogUtils.showTipDialog(this,
                    getString(R.string.please_set_group_name),
                    getString(R.string.i_know_im), new MyDialogBase.DialogClickListener() {
                @Override
                public void onClick(View view) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ObjectAnimator anim = ObjectAnimator
                                    .ofFloat(groupNameBlinkMask, "alpha", 0f, 1f, 0f);
                            anim.setRepeatCount(2);
                            anim.setDuration(500);
                            anim.start();
                        }
                    }, 350);
                }
            });
            return;
        }
        // Without a picked image the result is returned at once, with personIds, groupName, the
        // optional groupClassifyId and both switch states.
        if (customAvatarFile == null) {
            Intent intent = new Intent();
            intent.putStringArrayListExtra("personIds", personIds);
            intent.putExtra("groupName", groupName);
            if (groupClassify != null) {
                intent.putExtra("groupClassifyId", groupClassify.id);
            }
            intent.putExtra("onlyManagerAtAll", onlyManagerAtSwitch.isChecked());
            intent.putExtra("allowNewMemberViewHistory", viewHistorySwitch.isChecked());
            setResult(RESULT_OK, intent);
            finish();
        } else {
            // With a picked image, a compressed copy is uploaded with biz type "gavatar" while a
            // loading dialog shows, and the activity finishes only on success. On failure the
            // dialog closes, the error message is toasted and the user stays on the screen to try
            // again.
            String bizType = "gavatar";
            String url = UrlHelper.getUploadUrl(bizType);
            String originPic = customAvatarFile.getAbsolutePath();
            String filepath = FileHelper.compressImage(originPic, 300);
            SendShareLocalFileRequest request =
                    new SendShareLocalFileRequest(new Response.Callback<List<KdFileInfo>>() {
                        @Override
                        protected void onFail(NetworkException e) {
                            LoadingDialogHelper.getInstance().dismiss();
                            Toast.makeText(CreateGroupSettingActivity.this, e.getErrorMessage(),
                                    Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        protected void onSuccess(List<KdFileInfo> result) {
                            LoadingDialogHelper.getInstance().dismiss();
                            try {
                                // The picked file is moved into the private root under a random
                                // UUID name. Any exception here is printed and skipped, so the
                                // result is still returned.
                                File avatarFileInPrivateRoot =
                                        new File(PathUtils.getPrivateRoot(), UUID.randomUUID().toString());
                                customAvatarFile.renameTo(avatarFileInPrivateRoot);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            Intent intent = new Intent();
                            intent.putStringArrayListExtra("personIds", personIds);
                            intent.putExtra("groupName", groupName);
                            if (groupClassify != null) {
                                intent.putExtra("groupClassifyId", groupClassify.id);
                            }
                            // The first returned file's id becomes customHeaderId. With a null or
                            // empty result, the group is returned without it.
                            if (result != null && result.size() > 0) {
                                KdFileInfo fileInfo = result.get(0);
                                if (fileInfo != null) {
                                    intent.putExtra("customHeaderId", fileInfo.getFileId());
                                }
                            }
                            intent.putExtra("onlyManagerAtAll", onlyManagerAtSwitch.isChecked());
                            intent.putExtra("allowNewMemberViewHistory", viewHistorySwitch.isChecked());
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    }, url);
            request.setFilePaths(Collections.singletonList(filepath));
            request.setBizType(bizType);
            LoadingDialogHelper.getInstance().show(this, null, true, true);
            NetManager.getInstance().sendRequest(request);
        }
    }

    /**
     * Each getView call inflates a new cell; views are not reused.
     */
    private class ParticipantGridAdapter implements SimpleGridView.GridAdapter {

        @Override
        public View getView(final int position, ViewGroup root) {
            View view = LayoutInflater.from(CreateGroupSettingActivity.this).inflate(
                    R.layout.group_detail_participants_item, participantGrid, false);

            ImageView image = (ImageView) view.findViewById(R.id.image);

            final PersonDetail i = participants.get(position);
            // A null entry gives an empty cell with no click listener.
            if (i == null) {
                return view;
            }
            // 外部人员状态为0时修正为1
            if (i.status == 0 && i.isExtPerson()) {
                i.status = 1;
            }

            // The ids "+add" and "-del" choose the icon here and the action in the click listener
            // below. Any other entry shows the member's photo and opens that person's details.
            if ("+add".equals(i.id)) {
                image.setImageResource(R.drawable.detail_icon_more);
            } else if ("-del".equals(i.id)) {
                image.setImageResource(R.drawable.detail_icon_minus);
            } else {
                final String avatar = ImageLoader.getSizedUrl(i.photoUrl, 180);
                ImageLoader.loadAvatar(CreateGroupSettingActivity.this,
                        avatar, image);
            }

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (i.id) {
                        case "+add":
                            startAddPerson();
                            break;
                        case "-del":
                            Intent intent = RemoveGroupMemberActivity.createIntent(v.getContext(), personIds);
                            startActivityForResult(intent, REQUEST_CODE_DEL_GROUP_MEMBER);
                            break;
                        default:
                            ActivityLauncher.openPersonDetail(CreateGroupSettingActivity.this, i, false);
                            break;
                    }
                }
            });
            return view;
        }

        @Override
        public int getCount() {
            // Zero until refreshParticipants has built the list, so the grid can be attached
            // before any data exists.
            return participants == null ? 0 : participants.size();
        }
    }

}
