/*
 * Runs file actions from a web file view (share, forward, open in WPS or another app, upload to
 * PC, save to cloud disk, collect) and downloads the file first when no local copy exists. Each
 * action records its kind in opFileType and either acts on the local copy at once or starts a
 * download through taskHelper. When the download finishes, onDownloadSuccess stores the file's
 * record and uses opFileType to resume the pending action on the constructor's fileInfo. onPrepare
 * must run before onProgress, because onProgress needs the dialog that onPrepare creates.
 */
package com.melvenix.android.ui.viewmodel;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.Toast;

import com.melvenix.android.config.MelvenixApplication;
import com.melvenix.android.domain.FileDetail;
import com.melvenix.android.domain.KdFileInfo;
import com.melvenix.android.util.V9LoadingDialog;
import com.dornemex.eas.eclite.cache.Cache;
import com.dornemex.eas.eclite.model.Group;
import com.nbg.melvenix.client.R;
import com.galvonex.filemanager.bean.YzjStorageData;
import com.galvonex.utils.ConnectivityChecker;
import com.galvonex.utils.FileNameUtils;

import bus.EventBusHelper;
import time.TimeManager;
import app.docdownload.FileDownloadPresenter;
import event.FileDownloadedEvent;
import fileshare.FileOpenHelper;
import fileshare.FileShareHelper;
import storage.FileStorageHelper;
import navigator.CompanyNavigator;
import app.util.ActivityLauncher;
import util.FileLoadHelper;
import app.util.LoadingDialogHelper;
import app.util.ResourceUtils;
import util.StringUtils2;
import util.ToastUtils;

import org.jetbrains.annotations.NotNull;

public class WebFilePresenter implements ContextAwareView, FileDownloadPresenter.FileDownloadView {

    /**
     * Created in the constructor with this presenter as its view, so its prepare, progress,
     * success and failure callbacks all arrive here.
     */
    private FileDownloadPresenter taskHelper;
    private Activity activity;

    /**
     * File that onDownloadSuccess resumes with; the entry methods act on their own argument, but a
     * finished download always works on this field.
     */
    private KdFileInfo fileInfo;

    private V9LoadingDialog loadingDialog;
    /**
     * Pending action set by each entry method and read after a download; none, collection and
     * openOther all reach the final else branch in onDownloadSuccess.
     */
    private OpFileType opFileType = OpFileType.none;

    public WebFilePresenter(Activity activity, KdFileInfo info) {
        this.activity = activity;
        this.fileInfo = info;
        taskHelper = new FileDownloadPresenter(this);
    }

    @Override
    public void onCreate() {

    }

    /**
     * With no local path a download starts and sharing waits for onDownloadSuccess; with a local
     * path the file is shared at once, the true flag choosing share over open.
     */
    public void shareFile(Context ctx, KdFileInfo fileInfo) {
        if (fileInfo == null) return;
        opFileType = OpFileType.share;
        if (StringUtils2.isBlank(FileShareHelper.getDownloadedFilePath(fileInfo))) {
            taskHelper.startDownload(fileInfo);
        } else {
            FileShareHelper.openOrShareFile(ctx, fileInfo, true);
        }
    }

    /**
     * Works on the field rather than an argument and skips the null check; any exception from the
     * navigator is printed and swallowed.
     */
    public void collect() {
        opFileType = OpFileType.collection;
        try {
            CompanyNavigator.collectFile(activity, fileInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void forwardFile(Context ctx, int selectMode, KdFileInfo fileInfo) {
        if (fileInfo == null) return;
        // A file with a server id or a third-party id opens the viewer directly and needs no
        // download, so opFileType is left unchanged.
        if (!TextUtils.isEmpty(fileInfo.getFileId()) || !TextUtils.isEmpty(fileInfo.getTpFileId())) {
            openFile(ctx, selectMode, fileInfo);
            return;
        }
        opFileType = OpFileType.forward;
        downloadAndForward(selectMode, fileInfo);
    }

    public void openWithWps(Context ctx, KdFileInfo fileInfo) {
        if (fileInfo == null) return;
        opFileType = OpFileType.openWps;
        if (StringUtils2.isBlank(FileShareHelper.getDownloadedFilePath(fileInfo))) {
            taskHelper.startDownload(fileInfo);
        } else {
            // Even with a local copy, WPS opens only if the connectivity check passes; otherwise
            // the call does nothing and shows no message.
            if (ConnectivityChecker.checkNetwork(activity, false)) {
                FileShareHelper.openWithWps(ctx, fileInfo);
            }
        }
    }

    public void openWithOther(Context ctx, KdFileInfo fileInfo) {
        if (fileInfo == null) return;
        opFileType = OpFileType.openOther;
        if (StringUtils2.isBlank(FileShareHelper.getDownloadedFilePath(fileInfo))) {
            taskHelper.startDownload(fileInfo);
        } else {
            FileShareHelper.openOrShareFile(ctx, fileInfo, false);
        }
    }

    public void uploadToPc(Context ctx, KdFileInfo fileInfo) {
        if (fileInfo == null) return;
        // Only getFileId is checked here, so a file with only a third-party id still goes through
        // the download path.
        if (!TextUtils.isEmpty(fileInfo.getFileId())) {
            CompanyNavigator.uploadToCompany(ctx, fileInfo);
            return;
        }
        opFileType = OpFileType.uploadPC;
        downloadForUpload(fileInfo);
    }

    public void saveToCloudDisk(Context ctx, KdFileInfo fileInfo) {
        if (fileInfo == null) return;
        if (!TextUtils.isEmpty(fileInfo.getFileId())) {
            CompanyNavigator.openInCompany(fileInfo);
            return;
        }
        opFileType = OpFileType.saveCloudDisk;
        downloadAndSave(fileInfo);
    }

    @Override
    public void onDownloadSuccess() {
        // The dialog is dismissed before the null check so it closes even after onDestroy has
        // cleared fileInfo.
        LoadingDialogHelper.getInstance().dismiss();
        if (fileInfo == null) return;

        // The file is marked downloaded and its storage record is saved before the local path is
        // read, and the path is then refreshed and cached using the extension from that record.
        FileStorageHelper.markDownloaded(fileInfo);
        YzjStorageData data = buildStorageData();
        String localPath = FileStorageHelper.getLocalPath(fileInfo);
        FileNameUtils.onFileDownloaded(localPath);
        FileOpenHelper.recordFile(localPath, data.fileExt, null);
        EventBusHelper.getInstance().post(new FileDownloadedEvent());
        // Resume the operation that required the download
        if (opFileType == OpFileType.download) {
            String savePath = FileShareHelper.getDownloadedFilePath(fileInfo);
            if (TextUtils.isEmpty(savePath)) return;
            showSaveSuccess(activity, savePath);
        } else if (opFileType == OpFileType.openWps) {
            if (ConnectivityChecker.checkNetwork(activity, false)) {
                FileShareHelper.openWithWps(activity, fileInfo);
            }
        } else if (opFileType == OpFileType.share) {
            FileShareHelper.openOrShareFile(activity, fileInfo, true);
        } else if (opFileType == OpFileType.uploadPC) {
            // The helper is called again; it now finds the downloaded path and goes on to
            // FileLoadHelper instead of downloading a second time.
            downloadForUpload(fileInfo);
        } else if (opFileType == OpFileType.forward) {
            // The selectMode from the first forwardFile call is not kept, so a resumed forward
            // always passes 1, which opens the viewer with its flag set to true.
            downloadAndForward(1, fileInfo);
        } else if (opFileType == OpFileType.saveCloudDisk) {
            downloadAndSave(fileInfo);
        } else {
            FileShareHelper.openOrShareFile(activity, fileInfo, false);
        }
    }

    /**
     * Shared pattern with downloadAndSave and downloadForUpload: a blank path starts a download
     * that comes back through onDownloadSuccess, and a present path is handed to FileLoadHelper,
     * whose callback receives success, file, path and a send flag.
     */
    private void downloadAndForward(int selectMode, KdFileInfo fileInfo) {
        final String fileShowPath = FileShareHelper.getDownloadedFilePath(fileInfo);
        if (StringUtils2.isBlank(fileShowPath)) {
            taskHelper.startDownload(fileInfo);
        } else {
            FileLoadHelper.loadFile(
                    fileShowPath
                    , fileInfo
                    , (isSuccess, finfo, downPath, send) -> onForwardDownloaded(selectMode, isSuccess, finfo, downPath, send)
                    , true);
        }
    }

    private void downloadAndSave(KdFileInfo fileInfo) {
        final String fileShowPath = FileShareHelper.getDownloadedFilePath(fileInfo);
        if (StringUtils2.isBlank(fileShowPath)) {
            taskHelper.startDownload(fileInfo);
        } else {
            FileLoadHelper.loadFile(
                    fileShowPath
                    , fileInfo
                    , (isSuccess, finfo, downPath, send) -> WebFilePresenter.onSaveDownloaded(isSuccess, finfo, downPath, send)
                    , true);
        }
    }

    private void downloadForUpload(KdFileInfo fileInfo) {
        final String fileShowPath = FileShareHelper.getDownloadedFilePath(fileInfo);
        if (StringUtils2.isBlank(fileShowPath)) {
            taskHelper.startDownload(fileInfo);
        } else {
            FileLoadHelper.loadFile(
                    fileShowPath
                    , fileInfo
                    , (isSuccess, finfo, downPath, send) -> onUploadDownloaded(isSuccess, finfo, downPath, send)
                    , true);
        }
    }

    /**
     * Builds the record and also saves it through saveToStorage, so each call writes an entry.
     */
    @NotNull
    private YzjStorageData buildStorageData() {
        YzjStorageData data = new YzjStorageData();
        data.downloadTime = TimeManager.getInstance().getCurrentTime();
        data.fileExt = fileInfo.getFileExt();
        // Third-party previews with a no-file-id URL are keyed by that URL; every other file uses
        // the common source made from the file.
        data.source = fileInfo.isThirdDemonPreview() && !TextUtils.isEmpty(fileInfo.getNoFileIdDownloadUrl())
                ? YzjStorageData.generateThirdNoFileIdSource(fileInfo.getNoFileIdDownloadUrl())
                : YzjStorageData.generateCommFileSource(fileInfo);
        data.fileKey = ResourceUtils.newKey();
        data.fileName = fileInfo.getDownloadFileNameCompat();
        data.fileSize = fileInfo.getFileLength();
        String sourceName = ResourceUtils.getStringRes(R.string.fm_source_name_other);
        // A group id takes priority: if the cached group is missing or has no name, the label
        // stays the default "other" and the file's own sourceName is not used. For example,
        // groupId "g1" with no cached group gives "other" even when getSourceName returns a value.
        if (!TextUtils.isEmpty(fileInfo.getGroupId())) {
            Group group = Cache.getGroup(fileInfo.getGroupId());
            if (group != null && !TextUtils.isEmpty(group.groupName)) {
                sourceName = group.groupName;
            }
        } else if (!TextUtils.isEmpty(fileInfo.getSourceName())) {
            sourceName = fileInfo.getSourceName();
        }
        data.sourceName = sourceName;
        data.displayName = FileStorageHelper.getDisplayName(fileInfo);
        FileStorageHelper.saveRecord(data);
        return data;
    }

    private void onForwardDownloaded(int selectMode, boolean isSuccess, KdFileInfo fileInfo, String downPath, boolean send) {
        if (isSuccess) {
            openFile(activity, selectMode, fileInfo);
        } else {
            ToastUtils.showToast(MelvenixApplication.getAppContext(), R.string.toast_27);
        }
    }

    /**
     * Static because it uses only its arguments; downPath and send are ignored, as in the other
     * two callbacks.
     */
    private static void onSaveDownloaded(boolean isSuccess, KdFileInfo fileInfo, String downPath, boolean send) {
        if (isSuccess) {
            CompanyNavigator.openInCompany(fileInfo);
        } else {
            ToastUtils.showToast(MelvenixApplication.getAppContext(), R.string.toast_27);
        }
    }

    private void onUploadDownloaded(boolean isSuccess, KdFileInfo fileInfo, String downPath, boolean send) {
        if (isSuccess) {
            CompanyNavigator.uploadToCompany(activity, fileInfo);
        } else {
            ToastUtils.showToast(MelvenixApplication.getAppContext(), R.string.toast_27);
        }
    }

    private void openFile(Context context, int selectMode, KdFileInfo fileInfo) {
        // Any selectMode other than 1, such as 0 or 2, passes false to the viewer.
        ActivityLauncher.launchFileViewer(context, fileInfo, selectMode == 1, true);
    }

    @Override
    public void onPrepare() {
        loadingDialog = LoadingDialogHelper.getInstance().showLoading(activity, activity.getString(R.string.ext_343));
        // Cancelling the loading dialog stops the running download, so no success or failure
        // callback is expected afterward.
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                taskHelper.stopDownload();
            }
        });
    }

    @Override
    public void onFileDetailLoaded(FileDetail fileDetail, Runnable runnable) {

    }

    @Override
    public void onProgress(int progress) {
        // A progress of zero or less shows "0%", and 42 shows "42%". The value fills the format
        // string from ext_344 on the dialog that onPrepare created.
        String prgStr = "0%";
        if (progress > 0) prgStr = progress + "%";
        loadingDialog.setMessage(String.format(activity.getString(R.string.ext_344), prgStr));
    }

    @Override
    public void onDownloadFailed() {
        // opFileType keeps the failed action; the next entry method overwrites it.
        LoadingDialogHelper.getInstance().dismiss();
        Toast.makeText(activity, R.string.file_download_error, Toast.LENGTH_SHORT).show();
    }

    private void showSaveSuccess(Context context, String path) {
        ToastUtils.showToast(context
                , String.format(ResourceUtils.getStringRes(R.string.top_text_share_save_pic_success)
                        , path));
    }

    @Override
    public void onDestroy() {
        // Clearing the field makes any later onDownloadSuccess return early after dismissing the
        // dialog, and resetting opFileType drops the pending action.
        fileInfo = null;
        opFileType = OpFileType.none;
    }


    public enum OpFileType {
        none,
        collection,
        share,
        openWps,
        openOther,
        saveCloudDisk,
        uploadPC,
        forward,
        download
    }

}
