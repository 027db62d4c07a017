/*
 * Shows a user's documents, images and other files in a RecyclerView, loaded page by page from the
 * document server, with tabs to switch file kinds and an optional mode for picking files to hand
 * back to the calling activity. The constructor reads mode flags and already picked files from the
 * activity's intent, and initView binds the views and chooses the first tab. selectFileType either
 * rebuilds a tab from pages kept in pageStates or calls fetchPage, which sends a DocRequest
 * through FileViewModel. Results come back in onPageLoaded tagged with a numeric code, mapped back
 * to a FileType, so a page for a tab that is not on screen is stored without touching the visible
 * list. Stopping a scroll with the footer visible asks for the next page; initView must run before
 * any tab switch or footer update, because those use the views and adapter it sets up.
 */
package com.galvonex.ui.viewHolder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import paging.PageState;

import delegate.BaseDelegate;

import com.melvenix.android.data.prefs.UserPrefs;
import com.melvenix.android.domain.KdFileInfo;
import com.melvenix.android.ui.activity.MultiImagesFrameActivity;
import com.melvenix.android.ui.adapter.HeaderAndFooterRecyclerViewAdapter;
import com.melvenix.android.ui.adapter.RecyclerViewAdapter;
import com.melvenix.android.ui.itemView.BaseRecyclerItemHolder;
import com.melvenix.android.ui.view.LoadingFooter;
import com.melvenix.android.ui.viewmodel.FileViewModel;
import com.dornemex.eas.eclite.message.openserver.DocRequest;
import com.dornemex.eas.eclite.model.PersonDetail;
import com.dornemex.eas.eclite.ui.FilePreviewActivity;
import com.dornemex.eas.eclite.ui.image.lib.ImageUitls;
import com.nbg.melvenix.client.R;
import com.galvonex.ui.activity.KdMyFileListActivity;

import app.util.ActivityUtils;
import app.util.DensityUtils;
import app.util.ImageListHelper;
import app.util.ResourceUtils;
import util.StringUtils2;

import com.galvonex.utils.ClickUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.widget.RecyclerViewUtils;

import org.json.JSONException;

import ru.truba.touchgallery.bean.ImageInfo;

import fileshare.FileShareHelper;

import filesource.FileDataSource2;
import filedata.FileItem;
import filedata.FileInfoItem;

/**
 * Registered as both the list and error callback of its own FileViewModel, so every page, list and
 * failure result for this screen arrives through the overridden methods below.
 */
public class KdMyFileListViewHolder extends BaseDelegate implements View.OnClickListener, FileViewModel.ListCallback<List<KdFileInfo>>, FileViewModel.ErrorCallback{
    /**
     * Chooses the server endpoint in buildRequest, the cache key prefix in keyPrefix and the
     * empty-list hint in emptyHintRes.
     */
    public enum RequestType{
        TYPE_UPLOAD,//我的上传
        TYPE_DOWNLOAD,//我的下载
        TYPE_COLLECT,//我的收藏
        TYPE_ALL//所有文件
    }
    /**
     * The tab on screen; TYPE_NONE is the start value of currentFileType, so the first
     * selectFileType call is not dropped as a repeat tap, and it has no entry in pageStates.
     */
    public enum FileType{
        TYPE_DOC,//文档
        TYPE_IMG,//图片
        TYPE_OTHER,//其他
        TYPE_ALL,//所有
        TYPE_NONE;//初始化左侧列表标志
    }
    private KdFileInfo fileInfo;  //群文件信息
    private boolean fromJs;//标记是外部js调用跳转过来
    private RequestType requestType;
    private FileType currentFileType = FileType.TYPE_NONE;
    /**
     * Written by both scroll callbacks and read in onScrollStateChanged to decide whether the last
     * adapter position is on screen.
     */
    private int lastVisiblePosition;
    private View chooseDocView;
    private View chooseImgView;
    private View chooseOtherView;
    private TextView sendFileButton;//保存并发送到群
    private TextView sendFileSecretButton;//加密发送
    private RecyclerView.ItemDecoration itemDecoration;
    /**
     * One GridLayoutManager serves every tab; switchTabUi sets it to 3 spans for images and 1 span
     * for the plain lists.
     */
    private GridLayoutManager gridLayoutManager;
    private PersonDetail personDetail;//个人信息
    private FileViewModel fileModel;//加载网络数据

    //文本提示
    private  ImageView noFileImage;
    private TextView noFileHintText;
    private LinearLayout sendFileLayout;
    private LinearLayout contentLayout;
    private TextView searchDocView;
    private TextView searchImgView;
    private TextView searchOtherView;
    private RecyclerView recyclerView;
    @SuppressWarnings("FieldCanBeLocal")
    private View headerView;
    private LoadingFooter loadingFooter;//添加底部加载更多的view
    /**
     * Positions at or past the data source's count are ignored, which covers taps that land after
     * the list was cleared for a tab change or reload.
     */
    private BaseRecyclerItemHolder.OnItemClickListener itemClickListener = new BaseRecyclerItemHolder.OnItemClickListener() {
        @Override
        public void onItemClick(View v, int pos) {
            if (fileDataSource.isEmpty()|| pos >= fileDataSource.getCount()) {
                return;
            }
            KdFileInfo item = fileDataSource.getFileInfo(pos);
            // The check views always toggle selection and the thumbnail always opens the file; a
            // tap elsewhere on the row toggles in select mode and opens otherwise.
            if (v.getId() == R.id.item_check || v.getId() == R.id.left_check_icon) {
                //点击整行 选中/取消 文件
                toggleSelect(pos);
            } else  if (v.getId() == R.id.item_image) {
                //查看图片大图
                openFile(item);
            } else {
                if(selectFileMode){
                    //点击整行 选中/取消 文件
                    toggleSelect(pos);
                } else {
                    openFile(item); //打开文件
                }
            }
        }
    };
    /**
     * Asks for the next page when scrolling comes to rest with the last adapter position visible;
     * that position belongs to the footer, for example 21 files plus header and footer give 23
     * items and a trigger at position 22.
     */
    RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener () {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            LoadingFooter.State loadingState = getFooterState();
            // A request in flight or a list already read to its end must not start another fetch
            // on each idle event.
            if (loadingState == LoadingFooter.State.Loading || loadingState == LoadingFooter.State.TheEnd) {
                return;
            }
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            int visibleItemCount = layoutManager.getChildCount();//可见的列表项
            int totalItemCount = layoutManager.getItemCount();//所有的列表项
            // GridLayoutManager extends LinearLayoutManager, so this branch also covers the grid
            // layout set in switchTabUi.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && layoutManager instanceof LinearLayoutManager) {
                lastVisiblePosition = ((LinearLayoutManager)layoutManager).findLastVisibleItemPosition();
            }
            if (visibleItemCount > 0 && newState == RecyclerView.SCROLL_STATE_IDLE && lastVisiblePosition == (totalItemCount - 1)) {
                loadNextPage(currentFileType);
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // lastVisiblePosition is refreshed here only when ClickUtils allows it. The idle check
            // above refreshes it again before reading it.
            if (!ClickUtils.isNotFastClick()) {
                return;
            }
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if(layoutManager instanceof LinearLayoutManager){
                // 获取可视最后一个item位置
                lastVisiblePosition = ((LinearLayoutManager)layoutManager).findLastVisibleItemPosition();
            } else if(layoutManager instanceof GridLayoutManager){
                // 获取可视最后一个item位置
                lastVisiblePosition = ((GridLayoutManager)layoutManager).findLastVisibleItemPosition();
            }
        }
    };
    /**
     * Starts from the intent's "selectSize" extra and is moved up or down by toggleSelect, then
     * shown on the title bar button.
     */
    private int selectedCount = 0;
    private boolean selectFileMode;
    private boolean pptShareMode;
    private FileDataSource2 fileDataSource;
    /**
     * Per tab pagination state: the next page number to request, every file received so far and
     * whether the end was reached, letting a tab be shown again without a new request.
     */
    private Map<FileType, PageState> pageStates;
    /**
     * Holds the tabs whose page request is still in flight; only the presence of a key is read,
     * the value is always true.
     */
    private final Map<FileType, Boolean> loadingTypes = new HashMap<>();
    private KdMyFileListActivity activity;
    
    private List<KdFileInfo> fileInfoList = new ArrayList<>();
    /**
     * Files picked so far, seeded from the intent's "fileList" extra and returned whole by
     * finishWithResult.
     */
    private List<KdFileInfo> selectedFiles;

    /**
     * Matches by getTpOrFileId ignoring case rather than by object equality, so a file received
     * again in a new page still counts as picked; returns -1 when nothing matches.
     */
    private int indexOfFile(List<KdFileInfo> fileList, KdFileInfo fileInfo) {
        for (KdFileInfo info : fileList) {
            if (info.getTpOrFileId().equalsIgnoreCase(fileInfo.getTpOrFileId())) {
                return fileList.indexOf(info);
            }
        }
        return -1;
    }
    /**
     * These parts are joined by cacheKey, a request-type prefix followed by a file-type suffix.
     */
    private final String uploadKey = "upload";
    private final String downloadKey = "download";
    private final String collectKey = "collect";
    private final String docKey = "doc";
    private final String imgKey = "img";
    private final String otherKey = "other";
    private HeaderAndFooterRecyclerViewAdapter headerAndFooterAdapter;
    /**
     * Compared with the my_shoucang string in openImagePreview to decide whether the image viewer
     * opens with its security option.
     */
    private String sourceId;

    /**
     * Reads all mode flags from the activity's intent, so the activity must carry that intent
     * before this object is built; a missing "fileList" extra becomes an empty list.
     */
    public KdMyFileListViewHolder(KdMyFileListActivity activity, String sourceId, RequestType type, KdFileInfo fileInfo, PersonDetail personDetail) {
        this.activity = activity;
        this.sourceId = sourceId;
        requestType = type;
        selectFileMode = activity.getIntent().getBooleanExtra("selectFileMode", false);
        pptShareMode = activity.getIntent().getBooleanExtra("pptShare", false);
        selectedCount = this.activity.getIntent().getIntExtra("selectSize", 0);
        selectedFiles = (List<KdFileInfo>) this.activity.getIntent().getSerializableExtra("fileList");
        fromJs = activity.getIntent().getBooleanExtra("extra_from_js", false);
        if (selectedFiles == null) {
            selectedFiles = new ArrayList<>();
        }
        this.fileInfo = fileInfo;
        this.personDetail = personDetail;

        // Callbacks are attached here, before initView can start the first request.
        fileModel = new FileViewModel();
        fileModel.setListCallback(this);
        fileModel.setErrorCallback(this);

        fileDataSource = new FileDataSource2(selectFileMode);

        // No entry is made for TYPE_NONE, so every pageStates lookup must happen after switchTabUi
        // has set a real tab.
        pageStates = new HashMap<>();
        pageStates.put(FileType.TYPE_DOC, new PageState());
        pageStates.put(FileType.TYPE_IMG, new PageState());
        pageStates.put(FileType.TYPE_OTHER, new PageState());
        pageStates.put(FileType.TYPE_ALL, new PageState());

        itemDecoration = new DividerGridItemDecoration(this.activity);
        gridLayoutManager = new GridLayoutManager(this.activity, 3);
        // Header and footer rows take the whole width; with 3 spans each image takes one cell and
        // the header takes all 3. headerAndFooterAdapter is assigned in initView, before any
        // layout pass calls this lookup.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                if(headerAndFooterAdapter.isHeaderPosition(i) || headerAndFooterAdapter.isFooterPosition(i)){
                    return gridLayoutManager.getSpanCount();
                }
                return 1;
            }
        });
    }

    /**
     * Applies the tab's next page number and doc type to the base request; any failure while
     * building, JSONException included, is printed and yields null.
     */
    private DocRequest createPageRequest(FileType type) {
        try {
            DocRequest req = buildRequest(requestType);
            if (req != null) {
                req.setPageNum(pageStates.get(type).pageNum);
                req.setDocType(pageTypeIndex(type));
            }
            return req;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Each request type maps to its own endpoint; the download and collect lists share one
     * endpoint and differ only by tab. In PPT share mode the first three types also carry a share
     * extension filter; TYPE_ALL instead filters by group and by user when those are known.
     */
    private DocRequest buildRequest(RequestType type) throws JSONException {
        DocRequest req = null;
        switch (type) {
            case TYPE_UPLOAD:
                req = new DocRequest("/docrest/doc/user/myDocs");
                req.setSortOrder("0");
                req.setKeyword(null);
                req.setSource(1);
                if (pptShareMode) {
                    req.setShareExt(ResourceUtils.getStringRes(R.string.share_file_ext));
                }
                break;
            case TYPE_DOWNLOAD:
                req = new DocRequest("/docrest/doc/user/showmydoc");
                req.setTab("download");
                if (pptShareMode) {
                    req.setShareExt(ResourceUtils.getStringRes(R.string.share_file_ext));
                }
                break;
            case TYPE_COLLECT:
                req = new DocRequest("/docrest/doc/user/showmydoc");
                req.setTab("stow");
                if (pptShareMode) {
                    req.setShareExt(ResourceUtils.getStringRes(R.string.share_file_ext));
                }
                break;
            case TYPE_ALL:
                req = new DocRequest("/docrest/doc/user/showalluploadfile");
                if (null != fileInfo) {
                    req.setGroupId(fileInfo.getGroupId());
                }
                if (null != personDetail) {
                    req.setUserId(personDetail.wbUserId);
                }
                break;
        }
        if (req != null) {
            // onPageLoaded compares received and shown counts with this same 21, so a page shorter
            // than 21 ends the list; the two must change together.
            req.setPageSize(21);
            req.setPaged(true);
            req.setNetworkId(UserPrefs.getNetworkId());
        }
        return req;
    }

    /**
     * In PPT share mode a file with a share id is returned at once as "extra_share_file" and the
     * activity closes; without one the preview opens for result with request code 20. Otherwise
     * images go to the image viewer and every other file to the preview screen.
     */
    private void openFile(KdFileInfo fileInfo) {
        if (null != fileInfo) {
            if (pptShareMode) {
                String shareContent = FileShareHelper.getSharedFileId(fileInfo);

                if (!StringUtils2.isBlank(shareContent)) {
                    Intent data = new Intent();
                    data.putExtra("extra_share_file", shareContent);
                    activity.setResult(Activity.RESULT_OK, data);
                    activity.finish();
                } else {
                    openFilePreviewForResult(fileInfo, 20);
                }
            } else {
                // A file counts as an image when ImageUitls maps its extension to the image icon,
                // so image detection follows that icon mapping.
                int rid = ImageUitls.getIconRes(fileInfo.getFileExt(), false);
                if (rid == R.drawable.v10_file_icon_image) {
                    //图片文件
                    openImagePreview(fileInfo);
                } else {
                    //其他文件
                    openFilePreview(fileInfo);
                }
            }
        }
    }
    
    private void openFilePreview(KdFileInfo fileInfo) {
        Intent intent = new Intent(activity, FilePreviewActivity.class);
        intent.putExtra("previewfile", fileInfo);
        // The encrypted flag goes into the preview intent only when a PersonDetail was passed to
        // the constructor.
        if (null != personDetail) {
            intent.putExtra("Extra_File_Is_Encrypted", fileInfo.isEncrypted());
        }
        activity.startActivity(intent);
    }

    /**
     * Unlike openFilePreview, this asks the preview to start downloading and passes the PPT share
     * flag, so its result can come back under the given request code.
     */
    private void openFilePreviewForResult(KdFileInfo fileInfo, int requestCode) {
        Intent intent = new Intent(this.activity, FilePreviewActivity.class);
        intent.putExtra("previewfile", fileInfo);
        intent.putExtra("pptShare", pptShareMode);
        intent.putExtra("startDownload", true);
        this.activity.startActivityForResult(intent, requestCode);
    }

    private void openImagePreview(KdFileInfo fileInfo) {
        if (fileDataSource.isEmpty()) {
            return;
        }
        ArrayList<ImageInfo> imgList = new ArrayList<>();
        int startImageIndex = -1;
        // Gathers every image in the loaded list so the viewer can page through them. Every item
        // here is cast to FileInfoItem. startImageIndex records where the tapped file sits. If it is
        // not found, no viewer opens.
        for (FileItem item : fileDataSource.getItems()) {
            KdFileInfo info = ((FileInfoItem) item).getFileInfo();
            if (info == null) {
                continue;
            }
            int rid = ImageUitls.getIconRes(info.getFileExt(), false);
            if (rid == R.drawable.v10_file_icon_image) {
                //图片文件
                ImageInfo imageInfo = new ImageInfo();
                imageInfo.idOnServer = info.getFileId();

                // The GIF flag comes from the extension suffix, compared in lower case, so "GIF"
                // and "gif" both set it to 1.
                if (info.getFileExt().toLowerCase().endsWith("gif")) {
                    imageInfo.isGifType = 1;
                } else {
                    imageInfo.isGifType = 0;
                }
                imageInfo.ownerName = info.getOwnerName();
                imageInfo.ownerId = info.getOwnerId();
                imageInfo.fileName = info.getFileName();
                imageInfo.isEncrypted = info.isEncrypted();
                imageInfo.fileId =  info.getFileId();
                imageInfo.time = info.getUploadDate();
                imageInfo.mSize = info.getFileLength();
                imageInfo.ext = info.getFileExt();
                imageInfo.mSize = info.getFileLength();
                imageInfo.fromServer = 1;
                imgList.add(imageInfo);
                // The tapped file is found by file id with equals, and the index is that of its
                // place among images only, not among all rows.
                if (fileInfo.getFileId().equals(info.getFileId())) {
                    startImageIndex = imgList.size() - 1;
                }
            }
        }

        if (startImageIndex >= 0) {
            // The list handed over keeps the images near the tapped one. The start index is looked up again
            // inside that returned list.
            ArrayList<ImageInfo> list = ImageListHelper.nearbyImages(startImageIndex, imgList);
            int index = ImageListHelper.indexOfFileId(list, fileInfo.getFileId());
            // The viewer opens with its security option enabled unless sourceId equals the
            // my_shoucang string.
            boolean enableSecurity = !TextUtils.equals(ResourceUtils.getStringRes(R.string.my_shoucang), sourceId);
            MultiImagesFrameActivity.startWithOptions(activity, "", list, index, false, enableSecurity);
        }
    }

    /**
     * Reverses typeCode: for example code 6 gives TYPE_IMG; any unknown code falls back to
     * TYPE_DOC.
     */
    private FileType fileTypeFromCode(int code) {
        FileType fileType;
        switch (code) {
            case 5:
                fileType = FileType.TYPE_DOC;
                break;
            case 6:
                fileType = FileType.TYPE_IMG;
                break;
            case 7:
                fileType = FileType.TYPE_OTHER;
                break;
            case 8:
                fileType = FileType.TYPE_ALL;
                break;
            default:
                fileType = FileType.TYPE_DOC;
                break;
        }
        return fileType;
    }

    /**
     * The empty view appears only while the page number is still 1, which means no non-empty page
     * has been received, and only when clearList is set; the tab is marked read to the end in
     * every case.
     */
    private void onListEnd(FileType type, boolean clearList) {
        setFooterState(currentFileType, LoadingFooter.State.TheEnd);
        if (1 == pageStates.get(type).pageNum) {
            if (clearList) {
                showEmptyView();
            }
        }
        pageStates.get(type).isLoadAll = true;
    }

    /**
     * Checks the activity first, so a response arriving after it closed changes nothing. Received
     * files are stored for their tab in any case, but rows are added only when that tab is on
     * screen.
     */
    @Override
    public void onPageLoaded(int code, List<KdFileInfo> clouds) {
        if(ActivityUtils.isFinishedOrDestroyed(activity)){
            return;
        }
        FileType type = fileTypeFromCode(code);
        loadingTypes.remove(type);

        if (null != clouds && !clouds.isEmpty()) {
            pageStates.get(type).fileInfoList.addAll(clouds);
            int page = pageStates.get(type).pageNum;
            pageStates.get(type).pageNum = page+1;
        }
        if(currentFileType == type) {
            if (null != clouds && !clouds.isEmpty()) {
                int itemCount = fileDataSource.getCount();
                if(currentFileType == FileType.TYPE_IMG){
                    //图片
                    fileDataSource.addImageFiles(clouds, selectedFiles, 3);
                } else {
                    fileDataSource.addFiles(clouds, selectedFiles);
                }
                // For example a page of 15 files ends the list, while exactly 21 leaves the footer
                // idle for another fetch.
                if (clouds.size() < 21) {
                    onListEnd(type, false);
                } else {
                    setFooterState(type, LoadingFooter.State.Idle);
                }
                // When at least a full page was already shown, only the new rows are reported,
                // starting one past the old count to allow for the header row; a first page
                // refreshes everything.
                if (itemCount >= 21) {
                    headerAndFooterAdapter.notifyItemRangeInserted(itemCount+1, clouds.size());
                } else {
                    headerAndFooterAdapter.notifyDataSetChanged();
                }
            } else {
                // An empty or null page for the shown tab ends the list and lets onListEnd show
                // the empty view on the first page.
                onListEnd(currentFileType, true);
            }
        }
    }

    /**
     * 更新文件列表数据
     * @param key 文档列表对应的key
     * @param cloudFiles 文档列表对应的内容
     */
    @Override
    public void onListLoaded(String key, List<KdFileInfo> cloudFiles) {
        if(cacheKey(currentFileType).equals(key)){
            if(currentFileType == FileType.TYPE_IMG){
                fileDataSource.setImageFiles(cloudFiles, 3);
            } else {
                fileDataSource.setFiles(cloudFiles);
            }
            if(!fileDataSource.isEmpty()) {
                headerAndFooterAdapter.notifyDataSetChanged();
            } else{
                showEmptyView();
            }
        }
    }

    /**
     * Returns the picked files and echoes the incoming "pLink" and "type" extras, then closes the
     * activity with the given result code.
     */
    public void finishWithResult(boolean isSend, int resultCode) {
        Intent intent = new Intent();
        intent.putExtra("fileList", (Serializable)selectedFiles);
        intent.putExtra("pLink", activity.getIntent().getBooleanExtra("pLink", false));
        intent.putExtra("type", activity.getIntent().getStringExtra("type"));
        activity.setResult(resultCode, intent);
        activity.finish();
    }

    /**
     * Clears the loading mark for the finished tab and ends the footer; when the list is still
     * empty outside TYPE_ALL it requests the list under the current cache key, which onListLoaded
     * accepts only for that same key.
     */
    @Override
    public void onLoadFinished(int code) {
        loadingTypes.remove(fileTypeFromCode(code));
        setFooterState(currentFileType, LoadingFooter.State.TheEnd);
        if(requestType != RequestType.TYPE_ALL && fileDataSource.isEmpty()) {
            //加载空数据的时候，从服务器更新
            requestFileList(cacheKey(currentFileType));
        }
    }

    @Override
    public void onLoadFailed(String msg) {
        showEmptyView();
    }

    @Override
    public void onRetry() {
        fileModel.retry();
    }

    /**
     * Tab labels switch the file type; both send buttons end with RESULT_OK through
     * finishWithResult.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.search_doc:
                selectFileType(FileType.TYPE_DOC);
                break;
            case R.id.search_img:
                selectFileType(FileType.TYPE_IMG);
                break;
            case R.id.search_other:
                selectFileType(FileType.TYPE_OTHER);
                break;
            case R.id.myfile_sendFileBtn://发送按钮
                sendFile(false);
                break;
            case R.id.myfile_sendFileBtn_secret://发送按钮
                sendFile(true);
                break;
        }
    }

    public void sendFile(boolean isSecret) {
        finishWithResult(isSecret, Activity.RESULT_OK);
    }

    /**
     * Repeat taps on the current tab do nothing. Otherwise the tab is rebuilt from its stored
     * pages, shown as loading while its request is still in flight, or fetched from page 1.
     */
    private void selectFileType(FileType type) {
        if(currentFileType == type){
            return;
        }
        switchTabUi(type);

        //显示文件数据，没有就加载网络数据
        contentLayout.setVisibility(View.VISIBLE);
        noFileImage.setVisibility(View.GONE);
        noFileHintText.setVisibility(View.GONE);
        if(pageStates.get(type).fileInfoList.isEmpty()){
            if (loadingTypes.containsKey(type)) {
                fileDataSource.clear();
                headerAndFooterAdapter.notifyDataSetChanged();
                setFooterState(type, LoadingFooter.State.Loading);
            } else {
                // Resetting to page 1 makes fetchPage clear the rows left over from the previous
                // tab.
                pageStates.get(type).pageNum = 1;
                fetchPage(createPageRequest(type), type);
            }
        } else {
            fileDataSource.clear();
            if(FileType.TYPE_IMG != type){
                fileDataSource.addFiles(pageStates.get(type).fileInfoList, selectedFiles);
            } else {
                fileDataSource.addImageFiles(pageStates.get(type).fileInfoList, selectedFiles, 3);
            }
            headerAndFooterAdapter.notifyDataSetChanged();
            if(pageStates.get(type).isLoadAll){
                onListEnd(type, false);
            } else {
                setFooterState(type, LoadingFooter.State.Idle);
            }
        }
    }

    /**
     * Marks the tab as loading before the request goes out, so a tab switch meanwhile waits
     * instead of fetching again; a first page empties the list first.
     */
    private void fetchPage(DocRequest request, FileType type){
        setFooterState(type, LoadingFooter.State.Loading);
        loadingTypes.put(type, true);
        if(pageStates.get(type).pageNum <= 1){
            fileDataSource.clear();
            headerAndFooterAdapter.notifyDataSetChanged();
        }
        // The type code rides with the request so onPageLoaded can map the response back to its
        // tab.
        fileModel.loadPage(request, typeCode(type));
    }

    /**
     * 滑动状态切换为Loading，Idle,TheEnd
     *  @param type 请求类型
     * @param state 下拉加载状态type
     */
    private void setFooterState(FileType type, LoadingFooter.State state) {
        // The type only chooses the end text; lists of 8 rows or fewer show no end text.
        loadingFooter.setState(state);
        if (LoadingFooter.State.TheEnd == state) {
            if (fileDataSource.getCount() > 8) {// 小于一屏幕的时候，不需要显示没有更多的字样
                if(FileType.TYPE_IMG == type){//图片类型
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
     * 展示没有数据的提示
     */
    private void showEmptyView() {
        contentLayout.setVisibility(View.GONE);
        noFileImage.setVisibility(View.VISIBLE);
        noFileHintText.setVisibility(View.VISIBLE);
        noFileHintText.setText(emptyHintRes(requestType));
    }

    //更新发送按钮
    private void updateSendButton(int newCount) {
        if (newCount == 0) {
            this.activity.getTitleBar().getTopRightBtn().setEnabled(false);
            this.activity.getTitleBar().setRightBtnText(fromJs ? R.string.confirm : R.string.file_send);
        } else {
            this.activity.getTitleBar().getTopRightBtn().setEnabled(true);
            this.activity.getTitleBar().setRightBtnText(this.activity.getString(fromJs ? R.string.file_confirm_size : R.string.file_send_size, newCount));
        }
    }

    //选中该行
    private void toggleSelect(int adapterIndex) {
        // Membership is checked with indexOfFile, so selectedFiles, the row's checked flag and
        // selectedCount change together in one step.
        KdFileInfo fileInfo = fileDataSource.getFileInfo(adapterIndex);
        int fileIndex = indexOfFile(selectedFiles, fileInfo);
        if (fileIndex >= 0) {
            selectedFiles.remove(fileIndex);
            fileDataSource.getItem(adapterIndex).setChecked(false);

            selectedCount--;
        } else {
            selectedFiles.add(fileInfo);
            fileDataSource.getItem(adapterIndex).setChecked(true);
            selectedCount++;
        }
        updateSendButton(selectedCount);
    }

    @Override
    public void initView() {
        recyclerView = activity.findViewById(R.id.fileListRv);
        recyclerView.setOnScrollListener(scrollListener);
        recyclerView.addItemDecoration(itemDecoration);

        RecyclerViewAdapter fileAdapter = new RecyclerViewAdapter(activity, itemClickListener);
        fileAdapter.setItems(fileDataSource.getItems());

        headerAndFooterAdapter = new HeaderAndFooterRecyclerViewAdapter(fileAdapter);

        loadingFooter = new LoadingFooter(activity);
        loadingFooter.setTextColor(activity.getResources().getColor(R.color.fc2));

        // Inflated with no parent because RecyclerViewUtils adds it to the list as a header row.
        View topView = LayoutInflater.from(activity).inflate(R.layout.act_chatfile_listview_head, null);
        headerView = topView.findViewById(R.id.header_content);
        recyclerView.setAdapter(headerAndFooterAdapter);
        RecyclerViewUtils.addHeaderView(recyclerView, topView);
        RecyclerViewUtils.addFooterView(recyclerView, loadingFooter.getView());

        searchDocView = activity.findViewById(R.id.search_doc);
        searchImgView = activity.findViewById(R.id.search_img);
        searchOtherView = activity.findViewById(R.id.search_other);
        searchDocView.setOnClickListener(this);
        searchImgView.setOnClickListener(this);
        searchOtherView.setOnClickListener(this);
        chooseDocView = activity.findViewById(R.id.choose_doc);
        // All three underline views share one colour; switchTabUi only changes which of them is
        // visible.
        chooseDocView.setBackgroundColor(activity.getResources().getColor(R.color.fc5));
        chooseImgView = activity.findViewById(R.id.choose_img);
        chooseImgView.setBackgroundColor(activity.getResources().getColor(R.color.fc5));
        chooseOtherView = activity.findViewById(R.id.choose_other);
        chooseOtherView.setBackgroundColor(activity.getResources().getColor(R.color.fc5));

        contentLayout = activity.findViewById(R.id.content_layout);
        noFileHintText = activity.findViewById(R.id.no_file_hint_text);  // 没文件时候的提示文字
        sendFileLayout = activity.findViewById(R.id.linear_sendfile);
        noFileImage = activity.findViewById(R.id.no_file_image);
        sendFileButton = activity.findViewById(R.id.myfile_sendFileBtn);
        sendFileSecretButton = activity.findViewById(R.id.myfile_sendFileBtn_secret);
        sendFileButton.setOnClickListener(this);
        sendFileSecretButton.setOnClickListener(this);
        sendFileLayout.setVisibility(View.GONE);
        sendFileButton.setText(ResourceUtils.getStringRes(R.string.fag_xt_chat_bottom_chat_bottom_btn_send_text));
        sendFileSecretButton.setVisibility(View.GONE);
        activity.findViewById(R.id.view_divide).setVisibility(View.GONE);

        // The all-files list and PPT share mode have no type tabs, so the search bar and header
        // are hidden and the list shows a single kind.
        if(requestType == RequestType.TYPE_ALL || pptShareMode){
            //所有，或PPT共享
            activity.findViewById(R.id.search_layout).setVisibility(View.GONE);
            headerView.setVisibility(View.GONE);
        } else {
            headerView.setVisibility(View.VISIBLE);
        }
        if(requestType == RequestType.TYPE_ALL){
            selectFileType(FileType.TYPE_ALL);
        } else{
            selectFileType(FileType.TYPE_DOC);
        }
        updateSendButton(selectedCount);
    }

    /**
     * Doc type sent with the page request; TYPE_ALL and TYPE_NONE get -1.
     */
    private int pageTypeIndex(FileType type) {
        switch (type) {
            case TYPE_DOC:
                return 0;
            case TYPE_IMG:
                return 1;
            case TYPE_OTHER:
                return 4;
        }
        return -1;
    }

    /**
     * These codes must stay in step with fileTypeFromCode, which turns a response's code back into
     * its tab.
     */
    private int typeCode(FileType type) {
        switch (type) {
            case TYPE_DOC:
                return 5;
            case TYPE_IMG:
                return 6;
            case TYPE_OTHER:
                return 7;
            case TYPE_ALL:
                return 8;
        }
        return -1;
    }

    /**
     * TYPE_ALL and TYPE_NONE have no suffix, so their cache key is the prefix alone.
     */
    private String typeKey(FileType type) {
        switch (type) {
            case TYPE_DOC:
                return docKey;
            case TYPE_IMG:
                return imgKey;
            case TYPE_OTHER:
                return otherKey;
        }
        return "";
    }

    private String keyPrefix() {
        switch (requestType) {
            case TYPE_UPLOAD:
                return uploadKey;
            case TYPE_DOWNLOAD:
                return downloadKey;
            case TYPE_COLLECT:
                return collectKey;
        }
        return "";
    }

    /**
     * For example an upload request on the image tab gives "uploadimg", and a TYPE_ALL request on
     * the doc tab gives just "doc".
     */
    private String cacheKey(FileType type) {
        return keyPrefix()+typeKey(type);
    }

    private LoadingFooter.State getFooterState() {
        return loadingFooter.getState();
    }

    private void requestFileList(String key) {
        fileModel.loadFileList(key, pptShareMode);
    }

    /**
     * Gives the empty-list hint for each request type; 0 is returned only outside the four listed
     * types.
     */
    private int emptyHintRes(RequestType type) {
        switch(type) {
            case TYPE_UPLOAD:
                return R.string.file_no_upload;
            case TYPE_DOWNLOAD:
                return R.string.file_no_download;
            case TYPE_COLLECT:
                return R.string.file_no_collection;
            case TYPE_ALL:
                return R.string.file_no_persons;
        }
        return 0;
    }

    /**
     * TYPE_ALL hides all three underlines. The layout manager is set again on each switch so the
     * new span count takes effect, and currentFileType is updated last.
     */
    private void switchTabUi(FileType type){
        chooseDocView.setVisibility(type == FileType.TYPE_DOC ? View.VISIBLE : View.INVISIBLE);
        chooseImgView.setVisibility(type == FileType.TYPE_IMG ? View.VISIBLE : View.INVISIBLE);
        chooseOtherView.setVisibility(type == FileType.TYPE_OTHER ? View.VISIBLE : View.INVISIBLE);
        searchDocView.setTextColor(activity.getResources().getColor(type == FileType.TYPE_DOC ? R.color.fc5 : R.color.fc2));
        searchImgView.setTextColor(activity.getResources().getColor(type == FileType.TYPE_IMG ? R.color.fc5 : R.color.fc2));
        searchOtherView.setTextColor(activity.getResources().getColor(type == FileType.TYPE_OTHER ? R.color.fc5 : R.color.fc2));
        if(FileType.TYPE_IMG == type){
            //图片
            gridLayoutManager.setSpanCount(3);
            recyclerView.setLayoutManager(gridLayoutManager);
        } else {
            gridLayoutManager.setSpanCount(1);
            recyclerView.setLayoutManager(gridLayoutManager);
        }
        currentFileType = type;
    }

    /**
     * Uses the page number that onPageLoaded advanced after the last non-empty page.
     */
    private void loadNextPage(FileType type){
        fetchPage(createPageRequest(type), type);
    }

    /**
     * Adds 4 dp gaps only on the image tab, leaving position 0, the header, and the last position,
     * the footer, untouched.
     */
    public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {

        private int spacing;

        public DividerGridItemDecoration(Context context) {
            spacing = DensityUtils.dp2px(context, 4.0F);
        }

        @Override
        public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
            int spanCount = gridLayoutManager.getSpanCount();
            int totalCount = parent.getAdapter().getItemCount();
            if (itemPosition != 0 && itemPosition + 1 != totalCount && currentFileType == FileType.TYPE_IMG) {
                outRect.bottom = spacing;
                // The header takes position 0, so images sit at 1, 2, 3 in the first row: 1 and 2
                // get only a left gap, while 3, with position % 3 == 0, also gets a right gap at
                // the edge.
                if (itemPosition % spanCount == 0) {
                    outRect.left = spacing;
                    outRect.right = spacing;
                } else {
                    outRect.left = spacing;
                    outRect.right = 0;
                }
            }
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {

        }
    }
}
