/*
 * Drives a file preview screen. It reads the file from the launching intent or URI, fills the
 * name, size, icon and sharer views, and works out from download and preview availability which
 * action label, hint, cast button and More menu to show. The hosting activity builds it, then
 * calls onInit and later onRelease. onInit wires the views and asks FileDownloadPresenter for file
 * details and a file operation. The presenter answers through the overridden callbacks
 * (onFileDetailLoaded, onPrepare, onProgress, onDownloadSuccess, onDownloadFailed), which all
 * refresh the screen from shared state: fileInfo, the downloading flag, the preview URLs and the
 * person list.
 */
package filepreview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.melvenix.android.config.ShareFileConfig;
import com.melvenix.android.dailog.FileGridOpBottomDialog;
import com.melvenix.android.dao.PersonDao;
import com.melvenix.android.domain.FileDetail;
import com.melvenix.android.domain.KdFileInfo;
import com.melvenix.android.domain.YunFileBean;
import com.melvenix.android.ui.activity.FileSharePersonActivity;
import com.melvenix.android.ui.viewmodel.WebFilePresenter;
import com.dornemex.eas.eclite.cache.Cache;
import com.dornemex.eas.eclite.controller.HeaderController;
import com.dornemex.eas.eclite.model.Group;
import com.dornemex.eas.eclite.model.PersonDetail;
import com.dornemex.eas.eclite.ui.FilePreviewActivity;
import com.dornemex.eas.eclite.ui.image.lib.ImageUitls;
import com.nbg.melvenix.client.R;
import com.galvonex.chatfile.history.myallfile.MyAllFilesActivity;
import com.galvonex.contact.xtuserinfo.XTUserInfoFragmentNewActivity;
import com.galvonex.delegate.DelegateHelper;
import com.galvonex.docrest.safeconfig.SafeConfigHelper;
import com.galvonex.filemanager.bean.YzjStorageData;
import com.galvonex.framework.router.RouterHelper;
import com.galvonex.ui.common.CommonListItem;
import com.galvonex.utils.FileNameUtils;
import com.galvonex.utils.dialog.DialogUtils;
import com.galvonex.utils.dialog.MyDialogBase;
import com.galvonex.utils.helper.YzjRemoteUrlAssembler;
import com.galvonex.web.ui.LightAppUIHelper;

import callback.ViewLoadCallback;

import r9.AppModeUtils;

import filelist.BaseDelegate;

import app.docdownload.FileDownloadPresenter;

import event.ActionBtnUpdateEvent;

import bus.EventBusHelper;

import app.util.ActivityLauncher;
import app.util.ActivityUtils;
import util.FileSupportUtils;
import app.util.FileUtil;
import app.util.LoadingDialogHelper;
import app.util.ResourceUtils;
import util.StringUtils2;
import util.ToastUtils;
import storage.UriUtils;

import widget.PersonGridAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import files.FileSizeUtils;

import fileshare.FileOpenHelper;
import fileshare.FileShareHelper;

import image.ImageLoader;

import logging.Logger;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

import storage.FileStorageHelper;

import sync.UserSyncManager;

import thread.ThreadPoolHelper;

import time.TimeManager;

import viewloader.CastViewHelper;

/**
 * Serves as the click listener for every view it wires and as the download view the download
 * presenter reports to, so each click and each download event ends up in one of its methods.
 */
public class FilePreviewPresenter extends BaseDelegate implements
        View.OnClickListener, FileDownloadPresenter.FileDownloadView {
    /**
     * The cloud-source views are looked up in updateYunSource rather than initViews, so they stay
     * null until that runs.
     */
    private CommonListItem yunSourceTitleItem;
    private CommonListItem yunSourceDetailItem;
    private View yunSourceLayout;
    /**
     * Owner of every view lookup, string lookup, intent and dialog here; all methods assume it is
     * the screen being shown.
     */
    private FilePreviewActivity activity;
    private KdFileInfo fileInfo;
    private PersonDetail fromPerson;
    private FileDetail fileDetail;
    private TextView fileNameView;
    private TextView fileSizeView;
    private TextView actionButton;
    private View supportPreviewLayout;
    private TextView supportPreviewText1;
    private TextView supportPreviewText2;
    private ImageView portraitView;
    private TextView userNameView;
    private TextView dpiView;
    private ProgressBar downloadProgressBar;
    private LinearLayout downloadProgressLayout;
    private RelativeLayout shareInfoLayout;
    private HorizontalScrollView scrollView;
    /**
     * People shown in the sharing grid. It is replaced by the loaded detail's list and refilled in
     * place by onSyncPersonEvent, and grid clicks index into it by position.
     */
    private ArrayList<PersonDetail> personList;
    private GridView headerGridView;
    private PersonGridAdapter personAdapter;
    /**
     * Bound to the looper of the thread that constructs the presenter; it carries background
     * person-query results back to that thread.
     */
    protected Handler mainHandler = new android.os.Handler();
    private ImageView cancelDownloadView;
    private ImageView fileIconView;
    private TextView progressTextView;
    private TextView readCountView;
    private View allLayout;
    private RelativeLayout readCountLayout;
    /**
     * Carries the delayed automatic action; onRelease removes all of its pending callbacks.
     */
    private Handler handler;
    private WebFilePresenter webPresenter;
    /**
     * When set, a downloaded file is handed back to the caller as the activity result instead of
     * being opened, and cancelling a download closes the screen.
     */
    private boolean pptShare = false;
    /**
     * Read from an intent extra that defaults to the file's own flag, then written back onto
     * fileInfo in parseIntent.
     */
    private boolean encrypted;
    private FileDownloadPresenter downloadController;
    /**
     * True from startDownload until success, failure or reset; back-press handling and the cancel
     * button act only while it is set.
     */
    private boolean downloading;
    /**
     * Copied from the loaded detail; openReadList does nothing unless it is above zero.
     */
    private int uploadCount;
    /**
     * Null until the cast view load callback delivers the view; updateCastButton skips all work
     * until then.
     */
    private View castView;

    /**
     * yzjPreviewUrl is filled only when details load (set to empty when no detail comes back);
     * thirdPreviewUrl comes from the intent's file. Either one being non-blank counts as a preview
     * source.
     */
    private String yzjPreviewUrl;
    private String thirdPreviewUrl;

    /**
     * Intent parsing runs here, so fileInfo is already set or null when onInit runs. handler is
     * bound to the constructing thread's looper.
     */
    public FilePreviewPresenter(FilePreviewActivity activity){
        this.activity = activity;
        downloadController = new FileDownloadPresenter(this);
        handler = new Handler();
        parseIntent();
    }

    /**
     * Reloads the grid when the detail lists more users than persons are known. For example, with
     * 5 users and 3 persons, it queries the local store on a pool thread and applies the result
     * through mainHandler.
     */
    public void onSyncPersonEvent(){
        if(fromPerson == null || fileDetail == null){
            return;
        }
        List<String> users = fileDetail.users;
        if(users == null || users.size() <= 0){
            return;
        }
        int count = personList == null ? 0 : personList.size();
        // Nothing to do once the list covers every user id.
        if(count >= fileDetail.users.size()) return;
        ThreadPoolHelper.getExecutor().submit(new Runnable() {
            @Override
            public void run() {
                final List<PersonDetail> list = PersonDao.getInstance().queryPersons(fileDetail.users, fromPerson.isExtPerson(), false);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (personList == null) {
                            personList = new ArrayList<>();
                        }
                        // The same list object is cleared and refilled, not replaced, so the grid
                        // adapter built from it sees the new entries after refreshPersonGrid.
                        personList.clear();
                        personList.addAll(list);
                        refreshPersonGrid();
                    }
                });
            }
        });
    }

    /**
     * Destroys the lazily built web presenter and drops the reference, so a later getWebPresenter
     * call builds a fresh one.
     */
    public void releasePresenter(){
        if(webPresenter != null){
            webPresenter.onDestroy();
            webPresenter = null;
        }
    }

    @Override
    public void onInit() {
        // Without a file there is nothing to show, so the screen closes before the event bus is
        // registered or any view is looked up.
        if(fileInfo == null){
            ToastUtils.show(activity, R.string.file_error);
            activity.finish();
            return;
        }
        // Registration lets onActionBtnUpdate receive events; onRelease unregisters.
        EventBusHelper.getInstance().register(this);

        initViews();
        // the sheet of operations made again with the screen (the device turned) works on this screen's file
        FileGridOpBottomDialog sheet = (FileGridOpBottomDialog) activity.getSupportFragmentManager()
                .findFragmentByTag(FileGridOpBottomDialog.BUILDER.getTag());
        if (sheet != null) {
            sheet.setConfig(ShareFileConfig.withParams(!hasDownloadSource(), fileInfo, 0)).setWebFilePresenter(getWebPresenter());
        }
        // The automatic action is posted with a delay, so the operateFile request and the detail
        // request below are issued before it fires.
        autoStartDownload();
        // Operation 0 is sent on every start; onActionClick sends 1 right after starting a
        // download.
        startDownloadTask(0);
        // Shows the wait dialog; onFileDetailLoaded dismisses it when the details arrive.
        fetchFileDetail();
    }

    @Override
    public void onRelease() {
        // Dropping pending callbacks stops the delayed automatic action from firing after release.
        handler.removeCallbacksAndMessages(null);
        // Clears the downloading flag and stops the presenter's download before the bus is
        // unregistered and the web presenter destroyed.
        resetDownloadState();

        EventBusHelper.getInstance().unregister(this);
        LoadingDialogHelper.getInstance().dismiss();
        releasePresenter();
    }

    /**
     * Consumes back only while downloading. The download is paused first, then the dialog either
     * resumes it (继续下载) or stops it and resets state (取消下载); in pptShare mode a reset also closes the screen.
     */
    public boolean handleBackPressed(){
        // When no download is running, returning false leaves back handling to the activity.
        if (!downloading){
            return false;
        }

        stopDownload();

        DialogUtils.showConfirmDialog(
                activity,
                getStringById(R.string.tip),
                getStringById(R.string.file_cancel_download_file),
                ResourceUtils.getStringRes(R.string.custom_dialog_reg_device_negative),
                new MyDialogBase.DialogClickListener() {
                    @Override
                    public void onClick(View view) {
                        cancelDownload();
                    }
                },
                ResourceUtils.getStringRes(R.string.custom_dialog_reg_device_positive),
                new MyDialogBase.DialogClickListener() {
                    @Override
                    public void onClick(View view) {
                        resetDownloadState();
                        if (pptShare)
                            activity.finish();
                    }
                },
                true,
                true
        );
        return true;
    }

    private String getStringById(int resId) {
        return activity.getResources().getString(resId);
    }

    /**
     * Every later update method relies on the views assigned here, which is why resetDownloadState
     * checks some of them for null before touching them.
     */
    private void initViews() {
        fileNameView = activity.findViewById(R.id.fileName);
        fileSizeView = activity.findViewById(R.id.fileSize);

        actionButton = activity.findViewById(R.id.actionBtn);
        supportPreviewLayout = activity.findViewById(R.id.supportPreviewLL);
        supportPreviewText1 = activity.findViewById(R.id.support_preview_text1);
        supportPreviewText2 = activity.findViewById(R.id.support_preview_text2);

        portraitView = activity.findViewById(R.id.file_portrait_iv);
        userNameView = activity.findViewById(R.id.file_username_tv);
        progressTextView = activity.findViewById(R.id.tv_filepreview_prograss);

        dpiView = activity.findViewById(R.id.file_dpi_tv);
        shareInfoLayout = activity.findViewById(R.id.layout_share_info);
        allLayout = activity.findViewById(R.id.layout_all);

        scrollView = activity.findViewById(R.id.file_scrollView);
        headerGridView = activity.findViewById(R.id.file_gridView_header);
        downloadProgressLayout = activity.findViewById(R.id.ll_download_progress);
        cancelDownloadView = activity.findViewById(R.id.iv_cancel_down);

        downloadProgressBar = activity.findViewById(R.id.downloadProgress);
        fileIconView = activity.findViewById(R.id.fileIcon);
        readCountView = activity.findViewById(R.id.tv_readcount);
        readCountLayout = activity.findViewById(R.id.layout_readcount);

        // The cast button is loaded by path; keep the delivered view for later visibility updates
        CastViewHelper.loadView(activity, "/cast/view/icon", new ViewLoadCallback(activity.findViewById(R.id.fag_xtfile_v_cast)) {
            @Override
            public void onViewLoaded(@NonNull View resource) {
                super.onViewLoaded(resource);
                castView = resource;
            }
        });

        // A length of 0 or less, such as the default from an unparsable URI size, hides the size
        // line instead of showing a zero size.
        updateFileName();
        long size = fileInfo.getFileLength();
        if (size <= 0) {
            fileSizeView.setVisibility(View.GONE);
        } else {
            fileSizeView.setVisibility(View.VISIBLE);
            fileSizeView.setText(StringUtils2.formatFileSize(String.valueOf(size)));
        }

        // For image files the icon view loads a remote thumbnail built from fileId and bizKey,
        // with iconRes also passed to the loader. Other types show the static icon chosen by
        // extension, encryption and smart-doc flags.
        int iconRes = ImageUitls.getFileIconRes(fileInfo.getFileExt(), true, fileInfo.isEncrypted(), fileInfo.isSmartDoc());
        if (iconRes == R.drawable.v10_file_icon_image) {
            final String iconUrl = YzjRemoteUrlAssembler.buildDownloadUrl(
                    fileInfo.getFileId(),
                    YzjRemoteUrlAssembler.DownloadType.W260,
                    fileInfo.getBizKey()
            );
            ImageLoader.loadImage(activity, iconUrl, fileIconView, iconRes, false);
        } else {
            fileIconView.setImageResource(iconRes);
        }

        // The position indexes personList directly, so the grid must show that list in the same
        // order; the entry's id and the entry itself go to openUserInfo.
        headerGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent,
                                    View view,
                                    int position, long id) {
                if (personList != null && !personList.isEmpty()) {
                    openUserInfo(personList.get(position).id, personList.get(position));
                }
            }
        });

        // Progress arrives as a percent, so the bar's maximum is 100.
        downloadProgressBar.setMax(100);
        actionButton.setOnClickListener(this);
        readCountLayout.setOnClickListener(this);
        portraitView.setOnClickListener(this);
        shareInfoLayout.setOnClickListener(this);
        cancelDownloadView.setOnClickListener(this);
        // The title bar's right button reaches onClick with the id btn_right and opens the More
        // sheet.
        activity.getTitleBar().setTopRightClickListener(this);

        // More is first shown when there is a fileId and the file is not encrypted-shared;
        // updateRightButton just below may hide it again.
        boolean encryptedShared = isEncryptedShared();
        if (!encryptedShared && !StringUtils2.isEmpty(fileInfo.getFileId())) {
            activity.getTitleBar().setRightBtnText(R.string.more);
            activity.getTitleBar().setRightBtnStatus(View.VISIBLE);
        }

        // These four refreshes run again at the end of onFileDetailLoaded, once preview URLs and
        // details are known.
        updateActionButton();
        updateRightButton(encryptedShared);
        updateCastButton(encryptedShared);
        updateYunSource();
    }

    /**
     * Sets the action label and the hint from three tests. Read-only files get preview or nothing.
     * Previewable and downloadable files get the underlined hint plus open or download.
     * Previewable-only files get online preview. Downloadable-only files get open or download with
     * a download-only hint. Files with neither get no button. It also re-enables the button
     * disabled by onPrepare, unless the file is encrypted-shared.
     */
    private void updateActionButton() {
        boolean readOnly = isReadOnlyFile();
        boolean downloadable = hasDownloadSource();
        boolean previewable = canPreview();

        actionButton.setEnabled(!isEncryptedShared());

        // Read-only files never offer a download: the button either previews or is hidden.
        if (readOnly) {
            if (previewable) {
                hideDownloadHint();
                actionButton.setVisibility(View.VISIBLE);
                actionButton.setText(R.string.tip_online_preview);
            } else {
                showSupportPreview(false);
                actionButton.setVisibility(View.GONE);
            }
            return;
        }

        if (previewable) {
            if (downloadable) {
                showDownloadTip();
                actionButton.setVisibility(View.VISIBLE);
                // The label depends on whether a download is already recorded; onActionClick later
                // reads this label back to choose its path.
                actionButton.setText(
                        FileShareHelper.isDownloaded(fileInfo)
                                ? ResourceUtils.getStringRes(R.string.file_open_file)
                                : ResourceUtils.getStringRes(R.string.tip_spec_file_download)
                );
            } else {
                actionButton.setVisibility(View.VISIBLE);
                actionButton.setText(R.string.tip_online_preview);
                hideDownloadHint();
            }
            return;
        }

        // No preview is possible, so only download or open remains, with a hint saying so.
        if (downloadable) {
            actionButton.setVisibility(View.VISIBLE);
            actionButton.setText(
                    FileShareHelper.isDownloaded(fileInfo)
                            ? ResourceUtils.getStringRes(R.string.file_open_file)
                            : ResourceUtils.getStringRes(R.string.tip_spec_file_download)
            );
            showSupportPreview(true);
        } else {
            actionButton.setVisibility(View.GONE);
            showSupportPreview(false);
        }
    }

    /**
     * The second hint line acts as an underlined link; its click reaches onClick as
     * support_preview_text2 and leads to previewOrDownload.
     */
    private void showDownloadTip() {
        supportPreviewLayout.setVisibility(View.VISIBLE);
        supportPreviewText1.setText(R.string.tip_file_download_front);
        supportPreviewText2.setVisibility(View.VISIBLE);
        supportPreviewText2.setOnClickListener(this);
        supportPreviewText2.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        supportPreviewText2.getPaint().setAntiAlias(true);
    }

    /**
     * Shared by the no-preview and read-only cases; the link line is hidden so only the
     * explanatory text shows.
     */
    private void showSupportPreview(boolean support) {
        supportPreviewLayout.setVisibility(View.VISIBLE);
        supportPreviewText1.setText(
                support
                        ? R.string.tip_spec_file_only_open_download
                        : R.string.tip_spec_file_only_open_web
        );
        supportPreviewText2.setVisibility(View.GONE);
    }

    private void hideDownloadHint() {
        supportPreviewLayout.setVisibility(View.GONE);
    }

    private boolean isReadOnlyFile() {
        return fileInfo != null && fileInfo.isReadOnly();
    }

    /**
     * Requires downloads to be allowed by SafeConfigHelper and at least one of fileId or the
     * no-fileId URL. For example, an empty fileId with a URL still counts as a source.
     */
    private boolean hasDownloadSource() {
        return SafeConfigHelper.isDownloadEnabled() && !(
                StringUtils2.isEmpty(fileInfo.getFileId())
                        && StringUtils2.isEmpty(fileInfo.getNoFileIdDownloadUrl())
        );
    }

    /**
     * Before details load only thirdPreviewUrl can make this true, because yzjPreviewUrl is set
     * only in onFileDetailLoaded.
     */
    private boolean hasPreviewSource() {
        return AppModeUtils.isPreviewEnabled() && !(
                StringUtils2.isBlank(yzjPreviewUrl)
                        && StringUtils2.isBlank(thirdPreviewUrl)
        );
    }

    /**
     * Online preview needs a third-party preview flag, a file that is not read-only, a supported
     * extension, a non-blank no-fileId URL, and a length of at most 31457280.
     */
    private static boolean canPreviewOnline(KdFileInfo info) {
        return info != null
                && info.isThirdDemonPreview()
                && !info.isReadOnly()
                && FileSupportUtils.isPreviewSupported(info.getFileExt())
                && !StringUtils2.isBlank(info.getNoFileIdDownloadUrl())
                && info.getFileLength() <= 31457280L;
    }

    /**
     * Reloads details for the current file and hands postTask to the download presenter;
     * onFileDetailLoaded runs the postLoadTask it receives only after refreshing the screen.
     */
    private void checkFileThen(Runnable postTask) {
        if (fileInfo == null) {
            return;
        }
        downloadController.loadFileDetail(fromPerson, fileInfo, postTask);
    }

    /**
     * Unlike checkFileThen, this passes no follow-up task, so the load only refreshes the screen.
     */
    private void fetchFileDetail() {
        LoadingDialogHelper.getInstance().show(activity, R.string.please_waiting, false, false);
        if (fileInfo != null) {
            downloadController.loadFileDetail(fromPerson, fileInfo, null);
        }
    }

    /**
     * The path is chosen by comparing the button's current label with the online-preview string.
     * That label means preview; any other label means open if a download is recorded, otherwise
     * download.
     */
    private void onActionClick() {
        boolean openOnly =
                TextUtils.equals(
                        ResourceUtils.getStringRes(R.string.tip_online_preview),
                        actionButton.getText().toString()
                );

        if (openOnly) {
            if (canPreview()) {
                previewOrDownload();
            }
            return;
        }

        if (FileShareHelper.isDownloaded(fileInfo)) {

            String path = FileStorageHelper.getLocalPath(fileInfo);

            // A record pointing at a missing local file is removed and the label returns to
            // download, so the next tap downloads again.
            if (TextUtils.isEmpty(path) || !FileUtil.exists(path)) {
                ToastUtils.show(activity, R.string.fm_file_delete);
                FileShareHelper.removeRecord(path);
                actionButton.setText(R.string.tip_spec_file_download);
                return;
            }

            openFile();

        } else {

            // Available space of 0 or less is reported as missing storage permission. Otherwise,
            // for example, 1000 available for a file length of 2000 shows the not-enough-memory
            // toast.
            long available = FileShareHelper.getAvailableSpace();
            if (available <= 0) {
                ToastUtils.show(activity, R.string.tip_no_storage_perm);
                return;
            }

            if (available < fileInfo.getFileLength()) {
                ToastUtils.show(activity, R.string.file_tip_no_enough_memory);
                return;
            }

            // startDownload sets the flag and the name repeat value before the presenter starts;
            // operation 1 is sent afterwards.
            startDownload();
            startDownloadTask(1);
        }
    }
    /**
     * With the startDownload extra, the label is refreshed first because onActionClick picks its
     * path from it, and the tap is simulated 500 ms later on handler.
     */
    private void autoStartDownload() {
        if (activity.getIntent().getBooleanExtra("startDownload", false)) {
            updateActionButton();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    onActionClick();
                }
            }, 500);
        }
    }

    private void updateRightButton(boolean encryptedShared) {
        if (shouldHideMore(encryptedShared)) {
            activity.getTitleBar().setRightBtnStatus(View.GONE);
        } else {
            activity.getTitleBar().setRightBtnText(R.string.more);
            activity.getTitleBar().setRightBtnStatus(View.VISIBLE);
        }
    }

    /**
     * More is hidden for encrypted-shared or read-only files, and when the value named editable is
     * true, meaning there is no download source and no fileId.
     */
    private boolean shouldHideMore(boolean encryptedShared) {

        boolean editable =
                fileInfo != null
                        && !hasDownloadSource()
                        && StringUtils2.isEmpty(fileInfo.getFileId());

        boolean readOnlyFile =
                fileInfo != null && fileInfo.isReadOnly();

        return encryptedShared || readOnlyFile || editable;
    }

    /**
     * The cast button shows only when casting is enabled, the file can be previewed, and it is
     * neither read-only nor encrypted-shared.
     */
    private void updateCastButton(boolean encryptedShared) {
        if (castView == null) return;
        if (!DelegateHelper.INSTANCE.isEnableCast()) {
            castView.setVisibility(View.GONE);
            return;
        }
        boolean hide =!canPreview() || isReadOnlyFile();
        castView.setVisibility(
                encryptedShared || hide
                        ? View.GONE
                        : View.VISIBLE
        );
    }

    /**
     * An empty download name shows the unknown-file string. This runs again after details load,
     * once fileInfo has been updated from them.
     */
    private void updateFileName() {
        if (fileInfo != null) {
            fileNameView.setText(
                    TextUtils.isEmpty(fileInfo.getDownloadFileNameCompat())
                            ? ResourceUtils.getStringRes(R.string.unknown_file)
                            : fileInfo.getDownloadFileNameCompat()
            );
        }
    }
    /**
     * Either the cloud-source block or the regular block is shown, never both. The click listener
     * is attached in both cases and reads the cloud file again at click time, showing a toast when
     * it or its URL is missing.
     */
    private void updateYunSource() {
        yunSourceLayout = activity.findViewById(R.id.xtfile_ll_yun_file_source);
        yunSourceTitleItem = (CommonListItem) activity.findViewById(R.id.xtfile_item_yun_source_title);
        yunSourceDetailItem = (CommonListItem) activity.findViewById(R.id.xtfile_item_yun_source_detail);
        YunFileBean yunFileBean = fileInfo.getYunFile();
        if (yunFileBean == null) {
            yunSourceLayout.setVisibility(View.GONE);
            allLayout.setVisibility(View.VISIBLE);
        } else {
            yunSourceLayout.setVisibility(View.VISIBLE);
            allLayout.setVisibility(View.GONE);
            yunSourceTitleItem.getSmallTitleHolder().setTitle(R.string.fag_xtfile_viewer_yunfile_from_text);
            yunSourceDetailItem.getContactInfoHolder().setIconRes(R.drawable.folder_icon_public_file);
            yunSourceDetailItem.getContactInfoHolder().setTitle(yunFileBean.getFolder_name());
            if (!TextUtils.isEmpty(yunFileBean.getOwner_name())) {
                String text = ResourceUtils.getStringRes(R.string.fag_xtfile_viewer_yunfile_folder_owner) + yunFileBean.getOwner_name();
                yunSourceDetailItem.getContactInfoHolder().setSubtitle(text);
            }
        }
        yunSourceDetailItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fileInfo.getYunFile() == null
                        || TextUtils.isEmpty(fileInfo.getYunFile().getUrl())) {
                    ToastUtils.show(activity, R.string.search_tips_ext3);
                } else {
                    LightAppUIHelper.goToUrl(activity, fileInfo.getYunFile().getUrl(), ResourceUtils.getStringRes(R.string.file_preview_text));
                }
            }
        });
    }

    /**
     * Built on first use and shared by the recreated sheet in onInit and by each sheet from
     * showMoreDialog.
     */
    private WebFilePresenter getWebPresenter() {
        if (webPresenter == null) {
            webPresenter = new WebFilePresenter(activity, fileInfo);
        }
        return webPresenter;
    }

    /**
     * Accepts two launch forms: a data URI carrying a fileid query parameter, or serializable
     * extras with the file and its sender.
     */
    private void parseIntent() {
        Intent intent = activity.getIntent();
        if (intent == null) {
            return;
        }

        Uri uri = intent.getData();
        // The URI form supplies only id, name, extension and size; sender, pptShare and the
        // encrypted extra are not read, so encrypted stays false.
        if (UriUtils.getQueryParameter(uri, "fileid") != null) {
            // 从URI构建KdFileInfo
            String fileId = UriUtils.getQueryParameter(uri, "fileid");
            String fileName = UriUtils.getQueryParameter(uri, "filename");
            String fileExt = UriUtils.getQueryParameter(uri, "fileext");
            // An absent or non-numeric size becomes 0.
            long fileSize = parseLongOrZero(UriUtils.getQueryParameter(uri, "filesize"));
            fileInfo = new KdFileInfo(fileId, fileName, fileExt, fileSize, "");
        } else {
            fromPerson = (PersonDetail) activity.getIntent()
                    .getSerializableExtra("filefromdetail");
            pptShare = activity.getIntent()
                    .getBooleanExtra("pptShare", false);
            fileInfo = (KdFileInfo) activity.getIntent()
                    .getSerializableExtra("previewfile");
            encrypted = activity.getIntent()
                    .getBooleanExtra(
                            "Extra_File_Is_Encrypted",
                            fileInfo != null && fileInfo.isEncrypted()
                    );
        }

        // The source name is read in both forms; buildStorageData uses it when the file has no
        // group.
        String sourceName = intent.getStringExtra("extra_source_name");

        if (fileInfo != null) {
            fileInfo.setEncrypted(encrypted);
            fileInfo.setSourceName(sourceName);
            // Only the third-party URL is known now; the other preview URL arrives with the
            // details.
            thirdPreviewUrl = fileInfo.getThirdPreviewUrl();
        }
    }

    /**
     * Any parse failure, including a null parameter, yields 0 rather than throwing.
     */
    private long parseLongOrZero(String value) {
        try {
            return Long.parseLong(value);
        } catch (Exception ignore) {
            return 0L;
        }
    }

    /**
     * Unlike back handling, this asks for no confirmation: it pauses, then fully resets, and
     * returns whether a download was running.
     */
    private boolean cancelDownloadFromButton() {
        if (!downloading) {
            return false;
        }

        stopDownload();
        resetDownloadState();

        if (pptShare) {
            activity.finish();
        }

        return true;
    }

    @NotNull
    private static YzjStorageData buildStorageData(KdFileInfo fileInfo) {
        YzjStorageData data = new YzjStorageData();

        data.downloadTime = TimeManager.getInstance().getCurrentTime();
        data.fileExt = fileInfo.getFileExt();
        data.source =
                fileInfo.isThirdDemonPreview()
                        && !TextUtils.isEmpty(fileInfo.getNoFileIdDownloadUrl())
                        ? YzjStorageData.generateThirdNoFileIdSource(
                        fileInfo.getNoFileIdDownloadUrl()
                )
                        : YzjStorageData.generateCommFileSource(fileInfo);
        data.fileKey = ResourceUtils.newKey();
        data.fileName = fileInfo.getDownloadFileNameCompat();
        data.fileSize = fileInfo.getFileLength();
        // Source name precedence: the cached group's name when a groupId is set, otherwise the
        // intent's source name, and the generic other label when neither is available.
        String sourceName = ResourceUtils.getStringRes(R.string.fm_source_name_other);
        if (!TextUtils.isEmpty(fileInfo.getGroupId())) {
            final Group group = Cache.getGroupById(fileInfo.getGroupId());
            if (group != null && !TextUtils.isEmpty(group.groupName)) {
                sourceName = group.groupName;
            }
            data.sourceName = sourceName;
        } else {
            if (!TextUtils.isEmpty(fileInfo.getSourceName())) {
                sourceName = fileInfo.getSourceName();
            }
            data.sourceName = sourceName;
        }
        data.displayName = FileStorageHelper.getDisplayName(fileInfo);

        FileStorageHelper.saveRecord(data);
        return data;
    }

    /**
     * The same test as hasPreviewSource, used after details have been reloaded, when yzjPreviewUrl
     * may now be set.
     */
    private boolean canDownloadPreview() {
        return AppModeUtils.isPreviewEnabled()
                && !(StringUtils2.isBlank(yzjPreviewUrl)
                && StringUtils2.isBlank(thirdPreviewUrl));
    }

    private void startDownloadOrOpen() {
        if (canDownloadPreview()) {
            downloadController.openPreview(fileInfo, activity);
        } else {
            ToastUtils.show(activity, R.string.toast_27);
        }
    }


    /**
     * Callback for downloadThirdFile. A failure, null info or missing fileId ends with the wait
     * dialog dismissed and a toast. Otherwise the unencrypted local file at apkPath is deleted,
     * the returned info replaces fileInfo, and details are reloaded before a preview is tried.
     */
    private void onFileReady(boolean success,
                             KdFileInfo info,
                             String apkPath,
                             boolean encrypted) {
        if (!success
                || info == null
                || TextUtils.isEmpty(info.getFileId())) {
            LoadingDialogHelper.getInstance().dismiss();
            ToastUtils.show(activity, R.string.toast_27);
            return;
        }

        if (!encrypted
                && !TextUtils.isEmpty(apkPath)
                && new File(apkPath).exists()) {
            FileSizeUtils.deleteFile(apkPath);
        }

        fileInfo = info;
        // Preview is attempted only after the reload, so the URL check sees the refreshed details.
        checkFileThen(() -> startDownloadOrOpen());
    }

    /**
     * Sizes the horizontal grid to one fixed column per person. For example, 3 people give a width
     * of 3 × (60 dp + 8 dp) = 204 dp converted to pixels, with 3 columns of 60 dp and 8 dp
     * spacing.
     */
    private void refreshPersonGrid() {
        if (personList == null || personList.isEmpty()) {
            return;
        }

        // The grid is laid out only while the share layout is visible, which updateReadInfo sets
        // when a sender is known.
        if (shareInfoLayout.getVisibility() != View.VISIBLE) {
            return;
        }

        ViewGroup.LayoutParams params = headerGridView.getLayoutParams();
        params.width =
                personList.size() * (
                        ResourceUtils.Dimens.dpToPx(60.0F)
                                + ResourceUtils.Dimens.dpToPx(8.0F)
                );
        headerGridView.setLayoutParams(params);
        headerGridView.setNumColumns(personList.size());
        headerGridView.setColumnWidth(
                ResourceUtils.Dimens.dpToPx(60.0F)
        );
        headerGridView.setHorizontalSpacing(
                ResourceUtils.Dimens.dpToPx(8.0F)
        );
        headerGridView.setStretchMode(GridView.NO_STRETCH);

        // The adapter is created once and updated afterwards, so repeated detail loads reuse it.
        if (personAdapter == null) {
            personAdapter = new PersonGridAdapter(activity, personList);
            headerGridView.setAdapter(personAdapter);
        } else {
            personAdapter.setData(personList);
            personAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Opens the downloaded copy by local path. The router gets the first chance; only if it does
     * not navigate does the screen return the path (pptShare) or open the file itself.
     */
    private void openFile() {
        String filePath =
                "cloudhub://openfile?filePath="
                        + FileStorageHelper.getLocalPath(fileInfo);
        if (RouterHelper.route(activity, filePath).navigate()) {
            return;
        }
        if (pptShare) {
            Intent intent = new Intent();
            intent.putExtra(
                    "extra_share_file",
                    FileStorageHelper.getLocalPath(fileInfo)
            );
            // In pptShare mode the caller receives the local path under extra_share_file and the
            // screen closes.
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        } else {
            FileShareHelper.openFile(
                    activity,
                    fileInfo,
                    !hasDownloadSource()
            );
        }
    }

    /**
     * Opens a person's profile. Empty ids, a null header, ids starting with XT- or EXT_, and
     * PersonDetail entries with a negative hasOpened are ignored.
     */
    private void openUserInfo(String id, HeaderController.Header header) {
        if (StringUtils2.isEmpty(id)
                || header == null
                || id.startsWith("XT-")
                || id.startsWith("EXT_")) {
            return;
        }

        if (header instanceof PersonDetail) {
            PersonDetail pd = (PersonDetail) header;
            if (pd.hasOpened < 0) {
                return;
            }
        }
        Intent intent = new Intent();
        intent.setClass(activity, XTUserInfoFragmentNewActivity.class);
        intent.putExtra("userId", id);
        intent.putExtra("header", header);
        activity.startActivity(intent);
        activity.overridePendingTransition(
                R.anim.activity_in_from_right,
                R.anim.hold
        );
    }

    /**
     * Lists the sender's files only when uploadCount is above zero. The user name prefers the
     * file's owner name over the sender's name, and the user id prefers the sender's wbUserId over
     * the owner id.
     */
    private void openReadList() {
        if (uploadCount > 0) {
            Intent intent = new Intent(
                    activity,
                    MyAllFilesActivity.class
            );
            intent.putExtra(
                    "groupId",
                    fileInfo.getGroupId()
            );
            intent.putExtra(
                    "userName",
                    fileInfo.getOwnerName() == null
                            ? fromPerson.name
                            : fileInfo.getOwnerName()
            );
            intent.putExtra(
                    "userId",
                    fromPerson == null
                            ? fileInfo.getOwnerId()
                            : fromPerson.wbUserId
            );
            activity.startActivity(intent);
        }
    }

    /**
     * True with a preview URL or when the file qualifies for third-party online preview.
     */
    private boolean canPreview() {
        return hasPreviewSource()
                || canPreviewOnline(fileInfo);
    }

    /**
     * A preview URL opens directly. Otherwise a file that qualifies for online preview is fetched
     * with a loading dialog and handled in onFileReady. When neither holds, nothing happens.
     */
    private void previewOrDownload() {

        if (hasPreviewSource()) {
            downloadController.openPreview(fileInfo, activity);
            return;
        }

        if (canPreviewOnline(fileInfo)) {

            LoadingDialogHelper.getInstance().show(
                    activity,
                    R.string.loading_wait,
                    true,
                    false
            );

            FileSupportUtils.downloadThirdFile(
                    fileInfo,
                    this::onFileReady
            );
        }
    }

    /**
     * Passes the operation code to the download presenter; nothing is sent without a file.
     */
    private void startDownloadTask(int task) {
        if (fileInfo != null) {
            downloadController.operateFile(task, fileInfo);
        }
    }

    /**
     * Without a sender nothing changes. A read count of 0 or less hides the read line; otherwise
     * the share block shows the sender's name, upload count and a 180-sized avatar.
     */
    private void updateReadInfo(int uploadCount, int readCount) {
        if (fromPerson == null) {
            return;
        }

        if (readCount <= 0) {
            readCountLayout.setVisibility(View.GONE);
        } else {
            readCountLayout.setVisibility(View.VISIBLE);
            readCountView.setText(
                    activity.getResources().getString(
                            R.string.file_read_count,
                            readCount
                    )
            );
        }

        if (fromPerson == null) {
            shareInfoLayout.setVisibility(View.GONE);
        } else {
            shareInfoLayout.setVisibility(View.VISIBLE);
            userNameView.setText(fromPerson.name);

            dpiView.setText(
                    activity.getResources().getString(
                            R.string.file_devote_file,
                            uploadCount
                    )
            );

            String photoUrl =
                    ImageLoader.getSizedUrl(
                            fromPerson.photoUrl,
                            180
                    );

            ImageLoader.loadAvatar(
                    activity,
                    photoUrl,
                    portraitView
            );
        }
    }

    /**
     * The repeat value comes from existing records with the same download name and is stored on
     * fileInfo before the presenter starts, so the presenter receives it with the file.
     */
    private void startDownload() {
        downloading = true;

        int repeatCount = FileStorageHelper.getRepeatValue(
                fileInfo.getDownloadFileNameCompat()
        );
        fileInfo.setFileNameRepeatValue(repeatCount);

        downloadController.startDownload(fileInfo);
    }

    /**
     * Pauses through the download presenter; used before the back dialog and by the cancel button.
     */
    private void stopDownload() {
        downloadController.pauseDownload();
    }

    /**
     * Resumes the paused download through the download presenter; the back dialog's first button
     * calls it.
     */
    private void cancelDownload() {
        downloadController.resumeDownload();
    }

    /**
     * Clears the flag and stops the presenter's download first. The view part is skipped when
     * initViews has not assigned the views; otherwise the button is restored and the progress
     * block hidden at 0.
     */
    private void resetDownloadState() {
        downloading = false;

        downloadController.stopDownload();

        if (actionButton == null
                || downloadProgressBar == null
                || progressTextView == null) {
            return;
        }

        updateActionButton();
        downloadProgressBar.setProgress(0);
        progressTextView.setText(
                activity.getResources().getString(
                        R.string.file_download_percent,
                        0
                )
        );
        downloadProgressLayout.setVisibility(View.GONE);
        progressTextView.setVisibility(View.GONE);
    }

    /**
     * Needs both an encryptable file and the encrypted flag from the intent.
     */
    private boolean isEncryptedShared() {
        return FileShareHelper.isEncryptable(fileInfo) && encrypted;
    }

    /**
     * The config's first argument is the inverse of hasDownloadSource. Each sheet is shown under
     * the builder's tag, which is how onInit finds it after the screen is recreated.
     */
    private void showMoreDialog() {

        if (DialogUtils.isActivityDestroyed(activity)) {
            return;
        }

        ShareFileConfig config =
                ShareFileConfig.withParams(
                        !hasDownloadSource(),
                        fileInfo,
                        0
                );

        FileGridOpBottomDialog.Builder builder =
                FileGridOpBottomDialog.BUILDER;

        builder.newInstance()
                .setConfig(config)
                .setWebFilePresenter(getWebPresenter())
                .show(
                        activity.getSupportFragmentManager(),
                        builder.getTag()
                );
    }

    /**
     * Percent maps straight onto the 0–100 bar; for example 42 fills the bar to 42 and shows 42 in
     * the percent text.
     */
    @Override
    public void onProgress(int percent) {

        downloadProgressBar.setProgress(percent);

        progressTextView.setText(
                activity.getResources().getString(
                        R.string.file_download_percent,
                        percent
                )
        );
    }

    @Override
    public void onDownloadFailed() {

        downloading = false;

        ToastUtils.show(activity, R.string.file_download_error);

        downloadProgressBar.setProgress(0);

        downloadProgressLayout.setVisibility(View.GONE);

        progressTextView.setVisibility(View.GONE);

        updateActionButton();
    }

    @Override
    public void onPrepare() {

        actionButton.setEnabled(false);

        downloadProgressLayout.setVisibility(View.VISIBLE);

        progressTextView.setVisibility(View.VISIBLE);

        supportPreviewLayout.setVisibility(View.GONE);
    }

    /**
     * The lint suppression covers switching on resource ids, which are not compile-time constants
     * in every build setup.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionBtn: {
                onActionClick();
                break;
            }
            case R.id.btn_right: {
                showMoreDialog();
                break;
            }
            case R.id.file_portrait_iv:
            case R.id.layout_share_info: {
                openReadList();
                break;
            }
            // Logs whether a running download was actually cancelled.
            case R.id.iv_cancel_down: {
                boolean success = cancelDownloadFromButton();
                Logger.e("CancelDown", "state:" + success);
                break;
            }
            // The read-count line opens the list of people for this file, passing fileInfo under
            // fileinfokey.
            case R.id.layout_readcount: {
                Bundle bundle = new Bundle();
                bundle.putSerializable("fileinfokey", fileInfo);
                ActivityLauncher.startActivityWithAnim(activity, FileSharePersonActivity.class, bundle);
                break;
            }
            case R.id.support_preview_text2: {
                previewOrDownloadClick();
                break;
            }
        }
    }

    @Override
    public void onDownloadSuccess() {

        downloading = false;

        downloadProgressLayout.setVisibility(View.GONE);

        downloadProgressBar.setProgress(0);

        ToastUtils.show(activity, R.string.download_success);

        progressTextView.setVisibility(View.GONE);

        // Marking the file downloaded before updateActionButton makes the label switch to open.
        FileStorageHelper.markDownloaded(fileInfo);

        YzjStorageData data = buildStorageData(fileInfo);
        String path = FileStorageHelper.getLocalPath(fileInfo);

        FileNameUtils.onFileDownloaded(path);
        FileOpenHelper.recordFile(
                path,
                data.fileExt,
                null
        );

        updateActionButton();
        openFile();
    }

    @Override
    public void onFileDetailLoaded(FileDetail detail,
                                   Runnable postLoadTask) {
        if (ActivityUtils.isActivityDestroyed(activity)) {
            return;
        }

        LoadingDialogHelper.getInstance().dismiss();

        if (detail != null) {
            fileDetail = detail;
            fileInfo.updateFileDetail(detail);

            yzjPreviewUrl = fileInfo.getYzjPreviewUrl();
            uploadCount = detail.uploadCount;
            // The detail's own list becomes the grid's list, so later in-place refills change that
            // list.
            personList = detail.personDetailList;

            if (personList != null) {
                updateReadInfo(
                        detail.uploadCount,
                        detail.readCount
                );
            }

            if (fromPerson != null
                    && detail.users != null
                    && detail.users.size() > 0) {

                int size =
                        personList == null
                                ? 0
                                : personList.size();

                // Ids already resolved to persons are removed and the rest are fetched. For
                // example, users a, b, c with persons a and b leave c, which becomes c_ext for an
                // external sender.
                if (size < detail.users.size()) {

                    final List<String> list =
                            new ArrayList<>(detail.users);

                    for (int i = 0; i < size; i++) {
                        list.remove(
                                personList.get(i).wbUserId
                        );
                    }

                    // External ids carry the _ext suffix and are loaded on the pool thread;
                    // internal ids go to UserSyncManager.
                    if (fromPerson.isExtPerson()) {

                        for (int i = 0; i < list.size(); i++) {
                            list.set(
                                    i,
                                    list.get(i) + "_ext"
                            );
                        }

                        ThreadPoolHelper.getExecutor().submit(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        ActivityLauncher.loadPersons(list);
                                    }
                                }
                        );

                    } else {
                        UserSyncManager.getInstance()
                                .syncUsers(list, 1);
                    }
                }
            }

            refreshPersonGrid();

        } else {

            yzjPreviewUrl = "";
            updateReadInfo(0, 0);
        }

        updateCastButton(isEncryptedShared());
        updateActionButton();
        updateFileName();
        updateRightButton(isEncryptedShared());

        if (postLoadTask != null) {
            postLoadTask.run();
        }
    }

    /**
     * Click target of the underlined hint link.
     */
    private void previewOrDownloadClick() {
        previewOrDownload();
    }

    /**
     * Called on the main thread by the event bus whenever another part of the app signals that the
     * action label may be stale.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onActionBtnUpdate(ActionBtnUpdateEvent event) {
        updateActionButton();
    }
}
