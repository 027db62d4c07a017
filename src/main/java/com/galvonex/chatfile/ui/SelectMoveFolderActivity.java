/*
 * Lets the user pick the destination folder for moving a list of group files, starting at the
 * group root and browsing one folder level at a time. The caller passes the files, the group id,
 * an admin flag, the source folder id and that folder's parent id. Taps, breadcrumb clicks and
 * back presses all call viewModel.openFolder. Each FolderResult then sets currentFolder, the
 * breadcrumb trail, the list and the bottom bar. Pressing "move here" calls moveFiles. The
 * move-result observers post GFEvent 100, return RESULT_OK with the target folder's id and name,
 * and finish.
 */
package com.galvonex.chatfile.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvenix.android.domain.KdFileInfo;
import com.melvenix.android.ui.SwipeBackActivity;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.nbg.melvenix.client.R;
import com.galvonex.chatfile.data.FolderNav;
import com.galvonex.chatfile.data.GroupFileAction;
import com.galvonex.chatfile.data.event.GFEvent;
import com.galvonex.chatfile.data.response.CreateDirResult;
import com.galvonex.chatfile.data.response.FolderResult;
import com.galvonex.chatfile.data.response.ListFileResult;
import com.galvonex.chatfile.model.FolderSelectViewModel;
import com.galvonex.chatfile.ui.adapter.CommonTabAdapter;
import com.galvonex.ui.crumb.NavCrumbAdapter;
import com.galvonex.ui.crumb.NavCrumbView;

import app.util.ActivityLauncher;
import app.util.DensityUtils;
import app.util.ResourceUtils;

import bus.EventBusHelper;

import callback.FileItemCallback;
import callback.FolderNavCallback;

import statusbar.StatusBarUtils;

import app.file.FileOpener;

import refresh.EmptyRefreshHelper;
import refresh.FolderRefreshManager;

import selection.FileSelectionState;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SelectMoveFolderActivity extends SwipeBackActivity implements FileItemCallback<KdFileInfo, GroupFileAction>, FolderNavCallback<GroupFileAction>, View.OnClickListener {

    /**
     * Extra keys written by start and read back by readIntentExtras; the two must stay in step.
     */
    private static final String EXTRA_FILE_LIST = "EXTRA_FILE_LIST";
    private static final String EXTRA_GROUP_ID = "EXTRA_GROUP_ID";
    private static final String EXTRA_IS_ADMIN = "EXTRA_IS_ADMIN";
    private static final String EXTRA_FOLDER_ID = "EXTRA_FOLDER_ID";
    private static final String EXTRA_FATHER_ID = "EXTRA_FATHER_ID";

    /**
     * Files to move, plus the source folder (folderId, "0" when absent) and its parent (fatherId);
     * canMoveHere uses the last two to block those targets.
     */
    private List<KdFileInfo> fileInfos;
    private String groupId;
    private boolean isAdmin;
    private String folderId;
    private String fatherId;

    protected View contentLayout;
    private View emptyLayout;
    private RecyclerView fileList;
    private View emptyCreateButton;
    private TextView createDirButton;
    private NavCrumbView<FolderNav> navCrumb;
    private FolderRefreshManager refreshManager;
    private FolderSelectViewModel viewModel;
    private CommonTabAdapter adapter;
    /**
     * Folder most recently shown, set from each FolderResult; null until the first result arrives,
     * so readers fall back to the selection state's current folder.
     */
    private FolderNav currentFolder;
    private View folderTitleLayout;
    private View bottomBar;
    private View bottomSpacer;
    private TextView moveHereButton;
    private TextView closeButton;
    private TextView emptyMsg;
    private View divider;


    /**
     * The list is cast to Serializable for the bundle, so it must be a serializable List such as
     * ArrayList. The slide-up entry animation is reversed by the slide-down exit in onDestroy.
     */
    public static void start(Activity activity, List<KdFileInfo> fileInfos, String groupId, boolean isAdmin, String folderId, String fatherId, int requestCode) {
        final Bundle args = new Bundle();
        args.putSerializable(EXTRA_FILE_LIST, (Serializable) fileInfos);
        args.putString(EXTRA_GROUP_ID, groupId);
        args.putBoolean(EXTRA_IS_ADMIN, isAdmin);
        args.putString(EXTRA_FOLDER_ID, folderId);
        args.putString(EXTRA_FATHER_ID, fatherId);
        ActivityLauncher.startActivityForResult(activity, SelectMoveFolderActivity.class, args, requestCode);
        activity.overridePendingTransition(R.anim.anim_bottom_top_in, R.anim.hold);
    }

    @Override
    public void onBackPressed() {
        // Navigate up one folder level before leaving the screen
        if (!tryGoBackFolder()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        // Both create buttons open the same create-folder dialog; its success comes back through
        // the getCreateDirResult observer, which reloads the current folder.
        if (v == closeButton) {
            finish();
        } else if (v == createDirButton) {
            viewModel.getDialogHelper().createFolder(this, groupId, viewModel);
        } else if (v == moveHereButton) {
            moveToFolder();
        } else if (v == emptyCreateButton) {
            viewModel.getDialogHelper().createFolder(this, groupId, viewModel);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: observeViewModel assigns viewModel, which initViews reads through
        // getSelectionState. initViews creates the adapter and refresh manager that results are
        // written into, so it must run before loadRootFolder. The buttons only exist after
        // initViews, so bindClickListeners comes last.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_select_folder);
        setStatusBarColorRes(R.color.fc6);
        readIntentExtras();
        observeViewModel();
        initViews();
        loadRootFolder();
        bindClickListeners();
    }

    private void bindClickListeners() {
        emptyCreateButton.setOnClickListener(this);
        moveHereButton.setOnClickListener(this);
        createDirButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        // Clears the view model's selection state, which holds the folder stack used by back
        // navigation. The exit animation mirrors the entry animation from start.
        viewModel.getSelectionState().clear();
        super.onDestroy();
        overridePendingTransition(R.anim.hold, R.anim.anim_top_to_bottom_out);
    }

    /**
     * loadData must run before updateBottomButtons, which reads adapter.getDatas() to decide on
     * the empty state. The 20 matches the count passed to every openFolder call here.
     */
    protected void handleListResult(ListFileResult result) {
        refreshManager.setResetAll(result.isNeedResetAll());
        refreshManager.loadData(20, result);
        refreshManager.finishRefresh();
        updateBottomButtons();
        // Resets scroll only when the result replaced the whole list, not after a load-more page.
        scrollToTopIfNeeded(result);
    }

    @Override
    public void onLoadMore(String path, String title, String originId, GroupFileAction actionData) {
        // Paging request for the next page of the current folder; the final argument is false,
        // whereas every openFolder call here passes true.
        viewModel.loadMore(path, title, originId, actionData, false);
    }

    @Override
    public void onFolderChanged(String groupId, String parentId, String parentName) {
        // The arguments are ignored; whichever folder is current is reopened.
        reloadCurrentFolder();
    }

    @Override
    public void onTargetClick(GroupFileAction actionData) {

    }

    @Override
    public void onFileLongClick(KdFileInfo bean, int position) {
    }

    @Override
    public void onFileChecked(String type, int op, KdFileInfo bean) {
        // On this screen checking an item navigates into it, like a click, instead of selecting
        // it; each navigation asks for the first page of 20.
        viewModel.openFolder(groupId, bean.getFileId(), bean.getFileName(), 0, 0, 20, null, true);
    }

    @Override
    public void onFileClick(String type, boolean isFolder, int position, KdFileInfo bean) {
        viewModel.openFolder(groupId, bean.getFileId(), bean.getFileName(), 0, 0, 20, null, true);
    }

    private boolean tryGoBackFolder() {
        // Pops the previous folder from the selection state and reopens it, returning true so
        // onBackPressed keeps the screen open. When the stack is empty it returns false and back
        // closes the activity.
        final FolderNav previousFolder = viewModel.getSelectionState().popFolder();
        if (previousFolder != null) {
            viewModel.openFolder(groupId, previousFolder.folderId, previousFolder.folderName, 0, 0, 20, null, true);
            return true;
        }
        return false;
    }

    // Files cannot be moved into the folder they come from or into its parent
    private boolean canMoveHere() {
        // Example: moving from folder A whose parent is P blocks both A and P. At root the button
        // stays enabled unless the files came from root, because readIntentExtras turns a missing
        // folderId into "0". A null fatherId only matches a folder whose id is also null.
        FolderNav folder = (currentFolder == null ? viewModel.getSelectionState().getCurrentFolder() : currentFolder);
        return (folder != null && !TextUtils.equals(folderId, folder.folderId) && !TextUtils.equals(fatherId, folder.folderId));
    }

    private boolean canCreateFolder() {
        // Same rule as the list tab's new-folder button: allowed for admins or when the group is
        // enabled in FileOpener.
        return FileOpener.isGroupEnabled(groupId) || this.isAdmin;
    }

    private void loadRootFolder() {
        // "0" is the group root id throughout this screen.
        viewModel.openFolder(groupId, "0", FolderNav.FOLDER_GROUP_ROOT_NAME, 0, 0, 20, null, true);
    }

    /**
     * Only adjusts margins while the empty view is showing. The top margin is the status bar
     * height, plus 56dp when the folder title bar is visible; the bottom margin is fixed at 48dp.
     * At 3x density with the title visible, that is status bar + 168px on top and 144px at the
     * bottom.
     */
    private void adjustEmptyLayoutMargin() {
        if (emptyLayout.getVisibility() == View.VISIBLE) {
            final View emptyContentView = emptyLayout.findViewById(R.id.rl_empty_twink);
            final RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) emptyContentView.getLayoutParams();
            final int titleHeight = DensityUtils.dpToPx(this, 56f);
            params.bottomMargin = DensityUtils.dpToPx(this, 48f);
            final int statusBarHeight = StatusBarUtils.getStatusBarHeight(this);
            params.topMargin = (folderTitleLayout.getVisibility() == View.VISIBLE ? statusBarHeight + titleHeight : statusBarHeight);
            emptyContentView.setLayoutParams(params);
        }
    }

    private void moveToFolder() {
        // Returns silently when there are no files, no group or no target folder id. It does not
        // recheck canMoveHere; it relies on updateBottomButtons disabling the button for blocked
        // targets.
        if (ResourceUtils.emptyOfList(fileInfos) || TextUtils.isEmpty(groupId) || (currentFolder == null) || TextUtils.isEmpty(currentFolder.folderId))
            return;
        viewModel.moveFiles(groupId, fileInfos, currentFolder.folderId);
    }

    private void readIntentExtras() {
        final Intent data = getIntent();
        if (data != null) {
            groupId = data.getStringExtra(EXTRA_GROUP_ID);
            isAdmin = data.getBooleanExtra(EXTRA_IS_ADMIN, false);
            fileInfos = ResourceUtils.cast(data.getSerializableExtra(EXTRA_FILE_LIST));
            folderId = data.getStringExtra(EXTRA_FOLDER_ID);
            fatherId = data.getStringExtra(EXTRA_FATHER_ID);
            // A missing source folder is treated as the root, so canMoveHere then blocks the root
            // as a target.
            if (TextUtils.isEmpty(folderId)) {
                folderId = "0";
            }
        }
    }

    private void initViews() {
        closeButton = findViewById(R.id.fd_nav_close);

        bottomBar = findViewById(R.id.llBottom);
        createDirButton = findViewById(R.id.tvBottomCreateDir);
        bottomSpacer = findViewById(R.id.bottomSpacer);
        moveHereButton = findViewById(R.id.tvBottomMoveHere);
        emptyMsg = findViewById(R.id.tvEmptyMsg);
        divider = findViewById(R.id.divider);
        emptyCreateButton = findViewById(R.id.btnEmptyCreate);
        contentLayout = findViewById(R.id.ll_content);
        emptyLayout = findViewById(R.id.rl_move_folder_empty);
        navCrumb = findViewById(R.id.folderNavCrumb);
        folderTitleLayout = findViewById(R.id.ll_folder_title);

        fileList = findViewById(R.id.fileListRv);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        fileList.setLayoutManager(layoutManager);
        // The adapter starts empty and rooted at "0"; rows arrive through the refresh manager when
        // the first folder result is loaded.
        ArrayList<KdFileInfo> data = new ArrayList<>();


        // The selection state is configured before the adapter is built with it, so the adapter
        // sees folder-only mode, admin rights and group id from the start.
        final FileSelectionState selectState = viewModel.getSelectionState();
        selectState.setFolderOnly(true);
        selectState.setAdmin(isAdmin);
        selectState.setGroupId(groupId);

        adapter = new CommonTabAdapter(this, data, selectState, "0", FolderNav.FOLDER_GROUP_ROOT_NAME);
        adapter.setListener(this);
        fileList.setAdapter(adapter);

        final List<FolderNav> navCrumbData = new ArrayList<>();
        // The trail starts with one default entry and is replaced with the full path on each
        // folder result.
        final FolderNav directory = FolderNav.getFirstDefault();
        navCrumbData.add(directory);
        final NavCrumbAdapter<FolderNav> navCrumbAdapter = new NavCrumbAdapter<>(this, navCrumbData);
        navCrumb.setDataSource(navCrumbAdapter);
        navCrumb.setOnCrumbItemClickListener(new NavCrumbView.OnCrumbItemClickListener<FolderNav>() {

            @Override
            public void onCrumbItemClick(FolderNav data, int i) {
                // A tap on the crumb of the folder already shown is ignored, avoiding a redundant
                // reload.
                if (currentFolder != null && TextUtils.equals(data.folderId, currentFolder.folderId))
                    return;
                // The root crumb is routed separately and opened with the id "0".
                if (TextUtils.equals(data.folderId, "0")) {
                    viewModel.openFolder(groupId, "0", "0", 0, 0, 20, null, true);
                } else {
                    viewModel.openFolder(groupId, data.folderId, data.folderName, 0, 0, 20, null, true);
                }
            }
        });

        final TwinklingRefreshLayout refreshLayout = (TwinklingRefreshLayout) findViewById(R.id.rl_twink);
        refreshManager = new FolderRefreshManager(refreshLayout, adapter, folderId, fatherId);
        refreshManager.setListener(this);

        // A second pull layout inside the empty view shares the adapter and callbacks, so paging
        // and refresh still work when the list shows nothing.
        final TwinklingRefreshLayout emptyRefreshLayout = (TwinklingRefreshLayout) findViewById(R.id.rl_empty_twink);
        final EmptyRefreshHelper emptyRefreshHelper = new EmptyRefreshHelper(emptyRefreshLayout, adapter);
        emptyRefreshHelper.setListener(this);
    }

    private void observeViewModel() {
        // Assigns viewModel, which every later step depends on, and turns off multi-select for
        // this picker.
        viewModel = FolderSelectViewModel.get(this);
        final FileSelectionState selectState = viewModel.getSelectionState();
        selectState.setMultiSelect(false);

        viewModel.getLiveData().getFolderResult().observe(this, new Observer<FolderResult>() {
            @Override
            public void onChanged(@Nullable FolderResult result) {
                if (result != null) {
                    // currentFolder is updated before handleListResult so that canMoveHere,
                    // reached through updateBottomButtons, judges the newly opened folder.
                    currentFolder = FolderNav.getFolderTitle(result);
                    adapter.setFolder(currentFolder);
                    final List<FolderNav> curNavCrumbs = viewModel.getSelectionState().buildNavList(currentFolder);
                    handleListResult(result);
                    navCrumb.setData(curNavCrumbs);
                    navCrumb.refresh();
                }
            }
        });

        viewModel.getLiveData().getMoveFileResult().observe(this, new Observer<JSONObject>() {
            @Override
            public void onChanged(@Nullable JSONObject objResult) {
                // Event 100 is the reload signal; TabCommonFilePage reloads its root list on it.
                // The extras are read by that page's onActivityResult to build its toast.
                EventBusHelper.getInstance().post(new GFEvent(100));
                Intent data = new Intent();
                if (currentFolder != null) {
                    data.putExtra("EXTRA_MOVE_TYPE", "move_file");
                    data.putExtra("EXTRA_MOVE_TO_FOLDER_ID", currentFolder.folderId);
                    data.putExtra("EXTRA_MOVE_TO_FOLDER_NAME", currentFolder.folderName);
                }
                setResult(Activity.RESULT_OK, data);
                finish();
            }
        });

        viewModel.getLiveData().getMoveFolderResult().observe(this, new Observer<JSONObject>() {
            @Override
            public void onChanged(@Nullable JSONObject objResult) {
                EventBusHelper.getInstance().post(new GFEvent(100));
                Intent data = new Intent();
                if (currentFolder != null) {
                    // Same as the file-move result except for the "move_folder" type, which
                    // selects the folder wording in the caller's toast.
                    data.putExtra("EXTRA_MOVE_TYPE", "move_folder");
                    data.putExtra("EXTRA_MOVE_TO_FOLDER_ID", currentFolder.folderId);
                    data.putExtra("EXTRA_MOVE_TO_FOLDER_NAME", currentFolder.folderName);
                }
                setResult(Activity.RESULT_OK, data);
                finish();
            }
        });

        viewModel.getLiveData().getCreateDirResult().observe(this, new Observer<CreateDirResult>() {
            @Override
            public void onChanged(@Nullable CreateDirResult result) {
                // A null result is ignored; on success the current folder is reopened to show the
                // new directory.
                if (result != null)
                    reloadCurrentFolder();
            }
        });
    }

    private void updateBottomButtons() {
        // Reads adapter data, so it must run after loadData has applied the latest result.
        final boolean isDataEmpty = ResourceUtils.emptyOfList(adapter.getDatas());
        final boolean isAllFolder = viewModel.getSelectionState().isAllFolder();
        updateEmptyState(isDataEmpty, isAllFolder);

        // An empty all-folder view hides the whole bar, leaving creation to the empty view's
        // button. Otherwise "move here" is always shown, and create and its divider appear only in
        // all-folder mode when creation is allowed.
        if (isAllFolder && isDataEmpty) {
            bottomBar.setVisibility(View.GONE);
            bottomSpacer.setVisibility(View.GONE);
            return;
        }
        bottomBar.setVisibility(View.VISIBLE);
        bottomSpacer.setVisibility(View.VISIBLE);
        divider.setVisibility(isAllFolder && canCreateFolder() ? View.VISIBLE : View.GONE);
        createDirButton.setVisibility(isAllFolder && canCreateFolder() ? View.VISIBLE : View.GONE);
        moveHereButton.setVisibility(View.VISIBLE);
        final boolean canMoveHere = canMoveHere();
        moveHereButton.setEnabled(canMoveHere);
        // A disabled button gets a separate color list rather than relying on the enabled-state
        // selector.
        if (canMoveHere) {
            moveHereButton.setTextColor(ResourcesCompat.getColorStateList(getResources(), R.color.color_selector_fc18_50, null));
        } else {
            moveHereButton.setTextColor(ResourcesCompat.getColorStateList(getResources(), R.color.theme_fc18_50, null));
        }
    }

    private void reloadCurrentFolder() {
        // Falls back to the selection state's folder before the first result. GFEvent 100 is
        // posted even when nothing could be reopened.
        final FolderNav current = (currentFolder == null ? viewModel.getSelectionState().getCurrentFolder() : currentFolder);
        if (current != null) {
            viewModel.openFolder(groupId, current.folderId, current.folderName, 0, 0, 20, null, true);
        }
        EventBusHelper.getInstance().post(new GFEvent(100));
    }

    private void scrollToTopIfNeeded(ListFileResult result) {
        if (result.isNeedResetAll() && (fileList != null)) {
            fileList.scrollToPosition(0);
        }
    }

    /**
     * Example: empty, all-folder and allowed to create shows the create button, the
     * gf_no_folder_all message and no title. Empty but not all-folder shows gf_no_folder and keeps
     * the title. adjustEmptyLayoutMargin runs last because it reads the title visibility set here.
     */
    private void updateEmptyState(boolean isDataEmpty, boolean isAllFolder) {
        emptyLayout.setVisibility(isDataEmpty ? View.VISIBLE : View.GONE);
        contentLayout.setVisibility(isDataEmpty ? View.GONE : View.VISIBLE);
        emptyCreateButton.setVisibility(isDataEmpty && isAllFolder && canCreateFolder() ? View.VISIBLE : View.GONE);
        emptyMsg.setText(isDataEmpty && isAllFolder ? R.string.gf_no_folder_all : R.string.gf_no_folder);
        folderTitleLayout.setVisibility(isAllFolder && isDataEmpty ? View.GONE : View.VISIBLE);
        adjustEmptyLayoutMargin();
    }
}
