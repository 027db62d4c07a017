/*
 * Implements the user-facing actions on a group's shared files: delete, move, open, image preview,
 * create and rename folders, and share. Public entry points check ownership or movability and pick
 * a tip or confirmation dialog. Once the user confirms, they hand the work to GroupFileViewModel
 * or launch another screen such as SelectMoveFolderActivity, FilePreviewActivity or the
 * multi-image viewer. Outside the recycle bin only the user's own files are acted on, and mixed
 * selections get an extra warning first. The class keeps no state, so every call works only from
 * its arguments.
 */
package app.groupfile;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.melvenix.android.dao.PersonDao;
import com.melvenix.android.domain.KdFileInfo;
import com.melvenix.android.ui.activity.MultiImagesFrameActivity;
import com.dornemex.eas.eclite.cache.Cache;
import com.dornemex.eas.eclite.ui.FilePreviewActivity;
import com.nbg.melvenix.client.R;
import com.galvonex.chatfile.model.GroupFileViewModel;
import com.galvonex.chatfile.ui.SelectMoveFolderActivity;
import com.galvonex.chatfile.ui.action.GFArgs;
import com.galvonex.utils.GroupIdUtils;
import com.galvonex.utils.dialog.DialogUtils;
import com.galvonex.utils.dialog.MyDialogBase;

import app.util.ActivityLauncher;
import app.util.ImageListHelper;
import app.util.ImageUtils;
import app.util.ResourceUtils;
import util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import com.galvonex.framework.router.RouterHelper;

import util.ImageInfoConverter;

import app.file.FileOpener;

import r9.AppModeUtils;

import ru.truba.touchgallery.bean.ImageInfo;

public class GroupFileActions {
    /**
     * Returns true when the name is rejected, after showing a one-button dialog with the reason,
     * and false when it passes; callers return early on true. Checks run in order (empty,
     * ImageUtils.isValidName, then length), so only the first failure is reported. The limit is on
     * String length: a 15-char name passes, a 16-char one is refused.
     */
    private boolean validateDirName(Activity ctx, String name) {
        if (TextUtils.isEmpty(name) || ImageUtils.isNullOrEmpty(name)) {
            showMessage(ctx, ResourceUtils.getStringRes(R.string.directory_can_not_empty));
            return true;
        } else if (!ImageUtils.isValidName(name)) {
            showMessage(ctx, ResourceUtils.getStringRes(R.string.dir_can_not_contain_illegal_string));
            return true;
        } else if (name.length() > 15) {// 最多只能15个字
            showMessage(ctx, ResourceUtils.getStringRes(R.string.dir_can_not_more_than_15));
            return true;
        }
        return false;
    }

    /**
     * Opens a non-image file through the Flutter file-detail route when Flutter is enabled,
     * otherwise through FilePreviewActivity. Both paths write groupId into the passed file object.
     * Only the native path uses requestCode, so the Flutter route returns no result to ctx.
     */
    private void openFilePreview(Activity ctx, KdFileInfo file, String groupId, int requestCode) {
        if (AppModeUtils.isFlutterEnabled()) {
            file.setGroupId(groupId);
            // The file's JSON is URI-encoded so it travels as a single query parameter of the
            // route string.
            String encodData = Uri.encode(file.toFlutterJSONObject().toString());
            RouterHelper.open(ctx, "cloudhub://flutter/route?yzj_flt_page=/file/detail?yzj_flt_page_data=" + encodData);
        } else {
            final Intent intent = new Intent(ctx, FilePreviewActivity.class);
            file.setGroupId(groupId);
            intent.putExtra("previewfile", file);
            intent.putExtra("startDownload", false);
            intent.putExtra("Extra_File_Is_Encrypted", file.isEncrypted());
            intent.putExtra("fromwherekey", "fromwheremsgvalue");
            // Restricted groups look the owner up through PersonDao, other groups through Cache;
            // either result goes into the owner detail extra.
            if (GroupIdUtils.isRestrictedGroup(groupId)) {
                intent.putExtra("filefromdetail", PersonDao.getInstance().queryPerson(file.getOwnerId(), true));
            } else {
                intent.putExtra("filefromdetail", Cache.getPerson(file.getOwnerId()));
            }
            ctx.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * Opens the folder picker with a copy of the list, starting at the first file's folder, so the
     * list must be non-empty. Results return under request code 104, shared with moveFileOrFolder.
     */
    private void moveFilesDirect(FragmentActivity ctx, String groupId, boolean showRecycleBin, List<KdFileInfo> files) {
        List<KdFileInfo> moveFiles = new ArrayList<>(files);
        SelectMoveFolderActivity.start(ctx, moveFiles, groupId,
                showRecycleBin, moveFiles.get(0).getFolderId(), null, 104);
    }

    /**
     * The view model deletes the folder only on confirm; cancel has a null listener and just
     * closes the dialog.
     */
    private void confirmDeleteFolder(Activity ctx, String groupId, boolean showRecycleBin, KdFileInfo folder,
                                     GroupFileViewModel viewModel) {
        DialogUtils.showTwoButtonDialog(
                ctx,
                null,
                ResourceUtils.getStringRes(R.string.gf_tip_delete_folder),
                ResourceUtils.getStringRes(R.string.cancel),
                null, ResourceUtils.getStringRes(R.string.confirm),
                new MyDialogBase.DialogClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewModel.deleteFolder(groupId, showRecycleBin, folder);
                    }
                });
    }

    /**
     * Same confirm-then-act flow as confirmDeleteFolder, deleting the given files through the view
     * model.
     */
    private void confirmDeleteFiles(Activity ctx, String groupId, boolean showRecycleBin, List<KdFileInfo> files,
                                    GroupFileViewModel viewModel) {
        DialogUtils.showTwoButtonDialog(ctx, null, ResourceUtils.getStringRes(R.string.gf_tip_delete_file),
                ResourceUtils.getStringRes(R.string.cancel), null,
                ResourceUtils.getStringRes(R.string.confirm), new MyDialogBase.DialogClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewModel.deleteFiles(groupId, showRecycleBin, files);
                    }
                });
    }

    /**
     * For a mixed selection it warns that some files may be skipped, and confirm opens the regular
     * delete confirmation, so the user confirms twice before anything is deleted.
     */
    private void confirmDeleteFilesWithPermission(final Activity ctx, String groupId, boolean showRecycleBin, List<KdFileInfo> files,
                                                  GroupFileViewModel viewModel) {
        DialogUtils.showTwoButtonDialog(ctx, null,
                ResourceUtils.getStringRes(R.string.gf_tips_file_delete_maybe_without_permission),
                ResourceUtils.getStringRes(R.string.cancel),
                new MyDialogBase.DialogClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                },
                ResourceUtils.getStringRes(R.string.confirm),
                new MyDialogBase.DialogClickListener() {
                    @Override
                    public void onClick(View v) {
                        confirmDeleteFiles(ctx, groupId, showRecycleBin, files, viewModel);
                    }
                });
    }

    /**
     * Move counterpart of confirmDeleteFilesWithPermission, but one confirmation is enough:
     * confirm goes straight to the folder picker.
     */
    private void confirmMoveFilesWithPermission(FragmentActivity ctx, String groupId, boolean showRecycleBin, List<KdFileInfo> files) {
        DialogUtils.showTwoButtonDialog(
                ctx,
                null,
                ResourceUtils.getStringRes(R.string.gf_tips_file_move_maybe_without_permission),
                ResourceUtils.getStringRes(R.string.cancel),
                new MyDialogBase.DialogClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                },
                ResourceUtils.getStringRes(R.string.confirm),
                new MyDialogBase.DialogClickListener() {
                    @Override
                    public void onClick(View v) {
                        moveFilesDirect(ctx, groupId, showRecycleBin, files);
                    }
                });
    }

    /**
     * Keeps every file when showRecycleBin is true, else only files FileOpener.isOwnFile accepts.
     * Example: three files, one own, recycle bin off gives one legal file and hasIllegalFiles
     * true. The permission warning then appears and only that one file is deleted. A null or empty
     * list, or one with no own files, ends at the no-own-files tip.
     */
    public void deleteFiles(Activity ctx, String groupId, boolean showRecycleBin, List<KdFileInfo> files, GroupFileViewModel viewModel) {
        List<KdFileInfo> legalFiles = new ArrayList<>();
        boolean hasIllegalFiles = false;
        if (!ResourceUtils.isEmpty(files)) {
            for (KdFileInfo kdFileInfo : files) {
                if (showRecycleBin || FileOpener.isOwnFile(kdFileInfo)) {
                    legalFiles.add(kdFileInfo);
                } else {
                    hasIllegalFiles = true;
                }
            }
        }
        if (ResourceUtils.isEmpty(legalFiles)) {
            showNoOwnFilesDeleteTip(ctx);
        } else if (hasIllegalFiles) {
            confirmDeleteFilesWithPermission(ctx, groupId, showRecycleBin, legalFiles, viewModel);
        } else {
            confirmDeleteFiles(ctx, groupId, showRecycleBin, legalFiles, viewModel);
        }
    }

    /**
     * A single file marked disallowMove stops the whole move with a toast, even if others are
     * movable, and this check runs before ownership filtering. Filtering then works as in
     * deleteFiles. A null or empty list does nothing and shows no tip.
     */
    public void moveFiles(FragmentActivity ctx, String groupId, boolean showRecycleBin, List<KdFileInfo> files) {
        List<KdFileInfo> legalFiles = new ArrayList<>();
        boolean hasIllegalFiles = false;
        if (!ResourceUtils.isEmpty(files)) {
            for (KdFileInfo kdFileInfo : files) {
                if (kdFileInfo.isDisallowMove()) {
                    ToastUtils.show(ctx, ResourceUtils.getStringRes(R.string.gf_not_support_move_media));
                    return;
                }
                if (showRecycleBin || FileOpener.isOwnFile(kdFileInfo)) {
                    legalFiles.add(kdFileInfo);
                } else {
                    hasIllegalFiles = true;
                }
            }
            if (ResourceUtils.isEmpty(legalFiles)) {
                showNoOwnFilesMoveTip(ctx);
            } else if (hasIllegalFiles) {
                confirmMoveFilesWithPermission(ctx, groupId, showRecycleBin, legalFiles);
            } else {
                moveFilesDirect(ctx, groupId, showRecycleBin, legalFiles);
            }
        }
    }

    /**
     * Images open in the gallery together with the other images in fileList; everything else opens
     * in the single-file preview, which alone uses requestCode.
     */
    public void openFile(Activity ctx, String groupId, KdFileInfo file, List<KdFileInfo> fileList, int requestCode) {
        if (FileOpener.isImage(file)) {
            previewImages(ctx, groupId, file, fileList);
        } else {
            openFilePreview(ctx, file, groupId, requestCode);
        }
    }

    /**
     * Collects the images of fileList in order and finds the tapped file's position among them by
     * file id. Example: [doc, imgA, imgB] with imgB tapped gives imageList [A, B] and index 1.
     * Nothing opens if fileList is empty or the tapped file is not one of its images.
     */
    public void previewImages(Activity ctx, String groupId, KdFileInfo file, List<KdFileInfo> fileList) {
        if (ResourceUtils.isEmpty(fileList)) {
            return;
        }
        ArrayList<ImageInfo> imageList = new ArrayList<>();
        int index = -1;
        for (KdFileInfo kdFileInfo : fileList) {
            if (FileOpener.isImage(kdFileInfo)) {
                // Every image takes the encryption flag of the tapped file, not its own.
                ImageInfo imageInfo = ImageInfoConverter.fromFileInfo(kdFileInfo, file.isEncrypted());
                imageInfo.groupId = groupId;
                imageInfo.msgId = kdFileInfo.getMsgId(); // with groupId, the viewer locates the picture in the chat
                imageList.add(imageInfo);
                if (TextUtils.equals(file.getFileId(), kdFileInfo.getFileId())) {
                    index = imageList.size() - 1;
                }
            }
        }
        if (index < 0) {
            return;
        }
        // nearbyImages may rebuild the list, so the start position is found again by file id
        // instead of reusing index.
        imageList = ImageListHelper.nearbyImages(index, imageList);
        // Saving pictures is disabled in restricted groups.
        boolean supportSavePic = !GroupIdUtils.isRestrictedGroup(groupId);
        MultiImagesFrameActivity.startWithOptions(ctx, "", imageList, ImageListHelper.indexOfFileId(imageList, file.getFileId()), supportSavePic, true);
    }

    /**
     * Starts the folder picker for one item along with its current location. A folder passes its
     * own id and its father id; a plain file passes its containing folder and no father.
     */
    public void moveFileOrFolder(FragmentActivity ctx, String groupId, boolean showRecycleBin, KdFileInfo fileOrFolder) {
        List<KdFileInfo> files = new ArrayList<>();
        files.add(fileOrFolder);
        String folderId;
        String fatherId;
        if (fileOrFolder.isFolder()) {
            fatherId = fileOrFolder.getFatherId();
            folderId = fileOrFolder.getFileId();
        } else {
            folderId = fileOrFolder.getFolderId();
            fatherId = null;
        }
        SelectMoveFolderActivity.start(ctx, files, groupId,
                showRecycleBin, folderId, fatherId, 104);
    }

    /**
     * Cancel does nothing. On confirm the typed name is read from the clicked view's tag and
     * validated; only a valid name is passed to the view model under parentId.
     */
    public void createFolder(final Activity ctx, final String parentId, final GroupFileViewModel viewModel) {
        DialogUtils.showInputDialog(ctx,
                ResourceUtils.getStringRes(R.string.gf_input_dir_name), "", "",
                ResourceUtils.getStringRes(R.string.cancel), new MyDialogBase.DialogClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }, ResourceUtils.getStringRes(R.string.confirm), new MyDialogBase.DialogClickListener() {
                    @Override
                    public void onClick(View v) {
                        String newDirName = (String) v.getTag();
                        if (validateDirName(ctx, newDirName)) {
                            return;
                        }
                        viewModel.createFolder(parentId, newDirName);
                    }
                }, false);
    }

    /**
     * Works like createFolder but is prefilled with the current name, or empty when args has no
     * file info or the name is null or empty. The file info and group id are read from args again
     * at confirm time.
     */
    public void renameFolder(final Activity ctx, final GFArgs args, final GroupFileViewModel viewModel) {
        String title = ResourceUtils.getStringRes(R.string.gf_input_dir_name);
        String hint = "";
        String txt = args.getFileInfo() == null ? "" : args.getFileInfo().getFileName();
        if (TextUtils.isEmpty(txt)) {
            txt = "";
        }
        DialogUtils.showInputDialog(ctx,
                title, hint, txt,
                ResourceUtils.getStringRes(R.string.cancel),
                new MyDialogBase.DialogClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }, ResourceUtils.getStringRes(R.string.confirm), new MyDialogBase.DialogClickListener() {
                    @Override
                    public void onClick(View v) {
                        String newName = (String) v.getTag();
                        if (validateDirName(ctx, newName)) {
                            return;
                        }
                        viewModel.renameFolder(newName, args.getFileInfo(), args.getGroupId());
                    }
                }, false);
    }

    /**
     * type 2 takes the folder delete path; any other value deletes fileOrFolder as a single file.
     * Unlike deleteFiles, no ownership filtering is done.
     */
    public void deleteFile(Activity ctx, int type, String groupId, boolean showRecycleBin, KdFileInfo fileOrFolder, GroupFileViewModel viewModel) {
        if (type == 2) {
            confirmDeleteFolder(ctx, groupId, showRecycleBin, fileOrFolder, viewModel);
        } else {
            List<KdFileInfo> files = new ArrayList<>();
            files.add(fileOrFolder);
            confirmDeleteFiles(ctx, groupId, showRecycleBin, files, viewModel);
        }
    }

    /**
     * Shown when none of the selected files may be deleted; its button only closes the dialog.
     */
    private void showNoOwnFilesDeleteTip(Activity ctx) {
        DialogUtils.showOneButtonDialog(
                ctx,
                null,
                ResourceUtils.getStringRes(R.string.gf_tip_file_delete_without_own_files),
                ResourceUtils.getStringRes(R.string.confirm),
                new MyDialogBase.DialogClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
    }

    /**
     * Single-button dialog with no listener, used to report why a folder name was rejected.
     */
    private void showMessage(Activity ctx, String m) {
        DialogUtils.showOneButtonDialog(ctx, null, m, ResourceUtils.getStringRes(R.string.btn_dialog_ok), null);
    }

    private void showNoOwnFilesMoveTip(Activity ctx) {
        DialogUtils.showOneButtonDialog(
                ctx,
                null,
                ResourceUtils.getStringRes(R.string.gf_tip_file_move_without_own_files),
                ResourceUtils.getStringRes(R.string.confirm),
                new MyDialogBase.DialogClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
    }

    /**
     * Passes the selection to ActivityLauncher.shareFiles as given, with no ownership filtering.
     */
    public void shareFiles(Activity ctx, List<KdFileInfo> mSelectedFiles) {
        ActivityLauncher.shareFiles(ctx, mSelectedFiles, false, true);
    }
}
