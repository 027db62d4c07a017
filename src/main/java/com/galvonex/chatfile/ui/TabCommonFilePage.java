/*
 * Shows the group's file list at its root inside the group-file screen, using a GroupFileViewModel
 * taken from the host activity. initViews builds the adapter, refresh helper and view model, and
 * onViewCreated subscribes to the model's live data. Folder creation, rename, removal, a folder
 * change and GFEvent 100 all reload the root list. Taps open a folder screen or a file, and
 * checking an item opens an action sheet. A successful result from the move screen (request 104)
 * produces a toast naming the target folder.
 */
package com.galvonex.chatfile.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvenix.android.domain.KdFileInfo;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.nbg.melvenix.client.R;
import com.galvonex.chatfile.data.FolderNav;
import com.galvonex.chatfile.data.GroupFileAction;
import com.galvonex.chatfile.data.GroupTransfer;
import com.galvonex.chatfile.data.event.GFEvent;
import com.galvonex.chatfile.data.response.CreateDirResult;
import com.galvonex.chatfile.data.response.ListFileResult;
import com.galvonex.chatfile.model.GroupFileViewModel;
import com.galvonex.chatfile.ui.action.GFArgs;
import com.galvonex.chatfile.ui.action.GroupFileTipDialogFragment;
import com.galvonex.chatfile.ui.adapter.CommonTabAdapter;
import com.galvonex.chatfile.ui.base.BaseGroupFileFragment;
import com.galvonex.ui.titlebar.CommonSearchLayout;
import com.galvonex.utils.dialog.DialogUtils;

import app.util.ActivityUtils;
import app.util.ResourceUtils;
import util.ToastUtils;

import java.util.ArrayList;

import bus.EventBusHelper;

import callback.FileItemCallback;
import callback.FolderNavCallback;

import keyboard.KeyboardUtil;

import refresh.RefreshHelper;

import selection.FileSelectionState;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import app.file.FileOpener;

public class TabCommonFilePage extends BaseGroupFileFragment implements FileItemCallback<KdFileInfo, GroupFileAction>, View.OnClickListener, FolderNavCallback<GroupFileAction> {

    private RecyclerView fileListRv;
    private CommonSearchLayout searchLayout;
    private CommonTabAdapter adapter;
    private RefreshHelper refreshHelper;
    private GroupFileViewModel viewModel;
    private ImageView newDirButton;
    protected View topBar;
    protected View progressView;

    /**
     * Packs the group info into the fragment arguments under "BUNDLE_GROUP_INFO".
     */
    public static BaseGroupFileFragment newInstance(GroupTransfer groupInfo) {
        final TabCommonFilePage tabFilePage = new TabCommonFilePage();
        final Bundle params = new Bundle();
        params.putParcelable("BUNDLE_GROUP_INFO", groupInfo);
        tabFilePage.setArguments(params);
        return tabFilePage;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_tab_common_file;
    }

    private void hideKeyboardIfNeeded() {
        // Only hides the keyboard while the host activity is still valid.
        if (DialogUtils.isActivityValid(hostActivity)) {
            KeyboardUtil.hide(hostActivity);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Observers use this fragment as lifecycle owner and read viewModel and adapter, which
        // initViews must already have assigned.
        observeViewModel();
    }

    private void observeViewModel() {
        viewModel.getLiveData().getListResult().observe(this, new Observer<ListFileResult>() {
            @Override
            public void onChanged(@Nullable ListFileResult result) {
                // A null result (the list failed) still hides the progress view, ends the pull and
                // re-evaluates the empty state; event 102 is posted either way.
                if (result != null) {
                    handleListResult(result);
                } else {
                    progressView.setVisibility(View.GONE);
                    refreshHelper.finishRefresh();
                    showEmpty(ResourceUtils.emptyOfList(adapter.getDatas()));
                }
                // Event 102 is caught by onEventReceived to refresh the host's action buttons
                // during multi-select.
                EventBusHelper.getInstance().post(new GFEvent(102));
            }
        });

        viewModel.getLiveData().getAllSelectedData().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean isAllSelected) {
                // The flag is copied into the selection state, and that state is reassigned to the
                // adapter so its rows reflect the change.
                if (isAllSelected != null) {
                    final FileSelectionState selectState = viewModel.getSelectionState();
                    selectState.setAllSelected(isAllSelected);
                    adapter.setDataProvider(selectState);
                }
            }
        });

        viewModel.getLiveData().getCreateDirResult().observe(this, new Observer<CreateDirResult>() {
            @Override
            public void onChanged(@Nullable CreateDirResult result) {
                // A null result is ignored here, while the rename and remove observers below
                // reload on any emission, null included.
                if (result != null) {
                    hideKeyboardIfNeeded();
                    loadRootFolder();
                }
            }
        });

        viewModel.getLiveData().getRenameResult().observe(this, new Observer<JSONObject>() {
            @Override
            public void onChanged(@Nullable JSONObject result) {
                hideKeyboardIfNeeded();
                loadRootFolder();
            }
        });

        viewModel.getLiveData().getRemoveResult().observe(this, new Observer<JSONObject>() {
            @Override
            public void onChanged(@Nullable JSONObject result) {
                loadRootFolder();
                // Posts GFEvent 101 after starting the root reload.
                EventBusHelper.getInstance().post(new GFEvent(101));
            }
        });
    }

    @Override
    protected void initViews(View rootView) {
        searchLayout = rootView.findViewById(R.id.ll_search);
        viewModel = GroupFileViewModel.of(getHostActivity());
        fileListRv = rootView.findViewById(R.id.fileListRv);
        newDirButton = rootView.findViewById(R.id.ivNewDir);
        topBar = rootView.findViewById(R.id.rl_top_bar);
        progressView = rootView.findViewById(R.id.gf_search_progress);
        // The progress view stays visible until the first list result or failure hides it.
        progressView.setVisibility(View.VISIBLE);

        searchLayout.setHint(R.string.gf_search_hint);
        // Same creation rule as the move screen: admins, or groups enabled in FileOpener.
        newDirButton.setVisibility(isAdmin() || FileOpener.isGroupEnabled(getGroupId()) ? View.VISIBLE : View.GONE);

        final LinearLayoutManager layoutManager = new LinearLayoutManager(getHostActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        fileListRv.setLayoutManager(layoutManager);
        ArrayList<KdFileInfo> data = new ArrayList<>();

        final FileSelectionState selectState = viewModel.getSelectionState();
        selectState.setGroupId(getGroupId());

        // Adapter rooted at "0", the group root that every reload in this page requests.
        adapter = new CommonTabAdapter(getHostActivity(), data, selectState, "0", FolderNav.FOLDER_GROUP_ROOT_NAME);
        adapter.setListener(this);
        fileListRv.setAdapter(adapter);

        final TwinklingRefreshLayout refreshLayout = rootView.findViewById(R.id.rl_twink);
        refreshHelper = new RefreshHelper(refreshLayout, adapter);
        refreshHelper.setListener(this);

        newDirButton.setOnClickListener(this);
        searchLayout.setOnClickListener(this);
    }

    protected void handleListResult(ListFileResult result) {
        // loadData must run before showEmpty, which reads the adapter's data to decide whether the
        // list is empty.
        progressView.setVisibility(View.GONE);
        refreshHelper.setResetAll(result.isNeedResetAll());
        refreshHelper.loadData(20, result);
        refreshHelper.finishRefresh();
        showEmpty(ResourceUtils.emptyOfList(adapter.getDatas()));
        scrollToTopIfNeeded(result);
    }

    @Override
    public void onLoadMore(String path, String title, String originId, GroupFileAction actionData) {
        // Requests the next page; the final false argument matches the move screen's load-more
        // call.
        viewModel.loadNextPage(path, title, originId, actionData, false);
    }

    @Override
    public void onFolderChanged(String groupId, String parentId, String parentName) {
        // This tab always shows the root, so any folder change reloads "0" regardless of the
        // arguments.
        loadRootFolder();
    }

    @Override
    public void onTargetClick(GroupFileAction actionData) {

    }

    @Override
    public void onFileLongClick(KdFileInfo bean, int position) {
        // A long press opens the file directly through FileOpener.
        FileOpener.open(getHostActivity(), bean, getGroupId());
    }

    @Override
    public void onFileChecked(String type, int op, KdFileInfo bean) {
        // The action sheet gets the view model, so actions it triggers report back through the
        // observers above. Nothing is shown when no fragment manager is available.
        final GFArgs args = new GFArgs(isAdmin(), bean, getGroupId());
        if (getFragmentManager() != null) {
            GroupFileTipDialogFragment.newInstance().setViewModel(viewModel).setTitle(args.getTitle()).setArgs(args).setBottomSheetBehaviorState(3).show(getFragmentManager(), GroupFileTipDialogFragment.TAG);
        }
    }

    @Override
    public void onFileClick(String type, boolean isFolder, int position, KdFileInfo bean) {
        // Decides on bean.isFolder(), not the isFolder argument. Folders open FolderDetailActivity
        // with request code 103; files open through the dialog helper with the whole current list
        // and code 101.
        if (bean.isFolder()) {
            FolderDetailActivity.startFromGroup(getHostActivity(), bean.getFileId(), isAdmin(), bean.getFileName(), getGroupId(), 103);
        } else {
            viewModel.getDialogHelper().openFile(getHostActivity(), getGroupId(), bean, adapter.getDatas(), 101);
        }
    }

    @Override
    public boolean isListEmpty() {
        // Reports empty before initViews has created the adapter.
        return adapter == null || ResourceUtils.emptyOfList(adapter.getDatas());
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registration here is paired with unregistration in onDetach.
        EventBusHelper.getInstance().register(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reads the extras set by SelectMoveFolderActivity's move observers. The move type picks
        // the "folder to" or "file to" prefix. Example: target id "0" or missing gives prefix +
        // the group-folder label; id "12" named "Docs" gives prefix + "Docs".
        if (requestCode == 104 && resultCode == Activity.RESULT_OK && data != null) {
            String moveType = data.getStringExtra("EXTRA_MOVE_TYPE");
            String moveToFolderName = data.getStringExtra("EXTRA_MOVE_TO_FOLDER_NAME");
            String moveToFolderId = data.getStringExtra("EXTRA_MOVE_TO_FOLDER_ID");
            String prefixHint = ResourceUtils.getStringRes(TextUtils.equals(moveType, "move_folder") ? R.string.gf_move_folder_to : R.string.gf_move_file_to);
            String completedHint = null;
            // A missing or root target folder is shown as the group folder
            if (TextUtils.isEmpty(moveToFolderId) || TextUtils.equals(moveToFolderId, "0")) {
                completedHint = prefixHint + ResourceUtils.getStringRes(R.string.gf_group_folder);
            } else {
                completedHint = prefixHint + moveToFolderName;
            }
            ToastUtils.show(hostActivity, completedHint);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == newDirButton) {
            viewModel.getDialogHelper().createFolder(getHostActivity(), getGroupId(), viewModel);
        } else if (v == searchLayout) {
            final Activity activity = getHostActivity();
            if (activity != null) {
                GFSearchActivity.startSearch(activity, getGroupId(), isAdmin());
                activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBusHelper.getInstance().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventReceived(GFEvent event) {
        // 100 reloads the root list. 102 updates the host's action buttons, but only while the
        // host is a valid GroupFileMainActivity in multi-select mode. Other types are ignored.
        switch (event.notifyType) {
            case 100:
                loadRootFolder();
                break;
            case 102:
                if (ActivityUtils.isActivityValid(hostActivity) && hostActivity instanceof GroupFileMainActivity && viewModel.getSelectionState().isMultiSelect()) {
                    ((GroupFileMainActivity) hostActivity).updateActionButtons();
                }
                break;
        }
    }

    private void loadRootFolder() {
        // Loads the first page of 20 from the group root "0".
        viewModel.loadFolder(getGroupId(), "0", FolderNav.FOLDER_GROUP_ROOT_NAME, 0, 0, 20, null, true);
    }

    private void scrollToTopIfNeeded(ListFileResult result) {
        // Scrolls to the top only when the result replaced the whole list.
        if (result.isNeedResetAll() && (fileListRv != null)) {
            fileListRv.scrollToPosition(0);
        }
    }
}
