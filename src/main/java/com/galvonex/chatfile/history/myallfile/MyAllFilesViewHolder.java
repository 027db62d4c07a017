/*
 * Drives a paged file list. Page requests go out through FileListLoader, and its callbacks
 * (onFilesLoaded, onLoadFailed) append results to fileData, set the footer state and notify the
 * header/footer-wrapped adapter. onInit must run before any other method, since it builds
 * fileData, the adapter and the footer that everything else uses, and it starts the first load.
 * Scrolling to the last row while the footer is Idle requests the next page, so the footer state
 * is the only guard against extra requests. Tapping an item opens a gallery for images or the file
 * preview for everything else.
 */
package com.galvonex.chatfile.history.myallfile;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import filelist.BaseDelegate;

import app.util.DensityUtils;
import util.ImageInfoConverter;
import app.util.ImageListHelper;
import app.util.ResourceUtils;
import app.widget.RecyclerViewUtils;

import com.melvenix.android.dao.PersonDao;
import com.melvenix.android.domain.KdFileInfo;
import com.melvenix.android.ui.activity.MultiImagesFrameActivity;
import com.melvenix.android.ui.activity.MyFileActivity;
import com.melvenix.android.ui.adapter.HeaderAndFooterRecyclerViewAdapter;
import com.melvenix.android.ui.adapter.RecyclerViewAdapter;
import com.melvenix.android.ui.itemView.BaseRecyclerItemHolder;
import com.melvenix.android.ui.view.LoadingFooter;
import com.dornemex.eas.eclite.cache.Cache;
import com.dornemex.eas.eclite.message.MyFileListRequest;
import com.dornemex.eas.eclite.ui.FilePreviewActivity;
import com.dornemex.eas.eclite.ui.MyFileListActivity;
import com.dornemex.eas.eclite.ui.image.lib.ImageUitls;
import com.nbg.melvenix.client.R;
import com.galvonex.utils.TextHelper;

import com.galvonex.utils.ClickUtils;

import java.util.ArrayList;
import java.util.List;

import decoration.DividerDecorations;

import ru.truba.touchgallery.bean.ImageInfo;

import filedata.FileInfoItem;
import filedata.FileItem;
import filesource.FileDataSource2;

public class MyAllFilesViewHolder extends BaseDelegate implements FileListLoader.FileListCallback<List<KdFileInfo>>, View.OnClickListener {


    /**
     * 每页请求量
     */
    private final int pageSize = 21;
    /**
     * 文件数超过该值时才显示没有更多文件的提示
     */
    private final int emptyThreshold = 8;
    /**
     * Index of the next page to request. onFilesLoaded increments it after every successful reply,
     * even an empty one.
     */
    private int pageIndex = 0;
    /**
     * Adapter position of the last visible row, kept by onScrolled, refreshed when scrolling
     * stops and compared with the item count then.
     */
    private int lastVisiblePosition;
    /**
     * Set once a short or empty page arrives; initData reads it to restore the end footer.
     */
    private boolean isEnd;
    private GridLayoutManager gridLayoutManager;

    private String groupId;
    private HeaderAndFooterRecyclerViewAdapter adapter;
    private RecyclerView.ItemDecoration itemDecoration;
    private LoadingFooter loadingFooter;
    private RecyclerView recyclerView;
    private FileListLoader fileLoader;
    /**
     * Files to show without a request. initData uses them only when the list is non-empty;
     * otherwise it loads page 0.
     */
    private List<KdFileInfo> files;
    private Handler handler;
    private LinearLayout contentLayout;
    private LinearLayout noFileLayout;
    private TextView uploadButton;

    private FileDataSource2 fileData;
    private MyAllFilesActivity activity;
    private final String userId;

    public MyAllFilesViewHolder(MyAllFilesActivity activity_my_all_files, String groupId, String userId) {

        this.activity = activity_my_all_files;
        this.groupId = groupId;
        this.userId = userId;
        fileLoader = new FileListLoader();
        fileLoader.setListener(this);
        files = new ArrayList<KdFileInfo>();
        handler = new Handler();
        gridLayoutManager = new GridLayoutManager(activity, 3);
        // Header and footer rows take the whole row width; normal items take one cell.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return (adapter.isFooter(position)
                        || adapter.isHeader(position))
                        ? gridLayoutManager.getSpanCount()
                        : 1;
            }
        });
        itemDecoration = DividerDecorations.create(activity, 0, 0, DensityUtils.dip2px(
                activity, 40) + DensityUtils.dip2pxWithoutContext(28));
    }


    /**
     * 打开文件
     *
     * @param fileInfo   文件对象
     * @param isDownload 是否下载文件
     */
    private void openFile(KdFileInfo fileInfo, boolean isDownload) {
        if (null == fileInfo) {
            return;
        }
        // Image files are recognised by their icon resource, the same test previewImages uses to
        // filter the gallery.
        int mFileType = ImageUitls.getFileIconRes(fileInfo.getFileExt(), false);
        // 图片直接预览大图。如果是下载文件的话，不管什么类型都走文件预览
        if (isDownload || mFileType != R.drawable.v10_file_icon_image) {
            startFilePreview(fileInfo, isDownload);
        } else {
            previewImages(fileInfo);
        }
    }


    /**
     * 开启文件预览（或下载）
     *
     * @param fileInfo   文件对象
     * @param isDownload 是否下载
     */
    private void startFilePreview(KdFileInfo fileInfo, boolean isDownload) {
        Intent intent = new Intent(activity, FilePreviewActivity.class);
        // attachGroupId writes groupId into the passed object itself, so the list's item is
        // changed too.
        KdFileInfo info = attachGroupId(fileInfo);
        intent.putExtra("previewfile", info);
        intent.putExtra("startDownload", isDownload);
        intent.putExtra("Extra_File_Is_Encrypted", fileInfo.isEncrypted());
        intent.putExtra("fromwherekey", "fromwheremsgvalue");

        // With no group, the owner is looked up through PersonDao, otherwise through Cache. Either
        // result is sent as the owner detail.
        if (TextHelper.isEmpty(groupId)) {
            intent.putExtra("filefromdetail", PersonDao.getInstance().getPersonById(info.getOwnerId(), true));
        } else {
            intent.putExtra("filefromdetail", Cache.getPersonDetail(info.getOwnerId()));
        }
        // MyAllFilesActivity.onActivityResult does not handle 102.
        activity.startActivityForResult(intent, 102);
    }


    /**
     * 预览图片
     *
     * @param fileInfo 文件对象
     */
    private void previewImages(KdFileInfo fileInfo) {

        if (fileData.isEmpty()) {
            return;
        }

        int position = -1;

        // 筛选出图片类型文件
        ArrayList<ImageInfo> imageInfos = new ArrayList<>();
        // Every item is cast to FileInfoItem, so fileData must hold only file items. The clicked
        // file's encryption flag is applied to every image. Example: items [doc, image A, image B]
        // with B clicked give imageInfos [A, B] and position 1.
        for (FileItem fi : fileData.getItems()) {
            KdFileInfo tInfo = ((FileInfoItem) fi).getFileInfo();
            int fileType = ImageUitls.getFileIconRes(tInfo.getFileExt(), false);
            if (fileType == R.drawable.v10_file_icon_image) {
                imageInfos.add(ImageInfoConverter.fromFileInfo(tInfo, fileInfo.isEncrypted()));
                if (fileInfo.getFileId().equals(tInfo.getFileId())) {
                    position = imageInfos.size() - 1;
                }
            }
        }

        // position stays -1 when the clicked file is not among the loaded images, and then nothing
        // opens. nearbyImages may trim the list around position, so the start index is looked up
        // again by file id in the trimmed list.
        if (position >= 0) {
            ArrayList<ImageInfo> images = ImageListHelper.nearbyImages(position, imageInfos);
            int index = ImageListHelper.indexOfFileId(images, fileInfo.getFileId());

            MultiImagesFrameActivity.startFromColleague(activity, "", images, index, !TextHelper.isEmpty(groupId));
        }
    }

    private void onFileOwnerClick(KdFileInfo fileInfo) {

    }

    /**
     * 打开个人云盘
     *
     * @param fileInfo 文件对象
     */
    private void openPersonalShare(KdFileInfo fileInfo) {
        Intent intent = new Intent(activity, MyFileListActivity.class);
        intent.putExtra("filepersonshareiconkey", true);
        intent.putExtra("extra_wbuserid_key", fileInfo.getOwnerId());
        KdFileInfo info = attachGroupId(fileInfo);
        intent.putExtra("filepersonshareiconinfokey", info);
        activity.startActivity(intent);
    }

    public void selectFileFromMyFiles() {
        Intent intent = new Intent(activity, MyFileActivity.class);
        intent.putExtra("selectFileMode", true);
        activity.startActivityForResult(intent, 100);
    }

    @Override
    public void onFilesLoaded(List<KdFileInfo> kdFileInfos) {
        // Each received file is stamped with this group, so later previews and share screens carry
        // it.
        if (!ResourceUtils.isEmpty(kdFileInfos)) {
            for (KdFileInfo item : kdFileInfos) {
                item.setGroupId(groupId);
            }
        }
        if (!ResourceUtils.isEmpty(kdFileInfos)) {
            // Count before appending, used to choose between a range insert and a full refresh.
            int dataSize = fileData.getCount();
            fileData.addFiles(kdFileInfos, false, false, false);
            // A page shorter than pageSize is the last one. For example, asking for 21 and
            // receiving 9 ends paging.
            if (kdFileInfos.size() < pageSize) {
                onNoMoreData(false);
                setFooterState(LoadingFooter.State.TheEnd);
            } else {
                setFooterState(LoadingFooter.State.Idle);
            }
            // Example: on the first page dataSize is 0, so the whole adapter is refreshed. On the
            // second page dataSize is 21, so the new items are inserted from position 21 onward.
            if (dataSize >= pageSize) {
                notifyItemsInserted(dataSize, kdFileInfos.size());
            } else {
                refreshAdapter();
            }
        } else {
            // An empty reply ends paging. The no-file view appears only when it was the first
            // page, because pageIndex is still 0 here.
            onNoMoreData(true);
        }
        pageIndex++;
    }

    /**
     * 按页码请求文件列表，页码不大于0时先清空已有数据
     */
    public void loadPage(int requestPageIndex) {
        setFooterState(LoadingFooter.State.Loading);
        // Page 0 or below is a fresh start, so existing items are dropped and the list is redrawn
        // empty before the request goes out.
        if (requestPageIndex <= 0) {
            fileData.clear();
            refreshAdapter();
        }
        MyFileListRequest sendFileListRequest = new MyFileListRequest();
        sendFileListRequest.userId = userId;
        sendFileListRequest.groupId = groupId;
        // Example: page 2 asks for 21 items starting at offset 42.
        sendFileListRequest.start = requestPageIndex * pageSize;
        sendFileListRequest.count = pageSize;
        fileLoader.sendRequest(sendFileListRequest);
    }

    /**********************************************************************
     * 公共方法区
     **********************************************************************/

    public void refreshAdapter() {
        adapter.notifyDataSetChanged();
    }

    public void notifyItemsInserted(int position, int itemCount) {
        adapter.notifyItemRangeInserted(position, itemCount);
    }

    @Override
    public void onLoadFailed() {
        // A failure with nothing loaded ends paging and shows the no-file view. Otherwise the
        // loaded files stay shown and the next scroll to the end requests the page again.
        if (fileData.isEmpty()) {
            setFooterState(LoadingFooter.State.TheEnd);
            showEmptyState();
        } else {
            setFooterState(LoadingFooter.State.Idle);
        }
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.tv_uploadfile) {
            selectFileFromMyFiles();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onInit() {
        // Order matters here. fileData must exist before the adapter receives its items, and the
        // adapter and footer must exist before initData, which refreshes the adapter and sets the
        // footer state.
        contentLayout = (LinearLayout) activity.findViewById(R.id.content_layout);
        noFileLayout = (LinearLayout) activity.findViewById(R.id.fag_nofile_view);
        recyclerView = (RecyclerView) activity.findViewById(R.id.fileListRv);
        recyclerView.setOnScrollListener(scrollListener);
        recyclerView.addItemDecoration(itemDecoration);
        fileData = new FileDataSource2(false);

        // recyclerView
        RecyclerViewAdapter recyclerViewAdapter = new RecyclerViewAdapter(activity, itemClickListener);
        recyclerViewAdapter.setItems(fileData.getItems());
        adapter = new HeaderAndFooterRecyclerViewAdapter(recyclerViewAdapter);


        loadingFooter = new LoadingFooter(activity);
        loadingFooter.setTextColor(activity.getResources().getColor(R.color.fc2));
        recyclerView.setAdapter(adapter);
        RecyclerViewUtils.addFooterView(recyclerView, loadingFooter.getView());
        recyclerView.setItemAnimator(null);

        uploadButton = (TextView) activity.findViewById(R.id.tv_uploadfile);
        uploadButton.setOnClickListener(this);

        gridLayoutManager = new GridLayoutManager(activity, 3);
        // A span count of 1 makes the grid lay out as a single-column list.
        gridLayoutManager.setSpanCount(1);
        recyclerView.setLayoutManager(gridLayoutManager);

        initData();

    }

    /**
     * Changes and returns the same object rather than a copy.
     */
    private KdFileInfo attachGroupId(KdFileInfo fileInfo) {
        fileInfo.setGroupId(groupId);
        return fileInfo;
    }

    private LoadingFooter.State getFooterState() {
        return loadingFooter.getState();
    }

    private void onNoMoreData(boolean isNoData) {
        setFooterState(LoadingFooter.State.TheEnd);
        // Only an empty first page counts as having no files at all; an empty later page just ends
        // paging.
        if (pageIndex == 0 && isNoData) {
            showEmptyState();
        }
        isEnd = true;
    }

    private void initData() {
        contentLayout.setVisibility(View.VISIBLE);
        noFileLayout.setVisibility(View.GONE);
        if (files != null && !files.isEmpty()) {
            fileData.clear();
            fileData.addFiles(files, false, false, false);
            refreshAdapter();
            if (isEnd) {
                onNoMoreData(false);
            } else {
                setFooterState(LoadingFooter.State.Idle);
            }
        } else {
            pageIndex = 0;
            loadPage(pageIndex);
        }
    }

    private void setFooterState(LoadingFooter.State state) {
        loadingFooter.setState(state);
        // The end text appears only when more than emptyThreshold files are loaded. For example,
        // 12 files show the no-more-files text, while 5 files show a blank footer.
        if (LoadingFooter.State.TheEnd == state) {
            if (fileData.getCount() > emptyThreshold) {
                loadingFooter.setEndTextRes(R.string.file_chat_nomorefile);
            } else {
                loadingFooter.setEndText("");
            }
        }
    }

    private void loadNextPage(final int nextPageIndex) {
        // Requests page pageIndex, which onFilesLoaded has already advanced to the first page not
        // yet received.
        loadPage(pageIndex);
    }

    private void showEmptyState() {
        contentLayout.setVisibility(View.GONE);
        noFileLayout.setVisibility(View.VISIBLE);
        uploadButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onShow() {
        // Cancels the pending request; MyAllFilesActivity calls this from onDestroy.
        fileLoader.cancel();
    }

    public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {
        private Drawable divider;

        MyAllFilesViewHolder holder;


        /**
         * Draws a divider under each attached child except the first and the last. Each divider
         * spans the child's width plus its side margins and the divider's own width, starting just
         * below the child's bottom margin.
         */
        public void drawHorizontal(Canvas c, RecyclerView parent) {
            final int childCount = parent.getChildCount();
            for (int i = 1; i < childCount - 1; i++) {
                final View child = parent.getChildAt(i);
                final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                final int left = child.getLeft() - params.leftMargin;
                final int right = child.getRight() + params.rightMargin + divider.getIntrinsicWidth();
                final int top = child.getBottom() + params.bottomMargin;
                final int bottom = top + divider.getIntrinsicHeight();
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
        }

        @Override
        public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
            int spanCount = holder.gridLayoutManager.getSpanCount();
            int childCount = parent.getAdapter().getItemCount();
            // These are adapter positions, so only the first and last items of the whole list get
            // no bottom gap. Every other item gets room for the divider's height.
            if (itemPosition == 0 || itemPosition + 1 == childCount) {
                //第一项和最后一项不需要设置下偏移
                return;
            }
            //正常显示项设置下偏移区域
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            //绘制横向的分割线
            drawHorizontal(c, parent);
        }

    }

    private BaseRecyclerItemHolder.OnItemClickListener itemClickListener = new BaseRecyclerItemHolder.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            int vId = view.getId();
            // Tapping the row or its image opens the file for viewing, not download. Tapping the
            // owner label opens that owner's personal share list.
            if (vId == R.id.common_list_item || vId == R.id.item_image) {
                // 打开文件
                MyAllFilesViewHolder.this.onItemClick(fileData.getFile(position));
                onFileOwnerClick(fileData.getFile(position));
            } else if (vId == R.id.tv_fileowner) {
                onFileOwnerClick(fileData.getFile(position));
                openPersonalShare(fileData.getFile(position));
            }
        }
    };

    /**
     * 点击listItem item
     *
     * @param fileInfo 文件对象
     */
    private void onItemClick(KdFileInfo fileInfo) {
        if (null == fileInfo) {
            return;
        }
        openFile(fileInfo, false);
    }

    RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Loading and TheEnd both block new requests. This keeps one page in flight and stops
            // paging after the last page.
            if (getFooterState() == LoadingFooter.State.Loading || getFooterState() == LoadingFooter.State.TheEnd) {
                return;
            }
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (newState == RecyclerView.SCROLL_STATE_IDLE && layoutManager instanceof LinearLayoutManager) {
                lastVisiblePosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
            }
            int visibleItemCount = layoutManager.getChildCount();
            int totalItemCount = layoutManager.getItemCount();
            // A new page is requested only once scrolling has stopped with the last adapter row
            // visible.
            if ((visibleItemCount > 0) && (newState == RecyclerView.SCROLL_STATE_IDLE && (lastVisiblePosition == (totalItemCount - 1)))) {
                loadNextPage(pageIndex);
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // While scrolling, lastVisiblePosition is updated only when ClickUtils.isNotFastClick returns true.
            if (!ClickUtils.isNotFastClick()) return;
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                LinearLayoutManager linearManager = (LinearLayoutManager) layoutManager;
                lastVisiblePosition = linearManager.findLastVisibleItemPosition();
            } else if (layoutManager instanceof GridLayoutManager) {
                GridLayoutManager gridManager = (GridLayoutManager) layoutManager;
                lastVisiblePosition = gridManager.findLastVisibleItemPosition();
            }
        }
    };
}
