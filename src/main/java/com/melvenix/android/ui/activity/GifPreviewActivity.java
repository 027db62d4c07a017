/*
 * Shows one GIF full screen with zoom, using a serialized GifInfo that start() passes in. onCreate
 * checks that extra and closes the page when there is neither a local path nor an origin URL.
 * Otherwise initViews sets up the image view, loads the GIF and builds the action menu. loadGif
 * tries a local file first, then a disk-cached copy of the origin URL, and downloads through Glide
 * only as a last resort, feeding progress to updateProgress. The menu opens from both the title
 * bar button and a long press, and onMenuItemSelected routes the chosen entry by its action id.
 */
package com.melvenix.android.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.bumptech.glide.Glide;
import com.melvenix.android.integration.ProgressTarget;
import com.melvenix.android.ui.SwipeBackActivity;
import com.melvenix.android.ui.model.CustomEmotionModel;
import com.melvenix.android.ui.model.EmotionEditModel;
import com.dornemex.eas.eclite.cache.Cache;
import com.dornemex.eas.eclite.model.GifInfo;
import com.dornemex.eas.eclite.model.Group;
import com.dornemex.eas.eclite.model.RecMessageItem;
import com.nbg.melvenix.client.R;
import com.galvonex.im.ImageFrameDialog;
import com.galvonex.im.chat.entity.FileMsgEntity;
import com.galvonex.mediapicker.widget.ProgressWrapTarget;
import com.galvonex.utils.PageConfigBuilder;
import com.galvonex.utils.dialog.DialogUtils;
import com.galvonex.utils.dialog.MyDialogBase;

import com.bumptech.glide.request.animation.GlideAnimation;
import imagecache.ImageCacheUtils;
import me.panpf.sketch.drawable.AnimatedGifDrawable;
import me.panpf.sketch.request.ImageDisplayListener;
import menu.MenuActionItem;
import message.MessageForwardHelper;
import com.bumptech.glide.request.target.SimpleTarget;
import app.util.ActivityLauncher;
import app.util.ResourceUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.panpf.sketch.SketchImageView;
import me.panpf.sketch.decode.ImageAttrs;
import me.panpf.sketch.request.CancelCause;
import me.panpf.sketch.request.ErrorCause;
import me.panpf.sketch.request.ImageFrom;

import ru.truba.touchgallery.TouchView.CircleProgressView;

public class GifPreviewActivity extends SwipeBackActivity {

    /**
     * start() stores the GifInfo under this key and onCreate reads it back, so both sides must use
     * this constant.
     */
    private static final String EXTRA_GIF_INFO = "extra_gif_info";

    /**
     * Assigned once in onCreate, which finishes before initViews when it is missing, so every
     * later method can read it without a null check.
     */
    private GifInfo gifInfo;

    /**
     * Overlay holding the circular download indicator; it starts hidden and is shown only while a
     * network download runs.
     */
    private View progressLayout;
    private SketchImageView previewImage;
    private CircleProgressView downloadProgress;

    /**
     * Built in initViews; while it is still null, as when onCreate finished early, showMoreMenu
     * does nothing.
     */
    private ImageFrameDialog frameDialog;

    /**
     * Adds the previewed GIF to the user's custom emotions unless the stored count has reached the
     * cap.
     */
    private void saveAsEmotion() {
        EmotionEditModel emotionEditModel = new EmotionEditModel();
        int count = emotionEditModel.getEmotionCount();
        // At 500 or more emotions nothing is saved; the confirm button of the dialog opens the
        // emotion editor instead. At 499 the add goes ahead.
        if (count >= 500) {
            DialogUtils.showTitleDialog(this,
                    getString(R.string.ext_492), "",
                    ResourceUtils.getStringRes(R.string.cancel), null,
                    getString(R.string.ext_493),
                    new MyDialogBase.DialogClickListener() {

                        @Override
                        public void onClick(View view) {
                            ActivityLauncher.launch(GifPreviewActivity.this, EmotionEditActivity.class);
                        }
                    });
        } else {
            // Only a file message supplies the fileId and emojiType needed to register the
            // emotion; any other entity, or none, is ignored without feedback.
            if (gifInfo.getEntity() != null) {
                if (gifInfo.getEntity().isFileMsg()) {
                    FileMsgEntity emoticon = new FileMsgEntity(gifInfo.getEntity());
                    String fileId = emoticon.fileId;
                    String emojiType = emoticon.emojiType;
                    CustomEmotionModel.getInstance().addEmotion(emojiType, fileId);
                }
            }
        }
    }

    /**
     * Forwards the source message; when no message is attached, nothing happens.
     */
    private void forwardMessage() {
        RecMessageItem recMessage = gifInfo.getEntity();
        if (recMessage != null) {
            MessageForwardHelper.forward(this, recMessage);
        }
    }

    /**
     * Looks up the source group in the local cache; an empty groupId or a group that is not cached
     * ends the method without feedback.
     */
    private void openGroupChat() {
        RecMessageItem recMessage = gifInfo.getEntity();
        if (recMessage != null) {
            if (!TextUtils.isEmpty(recMessage.groupId)) {
                Group group = Cache.loadGroup(recMessage.groupId);
                if (group != null) {
                    // The last argument is true only for groups where isExtGroup() is false.
                    ActivityLauncher.forwardMsg(this, recMessage, 0, group, !group.isExtGroup());
                }
            }
        }
    }


    /**
     * The action ids set here are the values onMenuItemSelected switches on, so the two must
     * change together.
     */
    private List<MenuActionItem> buildMenuItems(GifInfo gifInfo) {
        List<MenuActionItem> actionItems = new ArrayList<>();
        // The collect entry, id 6, appears only when the GifInfo allows saving it as a custom
        // emotion.
        if (gifInfo.isCanSaveMyEmotion()) {//自定义表情
            actionItems.add(new MenuActionItem(ResourceUtils.getStringRes(R.string.longclick_menu_collect_emotion),
                    R.color.fc1, 6, null));
        }
        // This entry is always present and uses id 1, which onMenuItemSelected routes to
        // openGroupChat.
        actionItems.add(new MenuActionItem(ResourceUtils.getStringRes(R.string.titlebar_popupwinodw_item_zf),
                R.color.fc1, 1, null));
        return actionItems;
    }

    /**
     * Only creates the dialog and fills its items; the click listener is attached in showMoreMenu
     * each time the dialog is shown.
     */
    private void showMenuDialog(GifInfo gifInfo) {
        frameDialog = ImageFrameDialog.newInstance();
        List<MenuActionItem> actionItems = buildMenuItems(gifInfo);
        frameDialog.setActionItems(actionItems);
    }

    private void onTopRightClick(View view) {
        showMoreMenu();
    }


    /**
     * Must run after gifInfo is assigned, because loadGif and showMenuDialog both read it.
     */
    private void initViews() {
        previewImage = findViewById(R.id.gif_image);
        progressLayout = findViewById(R.id.ll_progress);
        progressLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
        downloadProgress = findViewById(R.id.downloadCricle);
        // Stays hidden when the GIF comes from a local or cached file; loadGif makes it visible
        // only before a download.
        progressLayout.setVisibility(View.GONE);
        previewImage.setZoomEnabled(true);
        previewImage.getOptions().setDecodeGifImage(true);
        // Only onCompleted does any work; start, error and cancel are left empty.
        previewImage.setDisplayListener(new ImageDisplayListener() {

            @Override
            public void onStarted() {

            }

            @Override
            public void onCompleted(@NonNull Drawable drawable, @NonNull ImageFrom imageFrom, @NonNull ImageAttrs imageInfo) {
                // 设置Gif循环播放次数
                if (drawable instanceof AnimatedGifDrawable) {
                    ((AnimatedGifDrawable) drawable).setLoopCount(65535);
                }
            }

            @Override
            public void onError(@NonNull ErrorCause errorCause) {

            }

            @Override
            public void onCanceled(@NonNull CancelCause cause) {

            }
        });
        // A long press opens the same action dialog as the title bar button.
        previewImage.setOnLongClickListener(this::onLongClick);
        loadGif(gifInfo);
        showMenuDialog(gifInfo);
    }

    /**
     * Checks sources from cheapest to dearest. For example, a local path whose file was deleted
     * falls through to the cache check for originUrl, and a cache miss leads to a download.
     */
    private void loadGif(GifInfo gifInfo) {
        String localFilePath = gifInfo.getLocalFilePath();
        if (!TextUtils.isEmpty(localFilePath)) {
            File gifFile = new File(localFilePath);
            if (gifFile.exists()) {
                showImage(Uri.fromFile(gifFile).toString());
                return;
            }
        }
        String originUrl = gifInfo.getOriginUrl();
        if (!TextUtils.isEmpty(originUrl) && ImageCacheUtils.getCachedFile(getApplicationContext(), originUrl) != null) {
            File gifFile = ImageCacheUtils.getCachedFile(getApplicationContext(), originUrl);
            if (gifFile != null && gifFile.exists()) {
                showImage(Uri.fromFile(gifFile).toString());
                return;
            }
        }
        // onCreate accepts a GifInfo that has only a local path, so a missing local file with no
        // URL closes the page here.
        if (TextUtils.isEmpty(originUrl)) {
            finish();
            return;
        }
        // The overlay is made visible before the request starts, so the first progress callback
        // already has something on screen to update.
        progressLayout.setVisibility(View.VISIBLE);
        downloadProgress.setVisibility(View.VISIBLE);
        // The inner target handles the finished file, while the wrapper passes fractional progress
        // to updateProgress.
        ProgressTarget target = new ProgressWrapTarget<>(new SimpleTarget<File>() {
            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                super.onLoadFailed(e, errorDrawable);
                // On failure the progress overlay is hidden and the no_photo resource is passed to
                // the image view.
                progressLayout.setVisibility(View.GONE);
                previewImage.displayResourceImage(R.drawable.no_photo);
            }

            @Override
            public void onResourceReady(File resource, GlideAnimation<? super File> transition) {
                // This path does not hide the overlay itself; hiding it is left to updateProgress
                // once progress reaches 100.
                if (null != resource && resource.exists()) {
                    showImage(Uri.fromFile(resource).toString());
                } else {
                    previewImage.displayResourceImage(R.drawable.no_photo);
                }
            }
        }, this::updateProgress);
        target.setUrl(originUrl);
        Glide
                .with(this)
                .load(originUrl)
                .downloadOnly(target);
    }

    /**
     * The one display call shared by the local-file, cache and download paths, each of which
     * passes a file URI string.
     */
    private void showImage(String path) {
        previewImage.displayImage(path);
    }

    /**
     * Turns a 0 to 1 fraction into a whole percent by truncation: 0.456 gives 45, 0.999 gives 99
     * and keeps the overlay, and 1.0 gives 100 and hides it.
     */
    private void updateProgress(float progress) {
        int value = (int) (progress * 100);
        if (value >= 100) {
            progressLayout.setVisibility(View.GONE);
        } else {
            // Shows the overlay again if something hid it, so later progress values stay visible.
            if (progressLayout.getVisibility() == View.GONE) {
                progressLayout.setVisibility(View.VISIBLE);
            }
            downloadProgress.setProgress(value);
        }
    }

    /**
     * Unknown action ids fall into default and are ignored.
     */
    private void onMenuItemSelected(MenuActionItem actionItem) {
        int actionId = actionItem.getActionId();
        switch (actionId) {
            case 1:
                openGroupChat();
                break;
            case 2:
                forwardMessage();
                break;
            case 6:
                saveAsEmotion();
                break;
            default:
                break;
        }
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        // The right button opens the same menu as a long press on the image.
        titleBarView.setTitlebarBackground(getResources().getColor(R.color.fc6));
        titleBarView.setRightBtnIcon(R.drawable.selector_nav_btn_more);
        titleBarView.setTopRightClickListener(this::onTopRightClick);
    }

    /**
     * The GifInfo travels as a Serializable extra, and the slide-in animation set here matches the
     * slide-out in finish().
     */
    public static void start(Activity activity, GifInfo gifInfo) {
        Intent intent = new Intent(activity, GifPreviewActivity.class);
        intent.putExtra(EXTRA_GIF_INFO, gifInfo);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.activity_in_from_right, R.anim.hold);
    }

    public void showMoreMenu() {
        if (frameDialog != null) {
            // The listener is attached again on every show, pointing at this activity's
            // onMenuItemSelected.
            frameDialog.setOnActionClickListener(this::onMenuItemSelected)
                    .show(getSupportFragmentManager(), ImageFrameDialog.TAG);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_gif_preview);
        PageConfigBuilder pageConfig = new PageConfigBuilder();
        pageConfig.setStatusBarMode(1);
        pageConfig.setBgColor(0);
        pageConfig.setFullScreen(true);
        pageConfig.apply(this);
        setupActionBar(this);
        // With the translucent page style, the title bar's parent is padded by the top system
        // inset so the bar sits below the status bar.
        ViewCompat.setOnApplyWindowInsetsListener((View) titleBarView.getParent(), new OnApplyWindowInsetsListener() {
            @Override
            public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
                v.setPadding(0, insets.getSystemWindowInsetTop(), 0, 0);
                return insets;
            }
        });
        Intent intent = getIntent();
        if (null != intent) {
            gifInfo = (GifInfo) ResourceUtils.cast(intent.getSerializableExtra(EXTRA_GIF_INFO));
        }
        // Rejects missing info, or info with both sources empty, before initViews runs, so later
        // methods never see a null gifInfo.
        if (gifInfo == null || (TextUtils.isEmpty(gifInfo.getOriginUrl()) && TextUtils.isEmpty(gifInfo.getLocalFilePath())) ) {
            finish();
            return;
        }
        initViews();

    }

    @Override
    protected void onDestroy() {
        // previewImage is still null when onCreate finished before initViews.
        if (previewImage != null) {
            previewImage.getOptions().reset();
        }
        super.onDestroy();
    }

    /**
     * Returns false, so the long click is not reported as consumed.
     */
    private boolean onLongClick(View v) {
        showMoreMenu();
        return false;
    }

    /**
     * A RuntimeException thrown during dispatch is printed and the event is reported as consumed,
     * instead of crashing the activity.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean ret = false;
        try {
            ret = super.dispatchTouchEvent(ev);
        } catch (RuntimeException e) {
            e.printStackTrace();
            ret = true;
        }
        return ret;
    }

    /**
     * The exit animation plays on every finish, including the early ones in onCreate and loadGif.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.hold, R.anim.activity_out_to_right);
    }
}
