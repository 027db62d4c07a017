/*
 * Drives a file-picker screen with three tabs (my files, shared files, public files), each paged
 * 20 items at a time from FileListPresenter into one RecyclerView. Every tab keeps its own
 * PageState, so switching back to a tab redraws cached rows instead of reloading them. Items are
 * checked here or in child screens (folders, my-file lists), and the three selections are merged
 * when the right title-bar button is pressed. Merged files without a file id are uploaded first,
 * then all are sent to a chat, shown in a forward dialog, or returned to the caller. initView must
 * run before any tab switch or load, since those use the views and adapter it creates.
 */
package com.galvonex.ui.viewHolder;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import paging.PageState;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import delegate.BaseDelegate;

import app.util.ActivityUtils;
import app.util.ImageListHelper;
import util.StringUtils2;
import util.ToastUtils;

import app.widget.RecyclerViewUtils;

import com.melvenix.android.config.MelvenixApplication;
import com.melvenix.android.domain.KdFileInfo;
import com.melvenix.android.ui.activity.MultiImagesFrameActivity;
import com.melvenix.android.ui.adapter.HeaderAndFooterRecyclerViewAdapter;
import com.melvenix.android.ui.adapter.RecyclerViewAdapter;
import com.melvenix.android.ui.itemView.BaseRecyclerItemHolder;
import com.melvenix.android.ui.view.LoadingFooter;
import com.dornemex.eas.eclite.cache.Cache;
import com.dornemex.eas.eclite.model.Group;
import com.dornemex.eas.eclite.model.SendMessageItem;
import com.dornemex.eas.eclite.ui.FilePreviewActivity;
import com.dornemex.eas.eclite.ui.image.lib.ImageUitls;
import com.nbg.melvenix.client.R;
import com.galvonex.im.chat.ui.ChatActivity;
import com.galvonex.im.forward.ForwardDialog;
import com.galvonex.im.forward.ForwardHelper;
import com.galvonex.ui.activity.KdFileMainActivity;
import com.galvonex.ui.activity.KdMyFileListActivity;
import com.galvonex.ui.activity.KdNormalFileListActivity;

import message.MessageConverter;

import presenter.FileListPresenter;

import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

import com.galvonex.utils.ClickUtils;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import forward.ShareableItem;

import ru.truba.touchgallery.bean.ImageInfo;

import fileshare.FileShareHelper;

import filesource.FileDataSource2;
import filedata.FileItem;
import filedata.FileInfoItem;

public class KdFileMainViewHolder extends BaseDelegate implements FileListPresenter.FileListView,
        FileListPresenter.FileListCallback, View.OnClickListener {
    /**
     * Index of the last visible row, updated while scrolling; paging starts when it reaches the
     * final adapter position.
     */
    private int lastVisiblePosition;
    /**
     * Number of rows checked on this screen only; picks made in child screens are added by
     * getCheckedTotal.
     */
    private int checkedCount = 0;

    private KdFileMainActivity activity;
    private FileListPresenter presenter;
    private FileDataSource2 fileDataSource;

    /**
     * One paging state per real tab (TYPE_NONE has none), holding the page number, cached rows and
     * the all-loaded flag.
     */
    private Map<FileType, PageState> pageStates;
    /**
     * Starts as TYPE_NONE so the first switchTab(TYPE_MYFILE) from initView is not skipped as a
     * no-op.
     */
    private FileType currentType;

    private HeaderAndFooterRecyclerViewAdapter headerFooterAdapter;
    private RecyclerView recyclerView;
    private LoadingFooter footer;

    /**
     * checkedFiles holds picks from this list; allSelectedFiles is rebuilt from all sources each
     * time a selection is confirmed.
     */
    private List<KdFileInfo> checkedFiles = new ArrayList<>();
    private List<KdFileInfo> allSelectedFiles = new ArrayList<>();

    private boolean selectFileMode;
    private boolean pptShare;
    private String groupId;

    private String fromDirName;
    private String fromDirId;
    private boolean jumpToChat;
    private boolean fromJs;

    /**
     * Selections returned by the my-file list (request 21) and the folder screen (request 22);
     * each stays null until that screen returns a list.
     */
    private List<KdFileInfo> selectedMyFiles;
    private List<KdFileInfo> selectedFolderFiles;

    /**
     * Held weakly so a dismissed dialog can be collected; request 23 results go to it only while
     * it is still showing.
     */
    private WeakReference<ForwardDialog> forwardDialogRef;
    /**
     * Files that already have ids, held while the rest upload; onFilesAppended adds the uploaded
     * ones and sends them all together.
     */
    private List<KdFileInfo> pendingFiles = new ArrayList<>();


    private LinearLayout noFileView;
    private View myFileHeader;
    private TextView searchMyFileText;
    private TextView searchShareFileText;
    private TextView searchPublicFileText;

    private TextView noFileHintText;
    private View myFileUnderline;
    private View shareFileUnderline;
    private View publicFileUnderline;

    public KdFileMainViewHolder(KdFileMainActivity activity) {
        this.activity = activity;

        this.presenter = new FileListPresenter();
        presenter.setView(this);
        presenter.setCallback(this);
        // Selection mode is on unless the caller passes false; it also sets how FileDataSource2
        // builds its rows.
        this.selectFileMode = activity.getIntent().getBooleanExtra("selectFileMode", true);
        this.pptShare = activity.getIntent().getBooleanExtra("pptShare", false);
        this.groupId = activity.getIntent().getStringExtra("groupId");
        this.fromDirName = activity.getIntent().getStringExtra("from_dir_name");
        this.fromDirId = activity.getIntent().getStringExtra("from_dir_id");
        this.jumpToChat = activity.getIntent().getBooleanExtra("is_jump_2_chatact", false);
        this.fromJs = activity.getIntent().getBooleanExtra("extra_from_js", false);

        this.currentType = FileType.TYPE_NONE;

        this.fileDataSource = new FileDataSource2(selectFileMode);
        this.pageStates = new HashMap<>();
        // Only the three real tabs get a state, so loadPage and finishLoading must never get
        // TYPE_NONE.
        pageStates.put(FileType.TYPE_MYFILE, new PageState());
        pageStates.put(FileType.TYPE_SHARE_FILE, new PageState());
        pageStates.put(FileType.TYPE_PUBLIC_FILE, new PageState());
    }

    private BaseRecyclerItemHolder.OnItemClickListener itemClickListener = new BaseRecyclerItemHolder.OnItemClickListener() {//fileListrv的item点击监听

        @Override
        public void onItemClick(View view, int position) {
            // Guards against a click delivered after the list was cleared or shrunk, which would
            // index past the data source.
            if (fileDataSource.isEmpty() || position >= fileDataSource.getCount()) {
                return;
            }
            KdFileInfo fileInfo = fileDataSource.getFileInfo(position);
            switch (view.getId()) {
                case R.id.item_image:
                    if (fileInfo != null) {
                        handleFileClick(fileInfo);
                    }
                    break;
                case R.id.left_check_icon:
                case R.id.item_check:
                    toggleCheck(position);
                    break;
                default:
                    if (fileInfo == null) {
                        return;
                    }
                    // Folders open a child list with request 22, passing the folder picks so far
                    // and the total count so the child screen can show the running total.
                    if (fileInfo.isFolder()) { //文件夹进入下一级目录 
                        KdNormalFileListActivity.startForResult(
                                activity, 22, fileInfo.getFileName(),
                                fileInfo.getTpFileId(), getFileTypeCode(currentType),
                                selectedFolderFiles, getCheckedTotal());
                    } else {
                        // In selection mode a plain row tap toggles its check, and only the image
                        // area opens a preview.
                        if (selectFileMode) {
                            toggleCheck(position);
                        } else {
                            handleFileClick(fileInfo);
                        }
                    }
                    break;
            }
        }
    };

    /**
     * Inverse of getFileTypeCode: 1, 2 and 3 map to the three tabs, and any other code falls back
     * to my files.
     */
    private FileType toFileType(int typeCode) {
        switch (typeCode) {
            case 1:
                return FileType.TYPE_MYFILE;
            case 2:
                return FileType.TYPE_SHARE_FILE;
            case 3:
                return FileType.TYPE_PUBLIC_FILE;
            default:
                return FileType.TYPE_MYFILE;
        }
    }

    private void handleFileClick(KdFileInfo item) {
        if (item == null) {
            return;
        }
        // In PPT share mode a file that already has a shared id is returned to the caller right
        // away; otherwise it is previewed with request 20 with download started, and that result
        // is passed back in onActivityResult.
        if (pptShare) {
            String fileId = FileShareHelper.getSharedFileId(item);
            if (!StringUtils2.isBlank(fileId)) {
                Intent in = new Intent();
                in.putExtra("extra_share_file", fileId);
                activity.setResult(Activity.RESULT_OK, in);
                activity.finish();
            } else {
                previewFileForResult(item, 20);
            }
        } else {
            // 打开图片
            if (ImageUitls.getFileIconRes(item.getFileExt(), false) == R.drawable.v10_file_icon_image) {
                openImagePreview(item);
            } else {
                openFilePreview(item);
            }
        }
    }

    private void openFilePreview(KdFileInfo item) {
        Intent previewIntent = new Intent(activity, FilePreviewActivity.class);
        previewIntent.putExtra("previewfile", item);
        activity.startActivity(previewIntent);
    }

    private void previewFileForResult(KdFileInfo fileInfo, int requestCode) {
        Intent previewIntent = new Intent(activity, FilePreviewActivity.class);
        previewIntent.putExtra("previewfile", fileInfo);
        previewIntent.putExtra("pptShare", pptShare);
        previewIntent.putExtra("startDownload", true);
        activity.startActivityForResult(previewIntent, requestCode);
    }

    /*
     * 打开图片
     */
    private void openImagePreview(KdFileInfo fileInfo) {
        // Walks the loaded rows in order, collects every image, and notes the clicked file's index
        // by matching file id. Each item is cast to FileInfoItem, so the data source must hold
        // only that type. If the clicked file is not among them, the index stays -1 and nothing
        // opens.
        if (!fileDataSource.isEmpty()) {
            ArrayList<ImageInfo> urls = new ArrayList<>();

            int imageIndex = -1;
            for (FileItem item : fileDataSource.getItems()) {
                KdFileInfo info = ((FileInfoItem) item).getFileInfo();
                if (info != null && ImageUitls.getFileIconRes(info.getFileExt(), false) == R.drawable.v10_file_icon_image) {
                    ImageInfo bean = new ImageInfo();
                    bean.idOnServer = info.getFileId();
                    bean.fileId = info.getFileId();
                    if (info.getFileExt().toLowerCase().endsWith("gif")) {
                        bean.isGifType = 1;
                    } else {
                        bean.isGifType = 0;
                    }
                    bean.mSize = info.getFileLength();
                    bean.fromServer = 1;
                    urls.add(bean);
                    if (fileInfo.getFileId().equals(info.getFileId())) {
                        imageIndex = urls.size() - 1;
                    }
                }
            }

            if (imageIndex >= 0) {
                // The list is cut down to images near the clicked one, so the index is looked up
                // again by file id in the shorter list; for example, clicked image 30 of 50 may
                // land at a small index in the returned sublist.
                urls = ImageListHelper.nearbyImages(imageIndex, urls);
                imageIndex = ImageListHelper.indexOfFileId(urls, fileInfo.getFileId());

                MultiImagesFrameActivity.startBasic(activity, "", urls,
                        imageIndex);
            }
        }
    }

    private void openMyFileList(String title) {
        Intent intent = new Intent(activity, KdMyFileListActivity.class);
        intent.putExtra("titleName", title);
        intent.putExtra("extra_from_js", fromJs);
        intent.putExtra("extra_show_secfile", true);
        intent.putExtra("pptShare", pptShare);
        intent.putExtra("selectFileMode", selectFileMode);
        intent.putExtra("fileList", (Serializable) selectedMyFiles);
        intent.putExtra("selectSize", getCheckedTotal());
        // PPT share mode uses request 20, whose result is passed straight to the caller; otherwise
        // request 21 stores the returned picks in selectedMyFiles.
        if (pptShare) {
            activity.startActivityForResult(intent, 20);
        } else {
            activity.startActivityForResult(intent, 21);
        }
    }

    /**
     * Clears allSelectedFiles before merging, so confirming twice does not duplicate entries. A
     * cancelled child screen closes this one too, and any other result code only refreshes the
     * send button count.
     */
    private void handleSelectionResult(int resultCode) {
        if (Activity.RESULT_OK == resultCode) {
            allSelectedFiles.clear();
            allSelectedFiles.addAll(checkedFiles);
            if (selectedFolderFiles != null && !selectedFolderFiles.isEmpty()) { //添加文件夹中选中的
                allSelectedFiles.addAll(selectedFolderFiles);
            }
            if (selectedMyFiles != null && !selectedMyFiles.isEmpty()) { //我的资料库中选中的
                allSelectedFiles.addAll(selectedMyFiles);
            }
            // A target folder id from the caller is stamped onto every selected file before
            // sending.
            if (!StringUtils2.isBlank(fromDirId)) {  //设置目录
                for (KdFileInfo file : allSelectedFiles) {
                    file.setFolderId(fromDirId);
                }
            }
            processSelectedFiles(allSelectedFiles);
        } else if (Activity.RESULT_CANCELED == resultCode) {  //直接返回
            activity.finish();
        } else {
            updateSendButton(getCheckedTotal());
        }
    }

    /**
     * The no-file hint shows only if no page has loaded yet, since pageNum moves past 1 only after
     * a non-empty page. Marking isLoadAll makes a later switchTab show the end footer without
     * loading again.
     */
    private void finishLoading(FileType whichList, boolean isEmptyList) {
        setFooterState(LoadingFooter.State.TheEnd);
        if (1 == pageStates.get(whichList).pageNum && isEmptyList) {
            showNoFileHint();
        }
        pageStates.get(whichList).isLoadAll = true;
    }

    /**
     * Page 1 (or less) clears the visible rows first; then the offset is (pageNum - 1) * 20, so
     * pageNum 3 asks for 20 rows starting at offset 40.
     */
    private void loadPage(FileType fileType) {
        setFooterState(LoadingFooter.State.Loading);
        if (pageStates.get(fileType).pageNum <= 1) {
            fileDataSource.clear();
            headerFooterAdapter.notifyDataSetChanged();
        }
        presenter.loadFiles(getFileTypeCode(fileType), (pageStates.get(fileType).pageNum - 1) * 20, 20);
    }

    /**
     * Folders are skipped; files with an empty file id must be uploaded before they can be sent.
     * When there are none, sending happens at once; otherwise sending waits for the presenter to
     * call onFilesAppended.
     */
    private void processSelectedFiles(List<KdFileInfo> fileList) {
        if (fileList == null || fileList.isEmpty()) {
            return;
        }
        List<KdFileInfo> toBeUploadedList = new ArrayList<>();
        List<KdFileInfo> fileInfoList = new ArrayList<>();

        for (KdFileInfo fileInfo : fileList) {
            if (fileInfo.isFolder()) {
                continue;
            }
            if (StringUtils2.isEmpty(fileInfo.getFileId())) {
                toBeUploadedList.add(fileInfo);
            } else {
                fileInfoList.add(fileInfo);
            }
        }

        if (toBeUploadedList.isEmpty()) {
            sendFiles(fileInfoList);
        } else {
            pendingFiles.clear();
            pendingFiles.addAll(fileInfoList);
            presenter.uploadFiles(toBeUploadedList);
        }
    }

    @Override
    public void onFilesAppended(List<KdFileInfo> toBeTransmimited) {
        if (toBeTransmimited != null && !toBeTransmimited.isEmpty()) {
            pendingFiles.addAll(toBeTransmimited);
        }
        sendFiles(pendingFiles);
    }

    private void sendFiles(List<KdFileInfo> fileInfoList) {
        final String fromGroupId = activity.getIntent().getStringExtra("from_group_id");
        // Three outcomes: open the chat with the files (request 1), show a forward dialog when a
        // source group id was passed, or return the list to the caller and finish.
        if (jumpToChat) {
            for (KdFileInfo fileInfo : fileInfoList) {
                fileInfo.setFolderId(fromDirId);
                fileInfo.setFolderName(fromDirName);
            }

            Intent intent = new Intent();
            intent.setClass(activity, ChatActivity.class);
            // CLEAR_TOP brings an existing chat screen to the front instead of stacking a new one
            // on top.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("groupId", this.groupId);
            intent.putExtra("shareObject", (Serializable) fileInfoList);
            activity.startActivityForResult(intent, 1);
        } else {
            if (!StringUtils2.isEmpty(fromGroupId)) {  //从群转发过来
                // The group is loaded from cache on an io thread and the dialog is shown on the
                // main thread. If the group is not found, only onComplete is emitted, so no dialog
                // appears.
                Observable.create(new ObservableOnSubscribe<Group>() {
                    @Override
                    public void subscribe(ObservableEmitter<Group> observer) throws Exception {
                        Group group = Cache.loadGroup(fromGroupId);
                        if (group != null) {
                            observer.onNext(group);
                        }
                        observer.onComplete();
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Group>() {
                    @Override
                    public void accept(Group group) throws Exception {
                        List<ShareableItem> m = new ArrayList<>();
                        m.add(group);

                        ArrayList<SendMessageItem> fileList = new ArrayList<>();
                        for (KdFileInfo fileInfo : fileInfoList) {
                            // Folders and files that MessageConverter cannot convert (null) are
                            // left out of the forwarded message list.
                            if (fileInfo.isFolder()) {
                                continue;
                            }
                            SendMessageItem item = MessageConverter.toSendMessageItem(fileInfo);
                            if (item != null) {
                                fileList.add(item);
                            }
                        }

                        Intent data = new Intent();
                        data.putExtra("BundleShareManyMsgAlone", fileList);
                        // The dialog is tied to request 23, so its result comes back through
                        // onActivityResult and is passed to the dialog still held in
                        // forwardDialogRef.
                        ForwardDialog dialog = ForwardHelper.showForwardDialog(activity, m, data, 23);
                        forwardDialogRef = new WeakReference<>(dialog);
                    }
                });
            } else {
                Intent intent = new Intent();
                intent.putExtra("fileList", (Serializable) fileInfoList);
                intent.putExtra("pLink", activity.getIntent().getBooleanExtra("pLink", false));
                intent.putExtra("type", activity.getIntent().getStringExtra("type"));
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            }
        }
    }

    /**
     * Membership uses KdFileInfo equality; the row's checked flag and checkedCount are kept in
     * step with checkedFiles, then the button shows the new grand total.
     */
    private void toggleCheck(int position) {
        KdFileInfo fileInfo = fileDataSource.getFileInfo(position);
        if (checkedFiles.contains(fileInfo)) {
            checkedFiles.remove(fileInfo);
            fileDataSource.getItem(position).setChecked(false);
            --checkedCount;
        } else {
            checkedFiles.add(fileInfo);
            fileDataSource.getItem(position).setChecked(true);
            ++checkedCount;
        }

        updateSendButton(getCheckedTotal());
    }

    private void updateTabs(FileType fileType) {
        // The my-file header row shows only on its tab; underlines use INVISIBLE rather than GONE
        // so the tab bar keeps its layout.
        myFileHeader.setVisibility(fileType == FileType.TYPE_MYFILE ? View.VISIBLE : View.GONE);
        myFileUnderline.setVisibility(fileType == FileType.TYPE_MYFILE ? View.VISIBLE : View.INVISIBLE);
        shareFileUnderline.setVisibility(fileType == FileType.TYPE_SHARE_FILE ? View.VISIBLE : View.INVISIBLE);
        publicFileUnderline.setVisibility(fileType == FileType.TYPE_PUBLIC_FILE ? View.VISIBLE : View.INVISIBLE);

        searchMyFileText.setTextColor(activity.getResources()
                .getColor(fileType == FileType.TYPE_MYFILE ? R.color.theme_fc18 : R.color.fc2));
        searchShareFileText.setTextColor(activity.getResources()
                .getColor(fileType == FileType.TYPE_SHARE_FILE ? R.color.theme_fc18 : R.color.fc2));
        searchPublicFileText.setTextColor(activity.getResources()
                .getColor(fileType == FileType.TYPE_PUBLIC_FILE ? R.color.theme_fc18 : R.color.fc2));

        currentType = fileType;
    }

    private void switchTab(FileType fileType) {
        // Tapping the current tab does nothing, which also avoids clearing and reloading its rows.
        if (currentType == fileType) {
            return;
        }
        updateTabs(fileType);

        recyclerView.setVisibility(View.VISIBLE);
        noFileView.setVisibility(View.GONE);

        // A tab with cached rows is redrawn from memory with checks restored from checkedFiles,
        // and its footer set from isLoadAll; an empty tab restarts at page 1 and loads.
        if (!pageStates.get(fileType).fileInfoList.isEmpty()) {
            fileDataSource.clear();
            fileDataSource.addFiles(pageStates.get(fileType).fileInfoList, checkedFiles, fileType);
            headerFooterAdapter.notifyDataSetChanged();

            if (pageStates.get(fileType).isLoadAll) {
                finishLoading(fileType, false);
            } else {
                setFooterState(LoadingFooter.State.Idle);
            }
        } else {
            pageStates.get(fileType).pageNum = 1;
            loadPage(fileType);
        }
    }

    RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

            LoadingFooter.State state = getFooterState();
            // No new request while one is in flight or after the last page.
            if (state == LoadingFooter.State.Loading || state == LoadingFooter.State.TheEnd) {
                return;
            }
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                lastVisiblePosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
            }
            int visibleItemCount = layoutManager.getChildCount();
            int totalItemCount = layoutManager.getItemCount();

            // Loads the next page only when scrolling stops with the last adapter position
            // visible; the pre-decrement turns the count into that last index, e.g. 21 items (20
            // rows plus footer) gives 20.
            if (visibleItemCount > 0 && newState == RecyclerView.SCROLL_STATE_IDLE &&
                    lastVisiblePosition == --totalItemCount) {
                loadNextPage(currentType);
            }
        }

        // pageNum was already moved forward by onFilesLoaded, so loading the current number
        // fetches the next page.
        private void loadNextPage(FileType fileType) {
            loadPage(fileType);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Position updates are skipped here when ClickUtils.isNotFastClick() returns false;
            // onScrollStateChanged reads the position afresh.
            if (!ClickUtils.isNotFastClick()) {
                return;
            }
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                lastVisiblePosition = ((LinearLayoutManager) layoutManager)
                        .findLastVisibleItemPosition();
            } else if (layoutManager instanceof GridLayoutManager) {
                lastVisiblePosition = ((GridLayoutManager) layoutManager)
                        .findLastVisibleItemPosition();
            }
        }
    };

    private void setFooterState(LoadingFooter.State state) {
        footer.setState(state);
        if (LoadingFooter.State.TheEnd == state) {
            // The no-more-files text shows only when more than 8 rows are loaded; shorter lists
            // end with an empty footer.
            if (fileDataSource.getCount() > 8) {
                footer.setEndTextRes(R.string.file_chat_nomorefile);
            } else {
                footer.setEndText("");
            }
        }
    }

    private void showNoFileHint() {
        // My files has its own header row, so the empty hint is never shown there; the 0 from
        // getNoFileStringRes is never used.
        if (FileType.TYPE_MYFILE == currentType) {
            return;
        }

        recyclerView.setVisibility(View.GONE);
        noFileView.setVisibility(View.VISIBLE);
        noFileHintText.setText(getNoFileStringRes(currentType));
    }

    private void updateSendButton(int totalSelected) {
        // With nothing selected the button is disabled; otherwise it shows the count in a
        // formatted string, and fromJs picks the confirm wording over send.
        if (totalSelected == 0) {
            activity.getTitleBar().setRightBtnText(fromJs ? R.string.confirm : R.string.file_send);
            activity.getTitleBar().getTopRightBtn().setEnabled(false);
        } else {
            activity.getTitleBar().setRightBtnText(activity.getString(
                    (fromJs ? R.string.file_confirm_size : R.string.file_send_size), totalSelected));
            activity.getTitleBar().getTopRightBtn().setEnabled(true);
        }
    }

    @Override
    public void onLoadFailed(String errId, int internalErrId) {
        // Loads can finish after the screen closes; the update is dropped then.
        if (ActivityUtils.isFinishing(activity)) {
            return;
        }
        // Idle, not TheEnd, so the next scroll to the bottom retries the same page.
        setFooterState(LoadingFooter.State.Idle);
    }

    @Override
    public void onFilesLoaded(List<KdFileInfo> newFiles, String lastId, int typeCode) {
        if (ActivityUtils.isFinishing(activity)) {
            return;
        }

        // Rows are cached in their own tab's state even when another tab is showing, so switchTab
        // can redraw them later.
        FileType whichList = toFileType(typeCode);
        if (newFiles != null && !newFiles.isEmpty()) {
            pageStates.get(whichList).fileInfoList.addAll(newFiles);
            pageStates.get(whichList).pageNum++;
        }

        if (currentType == whichList) {
            // An empty page ends paging, and on a never-filled tab also shows the no-file hint.
            if (newFiles == null || newFiles.isEmpty()) {
                finishLoading(currentType, true);
            } else {
                int itemCountBeforeUpdate = fileDataSource.getCount();

                fileDataSource.appendFiles(newFiles, whichList);

                // A page shorter than 20 is the last one; for example 15 rows after 20 shown are
                // inserted at position 20 and the footer switches to the end state.
                if (newFiles.size() < 20) {
                    finishLoading(currentType, false);
                } else {
                    setFooterState(LoadingFooter.State.Idle);
                }

                // Ranged inserts are only reported once at least one full page of 20 was already
                // on screen; a first or short page uses a full refresh. The inserted range starts
                // at the old data count, matching data-source positions.
                if (itemCountBeforeUpdate >= 20) {
                    headerFooterAdapter.notifyItemRangeInserted(itemCountBeforeUpdate,
                            newFiles.size());
                } else {
                    headerFooterAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onSendError() {
        ToastUtils.show(MelvenixApplication.getContext(), R.string.file_send_error);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.myfile_upload: //上传文件
                openMyFileList(activity.getResources().getString(R.string.myfile_upload_byme));
                break;
            case R.id.myfile_download: //下载文件
                openMyFileList(
                        activity.getResources().getString(R.string.myfile_download_byme));
                break;
            case R.id.myfile_collection: //收藏文件
                openMyFileList(activity.getResources()
                        .getString(R.string.myfile_collection_byme));
                break;
            case R.id.tv_search_myfile: //我的文件tab
                switchTab(FileType.TYPE_MYFILE);
                break;
            case R.id.tv_search_share_file: //共享文件tab
                switchTab(FileType.TYPE_SHARE_FILE);
                break;
            case R.id.tv_search_public_file: //公共文件tab
                switchTab(FileType.TYPE_PUBLIC_FILE);
                break;
            case R.id.btn_right: //完成按钮
                handleSelectionResult(Activity.RESULT_OK);
                break;
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes: 20 preview or PPT-mode my-file list, 21 my-file list, 22 folder, 23
        // forward dialog.
        switch (requestCode) {
            case 20: { //doc预览
                // The preview result is passed through as-is, with its own result code.
                activity.setResult(resultCode, data);
                activity.finish();
                break;
            }
            case 21: { //我的资料库
                if (data != null) {
                    // A returned list replaces the earlier picks from that screen rather than
                    // adding to them, and the merge then runs with the result code.
                    selectedMyFiles = (List<KdFileInfo>) data.getExtras().get("fileList");
                }
                handleSelectionResult(resultCode);
                break;
            }
            case 22: { //文件夹
                if (data != null) {
                    selectedFolderFiles = (List<KdFileInfo>) data.getExtras().get("fileList");
                }
                handleSelectionResult(resultCode);
                break;
            }
            case 23: { //转发完毕
                // The dialog may already be gone or collected, so it is checked through the weak
                // reference each time.
                if (Activity.RESULT_OK == resultCode && data != null && forwardDialogRef != null && forwardDialogRef.get() != null && forwardDialogRef.get().isShowing()) {
                    forwardDialogRef.get().handleResult(data);
                }
                break;
            }
        }

    }

    @Override
    public void initView() {
        recyclerView = (RecyclerView) activity.findViewById(R.id.fileListRv);
        // A grid with one span lays rows out as a single vertical list.
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 1));
        recyclerView.setOnScrollListener(scrollListener);
        RecyclerViewAdapter adapter = new RecyclerViewAdapter(activity, itemClickListener);
        // The adapter is handed the data source's item list, and later changes to fileDataSource
        // are followed only by notify calls on headerFooterAdapter.
        adapter.setItems(fileDataSource.getItems());
        headerFooterAdapter = new HeaderAndFooterRecyclerViewAdapter(
                adapter);
        footer = new LoadingFooter(activity);
        footer.setTextColor(activity.getResources().getColor(R.color.fc2));
        recyclerView.setAdapter(headerFooterAdapter);
        // The loading footer is added as the adapter's footer row, so it counts in the item total
        // used for paging.
        RecyclerViewUtils.setFooterView(recyclerView, footer.getView());

        myFileHeader = activity.findViewById(R.id.ll_myfile_header);
        ((View) myFileHeader.findViewById(R.id.myfile_topc)).setVisibility(View.GONE);
        ((View) myFileHeader.findViewById(R.id.myfile_firstline)).setVisibility(View.GONE);
        myFileHeader.findViewById(R.id.myfile_upload).setOnClickListener(this);
        myFileHeader.findViewById(R.id.myfile_download).setOnClickListener(this);
        myFileHeader.findViewById(R.id.myfile_collection).setOnClickListener(this);
        myFileHeader.findViewById(R.id.item_myfile_upload_icon)
                .setBackgroundResource(R.drawable.folder_icon_upload);
        myFileHeader.findViewById(R.id.item_myfile_download_icon)
                .setBackgroundResource(R.drawable.folder_icon_download);
        myFileHeader.findViewById(R.id.item_myfile_collection_icon)
                .setBackgroundResource(R.drawable.folder_icon_favorite);
        // 隐藏“我的收藏”这一栏
        myFileHeader.findViewById(R.id.myfile_collection).setVisibility(View.GONE);
        myFileHeader.findViewById(R.id.myfile_collection_above_divider).setVisibility(View.GONE);

        noFileView = (LinearLayout) activity.findViewById(R.id.fag_nofile_view);
        noFileHintText = (TextView) activity.findViewById(R.id.no_file_hint_text);
        searchMyFileText = (TextView) activity.findViewById(R.id.tv_search_myfile);
        searchShareFileText = (TextView) activity.findViewById(R.id.tv_search_share_file);
        searchPublicFileText = (TextView) activity.findViewById(R.id.tv_search_public_file);
        myFileUnderline = activity.findViewById(R.id.myfile_underline);
        shareFileUnderline = activity.findViewById(R.id.share_file_underline);
        publicFileUnderline = activity.findViewById(R.id.public_file_underline);
        searchMyFileText.setOnClickListener(this);
        searchShareFileText.setOnClickListener(this);
        searchPublicFileText.setOnClickListener(this);

        activity.getTitleBar().setTopRightClickListener(this);
        // Must come after the views are found: updateSendButton sets up the title bar, and
        // switchTab(TYPE_MYFILE) styles the tabs and starts the first load.
        updateSendButton(0);
        switchTab(FileType.TYPE_MYFILE);
    }

    /**
     * Checks made here plus the sizes of the lists last returned by the folder and my-file
     * screens; a null list counts as 0.
     */
    private int getCheckedTotal() {
        int checked = checkedCount;
        checked += null == selectedFolderFiles ? 0 : selectedFolderFiles.size();
        checked += null == selectedMyFiles ? 0 : selectedMyFiles.size();
        return checked;
    }

    private LoadingFooter.State getFooterState() {
        return footer.getState();
    }

    private int getNoFileStringRes(FileType fileType) {
        switch (fileType) {
            case TYPE_MYFILE:
                return 0;
            case TYPE_SHARE_FILE:
                return R.string.file_no_share_file;
            case TYPE_PUBLIC_FILE:
                return R.string.file_no_public_file;
            default:
                return 0;
        }
    }

    /**
     * Codes sent to the presenter and folder screen; TYPE_NONE falls back to 1, as in toFileType.
     */
    private int getFileTypeCode(FileType fileType) {
        switch (fileType) {
            case TYPE_MYFILE:
                return 1;
            case TYPE_SHARE_FILE:
                return 2;
            case TYPE_PUBLIC_FILE:
                return 3;
            default:
                return 1;
        }
    }

    /**
     * TYPE_NONE marks that no tab has been shown yet and has no paging state.
     */
    public enum FileType {
        TYPE_MYFILE,
        TYPE_SHARE_FILE,
        TYPE_PUBLIC_FILE,
        TYPE_NONE,
    }

}
