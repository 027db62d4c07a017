/*
 * Shows the files of one group folder, lets the user browse down into subfolders and back up, open
 * files, and pick several files to delete, forward or move. onCreate reads the launch extras,
 * builds the views and the list adapter, registers click and event-bus listeners, then subscribes
 * to the view model's LiveData and requests the first page. Each list result becomes the current
 * folder, the title and the adapter's data. The selection and the folder trail live in the view
 * model's FileSelectionState, which is also handed to the adapter, so selection mode is switched
 * both in that state and through the selectMode LiveData. The back icon, the cancel icon and the
 * system back key all go through navigateUpFolder, which leaves selection mode first, then steps
 * up one folder, and only otherwise lets the screen close.
 */
package com.galvonex.chatfile.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import callback.FileActionCallback;
import callback.FileItemCallback;
import callback.FolderNavCallback;

import com.melvenix.android.domain.KdFileInfo;
import com.melvenix.android.ui.SwipeBackActivity;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.nbg.melvenix.client.R;
import com.galvonex.chatfile.data.FolderNav;
import com.galvonex.chatfile.data.GFPage;
import com.galvonex.chatfile.data.event.GFEvent;
import com.galvonex.chatfile.data.response.ListFileResult;
import com.galvonex.chatfile.model.FolderDetailViewModel;
import com.galvonex.chatfile.ui.action.GFArgs;
import com.galvonex.chatfile.ui.action.GroupFileTipDialogFragment;
import com.galvonex.chatfile.ui.adapter.CommonTabAdapter;
import com.galvonex.ui.activity.KdFileMainActivity;

import bus.EventBusHelper;

import filehelper.FileMenuHelper;
import app.file.FileOpener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import refresh.RefreshHelper;

import selection.FileSelectionState;

import app.util.ResourceUtils;
import util.ToastUtils;

/**
 * 群文件详情页
 */
public class FolderDetailActivity extends SwipeBackActivity implements View.OnClickListener, FileActionCallback
        , FileItemCallback<KdFileInfo, GFPage>, FolderNavCallback<GFPage> {

    private View backView, cancelView, moreView;
    private TextView titleText;
    private View bottomLayout;
    private View bottomSpacer;
    private ImageView moveImg;
    private ImageView deleteImg;
    private ImageView forwardImg;
    private View deleteBtn, forwardBtn, moveBtn;

    protected View contentLayout;
    private View emptyLayout;
    protected View searchProgress;
    private FileMenuHelper fileMenuHelper;
    private RefreshHelper refreshHelper;

    /**
     * Read once from the launch intent and passed to every load, move, delete and open call, so
     * the whole screen stays in one group.
     */
    private String groupId;
    /**
     * fileId and title start as the launch values and are overwritten with each list result's
     * folder, so reloadFolder always reloads the folder now shown rather than the one first
     * opened.
     */
    private String fileId;
    private String title;
    private CommonTabAdapter adapter;
    private RecyclerView fileListRv;

    private FolderDetailViewModel viewModel;
    /**
     * Only used once: if the launch intent carries a non-empty value, it is shown as a toast right
     * after the first load is requested.
     */
    private String moveToFolderName;
    /**
     * Passed to the selection state, the move and delete helpers and the tip dialog's GFArgs.
     */
    private boolean isAdmin;


    /**
     * Each of the three bottom-bar actions stops when getSelectedFiles returns null, which happens
     * only after it has already shown the no-selection toast; otherwise the whole selection goes
     * to the view model's action helper.
     */
    private void forwardSelectedFiles(){
        List<KdFileInfo> selecteds = getSelectedFiles();
        if (selecteds == null) {
            return;
        }
        viewModel.getActionHelper().shareFiles(this, selecteds);
    }

    private void moveSelectedFiles(){
        List<KdFileInfo> selecteds = getSelectedFiles();
        if (selecteds == null) {
            return;
        }
        viewModel.getActionHelper().moveFiles(this, groupId, isAdmin, selecteds);
    }

    private void deleteSelectedFiles(){
        List<KdFileInfo> selecteds = getSelectedFiles();
        if (selecteds == null) {
            return;
        }
        // Unlike share and move, delete also hands over the view model itself.
        viewModel.getActionHelper().deleteFiles(this, groupId, isAdmin, selecteds, viewModel);
    }

    private void bindClickListeners() {
        fileMenuHelper = new FileMenuHelper(this, this);
        backView.setOnClickListener(this);
        moreView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        deleteBtn.setOnClickListener(this);
        forwardBtn.setOnClickListener(this);
        moveBtn.setOnClickListener(this);
        // Paired with the unregister in onDestroy; without it onEventReceived would never be
        // called.
        EventBusHelper.getInstance().register(this);
    }

    /**
     * Undoes onEnterEditMode: clears the picks, sets the mode off both in the selection state and
     * through the selectMode LiveData, so the observer hands the state to the adapter again, and
     * swaps the cancel icon back to the back icon.
     */
    private void exitSelectMode() {
        updateMoreButton();
        cancelView.setVisibility(View.GONE);
        backView.setVisibility(View.VISIBLE);
        viewModel.getSelectionState().setSelectMode(false);
        viewModel.getSelectionState().clearSelected();
        viewModel.getLiveData().getSelectMode().setValue(Boolean.FALSE);
        setBottomBarVisible(false);
    }

    /**
     * Returns true when it handled the back action itself. Selection mode is checked first, so a
     * back press while picking only leaves selection mode and never changes folder.
     */
    private boolean navigateUpFolder() {
        if (viewModel.getSelectionState().isSelectMode()) {
            exitSelectMode();
            return true;
        }
        final FolderNav nav = viewModel.getSelectionState().getPreviousNav();
        // "0" is the folder id the adapter is created with next to the group root name, so a
        // previous folder of "0", or none at all, means there is no level to go up to and the
        // caller closes the screen.
        if (nav == null || TextUtils.equals(nav.folderId, "0")) {
            return false;
        }
        // The callback republishes the previous folder through the folderNav LiveData, which makes
        // the title observer show that folder's name.
        viewModel.backToFolder(groupId, nav.folderId, nav.folderName, new Runnable() {
            @Override
            public void run() {
                viewModel.getLiveData().getFolderNav().setValue(nav);
            }
        });
        return true;
    }

    private void handleBackNavigation() {
        if (!navigateUpFolder()) {
            finish();
        }
    }

    /**
     * Returns null, after a toast, when nothing is picked; otherwise copies the picked values into
     * a new list. The order follows HashMap iteration, not the order on screen.
     */
    @Nullable
    private List<KdFileInfo> getSelectedFiles() {
        HashMap<String, KdFileInfo> selecteds = viewModel.getSelectionState().getSelectedMap();
        if (selecteds.size() <= 0) {
            ToastUtils.showRes(this, R.string.gf_tip_no_select);
            return null;
        }

        List<KdFileInfo> files = new ArrayList<>();
        if (selecteds.size() > 0) {
            for (Map.Entry<String, KdFileInfo> entry : selecteds.entrySet()) {
                files.add(entry.getValue());
            }
        }
        return files;
    }

    /**
     * The keys match those written by startFolderDetail. With no intent every field keeps its
     * default: null strings and a false admin flag.
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            groupId = intent.getStringExtra("EXTRA_GROUP_ID");
            isAdmin = intent.getBooleanExtra("EXTRA_IS_ADMIN", false);
            fileId = intent.getStringExtra("EXTRA_FILE_ID");
            title = intent.getStringExtra("EXTRA_TITLE");
            moveToFolderName = intent.getStringExtra("EXTRA_MOVE_TO_FOLDER_NAME");
        }
    }

    /**
     * groupId must already be read, since it is stored into the selection state before the adapter
     * is built on that same state. The list starts empty with the progress view showing until the
     * first result arrives, and the action buttons start disabled because nothing is picked yet.
     */
    private void initViews() {
        backView = findViewById(R.id.fd_nav_head_iv_back);
        cancelView = findViewById(R.id.fd_nav_head_iv_cancel);
        moreView = findViewById(R.id.fd_nav_more);
        titleText = (TextView) findViewById(R.id.fd_tv_title);

        bottomLayout = findViewById(R.id.ll_bottom);
        bottomSpacer = findViewById(R.id.bottomSpacer);
        deleteBtn = findViewById(R.id.delete_btn);
        forwardBtn = findViewById(R.id.forward_btn);
        moveBtn = findViewById(R.id.move_btn);
        deleteImg = (ImageView) findViewById(R.id.img_delete);
        moveImg = (ImageView) findViewById(R.id.img_move);
        forwardImg = (ImageView) findViewById(R.id.img_forward);

        contentLayout = findViewById(R.id.ll_content);
        emptyLayout = findViewById(R.id.ll_empty);
        searchProgress = findViewById(R.id.gf_search_progress);

        viewModel = FolderDetailViewModel.get(this);

        fileListRv = (RecyclerView) findViewById(R.id.fileListRv);
        searchProgress.setVisibility(View.VISIBLE);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        fileListRv.setLayoutManager(layoutManager);

        List<KdFileInfo> files = new ArrayList<>();
        viewModel.getSelectionState().setGroupId(groupId);
        adapter = new CommonTabAdapter(this, files, viewModel.getSelectionState(), "0",
                FolderNav.FOLDER_GROUP_ROOT_NAME);
        adapter.setListener(this);
        fileListRv.setAdapter(adapter);
        refreshSelectionButtons();

        final TwinklingRefreshLayout refreshLayout = (TwinklingRefreshLayout) findViewById(R.id
                .rl_twink);
        refreshHelper = new RefreshHelper(refreshLayout, adapter);
        refreshHelper.setListener(this);
        titleText.setText(title);
    }

    /**
     * The observers are attached before loadFolder is called, so the first result already finds
     * them in place.
     */
    private void observeViewModel() {
        viewModel.getSelectionState().setAdmin(isAdmin);
        viewModel.getSelectionState().setSearchMode(false);
        viewModel.getLiveData().getFolderNav().observe(this, new Observer<FolderNav>() {
            @Override
            public void onChanged(@Nullable FolderNav nav) {
                updateTitle(nav);
            }
        });

        // A non-null result becomes the current folder: it is set on the adapter, added to the
        // folder trail, stored in fileId and title for later reloads, published for the title, and
        // its files are bound. A null result only ends the loading view and shows the empty layout
        // if the adapter still has no data.
        viewModel.getLiveData().getListResult().observe(this, new Observer<ListFileResult>() {
            @Override
            public void onChanged(@Nullable ListFileResult result) {
                if (result != null) {
                    FolderNav nav = FolderNav.get(result.getFolderId(), result.getFolderName());
                    adapter.setFolder(nav);
                    viewModel.getSelectionState().addFolderNav(nav);
                    fileId = nav.folderId;
                    title = nav.folderName;
                    viewModel.getLiveData().getFolderNav().setValue(nav);
                    bindFileList(result);
                    updateMoreButton();

                } else {
                    searchProgress.setVisibility(View.GONE);
                    setEmptyVisible(ResourceUtils.isEmpty(adapter.getDatas()));
                }
                // Runs for both branches, so the buttons match the current selection after every
                // load.
                refreshSelectionButtons();
            }
        });
        viewModel.getLiveData().getSelectMode().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean aBoolean) {
                // Also receives the values pushed by onEnterEditMode and exitSelectMode; each time
                // the mode is written into the state and the state is handed to the adapter again.
                if (aBoolean != null) {
                    FileSelectionState selection = viewModel.getSelectionState();
                    selection.setSelectMode(aBoolean);
                    adapter.setDataProvider(selection);
                }
            }
        });
        viewModel.getLiveData().getFileChanged().observe(this, new Observer<JSONObject>() {
            @Override
            public void onChanged(@Nullable JSONObject result) {
                // Both file and folder change notices ignore their JSON payload and just reload
                // the current folder from its first page.
                reloadFolder();
            }
        });

        viewModel.getLiveData().getFolderChanged().observe(this, new Observer<JSONObject>() {
            @Override
            public void onChanged(@Nullable JSONObject folder) {
                reloadFolder();
            }
        });

        // Same arguments as reloadFolder; the 20 here matches the 20 given to
        // refreshHelper.loadData in bindFileList.
        viewModel.loadFolder(groupId, fileId, title, 0, 0, 20, null, true);

        if (!TextUtils.isEmpty(moveToFolderName)) {
            ToastUtils.show(this, moveToFolderName);
        }
    }

    //更多的 menu layout
    private void updateMoreButton() {
        // The flag is true when the list is empty, and then the more icon is hidden; INVISIBLE
        // keeps its space in the title bar.
        boolean isSelectAll = ResourceUtils
                .isEmpty(adapter.getDatas());
        moreView.setVisibility(isSelectAll ? View.INVISIBLE : View.VISIBLE);
    }

    private void updateTitle(FolderNav nav) {
        if (nav != null && !TextUtils.isEmpty(nav.folderName)) {
            titleText.setText(nav.folderName);
        }
    }

    /**
     * Only a result that replaces the whole list jumps back to the top; appended pages keep the
     * scroll position.
     */
    private void scrollToTopIfReset(ListFileResult result) {
        if (result.isNeedResetAll() && fileListRv != null) {
            fileListRv.scrollToPosition(0);
        }
    }

    private void showMoreMenu(View anchor) {
        boolean isSelectAll = ResourceUtils
                .isEmpty(adapter.getDatas());
        // The same emptiness flag as updateMoreButton is passed to the menu helper.
        fileMenuHelper.showMenu(anchor, isSelectAll, true);
    }

    public static void startFromGroup(Activity activity, String fileId, boolean isGroupAdmin,
                                      String title, String groupId, int requestCode) {
        // Passes no move-to folder name, so the opened screen shows no toast.
        startFolderDetail(activity, null, fileId, isGroupAdmin, title, groupId, requestCode);
    }

    /**
     * Opens the screen for a result under the given request code; all values travel as extras
     * under the keys that readIntentExtras reads back.
     */
    public static void startFolderDetail(Activity activity, String moveToFolderName, String
            fileId, boolean isGroupAdmin,
                                         String title, String groupId, int requestCode) {
        Bundle data = new Bundle();
        data.putString("EXTRA_MOVE_TO_FOLDER_NAME", moveToFolderName);
        data.putString("EXTRA_FILE_ID", fileId);
        data.putString("EXTRA_TITLE", title);
        data.putString("EXTRA_GROUP_ID", groupId);
        data.putBoolean("EXTRA_IS_ADMIN", isGroupAdmin);
        Intent intent = new Intent(activity, FolderDetailActivity.class);
        intent.putExtras(data);
        activity.startActivityForResult(intent, requestCode);
    }

    // 删除，移动，转发等操作的bar
    private void setBottomBarVisible(boolean b) {
        // The spacer follows the bar so the list is not covered while the bar shows. The enter
        // animation plays only when showing; hiding is immediate.
        bottomLayout.setVisibility(b ? View.VISIBLE : View.GONE);
        bottomSpacer.setVisibility(b ? View.VISIBLE : View.GONE);
        if (b) {
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.dialog_enter);
            bottomLayout.startAnimation(animation);
        }
    }

    //绑定list
    protected void bindFileList(ListFileResult result) {
        searchProgress.setVisibility(View.GONE);
        // Must be set before loadData so the helper knows whether to replace the list or append
        // to it.
        refreshHelper.setResetAll(result.isNeedResetAll());
        refreshHelper.loadData(20,
                result);
        refreshHelper.finishRefresh();
        // Checked after the data is applied, so the empty layout reflects the new list.
        setEmptyVisible(ResourceUtils.isEmpty(adapter.getDatas()));
        scrollToTopIfReset(result);
    }

    /**
     * 刷新按钮变灰：删除，转发，移动
     */
    public void refreshSelectionButtons() {
        // The buttons are enabled when at least one item is picked. Both the icons and their
        // containers are switched so the look and the clicks agree.
        boolean enabled = viewModel.getSelectionState().getSelectedMap().size() > 0;
        forwardImg.setEnabled(enabled);
        deleteImg.setEnabled(enabled);
        moveImg.setEnabled(enabled);
        moveBtn.setEnabled(enabled);
        forwardBtn.setEnabled(enabled);
        deleteBtn.setEnabled(enabled);
    }

    @Override
    public void onFileChecked(String adapterGroupId, int position, KdFileInfo data) {
        // Opens the tip dialog for the checked item, giving it the view model and a GFArgs built
        // from the admin flag, the item and the group.
        GFArgs args = new GFArgs(isAdmin, data, groupId);
        if (getSupportFragmentManager() != null) {
            GroupFileTipDialogFragment.newInstance().setViewModel(viewModel).setTitle(args.getTitle()).setArgs(args)
                    .show(getSupportFragmentManager(), GroupFileTipDialogFragment.TAG);
        }
    }

    @Override
    public void onFileClick(String adapterGroupId, boolean selectMode, int position, KdFileInfo data) {
        // A folder is loaded in place; when its result arrives the list observer adds it to the
        // folder trail, which is what navigateUpFolder later walks back.
        if (data.isFolder()) {//点击文件夹，进入下一层
            viewModel.loadFolder(groupId, data.getFileId(), data.getFileName(), 0, 0, 20, null, true);
        } else {// 点击文件，打开文件
            // Opening a file passes the whole current list along with request code 101.
            viewModel.getActionHelper().openFile(this, groupId, data, adapter.getDatas(), 101);
        }
    }

    /**
     * Also called from onCreate when the selection state is still in selection mode after the
     * activity was made again, so the bar and cancel icon come back.
     */
    @Override
    public void onEnterEditMode() {
        moreView.setVisibility(View.INVISIBLE);
        backView.setVisibility(View.GONE);
        cancelView.setVisibility(View.VISIBLE);
        viewModel.getSelectionState().setSelectMode(true);
        viewModel.getLiveData().getSelectMode().setValue(Boolean.TRUE);
        setBottomBarVisible(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 100 is the code onPickLocalFile uses; on success this screen forwards the result to its
        // own caller and closes.
        if (requestCode == 100) {
            if (resultCode == RESULT_OK) {
                setResult(resultCode, data);
                finish();
            }
        } else if (requestCode == 104) {
            // On a successful move this leaves selection mode, or steps up one folder if not
            // picking, reloads, and toasts where the items went.
            if (resultCode == RESULT_OK && data != null) {
                navigateUpFolder();
                reloadFolder();
                String folderName = data.getStringExtra("EXTRA_MOVE_TO_FOLDER_NAME");
                String toFolderId = data.getStringExtra("EXTRA_MOVE_TO_FOLDER_ID");
                String type = data.getStringExtra("EXTRA_MOVE_TYPE");
                int stringId = TextUtils.equals(type, "move_folder") ? R.string
                        .gf_move_folder_to : R.string.gf_move_file_to;
                String tip = ResourceUtils.getStringRes(stringId);
                // An empty target id or "0" means the group root, so the root name string is added
                // instead of the folder name; for example type "move_folder" with target "0" gives
                // gf_move_folder_to followed by gf_group_folder.
                if (!TextUtils.isEmpty(toFolderId) && !TextUtils.equals(toFolderId, "0")) {
                    tip = tip + folderName;
                } else {
                    tip = tip + ResourceUtils.getStringRes(R.string.gf_group_folder);
                }
                ToastUtils.show(this, tip);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Same path as the back icon, except that falling through uses the default back handling
        // instead of finish.
        if (!navigateUpFolder()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == backView) {
            handleBackNavigation();
        } else if (v == moreView) {
            showMoreMenu(v);
        } else if (v == cancelView) {
            // While picking, this only leaves selection mode.
            navigateUpFolder();
        } else if (v == deleteBtn) {
            deleteSelectedFiles();
        } else if (v == forwardBtn) {
            forwardSelectedFiles();
        } else if (v == moveBtn) {
            moveSelectedFiles();
        }
    }

    /**
     * The order matters: extras before views, because initViews stores groupId into the selection
     * state; views before listeners, so the fields are set; observers last, so the first load
     * starts once everything exists.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_folder_detail);
        setStatusBarColorRes(R.color.fc6);

        readIntentExtras();

        initViews();

        bindClickListeners();

        observeViewModel();
        if (viewModel.getSelectionState().isSelectMode()) { // made again while picking (the device turned): the picks keep their bar and 取消
            onEnterEditMode();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusHelper.getInstance().unregister(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventReceived(GFEvent event) {
        // Only type 102 is handled; it recomputes the action buttons. The MAIN thread mode makes
        // this run on the UI thread.
        if (event.notifyType == 102) {
            refreshSelectionButtons();
        }
    }

    /**
     * Always asks for the first page of the folder held in fileId and title.
     */
    private void reloadFolder() {
        viewModel.loadFolder(groupId, fileId, title, 0, 0, 20, null, true);
    }


    @Override
    public void onFileLongClick(KdFileInfo info, int position) {
        // A long press opens the file through FileOpener rather than the action helper.
        FileOpener.open(this, info, groupId);
    }

    @Override
    public void onPickLocalFile() {
        // Picks a local file into the current folder under request code 100, which
        // onActivityResult forwards to this screen's caller.
        KdFileMainActivity.startForResult(this, groupId, fileId, title, true, 100);
    }

    @Override
    public void onTargetClick(GFPage page) {

    }

    public void setEmptyVisible(boolean b) {
        emptyLayout.setVisibility(b ? View.VISIBLE : View.GONE);
    }




    @Override
    public void onFolderChanged(String groupId, String folderId, String folderName) {
        // The callback's own arguments are ignored; the folder held in fileId is reloaded.
        reloadFolder();
    }



    @Override
    public void onLoadMore(String folderId, String fileId, String deviceId, GFPage
            page) {
        // Passes paging straight to the view model with false as its last argument, unlike the
        // true used for first-page loads.
        viewModel.loadMore(folderId, fileId, deviceId, page, false);
    }
}
