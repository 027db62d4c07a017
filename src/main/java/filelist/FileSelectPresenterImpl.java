/*
 * Runs the recent-files screen of a MyFileActivity. onInit inflates a header of computer, upload,
 * download and favourites entries, binds recentFiles to a ListView, requests the first page from
 * the server and applies intent extras. FileTransferPresenter replies through onResult, onError,
 * onFailure and onFilesLoaded: a server result replaces recentFiles and, outside ppt sharing, goes
 * to viewModel.upload under "recent_doc", while a failure asks viewModel.startDownload for
 * "recent_doc". Row taps toggle a selection in selectFileMode or else preview or share a file.
 * Chosen files return to the caller via setResult before finish, and request codes 4 and 100 route
 * started screens' results to onActivityResult.
 */
package filelist;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.util.ImageListHelper;
import app.util.ResourceUtils;
import util.StringUtils2;
import util.ToastUtils;
import app.widget.FileListAdapter;

import com.melvenix.android.data.prefs.UserPrefs;
import com.melvenix.android.domain.KdFileInfo;
import com.melvenix.android.ui.activity.MultiImagesFrameActivity;
import com.melvenix.android.ui.activity.MyFileActivity;
import com.melvenix.android.ui.view.LoadingFooter;
import com.melvenix.android.ui.viewmodel.FileTransferPresenter;
import com.dornemex.eas.eclite.message.openserver.FileRequest;
import com.dornemex.eas.eclite.ui.FilePreviewActivity;
import com.dornemex.eas.eclite.ui.MyFileListActivity;
import com.dornemex.eas.eclite.ui.image.lib.ImageUitls;
import com.nbg.melvenix.client.R;
import com.galvonex.framework.router.RouterHelper;
import com.galvonex.utils.dialog.DialogUtils;

import navigator.CompanyNavigator;

import account.AccountInfo;

import fileshare.FileShareHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

import ru.truba.touchgallery.bean.ImageInfo;

public class FileSelectPresenterImpl extends BaseDelegate implements FileTransferPresenter.FileTransferListener, FileTransferPresenter.ResultCallback<List<KdFileInfo>>, View.OnClickListener {

    /**
     * Row positions from the adapter's selection and from list taps index straight into this list,
     * so it is refilled in place, never reassigned, after being handed to the adapter in onInit.
     */
    private List<KdFileInfo> recentFiles = new ArrayList<KdFileInfo>();
    /**
     * Holds the same file objects as the latest non-empty server result, retagged "recent_doc" for
     * viewModel.upload; left untouched in ppt-share mode.
     */
    private List<KdFileInfo> recentDocs = new ArrayList<KdFileInfo>();
    /**
     * 我的电脑
     */
    private RelativeLayout computerEntry;
    /**
     * 上传
     */
    private RelativeLayout uploadEntry;
    /**
     * 下载
     */
    private RelativeLayout downloadEntry;
    /**
     * 收藏
     */
    private RelativeLayout collectionEntry;
    /**
     * 近期文件列表
     */
    private ListView recentList;
    /**
     * 列表适配器
     */
    private FileListAdapter adapter;
    /**
     * 列表底布局
     */
    private LoadingFooter loadingFooter;
    private TextView sendButton;
    private TextView secretSendButton;

    private LinearLayout noRecentLayout;
    private LinearLayout sendFileLayout;
    private LinearLayout firstLine;
    //来源ppt分享文件时使用
    private boolean pptShare;
    private MyFileActivity activity;
    private boolean selectFileMode;
    private FileTransferPresenter viewModel;
    /**
     * With pptShare, makes a tap return the file id and name instead of a share JSON, and is
     * forwarded to MyFileListActivity as result_file_id.
     */
    private boolean fileIdResult;
    /**
     * Read from the intent in initFromIntent with a default of true, and only forwarded to
     * MyFileListActivity.
     */
    private boolean showSecretFile;
    private boolean fromApplication;
    private boolean fromJs;

    /**
     * Reads the mode flags from the launching intent once, each defaulting to false; registering
     * this object as both callback and listener routes every FileTransferPresenter reply to the
     * methods below.
     */
    public FileSelectPresenterImpl(MyFileActivity activity) {
        this.activity = activity;
        this.selectFileMode = activity.getIntent().getBooleanExtra("selectFileMode", false);
        this.pptShare = activity.getIntent().getBooleanExtra("pptShare", false);
        this.fileIdResult = activity.getIntent().getBooleanExtra("result_file_id", false);
        this.fromApplication = activity.getIntent().getBooleanExtra("fromApplication", false);
        this.fromJs = activity.getIntent().getBooleanExtra("extra_from_js", false);
        viewModel = new FileTransferPresenter();
        viewModel.setCallback(this);
        viewModel.setListener(this);
    }

    /**
     * In ppt-share mode a tap ends this screen with a result; otherwise it only opens a preview,
     * images in the gallery and other files in FilePreviewActivity.
     */
    private void handleFileClick(KdFileInfo file) {
        if (file == null) {
            return;
        }
        if (this.pptShare) {
            if (fileIdResult) {

                String fileExt = file.getFileExt();
                // Extensions compare case-insensitively, so "PDF" passes; a null extension matches
                // nothing and gets the toast.
                if (!("pdf".equalsIgnoreCase(fileExt) || "ppt".equalsIgnoreCase(fileExt) || "pptx".equalsIgnoreCase(fileExt)
                        || "pps".equalsIgnoreCase(fileExt) || "ppsx".equalsIgnoreCase(fileExt)
                        || "doc".equalsIgnoreCase(fileExt) || "docx".equalsIgnoreCase(fileExt))) {
                    ToastUtils.show(activity, "共享文件只支持ppt、pdf、doc文件");
                    return;
                }

                // 50M
                if (52428800L < file.getFileLength()) {
                    // Reached only for files longer than 52428800 bytes, which is 50 × 1024 ×
                    // 1024; a file of exactly that length is accepted.
                    ToastUtils.show(activity, "共享文件暂不支持大于50M的文件");
                    return;
                }

                Intent data = new Intent();
                data.putExtra("extra_share_file_id", file.getFileId());
                data.putExtra("extra_share_file_name", file.getFileName());
                // The result is set before finish so it reaches the caller, and deliverResult is
                // also given the launching intent with the same data.
                activity.setResult(Activity.RESULT_OK, data);
                activity.finish();
                RouterHelper.deliverResult(activity.getIntent(), data);
            } else {
                String json = FileShareHelper.toShareJson(file);
                if (!StringUtils2.isBlank(json)) {
                    Intent data = new Intent();
                    data.putExtra("extra_share_file", json);
                    activity.setResult(Activity.RESULT_OK, data);
                    activity.finish();
                } else {
                    // Without a share JSON the file is opened for download in FilePreviewActivity
                    // under request code 4, whose result onActivityResult passes straight back to
                    // the caller.
                    previewFileForResult(file, 4);
                }
            }
        } else {
            int drawableShow = ImageUitls
                    .getFileIconRes(file.getFileExt(), false);
            // The icon resource doubles as the file-kind test: any extension mapped to the image
            // icon counts as an image.
            if (drawableShow == R.drawable.v10_file_icon_image) {
                previewImages(file);
            } else {
                previewFile(file);
            }
        }
    }

    private void previewFile(KdFileInfo file) {
        Intent intent = new Intent(activity, FilePreviewActivity.class);
        intent.putExtra("previewfile", file);
        activity.startActivity(intent);
    }

    private void previewFileForResult(KdFileInfo file, int requestCode) {
        Intent intent = new Intent(activity, FilePreviewActivity.class);
        intent.putExtra("previewfile", file);
        intent.putExtra("pptShare", pptShare);
        intent.putExtra("startDownload", true);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Builds the gallery from only the image files in recentFiles, in list order, and records
     * where the tapped file lands; e.g. [report.doc, a.jpg, b.png] tapped on b.png gives two
     * entries and index 1. A file not found there opens nothing.
     */
    private void previewImages(KdFileInfo file) {
        if (recentFiles == null || recentFiles.isEmpty()) {
            return;
        }
        int index = -1;
        ArrayList<ImageInfo> imagePathList = new ArrayList<ImageInfo>();
        for (KdFileInfo fileInfo : recentFiles) {
            int fileDrawableShow = ImageUitls.getFileIconRes(
                    fileInfo.getFileExt(), false);
            if (fileDrawableShow == R.drawable.v10_file_icon_image) {
                ImageInfo imageInfo = new ImageInfo();
                imageInfo.idOnServer = fileInfo.getFileId();
                imageInfo.fileId = fileInfo.getFileId();
                // The suffix test runs on the lower-cased extension, so "GIF" is flagged as well.
                if (fileInfo.getFileExt().toLowerCase().endsWith("gif")) {
                    imageInfo.isGifType = 1;
                } else {
                    imageInfo.isGifType = 0;
                }
                imageInfo.mSize = fileInfo.getFileLength();
                imageInfo.fromServer = 1;
                imagePathList.add(imageInfo);
                if (file.getFileId().equals(fileInfo.getFileId())) {
                    index = imagePathList.size() - 1;
                }
            }
        }
        if (index >= 0) {
            // The index is looked up again by file id in the list nearbyImages returns, since
            // positions in imagePathList need not hold there.
            ArrayList<ImageInfo> nearbyImages = ImageListHelper.nearbyImages(index, imagePathList);
            index = ImageListHelper.indexOfFileId(nearbyImages, file.getFileId());
            MultiImagesFrameActivity.startBasic(activity, "", nearbyImages, index);
        }
    }

    /**
     * 点击上传、下载、收藏条目时调用
     */
    private void openFileList(String titleTopName) {
        Intent intent = new Intent(activity, MyFileListActivity.class);
        intent.putExtra("titleName", titleTopName);
        intent.putExtra("extra_show_secfile", showSecretFile);
        intent.putExtra("pptShare", pptShare);
        intent.putExtra("result_file_id", fileIdResult);
        intent.putExtra("selectFileMode", selectFileMode);
        // pptShare uses request code 4, whose result is handed straight to this screen's caller;
        // otherwise 100, whose files are merged with the current selection in onActivityResult.
        if (pptShare) {
            activity.startActivityForResult(intent, 4);
        } else {
            activity.startActivityForResult(intent, 100);
        }
    }

    /**
     * Must run after onInit has found the views, since it touches sendButton, secretSendButton and
     * the header entries.
     */
    private void initFromIntent() {
        showSecretFile = activity.getIntent().getBooleanExtra("extra_show_secfile", true);
        sendButton.setText(ResourceUtils.getStringRes(R.string.act_multi_image_choose_tv_send_image_text));
        secretSendButton.setVisibility(View.GONE);
        activity.findViewById(R.id.view_divide).setVisibility(View.GONE);
        String gotoDirName = activity.getIntent().getStringExtra("extra_goto_dir");
        if (gotoDirName == null)
            return;

        // A simulated click on the matching header entry opens the sub-list exactly as a tap
        // would; an unknown name is ignored.
        if (gotoDirName.equals("mycomputer")) {
            this.computerEntry.performClick();
        } else if (gotoDirName.equals("myupload")) {
            this.uploadEntry.performClick();
        } else if (gotoDirName.equals("mydownload")) {
            this.downloadEntry.performClick();
        } else if (gotoDirName.equals("mystow")) {
            this.collectionEntry.performClick();
        }
    }

    private void requestRecentFiles() {
        // The footer stays in its loading state until onResult or onFailure sets TheEnd; onError
        // does not change it.
        loadingFooter.setState(LoadingFooter.State.Loading);

        try {
            FileRequest fileRequest = new FileRequest("/docrest/doc/user/showmydoc");
            // Asks for the first page of 20 recent documents in descending order; in ppt-share
            // mode only the extensions in share_file_ext are requested.
            fileRequest.setPage(0);
            fileRequest.setPageSize(20);
            fileRequest.setSortType(0);
            fileRequest.setNetworkId(UserPrefs.getNetworkId());
            fileRequest.setDocType("recent");
            fileRequest.setDesc(true);
            if (pptShare) {
                fileRequest.setFileExts(ResourceUtils
                        .getStringRes(R.string.share_file_ext));
            }
            viewModel.sendRequest(fileRequest, 4);

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 选定某一条文件
     */
    private void toggleSelection(int position) {
        // Selections are decimal strings of data positions: tapping the third file adds "2", and
        // tapping it again removes it. Passing a String makes remove drop that entry rather than
        // an index, and the list from getSelectedPositions is changed in place before the refresh.
        List<String> selectionList = adapter.getSelectedPositions();
        if (!selectionList.contains(String.valueOf(position))) {
            selectionList.add(String.valueOf(position));
        } else {
            selectionList.remove(String.valueOf(position));
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Maps every selected position back into recentFiles, sets each file's encrypted flag from the
     * button pressed, and returns them as "fileList" along with the caller's pLink and type
     * extras.
     */
    private void sendSelectedFiles(boolean secret) {
        List<String> list = adapter.getSelectedPositions();
        if (list == null || list.isEmpty()) {
            ToastUtils.show(activity, activity.getString(R.string.toast_39));
            return;
        }
        ArrayList<KdFileInfo> resultFiles = new ArrayList<KdFileInfo>();
        KdFileInfo selectedFile = null;
        int size = list.size();
        for (int i = 0; i < size; ++i) {
            selectedFile = recentFiles.get(Integer
                    .parseInt(list.get(i)));
            if (selectedFile != null) {
                selectedFile.setEncrypted(secret);
            }
            resultFiles.add(selectedFile);
        }

        Intent data = new Intent();
        data.putExtra("fileList", resultFiles);
        data.putExtra("pLink", activity.getIntent().getBooleanExtra("pLink", false));
        data.putExtra("type", activity.getIntent().getStringExtra("type"));
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }

    @Override
    public void onResult(int method, List<KdFileInfo> kdFileInfoList) {
        loadingFooter.setState(LoadingFooter.State.TheEnd);
        if (kdFileInfoList == null || kdFileInfoList.isEmpty()) {
            noRecentLayout.setVisibility(View.VISIBLE);
        } else {
            noRecentLayout.setVisibility(View.GONE);
            recentFiles.clear();
            recentFiles.addAll(kdFileInfoList);
            adapter.notifyDataSetChanged();
            if (!pptShare) {
                // recentDocs holds the same objects as recentFiles, so setFileType also retags the
                // files on screen before the list goes to cacheRecentDocs.
                recentDocs.clear();
                for (KdFileInfo fileInfo : recentFiles) {
                    fileInfo.setFileType("recent_doc");
                    recentDocs.add(fileInfo);
                }
                cacheRecentDocs(recentDocs, "recent_doc");
            }
        }
    }

    @Override
    public void onError(String error) {
        noRecentLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFailure(int method) {
        loadingFooter.setState(LoadingFooter.State.TheEnd);
        // Falls back to files stored under "recent_doc", requested with the current pptShare flag.
        requestRecentDocs();
    }

    @Override
    public void onClick(View v) {
        // Handles header entries and both send buttons by view id; row taps go through the item
        // listener set in onInit instead.
        switch (v.getId()) {
            case R.id.myfile_topc:
                CompanyNavigator.open(activity);
                break;
            case R.id.myfile_upload:
                openFileList(activity.getResources().getString(R.string.myfile_upload_byme));
                break;
            case R.id.myfile_download:
                openFileList(activity.getResources().getString(R.string.myfile_download_byme));
                break;
            case R.id.myfile_collection:
                openFileList(activity.getResources().getString(R.string.myfile_collection_byme));
                break;
            case R.id.myfile_sendFileBtn:
                sendSelectedFiles(false);
                break;
            case R.id.myfile_sendFileBtn_secret:
                // The first secret-send tap only shows a tip and clears the flag; files are sent
                // on the next tap.
                if (AccountInfo.isShowSecretFileTip()) {
                    AccountInfo.setShowSecretFileTip(false);
                    String title = ResourceUtils.getStringRes(R.string.deptgroup_reminder);
                    String text = ResourceUtils
                            .getStringRes(R.string.secret_model_update_file_support_office_pdf_type);
                    String confirmText = ResourceUtils.getStringRes(R.string.colleague_org_str_person_btn);
                    DialogUtils.showTipDialog(activity, title, text, confirmText, null);
                    break;
                }

                sendSelectedFiles(true);
                break;
        }
    }

    @Override
    public void onFilesLoaded(String type, List<KdFileInfo> list) {
        // Only lists tagged "recent_doc" are used; they are appended to recentFiles rather than
        // replacing it, and the empty layout shows only when nothing is listed afterwards.
        if ("recent_doc".equals(type)) {
            recentFiles.addAll(list);
            if (!recentFiles.isEmpty()) {
                adapter.notifyDataSetChanged();
            } else {
                noRecentLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 4 comes from the ppt-share preview or sub-list; its data is passed on as RESULT_OK
        // whatever the result code, and this screen closes; null data leaves it open.
        if (requestCode == 4) {
            if (data == null) {
                return;
            }
            activity.setResult(Activity.RESULT_OK, data);
            activity.finish();
            RouterHelper.deliverResult(activity.getIntent(), data);
        } else if (requestCode == 100) {
            final Intent result = new Intent();
            // The do/while(false) serves as a breakable block: null data skips the result and
            // leaves this screen open.
            do {
                if (data == null) {
                    break;
                }
                ArrayList<KdFileInfo> list = new ArrayList<>();
                List<KdFileInfo> kdfiles = (List<KdFileInfo>) data.getExtras().get("fileList");
                // Files selected here come first and the sub-list's files follow; e.g. two local
                // picks plus one returned file give a three-item "fileList" in that order.
                List<String> listRC = adapter.getSelectedPositions();
                if (null != listRC && !listRC.isEmpty()) {
                    for (int i = 0; i < listRC.size(); i++) {
                        KdFileInfo kdFileInfo = recentFiles.get(Integer
                                .parseInt(listRC.get(i)));
                        list.add(kdFileInfo);
                    }
                }

                if (null != kdfiles && !kdfiles.isEmpty()) {
                    list.addAll(kdfiles);
                }

                result.putExtra("fileList", list);
                result.putExtra("pLink", activity.getIntent().getBooleanExtra("pLink", false));
                result.putExtra("type", activity.getIntent().getStringExtra("type"));
                activity.setResult(Activity.RESULT_OK, result);
                activity.finish();
            } while (false);
        }
    }

    @Override
    public void onInit() {
        @SuppressLint("InflateParams") View headerView = LayoutInflater.from(activity)
                .inflate(R.layout.myfile_listheadr, null);
        loadingFooter = new LoadingFooter(activity);
        computerEntry = (RelativeLayout) headerView
                .findViewById(R.id.myfile_topc);
        uploadEntry = (RelativeLayout) headerView
                .findViewById(R.id.myfile_upload);
        downloadEntry = (RelativeLayout) headerView
                .findViewById(R.id.myfile_download);
        collectionEntry = (RelativeLayout) headerView
                .findViewById(R.id.myfile_collection);

        noRecentLayout = (LinearLayout) headerView
                .findViewById(R.id.myfile_norecent_layout);

        firstLine = (LinearLayout) headerView
                .findViewById(R.id.myfile_firstline);

        recentList = (ListView) activity.findViewById(R.id.myfile_recent_list);
        sendButton = (TextView) activity.findViewById(R.id.myfile_sendFileBtn);
        secretSendButton = (TextView) activity.findViewById(R.id.myfile_sendFileBtn_secret);
        sendFileLayout = (LinearLayout) activity.findViewById(R.id.myfile_linear_sendfile);

        // Header and footer are added as non-selectable, and the header shifts every row position
        // by one, which the item listener undoes.
        recentList.addHeaderView(headerView, null, false);
        recentList.addFooterView(loadingFooter.getView(), null, false);
        // selectFileMode hides the computer entry and first line, shows the send bar and builds
        // the adapter with its flag set; pptShare alone hides the same two views.
        if (selectFileMode) {
            computerEntry.setVisibility(View.GONE);
            sendFileLayout.setVisibility(View.VISIBLE);
            firstLine.setVisibility(View.GONE);
            adapter = new FileListAdapter(activity,
                    recentFiles, true);
        } else {
            if (pptShare) {
                computerEntry.setVisibility(View.GONE);
                firstLine.setVisibility(View.GONE);
            }
            adapter = new FileListAdapter(activity,
                    recentFiles, false);
        }
        recentList.setAdapter(adapter);

        computerEntry.setOnClickListener(this);
        uploadEntry.setOnClickListener(this);
        downloadEntry.setOnClickListener(this);
        collectionEntry.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        secretSendButton.setOnClickListener(this);

        recentList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view,
                                    int listPosition, long id) {
                // 减去列表头部
                int position = listPosition - 1;
                // A tap on the header gives -1 and is ignored.
                if (position >= 0) {
                    if (selectFileMode) {
                        toggleSelection(position);
                    } else {
                        KdFileInfo kdFile = recentFiles.get(position);
                        handleFileClick(kdFile);
                    }
                }
            }
        });
        // The request is sent before initFromIntent, so an extra_goto_dir sub-list may open while
        // recent files are still loading.
        requestRecentFiles();
        initFromIntent();
    }

    /**
     * Hands the retagged list to viewModel.upload with the type key, the same "recent_doc" key
     * that requestRecentDocs passes to startDownload.
     */
    private void cacheRecentDocs(List<KdFileInfo> list, String recentFileDoc) {
        viewModel.upload(list, recentFileDoc);
    }

    private void requestRecentDocs() {
        viewModel.startDownload("recent_doc", pptShare);
    }

    @Override
    public void onShow() {
        // Calls viewModel.cancel on every show, not only the first.
        viewModel.cancel();
    }
}
