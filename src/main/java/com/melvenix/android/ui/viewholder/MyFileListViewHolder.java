/*
 * Runs a "my files" screen: a paged file list split into document, image and other tabs, or one
 * combined list, fetched through MyFileViewModel and shown in a RecyclerView with a header and a
 * loading footer. Each tab keeps its own list, next page number, end flag and selected positions,
 * so a tab switch refills the shared FileDataSource2 from memory instead of reloading. Requests
 * are built from the RequestType and the tab. Replies come back in onDataLoaded tagged with the
 * tab's request code, are added to that tab's list and cached, and are drawn only if that tab is
 * on screen. In select or share mode a tap selects a file or returns it to the caller rather than
 * previewing it. initView must run before any tab switch or load, because those use the views and
 * adapter it creates.
 */
package com.melvenix.android.ui.viewholder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import delegate.BaseDelegate;

import com.melvenix.android.data.prefs.UserPrefs;
import com.melvenix.android.domain.KdFileInfo;
import com.melvenix.android.ui.activity.MultiImagesFrameActivity;
import com.melvenix.android.ui.adapter.HeaderAndFooterRecyclerViewAdapter;
import com.melvenix.android.ui.adapter.RecyclerViewAdapter;
import com.melvenix.android.ui.itemView.BaseRecyclerItemHolder;
import com.melvenix.android.ui.view.LoadingFooter;
import com.melvenix.android.ui.viewmodel.MyFileViewModel;
import com.dornemex.eas.eclite.message.openserver.DocListRequest;
import com.dornemex.eas.eclite.model.PersonDetail;
import com.dornemex.eas.eclite.ui.FilePreviewActivity;
import com.dornemex.eas.eclite.ui.MyFileListActivity;
import com.dornemex.eas.eclite.ui.image.lib.ImageUitls;
import com.nbg.melvenix.client.R;

import app.util.ImageListHelper;
import app.util.DensityUtils;
import app.util.ResourceUtils;
import util.StringUtils2;
import util.ToastUtils;

import com.galvonex.utils.ClickUtils;

import java.util.ArrayList;
import java.util.List;

import app.widget.RecyclerViewUtils;

import org.json.JSONException;

import ru.truba.touchgallery.bean.ImageInfo;

import fileshare.FileShareHelper;

import filesource.FileDataSource2;
import filedata.FileItem;
import filedata.FileInfoItem;

/**
 * Serves as the delegate of MyFileListActivity and receives the view model's data and cache
 * callbacks and the clicks of the tabs and send buttons.
 */
public class MyFileListViewHolder extends BaseDelegate implements View.OnClickListener,
        MyFileViewModel.DataCallback<List<KdFileInfo>>, MyFileViewModel.CacheCallback {

    /**
     * Sent as the request limit. A reply shorter than this is taken as the last page, and once the
     * view holds at least this many items new pages are reported as range insertions.
     */
    private static final int PAGE_SIZE = 21;

    // 列表项多于此数时才显示没有更多的提示
    private static final int LIST_THRESHOLD = 8;

    private MyFileListActivity activity;
    /**
     * Chooses the endpoint, the empty-view hint and the cache key prefix; TYPE_ALL also hides the
     * tabs and skips the cache fallback in onLoadEnd.
     */
    private RequestType requestType;
    private boolean selectFileMode; // 是否是选择文件进入的我的文件模式
    private boolean pptShare; // 是否是ppt共享进入的我的文件模式
    private boolean is_fid; // 是否返回文件Id
    private KdFileInfo kdFileInfo; // 用于获取群组Id
    private PersonDetail userInfo; // 用户信息

    /**
     * Runs the network requests and cache reads and writes; it reports back here because the
     * constructor registers this object as both its load and cache callback.
     */
    private MyFileViewModel viewModel;

    /**
     * Holds the items of whichever tab is on screen; switchTab and loadData clear it and refill it
     * from the per-tab lists or from replies.
     */
    private FileDataSource2 fileDataManager;

    private RecyclerView mRecyclerView;
    private HeaderAndFooterRecyclerViewAdapter headerFooterAdapter;
    private LoadingFooter loadingFooter;
    private View headerView;

    private TextView docTab;
    private TextView imgTab;
    private TextView otherTab;

    /**
     * Starts as TYPE_NONE so the first switchTab call in initView is never skipped by its same-tab
     * check.
     */
    private FileType currentFileType = FileType.TYPE_NONE;
    private View chooseDocView, chooseImgView, chooseOtherView;

    private LinearLayout contentLayout;
    private TextView noFileHintText;
    private LinearLayout sendFileLayout;
    private ImageView noFileImage;
    private TextView sendButton;
    private TextView sendButtonSecret;

    /**
     * Set by markLoadEnd once a tab's list is exhausted, so coming back to that tab restores the
     * end footer instead of the idle one.
     */
    private boolean docLoadedToEnd;
    private boolean imgLoadedToEnd;
    private boolean otherLoadedToEnd;
    private boolean allLoadedToEnd;

    /**
     * Pages gathered per tab, added to in onDataLoaded and onCacheChanged; sendFiles reads the
     * picked files from them by index.
     */
    private List<KdFileInfo> docList, imgList, otherList, allList;

    // 现在页数
    private int docPage = 1;

    /**
     * Each tab's counter, docPage included, is the next page to request: it starts at 1, rises
     * after every non-empty reply, and is reset to 1 only when a tab with an empty list is opened.
     */
    private int imgPage = 1;

    private int otherPage = 1;

    private int allPage = 1;

    // 处于底部的索引
    private int lastVisiblePosition;

    /**
     * Selections are kept per tab so they survive a tab switch; toggleSelection edits the current
     * tab's list and switchTab hands it back to the data source on refill.
     */
    private List<Integer> selectedDocPositions = new ArrayList<>();
    private List<Integer> selectedImgPositions = new ArrayList<>();
    private List<Integer> selectedOtherPositions = new ArrayList<>();
    private List<Integer> selectedAllPositions = new ArrayList<>();
    /**
     * Scratch list reused for each batch passed to cacheFiles; it is cleared before every fill.
     */
    private List<KdFileInfo> changedFiles = new ArrayList<>();

    /**
     * One manager is shared by all tabs: three columns on the image tab and one column on the
     * others, where it lays out like a plain list.
     */
    private GridLayoutManager gridLayoutManager;
    private DividerGridItemDecoration itemDecoration;

    // 各个Tab的缓存标识，根据上传、下载、收藏接口分别操作一组标识，用于区分缓存数据
    private final String uploadTag = "upload";
    private final String downloadTag = "download";
    private final String collectTag = "collect";

    /**
     * getCacheKey joins a request prefix with one of these tab suffixes, so an upload list's image
     * tab uses the key "uploadimg".
     */
    private final String docTag = "doc";
    private final String imgTag = "img";
    private final String otherTag = "other";

    /**
     * A tap on the check box or left check icon always toggles selection, a tap on the thumbnail
     * always opens the file, and a tap elsewhere on the row toggles in select mode and opens
     * otherwise.
     */
    private BaseRecyclerItemHolder.OnItemClickListener itemClickListener = new BaseRecyclerItemHolder.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            // 列表为空或者position越界时都不能进行点击操作
            if (fileDataManager.isEmpty() || position >= fileDataManager.getCount()) {
                return;
            }
            KdFileInfo file = fileDataManager.getFileAt(position);
            int itemId = view.getId();
            if (itemId == R.id.item_check || itemId == R.id.left_check_icon) {
                toggleSelection(position);
            } else if (itemId == R.id.item_image) {
                openFile(file);
            } else {
                // 选择文件模式下点击条目切换选中状态
                if (selectFileMode) {
                    toggleSelection(position);
                } else {
                    openFile(file);
                }
            }
        }
    };

    /**
     * Next pages are requested from here: when scrolling stops with the last adapter position
     * visible and the footer is neither loading nor at the end, the current tab loads more. The
     * footer check keeps a second request from starting while one is in flight or after the list
     * ended.
     */
    RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (getFooterState() == LoadingFooter.State.Loading
                    || getFooterState() == LoadingFooter.State.TheEnd) {
                return;
            }
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            // The position is read again here because onScrolled skips its update on throttled
            // calls and may leave a stale value.
            if (layoutManager instanceof LinearLayoutManager) {
                lastVisiblePosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
            }
            int visibleItemCount = layoutManager.getChildCount();
            int totalItemCount = layoutManager.getItemCount();

            // All three must hold: something is laid out, the list is at rest, and the last
            // visible position equals the last index of the adapter's item count.
            if (visibleItemCount > 0
                    && newState == RecyclerView.SCROLL_STATE_IDLE
                    && lastVisiblePosition == (totalItemCount - 1)) {
                loadMore(currentFileType);
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Here lastVisiblePosition is updated only when ClickUtils.isNotFastClick returns true.
            if (!ClickUtils.isNotFastClick()) {
                return;
            }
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

    /**
     * Reads the select, share and file-id flags from the launching intent and hooks this object
     * into the view model; no views are touched until initView.
     */
    public MyFileListViewHolder(MyFileListActivity activity, RequestType requestType,
                                KdFileInfo kdFileInfo, PersonDetail personDetail) {
        this.activity = activity;
        this.requestType = requestType;
        selectFileMode = activity.getIntent().getBooleanExtra("selectFileMode", false);
        pptShare = activity.getIntent().getBooleanExtra("pptShare", false);
        is_fid = activity.getIntent().getBooleanExtra("result_file_id", false);
        this.kdFileInfo = kdFileInfo;
        userInfo = personDetail;
        viewModel = new MyFileViewModel();
        viewModel.setLoadCallback(this);
        viewModel.setCacheCallback(this);
        fileDataManager = new FileDataSource2(selectFileMode);
        docList = new ArrayList<>();
        imgList = new ArrayList<>();
        otherList = new ArrayList<>();
        allList = new ArrayList<>();
        itemDecoration = new DividerGridItemDecoration(activity);
        gridLayoutManager = new GridLayoutManager(activity, 3);
        // Header and footer take the full row so they stay full width in the three-column image
        // grid, while every file item takes one cell; the lookup uses headerFooterAdapter, which
        // initView assigns.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                boolean isHead = headerFooterAdapter.isHeader(position);
                boolean isFoot = headerFooterAdapter.isFooter(position);
                return (isHead || isFoot) ? gridLayoutManager.getSpanCount() : 1;
            }
        });
    }

    /**
     * /docrest/doc/user/myDocs __ 我上传的文件列表
     * <p/>
     * /docrest/doc/user/showmydoc __ 我下载/收藏的文件列表
     * <p/>
     * /docrest/doc/user/showalluploadfile __ 所有人上传的文件列表
     */
    private DocListRequest buildRequest(FileType fileType) {
        // The endpoint comes from the request type and the page and doc type from the tab; any
        // exception while building is printed and null is returned.
        try {
            DocListRequest request = buildRequestForType(requestType);
            if (request != null) {
                request.setPage(getPage(fileType));
                request.setDocType(getFileTypeCode(fileType));
            }
            return request;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Upload, download and collect requests add the share extension filter in ppt share mode,
     * while TYPE_ALL is scoped to the group of kdFileInfo and the user when they were given. Each
     * request then gets the page size limit, the refresh flag and the current network id.
     */
    private DocListRequest buildRequestForType(RequestType type) throws JSONException {
        DocListRequest request = null;
        switch (type) {
            case TYPE_UPLOAD: {
                request = new DocListRequest("/docrest/doc/user/myDocs");
                request.setStart("0");
                request.setKeyword(null);
                request.setOrder(1);
                if (pptShare) {
                    request.setFileExts(ResourceUtils.getStringRes(R.string.share_file_ext));
                }
                break;
            }
            case TYPE_DOWNLOAD: {
                // Download and collect lists use the same endpoint and differ only in the type
                // value.
                request = new DocListRequest("/docrest/doc/user/showmydoc");
                request.setType("download");
                if (pptShare) {
                    request.setFileExts(ResourceUtils.getStringRes(R.string.share_file_ext));
                }
                break;
            }
            case TYPE_COLLECT: {
                request = new DocListRequest("/docrest/doc/user/showmydoc");
                request.setType("stow");
                if (pptShare) {
                    request.setFileExts(ResourceUtils.getStringRes(R.string.share_file_ext));
                }
                break;
            }
            case TYPE_ALL: {
                request = new DocListRequest("/docrest/doc/user/showalluploadfile");
                if (null != kdFileInfo)
                    request.setGroupId(this.kdFileInfo.getGroupId());
                if (null != userInfo)
                    request.setUserId(this.userInfo.wbUserId);
                break;
            }
        }
        if (null != request) {
            request.setLimit(PAGE_SIZE);
            request.setRefresh(true);
            request.setNetworkId(UserPrefs.getNetworkId());
        }
        return request;
    }

    /**
     * TYPE_NONE has no counter and always gives page 1.
     */
    private int getPage(FileType fileType) {
        switch (fileType) {
            case TYPE_DOC:
                return docPage;
            case TYPE_IMG:
                return imgPage;
            case TYPE_OTHER:
                return otherPage;
            case TYPE_ALL:
                return allPage;
            default:
                return 1;
        }
    }

    /**
     * In ppt share mode the file goes back to the caller instead of being previewed. With the
     * file-id flag, only pdf, ppt, pptx, pps, ppsx, doc and docx files within the size limit pass,
     * and their id and name are returned. Without it, a shared id from FileShareHelper is returned
     * when present, else the file is opened for download. Outside share mode the extension's icon
     * decides between the image gallery and the file preview.
     */
    private void openFile(KdFileInfo file) {
        if (null == file)
            return;
        if (pptShare) {
            if (is_fid) {
                String ext = file.getFileExt();
                if (!"pdf".equalsIgnoreCase(ext) && !"ppt".equalsIgnoreCase(ext) && !"pptx".equalsIgnoreCase(ext)
                        && !"pps".equalsIgnoreCase(ext) && !"ppsx".equalsIgnoreCase(ext) && !"doc".equalsIgnoreCase(ext) && !"docx".equalsIgnoreCase(ext)) {
                    ToastUtils.show(activity, "共享文件只支持ppt、pdf、doc文件");
                    return;
                }
                // 52428800 bytes is 50 × 1024 × 1024, the 50M limit in the toast; a file of
                // exactly that length still passes.
                if (52428800L < file.getFileLength()) {
                    ToastUtils.show(activity, "共享文件暂不支持大于50M的文件");
                    return;
                }

                Intent intent = new Intent();
                intent.putExtra("extra_share_file_id", file.getFileId());
                intent.putExtra("extra_share_file_name", file.getFileName());
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
                return;
            }
            String fid = FileShareHelper.getSharedFileId(file);
            if (!StringUtils2.isBlank(fid)) {
                Intent intent = new Intent();
                intent.putExtra("extra_share_file", fid);
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            } else {
                openFileForDownload(file, 4);
            }
        } else {
            // A file counts as an image when its extension maps to the generic image icon, the
            // same test openImagePreview uses to build the gallery.
            if (ImageUitls.getFileIconRes(file.getFileExt(), false) == R.drawable.v10_file_icon_image) {
                openImagePreview(file);
            } else {
                openFilePreview(file);
            }
        }
    }

    /**
     * The encryption flag is added only when user details were passed in.
     */
    private void openFilePreview(KdFileInfo file) {
        Intent intent = new Intent(activity, FilePreviewActivity.class);
        intent.putExtra("previewfile", file);
        if (userInfo != null) {
            intent.putExtra("Extra_File_Is_Encrypted", file.isEncrypted());
        }
        activity.startActivity(intent);
    }

    /**
     * Started for a result with startDownload set, and carries the share flag so the preview
     * screen knows the mode.
     */
    private void openFileForDownload(KdFileInfo file, int requestCode) {
        Intent intent = new Intent(activity, FilePreviewActivity.class);
        intent.putExtra("previewfile", file);
        intent.putExtra("pptShare", pptShare);
        intent.putExtra("startDownload", true);
        activity.startActivityForResult(intent, requestCode);
    }

    // 打开图片预览
    private void openImagePreview(KdFileInfo file) {
        if (fileDataManager.isEmpty()) {
            return;
        }
        ArrayList<ImageInfo> imageInfoList = new ArrayList<>();
        int index = -1;
        for (FileItem fileItem : fileDataManager.getItems()) {
            // Every item is cast to FileInfoItem, so any other FileItem kind in the data source
            // would throw a ClassCastException here.
            FileInfoItem item = (FileInfoItem) fileItem;
            KdFileInfo fileInfo = item.getFileInfo();
            if ((fileInfo != null) && (ImageUitls.getFileIconRes(fileInfo.getFileExt(), false) == R.drawable.v10_file_icon_image)) {
                ImageInfo info = new ImageInfo();
                info.idOnServer = fileInfo.getFileId();
                String fileExt = fileInfo.getFileExt().toLowerCase();
                // The gif flag is taken from the lower-cased extension's ending.
                if (fileExt.endsWith("gif")) {
                    info.isGifType = 1;
                } else {
                    info.isGifType = 0;
                }
                info.mSize = fileInfo.getFileLength();
                info.fileId = fileInfo.getFileId();
                info.fromServer = 1;
                imageInfoList.add(info);
                if (file.getFileId().equals(fileInfo.getFileId())) {
                    index = imageInfoList.size() - 1;
                }
            }
        }
        // If the clicked file is not among the image items, no preview opens. nearbyImages trims the
        // list around the clicked image, so its index is looked up again in the trimmed list.
        if (index >= 0) {
            imageInfoList = ImageListHelper.nearbyImages(index,
                    imageInfoList);
            index = ImageListHelper.indexOfFileId(imageInfoList, file.getFileId());
            MultiImagesFrameActivity.startWithOptions(activity, "", imageInfoList, index,
                    false, false);
        }
    }

    /**
     * Shows the end footer and marks the tab finished; the empty view appears only when the tab's
     * first page came back empty. The codes 5 to 8 are the tab codes from getRequestCode. For
     * example, an empty first reply for documents arrives while docPage is still 1, so the empty
     * hint shows.
     */
    private void markLoadEnd(int requestCode, boolean noData) {
        setFooterState(currentFileType, LoadingFooter.State.TheEnd);
        switch (requestCode) {
            case 5: {
                if (docPage == 1 && noData) {
                    showEmptyView();
                }
                docLoadedToEnd = true;
                break;
            }
            case 6:
                if (imgPage == 1 && noData) {
                    showEmptyView();
                }
                imgLoadedToEnd = true;
                break;

            case 7:
                if (otherPage == 1 && noData) {
                    showEmptyView();
                }
                otherLoadedToEnd = true;
                break;

            case 8:
                if (allPage == 1 && noData) {
                    showEmptyView();
                }

                allLoadedToEnd = true;
                break;
        }
    }

    /**
     * Loading page 1 first clears the visible items so a fresh list is not drawn under another
     * tab's content; later pages keep them. The tab's request code lets onDataLoaded file the
     * reply under its tab even if the user has moved on.
     */
    private void loadData(DocListRequest request, FileType fileType) {
        setFooterState(fileType, LoadingFooter.State.Loading);
        if (getPage(fileType) <= 1) {
            fileDataManager.clear();
            headerFooterAdapter.notifyDataSetChanged();
        }
        viewModel.requestFiles(request, getRequestCode(fileType));
    }

    /**
     * Positions refer to the current tab. The removal casts to Integer so List.remove(Object)
     * drops that value rather than the element at that index.
     */
    private void toggleSelection(int position) {
        List<Integer> selectedPositions = getSelectedPositions();
        if (selectedPositions.contains(position)) {
            selectedPositions.remove((Integer) position);
            fileDataManager.getItem(position).setChecked(false);
        } else {
            selectedPositions.add(position);
            fileDataManager.getItem(position).setChecked(true);
        }
    }

    /**
     * The chosen tab gets its indicator and colour fc5 and the others fc2; for TYPE_ALL no
     * indicator shows. The span count is set before the manager is reattached, and currentFileType
     * is changed last, so later lookups follow the new tab.
     */
    private void updateTabs(FileType fileType) {
        chooseDocView.setVisibility(fileType == FileType.TYPE_DOC ? View.VISIBLE : View.INVISIBLE);
        chooseImgView.setVisibility(fileType == FileType.TYPE_IMG ? View.VISIBLE : View.INVISIBLE);
        chooseOtherView.setVisibility(fileType == FileType.TYPE_OTHER ? View.VISIBLE : View.INVISIBLE);

        docTab.setTextColor(activity.getResources().getColor(
                fileType == FileType.TYPE_DOC ? R.color.fc5 : R.color.fc2));
        imgTab.setTextColor(activity.getResources().getColor(
                fileType == FileType.TYPE_IMG ? R.color.fc5 : R.color.fc2));
        otherTab.setTextColor(activity.getResources().getColor(
                fileType == FileType.TYPE_OTHER ? R.color.fc5 : R.color.fc2));

        if (FileType.TYPE_IMG == fileType) {
            gridLayoutManager.setSpanCount(3);
            mRecyclerView.setLayoutManager(gridLayoutManager);
        } else {
            gridLayoutManager.setSpanCount(1);
            mRecyclerView.setLayoutManager(gridLayoutManager);
        }

        currentFileType = fileType;
    }

    /**
     * Picking the tab already shown does nothing. The content area is restored first so an earlier
     * empty hint does not linger. A tab with no stored items resets its page and loads; otherwise
     * the data source is refilled from its list and selection, and the footer is restored from its
     * end flag.
     */
    private void switchTab(FileType fileType) {
        if (currentFileType == fileType) {
            return;
        }

        updateTabs(fileType);

        contentLayout.setVisibility(View.VISIBLE);
        noFileImage.setVisibility(View.GONE);
        noFileHintText.setVisibility(View.GONE);
        switch (fileType) {
            case TYPE_DOC: {
                if (docList == null || docList.isEmpty()) {
                    docPage = 1;
                    loadData(buildRequest(fileType), fileType);
                } else {
                    fileDataManager.clear();
                    fileDataManager.setFiles(docList, selectedDocPositions);
                    headerFooterAdapter.notifyDataSetChanged();
                    if (docLoadedToEnd) {
                        markLoadEnd(getRequestCode(fileType), false);
                    } else {
                        setFooterState(fileType, LoadingFooter.State.Idle);
                    }
                }
                break;
            }
            case TYPE_IMG: {
                if (imgList == null || imgList.isEmpty()) {
                    imgPage = 1;
                    loadData(buildRequest(fileType), fileType);
                } else {
                    fileDataManager.clear();
                    // The image tab refills through the grid variant with 3, the same column count
                    // as the image span.
                    fileDataManager.setGridFiles(imgList, selectedImgPositions, 3);
                    headerFooterAdapter.notifyDataSetChanged();
                    if (imgLoadedToEnd) {
                        markLoadEnd(getRequestCode(fileType), false);
                    } else {
                        setFooterState(fileType, LoadingFooter.State.Idle);
                    }
                }
                break;
            }
            case TYPE_OTHER: {
                if (otherList == null || otherList.isEmpty()) {
                    otherPage = 1;
                    loadData(buildRequest(fileType), fileType);
                } else {
                    fileDataManager.clear();
                    fileDataManager.setFiles(otherList, selectedOtherPositions);
                    headerFooterAdapter.notifyDataSetChanged();
                    if (otherLoadedToEnd) {
                        markLoadEnd(getRequestCode(fileType), false);
                    } else {
                        setFooterState(fileType, LoadingFooter.State.Idle);
                    }
                }
                break;
            }
            case TYPE_ALL: {
                if (allList == null || allList.isEmpty()) {
                    allPage = 1;
                    loadData(buildRequest(fileType), fileType);
                } else {
                    fileDataManager.clear();
                    fileDataManager.setFiles(this.allList, selectedAllPositions);
                    headerFooterAdapter.notifyDataSetChanged();
                    if (allLoadedToEnd) {
                        markLoadEnd(getRequestCode(fileType), false);
                    } else {
                        setFooterState(fileType, LoadingFooter.State.Idle);
                    }
                }
                break;
            }
        }
    }

    /**
     * The "no more" text shows only when more than LIST_THRESHOLD items are on screen: with 5
     * items the end footer is blank, with 9 images it reads no more pictures.
     */
    private void setFooterState(FileType fileType, LoadingFooter.State state) {
        loadingFooter.setState(state);
        if (LoadingFooter.State.TheEnd == state) {
            if (fileDataManager.getCount() > LIST_THRESHOLD) {
                if (FileType.TYPE_IMG == fileType) {
                    loadingFooter.setEndTextRes(R.string.file_chat_nomorepic);
                } else {
                    loadingFooter.setEndTextRes(R.string.file_chat_nomorefile);
                }
            } else {
                loadingFooter.setEndText("");
            }
        }
    }

    /**
     * The hint text follows the request type, so each list type has its own empty message.
     */
    private void showEmptyView() {
        contentLayout.setVisibility(View.GONE);
        noFileImage.setVisibility(View.VISIBLE);
        noFileHintText.setVisibility(View.VISIBLE);
        noFileHintText.setText(getEmptyHintRes(requestType));
    }

    /**
     * The default branch serves both TYPE_ALL and TYPE_NONE.
     */
    public List<Integer> getSelectedPositions() {
        List<Integer> selectedPositions;
        switch (currentFileType) {
            case TYPE_DOC: {
                selectedPositions = selectedDocPositions;
                break;
            }
            case TYPE_IMG: {
                selectedPositions = selectedImgPositions;
                break;
            }
            case TYPE_OTHER: {
                selectedPositions = selectedOtherPositions;
                break;
            }
            default: {
                selectedPositions = selectedAllPositions;
            }
        }
        return selectedPositions;
    }

    @Override
    public void onDataLoaded(int requestId, List<KdFileInfo> data) {
        if (data != null && !data.isEmpty()) {
            String tag = null;
            switch (requestId) {
                case 5:
                    docList.addAll(data);
                    docPage++;
                    tag = getCacheKey(FileType.TYPE_DOC);
                    break;

                case 6:
                    imgList.addAll(data);
                    imgPage++;
                    tag = getCacheKey(FileType.TYPE_IMG);
                    break;

                case 7:
                    otherList.addAll(data);
                    otherPage++;
                    tag = getCacheKey(FileType.TYPE_OTHER);
                    break;

                case 8:
                    allList.addAll(data);
                    allPage++;
                    break;
            }

            if (!pptShare && tag != null) {
                changedFiles.clear();
                for (KdFileInfo kdFileInfo : data) {
                    kdFileInfo.setFileType(tag);
                    changedFiles.add(kdFileInfo);
                }

                cacheFiles(changedFiles, tag);
            }
        }

        // A reply for a tab the user has left stops here; its data already sits in that tab's list
        // and is shown on return.
        if (requestId != getRequestCode(currentFileType)) {
            return;
        }

        // An empty reply ends the list, and on page 1 it also shows the empty view.
        if (data == null || data.isEmpty()) {
            markLoadEnd(requestId, true);
            return;
        }

        int count = fileDataManager.getCount();
        if (FileType.TYPE_IMG == currentFileType) {
            fileDataManager.addGridFiles(data, 3);
        } else {
            fileDataManager.addFiles(data);
        }

        if (data.size() < PAGE_SIZE) {
            markLoadEnd(requestId, false);
        } else {
            setFooterState(currentFileType, LoadingFooter.State.Idle);
        }

        // After a first page of 21 items, count is 21, so a second page of 21 is reported as
        // inserted from position 22, one past the items to allow for the header ahead of them;
        // smaller lists are fully redrawn.
        if (count >= PAGE_SIZE) {
            headerFooterAdapter.notifyItemRangeInserted(count + 1, data.size());
        } else {
            headerFooterAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 发送文件
     */
    public void sendFiles(boolean encrypted) {
        if (selectedDocPositions.isEmpty() && selectedImgPositions.isEmpty()
                && selectedOtherPositions.isEmpty() && selectedAllPositions.isEmpty()) {
            ToastUtils.show(activity, activity.getString(R.string.toast_38));
            return;
        }

        List<KdFileInfo> files = new ArrayList<>();
        for (int index : this.selectedDocPositions) {
            KdFileInfo docFile = docList.get(index);
            docFile.setEncrypted(encrypted);
            files.add(docFile);
        }

        for (int index : this.selectedImgPositions) {
            KdFileInfo imgFile = imgList.get(index);
            imgFile.setEncrypted(encrypted);
            files.add(imgFile);
        }

        for (int index : this.selectedOtherPositions) {
            KdFileInfo otherFile = otherList.get(index);
            otherFile.setEncrypted(encrypted);
            files.add(otherFile);
        }

        for (int index : this.selectedAllPositions) {
            KdFileInfo file = allList.get(index);
            file.setEncrypted(encrypted);
            files.add(file);
        }

        Intent intent = new Intent();
        intent.putExtra("fileList", (ArrayList<KdFileInfo>) files);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    @Override
    public void onLoadEnd(int requestId) {
        setFooterState(currentFileType, LoadingFooter.State.TheEnd);
        if (requestType == RequestType.TYPE_ALL) {
            return;
        }
        if (fileDataManager.isEmpty()) {
            String tag = getCacheKey(currentFileType);
            requestFileList(tag);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.myfile_sendFileBtn) {
            sendFiles(false);
        } else if (id == R.id.myfile_sendFileBtn_secret) {
            sendFiles(true);
        } else if (id == R.id.search_doc) {
            switchTab(FileType.TYPE_DOC);
        } else if (id == R.id.search_img) {
            switchTab(FileType.TYPE_IMG);
        } else if (id == R.id.search_other) {
            switchTab(FileType.TYPE_OTHER);
        }
    }

    @Override
    public void onCacheChanged(String type, List<KdFileInfo> data) {
        String expectTag = getCacheKey(currentFileType);
        if (!expectTag.equals(type)) {
            return;
        }
        // the tab's list holds them as a loaded page does: a pick is sent from it
        if (FileType.TYPE_IMG == currentFileType) {
            imgList.addAll(data);
            fileDataManager.addGridFiles(data, 3);
        } else {
            (FileType.TYPE_DOC == currentFileType ? docList : otherList).addAll(data);
            fileDataManager.addFiles(data);
        }
        if (!fileDataManager.isEmpty()) {
            headerFooterAdapter.notifyDataSetChanged();
        } else {
            showEmptyView();
        }
    }

    @Override
    public void initView() {
        mRecyclerView = activity.findViewById(R.id.fileListRv);
        // setOnScrollListener replaces any listener set before rather than adding one.
        mRecyclerView.setOnScrollListener(scrollListener);
        mRecyclerView.addItemDecoration(itemDecoration);
        RecyclerViewAdapter mAdapter = new RecyclerViewAdapter(activity, itemClickListener);
        mAdapter.setItems(fileDataManager.getItems());
        headerFooterAdapter = new HeaderAndFooterRecyclerViewAdapter(mAdapter);

        loadingFooter = new LoadingFooter(activity);
        loadingFooter.setTextColor(activity.getResources().getColor(R.color.fc2));
        View headView = LayoutInflater.from(activity).inflate(R.layout.act_chatfile_listview_head, null);
        headerView = headView.findViewById(R.id.header_content);

        mRecyclerView.setAdapter(headerFooterAdapter);
        RecyclerViewUtils.setHeaderView(mRecyclerView, headView);
        RecyclerViewUtils.setFooterView(mRecyclerView, loadingFooter.getView());

        // With no item animator, full refreshes and range inserts redraw at once.
        mRecyclerView.setItemAnimator(null);

        docTab = activity.findViewById(R.id.search_doc);
        imgTab = activity.findViewById(R.id.search_img);
        otherTab = activity.findViewById(R.id.search_other);

        docTab.setOnClickListener(this);
        imgTab.setOnClickListener(this);
        otherTab.setOnClickListener(this);

        chooseDocView = activity.findViewById(R.id.choose_doc);
        chooseImgView = activity.findViewById(R.id.choose_img);
        chooseOtherView = activity.findViewById(R.id.choose_other);

        contentLayout = activity.findViewById(R.id.content_layout);
        noFileHintText = activity.findViewById(R.id.no_file_hint_text);
        sendFileLayout = activity.findViewById(R.id.linear_sendfile);
        noFileImage = activity.findViewById(R.id.no_file_image);
        sendButton = activity.findViewById(R.id.myfile_sendFileBtn);
        sendButtonSecret = activity.findViewById(R.id.myfile_sendFileBtn_secret);

        sendButton.setOnClickListener(this);
        sendButtonSecret.setOnClickListener(this);

        if (!selectFileMode) {
            sendFileLayout.setVisibility(View.GONE);
        }
        // Whatever the mode, the button shows the send text while the secret button and its
        // divider are hidden, so sendFiles is only reached with encrypted set to false.
        sendButton.setText(ResourceUtils.getStringRes(R.string.act_multi_image_choose_tv_send_image_text));
        sendButtonSecret.setVisibility(View.GONE);
        activity.findViewById(R.id.view_divide).setVisibility(View.GONE);

        if (requestType == RequestType.TYPE_ALL || pptShare) {
            activity.findViewById(R.id.search_layout).setVisibility(View.GONE);
            headerView.setVisibility(View.GONE);
        } else {
            headerView.setVisibility(View.VISIBLE);
        }

        if (requestType == RequestType.TYPE_ALL) {
            switchTab(FileType.TYPE_ALL);
        } else {
            switchTab(FileType.TYPE_DOC);
        }
    }

    // 获取已缓存标志，用于根据不同的文件类型以及上传、下载等情形生成不同的缓存标识
    private String getCacheKey(FileType fileType) {
        // For a collect list on the other tab the key is "collectother"; TYPE_ALL and TYPE_NONE
        // add no suffix, and a TYPE_ALL request adds no prefix.
        return getTypePrefix() + getTypeSuffix(fileType);
    }

    private String getTypeSuffix(FileType fileType) {
        String suffix = "";
        switch (fileType) {
            case TYPE_DOC:
                suffix = docTag;
                break;

            case TYPE_IMG:
                suffix = imgTag;
                break;

            case TYPE_OTHER:
                suffix = otherTag;
                break;
        }
        return suffix;
    }

    private LoadingFooter.State getFooterState() {
        return loadingFooter.getState();
    }

    // 请求文件列表
    private void requestFileList(String tag) {
        // The share flag is passed along with the key, and the result comes back through
        // onCacheChanged.
        viewModel.queryCache(tag, pptShare);
    }

    // 获取空布局相应的文案
    private int getEmptyHintRes(RequestType type) {
        int res = 0;
        switch (type) {
            case TYPE_UPLOAD:
                res = R.string.file_no_upload;
                break;

            case TYPE_DOWNLOAD:
                res = R.string.file_no_download;
                break;

            case TYPE_COLLECT:
                res = R.string.file_no_collection;
                break;

            case TYPE_ALL:
                res = R.string.file_no_persons;
                break;
        }
        return res;
    }

    //  文档类型   0、文档，1、图片，4、其他
    private int getFileTypeCode(FileType fileType) {
        // TYPE_ALL and TYPE_NONE keep -1, which buildRequest sends as the doc type unchanged.
        int code = -1;
        switch (fileType) {
            case TYPE_DOC:
                code = 0;
                break;

            case TYPE_IMG:
                code = 1;
                break;

            case TYPE_OTHER:
                code = 4;
                break;
        }
        return code;
    }

    // 获取对应列表项前缀名，用作缓存标志时不同类型的区分
    private String getTypePrefix() {
        String type = "";
        switch (requestType) {
            case TYPE_UPLOAD:
                type = uploadTag;
                break;

            case TYPE_DOWNLOAD:
                type = downloadTag;
                break;

            case TYPE_COLLECT:
                type = collectTag;
                break;
        }
        return type;
    }

    private int getRequestCode(FileType fileType) {
        // Each tab gets its own code so replies can be matched to a tab; TYPE_NONE gets -1, which
        // matches no reply.
        int requestCode = -1;
        switch (fileType) {
            case TYPE_DOC:
                requestCode = 5;
                break;

            case TYPE_IMG:
                requestCode = 6;
                break;

            case TYPE_OTHER:
                requestCode = 7;
                break;

            case TYPE_ALL:
                requestCode = 8;
                break;
        }
        return requestCode;
    }

    private void loadMore(FileType fileType) {
        // Uses the tab's current page, which the last non-empty reply has already moved forward.
        loadData(buildRequest(fileType), fileType);
    }

    /**
     * 按缓存标识缓存文件列表
     */
    private void cacheFiles(List<KdFileInfo> fileInfos, String tag) {
        // The key decides which tab and list type the cached batch is later served for.
        viewModel.saveCache(fileInfos, tag);
    }

    @Override
    public void onError(String type) {
        // A load error shows the empty view only when nothing was loaded before.
        setFooterState(currentFileType, LoadingFooter.State.Idle);
        if (fileDataManager.isEmpty()) {
            showEmptyView();
        }
    }

    /**
     * TYPE_NONE is only the state before the first tab is opened.
     */
    public enum FileType {
        TYPE_DOC, TYPE_IMG, TYPE_OTHER, TYPE_ALL, TYPE_NONE
    }

    @Override
    public void onRefresh() {
        // Refreshing is left entirely to the view model.
        viewModel.refresh();
    }

    public enum RequestType {
        TYPE_UPLOAD,
        TYPE_DOWNLOAD,
        TYPE_COLLECT,
        TYPE_ALL
    }

    /**
     * RecyclerView的Divider
     */
    public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {
        /**
         * Four dp, converted to pixels once for the screen density.
         */
        private int spacing;

        public DividerGridItemDecoration(Context context) {
            this.spacing = DensityUtils.dip2px(context, 4.0F);
        }

        /**
         * Only offsets are applied; nothing is drawn.
         */
        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        }

        @Override
        public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
            // Spacing applies only on the image tab and skips adapter positions 0 and the last
            // one, the header and footer rows. Each spaced cell gets bottom and left space, and
            // cells whose position divides by the span count also get right space.
            int spanCount = gridLayoutManager.getSpanCount();
            int totalCount = parent.getAdapter().getItemCount();
            boolean isFirstItem = (itemPosition == 0);
            boolean isLastItem = (itemPosition + 1 == totalCount);
            boolean isImgType = (currentFileType == FileType.TYPE_IMG);
            if (isFirstItem || isLastItem || !isImgType) {
                return;
            }
            outRect.bottom = spacing;
            // With span 3, position 3 gets space on both sides, while positions 4 and 5 get only
            // left space.
            if (itemPosition % spanCount == 0) {
                outRect.left = spacing;
                outRect.right = spacing;
            } else {
                outRect.left = spacing;
                outRect.right = 0;
            }
        }
    }
}
