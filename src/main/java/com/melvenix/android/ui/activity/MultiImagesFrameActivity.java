/*
 * Shows a full-screen, swipeable gallery of images built from one of two inputs: a list of Picture
 * objects for plain viewing, or a list of ImageInfo message images. onCreate reads the intent
 * extras into flags and wraps each input item as a PictureFile in mediaFiles. In the ImageInfo
 * path it also tags each file with its ImageInfo under tag key 1, and initViews then applies the
 * button rules and hands the list to KDGalleryView. Page changes go through onItemChanged, which
 * sets which buttons are visible; the more button or a long press builds a menu whose actions read
 * imageInfos at the gallery's index, so imageInfos and mediaFiles must stay aligned entry for
 * entry. An event-bus subscriber reacts to withdrawn messages, and image editing chains two
 * activity results, 106 and then 107.
 */
package com.melvenix.android.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewStub;

import com.bumptech.glide.request.animation.GlideAnimation;

import androidx.annotation.NonNull;

import com.melvenix.android.config.MelvenixApplication;
import com.melvenix.android.domain.KdFileInfo;
import com.melvenix.android.ui.MelveNixFragmentActivity;
import com.dornemex.eas.eclite.controller.ImageController;
import com.dornemex.eas.eclite.model.Me;
import com.dornemex.eas.eclite.model.RecMessageItem;
import com.dornemex.eas.eclite.ui.image.lib.ImageUitls;
import com.nbg.melvenix.client.R;
import com.squareup.otto.Subscribe;
import com.galvonex.chatfile.ui.GroupFileMainActivity;
import com.galvonex.im.ImageFrameDialog;
import com.galvonex.im.chat.entity.ChatTexts;
import com.galvonex.im.chat.ui.ChatActivity;
import com.galvonex.im.forward.activity.ForwardingSelectActivity;
import com.galvonex.mediapicker.bean.BMediaFile;
import com.galvonex.mediapicker.bean.PictureFile;
import com.galvonex.mediapicker.widget.KDGalleryView;
import com.galvonex.mediapicker.widget.MPTouchImageView;
import com.galvonex.scan.helper.QRBizHelper;
import com.galvonex.utils.MediaSaveType;
import com.galvonex.utils.dialog.DialogUtils;
import com.galvonex.utils.dialog.MyDialogBase;
import com.galvonex.utils.helper.YzjRemoteUrlAssembler;
import com.galvonex.utils.PathUtils;
import com.galvonex.utils.FileNameUtils;
import com.galvonex.utils.StatusBarHelper;

import auth.AuthManager;

import camera.CameraFeatures;

import app.util.ActivityLauncher;
import app.util.EventBusHolder;
import app.util.ResourceUtils;
import util.StringUtils2;
import util.ToastUtils;

import events.WithdrawMsgEvent;

import favorite.FavoriteHelper;

import files.FileSizeUtils;

import image.FileHelper;
import image.ImageLoader;

import imagecache.ImageCacheUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import menu.DialogMenuItem;

import org.json.JSONObject;

import permission.PermissionCallback;

import result.BackCallback;
import result.CodeResult;
import result.QrDecodeCallback;
import result.ViewStubHelper;

import ru.truba.touchgallery.bean.ImageInfo;
import ru.truba.touchgallery.bean.Picture;

import task.AsyncTaskRunner;

import imaging.ImageDownloader;

public class MultiImagesFrameActivity extends MelveNixFragmentActivity implements View.OnClickListener, KDGalleryView.OnItemChangeListener {
    /**
     * Index of the page being shown; starts from the "click_positon" extra (-1 when absent) and is
     * kept current by onItemChanged and the withdraw receiver.
     */
    private int currentIndex;
    private boolean fromColleague;
    private boolean fromJsBridge;
    private boolean fromUserInfo;
    private String groupId;
    /**
     * Parallel to mediaFiles by index. It is null on the Picture path unless initViews rebuilds it
     * for the original-button or JS-bridge modes, and several handlers return early or skip work
     * while it is null.
     */
    private ArrayList<ImageInfo> imageInfos;
    private ImageFrameDialog imageFrameDialog;
    /**
     * List handed to the gallery; every entry built in onCreate is a PictureFile, which initViews
     * relies on when it casts.
     */
    private List<BMediaFile> mediaFiles;
    private int observerTraceId;
    private boolean showButtons;
    private boolean showIndex;
    private boolean showOriginalButton;
    /**
     * Filled from the "pictures" extra. When it is usable, onCreate takes the plain-view path, and
     * JS-bridge code indexes it in step with mediaFiles.
     */
    private ArrayList<Picture> pictures;
    private String publicId;
    private boolean readOnly;
    private boolean showColleagueButton;
    private KDGalleryView galleryView;
    /**
     * Task id cancelled on every pause; starts at -1.
     */
    private int pauseTraceId = -1;
    private boolean showOriginal;
    /**
     * Last QR decode result, stored by showQrCodeMenu and read when menu item 5 is picked.
     */
    private CodeResult qrResult;
    /**
     * Overlay that lists several decoded codes; onBackPressed asks it first, so it is built at the
     * top of onCreate.
     */
    private ViewStubHelper scanHelper;

    /**
     * Static, so it outlives the activity instance between the request-106 result and the
     * request-107 result; it holds the edited image so the editor can be reopened if forwarding is
     * cancelled.
     */
    private static File pendingEditFile;
    /**
     * Registered on the event bus in onCreate and unregistered in onDestroy.
     */
    private class WithdrawMsgReceiver {
        /**
         * Looks up the withdrawn message among the gallery's files through the ImageInfo stored
         * under tag key 1. Files built on the Picture path carry no tag, so for them the handler
         * returns at the null check.
         */
        @Subscribe
        public void onWithdrawMsgChanged(WithdrawMsgEvent event) {
            try {
                if (isFinishing()) {
                    return;
                }

                List<BMediaFile> mediaFiles = galleryView.getData();
                if (mediaFiles != null && mediaFiles.size() > currentIndex) {
                    BMediaFile bMediaFile = mediaFiles.get(currentIndex);
                    if (bMediaFile == null) {
                        return;
                    }
                    ImageInfo curImageInfo = (ImageInfo) bMediaFile.getTag(1);
                    if (curImageInfo == null) {
                        return;
                    }
                    // If the image on screen is the one withdrawn, it shows an alert whose confirm
                    // button closes the screen, and nothing is removed.
                    if (TextUtils.equals(curImageInfo.msgId, event.msgId)) {
                        DialogUtils.showAlert(MultiImagesFrameActivity.this, getString(R.string.tip), getString(R.string.message_has_withdraw), null,
                                null, getString(R.string.sure), new MyDialogBase.DialogClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        MultiImagesFrameActivity.this.finish();
                                    }
                                }, false, false);
                        return;
                    }
                    // When every entry is tagged, index ends at the matching position, or at the
                    // list size when no entry matches, which the next check treats as nothing to
                    // remove.
                    int index = 0;
                    for (BMediaFile file : mediaFiles) {
                        ImageInfo imageInfo = (ImageInfo) file.getTag(1);
                        if (imageInfo == null) {
                            continue;
                        }
                        if (TextUtils.equals(imageInfo.msgId, event.msgId)) {
                            break;
                        }
                        index++;
                    }
                    if (index == mediaFiles.size()) {
                        return;
                    }
                    // Removes from both lists at the same index so imageInfos stays aligned with
                    // mediaFiles for the menu and button logic.
                    mediaFiles.remove(index);
                    if (imageInfos != null && index < imageInfos.size()) {
                        imageInfos.remove(index);
                    }
                    // Keeps the same image on screen: showing index 3 and removing index 1 leaves
                    // currentIndex at 2. Equality cannot reach here, because the current image was
                    // handled above.
                    if (currentIndex >= index) {
                        --currentIndex;
                    }
                    galleryView.updateData(mediaFiles, currentIndex);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private WithdrawMsgReceiver withdrawReceiver = new WithdrawMsgReceiver();

    /**
     * The group id extra is added only when non-empty, so otherwise groupId stays null in onCreate
     * and the group-file button stays hidden.
     */
    public static void startWithColleagueButton(Activity from, String publicID, ArrayList<ImageInfo> imageInfos, int currentIndex, boolean fromColleague, String groupId, boolean showColleagueBtn) {
        Intent intent = new Intent();
        intent.setClass(from, MultiImagesFrameActivity.class);
        intent.putExtra("extra_publicId", publicID);
        intent.putExtra("extra_imageinfo_list", imageInfos);
        intent.putExtra("extra_forward_isfromcolleague", fromColleague);
        if (!TextUtils.isEmpty(groupId)) {
            intent.putExtra("intent_group_id", groupId);
        }
        intent.putExtra("show_colleague_btn", showColleagueBtn);
        intent.putExtra("click_positon", currentIndex);
        from.startActivity(intent);
        // Slide-in transition; finish plays the matching slide-out.
        from.overridePendingTransition(R.anim.activity_in_from_right, R.anim.hold);
    }

    public static void startWithOptions(Activity from, String publicID, ArrayList<ImageInfo> imageInfos, int currentIndex, boolean fromColleague,
                                        boolean showColleagueBtn) {
        Intent intent = new Intent();
        intent.setClass(from, MultiImagesFrameActivity.class);
        intent.putExtra("extra_publicId", publicID);
        intent.putExtra("extra_imageinfo_list", imageInfos);
        intent.putExtra("extra_forward_isfromcolleague", fromColleague);
        intent.putExtra("show_colleague_btn", showColleagueBtn);
        intent.putExtra("click_positon", currentIndex);
        from.startActivity(intent);
        from.overridePendingTransition(R.anim.activity_in_from_right, R.anim.hold);
    }

    /**
     * Takes a Context rather than an Activity and sets no transition. show_original keeps the
     * original button visible and the more button hidden on every page.
     */
    public static void startForViewing(Context context, String publicID, ArrayList<ImageInfo> infoList, int currentIndex) {
        Intent intent = new Intent();
        intent.setClass(context, MultiImagesFrameActivity.class);
        intent.putExtra("extra_publicId", publicID);
        intent.putExtra("extra_imageinfo_list", infoList);
        intent.putExtra("extra_forward_isfromcolleague", false);
        intent.putExtra("extra_buttons", false);
        intent.putExtra("show_colleague_btn", false);
        intent.putExtra("click_positon", currentIndex);
        intent.putExtra("show_original", true);
        context.startActivity(intent);
    }

    /**
     * Resolves the original-image URL for the gallery's current page and points that page's file
     * at it. It then downloads the file, showing progress on originalButton. With edit true, the
     * downloaded file goes on to the image editor.
     */
    private void downloadOriginal(final boolean edit) {
        // On the Picture path without original-button or JS-bridge mode there is no ImageInfo
        // list, so the tap does nothing.
        if (imageInfos == null) {
            return;
        }

        int index = galleryView.getCurrentItem();
        // Base URL comes from FileHelper with a zero source flag and zero sizes; the branches
        // below replace it for server images (assembled ORIGINAL download) and JS-bridge images
        // (the picture's original_pic).
        String url = FileHelper.getImageUrl(0, imageInfos.get(index).isGifType,
                publicId, imageInfos.get(index).idOnServer, 0, 0);
        if (imageInfos.get(galleryView.getCurrentItem()).fromServer == 1) {
            url = YzjRemoteUrlAssembler.assemble(imageInfos.get(index).idOnServer,
                    YzjRemoteUrlAssembler.DownloadType.ORIGINAL, "xuntong");
        } else if (fromJsBridge) {
            url = pictures.get(index).original_pic;
        }

        List<BMediaFile> mls = mediaFiles;
        if (null != mls) {
            BMediaFile mf = mls.get(galleryView.getCurrentItem());
            if (null != mf) {
                if (mf instanceof PictureFile) {
                    PictureFile pf = (PictureFile) mf;
                    String pth = pf.getPath();

                    if (!StringUtils2.isBlank(pth)) {
                        // Keeps the old remote path as the big-image URL, but only if it is not a
                        // local path, not already an original URL ending in "&original=", and not
                        // just the thumbnail.
                        if (
                                !pth.startsWith("/") &&
                                        !pth.startsWith("file://") &&
                                        !pth.endsWith("&original=") &&
                                        !TextUtils.equals(pth, pf.getImgThumbUrl())) {
                            pf.setImgBigUrl(pth);
                        }
                    }
                }
                // The path is replaced for any media type, so after notifyDataSetChanged the
                // gallery loads this page from the original URL.
                mf.setPath(url);
            }
            ImageLoader.download(MelvenixApplication.getContext(), url, new ImageLoader.OnProgressListener() {

                @Override
                public void onStart() {
                    galleryView.originalButton.setVisibility(View.VISIBLE);
                }

                @Override
                public void onProgress(final long progress, final long total) {
                    // Dividing by the larger of total and progress keeps the value at or below
                    // 100: 512 of 2048 gives "25.0%", and a total of 0 gives 512*100/512 =
                    // "100.0%" instead of dividing by zero.
                    final float per = progress * 100f / Math.max(total, progress);
                    final String value = String.format(Locale.getDefault(), "%.1f%%", per);
                    galleryView.originalButton.setText(value);
                }

                @Override
                public void onSuccess(File origin, GlideAnimation<? super File> target) {
                    ((MPTouchImageView) galleryView.getCurrentView()).setOriginalPath(origin);
                    if (edit) {
                        prepareEditImage(origin);
                    }
                }

                @Override
                public void onFailed() {
                }

                // Runs after success or failure: shows the done text for 1000 ms, then makes the
                // button INVISIBLE, so it keeps its layout space.
                @Override
                public void onFinished() {
                    galleryView.originalButton.setText(R.string.has_done);
                    // 延迟取消显示
                    galleryView.originalButton.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            galleryView.originalButton.setVisibility(View.INVISIBLE);
                        }
                    }, 1000);
                }
            });
            // Makes the gallery rebind its pages so the new path is used.
            galleryView.adapter.notifyDataSetChanged();
        }
    }

    /**
     * 构建菜单按钮
     */
    private List<DialogMenuItem> buildMenuItems(int position) {
        // Menu ids map to handlers in onMenuItemSelected. Forward (1) and collect (2) are offered
        // only for server images (fromServer == 1), and collect also needs showColleagueButton.
        // Edit (3) and save (4) are offered only when not readOnly. Locate-in-chat (7) needs a
        // non-empty group id and message id. The QR item (5) is appended later by showQrCodeMenu.
        List<DialogMenuItem> menuItems = new ArrayList<>();
        if (1 == imageInfos.get(position).fromServer) {
            menuItems.add(new DialogMenuItem(ResourceUtils.getStringRes(R.string.titlebar_popupwinodw_item_zf), R.color.fc1, 1, null));
            if (showColleagueButton) {
                menuItems.add(new DialogMenuItem(ResourceUtils.getStringRes(R.string.titlebar_popupwinodw_item_sc), R.color.fc1, 2, null));
            }
        }
        if (!readOnly) {
            menuItems.add(new DialogMenuItem(ResourceUtils.getStringRes(R.string.edit_img), R.color.fc1, 3, null));
        }

        if (1 == imageInfos.get(position).fromServer) {
            ImageInfo imageInfo = imageInfos.get(position);
            if (!TextUtils.isEmpty(imageInfo.getGroupId()) && !TextUtils.isEmpty(imageInfo.getMsgId())) {
                menuItems.add(new DialogMenuItem(ResourceUtils.getStringRes(R.string.location_to_chat), R.color.fc1, 7, null));
            }
        }


        if (!readOnly) {
            menuItems.add(new DialogMenuItem(ResourceUtils.getStringRes(R.string.save_to_local), R.color.fc1, 4, null));
        }
        return menuItems;
    }

    /**
     * 截取当前界面，用户二维码识别
     */
    private Bitmap captureCurrentBitmap(int position) {
        // Returns null when getPrimaryImage throws out-of-memory, illegal-argument or null-pointer
        // errors; the position argument plays no part.
        Bitmap resRet = null;
        try {
            resRet = galleryView.getPrimaryImage();

        } catch (OutOfMemoryError | IllegalArgumentException | NullPointerException e) {
            e.printStackTrace();
        }
        return resRet;
    }

    private void prepareEditImage(final File file) {
        // An invalid file is dropped silently and the editor does not open.
        if (!FileSizeUtils.isValid(file)) {
            return;
        }

        final String imageSavePath = FileNameUtils.getSavePath(MediaSaveType.edit_pic, null);
        // The edited image is saved under the edit_pic save path; the editor opens through
        // FileNameUtils.checkAndRun.
        FileNameUtils.checkAndRun(this, () -> openImageEditor(file, imageSavePath));
    }

    /**
     * Needs mediaFiles and every flag already set by onCreate. Visibility blocks run in order, and
     * later blocks override earlier ones: the original modes hide "more", JS-bridge with buttons
     * shows it again, and readOnly hides it last.
     */
    private void initViews() {
        galleryView = (KDGalleryView) findViewById(R.id.gallery);

        if (fromUserInfo) {
            galleryView.getMulti_images_frame_root().setBackgroundColor(getResources().getColor(R.color.full_black));
        }

        galleryView.moreButton.setText(getString(R.string.more));
        galleryView.moreButton.setTextColor(getResources().getColor(R.color.fc6));
        galleryView.moreButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.common_font_fs6));
        galleryView.moreButton.setBackgroundResource(R.drawable.pic_frame_background);

        galleryView.originalButton.setText(getString(R.string.see_original_picture));
        galleryView.originalButton.setTextColor(getResources().getColor(R.color.fc6));
        galleryView.originalButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.common_font_fs6));
        galleryView.originalButton.setBackgroundResource(R.drawable.pic_frame_background);

        galleryView.indexView.setTextColor(getResources().getColor(R.color.fc6));
        galleryView.indexView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.common_font_fs6));
        galleryView.indexView.setBackgroundResource(R.drawable.pic_frame_background);

        galleryView.moreButton.setOnClickListener(this);
        galleryView.originalButton.setOnClickListener(this);
        galleryView.groupFileButton.setOnClickListener(this);
        galleryView.setLoaderConfig(ImageLoader.getConfig());
        galleryView.setOnItemChangeListener(this);

        if (!showButtons) {
            galleryView.moreButton.setVisibility(View.GONE);
            galleryView.originalButton.setVisibility(View.GONE);
        }
        if (!showIndex) {
            galleryView.indexView.setVisibility(View.GONE);
        }

        if (showOriginalButton) {
            galleryView.moreButton.setVisibility(View.GONE);
            galleryView.originalButton.setVisibility(View.VISIBLE);
            // Rebuilds imageInfos from the media files, reusing the tagged ImageInfo when present
            // and otherwise copying thumbnail, path and mime.
            imageInfos = new ArrayList<ImageInfo>();
            PictureFile pic;
            ImageInfo img;
            for (int i = 0; i < mediaFiles.size(); ++i) {
                pic = (PictureFile) mediaFiles.get(i);
                img = new ImageInfo();
                if (pic.getTag(1) != null) {
                    img = (ImageInfo) pic.getTag(1);
                } else {
                    img.mSmallUrl = pic.getImgThumbUrl();
                    img.mUrl = pic.getPath();
                    img.mContentType = pic.getMime();
                }

                imageInfos.add(img);
            }


            // Marks every entry as a server image so forward and the ORIGINAL download URL apply.
            // The last URL segment becomes idOnServer, for example "a/b/x9" gives "x9". URLs
            // without "/" keep their old id.
            for (int i = 0; i < mediaFiles.size(); i++) {
                imageInfos.get(i).fromServer = 1;
                if (!TextUtils.isEmpty(imageInfos.get(i).mUrl) && imageInfos.get(i).mUrl.contains("/")) {
                    String[] mUrlArray = imageInfos.get(i).mUrl.split("/");
                    imageInfos.get(i).idOnServer = (mUrlArray[mUrlArray.length - 1]);
                }

            }
        }

        if (showOriginal) {
            galleryView.moreButton.setVisibility(View.GONE);
            galleryView.originalButton.setVisibility(View.VISIBLE);
        }

        // JS-bridge images are marked fromServer = -1, so forward and collect are never offered
        // for them. The gif flag comes from pictures at the same index, which matches mediaFiles
        // because mediaFiles was built from pictures.
        if (fromJsBridge && showButtons) {
            galleryView.moreButton.setVisibility(View.VISIBLE);
            imageInfos = new ArrayList<ImageInfo>();
            for (int i = 0; i < mediaFiles.size(); i++) {
                PictureFile pic = (PictureFile) mediaFiles.get(i);
                ImageInfo img = new ImageInfo();
                if (pic.getTag(1) != null) {
                    img = (ImageInfo) pic.getTag(1);
                } else {
                    img.mSmallUrl = pic.getImgThumbUrl();
                    img.mUrl = pic.getPath();
                    img.mContentType = pic.getMime();
                    img.mSize = pic.getSize();
                }
                imageInfos.add(img);
            }
            for (int i = 0; i < mediaFiles.size(); i++) {
                imageInfos.get(i).fromServer = -1;
                imageInfos.get(i).isGifType = "image/gif".equals(pictures.get(i).contentType) ? 1 : 0;
            }
        }


        if (!TextUtils.isEmpty(groupId)) {
            galleryView.groupFileButton.setVisibility(View.VISIBLE);
        }
        // The data must be set before the starting index so the gallery can move to a page that
        // exists.
        galleryView.setData(mediaFiles);
        galleryView.setCurrentIndex(currentIndex);


        // Applied last, so readOnly always wins over the earlier visibility rules.
        if (readOnly) {
            galleryView.moreButton.setVisibility(View.GONE);
        }
    }

    /**
     * 先显示菜单，识别出二维码后再追加识别二维码的菜单项
     */
    private void recognizeQrCode(String filePath, int position) {
        // The menu opens at once and decoding runs afterwards. A result is used only if the user
        // is still on the same page: long-press page 2, swipe to page 3 before decoding ends, and
        // the result is dropped.
        showMenuDialog(position);

        QRBizHelper.Companion.decode(MultiImagesFrameActivity.this, captureCurrentBitmap(position), filePath, new QrDecodeCallback() {
            @Override
            public void onResult(@NonNull CodeResult res) {
                if (galleryView.getCurrentItem() == position) {
                    showQrCodeMenu(position, res);
                }
            }
        });
    }

    private void showQrCodeMenu(int position, CodeResult res) {
        // Rebuilds the whole list and adds the QR item (5) last, then swaps it into the open
        // dialog. qrResult is stored even when there is no dialog.
        List<DialogMenuItem> menuItems = buildMenuItems(position);
        qrResult = res;
        menuItems.add(new DialogMenuItem(ResourceUtils.getStringRes(R.string.btn_dialog_qrcode), R.color.fc1, 5, null));

        if (null != imageFrameDialog) {
            imageFrameDialog.updateItems(menuItems);
        }
    }

    private void openImageEditor(File file, String path) {
        // Request code 106 returns through onActivityResult, which then offers the edited image
        // for forwarding.
        CameraFeatures.startImageEdit(this, file.getAbsolutePath(), path, 1, 106);
        // Suppresses the transition animation for the editor.
        overridePendingTransition(0, 0);
    }

    private void onMenuItemSelected(int position, DialogMenuItem menuItem) {
        // Dispatches on the ids assigned in buildMenuItems and showQrCodeMenu; id 6 is never built
        // here.
        int itemId = menuItem.getId();
        if (itemId == 1) {
            forwardImage(position);

        } else if (itemId == 2) {
            // An image with no message id is collected as a file message in this screen's group,
            // with its file fields packed into paramJson.
            if (imageInfos.get(position).getMsgId() == null) {
                final RecMessageItem item = new RecMessageItem();
                item.groupId = groupId;
                item.msgType = 8;
                item.content = ChatTexts.FILE_CONTENT;

                if (!TextUtils.isEmpty(imageInfos.get(position).fileName)) {
                    item.content += ":" + imageInfos.get(position).fileName;
                }
                try {
                    JSONObject paramObject = new JSONObject();
                    paramObject.put("isEncrypted",
                            "" + imageInfos.get(position).isEncrypted);
                    paramObject.put("file_id", imageInfos.get(position).fileId);
                    paramObject.put("name", imageInfos.get(position).fileName);
                    paramObject.put("uploadDate", imageInfos.get(position).time);
                    paramObject.put("ext", imageInfos.get(position).ext);
                    paramObject.put("size",
                            "" + imageInfos.get(position).mSize);

                    // ftype is 1 for image extensions, 3 only for an exact "mp4" (case-sensitive),
                    // and 0 otherwise.
                    if (ImageUitls.isImage(imageInfos.get(position).ext)) {
                        paramObject.put("ftype", 1);
                    } else if (TextUtils.equals("mp4", imageInfos.get(position).ext)) {
                        paramObject.put("ftype", 3);
                    } else {
                        paramObject.put("ftype", 0);
                    }
                    item.paramJson = paramObject.toString();
                    FavoriteHelper.collectFile(
                            this, item, Me.get().getUserId(),
                            Me.get().name);
                } catch (Exception e) {
                    ToastUtils.show(this,
                            getString(R.string.file_collection_failed));
                }
                return;
            }

            // With a message id, images without a group are collected by message id alone; grouped
            // ones are collected with group id and message id.
            if (TextUtils.isEmpty(imageInfos.get(position).getGroupId())) {
                RecMessageItem item = new RecMessageItem();
                item.msgId = imageInfos.get(position).getMsgId();

                FavoriteHelper.collectMessage(this, item);
            } else {
                FavoriteHelper.collectGroupMessage(this, imageInfos.get(position).getGroupId(), imageInfos.get(position).getMsgId());
            }
        } else if (itemId == 3) {
            // Editing first downloads the original; prepareEditImage runs from the download's
            // success callback.
            downloadOriginal(true);
        } else if (itemId == 4) {
            // Saving runs only after storage permission is granted.
            checkStoragePermission();
        } else if (itemId == 5) {
            // Guards against a missing result or one with no contents.
            if (null != qrResult && qrResult.getContents().length > 0) {
                QRBizHelper.setScanFromImage(this, true);
                // A single code, or a result not marked multiple, is handled straight away with
                // its first entry. Otherwise the controls are hidden while scanHelper lists the
                // codes, and they are restored when it reports back.
                if (qrResult.getContents().length == 1
                        || !qrResult.isMultiple()) {
                    QRBizHelper.Companion.handleResult(this, qrResult.getContents()[0], "");
                } else {
                    setControlsVisible(false);
                    scanHelper.show(qrResult.getContents(), "", new BackCallback() {
                        @Override
                        public void onBack() {
                            setControlsVisible(true);
                        }
                    });
                }
            }
        } else if (itemId == 7) {
            ImageInfo imageInfo = imageInfos.get(position);
            // Re-checks the fields directly, because buildMenuItems checked them only through the
            // getters.
            if (imageInfo != null && imageInfo.groupId != null && imageInfo.msgId != null) {
                Intent intent = new Intent(this, ChatActivity.class);
                intent.putExtra("groupId", imageInfo.groupId);
                intent.putExtra("msgId", imageInfo.msgId);
                startActivity(intent);
            }
        }
    }

    private void forwardImage(int position) {
        // The file name is the localized "forward picture" text with a .jpg extension, or .gif
        // when isGifType is 1. The server id becomes the file id.
        KdFileInfo file = new KdFileInfo();
        file.setFileName(getString(R.string.forward_picture) + ".jpg");
        file.setFileExt("jpg");
        if (imageInfos.get(position).isGifType == 1) {
            file.setFileName(getString(R.string.forward_picture) + ".gif");
            file.setFileExt("gif");
        }
        file.setFileLength(imageInfos.get(position).mSize);
        file.setFileId(imageInfos.get(position).idOnServer);
        // The from-colleague flag is passed negated to the forward launcher.
        ActivityLauncher.forwardFile(MultiImagesFrameActivity.this, file, !fromColleague, false);
    }

    public static void startForPicture(Activity from, String pictureUrl) {
        // An empty URL launches nothing. A one-element list with index 0 always satisfies
        // onCreate's Picture-path check, and buttons and index are hidden.
        if (TextUtils.isEmpty(pictureUrl)) {
            return;
        }
        Picture picture = new Picture();
        picture.original_pic = pictureUrl;
        picture.contentType = "image/jpg";

        ArrayList<Picture> pictures = new ArrayList<>(1);
        pictures.add(picture);

        Intent intent = new Intent(from, MultiImagesFrameActivity.class);
        intent.putExtra("click_positon", 0);
        intent.putExtra("pictures", pictures);
        intent.putExtra("extra_buttons", false);
        intent.putExtra("extra_index", false);
        from.startActivity(intent);
    }

    /**
     * Same as startForPicture, plus extra_ori_btn, which turns on the original-button mode in
     * initViews and onItemChanged.
     */
    public static void startForPictureWithOriginalButton(Activity from, String pictureUrl, boolean showOriginalBtn) {
        if (TextUtils.isEmpty(pictureUrl)) {
            return;
        }
        Picture picture = new Picture();
        picture.original_pic = pictureUrl;
        picture.contentType = "image/jpg";

        ArrayList<Picture> pictures = new ArrayList<>(1);
        pictures.add(picture);

        Intent intent = new Intent(from, MultiImagesFrameActivity.class);
        intent.putExtra("click_positon", 0);
        intent.putExtra("pictures", pictures);
        intent.putExtra("extra_buttons", false);
        intent.putExtra("extra_index", false);
        intent.putExtra("extra_ori_btn", showOriginalBtn);
        from.startActivity(intent);
    }

    private void showImageMenu() {
        // Works from the gallery's own current item rather than currentIndex.
        final int position = galleryView.getCurrentItem();
        // Returns when there is no ImageInfo list or the position is past its last entry, for
        // example position 3 with 3 entries.
        if (imageInfos == null || (imageInfos != null && imageInfos.size() - 1 < position)) {
            return;
        }
        // Secure files never get a menu.
        if (imageInfos.get(position).isSecFile) {
            return;
        }

        // A new dialog is created on each open and stored before the early return, so
        // showQrCodeMenu and showMenuDialog always work on the latest one.
        imageFrameDialog = ImageFrameDialog.newInstance();
        List<DialogMenuItem> menuItems = buildMenuItems(position);
        imageFrameDialog.setItems(menuItems);
        // An empty menu opens nothing, for example a readOnly, non-server image with no locate
        // ids.
        if (ResourceUtils.isEmpty(menuItems)) {
            return;
        }

        // Looks for a local copy in order: the cache dir plus the hashed URL, then
        // ImageCacheUtils' cached file, then the entry's localPath. Only a file that exists is
        // used for QR decoding.
        String url = PathUtils.getImageCacheDir() + ImageDownloader.hashKey(imageInfos.get(position).mUrl);
        File file = new File(url);
        if (file != null && !file.exists()) {
            file = ImageCacheUtils.getCachedFile(this, imageInfos.get(position).mUrl);
        }
        if ((file == null || !file.exists()) && !TextUtils.isEmpty(imageInfos.get(position).localPath)) {
            File tmp = new File(imageInfos.get(position).localPath);
            if (tmp.exists()) {
                file = tmp;
            }
        }
        // With a local file the QR route runs, and it also shows the menu; without one only the
        // menu appears.
        if (file != null && file.exists()) {
            recognizeQrCode(file.getAbsolutePath(), position);
        } else {
            showMenuDialog(position);
        }
    }

    /**
     * 显示dialog
     */
    private void showMenuDialog(int position) {
        // The dialog is null until showImageMenu has created one. The lambda captures position, so
        // the picked item acts on the page the menu was opened for.
        if (null != imageFrameDialog) {
            imageFrameDialog.setOnItemClickListener(menuItem -> {
                onMenuItemSelected(position, menuItem);
            }).show(getSupportFragmentManager(), ImageFrameDialog.TAG);
        }
    }

    private void setControlsVisible(boolean visible) {
        // Restoring visibility hands the more and original buttons to onItemChanged, so they
        // follow the same rules as a page change; hiding sets all four controls to GONE.
        if (visible) {
            if (!TextUtils.isEmpty(groupId)) {
                galleryView.groupFileButton.setVisibility(View.VISIBLE);
            }

            if (showIndex) {
                galleryView.indexView.setVisibility(View.VISIBLE);
            }
            onItemChanged(currentIndex);
        } else {
            galleryView.groupFileButton.setVisibility(View.GONE);
            galleryView.indexView.setVisibility(View.GONE);
            galleryView.moreButton.setVisibility(View.GONE);
            galleryView.originalButton.setVisibility(View.GONE);
        }
    }

    public static void startWithGroupId(Activity from, String publicID, ArrayList<ImageInfo> imageInfos, int currentIndex, boolean fromColleague, String groupId) {
        // Same extras as startWithColleagueButton without show_colleague_btn, so onCreate's
        // default of true applies.
        Intent intent = new Intent();
        intent.setClass(from, MultiImagesFrameActivity.class);
        intent.putExtra("extra_publicId", publicID);
        intent.putExtra("extra_imageinfo_list", imageInfos);
        intent.putExtra("extra_forward_isfromcolleague", fromColleague);
        if (!TextUtils.isEmpty(groupId)) {
            intent.putExtra("intent_group_id", groupId);
        }
        intent.putExtra("click_positon", currentIndex);
        from.startActivity(intent);
        from.overridePendingTransition(R.anim.activity_in_from_right, R.anim.hold);
    }

    /**
     * 切换图片时更新页面显示元素
     */
    @Override
    public void onItemChanged(int position) {
        // Rules run in order, and later ones override earlier ones, except that a local-path image
        // returns early and skips them all.
        currentIndex = position;
        galleryView.originalButton.setVisibility(View.GONE);
        if (imageInfos != null) {
            if (!TextUtils.isEmpty(imageInfos.get(position).localPath)) {
                galleryView.originalButton.setVisibility(View.GONE);
                galleryView.moreButton.setVisibility(View.GONE);
                return;
            }
            // The original button appears only when the original is not cached and the size is not
            // negative. A size of 0 shows the bare label; a size of 2048 appends the formatted
            // size in parentheses.
            if (!(FileHelper.isOriginalCached(publicId, imageInfos.get(position).idOnServer, imageInfos.get(position).fromServer, imageInfos.get(position).isGifType))
                    && imageInfos.get(position).mSize >= 0) {
                final String value = getString(R.string.see_original_pic_im);
                String msg = imageInfos.get(position).mSize > 0
                        ? value + "(" + StringUtils2.formatFileSize(String.valueOf(imageInfos.get(position).mSize)) + ")"
                        : value;
                galleryView.originalButton.setText(msg);
                galleryView.originalButton.setVisibility(View.VISIBLE);
            }
            // Secure files hide "more"; otherwise it shows unless readOnly.
            if (imageInfos.get(position).isSecFile) {
                galleryView.moreButton.setVisibility(View.GONE);
            } else {
                if (!readOnly) {
                    galleryView.moreButton.setVisibility(View.VISIBLE);
                }
            }
        }

        if (!showButtons) {
            galleryView.moreButton.setVisibility(View.GONE);
            galleryView.originalButton.setVisibility(View.GONE);
        }

        // Either original mode forces the original button on and "more" off, overriding the size
        // and cache checks above.
        if (showOriginalButton || showOriginal) {
            galleryView.moreButton.setVisibility(View.GONE);
            galleryView.originalButton.setVisibility(View.VISIBLE);
        }

        // JS-bridge pages show the original button while the page path still differs from the
        // picture's original_pic. downloadOriginal sets the path to that URL, after which the
        // button becomes INVISIBLE.
        if (fromJsBridge) {
            if (showButtons && !readOnly) {
                galleryView.moreButton.setVisibility(View.VISIBLE);
            }
            if (imageInfos != null) {
                // 这里判断是否显示原图的标准是看原图路径与pictures中的原图路径是否相同
                if (!mediaFiles.get(position).getPath().equals(pictures.get(position).original_pic)) {
                    final String value = getString(R.string.see_original_pic_im);
                    String msg = imageInfos.get(position).mSize > 0
                            ? value + "(" + StringUtils2.formatFileSize(String.valueOf(imageInfos.get(position).mSize)) + ")"
                            : value;
                    galleryView.originalButton.setText(msg);
                    galleryView.originalButton.setVisibility(View.VISIBLE);
                } else {
                    galleryView.originalButton.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    @Override
    public void finish() {
        // The exit animation depends on fromUserInfo, the same flag that gives the gallery a black
        // background in initViews.
        super.finish();
        if (fromUserInfo) {
            overridePendingTransition(-1, R.anim.head_out);
        } else {
            overridePendingTransition(R.anim.hold, R.anim.activity_out_to_right);
        }
    }

    @Override
    protected void onActivityResult(int requestCode,
                                    int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful edit (106) that has a non-empty save path opens the forward picker with the
        // saved file as a send stream, under request 107.
        if (requestCode == 106) {
            if (resultCode == RESULT_OK) {
                Uri uri = data.getParcelableExtra("IMAGE_URI");
                if (uri != null && !TextUtils.isEmpty(uri.getPath()) && data.hasExtra("IMAGE_SAVE_PATH")) {
                    String path = data.getStringExtra("IMAGE_SAVE_PATH");
                    if (!TextUtils.isEmpty(path)) {
                        Intent i = new Intent(this, ForwardingSelectActivity.class);
                        i.setAction(Intent.ACTION_SEND);
                        // Stored in the static field so the 107 result can still find the file.
                        pendingEditFile = new File(data.getStringExtra("IMAGE_SAVE_PATH"));
                        i.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(pendingEditFile));
                        i.putExtra("is_show_multi_forwarding", false);
                        startActivityForResult(i, 107);
                    }
                }
            }
        } else if (requestCode == 107) {
            // If forwarding does not finish OK, the editor reopens on the same edited file. The
            // loop between editor and picker continues until a forward succeeds or the edit is
            // cancelled.
            if (resultCode != RESULT_OK) {
                prepareEditImage(pendingEditFile);
            }
        }
    }


    @Override
    public void onBackPressed() {
        // The QR choice overlay consumes back first; the screen closes only when the overlay did
        // not handle it.
        if (scanHelper.handleBack()) {
            setControlsVisible(true);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        // Matches the clicked view by identity against the gallery's buttons registered in
        // initViews.
        if (v == galleryView.moreButton) {
            showImageMenu();
        } else if (v == galleryView.originalButton) {
            downloadOriginal(false);
        } else if (v == galleryView.groupFileButton) {
            openGroupFiles();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multiimage);

        // Built before anything else because onBackPressed uses it unconditionally.
        scanHelper = new ViewStubHelper(this, (ViewStub) findViewById(R.id.act_multi_image_scan_vs), false);
        getWindow().setFlags(1024, 1024);
        currentIndex = getIntent().getIntExtra("click_positon", -1);
        fromUserInfo = getIntent().getBooleanExtra("intent_is_from_userinfo", false);
        fromJsBridge = getIntent().getBooleanExtra("extra_from_js_bridge", false);
        groupId = getIntent().getStringExtra("intent_group_id");
        // Defaults to true, so launchers that omit this extra still offer collect.
        showColleagueButton = getIntent().getBooleanExtra("show_colleague_btn", true);

        pictures = (ArrayList<Picture>) ResourceUtils.cast(getIntent().getSerializableExtra("pictures"));

        // The Picture path needs a non-empty list with a non-null entry at the start index, for
        // example two pictures with click_positon 1. Otherwise the screen falls back to the
        // ImageInfo extras.
        if (pictures != null && !pictures.isEmpty() && pictures.size() > currentIndex
                && pictures.get(currentIndex) != null) {
            // 仅显示大图的功能
            ArrayList<BMediaFile> newMediaFiles = new ArrayList<>();
            for (Picture pic : pictures) {
                PictureFile pf = new PictureFile();
                pf.setSize(pic.size_pic);
                pf.setDisplayName(pic.fileName);
                // A thumbnail path is shown first when present, so the original button logic sees
                // a path different from original_pic.
                pf.setPath(TextUtils.isEmpty(pic.thumbnail_pic) ? pic.original_pic : pic.thumbnail_pic);
                pf.setImgThumbUrl(pic.thumbnail_pic);
                pf.setMime(pic.contentType);
                // Every file carries the auth headers for loading remote images.
                pf.setHeaders(AuthManager.getInstance().getHeaders());

                newMediaFiles.add(pf);
            }

            mediaFiles = newMediaFiles;
        } else {
            publicId = getIntent().getStringExtra("extra_publicId");
            imageInfos = (ArrayList<ImageInfo>) ResourceUtils.cast(getIntent().getSerializableExtra("extra_imageinfo_list"));
            // A missing or empty list finishes at once and returns, so initViews and the event
            // registration never run.
            if (imageInfos == null || imageInfos.size() <= 0) {
                finish();
                return;
            }

            List<BMediaFile> mfs = new ArrayList<>();

            for (ImageInfo img : imageInfos) {
                // The content type is derived only from isGifType: gif or png.
                img.mContentType = img.isGifType == 1 ? "image/gif" : "image/png";
                int listGif = img.isGifType;

                // When the original is already cached, getImageUrl receives a gif flag of 1 in
                // place of isGifType.
                if (FileHelper.isOriginalCached(publicId, img.idOnServer, img.fromServer, listGif)) {
                    listGif = 1;
                }

                img.mUrl = FileHelper.getImageUrl(img.fromServer, listGif, publicId, img.idOnServer,
                        ImageController.displaySize.x, ImageController.displaySize.y);
                img.mSmallUrl = YzjRemoteUrlAssembler.assemble(img.idOnServer,
                        YzjRemoteUrlAssembler.DownloadType.W280, "xuntong");

                PictureFile pf = new PictureFile();

                // Tag key 1 links each file back to its ImageInfo; the withdraw receiver and
                // initViews read it.
                pf.setTag(1, img);

                // A local path is preferred for both thumbnail and path. Otherwise the full URL is
                // used, falling back to the small one when empty.
                if (!TextUtils.isEmpty(img.localPath)) {
                    pf.setImgThumbUrl(img.localPath);
                    pf.setPath(img.localPath);
                } else {
                    pf.setImgThumbUrl(img.mSmallUrl);
                    pf.setPath(TextUtils.isEmpty(img.mUrl) ? img.mSmallUrl : img.mUrl);
                }
                pf.setMime(img.mContentType);
                pf.setHeaders(AuthManager.getInstance().getHeaders());

                mfs.add(pf);
            }

            mediaFiles = mfs;

        }

        // These flags are read after mediaFiles is built but must precede initViews, which reads
        // all of them.
        showButtons = getIntent().getBooleanExtra("extra_buttons", true);
        showIndex = getIntent().getBooleanExtra("extra_index", true);
        fromColleague = getIntent().getBooleanExtra("extra_forward_isfromcolleague", false);
        showOriginalButton = getIntent().getBooleanExtra("extra_ori_btn", false);
        showOriginal = getIntent().getBooleanExtra("show_original", false);
        readOnly = getIntent().getBooleanExtra("extra_read_only", false);
        initViews();
        EventBusHolder.register(withdrawReceiver);

        StatusBarHelper statusBarHelper = new StatusBarHelper(this);
        // The status bar height arrives through a callback and becomes the gallery's top padding.
        statusBarHelper.getHeight(new StatusBarHelper.OnHeightListener() {

            @Override
            public void onHeight(int statusBarHeight) {
                galleryView.setTopPaddingTop(statusBarHeight);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Pending work for this screen is cancelled before teardown; the receiver is unregistered
        // after super.onDestroy.
        AsyncTaskRunner.getInstance().getExecutor().cancel(observerTraceId, true);
        super.onDestroy();
        EventBusHolder.unregister(withdrawReceiver);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancels the pause-scoped task each time the screen leaves the foreground.
        AsyncTaskRunner.getInstance().getExecutor().cancel(pauseTraceId, true);
    }

    private void openGroupFiles() {
        GroupFileMainActivity.startWithGroupId(this, this.groupId, 1);
    }

    private void checkStoragePermission() {
        // Only a grant saves the current image; a denial is ignored.
        requestStoragePermission(new PermissionCallback() {
            @Override
            public void onPermissionsGranted(int i, List<String> list) {
                galleryView.saveCurrentImage();
            }

            @Override
            public void onPermissionsDenied(int i, List<String> list) {

            }
        });
    }

    public static void startBasic(Activity from, String publicID, ArrayList<ImageInfo> imageInfos, int currentIndex) {
        // Chains to startWithOptions with collect shown and fromColleague false.
        startFromColleague(from, publicID, imageInfos, currentIndex, false);
    }

    public static void startFromColleague(Activity from, String publicID, ArrayList<ImageInfo> imageInfos, int currentIndex, boolean fromColleague) {
        startWithOptions(from, publicID, imageInfos, currentIndex, fromColleague, true);
    }

    @Override
    public void onItemLongClicked(int position) {
        // A long press opens the same menu even when the more button is hidden; buildMenuItems
        // still applies readOnly.
        showImageMenu();
    }
}
