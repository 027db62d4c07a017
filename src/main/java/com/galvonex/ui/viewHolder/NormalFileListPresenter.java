/*
 * Shows one folder level of the user's files in a paged list and lets the user browse into
 * subfolders, preview files, or pick files to return to the caller. Intent extras set the mode,
 * the file category and any already chosen files. onInit builds the views and starts the first
 * page request through FileListPresenter, whose callbacks land in onFilesLoaded or onLoadFailed.
 * The Stack of FolderLevel holds the page number, the cached rows and the end-of-list flag for
 * each opened folder, and goBack rebuilds the parent from that cache without a new request. onInit
 * must run before any load, because it creates the adapter, footer and empty view that loading
 * uses.
 */
package com.galvonex.ui.viewHolder;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import folder.FolderLevel;

import filelist.BaseDelegate;

import com.melvenix.android.domain.KdFileInfo;
import com.melvenix.android.ui.activity.MultiImagesFrameActivity;
import com.melvenix.android.ui.adapter.HeaderAndFooterRecyclerViewAdapter;
import com.melvenix.android.ui.adapter.RecyclerViewAdapter;
import com.melvenix.android.ui.itemView.BaseRecyclerItemHolder;
import com.melvenix.android.ui.view.LoadingFooter;
import com.dornemex.eas.eclite.ui.FilePreviewActivity;
import com.dornemex.eas.eclite.ui.image.lib.ImageUitls;
import com.nbg.melvenix.client.R;
import com.galvonex.ui.activity.KdNormalFileListActivity;

import app.util.ActivityUtils;
import app.util.ImageListHelper;
import util.StringUtils2;

import presenter.FileListPresenter;

import com.galvonex.utils.ClickUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import app.widget.RecyclerViewUtils;

import ru.truba.touchgallery.bean.ImageInfo;

import fileshare.FileShareHelper;

import filesource.FileDataSource2;
import filedata.FileItem;
import filedata.FileInfoItem;

public class NormalFileListPresenter extends BaseDelegate implements FileListPresenter.FileListView {

    /**
     * 选择文件模式
     */
    private boolean selectFileMode = true;
    /**
     * Holds the rows of the folder on top of the stack; the adapter reads its item list directly,
     * so clear and addFiles must be followed by an adapter notify.
     */
    private FileDataSource2 fileManager;
    private KdFileMainViewHolder.FileType fileType;
    private KdNormalFileListActivity activity;
    private boolean pptShare = false;
    /**
     * The bottom entry is the root folder from the "folderId" extra and the top is the folder on
     * screen; every load and result uses only peek().
     */
    private Stack<FolderLevel> folderStack;
    /**
     * Files chosen so far, matched by getTpOrFileId ignoring case; it is returned as the
     * "fileList" result and passed to addFiles so rows that are already chosen show as checked.
     */
    private List<KdFileInfo> selectedFiles;

    private LinearLayout emptyView;

    private HeaderAndFooterRecyclerViewAdapter adapter;
    private LoadingFooter loadingFooter;
    private int lastVisiblePosition;

    /**
     * Starts from the "selectSize" extra and moves by one per toggle, so it is never recomputed
     * from selectedFiles.
     */
    private int selectedCount = 0;
    private FileListPresenter loader;
    private RecyclerView recyclerView;

    /**
     * With defaultPageNum, turns a page number into a server offset: page 3 gives (3 - 1) * 20 =
     * 40.
     */
    private final int pageSize = 20;
    /**
     * The end-of-list footer shows its text only when more than 8 rows are loaded; shorter lists
     * get a blank footer.
     */
    private final int noMoreThreshold = 8;
    private final int defaultPageNum = 1;

    public NormalFileListPresenter(KdNormalFileListActivity activity) {
        this.activity = activity;
        selectFileMode = this.activity.getIntent().getBooleanExtra("selectFileMode", true);
        pptShare = this.activity.getIntent().getBooleanExtra("pptShare", false);
        // An absent or unknown "requestType" falls back to TYPE_MYFILE in toFileType.
        fileType = toFileType(this.activity.getIntent().getIntExtra("requestType", 0));
        this.selectedCount = this.activity.getIntent().getIntExtra("selectSize", 0);

        selectedFiles = (List<KdFileInfo>) this.activity.getIntent().getSerializableExtra("fileList");
        if (selectedFiles == null) {
            selectedFiles = new ArrayList<>();
        }

        fileManager = new FileDataSource2(selectFileMode);

        folderStack = new Stack<>();
        folderStack.add(new FolderLevel(this.activity.getIntent().getStringExtra("folderId")));
        folderStack.peek().title = this.activity.getIntent().getStringExtra("titleName");

        loader = new FileListPresenter();
        // Registers this object as the view, so request results come back through onFilesLoaded
        // and onLoadFailed.
        loader.setView(this);
    }

    private void enterFolder(KdFileInfo item) {
        // Pushes a new level whose page number starts at the FolderLevel default; loadFiles only
        // clears the current rows when that page number is at most 1.
        folderStack.add(new FolderLevel(item.getTpFileId()));
        folderStack.peek().title = item.getFileName();
        activity.getTitleBar().setTopTitle(item.getFileName());

        loadFiles(toRequestType(fileType));
    }

    /**
     * Searches by id rather than by object, because entries from the intent and rows from the
     * server are separate objects for the same file.
     */
    private int indexOfFile(List<KdFileInfo> selectedFiles, KdFileInfo item) {
        for (KdFileInfo f : selectedFiles) {
            if (f.getTpOrFileId().equalsIgnoreCase(item.getTpOrFileId())) {
                return selectedFiles.indexOf(f);
            }
        }
        return -1;
    }

    /**
     * Maps 1, 2 and 3 to the three categories; toRequestType maps them back, so any other input
     * comes back from the pair as 1.
     */
    private KdFileMainViewHolder.FileType toFileType(int intExtra) {
        KdFileMainViewHolder.FileType fileType = KdFileMainViewHolder.FileType.TYPE_MYFILE;
        switch (intExtra) {
            case 1:
                fileType = KdFileMainViewHolder.FileType.TYPE_MYFILE;
                break;
            case 2:
                fileType = KdFileMainViewHolder.FileType.TYPE_SHARE_FILE;
                break;
            case 3:
                fileType = KdFileMainViewHolder.FileType.TYPE_PUBLIC_FILE;
                break;
        }
        return fileType;
    }

    private int toRequestType(KdFileMainViewHolder.FileType fileType) {
        int type = 1;
        if (fileType == KdFileMainViewHolder.FileType.TYPE_SHARE_FILE) {
            type = 2;
        } else if (fileType == KdFileMainViewHolder.FileType.TYPE_PUBLIC_FILE) {
            type = 3;
        }
        return type;
    }

    private BaseRecyclerItemHolder.OnItemClickListener itemClickListener = new BaseRecyclerItemHolder.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            // Ignores clicks on positions past the loaded rows, such as the footer row.
            if (fileManager.isEmpty() || position >= fileManager.getCount()) {
                return;
            }
            final KdFileInfo item = fileManager.getFileInfo(position);
            switch (view.getId()) {
                case R.id.item_check:
                case R.id.left_check_icon:
                    toggleSelection(position);
                    break;
                case R.id.item_image:
                    if (item != null)
                        handleFileClick(item);
                    break;
                default:
                    // A plain row click opens a folder first; in select mode other rows toggle
                    // their check, otherwise the file is opened.
                    if (item.isFolder()) {
                        enterFolder(item);
                        return;
                    }

                    if (selectFileMode) {
                        toggleSelection(position);
                        return;
                    }

                    handleFileClick(item);

                    break;
            }
        }
    };

    private void handleFileClick(KdFileInfo kdFileInfo) {
        if (kdFileInfo != null) {
            // In ppt-share mode the share text is returned to the caller at once; without it the
            // file is previewed with download started under request code 20.
            if (pptShare) {
                String shareText = FileShareHelper.getSharedFileId(kdFileInfo);
                if (!StringUtils2.isBlank(shareText)) {
                    Intent intent = new Intent();
                    intent.putExtra("extra_share_file", shareText);
                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.finish();
                } else {
                    startPreviewForResult(kdFileInfo, 20);
                }
            } else if (ImageUitls.getFileIconRes(kdFileInfo.getFileExt(), false) == R.drawable.v10_file_icon_image) {
                openImagePreview(kdFileInfo);
            } else {
                openPreview(kdFileInfo);
            }
        }
    }

    private void openPreview(KdFileInfo kdFileInfo) {
        Intent intent = new Intent(activity, FilePreviewActivity.class);
        intent.putExtra("previewfile", kdFileInfo);
        activity.startActivity(intent);
    }

    private void startPreviewForResult(KdFileInfo kdFileInfo, int requestCode) {
        Intent intent = new Intent(activity, FilePreviewActivity.class);
        intent.putExtra("previewfile", kdFileInfo);
        intent.putExtra("pptShare", pptShare);
        intent.putExtra("startDownload", true);
        activity.startActivityForResult(intent, requestCode);
    }

    private void openImagePreview(KdFileInfo item) {
        if (fileManager.isEmpty()) {
            return;
        }

        ArrayList<ImageInfo> nearbyList = new ArrayList<>();
        int curIndex = -1;

        // Collects every image in the current listing in list order and records where the clicked
        // file lands; if it is not found, curIndex stays -1 and nothing opens.
        for (FileItem fileItem : fileManager.getItems()) {
            KdFileInfo fileInfo = ((FileInfoItem) fileItem).getFileInfo();
            if (fileInfo == null) {
                continue;
            }
            if (ImageUitls.getFileIconRes(fileInfo.getFileExt(), false) == R.drawable.v10_file_icon_image) {
                ImageInfo imageInfo = new ImageInfo();
                imageInfo.idOnServer = fileInfo.getFileId();
                imageInfo.fileId = fileInfo.getFileId();
                if (fileInfo.getFileExt().toLowerCase().endsWith("gif")) {
                    imageInfo.isGifType = 1;
                } else {
                    imageInfo.isGifType = 0;
                }
                imageInfo.mSize = fileInfo.getFileLength();
                imageInfo.fromServer = 1;
                nearbyList.add(imageInfo);
                if (item.getFileId().equals(fileInfo.getFileId())) {
                    curIndex = nearbyList.size() - 1;
                }
            }
        }
        if (curIndex >= 0) {
            nearbyList = ImageListHelper.nearbyImages(curIndex, nearbyList);
            // The index is looked up again by file id because nearbyImages returns a new list
            // whose positions can differ from curIndex.
            int idx = ImageListHelper.indexOfFileId(nearbyList, item.getFileId());
            MultiImagesFrameActivity.startBasic(activity, "", nearbyList, idx);
        }
    }

    private void markLoadEnd(boolean structureDataOnEmpty) {
        setFooterState(LoadingFooter.State.TheEnd);
        // The empty view shows only when the first page itself came back empty; an empty later
        // page just ends the list.
        if (1 == folderStack.peek().pageNum && structureDataOnEmpty) {
            emptyView.setVisibility(View.VISIBLE);
        }
        folderStack.peek().isLoadAll = true;
    }

    private void loadFiles(int requestType) {
        setFooterState(LoadingFooter.State.Loading);
        emptyView.setVisibility(View.GONE);
        // Page 1 means a fresh listing, so the old rows are cleared before the request; later
        // pages append.
        if (folderStack.peek().pageNum <= defaultPageNum) {
            fileManager.clear();
            adapter.notifyDataSetChanged();
        }

        int offset = (folderStack.peek().pageNum - defaultPageNum) * pageSize;
        loader.requestFiles(folderStack.peek().pFolderId, requestType, offset, pageSize);
    }

    private void reloadPage(int requestType) {
        loadFiles(requestType);
    }

    RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // While ClickUtils.isNotFastClick() returns false the last visible position is not updated.
            if (!ClickUtils.isNotFastClick())return;
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                lastVisiblePosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
            } else if (layoutManager instanceof GridLayoutManager) {
                lastVisiblePosition = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
            }
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

            // 加载中或已全部加载时不再加载
            if (getFooterState() == LoadingFooter.State.Loading || getFooterState() == LoadingFooter.State.TheEnd) {
                return;
            }

            if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                lastVisiblePosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
            }
            int visibleItemCount = recyclerView.getLayoutManager().getChildCount();
            int totalItemCount = recyclerView.getLayoutManager().getItemCount();

            // Loads the next page only when scrolling has stopped with the last item the layout
            // manager holds in view.
            if (visibleItemCount > 0 && newState == RecyclerView.SCROLL_STATE_IDLE
                    && lastVisiblePosition == (totalItemCount - 1)) {
                reloadPage(toRequestType(fileType));
            }
        }
    };

    /**
     * Flips both the selection list and the row's check flag, then refreshes the send button
     * count.
     */
    private void toggleSelection(int position) {
        KdFileInfo item = fileManager.getFileInfo(position);
        int idx = indexOfFile(selectedFiles, item);
        if (idx >= 0) {
            //已存在的
            selectedFiles.remove(idx);
            fileManager.getItem(position).setChecked(false);
            selectedCount--;
        } else {
            //还不存在的
            selectedFiles.add(item);
            fileManager.getItem(position).setChecked(true);
            selectedCount++;
        }
        updateSendButton(selectedCount);
    }

    private void setFooterState(LoadingFooter.State state) {
        loadingFooter.setState(state);
        // At the end of the list the footer text depends on how many rows are loaded: 9 or more
        // show the no-more-files text.
        if (LoadingFooter.State.TheEnd == state) {
            if (fileManager.getCount() > noMoreThreshold) {
                loadingFooter.setEndTextRes(R.string.file_chat_nomorefile);
            } else {
                loadingFooter.setEndText("");
            }
        }
    }

    private LoadingFooter.State getFooterState() {
        return loadingFooter.getState();
    }

    private void updateEmptyView() {
        List<FileItem> list = fileManager.getItems();
        if (list != null && list.size() > 0) {
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    private void updateSendButton(int count) {
        // With nothing chosen the send button is disabled and shows the plain label; otherwise the
        // label includes the count.
        if (count == 0) {
            activity.getTitleBar().getTopRightBtn().setEnabled(false);
            activity.getTitleBar().setRightBtnText(R.string.file_send);
        } else {
            activity.getTitleBar().getTopRightBtn().setEnabled(true);
            activity.getTitleBar().setRightBtnText(activity.getString(R.string.file_send_size, count));
        }
    }

    public boolean goBack() {
        // Drops the current level; an empty stack returns false so the caller can close the
        // screen.
        folderStack.pop();
        loader.cancel(); // a page still on the way belongs to the folder left
        if (folderStack.isEmpty()) {
            return false;
        }
        activity.getTitleBar().setTopTitle(folderStack.peek().title);
        fileManager.clear();
        // Rebuilds the parent from its cached rows and current selection; its page number and end
        // flag stay as they were, so paging resumes where it stopped.
        fileManager.addFiles(folderStack.peek().fileInfoList, selectedFiles, fileType);
        setFooterState(folderStack.peek().isLoadAll ? LoadingFooter.State.TheEnd : LoadingFooter.State.Idle);
        updateEmptyView();
        adapter.notifyDataSetChanged();
        return true;
    }

    public void finishWithResult(int resultCode) {
        Intent data = new Intent();
        // Also passes the "pLink" and "type" extras back unchanged from the starting intent.
        data.putExtra("fileList", (Serializable) selectedFiles);
        data.putExtra("pLink", activity.getIntent().getBooleanExtra("pLink", false));
        data.putExtra("type", activity.getIntent().getStringExtra("type"));
        activity.setResult(resultCode, data);
        activity.finish();
    }

    @Override
    public void onLoadFailed(String msg, int success) {
        if (ActivityUtils.isFinishing(activity)) {
            return;
        }

        // Returning the footer to Idle lets the next scroll to the bottom retry the same page,
        // since the page number did not advance.
        setFooterState(LoadingFooter.State.Idle);
    }

    @Override
    public void onFilesLoaded(List<KdFileInfo> fileList, String msg, int success) {
        if (ActivityUtils.isFinishing(activity)) {
            return;
        }

        // The page number advances only on a non-empty result, so the next request asks for the
        // following offset.
        if (fileList != null && !fileList.isEmpty()) {
            folderStack.peek().fileInfoList.addAll(fileList);
            folderStack.peek().pageNum = folderStack.peek().pageNum + 1;

            int origSize = fileManager.getCount();
            fileManager.addFiles(fileList, selectedFiles, fileType);
            // A short page ends the list: 13 rows against a page size of 20 means no further
            // requests.
            if (fileList.size() < pageSize) {
                markLoadEnd(false);
            } else {
                setFooterState(LoadingFooter.State.Idle);
            }
            if (origSize >= pageSize) {
                adapter.notifyItemRangeInserted(origSize, fileList.size());
            } else {
                adapter.notifyDataSetChanged();
            }
        } else {
            // An empty result ends the list; markLoadEnd(true) shows the empty view only if this
            // was page 1.
            markLoadEnd(true);
        }
    }


    @Override
    public void onInit() {
        recyclerView = activity.findViewById(R.id.fileListRv);

        // A one-column grid lays the rows out as a vertical list.
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 1));//线性布局
        recyclerView.setOnScrollListener(scrollListener);

        RecyclerViewAdapter adapter = new RecyclerViewAdapter(activity, itemClickListener);
        adapter.setItems(fileManager.getItems());

        this.adapter = new HeaderAndFooterRecyclerViewAdapter(adapter);
        loadingFooter = new LoadingFooter(activity);
        loadingFooter.setTextColor(activity.getResources().getColor(R.color.fc2));
        recyclerView.setAdapter(this.adapter);
        RecyclerViewUtils.setFooterView(recyclerView, loadingFooter.getView());

        activity.findViewById(R.id.search_layout).setVisibility(View.GONE);
        activity.findViewById(R.id.ll_myfile_header).setVisibility(View.GONE);

        emptyView = activity.findViewById(R.id.fag_nofile_view);
        updateSendButton(selectedCount);

        // Resets the root level to page 1 so the first loadFiles clears the rows and requests
        // offset 0.
        folderStack.peek().pageNum = defaultPageNum;

        loadFiles(toRequestType(fileType));
    }
}
